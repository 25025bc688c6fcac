/*
 * Checks the network once per call. Each offline call adds to the consecutive offline count in
 * OfflineUtils, and the no-connection dialog opens only when OfflineUtils allows it. Going online
 * dismisses that dialog and resets the count.
 */
package com.minovex.game.mobile.utils

import com.minovex.game.mobile.utils.OfflineUtils as NetworkUtil

import androidx.appcompat.app.AppCompatActivity
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import app.dialog.action.BaseDialog
import app.dialog.action.DialogFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shows the no-connection dialog while offline and dismisses it once the network is back.
 */
suspend fun AppCompatActivity.checkNetworkJob() {
    if (NetworkUtil.isOffline(this)) {
        // 弹出提示
        NetworkUtil.addConsecutiveOfflineTimes()
        if (NetworkUtil.shouldShowNoConnectDialog()) {
            // Dialog work must run on the main thread, so the suspend call switches there.
            withContext(Dispatchers.Main) {
                // A new dialog replaces the stored one when none is stored or no BaseDialog is
                // showing, so one already open is not stacked.
                if (NetworkUtil.offlineDialog == null || !BaseDialog.isShow) {
                    val puzzle = this@checkNetworkJob is PuzzleNormalActivity
                    NetworkUtil.offlineDialog =
                        DialogFactory.getNoConnectDialog(this@checkNetworkJob, puzzle)
                    NetworkUtil.offlineDialog?.show()
                }
            }
        }
    } else {
        NetworkUtil.offlineDialog?.dismiss()
        NetworkUtil.offlineDialog = null
        NetworkUtil.resetConsecutiveOfflineTimes()
    }
}
