/*
 * Applies a loaded Lottie composition to a view, then forwards it onward.
 */
package app.rank

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieListener

class LottieCompositionListener(
    private val animationView: LottieAnimationView,
    private val onComposition: (LottieComposition) -> Unit,
) : LottieListener<LottieComposition> {
    override fun onResult(composition: LottieComposition) {
        // Set first so the callback sees a view already holding it.
        animationView.setComposition(composition)
        onComposition(composition)
    }
}
