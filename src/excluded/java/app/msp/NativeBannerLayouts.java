/*
 * Holds the resource ids of the two native banner layout files.
 */
package app.msp;

public final class NativeBannerLayouts {
    public static int ad_msp_native_banner_50 = R.layout.ad_msp_native_banner_50;
    public static int ad_msp_native_banner_90 = R.layout.ad_msp_native_banner_90;
}
