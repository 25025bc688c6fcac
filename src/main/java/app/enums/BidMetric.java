/*
 * Bid metric options. getName returns each stored label, such as "CPI", or "unset" for UNSET.
 */
package app.enums;

public enum BidMetric implements NamedOption {
    UNSET("unset"),
    CPI("CPI"),
    CPE("CPE"),
    ROAS("ROAS");

    public final String label;

    BidMetric(String label) {
        this.label = label;
    }

    @Override
    public String getName() {
        return label;
    }
}
