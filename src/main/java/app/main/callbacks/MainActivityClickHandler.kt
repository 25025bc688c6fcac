/*
 * Handles one main-screen click chosen by its action code. Code 0 clears the settings reminder and
 * opens settings, and code 1 opens journey awards. Any other code clears a stored flag and shows
 * the rank edit view.
 */
package app.main.callbacks

import android.content.Intent
import android.view.View
import app.base.PrefsStore
import com.minovex.game.mobile.func.MainActivity
import com.minovex.game.mobile.func.journey.JourneyAwardsActivity
import com.minovex.game.mobile.func.setting.SettingActivity

class MainActivityClickHandler(val activity: MainActivity, val action: Int) : Function1<View, Unit> {
    override fun invoke(originView: View) {
        when (action) {
            0 -> {
                val noFlag = MainActivity.DEFAULT_INDEX
                // The stored reminder, the red dot and the in-memory unread flag are all cleared
                // together before settings opens, so they stay in step.
                PrefsStore.setBoolean("AI_REMIND_SETTING", false)
                activity.mainBinding.settingRedDot.visibility = View.GONE
                activity.settingUnRead = false
                activity.startActivity(Intent(activity, SettingActivity::class.java))
            }
            1 -> {
                val noFlag = MainActivity.DEFAULT_INDEX
                activity.startActivity(Intent(activity, JourneyAwardsActivity::class.java))
            }
            else -> {
                val noFlag = MainActivity.DEFAULT_INDEX
                PrefsStore.setBoolean("", false)
                activity.rankEditView.show(0)
            }
        }
    }
}
