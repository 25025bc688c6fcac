/*
 * Static wrappers over single Android API calls: most set a Paint's BlendMode to one fixed mode,
 * one clears it, one opens a content URI as an image asset and one sets offloaded audio playback
 * on an AudioTrack.Builder. Paint.setBlendMode and setOffloadedPlayback exist only from API level
 * 29, so callers must check the device level first.
 */
package app.graphics;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.graphics.BlendMode;
import android.graphics.Paint;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileNotFoundException;

/**
 * Android graphics blend/utility helpers.
 */
public final class AndroidGraphicsHelper {

    public static void applyHueBlendMode(Paint paint) {
        paint.setBlendMode(BlendMode.HUE);
    }

    /**
     * Passing null clears any blend mode previously set on the paint.
     */
    public static void clearBlendMode(Paint paint) {
        paint.setBlendMode(null);
    }

    public static void applyExclusionBlendMode(Paint paint) {
        paint.setBlendMode(BlendMode.EXCLUSION);
    }

    public static void applyDifferenceBlendMode(Paint paint) {
        paint.setBlendMode(BlendMode.DIFFERENCE);
    }

    /**
     * Requests any image MIME type through the wildcard; the null last argument means no
     * cancellation signal, and a missing or unreadable URI surfaces as FileNotFoundException.
     */
    public static AssetFileDescriptor openImageAsset(ContentResolver cr, Uri uri, Bundle bundle) throws FileNotFoundException {
        return cr.openTypedAssetFile(uri, "image/*", bundle, null);
    }

    public static void applyOverlayBlendMode(Paint paint) {
        paint.setBlendMode(BlendMode.OVERLAY);
    }

    /**
     * Only records the flag on the builder; it takes effect when the track is built.
     */
    public static void setOffloadedPlayback(AudioTrack.Builder builder, boolean offloaded) {
        builder.setOffloadedPlayback(offloaded);
    }

    public static void applyScreenBlendMode(Paint paint) {
        paint.setBlendMode(BlendMode.SCREEN);
    }

    public static void applySoftLightBlendMode(Paint paint) {
        paint.setBlendMode(BlendMode.SOFT_LIGHT);
    }

    public static void applyHardLightBlendMode(Paint paint) {
        paint.setBlendMode(BlendMode.HARD_LIGHT);
    }

    public static void applyColorBurnBlendMode(Paint paint) {
        paint.setBlendMode(BlendMode.COLOR_BURN);
    }

    public static void applyColorDodgeBlendMode(Paint paint) {
        paint.setBlendMode(BlendMode.COLOR_DODGE);
    }

    public static void applyLightenBlendMode(Paint paint) {
        paint.setBlendMode(BlendMode.LIGHTEN);
    }

    public static void applyLuminosityBlendMode(Paint paint) {
        paint.setBlendMode(BlendMode.LUMINOSITY);
    }

    public static void applyMultiplyBlendMode(Paint paint) {
        paint.setBlendMode(BlendMode.MULTIPLY);
    }

    public static void applyColorBlendMode(Paint paint) {
        paint.setBlendMode(BlendMode.COLOR);
    }

    public static void applySaturationBlendMode(Paint paint) {
        paint.setBlendMode(BlendMode.SATURATION);
    }
}
