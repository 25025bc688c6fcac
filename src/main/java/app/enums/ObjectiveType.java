/*
 * Objective types whose labels mix acronyms with numeric strings such as "3.0" and "2.5". getName
 * returns the stored label unchanged.
 */
package app.enums;

public enum ObjectiveType implements NamedOption {
    UNSET("unset"),
    THREE_POINT_ZERO("3.0"),
    ARO("ARO"),
    ROAS("ROAS"),
    VO("VO"),
    CPI("CPI"),
    ONE_POINT_ZERO("1.0"),
    MAI("MAI"),
    TWO_POINT_FIVE("2.5"),
    CPE("CPE"),
    CEO("CEO");

    public final String label;

    ObjectiveType(String label) {
        this.label = label;
    }

    @Override
    public String getName() {
        return label;
    }
}
