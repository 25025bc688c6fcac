/*
 * Dispatches one UI action on the difficulty-choose screen, picked by the integer code fixed at
 * construction. Codes 0 to 4 handle a progress-bar tick, the edit-label toggle, the start click,
 * back and share. Any other code, including the 5 set by the Boolean constructor, treats the
 * argument as a load result. On success it picks the puzzle background and animates the screen
 * into the game's layout. All state lives on the activity, whose fields and bindings each branch
 * reads and writes directly.
 */
package app.difficulty

import android.view.View
import androidx.core.content.ContextCompat
import anim.AnimUtils
import app.base.PrefsStore
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.func.difficultyChoose.DifficultyChooseActivity
import com.minovex.game.mobile.utils.DebugInfoHelper
import com.minovex.game.mobile.utils.EventUtil
import app.config2.AppPreferences
import app.config2.GameConfigManager
import app.dialog.action.DialogFactory
import app.effect.ThemeSelectAbility
import app.grid.GameSession
import app.grid.PuzzleGame
import app.res.StringResources

class DifficultyChooseCallback(val activity: DifficultyChooseActivity, val action: Int) :
    Function1<Any?, Unit> {

    // 布尔参数只用于区分构造方法，固定为加载结果回调
    constructor(activity: DifficultyChooseActivity, flag: Boolean) : this(activity, 5)

    override operator fun invoke(p1: Any?) {
        when (action) {
            4 -> activity.sharePuzzle()
            2 -> {
                // A start click is ignored while the loading view is visible, so nothing below
                // runs during a load.
                if (activity.isLoadingVisible) {
                    return
                }

                try {
                    // Every slot of divideArray is cleared before leaving. An exception is only
                    // reported to Crashlytics and not rethrown, so the start flow still continues.
                    for (i: Int in activity.divideArray.indices) {
                        activity.divideArray[i] =
                            null
                    }
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }

                activity.stopShimmer()
                try {
                    // A failed scroll is only printed, so it cannot block entering the game.
                    activity.binding.difChooseRv.smoothScrollToPosition(activity.selectedIndex)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Choosing an entry before defaultIndex clears the large-split recommendation flag
                // through markRecommendLargeSplit(false).
                if (activity.selectedIndex < activity.defaultIndex) {
                    AppPreferences.markRecommendLargeSplit(false)
                }
                EventUtil.sendDiffChooseStartClick2(
                    activity.difficultyChooseBeans[activity
                        .selectedIndex].allPiecesCount
                )
                // The first argument is true when the play button's displayed text equals the
                // continue string, so it depends on the label shown rather than on stage data.
                EventUtil.sendDiffChooseStartClick(
                    activity.binding.playBtn.tvPositive().text == activity.resources.getString(StringResources.str_continue),
                    activity.imgId
                )
                val cols = activity.difficultyChooseBeans[activity
                    .selectedIndex].slideWidth
                // The game starts directly only for an unfinished stage whose stored side length
                // is unset (0 or below) or equals the chosen slideWidth. For example, stored 8
                // with chosen 8 starts directly, while stored 6 with chosen 8, or any completed
                // stage, goes through the dialog.
                if (!activity.stageEntity.isCompleted && (activity.stageEntity.sideLength <= 0 || activity.stageEntity.sideLength == cols)) {
                    activity.enterGameProgress()
                    return
                }
                // The dialog's callback is the only route into the game on this path.
                DialogFactory.showChangeSplitDialog(activity, activity.stageEntity) {
                    activity.enterGameProgress()
                }
            }
            3 -> activity.onBackPressed()
            1 -> {
                // loaded flips on each call, and the label text is set to match the new state.
                if (activity.loaded) {
                    activity.loaded = false
                    activity.binding.editPuzzle.text = "非编辑状态"
                } else {
                    activity.loaded = true
                    activity.binding.editPuzzle.text = "编辑状态"
                }
            }
            0 -> {
                // Each tick adds 5 while progress is at most 80, so the bar tops out at 85. For
                // example, 80 becomes 85, and the next tick sees 85 and disposes progressDispose
                // to stop further ticks.
                if (activity.binding.sloganProgressBar.progress <= 80) {
                    activity.binding.sloganProgressBar.progress += 5
                } else {
                    activity.progressDispose.dispose()
                }
            }
            else -> {
                // p1 must be a Boolean here, otherwise the cast throws. False means the load
                // failed, so only the loading state is cleared.
                if (!(p1 as Boolean)) {
                    activity.setLoadingState(false)
                } else {
                    activity.binding.sloganProgressBar.progress = 100
                    // When the screen was left with back, the bar is still filled but no
                    // transition is started.
                    if (!activity.isDestroyedByPressBack) {
                        var bgTheme =
                            PrefsStore.getInt("SP_GAME_THEME_BG", -1)
                        if (bgTheme < 0) {
                            bgTheme = GameConfigManager.gameConfigEntity.puzzleBackgroundIndex
                            if (bgTheme < 0 || bgTheme >= ThemeSelectAbility.themeIds.size) {
                                bgTheme = 0
                            }
                            PrefsStore.setInt(
                                "SP_GAME_THEME_BG",
                                bgTheme
                            )
                        }
                        // A stored index can exceed the current themeIds size. It is reset to 0
                        // for this use only and is not written back.
                        if (bgTheme >= ThemeSelectAbility.themeIds.size) {
                            bgTheme = 0
                        }

                        try {
                            // Indices 0, 3 and 6 upward are applied as color resources, and the
                            // rest as background drawables. A resource mismatch is caught and
                            // reported.
                            if (bgTheme == 0 || bgTheme == 3 || bgTheme >= 6) {
                                activity.binding.toPuzzleFl
                                    .setBackgroundColor(
                                        ContextCompat.getColor(
                                            activity.context,
                                            ThemeSelectAbility.themeIds
                                                .get(
                                                    bgTheme
                                                )
                                        )
                                    )
                            } else {
                                activity.binding.toPuzzleFl
                                    .setBackgroundResource(
                                        ThemeSelectAbility.themeIds
                                            .get(bgTheme)
                                    )
                            }
                        } catch (e: Exception) {
                            FirebaseCrashlytics.getInstance().recordException(e)
                        }
                        // The overlay is made visible at alpha 0 so the fade below can bring it
                        // in.
                        activity.binding.toPuzzleFl.alpha = 0f
                        activity.binding.toPuzzleFl.visibility =
                            View.VISIBLE
                        val game =
                            GameSession.getInstance().gameController
                        if (game is PuzzleGame) {
                            val imageRealWidth: Float =
                                (game.screenAdapter.imageRealWidth * 1.0f)
                            // firstScale matches the picture to the game's image width. For
                            // example, 900 / 600 = 1.5. Scaling about the view's default center
                            // pivot moves the top edge up by (1.5 - 1) * 600 / 2 = 150 for a
                            // height of 600. With topMargin 100 and top 200, translationY = 100 +
                            // 150 - 200 = 50, which puts the scaled top at topMargin.
                            val firstScale =
                                (imageRealWidth / activity.binding.diffPic.getWidth())
                            val translationPre =
                                (game.screenAdapter.topMargin + (firstScale - 1) * activity.binding.diffPic.getHeight() / 2.0f)
                            val translationY: Float =
                                translationPre - activity.binding.diffPic.getTop()
                            // Only this animation carries PuzzleLaunchAnimListener. All six
                            // animations run 600 ms, so they finish together.
                            AnimUtils.startAnimator(
                                activity.binding.diffBottomPart.animate()
                                    .translationY(activity.binding.diffBottomPart.getHeight()
                                        .toFloat())
                                    .setListener(
                                        PuzzleLaunchAnimListener(
                                            activity
                                        )
                                    )
                                    .setDuration(600)
                            ) // 底部的slogan隐藏
                            AnimUtils.startAnimator(
                                activity.binding.diffTitle.animate().alpha(0f).setDuration(600)
                            ) // 标题文字消失
                            AnimUtils.startAnimator(
                                activity.binding.diffPic.animate().scaleX(firstScale)
                                    .scaleY(firstScale).translationY(translationY)
                                    .alpha(0f).setDuration(600)
                            )
                            AnimUtils.startAnimator(
                                AnimUtils.animateAlpha(
                                    activity.binding.toPuzzleFl,
                                    1f,
                                    600
                                )
                            )
                            AnimUtils.startAnimator(
                                activity.binding.backBtn.animate().alpha(0f).setDuration(600)
                            ) // 返回按钮也隐藏
                            AnimUtils.startAnimator(
                                activity.binding.shareBtn.animate().alpha(0f).setDuration(600)
                            ) // 分享按钮也淡出
                        } else {
                            DebugInfoHelper.isShowDebugInfo()
                        }
                    }
                }
            }
        }
    }
}
