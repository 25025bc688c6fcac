/*
 * Handles the two buttons of RankChallengeStartDialog. Type 0 marks the player as joined, fades
 * the dialog out and opens the promotion detail screen after a short delay. Any other type logs a
 * close click, fades the dialog out and posts an InstallUtils event on the default EventBus.
 */
package animation

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.data.InstallUtils
import app.rank.RankViewType
import com.minovex.game.mobile.func.rank.RankManager
import com.minovex.game.mobile.func.rank.newStyle.RankPromotionDetailNewStyleActivity
import com.minovex.game.mobile.utils.EventReporter as Analytics
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DialogClickAction(
    private val dialog: RankChallengeStartDialog,
    private val type: Int,
) : (View) -> Unit {

    override fun invoke(v: View) {
        when (type) {

            0 -> {
                Analytics.sendEventBtnClick("participant_challenge_btn", "challenge_start_dlg")
                RankManager.join = true
                // The launch runs in the activity's lifecycle scope, so the pending screen start
                // is cancelled if the activity is destroyed first. The 300 ms delay matches the
                // dialog's 300 ms fade-out.
                dialog.activity.lifecycleScope.launch {
                    delay(300)
                    val activity = dialog.activity
                    RankManager.uiType
                    RankViewType.PTOMOTE.viewType
                    val intent = Intent(activity, RankPromotionDetailNewStyleActivity::class.java)
                    dialog.activity.startActivity(intent)
                }

                // dismissOwn only starts the fade; the real dismiss happens when the fade ends,
                // through DialogAnimRunnable type 0.
                dialog.dismissOwn()
            }

            else -> {
                Analytics.sendEventBtnClick("close_btn", "challenge_start_dlg")
                dialog.dismissOwn()
                EventBus.getDefault().post(InstallUtils())
            }
        }
    }
}
