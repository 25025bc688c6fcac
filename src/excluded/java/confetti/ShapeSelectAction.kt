/*
 * Handles a tap in the confetti settings dialog as a plain (View) -> Unit function rather than a
 * listener interface. Index 0 closes the dialog and, from the activity's lifecycle scope, waits
 * 300 ms, shows a toast and asks the owner to play the confetti. Indexes 1 to 8 each disable the
 * first view of a binding pair, enable the second and add one shape to ConfettiManager.instance.
 * Any other index does the same with the last pair and shape4.
 */
package confetti

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.base.ToastUtils
import kotlinx.coroutines.launch

class ShapeSelectAction(val owner: KonfettiParamConfigDialog, val index: Int) :
    (View) -> Unit {
    override fun invoke(view: View) {
        when (index) {
            0 -> {
                owner.dismiss()
                // The coroutine uses the activity's lifecycleScope because the dialog has just
                // been dismissed, so the work outlives the dialog and is cancelled only when the
                // activity's lifecycle ends.
                owner.activity.lifecycleScope.launch {
                    // The toast and the play call start 300 ms after dismiss, not in the same
                    // frame as it.
                    kotlinx.coroutines.delay(300)
                    ToastUtils.show("播放演示效果")
                    // This runs on lifecycleScope's main dispatcher, after the toast has been
                    // shown.
                    owner.requirePlayConfetti()
                }

            }

            1 -> {
                owner.binding.Q.isEnabled = false
                owner.binding.R.isEnabled = true
                // This is the inverse of ShapeRemoveListener index 0, which re-enables Q, disables
                // R and removes shapeSquare.
                ConfettiManager.instance.addShape(ConfettiManager.instance.shapeSquare)
            }

            2 -> {
                owner.binding.G.isEnabled = false
                owner.binding.H.isEnabled = true
                ConfettiManager.instance.addShape(ConfettiManager.instance.shapeCircle)
            }

            3 -> {
                owner.binding.O.isEnabled = false
                owner.binding.P.isEnabled = true
                ConfettiManager.instance.addShape(ConfettiManager.instance.shapeRect)
            }

            4 -> {
                owner.binding.S.isEnabled = false
                owner.binding.T.isEnabled = true
                ConfettiManager.instance.addShape(ConfettiManager.instance.shapeStar)
            }

            5 -> {
                owner.binding.M.isEnabled = false
                owner.binding.N.isEnabled = true
                ConfettiManager.instance.addShape(ConfettiManager.instance.shapePolygon)
            }

            6 -> {
                owner.binding.K.isEnabled = false
                owner.binding.L.isEnabled = true
                ConfettiManager.instance.addShape(ConfettiManager.instance.shape1)
            }

            7 -> {
                owner.binding.W.isEnabled = false
                owner.binding.X.isEnabled = true
                ConfettiManager.instance.addShape(ConfettiManager.instance.shape2)
            }

            8 -> {
                owner.binding.U.isEnabled = false
                owner.binding.V.isEnabled = true
                ConfettiManager.instance.addShape(ConfettiManager.instance.shape3)
            }

            else -> {
                // Index 9 and any index outside 0 to 8, negatives included, end up here and add
                // shape4.
                owner.binding.I.isEnabled = false
                owner.binding.J.isEnabled = true
                ConfettiManager.instance.addShape(ConfettiManager.instance.shape4)
            }
        }
    }
}
