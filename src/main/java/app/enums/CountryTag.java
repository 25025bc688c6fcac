package app.enums;

/**
 * The countries the user tags tell apart, by their two-letter code; any other country is UNSET.
 */
public enum CountryTag implements NamedOption {
    UNSET("unset"),
    US("US"),
    GB("GB"),
    DE("DE"),
    FR("FR"),
    AU("AU"),
    IT("IT"),
    ES("ES"),
    CA("CA"),
    BR("BR"),
    MX("MX"),
    JP("JP"),
    RU("RU");

    public final String label;

    CountryTag(String label) {
        this.label = label;
    }

    @Override
    public String getName() {
        return label;
    }
}
