/*
 * Buckets the device resolution from DeviceInfo2 into a GraphicsLevel, keeping the raw number as
 * the value.
 */
package targeting;

import android.content.Context;

import app.enums.GraphicsLevel;
import app.util3.DeviceInfo2;

public class ResolutionLevelTagValue extends TagValue<GraphicsLevel, Integer> {

    public ResolutionLevelTagValue(GraphicsLevel tag, Integer value) {
        super(tag, value);
    }

    public ResolutionLevelTagValue(GraphicsLevel tag) {
        super(tag, 0);
    }

    public static ResolutionLevelTagValue generate(Context context) {
        int resolution = DeviceInfo2.getResolution(context);
        // Each bound is an inclusive upper limit: 320 is LOW and 321 is MEDIUM, 1080 is HIGH and
        // 1081 is ULTRA_HIGH; 0 counts as LOW, while a negative reading gives UNSET with value 0.
        if (resolution < 0) {
            return new ResolutionLevelTagValue(GraphicsLevel.UNSET);
        } else if (resolution <= 320) {
            return new ResolutionLevelTagValue(GraphicsLevel.LOW, resolution);
        } else if (resolution <= 720) {
            return new ResolutionLevelTagValue(GraphicsLevel.MEDIUM, resolution);
        } else if (resolution <= 1080) {
            return new ResolutionLevelTagValue(GraphicsLevel.HIGH, resolution);
        } else {
            return new ResolutionLevelTagValue(GraphicsLevel.ULTRA_HIGH, resolution);
        }
    }
}
