/*
 * Serves as the click function for GiftDialog's buttons, with type choosing the action. Type 0 in
 * reward mode closes the dialog with the same 400 ms contentFrame animation used for back. Type 0
 * in share mode shares the file instead. Any other type closes.
 */
package app.journey

import android.view.View
import android.view.animation.DecelerateInterpolator
import anim.AnimUtils
import com.minovex.game.mobile.utils.ImageShareUtils

class GiftDialogClickHandler(private val dialog: GiftDialog, private val type: Int) : (View) -> Unit {

    override fun invoke(view: View) {
        when (type) {
            0 -> {
                if (dialog.isFromReward) {
                    GiftDialog.isShowing = false
                    val targetView = dialog.binding.contentFrame
                    AnimUtils.animateView(targetView, 0f, 400)
                        .setInterpolator(DecelerateInterpolator())
                        .setListener(GiftDialog.ClaimAnimationListener(dialog))
                        .start()
                } else {
                    // Sharing leaves the dialog open and isShowing unchanged.
                    ImageShareUtils.sharePathFile(dialog.filePath, dialog.activity)
                }
            }

            else -> {
                GiftDialog.isShowing = false
                val contentView = dialog.binding.contentFrame
                AnimUtils.animateView(contentView, 0f, 400)
                    .setInterpolator(DecelerateInterpolator())
                    .setListener(GiftDialog.CloseAnimationListener(dialog))
                    .start()
            }
        }
    }
}
