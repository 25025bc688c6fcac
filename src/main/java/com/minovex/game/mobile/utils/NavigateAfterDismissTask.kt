/*
 * Runs after a pre-ad dialog to open a follow-up screen and then dismiss the dialog. Type 0 opens
 * the rank detail screen only if a current rank exists, choosing the promotion-style activity when
 * RankManager's uiType matches the promote view type. Any other type moves MainActivity to index 2
 * when a journey is active. The dialog is dismissed in both branches, whether or not navigation
 * happened.
 */
package com.minovex.game.mobile.utils

import android.content.Intent
import app.dailytask.PreAdDialog
import app.journey.JourneyManager
import app.rank.RankViewType
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.func.MainActivity
import com.minovex.game.mobile.func.rank.RankDetailActivity
import com.minovex.game.mobile.func.rank.RankManager
import com.minovex.game.mobile.func.rank.newStyle.RankPromotionDetailNewStyleActivity

class NavigateAfterDismissTask(
    val activity: BaseActivity,
    val dialog: PreAdDialog,
    val type: Int
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                if (RankManager.hasCurrentRANK()) {
                    val intent = Intent(activity, if (RankManager.uiType == RankViewType.PTOMOTE.viewType)  {
                        RankPromotionDetailNewStyleActivity::class.java
                    } else {
                        RankDetailActivity::class.java
                    })
                    activity.startActivity(intent)
                }
                dialog.dismiss()
            }
            else -> {
                if (JourneyManager.hasCurrentJourney()) {
                    // This cast throws unless the task was built with a MainActivity; the check
                    // only applies when a journey exists.
                    val mainActivity = activity as MainActivity
                    mainActivity.setCurrentIndex(2, false, true)
                }
                dialog.dismiss()
            }
        }
    }

}
