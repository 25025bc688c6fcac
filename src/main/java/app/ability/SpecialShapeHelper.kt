/*
 * Builds asset paths for a special shape from its code: a Lottie JSON file and image folder under
 * animi/lottie_special_<code>, and four numbered PNG frames under mask_other_shape/<code>. A null
 * code is inserted as the text "null".
 */
package app.ability

import com.minovex.game.mobile.func.game.bean.SpecialShapeType

object SpecialShapeHelper {
    var specialShapeType: SpecialShapeType = SpecialShapeType.ACORN

    fun getLottieJsonPath(code: String?): String {
        return "animi/lottie_special_$code/data.json"
    }

    fun getLottieImagePath(code: String?): String {
        return "animi/lottie_special_$code/images"
    }

    fun getShiningDrawablePath(code: String?): Array<String>{
        return arrayOf("mask_other_shape/$code/$code-1.png",
            "mask_other_shape/$code/$code-2.png",
            "mask_other_shape/$code/$code-3.png",
            "mask_other_shape/$code/$code-4.png",)
    }

}
