/*
 * Implements a click handler, as a function object taking the clicked View, that closes an
 * EventPostcardDialog. It clears the dialog's shared showing flag at once, then fades the dialog's
 * container to transparent over 400 ms and calls dismiss only when that fade ends.
 */
package postcard.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.animation.DecelerateInterpolator
import anim.AnimUtils

// mode 0 is the claim button, any other value the close button; both fade the dialog out and dismiss it
class DialogClickAction(private val dialog: EventPostcardDialog, private val mode: Int) : (View) -> Unit {
    override operator fun invoke(view: View) {
        // The flag is cleared before the fade starts, so for the whole 400 ms fade the dialog
        // already counts as not showing.
        EventPostcardDialog.isShowing = false
        when (mode) {
            0 -> {
                AnimUtils.animateAlpha(dialog.binding.container, 0f, 400)
                    .setInterpolator(DecelerateInterpolator())
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            // Dismissal waits for the fade to end so the container is fully
                            // transparent before the window goes away.
                            dialog.dismiss()
                        }
                    }).start()
            }
            else -> {
                AnimUtils.animateAlpha(dialog.binding.container, 0f, 400)
                    .setInterpolator(DecelerateInterpolator())
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            dialog.dismiss()
                        }
                    }).start()
            }
        }

    }
}
