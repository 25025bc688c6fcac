/*
 * Writes a switch's checked state to one of four settings picked by the constructor's index.
 * Indexes 0 and 1 set flags on the shared ConfettiManager.instance, index 2 stores a preference
 * and shows a long toast, and any other index stores a different preference.
 */
package confetti

import android.widget.CompoundButton
import app.base.PrefsStore
import app.base.ToastUtils

class ShapeToggleListener(val index: Int) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (index) {
            0 -> {
                ConfettiManager.instance.disappearBeforeBottom = isChecked
            }

            1 -> {
                ConfettiManager.instance.bothSlide = isChecked
            }

            2 -> {
                PrefsStore.setBoolean(
                    "PREVIEW_VERSION",
                    isChecked
                )
                // Only this branch shows a toast, and its text says the setting takes effect after
                // a restart.
                ToastUtils.showLong("重新启动后生效")
            }

            else -> {
                // This covers index 3 and any other value, negatives included.
                PrefsStore.setBoolean(
                    "SP_DEBUG_REMOVE_ADS",
                    isChecked
                )
            }
        }
    }
}
