/*
 * Tags the device's resolution string as TABLET or MOBILE according to the caller's isTablet flag,
 * which is taken as given rather than detected here.
 */
package targeting;

import android.content.Context;
import android.text.TextUtils;

import app.enums.DeviceType;
import app.util3.DeviceInfo2;

public class ResolutionTagValue extends TagValue<DeviceType, String> {
    public ResolutionTagValue(DeviceType tag, String value) {
        super(tag, value);
    }

    public ResolutionTagValue(DeviceType tag) {
        super(tag, "");
    }

    public static ResolutionTagValue generate(Context context, boolean isTablet) {
        String resolution = DeviceInfo2.getResolutionString(context);
        // TextUtils.isEmpty is true for null as well as an empty string, so a missing resolution
        // gives UNSET with an empty value whatever isTablet says.
        if (TextUtils.isEmpty(resolution)) {
            return new ResolutionTagValue(DeviceType.UNSET);
        } else if (isTablet) {
            return new ResolutionTagValue(DeviceType.TABLET, resolution);
        } else {
            return new ResolutionTagValue(DeviceType.MOBILE, resolution);
        }
    }
}
