/*
 * Priority options declared in the order LOW, HIGH, MEDIUM, so ordinal order does not follow rank.
 * getName returns the stored label.
 */
package app.enums;

public enum Priority implements NamedOption {
    UNSET("unset"),
    LOW("low"),
    HIGH("high"),
    MEDIUM("medium");

    public final String label;

    Priority(String label) {
        this.label = label;
    }

    @Override
    public String getName() {
        return label;
    }
}
