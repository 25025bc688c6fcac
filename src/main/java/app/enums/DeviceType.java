/*
 * Device form factors. getName returns the stored label: "tablet", "mobile", or "unset" for UNSET.
 */
package app.enums;

public enum DeviceType implements NamedOption {
    UNSET("unset"),
    TABLET("tablet"),
    MOBILE("mobile");

    public final String label;

    DeviceType(String label) {
        this.label = label;
    }

    @Override
    public String getName() {
        return label;
    }
}
