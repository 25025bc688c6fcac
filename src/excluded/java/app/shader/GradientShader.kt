/*
 * Builds a shader that paints a rectangle with a four-corner color gradient baked into a bitmap.
 * The bitmap is rendered once, when the constructor calls the superclass. CLAMP tiling repeats the
 * edge pixels outside it, so the result only has as much detail as the integer size of the bounds.
 */
package app.shader

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.RectF
import android.graphics.Shader
import app.ui.ColorUtils2

internal class GradientShader(
    bounds: RectF,
    colors: IntArray,
    config: Bitmap.Config,
) : BitmapShader(
    createGradientBitmap(rectf = bounds, colors = colors, config = config),
    Shader.TileMode.CLAMP,
    Shader.TileMode.CLAMP
) {

    companion object GradientShaderCompanion {
        // Fills a bitmap with a bilinear blend of the four corner colors; falls back to a 1x1 bitmap on failure
        private fun createGradientBitmap(
            rectf: RectF,
            colors: IntArray,
            config: Bitmap.Config
        ): Bitmap {
            return try {
                val bitmap = Bitmap.createBitmap(rectf.width().toInt(), rectf.height().toInt(), config)
                val pix: IntArray
                val hasAlpha = bitmap.hasAlpha()
                // Width and height are truncated to integers, so a 10.7-wide rect gives 10
                // columns.
                pix = IntArray(rectf.width().toInt() * rectf.height().toInt())
                for (y in 0 until rectf.height().toInt()) for (x in 0 until rectf.width().toInt()) {
                    // The fraction runs from 0 to 1 across the columns: with width 5, x=4 gives
                    // 4/4 = 1. A one-pixel width is pinned to 0 so it never divides by zero.
                    val fx = if (rectf.width().toInt() == 1) 0f else x.toFloat() / (rectf.width()
                        .toInt() - 1)
                    val fy = if (rectf.height().toInt() == 1) 0f else y.toFloat() / (rectf.height()
                        .toInt() - 1)
                    // The index is row-major. colors needs at least four entries, otherwise the
                    // out-of-range read is caught and the fallback is used.
                    pix[y * rectf.width().toInt() + x] = ColorUtils2.blerp(
                        c00 = colors[0],
                        c10 = colors[1],
                        c01 = colors[2],
                        c11 = colors[3],
                        x = fx,
                        y = fy,
                        linear = hasAlpha
                    )
                }
                bitmap.setPixels(pix, 0, rectf.width().toInt(), 0, 0, rectf.width().toInt(), rectf.height().toInt())
                bitmap
            } catch (e: Throwable) {
                // Any throw lands here, including createBitmap rejecting a zero width. The elvis
                // then returns a 1x1 bitmap that is never filled.
                null
            } ?: Bitmap.createBitmap(1, 1, config)
        }
    }
}
