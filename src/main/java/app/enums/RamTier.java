/*
 * Buckets device memory into labelled ranges from "<3GB" to ">=8GB" in ascending order. getName
 * returns the label, or "unset" for UNSET.
 */
package app.enums;

public enum RamTier implements NamedOption {
    UNSET("unset"),
    ZERO_THREE("<3GB"),
    THREE_FOUR("3-4GB"),
    FOUR_SIX("4-6GB"),
    SIX_EIGHT("6-8GB"),
    EIGHT_INFINITY(">=8GB");

    public final String label;

    RamTier(String label) {
        this.label = label;
    }

    @Override
    public String getName() {
        return label;
    }
}
