/*
 * Lottie image delegate that answers each asset request by looking up the asset id in a supplied
 * map. Both switch branches do the same lookup, so variant does not change the result.
 */
package com.minovex.game.mobile.utils;

import android.graphics.Bitmap;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieImageAsset;

import java.util.Map;

public final class BitmapAssetDelegate implements ImageAssetDelegate {
    /**
     * Values must be Bitmaps, or the cast in fetchBitmap throws.
     */
    public final Map bitmaps;

    @Override
    public final Bitmap fetchBitmap(LottieImageAsset asset) {
        switch (this.variant) {
            case 0:
                return (Bitmap)this.bitmaps.get(asset.getId());
            default:
                return (Bitmap)this.bitmaps.get(asset.getId());
        }
    }

    public final int variant;


    public BitmapAssetDelegate(Map bitmaps, int variant) {
        super();
        this.variant = variant;
        this.bitmaps = bitmaps;
    }
}
