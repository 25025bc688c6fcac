/*
 * Adapts one fixed shader to ShaderSource and ignores useSecondary.
 */
package app.shader

import android.graphics.Shader

class ShaderWrapper(val shader: Shader) : ShaderSource {
    override fun getShader(useSecondary: Boolean): Shader? {
        return shader
    }
}
