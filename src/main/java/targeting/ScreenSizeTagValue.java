/*
 * Assigns a RamTier from the ram argument and stores that amount multiplied by 1024 as the value.
 */
package targeting;

import app.enums.RamTier;

public class ScreenSizeTagValue extends TagValue<RamTier, Double> {
    public ScreenSizeTagValue(RamTier tag, Double value) {
        super(tag, value);
    }

    public ScreenSizeTagValue(RamTier tag) {
        super(tag, 0d);
    }

    public static ScreenSizeTagValue generate(double ram) {
        double kb = ram * 1024d;
        // Each bound excludes its upper limit, so 3.0 falls in THREE_FOUR; for example 3.5 gives
        // THREE_FOUR with 3584.0, and a negative input gives UNSET with 0 instead of the product.
        if (ram < 0.0d) {
            return new ScreenSizeTagValue(RamTier.UNSET);
        } else if (ram < 3.0d) {
            return new ScreenSizeTagValue(RamTier.ZERO_THREE, kb);
        } else if (ram < 4.0d) {
            return new ScreenSizeTagValue(RamTier.THREE_FOUR, kb);
        } else if (ram < 6.0d) {
            return new ScreenSizeTagValue(RamTier.FOUR_SIX, kb);
        } else if (ram < 8.0d) {
            return new ScreenSizeTagValue(RamTier.SIX_EIGHT, kb);
        } else {
            return new ScreenSizeTagValue(RamTier.EIGHT_INFINITY, kb);
        }
    }
}
