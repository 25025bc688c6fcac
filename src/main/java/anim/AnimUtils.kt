package anim

import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.TextView

/**
 * Small helpers the dialogs and screens use to fade views and start view animations.
 * The fade helpers return the view's animator with alpha and duration set, so callers can add a
 * delay, interpolator or end action before it starts.
 */
object AnimUtils {

    @JvmStatic
    fun animateAlpha(view: View, alpha: Float, duration: Long): ViewPropertyAnimator =
        view.animate().alpha(alpha).setDuration(duration)

    @JvmStatic
    fun alphaTo(view: View, alpha: Float, duration: Long): ViewPropertyAnimator = animateAlpha(view, alpha, duration)

    @JvmStatic
    fun fadeTo(view: View, alpha: Float, duration: Long): ViewPropertyAnimator = animateAlpha(view, alpha, duration)

    @JvmStatic
    fun animateView(view: View, alpha: Float, duration: Long): ViewPropertyAnimator = animateAlpha(view, alpha, duration)

    @JvmStatic
    fun animateTo(view: View, alpha: Float, duration: Long): ViewPropertyAnimator = animateAlpha(view, alpha, duration)

    @JvmStatic
    fun fadeViewAlpha(view: View, alpha: Float, duration: Long): ViewPropertyAnimator = animateAlpha(view, alpha, duration)

    @JvmStatic
    fun start(animator: ViewPropertyAnimator) {
        animator.start()
    }

    @JvmStatic
    fun startAnimator(animator: ViewPropertyAnimator) {
        animator.start()
    }

    @JvmStatic
    fun startAnim(animator: ViewPropertyAnimator) {
        animator.start()
    }

    /** Shows the count with its prefix, e.g. "+" and 20 give "+20". */
    @JvmStatic
    fun animateNumber(prefix: String, count: Int, textView: TextView) {
        textView.text = prefix + count
    }

    @JvmStatic
    fun setPrefixedNumber(prefix: String, count: Int, textView: TextView) {
        animateNumber(prefix, count, textView)
    }

    @JvmStatic
    fun setPrefixedCount(prefix: String, count: Int, textView: TextView) {
        animateNumber(prefix, count, textView)
    }
}
