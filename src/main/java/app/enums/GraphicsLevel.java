/*
 * Graphics quality levels from LOW to ULTRA_HIGH in declaration order. getName returns each stored
 * lower-case label, or "unset".
 */
package app.enums;

public enum GraphicsLevel implements NamedOption {
    UNSET("unset"),
    LOW("low"),
    MEDIUM("medium"),
    HIGH("high"),
    ULTRA_HIGH("ultra_high");

    public final String label;

    GraphicsLevel(String label) {
        this.label = label;
    }

    @Override
    public String getName() {
        return label;
    }
}
