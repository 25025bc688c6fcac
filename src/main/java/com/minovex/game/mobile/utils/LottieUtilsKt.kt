/*
 * Supplies replacement bitmaps to a Lottie animation, first by updating its images in place and,
 * if that throws, by installing a BitmapAssetDelegate over the map. toBitmap renders a Drawable
 * into a new bitmap.
 */
package com.minovex.game.mobile.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import com.airbnb.lottie.LottieAnimationView
import com.google.firebase.crashlytics.FirebaseCrashlytics

fun LottieAnimationView.setImageAssetDelegateV2(assetMap: Map<String, Bitmap>) {
    try {
        for ((key, value) in assetMap) {
            updateBitmap(key, value)
        }
    } catch (e: Exception) {
        // Bitmaps updated before the failure stay applied; the delegate receives the whole map.
        setImageAssetDelegate(BitmapAssetDelegate(assetMap, 0))
    }
}

fun LottieAnimationView.setImageAssetDelegateV3(assetMap: Map<String, Bitmap>) {
    try {
        for ((key, value) in assetMap) {
           // Each bitmap is scaled to the image size declared in the composition; keys with no
           // matching image are skipped.
           composition?.images?.get(key)?.let {
               updateBitmap(key, Bitmap.createScaledBitmap(value, it.width, it.height, true))
           }
        }
    } catch (e: Exception) {
        try {
            val map = assetMap.toMutableMap()
            for ((key, value) in map) {
                composition?.images?.get(key)?.let {
                    map[key] = Bitmap.createScaledBitmap(value, it.width, it.height, true)
                }
            }
            setImageAssetDelegate(BitmapAssetDelegate(map, 1))
        } catch (e: Exception) {
            // If the fallback also fails, the error is only recorded and no delegate is set.
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}

fun Drawable.toBitmap(width: Int, height: Int): Bitmap {
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // This changes the drawable's own bounds to the requested size.
    setBounds(0, 0, canvas.width, canvas.height)
    draw(canvas)
    return bitmap
}
