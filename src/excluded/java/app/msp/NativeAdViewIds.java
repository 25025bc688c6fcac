/*
 * Holds the resource ids of the native ad's button, description, media and title views.
 */
package app.msp;

public final class NativeAdViewIds {
    public static int adBtn = R.id.MSP_native_btn;
    public static int adDescTv = R.id.MSP_native_desc;
    public static int adMediaView = R.id.MSP_native_view;
    public static int adTitleTv = R.id.MSP_native_title;
}
