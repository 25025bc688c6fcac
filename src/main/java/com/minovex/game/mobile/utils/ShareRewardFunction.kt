/*
 * Wraps a list as a one-argument function whose behaviour is fixed by mode. Mode 0 returns the
 * list. Mode 1 reports each DownloadShareBean as a shared event. Mode 2 stores each
 * JigsawPieceView's index as the current puzzle's debugPieceOrder. Any other mode tests whether
 * the argument is in the list.
 */
package com.minovex.game.mobile.utils

import app.base.PrefsStore
import app.game.JigsawPieceView
import app.grid.GameSession
import app.grid.PuzzleGame
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.retrofit.bean.DownloadShareBean
import log.Logger2 as AppLogger
import share.UserInfo2
import com.minovex.game.mobile.utils.EventReporter.sendSharedEvent

class ShareRewardFunction(
    val list: List<Any>,
    val mode: Int
): Function1<Any, Any> {

    override fun invoke(p1: Any): Any {
        return when (mode) {
            0 -> list
            1 -> {
                // The flag is set before the loop, so it stays set even when a cast fails. In that
                // case the exception is recorded and the remaining items are skipped.
                PrefsStore.setBoolean("SP_HAS_SHOW_ADD_BE_SHARED_GEMS", true)
                // The try expression is the branch's value, so mode 1 returns Unit.
                try {
                    list.forEach {
                        val result = it as DownloadShareBean
                        val userInfo2 = UserInfo2()
                        userInfo2.type = result.share_content.type
                        userInfo2.id = result.share_content.id
                        userInfo2.gem = result.share_content.gem_val
                        userInfo2.luid = result.be_share_user.luid
                        userInfo2.name = result.be_share_user.name
                        userInfo2.shareTime = result.be_share_time
                        sendSharedEvent(userInfo2, true)
                    }
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
            2 -> {
                // A controller that is not a PuzzleGame throws ClassCastException here, and this
                // branch does not catch it.
                val puzzleGame = GameSession.getInstance().gameController as PuzzleGame
                val timeEndListener =
                    list.map { (it as JigsawPieceView).getIndex(puzzleGame.gridWidth) }
                    puzzleGame.debugPieceOrder = timeEndListener
                AppLogger.e("alexreeddsawedsa",timeEndListener.toString())
                Unit
            }
            else -> list.contains(p1)
        }
    }
}
