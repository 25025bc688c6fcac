/*
 * Runs one deferred task on the difficulty-choose screen, selected by an integer code. Code 7
 * hands code 0 to a background pool. Code 0 reads the stage and recommendation data from the
 * database, then posts code 2 to the UI thread to show the play button and bind the stage. The
 * other codes adjust layout sizes, show or hide guide views, and report load failures, all by
 * writing activity fields and bindings.
 */
package app.difficulty

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import anim.AnimUtils
import app.base.PrefsStore
import app.collection.DatabaseManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.func.difficultyChoose.DifficultyChooseActivity
import com.minovex.game.mobile.func.game.bean.GlobalState
import com.minovex.game.mobile.utils.InstallDaysUtils
import com.minovex.game.mobile.utils.ScreenUtils
import com.minovex.game.mobile.utils.ThreadPools
import com.minovex.game.mobile.widget.BezierInterpolator
import com.minovex.game.mobile.widget.IToast
import app.res.DimenRes
import app.res.StringResources

class DifficultyChooseRunnable(val activity: DifficultyChooseActivity, val action: Int) : Runnable {
    override fun run() {
        when (action) {
            5 -> activity.binding.guideCard.visibility =
                View.VISIBLE
            8 -> {
                // 大屏幕给预留空间
                if (activity.binding.diffPic.getWidth() > ScreenUtils.getScreenHeight(
                        activity
                    ) * 0.52
                ) {
                    // 底部区域不够高时，把图片缩小，下方区域向上扩展
                    if (activity.binding.diffBottomPart.getHeight() < activity.resources.getDimension(
                            DimenRes.dp_180
                        )
                    ) {
                        // For example, with a screen height of 2000 the check above needs a
                        // picture wider than 1040. A short bottom area then gives a 700 by 700
                        // picture, with the bottom part taking 44% of the height. Otherwise the
                        // picture is 920 by 920.
                        activity.binding.diffPic.getLayoutParams().width =
                            (ScreenUtils.getScreenHeight(activity) * 0.35).toInt()
                        activity.binding.diffPic.getLayoutParams().height =
                            (ScreenUtils.getScreenHeight(activity) * 0.35).toInt()
                        val childParams =
                            activity.binding.diffBottomPart.getLayoutParams() as ConstraintLayout.LayoutParams
                        childParams.matchConstraintPercentHeight = 0.44f
                    } else {
                        activity.binding.diffPic.getLayoutParams().width =
                            (ScreenUtils.getScreenHeight(activity) * 0.46).toInt()
                        activity.binding.diffPic.getLayoutParams().height =
                            (ScreenUtils.getScreenHeight(activity) * 0.46).toInt()
                    }
                    // Both branches reduce the play button's bottom margin to dp_10.
                    val buttonParams = activity.binding.playBtn.getLayoutParams() as ConstraintLayout.LayoutParams
                    buttonParams.bottomMargin =
                        activity.resources.getDimensionPixelSize(DimenRes.dp_10)
                }
            }

            2 -> {
                try {
                    // Binding failures are recorded rather than thrown, so the runnable still
                    // completes on the UI thread.
                    activity.binding.playBtn.setVisibility(View.VISIBLE)
                    activity.bindStageEntity(activity.stageEntity)
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
            3 -> activity.binding.layoutShare.firstGuideFl.visibility = View.GONE
            // Database queries in code 0 run on the global pool instead of the main thread.
            7 -> ThreadPools.getInstance().globalThreadPool.execute(
                DifficultyChooseRunnable(
                    activity, 0
                )
            )
            0 -> {
                // stageEntity must be loaded first, because every check below reads it.
                activity.stageEntity =
                    DatabaseManager.getInstance().stageDao
                        .getStage(activity.imgId)
                // The larger-split recommendation needs all of these: an unplayed stage, the guide
                // flag still on, at least 5 stages at the default divide count and none at other
                // counts, and 3 or more install days.
                if (!activity.stageEntity.has_played && PrefsStore.getBoolean(
                        "SHOW_BIGGER_DIVIDE_GUIDE",
                        true
                    )
                ) {
                    val cols = if (ScreenUtils.isPad(activity)) 10 else 8
                    val default = DatabaseManager.getInstance().stageDao
                        .getDefaultDivideCount(cols)
                    val other = DatabaseManager.getInstance().stageDao
                        .getOtherDivideCount(cols)
                    if (default >= 5 && other == 0) {
                        if (InstallDaysUtils.getInstallDays() >= 3) {
                            activity.fromRecommend =
                                ScreenUtils.isPad(activity) || cols < 10
                            activity.collectionId = if (ScreenUtils.isPad(activity)) "144" else "100"
                        }
                    }
                }

                val allowRecommended: Boolean =
                    PrefsStore.getBoolean("SHOW_BIGGER_DIVIDE_GUIDE", true)

                // This second path is skipped when the first one set fromRecommend.
                if (!activity.stageEntity.has_played && !activity.fromRecommend) {
                    if (allowRecommended) {
                        val totalCompleted =
                            DatabaseManager.getInstance().stageDao
                                .getFinishedCount()
                        val totalInProgress =
                            DatabaseManager.getInstance().stageDao
                                .getInProgressCount()
                        // This applies only when exactly one stage is finished and none are in
                        // progress.
                        if (totalCompleted == 1 && totalInProgress <= 0) {
                            val stage =
                                DatabaseManager.getInstance().stageDao
                                    .getOneCompleteStage()

                            if (stage != null && stage.sideLength >= 6 && stage.sideLength <= 10) {
                                val second: Int
                                // Integer division truncates. For example, costTime 199999 gives
                                // 199, which is below 200, so a side length of 6 selects "64".
                                second = (stage.costTime / 1000)
                                // Side lengths 7 and 9 pass the range check but match no branch,
                                // so nothing is set for them.
                                if (stage.sideLength == 6) {
                                    if (second < 200) {
                                        activity.collectionId = "64"
                                        activity.fromRemotePush = true
                                    }
                                } else if (stage.sideLength == 8) {
                                    if (second < 600) {
                                        activity.collectionId = "100"
                                        activity.fromRemotePush = true
                                    }
                                } else if (stage.sideLength == 10) {
                                    if (second < 800) {
                                        activity.collectionId = "144"
                                        activity.fromRemotePush = true
                                    }
                                }
                            }
                        }
                    }
                }

                activity.stageBasicEntity =
                    DatabaseManager.getInstance().stageDao
                        .lastPlayedEntity
                // Posting is skipped for a destroyed activity, so code 2 never touches its views.
                if (!activity.isDestroyed) {
                    activity.runOnUiThread(
                        DifficultyChooseRunnable(
                            activity,
                            2
                        )
                    )
                }
            }
            1 -> activity.binding.layoutShare.firstGuideFl.visibility = View.GONE
            10 -> {
                // Code 10 always clears the loading state and shows the toast only when the screen
                // was not left with back.
                if (!activity.isDestroyedByPressBack) {
                    IToast.showLong(StringResources.connect_error)
                }
                activity.setLoadingState(false)
            }

            4 -> activity.autoPlayEnabled = false
            // The share guide is shown at most once: not opened from a share, never shown before,
            // and with more than 4 finishes, so 5 or more. The flag is saved as soon as the fade
            // starts.
            9 -> if (!DifficultyChooseActivity.fromShare && !PrefsStore.getBoolean(
                    "SP_EVER_GUIDE_SHARE_PIC",
                    false
                ) && GlobalState.everFinishCount > 4
            ) {
                activity.binding.layoutShare.firstGuideFl.alpha = 0f
                activity.binding.layoutShare.firstGuideFl.visibility = View.VISIBLE
                AnimUtils.animateAlpha(activity.binding.layoutShare.firstGuideFl, 1f, 200)
                    .setInterpolator(BezierInterpolator.easeOut()).start()
                PrefsStore.setBoolean(
                    "SP_EVER_GUIDE_SHARE_PIC",
                    true
                )
                // The overlay gets code 0 (dismiss only) and the share button gets code 1 (dismiss
                // and share).
                activity.binding.layoutShare.firstGuideFl.setOnClickListener(
                    DifficultyChooseClickListener(activity, 0)
                )
                activity.binding.layoutShare.shareBtn.setOnClickListener(
                    DifficultyChooseClickListener(activity, 1)
                )
            }

            else -> if (activity.isLoadingVisible) {
                // Reached for any unlisted code, such as 6. Unlike code 10, it acts only while the
                // loading view is visible.
                if (!activity.isDestroyedByPressBack) {
                    IToast.showLong(StringResources.connect_error)
                }
                activity.setLoadingState(false)
            }
        }
    }
}
