/*
 * Handles both buttons of `StarFeedbackDebugDialog`, with the button type picked by `mode`. In
 * input mode it reads the two fields and requires both to be positive integers with min ≤ max. If
 * they are, it writes them to `ParticleCountConfig`. For example, 3 and 3 are accepted, while 5
 * and 2 or 0 and 4 show a toast and leave the config unchanged. Cancel mode dismisses the
 * fragment.
 */
package confetti

import android.content.DialogInterface
import com.minovex.game.mobile.widget.IToast

class RangeDialogClickListener(
    private val dialog: StarFeedbackDebugDialog,
    private val mode: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        when (mode) {
            MODE_INPUT -> {
                try {
                    val min = dialog.etMin.text.toString()
                    val max = dialog.etMax.text.toString()

                    // Empty fields are rejected with a toast before parsing.
                    if (min.isEmpty() || max.isEmpty()) {
                        IToast.showShort("无效输入")
                        return
                    }

                    // Non-digits or values beyond the `Int` range throw here and are caught below.
                    // The config then stays as it was, and no toast is shown.
                    val minVal = min.toInt()
                    val maxVal = max.toInt()

                    when {
                        minVal <= 0 || maxVal <= 0 || minVal > maxVal -> {
                            IToast.showShort("无效输入")
                            return
                        }

                        else -> {
                            ParticleCountConfig.apply {
                                minCount = minVal
                                maxCount = maxVal
                            }
                        }
                    }
                } catch (e: NumberFormatException) {
                    // non-numeric input is ignored
                }
            }

            else -> {
                dialog.dismiss()
            }
        }
    }

    companion object {
        const val MODE_INPUT = 0
        const val MODE_CANCEL = 1
    }
}
