/*
 * Once the Lottie composition has loaded, sets the left and top margins of the host's clickLight
 * view so that a box of dp_160 size is centred on (centerX, centerY).
 */
package game.plugin

import android.view.ViewGroup
import app.res.DimenRes
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieOnCompositionLoadedListener

class ClickLightPositioner(
    private val host: GuideAbilityNewExp,
    private val centerX: Int,
    private val centerY: Int
) : LottieOnCompositionLoadedListener {

    override fun onCompositionLoaded(composition: LottieComposition) {
        val binding = host.binding
        val activity = host.activity
        val clickLight = binding.clickLight

        val params = clickLight.layoutParams as ViewGroup.MarginLayoutParams

        val yuanSize = activity.resources.getDimensionPixelSize(DimenRes.dp_160)

        // Subtracting half the size centres the box, e.g. centerX 500 and a size of 480 px give
        // leftMargin 260.
        params.leftMargin = centerX - (yuanSize / 2)
        params.topMargin = centerY - (yuanSize / 2)

        clickLight.layoutParams = params
    }
}
