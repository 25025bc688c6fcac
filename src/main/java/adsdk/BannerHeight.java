/*
 * Fixed banner heights in dp (50, 60, 90 and 250), with conversion to pixels for a given context.
 */
package adsdk;

import android.content.Context;

import ad.util.DeviceUtils;

public enum BannerHeight {
    HEIGHT_SMALL(50),
    HEIGHT_SMALL_60(60),
    HEIGHT_MEDIUM(90),
    HEIGHT_LARGE(250);

    public final int heightDp;

    BannerHeight(int heightDp) {
        this.heightDp = heightDp;
    }

    public int getHeightDp() {
        return heightDp;
    }

    @SuppressWarnings("WeakerAccess")
    public int getHeightPx(Context context) {
        // The pixel value depends on the context's display density, so the same constant can give
        // different results on different devices.
        return DeviceUtils.getPxFromDP(context, this.heightDp);
    }

    public static BannerHeight getDefault() {
        return HEIGHT_SMALL;
    }

    /**
     * Tablets default to 90 dp, where the phone default is 50 dp.
     */
    public static BannerHeight getTabletDefault() {
        return HEIGHT_MEDIUM;
    }
}
