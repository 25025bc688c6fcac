package app.adrevenue;

/**
 * Layout ids of the MAX native banner layouts.
 */
public final class NativeBannerLayoutIds {
    /**
     * These are non-final statics, so a reassignment anywhere changes what later readers get.
     */
    public static int ad_max_native_banner_50 = 2131558502;
    public static int ad_max_native_banner_90 = 2131558503;
}
