/*
 * Process-wide volatile switch that can only be turned on; each read is also logged when logging
 * is enabled.
 */
package app.ads4;

public class AdaptiveBannerSettings {

    public static volatile boolean adaptiveBannerDisabled = false;

    public static void disableAdaptiveBanner() {
        adaptiveBannerDisabled = true;
    }

    public static boolean isDisableAdaptiveBanner() {
        LogUtil.i("ADSDKSETTING", "isDisableAdaptiveBanner:" + adaptiveBannerDisabled);
        return adaptiveBannerDisabled;
    }
}
