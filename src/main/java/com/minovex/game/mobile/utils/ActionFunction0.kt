package com.minovex.game.mobile.utils

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.data.entity.StageEntity
import app.dailytask.GalviViaDialog
import com.minovex.game.mobile.func.game.bean.journey.JourneyPlayInfo
import kotlinx.coroutines.launch
import share.ShareHelper
import com.minovex.game.mobile.retrofit.bean.DownloadShareBean

/**
 * Runs one of several captured actions, chosen by [kind].
 */
internal class ActionFunction0(
    private val p1: Any?,
    private val kind: Int,
    private val p2: Any?,
    private val p3: Any?
) : () -> Unit {

    override fun invoke() {
        // Each branch casts p1 to p3 to the types it expects, so a kind that doesn't match its
        // arguments throws ClassCastException. Both branches return Unit, and any other kind
        // does nothing.
        when (kind) {
            0 -> {
                val activity = p1 as BaseActivity
                val stage = p2 as StageEntity
                val playInfo = p3 as JourneyPlayInfo?
                // The job runs in the activity's lifecycle scope and is cancelled when the
                // activity is destroyed.
                activity.lifecycleScope.launch {
                    enterGameStart(activity, stage, playInfo)
                }
                Unit
            }

            2 -> {
                val successUidList = p1 as List<DownloadShareBean>
                val activity = p2 as AppCompatActivity
                val finishCallback = p3 as () -> Unit
                // Each successful uid earns 300 gems, so 3 uids give 900. An empty list adds 0 but
                // still shows the dialog.
                val rewardCount = successUidList.size * 300
                UserWallet.addGem(rewardCount)
                // finishCallback runs 1 s later on the main handler, after the dialog has been
                // shown.
                MyApplication.mainHandler.postDelayed({ finishCallback() }, 1000L)
                GalviViaDialog.newInstance(rewardCount).showOwnerDialog(activity as BaseActivity)
                ShareHelper.saveAwardedShareInfo(successUidList)
                Unit
            }

            else -> Unit
        }
    }
}
