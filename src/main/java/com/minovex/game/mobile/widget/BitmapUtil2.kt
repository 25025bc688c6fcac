package com.minovex.game.mobile.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.annotation.DrawableRes

/**
 * Decodes drawable resources at their original pixel size (no density scaling).
 */
object BitmapUtil2 {
    fun getOriginalBitmap(context: Context, @DrawableRes resId: Int): Bitmap {
        val options = BitmapFactory.Options().apply { inScaled = false }
        return BitmapFactory.decodeResource(context.resources, resId, options)
    }
}
