/*
 * Static one-line forwarders to Paint, ColorSpace, Configuration and Bitmap members that Android
 * added in API level 26. Each method passes its arguments straight through and returns the
 * platform's result unchanged.
 */
package graphics;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.graphics.Paint;

public final class GraphicsCompat {

    public static void setFontVariationSettings(Paint paint, String settings) {
        // The settings string is forwarded unchanged; any parsing and error handling are left to
        // Paint.
        paint.setFontVariationSettings(settings);
    }

    public static ColorSpace getSrgb() {
        // ColorSpace.get returns the platform's predefined instance for a named space, so repeated
        // calls give the same object.
        return ColorSpace.get(ColorSpace.Named.SRGB);
    }

    public static ColorSpace getDisplayP3() {
        return ColorSpace.get(ColorSpace.Named.DISPLAY_P3);
    }
    public static ColorSpace getProPhotoRgb() {
        return ColorSpace.get(ColorSpace.Named.PRO_PHOTO_RGB);
    }
    public static ColorSpace getAdobeRgb() {
        return ColorSpace.get(ColorSpace.Named.ADOBE_RGB);
    }
    public static ColorSpace getDciP3() {
        return ColorSpace.get(ColorSpace.Named.DCI_P3);
    }
    public static ColorSpace getExtendedSrgb() {
        return ColorSpace.get(ColorSpace.Named.EXTENDED_SRGB);
    }

    public static ColorSpace getNtsc1953() {
        return ColorSpace.get(ColorSpace.Named.NTSC_1953);
    }

    public static ColorSpace getSmpteC() {
        return ColorSpace.get(ColorSpace.Named.SMPTE_C);
    }
    public static ColorSpace getLinearExtendedSrgb() {
        return ColorSpace.get(ColorSpace.Named.LINEAR_EXTENDED_SRGB);
    }
    public static ColorSpace getLinearSrgb() {
        return ColorSpace.get(ColorSpace.Named.LINEAR_SRGB);
    }
    public static ColorSpace getAcesCg() {
        return ColorSpace.get(ColorSpace.Named.ACESCG);
    }
    public static ColorSpace getAces() {
        return ColorSpace.get(ColorSpace.Named.ACES);
    }
    public static void setColorMode(Configuration configuration, int colorMode) {
        // Writes the public field directly; colorMode is not checked here.
        configuration.colorMode = colorMode;
    }
    public static Bitmap createBitmap(int width, int height, Bitmap.Config config,
                                      boolean hasAlpha, ColorSpace colorSpace) {
        // Passes null for DisplayMetrics, so no display density is applied; width, height, config,
        // alpha flag and color space are forwarded as given.
        return Bitmap.createBitmap(null, width, height, config, hasAlpha, colorSpace);
    }
}
