/*
 * Blends another drawable onto an image view's own picture with a color-dodge formula.
 * setBlendDrawable turns the current drawable into a bitmap and the blend drawable into a bitmap
 * of the same size. It runs them through applyColorDodgeManual pixel by pixel and sets the result
 * as the new image. The result replaces the drawable, so a second call blends onto the already
 * blended picture.
 */
package com.minovex.game.mobile.func.game.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.drawable.toBitmap

class ColorDodgeImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val paint = Paint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.LIGHTEN)
    }

    /**
     * 应用颜色减淡混合模式（手动实现）
     */
    fun applyColorDodgeManual(base: Bitmap, blend: Bitmap): Bitmap {
        // Pixels are paired by array index, so both bitmaps must have the same width and height.
        require(base.width == blend.width && base.height == blend.height) {
            "Bitmaps must have same dimensions"
        }

        // The result uses the base bitmap's config and takes each pixel's alpha from the base.
        val result = Bitmap.createBitmap(base.width, base.height, base.config!!)
        val basePixels = IntArray(base.width * base.height)
        val blendPixels = IntArray(blend.width * blend.height)
        val resultPixels = IntArray(result.width * result.height)

        base.getPixels(basePixels, 0, base.width, 0, 0, base.width, base.height)
        blend.getPixels(blendPixels, 0, blend.width, 0, 0, blend.width, blend.height)

        // Each channel is min(255, base * 255 / (255 - blend)) with integer division: base 100 and
        // blend 55 give 25500 / 200 = 127, while blend 155 gives 255.
        for (i in basePixels.indices) {
            val basePixel = basePixels[i]
            val blendPixel = blendPixels[i]

            // Color Dodge 算法：result = base / (1 - blend)
            val alpha = (basePixel shr 24) and 0xff
            val r = ((basePixel shr 16) and 0xff)
            val g = ((basePixel shr 8) and 0xff)
            val b = (basePixel and 0xff)

            val blendR = (blendPixel shr 16) and 0xff
            val blendG = (blendPixel shr 8) and 0xff
            val blendB = blendPixel and 0xff

            // 避免除以零，并确保结果不超过255
            val newR = if (blendR == 255) 255 else minOf(255, (r * 255) / (255 - blendR))
            val newG = if (blendG == 255) 255 else minOf(255, (g * 255) / (255 - blendG))
            val newB = if (blendB == 255) 255 else minOf(255, (b * 255) / (255 - blendB))

            // The blend pixel's alpha is ignored; only the base alpha is packed back.
            resultPixels[i] = (alpha shl 24) or (newR shl 16) or (newG shl 8) or newB
        }

        result.setPixels(resultPixels, 0, result.width, 0, 0, result.width, result.height)
        return result
    }

    /**
     * 设置混合图片
     * @param blendDrawable 混合用的Drawable
     */
    fun setBlendDrawable(blendDrawable: Drawable?) {
        // The base bitmap uses the current drawable's default size, and the blend is drawn at that
        // same size so the size check in applyColorDodgeManual passes.
        val baseBitmap = drawable.toBitmap()
        val blendBitmap =
            blendDrawable?.toBitmap(baseBitmap.width, baseBitmap.height)

        // With a null blendDrawable the image stays unchanged.
        if (baseBitmap != null && blendBitmap != null) {
            setImageBitmap(applyColorDodgeManual(baseBitmap, blendBitmap!!))
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

}
