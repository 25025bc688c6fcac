/*
 * Builds two shaders once from the same bounds and colors: a bitmap gradient every time, and a
 * RuntimeGradientShader only when useGradient is true, which by default means API 33 or newer.
 * getShader returns the second only when the caller asks for it and it exists.
 */
package app.shader

import android.graphics.Bitmap
import android.graphics.RectF
import android.graphics.Shader
import android.os.Build

class ShaderProvider(
    bounds: RectF,
    colors: IntArray,
    bitmapConfig: Bitmap.Config = Bitmap.Config.ARGB_8888,
    private val useGradient: Boolean = Build.VERSION.SDK_INT >= 33,
) : ShaderSource {

    private val gradientShader: Shader = GradientShader(
        bounds = bounds,
        colors = colors,
        config = bitmapConfig
    )
    private val secondaryShader: Shader? = if (useGradient) { RuntimeGradientShader(
        bounds,
        colors
    ) } else null
    override fun getShader(useSecondary: Boolean): Shader? {
        return if (useGradient && secondaryShader != null && useSecondary) secondaryShader
        else gradientShader
    }
}
