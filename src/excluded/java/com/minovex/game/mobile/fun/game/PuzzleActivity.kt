/*
 * Runs the jigsaw game screen. It adopts the shared game controller from GameManager, binds the
 * board, the horizontal piece strip and the tool buttons, and turns touches on the zoom layout
 * into picking, dragging, rotating and dropping pieces. Sweep, hint, edge mode, peek, multi-choose
 * and theme all check isInteractionBlocked first, which reads the shared rotatingPiece,
 * pendingPiece, sweep and touchPiece state. Completion arrives as a PuzzleCompleteEvent over
 * EventBus: the board is locked, recommendation cards are built, and the replay and end screen
 * follow through posted tasks. Interstitial, banner and rewarded ads are gated around the start,
 * exit and end of a game, and initGame must run before any other handler.
 */
package com.minovex.game.mobile.`fun`.game

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.abtest.AbTestManager
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.bean.EnterGameType
import com.minovex.game.mobile.data.entity.StageEntity
import com.minovex.game.mobile.`fun`.game.bean.GamePicModeEnum
import com.minovex.game.mobile.`fun`.game.bean.GamePicModeInfoUtil
import com.minovex.game.mobile.`fun`.game.bean.GemInfoCompleteGame
import com.minovex.game.mobile.`fun`.game.bean.GlobalState
import com.minovex.game.mobile.`fun`.game.bean.HintPieceInfo
import com.minovex.game.mobile.`fun`.game.bean.RemainPiecesInfo
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean
import com.minovex.game.mobile.widget.BounceEdgeEffectFactoryHorizontal
import com.minovex.game.mobile.widget.CommonDialog
import com.minovex.game.mobile.widget.CommonGuideDialog
import com.minovex.game.mobile.widget.MultiChooseAbsView
import com.minovex.game.mobile.widget.ResponsiveScrollView
import com.minovex.game.mobile.widget.SeePicView
import com.minovex.game.mobile.widget.bottomtab.RubikTextView
import com.minovex.game.mobile.zoom.JigsawZoomLayout

import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import ext.ads.core.helper.AdHelper
import ext.base.app.main.AppSession
import ext.base.app.main.anim.EndActionWrapper
import ext.base.app.main.behavior.BehaviorRecorder
import ext.base.app.main.data.AppDatabase
import ext.base.app.main.data.DownloadingPics
import ext.base.app.main.data.EventPuzzleLoader
import ext.base.app.main.events.BackGuideEvent
import ext.base.app.main.events.CloseGameEvent
import ext.base.app.main.events.EdgeOffEvent
import ext.base.app.main.events.EncourageEvent
import ext.base.app.main.events.MultiChooseEvent
import ext.base.app.main.events.PicUnlockEvent
import ext.base.app.main.events.PuzzleCompleteEvent
import ext.base.app.main.events.ThemeChangedEvent
import ext.base.app.main.network.ApiClient
import ext.base.app.main.network.api.PuzzleApi
import ext.base.app.main.page.dialog.LoadingDialog
import ext.base.app.main.page.dialog.SweepGuideDialog
import ext.base.app.main.page.game.AfterSkipTask
import ext.base.app.main.page.game.BehaviorSaveTask
import ext.base.app.main.page.game.BoundsHelper
import ext.base.app.main.page.game.ChooseNextTask
import ext.base.app.main.page.game.CompleteAnimEndTask
import ext.base.app.main.page.game.CompleteShowTask
import ext.base.app.main.page.game.ConfettiTask
import ext.base.app.main.page.game.CoverTouchListener
import ext.base.app.main.page.game.DelayedBannerTask
import ext.base.app.main.page.game.DisabledTouchListener
import ext.base.app.main.page.game.DrawableConsumer
import ext.base.app.main.page.game.EventPuzzlesCallback
import ext.base.app.main.page.game.EventRecommendSource
import ext.base.app.main.page.game.FirstGuideView
import ext.base.app.main.page.game.GemAfterAdTask
import ext.base.app.main.page.game.GuideInfo
import ext.base.app.main.page.game.GuideView
import ext.base.app.main.page.game.HintPollTask
import ext.base.app.main.page.game.HintRewardCallback
import ext.base.app.main.page.game.IgnoreErrorConsumer
import ext.base.app.main.page.game.InterstitialShowTask
import ext.base.app.main.page.game.MultiButtonHideAction
import ext.base.app.main.page.game.MultiButtonShowAction
import ext.base.app.main.page.game.NoResponseClickListener
import ext.base.app.main.page.game.NoTouchListener
import ext.base.app.main.page.game.PieceAdapter
import ext.base.app.main.page.game.PieceInitTask
import ext.base.app.main.page.game.PieceView
import ext.base.app.main.page.game.RecommendCacheAction
import ext.base.app.main.page.game.RecommendConsumer
import ext.base.app.main.page.game.RecommendErrorConsumer
import ext.base.app.main.page.game.RecommendFailConsumer
import ext.base.app.main.page.game.RecommendLoadedConsumer
import ext.base.app.main.page.game.RecommendScrollEndListener
import ext.base.app.main.page.game.RecyclerTouchListener
import ext.base.app.main.page.game.ReplayEndAction
import ext.base.app.main.page.game.ReplayParams
import ext.base.app.main.page.game.RotateCounter
import ext.base.app.main.page.game.RotateFinishTask
import ext.base.app.main.page.game.SeePicCloseListener
import ext.base.app.main.page.game.SeePicHideAction
import ext.base.app.main.page.game.SkipEndAction
import ext.base.app.main.page.game.SweepFinishTask
import ext.base.app.main.page.game.SweepGuideAction
import ext.base.app.main.page.game.SweepInterpolator
import ext.base.app.main.page.game.SweepPieceListener
import ext.base.app.main.page.game.SweepSetListener
import ext.base.app.main.page.game.ThemeDrawableCallable
import ext.base.app.main.page.game.core.DeviceInfo
import ext.base.app.main.page.game.core.GameController
import ext.base.app.main.page.game.core.GameManager
import ext.base.app.main.page.game.core.HidePieceAction
import ext.base.app.main.page.game.core.HideSingleAction
import ext.base.app.main.page.game.core.ShowPieceEndAction
import ext.base.app.main.page.game.core.ShowPieceStartAction
import ext.base.app.main.page.game.dialog.GemRewardDialog
import ext.base.app.main.page.game.dialog.ThemeDialog
import ext.base.app.main.page.gem.GemUtil
import ext.base.app.main.page.recommend.RecommendHolder
import ext.base.app.main.page.vip.VipManager
import ext.base.app.main.replay.ReplayConfig
import ext.base.app.main.rx.RetryWithDelay
import ext.base.app.main.sound.EdgeOffSound
import ext.base.app.main.sound.EdgeOnSound
import ext.base.app.main.sound.HintSound
import ext.base.app.main.sound.RotateSound
import ext.base.app.main.sound.SoundManager
import ext.base.app.main.ui.click.DebounceClickListener
import ext.base.app.main.ui.share.RemoveWatermarkAction
import ext.base.app.main.ui.share.ShareDialogCloseAction
import ext.base.app.main.ui.share.ShareDialogDismissAction
import ext.base.app.main.ui.share.ShareNowAction
import ext.base.app.main.ui.share.ShareState
import ext.base.app.main.ui.share.WatermarkRewardAction
import ext.base.app.main.util.AdUtil
import ext.base.app.main.util.AttributionUtil
import ext.base.app.main.util.EventUtil
import ext.base.app.main.util.GameSource
import ext.base.app.main.util.GameStartLogTask
import ext.base.app.main.util.RecommendLogUtil
import ext.base.app.main.util.SaveUserTask
import ext.base.app.main.util.ScreenUtil
import ext.base.app.main.util.ShareImageUtil
import ext.base.app.main.util.TaskExecutors
import ext.base.app.main.util.TraceUtil
import ext.base.app.main.util.UserUtil
import ext.base.sdk.common.AdCallback
import ext.base.sdk.common.util.CommonUtil
import ext.base.storage.prefs.Prefs
import ext.logger.core.Logger
import ext.stats.callback.ResultDispatcher
import ext.stats.core.Analytics
import ext.stats.core.events.AnimationEvent
import ext.stats.core.events.ExceptionEvent
import ext.stats.core.events.GameStartEvent
import ext.stats.core.events.PropUseEvent
import ext.stats.core.events.SharePicEvent
import ext.stats.core.events.SweepEvent
import ext.stats.core.events.ZoomEvent

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import jigsaw.puzzle.game.banana.R

import nl.dionsegijn.konfetti.xml.KonfettiView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

class PuzzleActivity : BaseActivity() {

    /**
     * Each helper takes the activity as an argument and works only through its fields, so a call
     * only makes sense on an instance whose initGame has bound the views and the controller.
     */
    companion object {
        /**
         * Set in initGame and cleared in onDestroy, so with two instances it reflects whichever
         * ran last.
         */
        @JvmStatic
        var isRunning = false

        /**
         * Sends every sweepable board piece back toward the strip in one 500 ms batch. Each piece
         * slides to its future slot, shrinks to strip size and disappears as it reaches the strip,
         * and SweepFinishTask runs once the slowest fade is done. The sweep button calls it.
         */
        @JvmStatic
        fun sweepPieces(activity: PuzzleActivity) {
            // A running rotation, a piece being dragged from the strip, a held piece or a sweep
            // already in progress turns the call into a no-op, so no counters, events or
            // animations change.
            if (!activity.isInteractionBlocked()) {
                val controller = activity.gameController!!
                EventUtil.logButtonClick(controller.board, "sweep_btn", "game_scr", activity.stageEntity!!.gameId, null)
                // The controller decides which pieces are candidates. Its list is used as-is for
                // the counters just below, before the edge and hiding filter narrows it for the
                // animation.
                val list = controller.getSweepPieces()
                val size = list.size
                // index is both the loop counter over targets and each target's slot number after
                // offset, so targets keep their list order when they land in the strip.
                var index = 0
                // Only a non-empty sweep counts toward totalSweepCount. An empty one is logged as
                // a plain item-bar click.
                if (size > 0) {
                    controller.board.tagParams.totalSweepCount++
                    Logger.log(5, "tagParams", "totalSweepCount = " + controller.board.tagParams.totalSweepCount)
                    GamePicModeInfoUtil.addNormalEvent('l')
                } else {
                    GamePicModeInfoUtil.addLogicEvent(GamePicModeEnum.CLICK_ITEM_BAR, System.currentTimeMillis())
                }
                val adapter = activity.pieceAdapter
                val gameId = activity.stageEntity!!.gameId
                // firstVisible is read before anything moves, so every slot is computed against
                // the strip as it is scrolled now. The cast holds because initGame installs a
                // LinearLayoutManager on the strip.
                val firstVisible = (activity.pieceRecycler.layoutManager as LinearLayoutManager)
                    .findFirstVisibleItemPosition()
                // zoom and the board scale are read once, so every piece in this batch uses the
                // same conversion from screen pixels to layout units.
                val zoom = activity.zoomLayout!!.zoom
                val recycler: ViewGroup = activity.pieceRecycler
                val scale = controller.board.scale
                // Locks on the adapter so these list changes do not interleave with other code
                // synchronizing on the same adapter.
                synchronized(adapter) {
                    // If the controller returned candidates but the filter drops all of them, no
                    // animation runs, the finish task is posted with a delay of 0 and the event
                    // reports a chip count of 0.
                    if (list.size > 0) {
                        val targets = ArrayList<PieceView>()
                        for (i in list.indices) {
                            // In edge-only mode only edge pieces are swept. Pieces already fading
                            // out are skipped so they are not animated twice.
                            if ((!adapter.edgeOnly || list[i].isEdge) && !list[i].isHiding) {
                                targets.add(list[i])
                            }
                        }
                        // One ObjectAnimator per target is collected here, and all of them start
                        // together through a single AnimatorSet below.
                        val animators = ArrayList<Animator>()
                        val source = if (adapter.edgeOnly) adapter.edgePieces else adapter.allPieces
                        // offset is the number of list items from the first visible one to the
                        // end, so swept pieces are laid out after them. With no items it is forced
                        // to 0 rather than derived from the first-visible result.
                        var offset = source.size - firstVisible
                        // findFirstVisibleItemPosition returns -1 when the strip shows no item,
                        // which would otherwise give an offset of 1 for an empty list.
                        if (source.size == 0) {
                            offset = 0
                        }
                        // The strip's window position is the destination. Its y is the height
                        // every piece drops to, in the same window coordinates as each piece's
                        // location.
                        val recyclerLoc = IntArray(2)
                        recycler.getLocationInWindow(recyclerLoc)
                        // targetScale shrinks the piece to a dp_65 cell by undoing both the
                        // adapter scale and the board scale. endScale then divides by zoom as
                        // well.
                        val targetScale = recycler.context.resources
                            .getDimensionPixelSize(R.dimen.dp_65) * 1.0f / adapter.scale / scale
                        // maxFraction keeps the largest fade point across all targets, so the
                        // finish task waits for the slowest piece rather than the first.
                        var maxFraction = 0.0f
                        while (index < targets.size) {
                            val piece = targets[index]
                            val pieceLoc = IntArray(2)
                            // Window coordinates of a piece already include the zoom, which is why
                            // screen distances are divided by zoom further down.
                            piece.getLocationInWindow(pieceLoc)
                            // location of a rotated piece is its rotated corner, move it back to the top-left
                            val degree = piece.rotateDegree % 360
                            // The angle is reduced modulo 360 first, so a piece turned five times,
                            // to 450, takes the 90 branch. An angle that is not a multiple of 90
                            // matches no branch and keeps the reported location.
                            if (degree == 90) {
                                pieceLoc[0] -= piece.height
                            } else if (degree == 180) {
                                pieceLoc[0] -= piece.width
                                pieceLoc[1] -= piece.height
                            } else if (degree == 270) {
                                pieceLoc[1] -= piece.width
                            }
                            // Example: with offset 2, the third target (index 2) takes position 4,
                            // the last of the fixed dp_69 slots.
                            var position = offset + index
                            val targetX: Float
                            val pieceX: Int
                            // The first five slots sit at a fixed dp_69 pitch after a dp_8 margin,
                            // so position 2 lands at 2*dp_69 + dp_8. Later positions share the
                            // sweep area. That branch is only reached when offset + targets.size >
                            // 5, so its divisor is at least 1.
                            if (position < 5) {
                                val dimension = piece.context.resources.getDimension(R.dimen.dp_8)
                                targetX = position * piece.context.resources.getDimension(R.dimen.dp_69) + dimension
                                pieceX = pieceLoc[0]
                            } else {
                                val start = ScreenUtil.getSweepAreaStart(piece.context)
                                position -= 5
                                // Example: offset 3 with 4 targets gives positions 3..6. Positions
                                // 5 and 6 become 0 and 1 and land at start and start + start/2,
                                // because the divisor is 4+3-5 = 2.
                                targetX = position * ScreenUtil.getSweepAreaStart(piece.context) * 1.0f /
                                        (targets.size + offset - 5) + start
                                pieceX = pieceLoc[0]
                            }
                            // dx is how far the piece's left edge must travel, in screen pixels,
                            // to reach its slot. It is truncated to whole pixels before the zoom
                            // conversion.
                            val dx = (targetX - pieceX).toInt()
                            // dy is the screen distance from the piece's top down to the strip's
                            // top. A piece already below the strip's top gets a negative value and
                            // moves up.
                            val dy = (recyclerLoc[1] - pieceLoc[1]).toFloat()
                            // Alpha stays 1 until this fraction of the animation, then drops to 0
                            // within the next 0.01. Example: height 100, dy 400 and dp_8 = 16 px
                            // give (50+400)/(400+16+100) ≈ 0.87.
                            val fraction = (piece.height * 0.5f + dy) / (recyclerLoc[1] - pieceLoc[1] +
                                    piece.context.resources.getDimension(R.dimen.dp_8) + piece.height)
                            if (fraction > maxFraction) {
                                maxFraction = fraction
                            }
                            val keyframe = Keyframe.ofFloat(0.0f, 1.0f)
                            val keyframe1 = Keyframe.ofFloat(fraction, 1.0f)
                            val keyframe2 = Keyframe.ofFloat(fraction + 0.01f, 0.0f)
                            val keyframe3 = Keyframe.ofFloat(1.0f, 0.0f)
                            // Screen-pixel distances are divided by zoom because the piece is
                            // animated in the zoom layout's unscaled coordinates. For example, dx
                            // 300 px at zoom 1.5 becomes a translation of 200.
                            val holder = PropertyValuesHolder.ofFloat("translationX", 0.0f, dx / zoom)
                            // The vertical travel adds half the piece's height to the gap, so the
                            // piece ends half its own height below the strip's top edge. The sum
                            // is then divided by zoom like the horizontal travel.
                            val moveY = (recyclerLoc[1] - pieceLoc[1]).toFloat()
                            val holder1 = PropertyValuesHolder.ofFloat("translationY", 0.0f,
                                (piece.height * 0.5f + moveY) / zoom)
                            val holder2 = PropertyValuesHolder.ofKeyframe("alpha", keyframe, keyframe1,
                                keyframe2, keyframe3)
                            // Dividing by zoom again keeps the final on-screen size the same at
                            // any zoom. Example: a targetScale of 0.6 at zoom 1.5 gives an end
                            // scale of 0.4.
                            val endScale = targetScale / zoom
                            val animator = ObjectAnimator.ofPropertyValuesHolder(piece, holder, holder1, holder2,
                                PropertyValuesHolder.ofFloat("scaleX", 1.0f, endScale),
                                PropertyValuesHolder.ofFloat("scaleY", 1.0f, endScale))
                            // Every piece shares the 500 ms duration, and the finish-task delay
                            // below is computed from the same 500.
                            animator.duration = 500L
                            animator.interpolator = SweepInterpolator(adapter)
                            // Each piece gets its own end listener holding the adapter and that
                            // piece, while the set listener added below covers the batch as a
                            // whole.
                            animator.addListener(SweepPieceListener(adapter, piece))
                            animators.add(animator)
                            index++
                        }
                        // No start delays are used. All pieces move at once, and only their
                        // individual fraction keyframes decide when each one disappears.
                        val set = AnimatorSet()
                        set.playTogether(animators)
                        set.addListener(SweepSetListener(adapter))
                        set.start()
                        // The finish task is posted once the slowest piece has faded, capped at
                        // the full 500 ms. A maxFraction of 0.87 posts it after 435 ms.
                        val delayFraction = if (maxFraction > 1.0f) 1.0f else maxFraction
                        MyApplication.mainHandler.postDelayed(SweepFinishTask(adapter), (delayFraction * 500.0f).toLong())
                        // The chip count sent is the filtered target count, which can be smaller
                        // than the candidate list that decided whether totalSweepCount grew.
                        val count = targets.size
                        val event = SweepEvent()
                        event.params.putInt("sweep_chip_num", count)
                        event.params.putString("game_id", gameId)
                        event.params.putString("source", "game_scr")
                        // Analytics failures, including out-of-memory, are swallowed so sending an
                        // event never interrupts play.
                        try {
                            event.send()
                        } catch (e: Exception) {
                        } catch (e: OutOfMemoryError) {
                        }
                    }
                    // The count refresh runs even when nothing was swept.
                    adapter.notifyCountChanged()
                }
            }
        }

        /**
         * Logs show and expose events for the recommendation cards with 1-based positions. With at
         * most two items all are logged; with more, only cards whose item view has a visible area
         * on screen. recommendItems must hold at least as many entries as recommendList, which the
         * completion handler ensures by trimming the list to the number of cards.
         */
        @JvmStatic
        fun reportRecommendShown(activity: PuzzleActivity) {
            val rect = Rect()
            activity.recommendScrollView.getHitRect(rect)
            // Any source other than FROM_NORMAL is reported under the event puzzle list name, the
            // same split the completion handler uses when it builds the cards.
            val source = if (GameSource.from == "FROM_NORMAL") {
                "more_puzzle_list"
            } else {
                "more_event_puzzle_list"
            }
            for (i in 0 until activity.recommendList.size) {
                // Two or fewer items are all logged without checking visibility, so an index into
                // recommendItems is only needed for longer lists.
                if (activity.recommendList.size <= 2) {
                    val bean = activity.recommendList[i]
                    val position = i + 1
                    RecommendLogUtil.logShow(bean, source, position)
                    RecommendLogUtil.logExpose(activity.recommendList[i], source, position)
                } else if (activity.recommendItems[i].itemView.getGlobalVisibleRect(rect)) {
                    val bean = activity.recommendList[i]
                    val position = i + 1
                    RecommendLogUtil.logShow(bean, source, position)
                    RecommendLogUtil.logExpose(activity.recommendList[i], source, position)
                }
            }
        }

        /**
         * Lets code outside the activity run the base back handling without passing through this
         * class's onBackPressed, which would repeat the finished-board, sweep-guide and exit-ad
         * checks. The exit-ad close callback uses it.
         */
        @JvmStatic
        fun callSuperBack(activity: PuzzleActivity) {
            activity.callSuperOnBackPressed()
        }

        /**
         * Replays the solved puzzle. All pieces are hidden and faded back in one by one in the
         * order they were placed, and ReplayEndAction receives the given scale, duration and
         * offsets when the last fade ends. fromPlayButton is true for the play button and decides
         * whether the skip control may appear.
         */
        @JvmStatic
        fun playReplay(
            activity: PuzzleActivity,
            scale: Float,
            duration: Long,
            offsetX: Float,
            offsetY: Float,
            fromPlayButton: Boolean
        ) {
            // skipPlaying marks a replay in progress. The skip button clears it when the player
            // cuts the replay short.
            activity.skipPlaying = true
            // The finished image, share and play buttons are hidden and the empty board image is
            // shown, so the pieces reappear over a plain board.
            activity.completeImage.visibility = View.GONE
            activity.puzzleImageView.visibility = View.VISIBLE
            activity.shareButton.visibility = View.GONE
            activity.playButton.visibility = View.GONE
            // Every piece is hidden first, then faded back in the order held by pieceList, one
            // delay step apart.
            for (piece in activity.gameController!!.board.pieces) {
                piece.alpha = 0.0f
            }
            // The skip button fades the piece layer to 0, so a replay started after a skip would
            // otherwise stay invisible. Setting 1 here also undoes the 0.6 board fade from
            // onActionDown.
            activity.pieceLayer.alpha = 1.0f
            // pieceList holds board indices in placement order. Each entry indexes board.pieces,
            // so the replay follows the order the player placed pieces in.
            val order = activity.gameController!!.board.pieceList
            val max = Math.max(order.size, 36)
            // Pacing assumes at least 36 pieces, so smaller boards use the 36-piece pace. In
            // normal mode the delay is (max*10 + 2000)/max in integer ms: 36 pieces give 65 ms and
            // 100 give 30 ms, so a whole replay takes about 2000 + 10*max ms.
            val normalDelay = (max * 10 + 2000) / max
            // The shared replay config decides between fast and normal pacing, and whether a skip
            // control is offered at all.
            val config = ReplayConfig.Holder.INSTANCE
            // Fast replay spreads roughly 1 to 2.5 s across the board. For example, 36 pieces give
            // 27 ms per piece, 144 give 12 ms and 225 give 8 ms.
            val delay = if (config.fastReplay) {
                if (max == 36) 1000 / max
                else if (max <= 64) 1500 / max
                else if (max <= 144) 1800 / max
                else if (max <= 225) 2000 / max
                else 2500 / max
            } else {
                normalDelay
            }
            // The skip control appears only for automatic replays, never when the player pressed
            // play.
            if (!fromPlayButton && config.showSkip) {
                activity.skipReplayLayout.alpha = 0.0f
                activity.skipReplayLayout.visibility = View.VISIBLE
                activity.skipReplayLayout.animate().alpha(1.0f).setDuration(100L)
                    .setInterpolator(activity.replayInterpolator()).start()
            }
            for (i in order.indices) {
                // Each piece's fade starts delay*i ms after the call. Example: at 65 ms per step,
                // the tenth entry (i 9) starts at 585 ms and is fully shown at 685 ms.
                val pieceIndex = order[i]
                // Only the last piece in placement order carries the end action. Its start delay
                // is the largest and every fade lasts 100 ms, so the action runs after all pieces
                // have appeared.
                if (i == order.size - 1) {
                    activity.gameController!!.board.pieces[pieceIndex].animate().alpha(1.0f).setDuration(100L)
                        .setInterpolator(activity.replayInterpolator())
                        .withEndAction(ReplayEndAction(activity, fromPlayButton, scale, duration, offsetX, offsetY))
                        .setStartDelay(delay.toLong() * i).start()
                } else {
                    activity.gameController!!.board.pieces[pieceIndex].animate().alpha(1.0f).setDuration(100L)
                        .setInterpolator(activity.replayInterpolator())
                        .setStartDelay(delay.toLong() * i).start()
                }
            }
        }
    }

    lateinit var shareButton: ImageView
    lateinit var playButton: ImageView
    lateinit var skipReplayLayout: LinearLayout
    lateinit var skipButton: ImageButton
    lateinit var moreButtonText: RubikTextView
    @JvmField
    var hintNumText: RubikTextView? = null
    lateinit var backButton: ImageButton
    lateinit var rclLayout: FrameLayout
    /**
     * Nullable so refreshHintBadge can return early when it runs before initGame has bound the
     * view.
     */
    @JvmField
    var confettiParties: List<x.a.a.a.b_2>? = null
    lateinit var completeLayout: FrameLayout
    lateinit var bottomBgView: FrameLayout
    /**
     * Hosts the guide view. initGame adds the guide and starts the layout at alpha 0, the entrance
     * slide fades it in, and onDestroy empties it.
     */
    @JvmField
    var guideLayout: FrameLayout? = null
    lateinit var multiChooseButton: ImageView
    /**
     * Subscription of the recommendation load. The completion handler disposes it so late results
     * stop arriving, and for non-event games AutoDispose also ends it with the lifecycle.
     */
    @JvmField
    var loadDisposable: Disposable? = null
    lateinit var shareContainer: FrameLayout
    /**
     * Holds the banner. It is hidden and emptied when the puzzle completes, and removed from
     * rootLayout in onDestroy.
     */
    @JvmField
    var adBannerContainer: FrameLayout? = null
    lateinit var puzzleImageView: ImageView
    /**
     * The piece last picked on a rotated board. While set, isInteractionBlocked is true and a
     * quick tap rotates its joined group. Scrolling the board, onPause and onDestroy clear it.
     */
    @JvmField
    var rotatingPiece: PieceView? = null
    /**
     * A piece being dragged out of the strip onto the board. dragJoinPiece moves it with the
     * finger and releasePiece places, joins or drops it. While set, other tool actions are
     * blocked.
     */
    @JvmField
    var pendingPiece: PieceView? = null
    /**
     * Layer holding the board pieces. onActionDown fades it to 0.6 near the end of a game,
     * restorePieceLayerAlpha brings it back to 1, and the skip button fades it to 0.
     */
    lateinit var pieceLayer: SolidFrameLayout
    @JvmField
    var recyclerContainer: FrameLayout? = null
    @JvmField
    var multiChooseView: MultiChooseAbsView? = null
    lateinit var particlesView: KonfettiView
    lateinit var skipReplayText: RubikTextView
    @JvmField
    var rootLayout: FrameLayout? = null
    @JvmField
    var pendingIndex = 0
    lateinit var encourageAnimView: LottieAnimationView
    lateinit var noTouchView: View
    /**
     * The controller shared with GameManager. getLayoutId and initGame adopt GameManager's
     * instance, and onDestroy clears the shared one only when it belongs to the same picture.
     */
    @JvmField
    var gameController: GameController? = null
    @JvmField
    var zoomLayout: JigsawZoomLayout? = null
    /**
     * Stage of the picture being played, taken from the controller when its picture id matches the
     * intent, or read from the database otherwise.
     */
    @JvmField
    var stageEntity: StageEntity? = null
    lateinit var completeCover: FrameLayout
    lateinit var pieceRecycler: PieceRecyclerView
    /**
     * pollTimer and pollTask exist only between onResume and onPause. onPause cancels both and
     * sets them to null, and onResume creates a fresh pair.
     */
    @JvmField
    var pollTimer: Timer? = null
    lateinit var topBarLayout: FrameLayout
    @JvmField
    var pollTask: TimerTask? = null
    lateinit var navBarLayout: FrameLayout
    lateinit var playBottomLayout: FrameLayout
    lateinit var recommendLayout: LinearLayout
    lateinit var imageFrame: View
    lateinit var recommendScrollView: ResponsiveScrollView
    lateinit var operateLayout: FrameLayout
    /**
     * Holds an anchor view and a screen rectangle. The rectangle is refreshed from the anchor's
     * position when the entrance slide ends, and the helper is dismissed when a rotating piece is
     * dropped.
     */
    @JvmField
    var boundsHelper: BoundsHelper? = null
    /**
     * Guide shown on the first-ever entry or for the first rotated board. It stays null when no
     * guide is needed, which also lets initGame show the banner at once.
     */
    @JvmField
    var gameGuideView: GuideView? = null
    lateinit var hintVideoImage: ImageView
    lateinit var pieceAdapter: PieceAdapter
    lateinit var hintImage: ImageView
    lateinit var seePicImage: ImageView
    lateinit var recShadowImage: ImageView
    lateinit var sloganImage: ImageView
    /**
     * Drawable of the puzzle picture. When set, snapshots are saved with it on pause and at
     * completion, and the first peek toggle skips loading the picture.
     */
    @JvmField
    var puzzleDrawable: Drawable? = null
    lateinit var completeImage: CompleteImageView
    lateinit var seePicView: SeePicView
    lateinit var edgeImage: ImageView
    lateinit var themeImage: ImageView
    lateinit var swipeImage: ImageView
    lateinit var chooseNextText: RubikTextView

    @JvmField
    var isSwiping = false
    /**
     * Tracks whether the strip's layout is suppressed. onPause unsuppresses the strip and clears
     * the flag whenever a drag or rotation was active.
     */
    @JvmField
    var layoutSuppressed = false
    /**
     * While set, touch-down picks no piece and a move releases any held piece, so a multi-finger
     * gesture cannot drag pieces.
     */
    @JvmField
    var isMultiTouchPending = false
    /**
     * Raw x and y of the last touch-down, compared at tap-up against the 20 px limit for a
     * rotation tap.
     */
    @JvmField
    var downPosition = FloatArray(2)
    /**
     * Time of the last touch-down in milliseconds, compared at tap-up against the 130 ms limit for
     * a rotation tap.
     */
    @JvmField
    var pressTime = 0L
    /**
     * Set when a rotation animation starts. While true, taps do not start another rotation and
     * touch-down drops any picked piece.
     */
    @JvmField
    var isRotating = false
    /**
     * Set by finishWithEntity. onPause and releasePiece stop saving once it is set.
     */
    @JvmField
    var isFinishRequested = false
    /**
     * Set by onBackPressed once the player is leaving. onPause then logs the exit and saves
     * behaviour data in the background.
     */
    @JvmField
    var exitRequested = false
    /**
     * guideShown records that the first-entry guide started, which keeps the rotation guide from
     * starting as well on the same entry.
     */
    @JvmField
    var guideShown = false
    @JvmField
    var guideRotated = false
    /**
     * Start of the 2 s window in which onPause skips saving. It is set at construction, on every
     * resume, and again by a pause that falls inside the window.
     */
    @JvmField
    var lastResumeTime = System.currentTimeMillis()
    /**
     * Until this is set, back is ignored on a finished board.
     */
    @JvmField
    var isPuzzleDone = false
    @JvmField
    var skipPlaying = false
    /**
     * The value 3 marks an event game: the end-screen labels change and recommendations come from
     * the event loader instead of the network API.
     */
    @JvmField
    var gameFrom = 0

    /**
     * The six theme arrays are indexed together by themeIndex, so they must keep the same length
     * and order.
     */
    @JvmField
    var themeBgIds = intArrayOf(
        R.drawable.play_theme_bg1,
        R.drawable.play_theme_bg2,
        R.drawable.play_theme_bg4,
        R.drawable.play_theme_bg7,
        R.drawable.play_theme_bg8,
        R.drawable.play_theme_bg11
    )
    @JvmField
    var navIconIds = intArrayOf(
        R.drawable.play_nav_icon_bg1,
        R.drawable.play_nav_icon_bg2,
        R.drawable.play_nav_icon_bg4,
        R.drawable.play_nav_icon_bg7,
        R.drawable.play_nav_icon_bg8,
        R.drawable.play_nav_icon_bg11
    )
    @JvmField
    var backBtnIds = intArrayOf(
        R.drawable.play_back_btn_bg1,
        R.drawable.play_back_btn_bg2,
        R.drawable.play_back_btn_bg4,
        R.drawable.play_back_btn_bg7,
        R.drawable.play_back_btn_bg8,
        R.drawable.play_back_btn_bg11
    )
    @JvmField
    var bottomColorIds = intArrayOf(
        R.color.bgGameBottom1,
        R.color.bgGameBottom2,
        R.color.bgGameBottom4,
        R.color.bgGameBottom7,
        R.color.bgGameBottom8,
        R.color.bgGameBottom11
    )
    @JvmField
    var pieceAreaBgIds = intArrayOf(
        R.drawable.play_img_piece_area_bg1,
        R.drawable.play_img_piece_area_bg2,
        R.drawable.play_img_piece_area_bg4,
        R.drawable.play_img_piece_area_bg7,
        R.drawable.play_img_piece_area_bg8,
        R.drawable.play_img_piece_area_bg11
    )
    @JvmField
    var multiSelectIcons = intArrayOf(
        R.drawable.play_ic_multi_select_up1,
        R.drawable.play_ic_multi_select_up2,
        R.drawable.play_ic_multi_select_up4,
        R.drawable.play_ic_multi_select_up7,
        R.drawable.play_ic_multi_select_up8,
        R.drawable.play_ic_multi_select_up11
    )

    /**
     * One holder per recommendation, built when the puzzle completes. showCompleteLayout and
     * reportRecommendShown index it in step with recommendList.
     */
    @JvmField
    var recommendItems: MutableList<RecommendHolder> = ArrayList()
    /**
     * Set after an end-of-game call, so the end-of-game ad and reward are not offered again by a
     * later call.
     */
    @JvmField
    var interstitialShown = false
    /**
     * Set by showGalviVia. Each call to it inside showInterstitial checks this flag first, so
     * those paths open the gem reward dialog at most once per game.
     */
    @JvmField
    var galviViaShown = false
    /**
     * Cleared in onPause and set again in onResume.
     */
    @JvmField
    var isForeground = true
    /**
     * True until the first peek toggle. applyTheme passes the theme to seePicView only after that
     * toggle, which sets the theme itself the first time.
     */
    @JvmField
    var isFirstThemeToggle = true
    /**
     * Scale, duration and offsets passed by the play button to playReplay and used by the skip
     * button for the frame's scale and fade.
     */
    @JvmField
    val animParams = ReplayParams()
    /**
     * When set, onPause saves even within 2 s of a resume.
     */
    @JvmField
    var ignoreResumeGap = false
    @JvmField
    var recommendList: MutableList<PuzzlePreviewBean> = ArrayList()
    /**
     * Index into the six theme arrays, 0 to 5 after applyTheme. Values below 3 pick light icons
     * and frames, the others dark ones.
     */
    @JvmField
    var themeIndex = 0
    /**
     * Set at completion when a non-VIP player sees a recommendation unlocked by video.
     * PicUnlockEvent then creates a new reward request id.
     */
    @JvmField
    var hasVideoUnlock = false

    /**
     * Called from initGame unless a first-entry guide is shown. The container is made visible only
     * on the paths that actually request a banner, so an organic install keeps it hidden.
     */
    fun showAdBanner() {
        // When the attribution check is not needed, the banner shows at once. Otherwise an empty
        // stored status retries after 11 s, "Organic" never shows a banner, and any other status
        // shows it.
        if (!AttributionUtil.shouldCheckOrganic()) {
            adBannerContainer!!.visibility = View.VISIBLE
            AdUtil.showBanner("mainPage", adBannerContainer, "mainPage")
        } else {
            val status = Prefs.getString("AF_STATUS", "")
            if (TextUtils.isEmpty(status)) {
                MyApplication.mainHandler.postDelayed(DelayedBannerTask(this), 11000L)
            } else if ("Organic" != status) {
                adBannerContainer!!.visibility = View.VISIBLE
                AdUtil.showBanner("mainPage", adBannerContainer, "mainPage")
            }
        }
    }

    /**
     * Marks the reward as shown so later calls from showInterstitial skip it.
     */
    fun showGalviVia() {
        // The gem amount depends only on the board size, the same amount the completion handler
        // adds with addGems.
        val reward = GemUtil.getReward(gameController!!.board.size)
        val board = gameController!!.board
        val dialog = GemRewardDialog()
        val info = GemInfoCompleteGame(reward, board)
        val args = Bundle()
        // The dialog reads its data from the gem_info argument, so the info object is serialized
        // into the bundle before show is called.
        args.putSerializable("gem_info", info)
        dialog.arguments = args
        dialog.show(supportFragmentManager, "")
        galviViaShown = true
    }

    /**
     * Synchronized so concurrent callers run this check-and-show one at a time.
     */
    @Synchronized
    fun showInterstitial(isLast: Boolean) {
        // Only an end-of-game call (isLast) ever sets the flag, so the start-of-game call never
        // blocks the later end call.
        if (interstitialShown) return
        val adSource = if (isLast) "jigsaw_end" else "jigsaw_start"
        if (AdUtil.canShowInterstitial(isLast)) {
            // One request id ties the request log, the readiness check and the show call to the
            // same ad request.
            val requestId = AdHelper.newRequestId()
            EventUtil.logAdRequest(
                requestId,
                "interstitial",
                "interstitial",
                if (isLast) "jigsaw_end" else "jigsaw_start"
            )
            if (AdHelper.isReady("interstitial", adSource, requestId)) {
                // The listener goes on the shared interstitial slot and replaces any earlier one,
                // including the exit-ad listener from onBackPressed. onDestroy clears it.
                AdHelper.setListener("interstitial", object : AdCallback() {
                    override fun onADClose(adId: String?) {
                        super.onADClose(adId)
                        // Closing the start-of-game ad restores the piece layer's alpha if a game
                        // is still attached.
                        if (!isLast) {
                            if (gameController != null) {
                                restorePieceLayerAlpha()
                            }
                        }
                        // The close time is stored on every close, start or end, under the same
                        // key the exit ad writes.
                        Prefs.putLong("SP_KEY_LAST_INTER_ADS_SHOW_TIME", System.currentTimeMillis())
                        // After the end-of-game ad, the gem reward opens unless a reward dialog is
                        // already up or one was already shown.
                        if (isLast) {
                            val controller = gameController
                            if (controller != null && controller.board != null && !GemRewardDialog.isShowing()) {
                                if (!galviViaShown) {
                                    showGalviVia()
                                }
                            }
                        }
                    }
                })
                // The start-of-game ad is shown behind a loading dialog after 500 ms. The
                // end-of-game ad is shown at once, with GemAfterAdTask queued 2.5 s later.
                if (!isLast) {
                    // The loading dialog is handed to InterstitialShowTask, which the main handler
                    // runs 500 ms later.
                    val loadingDialog = LoadingDialog(this)
                    loadingDialog.show()
                    MyApplication.mainHandler.postDelayed(
                        InterstitialShowTask("interstitial", adSource, requestId, loadingDialog), 500L
                    )
                } else {
                    AdHelper.show("interstitial", adSource, requestId)
                }
                if (isLast) {
                    MyApplication.mainHandler.postDelayed(GemAfterAdTask(this), 2500L)
                }
                return
            }
            // With no ad ready, or interstitials not allowed, the end-of-game call goes straight
            // to the gem reward under the same guards.
            if (isLast) {
                val controller = gameController
                if (controller != null && controller.board != null && !GemRewardDialog.isShowing() && !galviViaShown) {
                    showGalviVia()
                }
            }
        } else if (isLast) {
            val controller = gameController
            if (controller != null && controller.board != null && !GemRewardDialog.isShowing() && !galviViaShown) {
                showGalviVia()
            }
        }
        if (isLast) {
            interstitialShown = true
        }
    }

    /**
     * Runs before initGame, so the shared controller is adopted before any view is bound. If
     * GameManager has none, the field keeps whatever it already held.
     */
    override fun getLayoutId(): Int {
        if (GameManager.getInstance().controller != null) {
            gameController = GameManager.getInstance().controller
        }
        return R.layout.activity_puzzle
    }

    /**
     * Every touch on the screen passes through here before any view sees it, which is why the
     * release is done here and not in a child.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // ACTION_UP releases the touched piece before dispatch, so the release happens even when a
        // child consumes the event. Finished boards are skipped.
        if (ev.action == MotionEvent.ACTION_UP) {
            val controller = gameController
            if (controller != null && !controller.board.isFinished) {
                controller.onTouchRelease()
            }
        }
        // A NullPointerException anywhere in dispatch is recorded, closes the screen and reports
        // the event as not handled. Other exceptions propagate unchanged.
        return try {
            super.dispatchTouchEvent(ev)
        } catch (e: NullPointerException) {
            FirebaseCrashlytics.getInstance().recordException(e)
            finishWithEntity(null)
            false
        }
    }

    /**
     * Builds the screen when a controller exists: it checks the picture id, binds views, wires
     * every listener and animation, and starts the recommendation load. Without a controller it
     * reports game_init_error and finishes. A saved state always finishes at once.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun initGame(savedInstanceState: Bundle?) {
        isRunning = true
        // A recreated instance is never restored; it finishes at once. stageEntity is still null
        // on a fresh instance, so this also sets isFinishRequested.
        if (savedInstanceState != null) {
            finishWithEntity(stageEntity)
            return
        }
        val picId = intent.getStringExtra("pic_id")
        // Registers this activity for the @Subscribe handlers further down. onDestroy unregisters
        // it.
        registerEventBus()
        val controller = gameController
        if (controller != null) {
            val stage = controller.stage
            // The intent must carry pic_id when a controller exists, because a null value throws
            // here.
            if (stage != null && picId!! == stage.picId) {
                // stageEntity comes from the controller only when the controller's picture id
                // matches the intent.
                stageEntity = gameController!!.stage
            }
            val currentStage = gameController!!.stage
            // A controller for a different picture ends the screen after the mismatch is reported.
            // mode is fixed to MODE_NORMAL, so pic_mode is always "normal".
            if (currentStage != null && picId!! != currentStage.picId) {
                val mode = StageEntity.MODE_NORMAL
                val build = ExceptionEvent()
                try {
                    build.setCount(0)
                    build.params.putString("exception_type", "game_init_error")
                    build.params.putString("pic_id", picId)
                    build.params.putString(
                        "pic_mode",
                        if (mode != StageEntity.MODE_NORMAL) "mystery" else "normal"
                    )
                    build.setExtra(null)
                    build.setMessage("picId not match " + TraceUtil.getStack())
                } catch (e: Exception) {
                    finishWithEntity(stageEntity)
                    return
                }
                try {
                    Analytics.send(build)
                } catch (e: Exception) {
                } catch (e: OutOfMemoryError) {
                }
                finishWithEntity(stageEntity)
                return
            }
            BehaviorRecorder.lastRow = -1
            BehaviorRecorder.lastCol = -1
            val entity = stageEntity
            // Falls back to the database when the controller's stage is missing or belongs to
            // another picture. A stage must be found, since the next line dereferences it.
            if (entity == null || picId != entity.picId) {
                stageEntity = AppDatabase.INSTANCE.stageDao().findByPicId(picId)
            }
            // The picture is removed from DownloadingPics.pending once its game opens.
            DownloadingPics.pending.remove(picId)
            gameFrom = stageEntity!!.gameFrom
            zoomLayout = findViewById(R.id.zoomLayout)
            noTouchView = findViewById(R.id.view_no_touch)
            pieceLayer = findViewById(R.id.solid_layout)
            recyclerContainer = findViewById(R.id.layout)
            puzzleImageView = findViewById(R.id.imageView)
            completeImage = findViewById(R.id.image_origin)
            operateLayout = findViewById(R.id.fl_operate)
            backButton = findViewById(R.id.back_btn)
            hintNumText = findViewById(R.id.tv_hint_num)
            rootLayout = findViewById(R.id.fr_root)
            navBarLayout = findViewById(R.id.fl_nav_bar)
            rclLayout = findViewById(R.id.fl_rcl)
            pieceRecycler = findViewById(R.id.rcl_piece)
            // The strip's size does not depend on its contents, so adapter changes do not trigger
            // a relayout of the strip itself.
            pieceRecycler.setHasFixedSize(true)
            completeCover = findViewById(R.id.fl_complete_cover)
            adBannerContainer = findViewById(R.id.ad_banner)
            hintImage = findViewById(R.id.img_hint)
            edgeImage = findViewById(R.id.img_edge)
            seePicImage = findViewById(R.id.img_see_pic)
            sloganImage = findViewById(R.id.jigsaw_slogan)
            recShadowImage = findViewById(R.id.img_rcl_shadow)
            seePicView = findViewById(R.id.see_pic2)
            seePicView.setCloseListener(SeePicCloseListener(this))
            seePicView.setGameId(stageEntity!!.gameId)
            shareButton = findViewById(R.id.img_share)
            playButton = findViewById(R.id.img_play)
            skipReplayLayout = findViewById(R.id.ll_skip_replay)
            skipButton = findViewById(R.id.img_skip)
            skipReplayText = findViewById(R.id.tv_skip_replay)
            topBarLayout = findViewById(R.id.fl_top_bar)
            playBottomLayout = findViewById(R.id.fl_play_bottom)
            bottomBgView = findViewById(R.id.view_bottom_bg)
            imageFrame = findViewById(R.id.image_frame)
            completeLayout = findViewById(R.id.fl_complete)
            shareContainer = findViewById(R.id.fl_share_container)
            guideLayout = findViewById(R.id.fl_guide)
            swipeImage = findViewById(R.id.img_swipe)
            themeImage = findViewById(R.id.img_select_theme)
            recommendLayout = findViewById(R.id.recommend_ll)
            hintVideoImage = findViewById(R.id.hint_video_iv)
            encourageAnimView = findViewById(R.id.encourage_lottie)
            val recommendNoResponseFl: View = findViewById(R.id.recommend_no_response_fl)
            recommendNoResponseFl.setOnClickListener(NoResponseClickListener.INSTANCE)
            recommendScrollView = findViewById(R.id.recommend_scroll)
            moreButtonText = findViewById(R.id.btn_more_puzzles)
            chooseNextText = findViewById(R.id.tv_choose_next)
            multiChooseButton = findViewById(R.id.multi_choose_btn)
            particlesView = findViewById(R.id.fl_particles)
            topBarLayout.alpha = 0.0f
            // Entrance start state: the top bar is invisible, the bottom bar is pushed down by
            // dp_170, and the board is invisible. All three animate in over 600 ms.
            playBottomLayout.translationY = resources.getDimension(R.dimen.dp_170)
            val anim1 = ObjectAnimator.ofFloat(topBarLayout, "alpha", 1.0f)
                .setDuration(600L)
            anim1.interpolator = DecelerateInterpolator()
            anim1.start()
            val anim2 = ObjectAnimator.ofFloat(playBottomLayout, "translationY", 0.0f)
                .setDuration(600L)
            // Runs when the 600 ms bottom-bar slide ends, so positions are read from the settled
            // layout rather than the start position pushed down by dp_170.
            anim2.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // The helper's bounds are read from the anchor's on-screen position only after
                    // the slide has ended.
                    val helper = boundsHelper
                    if (helper != null) {
                        val pos = IntArray(2)
                        helper.anchor.getLocationOnScreen(pos)
                        // The bounds rectangle is filled in place from the anchor's screen
                        // position and its current size.
                        val bounds = helper.bounds
                        bounds.left = pos[0]
                        bounds.top = pos[1]
                        bounds.right = helper.anchor.width + pos[0]
                        helper.bounds.bottom = helper.anchor.height + pos[1]
                    }
                    try {
                        // On the first-ever entry the guide uses the first two pieces of the
                        // bottom row, indices (size-1)*size and the one after, which are 30 and 31
                        // on a 6×6 board. It also uses the strip cells at positions 1 and 2.
                        if (!GlobalState.everEntryGame && gameGuideView != null) {
                            guideLayout!!.animate().alpha(1.0f).setDuration(200L).start()
                            guideShown = true
                            val layoutManager = pieceRecycler.layoutManager as LinearLayoutManager
                            val gameCtrl = gameController!!
                            val size = gameCtrl.board.size
                            val lastIndex = (size - 1) * size
                            val lastCol = gameCtrl.getPiece(lastIndex)
                            val prevCol = gameController!!.getPiece(lastIndex + 1)
                            // If those cells are not laid out, the !! throws and the catch below
                            // records it.
                            val lastImage = layoutManager.findViewByPosition(1)!!
                                .findViewById<ImageView>(R.id.img_piece)
                            val prevImage = layoutManager.findViewByPosition(2)!!
                                .findViewById<ImageView>(R.id.img_piece)
                            gameGuideView!!.setPieceViews(lastImage, prevImage)
                            gameGuideView!!.visibility = View.VISIBLE
                            val scale = gameController!!.board.scale
                            // GuideInfo carries both pieces' sizes scaled to the board, and the x
                            // distance between their correct positions.
                            val guideInfo = GuideInfo(
                                lastCol.pieceWidth * scale,
                                lastCol.pieceHeight * scale,
                                prevCol.pieceWidth * scale,
                                scale * prevCol.pieceHeight,
                                prevCol.correctX - lastCol.correctX
                            )
                            gameGuideView!!.startGuide(guideInfo)
                            // The first-entry flag is stored both in memory and in prefs, so the
                            // first-entry guide does not run again in this or a later session.
                            GlobalState.everEntryGame = true
                            Prefs.putBoolean("EVER_ENTER_GAME", true)
                            val rootView = window.decorView
                            // On a rotated board the first three shuffled pieces are turned
                            // upright for the guide.
                            if (gameController!!.board.rotated) {
                                // Indices 0 to 2 are turned, so a rotated board must have at least
                                // three shuffled pieces for the guide.
                                for (i in 0 until 3) {
                                    gameController!!.board.shuffledPieces[i].animate().rotation(0.0f).start()
                                }
                            }
                            EventUtil.logScreenInfo(
                                rootView.height,
                                rootView.width,
                                MyApplication.getInstance().resources.displayMetrics.densityDpi
                            )
                        }
                        // The rotation guide is offered once. The pref is set as soon as the board
                        // qualifies, even when the first-entry guide takes its place.
                        if (gameGuideView != null && gameController!!.board.rotated &&
                            !Prefs.getBoolean("SP_EVER_GUIDE_ROTATE", false)
                        ) {
                            Prefs.putBoolean("SP_EVER_GUIDE_ROTATE", true)
                            if (!guideShown && !guideRotated) {
                                guideLayout!!.animate().alpha(1.0f).setDuration(200L).start()
                                gameGuideView!!.visibility = View.VISIBLE
                                val imgPos = IntArray(2)
                                val rclPos = IntArray(2)
                                // The strip's top is taken as the window height minus dp_150
                                // rather than measured. The guide is offset by the vertical
                                // distance between the strip's centre and the image's centre.
                                rclPos[1] = window.decorView.height -
                                        resources.getDimensionPixelSize(R.dimen.dp_150)
                                puzzleImageView.getLocationInWindow(imgPos)
                                val imageCenterY = rclPos[1] + pieceRecycler.height / 2 -
                                        (imgPos[1] + puzzleImageView.height / 2)
                                gameGuideView!!.startRotateGuide(-imageCenterY)
                            }
                        }
                    } catch (e: Exception) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
            })
            anim2.interpolator = DecelerateInterpolator()
            anim2.start()
            zoomLayout!!.alpha = 0.0f
            val anim3 = ObjectAnimator.ofFloat(zoomLayout, "alpha", 1.0f)
                .setDuration(600L)
            anim3.interpolator = DecelerateInterpolator()
            anim3.start()
            // Event games change the end-screen labels and load the event's other puzzles on the
            // io executor, with EventPuzzlesCallback receiving the result.
            if (gameFrom == 3) {
                chooseNextText.text = getString(R.string.choose_next_event_puzzle)
                moreButtonText.text = getString(R.string.more_event_puzzles)
                val stageInfo = stageEntity!!
                val eventId = stageInfo.eventId
                val postCardIndex = stageInfo.eventPostcardIndex
                val callback = EventPuzzlesCallback(this)
                TaskExecutors.INSTANCE.io.execute(EventPuzzleLoader(eventId, postCardIndex, this, callback))
            }
            // Peek taps within 100 ms of the previous one are ignored.
            seePicImage.setOnClickListener(object : DebounceClickListener(100) {
                override fun onDebounceClick(view: View) {
                    toggleSeePic()
                }
            })
            val board = gameController!!.board
            // Edge mode 4 disables the edge button: clicks do nothing and only the plain click
            // sound plays.
            board.edgeDisabled = board.getEdgeMode() == 4
            // Edge taps are debounced at 160 ms. The click flag is stored first, then edge mode
            // flips with fromUser false, so a tap while the board is blocked changes nothing.
            edgeImage.setOnClickListener(object : DebounceClickListener(160) {
                override fun onDebounceClick(view: View) {
                    if (gameController!!.board.edgeDisabled) {
                        return
                    }
                    Prefs.putBoolean("SP_EDGE_CLICK", true)
                    setEdgeState(!gameController!!.board.edgeOn, false, true)
                }

                override fun onPlaySound() {
                    val currentBoard = gameController!!.board
                    if (currentBoard.edgeDisabled) {
                        SoundManager.INSTANCE.playClick()
                        return
                    }
                    if (currentBoard.edgeOn) {
                        if (CommonUtil.isSoundOn()) {
                            TaskExecutors.INSTANCE.io.execute(EdgeOnSound(SoundManager.INSTANCE))
                        }
                        EventUtil.logButtonClick(gameController!!.board, "edge_btn", "game_scr", stageEntity!!.gameId, null)
                    } else {
                        if (CommonUtil.isSoundOn()) {
                            TaskExecutors.INSTANCE.io.execute(EdgeOffSound(SoundManager.INSTANCE))
                        }
                    }
                }
            })
            // Tapping share always logs the click and sends SharePicEvent, whichever branch ran.
            shareButton.setOnClickListener(object : DebounceClickListener() {
                override fun onDebounceClick(view: View) {
                    val activity = this@PuzzleActivity
                    // VIP users, and the picture granted free of watermark, share directly.
                    // Everyone else gets the choice dialog.
                    if (VipManager.isVip()) {
                        EventUtil.sharePicture(activity, gameController!!.board.picId, false)
                    } else if (stageEntity!!.picId == ShareState.freeWatermarkPicId) {
                        EventUtil.sharePicture(activity, gameController!!.board.picId, false)
                    } else {
                        val sharePicId = stageEntity!!.picId
                        val shareText = activity.getString(R.string.str_share)
                        val watermarkText = activity.getString(R.string.remove_watermark)
                        // The dialog's negative button removes the watermark and carries the video
                        // icon. The share and watermark actions receive the picture id.
                        CommonDialog(
                            context = activity,
                            cancelable = true,
                            showClose = true,
                            positiveText = shareText,
                            negativeText = watermarkText,
                            negativeIcon = R.drawable.icon_video_new,
                            onCloseClick = ShareDialogCloseAction(),
                            onPositiveClick = ShareNowAction(activity, sharePicId),
                            onNegativeClick = RemoveWatermarkAction(activity, sharePicId),
                            onNegativeRewardClick = WatermarkRewardAction(sharePicId, activity),
                            onDismiss = ShareDialogDismissAction.INSTANCE
                        ).show()
                    }
                    EventUtil.logClick("share_pic_btn", "game_finish_scr")
                    val currentBoard = gameController!!.board
                    val event = SharePicEvent()
                    event.params.putString("pic_id", currentBoard.picId)
                    try {
                        event.send()
                    } catch (e: Exception) {
                    } catch (e: OutOfMemoryError) {
                    }
                }
            })
            // Replays started from the play button use the stored animParams and never show the
            // skip control.
            playButton.setOnClickListener(object : DebounceClickListener() {
                override fun onDebounceClick(view: View) {
                    EventUtil.logClick("play_btn", "game_finish_scr")
                    val params = animParams
                    playReplay(this@PuzzleActivity, params.scale, params.duration, params.offsetX, params.offsetY, true)
                }
            })
            // Skipping hides the replay, shows the finished picture inside its frame, and runs
            // AfterSkipTask on the main handler 2 s later.
            skipButton.setOnClickListener(object : DebounceClickListener() {
                override fun onDebounceClick(view: View) {
                    EventUtil.logClick("skip_btn", "game_scr")
                    // Skipping stops the replay: pieces fade out and the finished image and frame
                    // are shown instead.
                    for (layout in gameController!!.board.pieces) {
                        layout.clearAnimation()
                        layout.animate().alpha(0.0f).setDuration(100L).start()
                    }
                    skipPlaying = false
                    skipReplayLayout.animate().alpha(0.0f).setDuration(100L)
                        .withEndAction(SkipEndAction(this@PuzzleActivity)).start()
                    completeImage.visibility = View.VISIBLE
                    // The piece layer and its container fade to 0 over 400 ms. playReplay sets the
                    // layer back to 1 if the play button is pressed afterwards.
                    pieceLayer.animate().alpha(0.0f).setDuration(400L).start()
                    recyclerContainer!!.animate().alpha(0.0f).setDuration(400L).start()
                    completeImage.startShowAnim()
                    // The first three themes use light assets and the rest dark ones. The same
                    // index < 3 split is used everywhere.
                    imageFrame.setBackgroundResource(
                        if (themeIndex < 3) R.drawable.play_game_pic_frame_light
                        else R.drawable.play_game_pic_frame_dark
                    )
                    imageFrame.alpha = 0.0f
                    val params = animParams
                    val scale = params.scale
                    val duration = params.duration
                    val frame = imageFrame
                    // The frame starts 6% larger than its target and settles, so a scale of 0.8
                    // animates from 0.848 to 0.8.
                    val startScale = 1.06f * scale
                    frame.scaleX = startScale
                    imageFrame.scaleY = startScale
                    imageFrame.visibility = View.VISIBLE
                    imageFrame.animate().scaleX(scale).scaleY(scale).setInterpolator(DecelerateInterpolator())
                        .setDuration(duration).start()
                    val animator = ObjectAnimator.ofFloat(imageFrame, "alpha", 1.0f)
                        .setDuration(duration)
                    animator.interpolator = DecelerateInterpolator()
                    animator.start()
                    MyApplication.mainHandler.postDelayed(AfterSkipTask(this@PuzzleActivity), 2000L)
                }
            })
            // CoverTouchListener handles touches on the completion cover, which becomes visible
            // when the puzzle completes.
            completeCover.setOnTouchListener(CoverTouchListener.INSTANCE)
            adBannerContainer!!.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            // applyTheme reads gameController.board, so it must run after the controller is known
            // and the views are bound.
            applyTheme()
            // The start-of-game interstitial is offered here, once, during setup.
            showInterstitial(false)
            noTouchView.setOnTouchListener(NoTouchListener.INSTANCE)
            zoomLayout!!.setZoomLayoutGestureListener(object : JigsawZoomLayout.ZoomLayoutGestureListener {
                // Lifting the last finger on the zoom layout releases the held piece through the
                // controller.
                override fun onActionUp(event: MotionEvent) {
                    gameController!!.releaseTouch(this@PuzzleActivity)
                }

                override fun onScaleEnd() {
                    val gameCtrl = gameController
                    if (gameCtrl != null) {
                        val zoomView = zoomLayout
                        if (zoomView != null) {
                            // The board keeps its own copy of the zoom, updated at every scale
                            // end.
                            gameCtrl.board.zoom = zoomView.zoom
                            val currentBoard = gameController!!.board
                            val zoom = zoomLayout!!.zoom
                            val zoomCtrl = gameController!!
                            // lastZoom is the zoom at the previous scale end, read before it is
                            // overwritten at the end of this method.
                            val lastZoom = zoomCtrl.lastZoom
                            val event = ZoomEvent()
                            // Any failure while counting is swallowed. lastZoom is still updated
                            // below.
                            try {
                                event.params.putString("game_id", currentBoard.gameId)
                                event.params.putDouble("zoom_scale", zoom.toDouble())
                                // A lastZoom of 0 means no earlier scale was recorded, so the
                                // first zoom never counts as a 0.5 jump.
                                if (lastZoom != 0.0f && zoom - lastZoom >= 0.5f) {
                                    currentBoard.tagParams.zoomLargerThan1_5LastCount++
                                    Logger.log(5, "tagParams",
                                        "zoomLargerThan1_5LastCount " + currentBoard.tagParams.zoomLargerThan1_5LastCount)
                                }
                                // Example: a scale from 1.2 to 1.6 adds to InitCount but not to
                                // LastCount, since the jump is only 0.4.
                                if (zoom >= 1.5f && zoom > lastZoom) {
                                    currentBoard.tagParams.zoomLargerThan1_5InitCount++
                                    Logger.log(5, "tagParams",
                                        "zoomLargerThan1_5InitCount " + currentBoard.tagParams.zoomLargerThan1_5InitCount)
                                }
                                // A zoom-in of more than 0.5 stamps the time. A zoom-out of more
                                // than 0.5 within 3 s of it counts once, and -1 stops the same
                                // zoom-in from counting again. For example, 1.0 to 1.8 followed
                                // two seconds later by 1.8 to 1.1 counts.
                                if (zoom - lastZoom > 0.5f) {
                                    zoomCtrl.zoomTime = System.currentTimeMillis()
                                } else if (lastZoom - zoom > 0.5f && zoomCtrl.zoomTime > 0L &&
                                    System.currentTimeMillis() - zoomCtrl.zoomTime < 3000L
                                ) {
                                    zoomCtrl.zoomTime = -1L
                                    currentBoard.tagParams.zoomChangeMoreThan0_5In3SecondsFreqCount++
                                    Logger.log(5, "tagParams",
                                        "zoomChangeMoreThan0_5In3SecondsFreqCount " +
                                                currentBoard.tagParams.zoomChangeMoreThan0_5In3SecondsFreqCount)
                                }
                                GamePicModeInfoUtil.addLogicEvent(GamePicModeEnum.TAB_ZOOM, System.currentTimeMillis())
                                try {
                                    event.send()
                                } catch (e: Exception) {
                                } catch (e: OutOfMemoryError) {
                                }
                                // The counters are saved after every scale end, even when none of
                                // them changed.
                                BehaviorRecorder.save(currentBoard.tagParams)
                            } catch (e: Exception) {
                            }
                            // This is stored after the checks so the next scale end compares
                            // against the current zoom.
                            gameController!!.lastZoom = zoomLayout!!.zoom
                        }
                    }
                }

                override fun onScrollStart() {
                    // Scrolling the board drops the tapped piece and dismisses its bounds overlay.
                    if (rotatingPiece != null) {
                        // The bounds overlay is dismissed only when a helper exists. The piece
                        // reference is cleared in any case.
                        val helper = boundsHelper
                        if (helper != null) {
                            helper.dismiss()
                        }
                        rotatingPiece = null
                    }
                }

                override fun onZoomChanged() {
                    // Any zoom change undoes the 0.6 board fade.
                    restorePieceLayerAlpha()
                }

                override fun onActionMove(event: MotionEvent) {
                    val activity = this@PuzzleActivity
                    // With a multi-touch pending, a held piece is released and the move is
                    // ignored.
                    if (isMultiTouchPending) {
                        // If no piece is held, the move carries on below, where a null touchPiece
                        // does nothing.
                        val pending = gameController
                        if (pending != null && pending.touchPiece != null) {
                            pending.releaseTouch(activity)
                            gameController!!.touchPiece = null
                            zoomLayout!!.setTolerantPiece(null)
                            return
                        }
                    }
                    val gameCtrl = gameController!!
                    val zoomView = zoomLayout!!
                    val recycler = pieceRecycler
                    if (gameCtrl.touchPiece != null) {
                        // A second finger drops the piece so the gesture can zoom instead.
                        if (event.pointerCount > 1) {
                            gameCtrl.touchPiece = null
                            zoomView.setTolerantPiece(null)
                        } else {
                            val rawX = event.rawX
                            val rawY = event.rawY
                            val imageRealWidth = gameCtrl.screenAdapter.imageRealWidth
                            // Travel is logged as a fraction of the image width. Widths of 1 or
                            // less fall back to 1000 so the ratio stays finite. A 50 px move on a
                            // 1000 px image adds 0.05.
                            val width = if (imageRealWidth <= 1) 1000 else imageRealWidth
                            val params = gameCtrl.board.tagParams
                            // dx and dy are the raw distance since the previous move event, not
                            // since touch-down, so the logged total is the path length.
                            val dx = rawX - BehaviorRecorder.lastRawX
                            val dy = rawY - BehaviorRecorder.lastRawY
                            params.appendDistance(Math.sqrt((dy * dy + dx * dx).toDouble()) / width)
                            BehaviorRecorder.lastRawX = rawX
                            BehaviorRecorder.lastRawY = rawY
                            val drag = gameCtrl.dragState
                            val startX = drag.startX
                            val startY = drag.startY
                            // This is finger travel since touch-down, converted to unscaled layout
                            // units by dividing by zoom.
                            val moveX = (rawX - startX) / zoomView.zoom
                            val moveY = (rawY - startY) / zoomView.zoom
                            // dragPieces is the joined group collected at touch-down, so every
                            // member follows the finger by the same amount.
                            for (piece in gameCtrl.dragPieces) {
                                // Rotated boards move pieces by plain translation. All others go
                                // through translate().
                                if (gameCtrl.board.rotated) {
                                    piece.translationX = moveX
                                    piece.translationY = moveY
                                    continue
                                }
                                piece.translate(moveX, moveY)
                            }
                            // a single piece dragged back into the piece list is inserted under the finger
                            if (gameCtrl.dragPieces.size == 1 &&
                                gameCtrl.dragState.recyclerRect.contains(rawX.toInt(), rawY.toInt())
                            ) {
                                val state = gameCtrl.dragState
                                if (state.outsideRecycler) {
                                    state.outsideRecycler = false
                                    // While over the strip the board piece is hidden, and the
                                    // adapter receives it through addPiece below.
                                    gameCtrl.touchPiece!!.visibility = View.GONE
                                    // The lookup x is clamped inside the left padding, so a finger
                                    // over the padding still finds the first cell. y is fixed at
                                    // 40 px.
                                    val child = recycler.findChildViewUnder(
                                        if (rawX <= recycler.paddingLeft) (recycler.paddingLeft + 1).toFloat() else rawX,
                                        40.0f
                                    )
                                    val adapter = recycler.adapter as PieceAdapter
                                    if (child != null) {
                                        val childViewHolder = recycler.getChildViewHolder(child)
                                        // The piece is inserted at the cell under the finger, or
                                        // appended when there is none. insertPosition records
                                        // where it went so it can be removed again.
                                        gameCtrl.dragState.insertPosition = childViewHolder.adapterPosition
                                        adapter.addPiece(gameCtrl.touchPiece, gameCtrl.dragState.insertPosition)
                                        return
                                    }
                                    // With no cell under the finger, the piece goes to the end of
                                    // the list, at itemCount.
                                    gameCtrl.dragState.insertPosition = adapter.itemCount
                                    adapter.addPiece(gameCtrl.touchPiece, gameCtrl.dragState.insertPosition)
                                    return
                                }
                            }
                            val state = gameCtrl.dragState
                            // Dragging back above the strip undoes the insertion: the piece is
                            // removed from the list and shown on the board again. An
                            // insertPosition above -1 means it had been inserted.
                            if (rawY < state.recyclerRect.top && !state.outsideRecycler && state.insertPosition > -1) {
                                state.outsideRecycler = true
                                gameCtrl.touchPiece!!.visibility = View.VISIBLE
                                (recycler.adapter as PieceAdapter).removePiece(gameCtrl.dragState.insertPosition, gameCtrl.touchPiece)
                            }
                        }
                    }
                }

                override fun onPointerDown(event: MotionEvent) {
                    // A second finger releases any held piece.
                    if (event.pointerCount > 1) {
                        // The held piece is released through the controller, and both the
                        // controller's and the zoom layout's references are cleared.
                        val gameCtrl = gameController
                        if (gameCtrl != null && gameCtrl.touchPiece != null) {
                            gameCtrl.releaseTouch(this@PuzzleActivity)
                            gameController!!.touchPiece = null
                            zoomLayout!!.setTolerantPiece(null)
                        }
                    }
                }

                override fun onActionDown(event: MotionEvent) {
                    val activity = this@PuzzleActivity
                    // Nothing happens before a controller exists.
                    val gameCtrl = gameController ?: return
                    // No piece is picked while a multi-touch is pending.
                    if (isMultiTouchPending) {
                        return
                    }
                    // The pick radius is dp_20 rounded to pixels and divided by 1.7 on tablets.
                    // That is 40 px on a 2x phone, or about 23.5 px on a tablet of the same
                    // density.
                    var threshold = (MyApplication.getInstance().resources
                        .getDimension(R.dimen.dp_20) + 0.5f).toInt().toDouble()
                    if (DeviceInfo.INSTANCE.isPad) {
                        threshold /= 1.7
                    }
                    // pick the board piece closest to the finger within the threshold
                    var nearest: PieceView? = null
                    // Only pieces on the board that are movable and visible can be picked; pieces
                    // in the strip are handled by the strip's own listener.
                    for (piece in gameCtrl.board.pieces) {
                        if (piece.inBoard && piece.isMovable && piece.visibility == View.VISIBLE) {
                            val rect = Rect()
                            if (piece.getGlobalVisibleRect(rect)) {
                                val rawX = event.rawX
                                // y is shifted by the controller's offsetY before it is compared
                                // with the piece rectangles.
                                val y = event.rawY - gameCtrl.offsetY
                                val left = rect.left
                                val right = rect.right
                                val top = rect.top
                                val bottom = rect.bottom
                                var closestX = left.toFloat()
                                val distance: Double
                                // This is the distance from the finger to the nearest point of the
                                // piece's visible rectangle, and it is 0 when the finger is
                                // inside.
                                if (rawX >= closestX && rawX <= right && y >= top && y <= bottom) {
                                    distance = 0.0
                                } else {
                                    // Example: a finger at (100, 50) and a rectangle from x 120 to
                                    // 200 and y 0 to 80 give the closest point (120, 50) and a
                                    // distance of 20.
                                    if (!(rawX < closestX)) {
                                        closestX = right.toFloat()
                                        if (!(rawX > closestX)) {
                                            closestX = rawX
                                        }
                                    }
                                    var closestY = top.toFloat()
                                    if (!(y < closestY)) {
                                        closestY = bottom.toFloat()
                                        if (!(y > closestY)) {
                                            closestY = y
                                        }
                                    }
                                    val dx = (rawX - closestX).toDouble()
                                    val dy = (y - closestY).toDouble()
                                    distance = Math.sqrt(dy * dy + dx * dx)
                                }
                                // The radius shrinks to each match so the closest piece wins. On a
                                // tie, the piece found first keeps it.
                                if (distance < threshold) {
                                    nearest = piece
                                    threshold = distance
                                }
                            }
                        }
                    }
                    // touchPiece is overwritten even when nothing is near, which clears an earlier
                    // pick.
                    gameCtrl.touchPiece = nearest
                    if (gameController!!.touchPiece != null) {
                        restorePieceLayerAlpha()
                    }
                    // While a rotation runs, or when the picked piece is fading out, the touch is
                    // cleared at the end of this method.
                    if (!isRotating) {
                        val touched = gameController!!.touchPiece
                        if (touched == null || !touched.isHiding) {
                            val pointerCount = event.pointerCount
                            // A second pointer already down at touch-down releases the pick and
                            // stops here.
                            if (pointerCount > 1) {
                                gameController!!.releaseTouch(activity)
                                gameController!!.touchPiece = null
                                zoomLayout!!.setTolerantPiece(null)
                                return
                            }
                            // The raw position seeds the distance logged in onActionMove.
                            BehaviorRecorder.lastRawX = event.rawX
                            BehaviorRecorder.lastRawY = event.rawY
                            val touchedPiece = gameController!!.touchPiece
                            if (touchedPiece != null) {
                                // The picked piece is flagged as touched and recorded with the
                                // time of the touch.
                                touchedPiece.isTouched = true
                                BehaviorRecorder.tracker.record(touchedPiece)
                                BehaviorRecorder.tracker.lastTouchTime = System.currentTimeMillis()
                            }
                            // The zoom layout is told about the picked piece, or about none when
                            // nothing was picked.
                            zoomLayout!!.setTolerantPiece(gameController!!.touchPiece)
                            val dragCtrl = gameController!!
                            val recycler: ViewGroup = pieceRecycler
                            val dragPiece = dragCtrl.touchPiece
                            var showFade = false
                            if (dragPiece != null) {
                                dragCtrl.dragState.startX = event.rawX
                                dragCtrl.dragState.startY = event.rawY
                                // dragPieces is rebuilt from scratch on every touch-down.
                                dragCtrl.dragPieces.clear()
                                val currentBoard = dragCtrl.board
                                val groups = currentBoard.neighbors
                                val groupPiece = dragCtrl.touchPiece!!
                                val col = groupPiece.col
                                // The whole joined group moves together. It is looked up by
                                // row*size + col, and members that are not movable stay put.
                                for (index in groups[currentBoard.size * groupPiece.row + col]!!) {
                                    val piece = dragCtrl.getPiece(index)
                                    // reset runs on every group member, including those that are
                                    // not movable.
                                    piece.reset()
                                    if (!piece.isMovable) {
                                        continue
                                    }
                                    dragCtrl.dragPieces.add(piece)
                                    if (!dragCtrl.board.rotated) {
                                        // Rotated boards skip the lift.
                                        piece.liftUp()
                                    }
                                    // Start margins are stored on each dragged piece before it
                                    // moves.
                                    val layoutParams = piece.layoutParams as FrameLayout.LayoutParams
                                    piece.startLeft = layoutParams.leftMargin
                                    piece.startTop = layoutParams.topMargin
                                    // bringToFront draws the dragged group above the other pieces,
                                    // in group order.
                                    piece.bringToFront()
                                }
                                // The strip's screen rectangle is cached here for the drag-back
                                // check in onActionMove.
                                val pos = IntArray(2)
                                recycler.getLocationOnScreen(pos)
                                val rect = dragCtrl.dragState.recyclerRect
                                rect.left = pos[0]
                                rect.top = pos[1]
                                rect.right = recycler.width + pos[0]
                                dragCtrl.dragState.recyclerRect.bottom = recycler.height + pos[1]
                            }
                            try {
                                val fadeCtrl = gameController!!
                                val currentBoard = fadeCtrl.board
                                // The board only fades when the touch missed every piece on an
                                // unfinished board.
                                if (currentBoard.isFinished || fadeCtrl.touchPiece != null) {
                                    return
                                }
                                try {
                                    val size = currentBoard.size
                                    val remaining = size * size - currentBoard.pieceList.size
                                    // The board fades to 0.6 only when 1 or 2 pieces remain, or 1
                                    // to 5 on boards larger than 8. A 10×10 board with 96 entries
                                    // in pieceList has 4 left and fades.
                                    showFade = !(remaining > (if (fadeCtrl.board.size > 8) 5 else 2) || remaining <= 0)
                                } catch (e: Exception) {
                                    FirebaseCrashlytics.getInstance().recordException(e)
                                }
                                if (!showFade) {
                                    return
                                }
                                val layerCtrl = gameController!!
                                if (layerCtrl.touchPiece == null) {
                                    if (!layerCtrl.board.isFinished) {
                                        try {
                                            pieceLayer.animate().alpha(0.6f).setDuration(200L).start()
                                        } catch (e: Exception) {
                                            FirebaseCrashlytics.getInstance().recordException(e)
                                        }
                                    }
                                    // The fade is logged whenever the layer was asked to fade,
                                    // even if starting the animation threw.
                                    EventUtil.logFadeBoard(gameController!!.board.gameId)
                                }
                            } catch (e: Exception) {
                                FirebaseCrashlytics.getInstance().recordException(e)
                            }
                            // Returning here skips the clearing below, so the pick stands.
                            return
                        }
                    }
                    // Reached while a rotation runs or when the picked piece is fading: the pick
                    // is dropped.
                    gameController!!.touchPiece = null
                    zoomLayout!!.setTolerantPiece(null)
                }

                override fun onScaleBegin() {}
            })
            moreButtonText.setOnClickListener(object : DebounceClickListener() {
                override fun onDebounceClick(view: View) {
                    // Event sources return the picture id and index as the result. All other
                    // sources just close.
                    if (GameSource.from != "FROM_EVENT" && GameSource.from != "FROM_EVENT_RECOMMEND") {
                        // Ordinary sources close without setting a result.
                        finish()
                    } else {
                        val resultIntent = Intent()
                        resultIntent.putExtra("IMAGE_ID", stageEntity!!.picId)
                        resultIntent.putExtra("PIC_INDEX", stageEntity!!.eventPicIndex)
                        // Event callers receive the picture id and its event index under IMAGE_ID
                        // and PIC_INDEX.
                        setResult(RESULT_OK, resultIntent)
                        finish()
                    }
                    EventUtil.logClick("more_puzzle_btn", "game_finish_scr")
                    EventUtil.logPageExit(AppSession.getInstance().getPageName(), "game_finish_scr")
                }
            })
            // The theme icon keeps its selected look until a ThemeChangedEvent resets it.
            themeImage.setOnClickListener(object : DebounceClickListener(200) {
                override fun onDebounceClick(view: View) {
                    ThemeDialog(this@PuzzleActivity, stageEntity!!.gameId).show()
                    GamePicModeInfoUtil.addLogicEvent(GamePicModeEnum.CLICK_ITEM_BAR, System.currentTimeMillis())
                    themeImage.setBackgroundResource(
                        if (themeIndex < 3) R.drawable.play_icon_bg_light_selected
                        else R.drawable.play_icon_bg_dark_selected
                    )
                    EventUtil.logDialog("background_dlg", "click", "game_scr")
                    EventUtil.logButtonClick(gameController!!.board, "background_btn", "game_scr", stageEntity!!.gameId, null)
                }
            })
            hintImage.setOnClickListener(object : DebounceClickListener() {
                override fun onDebounceClick(view: View) {
                    val activity = this@PuzzleActivity
                    if (isInteractionBlocked()) {
                        return
                    }
                    // UserUtil.init runs before userInfo is read for the hint count.
                    UserUtil.init()
                    // Without hints, a non-VIP player is offered a reward ad if one is loaded.
                    // Otherwise the tap does nothing.
                    if (!VipManager.isVip() && UserUtil.userInfo.hintNum < 1) {
                        if (AdHelper.hasAd("hint", "hint_0_click")) {
                            SoundManager.INSTANCE.playClick()
                            BehaviorRecorder.save(gameController!!.board.tagParams)
                            EventUtil.logHintButtonClick("hint_btn", "game_scr", stageEntity!!.gameId, null, true)
                            AdUtil.showRewarded(HintRewardCallback(activity), "hint_0_click")
                            GamePicModeInfoUtil.addNormalEvent('u')
                            GamePicModeInfoUtil.addLogicEvent(GamePicModeEnum.CLICK_ITEM_BAR, System.currentTimeMillis())
                        }
                    } else if (!pieceAdapter.isSweeping) {
                        val gameCtrl = gameController!!
                        var info: HintPieceInfo? = HintPieceInfo()
                        var edgeFound = false
                        // The first movable edge piece is preferred.
                        for (piece in gameCtrl.board.pieces) {
                            if (piece.isEdge && piece.isMovable) {
                                info!!.puzzlePiece = piece
                                edgeFound = true
                                break
                            }
                        }
                        if (!edgeFound) {
                            // otherwise hint the first movable piece next to a placed one
                            var hintPiece: PieceView? = null
                            outer@ for (piece in gameCtrl.board.pieces) {
                                if (piece.isMovable) {
                                    val currentBoard = gameCtrl.board
                                    val pieces = currentBoard.pieces
                                    val col = piece.col
                                    val row = piece.row
                                    val size = currentBoard.size
                                    // Example: on a 6×6 board the piece at row 2, col 2 has index
                                    // 14 and checks indices 15, 13, 20 and 8.
                                    val index = row * size + col
                                    val total = size * size
                                    val neighbors = ArrayList<PieceView>()
                                    // Neighbours are at index ±1 and ±size within 0..size*size-1.
                                    // A piece qualifies when any of them is not movable.
                                    if (index < total - 1) {
                                        neighbors.add(pieces[index + 1])
                                    }
                                    if (index >= 1) {
                                        neighbors.add(pieces[index - 1])
                                    }
                                    val size1 = gameCtrl.board.size
                                    if (index < total - size1) {
                                        neighbors.add(pieces[size1 + index])
                                    }
                                    val size2 = gameCtrl.board.size
                                    if (index >= size2) {
                                        neighbors.add(pieces[index - size2])
                                    }
                                    for (neighbor in neighbors) {
                                        if (!neighbor.isMovable) {
                                            hintPiece = piece
                                            break@outer
                                        }
                                    }
                                }
                            }
                            // With no candidate, info becomes null and the tap does nothing
                            // further.
                            if (hintPiece == null) {
                                info = null
                            } else {
                                info!!.puzzlePiece = hintPiece
                            }
                        }
                        if (info != null && info.puzzlePiece != null) {
                            restorePieceLayerAlpha()
                            val puzzlePiece = info.puzzlePiece
                            // wasInBoard is read before the piece changes. It decides between the
                            // strip path and the joined-group path below.
                            val wasInBoard = puzzlePiece.inBoard
                            UserUtil.init()
                            if (!VipManager.isVip()) {
                                val user = UserUtil.userInfo
                                val hintNum = user.hintNum
                                // VIP users spend nothing, and the count never drops below 0.
                                if (hintNum >= 1) {
                                    user.hintNum = hintNum - 1
                                    // The new count is saved on the disk executor.
                                    TaskExecutors.INSTANCE.disk.execute(SaveUserTask.INSTANCE)
                                }
                            }
                            if (CommonUtil.isSoundOn()) {
                                TaskExecutors.INSTANCE.io.execute(HintSound(SoundManager.INSTANCE))
                            }
                            // The badge is refreshed right after the count changes, so it shows
                            // the new number.
                            refreshHintBadge()
                            val hintBoard = gameController!!.board
                            // hintCount and validHintBtnCount grow only for hints that found a
                            // piece.
                            hintBoard.hintCount++
                            hintBoard.tagParams.validHintBtnCount++
                            Logger.log(5, "tagParams",
                                "validHintBtnCount=" + gameController!!.board.tagParams.validHintBtnCount)
                            GamePicModeInfoUtil.addNormalEvent('n')
                            // The view returns to zoom 1 at the origin so the piece flies in at
                            // unzoomed coordinates.
                            zoomLayout!!.scrollTo(0, 0)
                            zoomLayout!!.zoomTo(1.0f, 0, 0)
                            gameController!!.board.zoom = 1.0f
                            val layoutManager = pieceRecycler.layoutManager as LinearLayoutManager
                            if (!wasInBoard) {
                                val adapter = pieceAdapter
                                // position is -1 for a piece that is not an edge piece. In
                                // all-pieces mode the removed position is the piece's index in
                                // allPieces; in edge-only mode it is its index in edgePieces.
                                var position = adapter.indexOf(puzzlePiece, adapter.edgePieces)
                                val allIndex = adapter.indexOf(puzzlePiece, adapter.allPieces)
                                if (!adapter.edgeOnly) {
                                    // Only the list shown in the strip gets notifyItemRemoved; the
                                    // other list changes without notification.
                                    adapter.allPieces.removeAt(allIndex)
                                    adapter.notifyItemRemoved(allIndex)
                                    if (position > -1) {
                                        adapter.edgePieces.removeAt(position)
                                    }
                                    position = allIndex
                                } else {
                                    adapter.edgePieces.removeAt(position)
                                    adapter.notifyItemRemoved(position)
                                    adapter.allPieces.removeAt(allIndex)
                                }
                                // The piece becomes a visible board piece before it flies in.
                                puzzlePiece.inBoard = true
                                puzzlePiece.visibility = View.VISIBLE
                                adapter.notifyCountChanged()
                                // First and last visible positions are read after the removal.
                                val firstVisible = layoutManager.findFirstVisibleItemPosition()
                                val lastVisible = layoutManager.findLastVisibleItemPosition()
                                val holderPos = IntArray(2)
                                // The fly-in starts left of the strip when the piece's cell is
                                // scrolled off to the left, at the right edge when it is off to
                                // the right, and otherwise at the cell's centre.
                                val beforeVisible = position < firstVisible
                                val afterVisible = position > lastVisible
                                if (!beforeVisible && !afterVisible) {
                                    // A holder can be null when its cell is not attached.
                                    // holderPos then stays at 0, so the fly-in starts at half the
                                    // scaled piece width.
                                    val holder = pieceRecycler.findViewHolderForAdapterPosition(position) as PieceAdapter.PieceHolder?
                                    if (holder != null) {
                                        holder.itemView.getLocationOnScreen(holderPos)
                                    }
                                }
                                val layoutParams = puzzlePiece.layoutParams as FrameLayout.LayoutParams
                                // A left margin of 0 leaves translationX alone to set the
                                // horizontal start.
                                layoutParams.leftMargin = 0
                                // The top margin puts the piece's bottom at the container's
                                // bottom. Adding 0.99 rounds the scaled height up.
                                layoutParams.topMargin = recyclerContainer!!.height -
                                        (puzzlePiece.pieceHeight * gameController!!.board.scale + 0.99f).toInt()
                                puzzlePiece.layoutParams = layoutParams
                                // The vertical start offset is dp_70*6/size: a full dp_70 on a 6×6
                                // board and half that on 12×12. Starts left of the strip reuse it
                                // as a negative x.
                                val distance = resources.getDimension(R.dimen.dp_70) * 6.0f
                                val currentBoard = gameController!!.board
                                val offsetY = (distance / currentBoard.size).toInt()
                                // Example: dp_70 at 140 px on an 8×8 board gives offsetY 105, and
                                // a start left of the strip uses x -105.
                                val offsetX = if (beforeVisible) {
                                    -offsetY
                                } else if (afterVisible) {
                                    recyclerContainer!!.width
                                } else {
                                    val holderX = holderPos[0].toFloat()
                                    (puzzlePiece.pieceWidth * currentBoard.scale / 2.0f + holderX).toInt()
                                }
                                puzzlePiece.translationX = offsetX.toFloat()
                                puzzlePiece.translationY = offsetY.toFloat()
                                val list = ArrayList<PieceView>()
                                list.add(puzzlePiece)
                                // flyPiecesIn receives the container, the no-touch view and the
                                // piece layer along with the single piece.
                                gameController!!.flyPiecesIn(list, recyclerContainer, noTouchView, pieceLayer)
                            } else {
                                // A piece already on the board flies in together with its joined
                                // group.
                                val list = gameController!!.getJoinedPieces(puzzlePiece)
                                gameController!!.flyPiecesIn(list, recyclerContainer, noTouchView, pieceLayer)
                            }
                            // The controller is told about the hinted piece after the fly-in
                            // starts.
                            gameController!!.onHintPiece(puzzlePiece)
                            // prop_left is read after the decrement, so it reports the count left
                            // after this hint.
                            val hintLeft = UserUtil.getHintCount()
                            val currentBoard = gameController!!.board
                            val event = PropUseEvent()
                            event.params.putString("source", "game_scr")
                            event.params.putInt("prop_num", 1)
                            event.params.putInt("prop_left", hintLeft)
                            event.params.putString("game_id", currentBoard.gameId)
                            event.params.putString("prop_name", "hint")
                            event.params.putString("game_id", currentBoard.gameId)
                            try {
                                event.send()
                            } catch (e: Exception) {
                            } catch (e: OutOfMemoryError) {
                            }
                            EventUtil.logButtonClick(gameController!!.board, "hint_btn", "game_scr", stageEntity!!.gameId, null)
                        }
                        // The return ends the handler whether or not a piece was found.
                        return
                    }
                }

                override fun onPlaySound() {}
            })
            multiChooseButton.setOnClickListener(object : DebounceClickListener() {
                override fun onDebounceClick(view: View) {
                    GamePicModeInfoUtil.addLogicEvent(GamePicModeEnum.CLICK_ITEM_BAR, System.currentTimeMillis())
                    // showMultiChoose applies the same blocking checks as the other tools.
                    showMultiChoose()
                }

                override fun onPlaySound() {}
            })
            try {
                // The controller is read again from GameManager, inside a try so a failure here is
                // only recorded.
                if (GameManager.getInstance().controller != null) {
                    val current = GameManager.getInstance().controller
                    gameController = current
                    // A guide is created on the first-ever entry, or for a rotated board whose
                    // rotation guide was never shown. The first entry gets FirstGuideView.
                    if (!GlobalState.everEntryGame ||
                        current != null && current.board.rotated && !Prefs.getBoolean("SP_EVER_GUIDE_ROTATE", false)
                    ) {
                        gameGuideView = if (!GlobalState.everEntryGame) {
                            FirstGuideView(this)
                        } else {
                            GuideView(this)
                        }
                        // The guide view goes into guideLayout, which starts transparent and is
                        // faded in when the entrance slide ends.
                        guideLayout!!.addView(gameGuideView)
                        guideLayout!!.alpha = 0.0f
                        guideLayout!!.visibility = View.VISIBLE
                    }
                    // The screen adapter sizes this activity's views for the board.
                    gameController!!.screenAdapter.adaptPuzzleActivity(this)
                    val screenAdapter = gameController!!.screenAdapter
                    val adaptWidth = screenAdapter.adaptWidth
                    // An adaptWidth of 0 or less falls back to the image's real width.
                    val boardWidth = if (adaptWidth <= 0) screenAdapter.imageRealWidth else adaptWidth
                    seePicView.setBoardWidth(boardWidth)
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            // On a first entry with a guide, the banner is not shown here.
            if (GlobalState.everEntryGame || gameGuideView == null) {
                showAdBanner()
            }
            // An empty listener makes the bottom background clickable, so taps there are consumed
            // without any action or sound.
            bottomBgView.setOnClickListener(object : DebounceClickListener() {
                override fun onDebounceClick(view: View) {}

                override fun onPlaySound() {}
            })
            val padFactor = if (DeviceInfo.INSTANCE.isPad) 1.2000000476837158 else 1.0
            // Max zoom grows with side length as (side/6)^0.7 * 6/3.5, divided by about 1.2 on
            // tablets. Side 6 gives about 1.71, and side 12 gives about 2.78, or 2.32 on a tablet.
            zoomLayout!!.setMaxZoom(
                (Math.pow((stageEntity!!.sideLength / 6.0f).toDouble(), 0.699999988079071) * 6.0 / 3.5 / padFactor).toFloat()
            )
            // A horizontal layout manager for the strip; sweepPieces and onHint code cast to this
            // type.
            val manager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            pieceRecycler.layoutManager = manager
            // The detector turns single taps on a rotated board into group rotation. It is handed
            // to PieceInitTask.
            val detector = GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
                override fun onDown(event: MotionEvent): Boolean {
                    downPosition[0] = event.rawX
                    downPosition[1] = event.rawY
                    pressTime = System.currentTimeMillis()
                    return super.onDown(event)
                }

                // Only rotated boards with a picked piece react to taps. Every path returns the
                // superclass result.
                override fun onSingleTapUp(event: MotionEvent): Boolean {
                    val gameCtrl = gameController
                    if (gameCtrl != null && gameCtrl.board.rotated) {
                        if (rotatingPiece != null) {
                            // A tap only rotates if the finger moved at most 20 px, the press
                            // lasted at most 130 ms, and no rotation is running.
                            val pow = Math.pow((event.rawX - downPosition[0]).toDouble(), 2.0)
                            if (Math.sqrt(Math.pow((event.rawY - downPosition[1]).toDouble(), 2.0) + pow) > 20.0) {
                                return super.onSingleTapUp(event)
                            }
                            val currentTimeMillis = System.currentTimeMillis()
                            if (currentTimeMillis - pressTime > 130L) {
                                return super.onSingleTapUp(event)
                            }
                            if (isRotating) {
                                return super.onSingleTapUp(event)
                            }
                            // center is the tapped piece's position, the point the group turns
                            // around.
                            val center = gameController!!.getPiecePosition(rotatingPiece)
                            val anchor = rotatingPiece!!
                            val col = anchor.col
                            val row = anchor.row
                            val rotateBoard = gameController!!.board
                            val key = row * rotateBoard.size + col
                            // The tapped piece's group is looked up by row*size + col, the same
                            // key onActionDown uses.
                            val group = rotateBoard.neighbors[key]
                            val pieces = ArrayList<PieceView>()
                            for (index in group!!) {
                                pieces.add(gameController!!.getPiece(index))
                            }
                            // counter tracks running piece animations. Each start increments it,
                            // each end decrements it, and RotateFinishTask is posted 20 ms after
                            // each end.
                            val counter = RotateCounter()
                            // rotate the whole group by 90 degrees around the tapped piece
                            for (piece in pieces) {
                                // Margins and pivot are adjusted per piece, relative to the tapped
                                // piece's centre, so the whole group turns as one around it.
                                val pos = gameController!!.getPiecePosition(piece)
                                val dx = center[0] - pos[0]
                                val dy = center[1] - pos[1]
                                // localX and localY are the tapped piece's centre in this piece's
                                // own coordinates: its centre plus the offset between the two
                                // positions.
                                val localX = piece.width / 2.0f + dx
                                val localY = piece.height / 2.0f + dy
                                val halfWidth = piece.width / 2.0f
                                val halfHeight = piece.height / 2.0f
                                val degree = piece.rotateDegree
                                // rotateDegree is advanced before animating. degree keeps the
                                // previous value, and the geometry below uses it.
                                piece.rotateDegree = degree + 90
                                val rotated = FloatArray(2)
                                val offsetX = halfWidth - localX
                                // rotated applies the sine and cosine of the angle before this tap
                                // to the offset between this piece's centre and that point.
                                val partX = CommonUtil.cos(degree) * offsetX + localX
                                val offsetY = halfHeight - localY
                                rotated[0] = CommonUtil.sin(degree) * offsetY + partX
                                rotated[1] = offsetY * CommonUtil.cos(degree) + localY - offsetX * CommonUtil.sin(degree)
                                val layoutParams = piece.layoutParams as FrameLayout.LayoutParams
                                val left = layoutParams.leftMargin.toFloat()
                                // 0.1 is added before truncation, so 11.95 becomes 12 rather than
                                // 11.
                                layoutParams.leftMargin = (rotated[0] - halfWidth + 0.1f + left).toInt()
                                val top = layoutParams.topMargin.toFloat()
                                layoutParams.topMargin = (rotated[1] - halfHeight + 0.1f + top).toInt()
                                piece.layoutParams = layoutParams
                                // The pivot is derived from the same offsets as the new margins,
                                // both using the angle before this tap.
                                val newPivotX = piece.width / 2.0f + localX - rotated[0]
                                val newPivotY = piece.height / 2.0f + localY - rotated[1]
                                piece.pivotX = newPivotX
                                piece.pivotY = newPivotY
                                // The pivot is saved for the end listener, which resets the view's
                                // pivot before using these values.
                                val savedPivotX = piece.pivotX
                                val savedPivotY = piece.pivotY
                                // The rotation property is set to rotateDegree, which only grows:
                                // 90, 180, 270, 360 and on. Each turn takes 100 ms.
                                piece.animate().rotation(piece.rotateDegree.toFloat()).setDuration(100L)
                                    .setListener(object : Animator.AnimatorListener {
                                        override fun onAnimationEnd(animator: Animator) {
                                            // The counter is shared by all animations of this tap,
                                            // so changes are synchronized on it.
                                            synchronized(counter) {
                                                counter.count--
                                            }
                                            // After the animation the pivot returns to the centre,
                                            // and margins are snapped by the final angle. At 0
                                            // they come from the correct offsets to the anchor, at
                                            // 180 from the rotated offsets, and at 90 and 270 from
                                            // the saved pivot.
                                            piece.pivotX = piece.width / 2.0f
                                            piece.pivotY = piece.height / 2.0f
                                            val anchorParams = anchor.layoutParams as FrameLayout.LayoutParams
                                            val pieceParams = piece.layoutParams as FrameLayout.LayoutParams
                                            val pieceDegree = piece.rotateDegree
                                            val normalized = pieceDegree % 360
                                            if (normalized == 0) {
                                                pieceParams.leftMargin = piece.correctX - anchor.correctX + anchorParams.leftMargin
                                                pieceParams.topMargin = piece.correctY - anchor.correctY + anchorParams.topMargin
                                            } else if (normalized == 90) {
                                                val point = CommonUtil.rotatePoint(halfWidth, halfHeight, savedPivotX, savedPivotY, pieceDegree)
                                                val leftMargin = pieceParams.leftMargin.toFloat()
                                                pieceParams.leftMargin = (point[0] - halfWidth + 0.1f + leftMargin).toInt()
                                                val topMargin = pieceParams.topMargin.toFloat()
                                                pieceParams.topMargin = (point[1] - halfHeight + 0.1f + topMargin).toInt()
                                            } else if (normalized == 180) {
                                                pieceParams.leftMargin = anchor.rotatedX - piece.rotatedX + anchorParams.leftMargin
                                                pieceParams.topMargin = anchor.rotatedY - piece.rotatedY + anchorParams.topMargin
                                            } else if (normalized == 270) {
                                                val point = CommonUtil.rotatePoint(halfWidth, halfHeight, savedPivotX, savedPivotY, pieceDegree)
                                                val leftMargin = pieceParams.leftMargin.toFloat()
                                                pieceParams.leftMargin = (point[0] - halfWidth + 0.1f + leftMargin).toInt()
                                                val topMargin = pieceParams.topMargin.toFloat()
                                                pieceParams.topMargin = (point[1] - halfHeight + 0.1f + topMargin).toInt()
                                            }
                                            piece.layoutParams = pieceParams
                                            // RotateFinishTask receives the listener and the
                                            // counter 20 ms after each piece ends.
                                            piece.postDelayed(RotateFinishTask(this, counter), 20L)
                                        }

                                        override fun onAnimationStart(animator: Animator) {
                                            // isRotating is set as soon as any piece starts
                                            // turning.
                                            isRotating = true
                                            synchronized(counter) {
                                                counter.count++
                                            }
                                        }

                                        override fun onAnimationCancel(animator: Animator) {}

                                        override fun onAnimationRepeat(animator: Animator) {}
                                    })
                            }
                            if (pieces.size > 0) {
                                try {
                                    // The sound gets the group's angle from before this tap.
                                    val soundDegree = pieces[0].rotateDegree - 90
                                    if (CommonUtil.isSoundOn()) {
                                        TaskExecutors.INSTANCE.io.execute(RotateSound(SoundManager.INSTANCE, soundDegree))
                                    }
                                } catch (e: Exception) {
                                    FirebaseCrashlytics.getInstance().recordException(e)
                                }
                            }
                        }
                        return super.onSingleTapUp(event)
                    }
                    return super.onSingleTapUp(event)
                }
            })
            // PieceInitTask receives the layout manager and the detector, and runs from the image
            // view's message queue.
            puzzleImageView.post(PieceInitTask(this, manager, detector))
            pieceRecycler.edgeEffectFactory = BounceEdgeEffectFactoryHorizontal()
            pieceRecycler.setOnTouchListener(RecyclerTouchListener(this))
            backButton.setOnClickListener(object : DebounceClickListener() {
                override fun onDebounceClick(view: View) {
                    onBackPressed()
                }
            })
            // Sweep taps within 1000 ms of the previous one are ignored, which keeps batches from
            // overlapping.
            swipeImage.setOnClickListener(object : DebounceClickListener(1000) {
                override fun onDebounceClick(view: View) {
                    sweepPieces(this@PuzzleActivity)
                }
            })
            val util = GamePicModeInfoUtil
            // The mode tracker starts from the string saved on the board. The observer below
            // writes each new result back.
            util.init(gameController!!.board.tagParams.gameModeResultStr)
            val startCtrl = gameController
            if (startCtrl != null) {
                val startBoard = startCtrl.board
                val startEvent = GameStartEvent()
                val size = startBoard.size
                // chip_num is the side length squared: 36 on a 6×6 board.
                startEvent.params.putInt("chip_num", size * size)
                startEvent.params.putString("pic_id", startBoard.picId)
                startEvent.params.putString("game_id", startBoard.gameId)
                startEvent.params.putString("rotate_state", if (startBoard.rotated) "1" else "0")
                // The first matching source wins, in this order: more list, recommendation, daily
                // banner, editor banner, then the session source.
                if (AppSession.getInstance().fromMoreList) {
                    startEvent.params.putString("source", "more_puzzle_list")
                } else if (GameSource.enterType == EnterGameType.FROM_RECOMMEND) {
                    startEvent.params.putString("source", "more_event_puzzle_list")
                } else if (GameSource.enterType == EnterGameType.BANNER_DAILY) {
                    startEvent.params.putString("source", "daily_banner")
                } else if (GameSource.enterType == EnterGameType.BANNER_EDIT_CHOICE) {
                    startEvent.params.putString("source", "editor_banner")
                } else {
                    startEvent.setSource(AppSession.getInstance().getSource())
                }
                // A continued game also adds a normal event to the mode tracker.
                if (!GameSource.isNewGame) {
                    util.addNormalEvent('w')
                    startEvent.params.putString("game_state", "continue")
                } else {
                    startEvent.params.putString("game_state", "start")
                }
                TaskExecutors.INSTANCE.io.execute(GameStartLogTask(startBoard, startEvent))
                util.addLogicEvent(GamePicModeEnum.GAME_START, System.currentTimeMillis())
            }
            // The strip gets dp_6 padding on both sides. getDimensionPixelOffset truncates and
            // getDimensionPixelSize rounds, so the two can differ by a pixel.
            pieceRecycler.setPadding(
                resources.getDimensionPixelOffset(R.dimen.dp_6), 0,
                resources.getDimensionPixelSize(R.dimen.dp_6), 0
            )
            // On API 29 and above, the whole screen is excluded from system back gestures once,
            // after the first layout, so edge drags reach the game.
            if (Build.VERSION.SDK_INT >= 29) {
                window.decorView.viewTreeObserver
                    .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            val list = ArrayList<Rect>()
                            list.add(Rect(0, 0, ScreenUtil.getScreenWidth(this@PuzzleActivity),
                                ScreenUtil.getScreenHeight(this@PuzzleActivity)))
                            findViewById<View>(android.R.id.content).systemGestureExclusionRects = list
                            // The listener removes itself after its first run, so the exclusion is
                            // set once.
                            window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        }
                    })
            }
            if (gameFrom == 3) {
                // Event games load recommendations through EventRecommendSource on the io
                // scheduler.
                loadDisposable = Observable.create(EventRecommendSource(this))
                    .subscribeOn(Schedulers.io())
                    .subscribe(RecommendConsumer(this), RecommendErrorConsumer.INSTANCE)
            } else {
                // Recommendations are retried up to 5 times, 1 s apart, cached as they arrive, and
                // disposed with the lifecycle.
                val request = ApiClient.Holder.INSTANCE.create(PuzzleApi::class.java).getRecommendPuzzles(picId)
                    .retryWhen(RetryWithDelay(5, 1000))
                val io = Schedulers.io()
                val observable = request.subscribeOn(io)
                    .doOnNext(RecommendCacheAction(this, picId))
                    .observeOn(AndroidSchedulers.mainThread())
                loadDisposable = observable
                    .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle)))
                    .subscribe(RecommendLoadedConsumer(this), RecommendFailConsumer.INSTANCE)
                // A theme drawable is loaded on io with errors ignored. This runs only for
                // non-event games.
                Observable.fromCallable(ThemeDrawableCallable(this)).subscribeOn(io)
                    .subscribe(DrawableConsumer(this), IgnoreErrorConsumer.INSTANCE)
            }
            // Keeps the board's stored mode string in step with the util's result.
            util.result.observe(this, Observer<String> { value ->
                Logger.log(5, "gasdv", "onChanged " + value)
                gameController!!.board.tagParams.gameModeResultStr = value
            })
            pieceRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Each listener starts at position 0, so the first scroll reports its distance
                // from the start.
                var lastFirstPosition = 0

                override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(view, dx, dy)
                    val layoutManager = view.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        val firstVisible = layoutManager.findFirstVisibleItemPosition()
                        // Logs how many positions the first visible cell moved, in either
                        // direction.
                        val moved = firstVisible - lastFirstPosition
                        lastFirstPosition = firstVisible
                        if (moved != 0) {
                            GamePicModeInfoUtil.addLogicEvent(GamePicModeEnum.RV_MOVE,
                                System.currentTimeMillis(), Math.abs(moved))
                        }
                    }
                }
            })
            return
        }
        // Reached when no controller exists: the failure is reported and the screen closes.
        val mode = StageEntity.MODE_NORMAL
        val build = ExceptionEvent()
        try {
            build.setCount(0)
            build.params.putString("exception_type", "game_init_error")
            // The picture id is set with setPicId here, not as a params entry as in the mismatch
            // report.
            build.setPicId(picId)
            build.params.putString(
                "pic_mode",
                if (mode != StageEntity.MODE_NORMAL) "mystery" else "normal"
            )
            build.setExtra(null)
            build.setMessage("controller init error " + TraceUtil.getStack())
        } catch (e: Exception) {
            finishWithEntity(stageEntity)
            return
        }
        try {
            Analytics.send(build)
        } catch (e: Exception) {
        } catch (e: OutOfMemoryError) {
        }
        finishWithEntity(stageEntity)
    }

    /**
     * Brings up the end screen: view slides to translationY, share and play fade in, and the
     * recommendation row slides up from dp_326, running CompleteAnimEndTask when it arrives. It
     * uses the cards built by the completion handler.
     */
    fun showCompleteLayout(view: View, translationY: Float) {
        completeLayout.visibility = View.VISIBLE
        // ChooseNextTask is posted on the choose-next label and runs from the main message queue.
        chooseNextText.post(ChooseNextTask(this))
        // The two end-screen cards show the middle pair of n items, at indices (n+1)/2 - 1 and
        // (n+1)/2. That is indices 2 and 3 for 5 items. With 1 item, only index 0 is shown.
        val middle = (recommendList.size + 1) / 2
        val size = recommendList.size
        val firstBean: PuzzlePreviewBean?
        val secondBean: PuzzlePreviewBean?
        if (size > 0) {
            firstBean = recommendList[middle - 1]
            secondBean = if (recommendList.size > 1) recommendList[middle] else null
        } else {
            firstBean = null
            secondBean = null
        }
        val itemView: View
        val itemView1: View
        // Placeholder views stand in when fewer than two cards exist, so the visibility lines
        // below always have a target.
        if (recommendItems.size > 0) {
            itemView = recommendItems[0].itemView
            itemView1 = if (recommendItems.size > 1) recommendItems[1].itemView else View(this)
        } else {
            itemView = View(this)
            itemView1 = View(this)
        }
        // A snapshot is saved here only when the skip control is off.
        if (!ReplayConfig.Holder.INSTANCE.showSkip) {
            val drawable = puzzleDrawable
            if (drawable != null) {
                try {
                    ShareImageUtil.saveSnapshot(pieceLayer, puzzleImageView, gameController!!.board.picId, drawable)
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
        // view slides to translationY over 800 ms.
        val animator = ObjectAnimator.ofFloat(view, "translationY", translationY).setDuration(800L)
        animator.interpolator = DecelerateInterpolator()
        animator.start()
        val layout: View = completeLayout
        val play: View = playButton
        val share: View = shareButton
        // CompleteAnimEndTask runs when the row's slide ends, wrapped in EndActionWrapper.
        val endTask = CompleteAnimEndTask(this)
        share.alpha = 0.0f
        share.visibility = View.VISIBLE
        share.animate().alpha(1.0f).setDuration(180L).start()
        val config = ReplayConfig.Holder.INSTANCE
        // The play button starts from alpha 0 only in fast-replay or skip mode. Otherwise it fades
        // from its current alpha.
        if (config.fastReplay || config.showSkip) {
            play.alpha = 0.0f
            play.visibility = View.VISIBLE
        }
        play.animate().alpha(1.0f).setDuration(180L).start()
        itemView.visibility = if (firstBean == null) View.GONE else View.VISIBLE
        itemView1.visibility = if (secondBean != null) View.VISIBLE else View.GONE
        layout.translationY = layout.resources.getDimension(R.dimen.dp_326)
        layout.visibility = View.VISIBLE
        layout.animate().translationY(0.0f).setDuration(800L).setInterpolator(DecelerateInterpolator())
            .withEndAction(EndActionWrapper(endTask)).start()
    }

    /**
     * A new cubic curve with control points (0.5, 0) and (0.4, 1), easing in and out, is created
     * on every call, so each animation gets its own instance.
     */
    fun replayInterpolator(): PathInterpolator {
        return PathInterpolator(0.5f, 0.0f, 0.4f, 1.0f)
    }

    /**
     * Fades the multi-choose button in when count is above 0 and out when it is 0. Nothing happens
     * until multiChooseView exists; a negative count only cancels a running fade.
     */
    fun updateMultiChooseButton(count: Int) {
        if (multiChooseView != null) {
            multiChooseButton.animate().cancel()
            // Cancels any running fade first. The alpha checks avoid restarting a fade that has
            // already reached its end value.
            if (count > 0 && multiChooseButton.alpha != 1.0f) {
                multiChooseButton.animate().alpha(1.0f).setDuration(200L)
                    .withStartAction(MultiButtonShowAction(this)).start()
            } else if (count == 0 && multiChooseButton.alpha != 0.0f) {
                multiChooseButton.animate().alpha(0.0f).setDuration(200L)
                    .withEndAction(MultiButtonHideAction(this)).start()
            }
        }
    }

    /**
     * Fades the piece layer back to alpha 1 over 200 ms. Failures are recorded and ignored.
     */
    fun restorePieceLayerAlpha() {
        try {
            // The tolerance covers float rounding, so a layer already at 1 is not re-animated.
            if (pieceLayer.alpha < 0.9999f) {
                pieceLayer.animate().alpha(1.0f).setDuration(200L).start()
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Results go to ResultDispatcher first and then to UserUtil.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ResultDispatcher.dispatch(requestCode, resultCode, data)
        UserUtil.onActivityResult(this, requestCode)
    }

    /**
     * Back has three outcomes: ignored on a finished board not yet done, the sweep guide when few
     * pieces remain and all are on the picture, or leaving, with an exit ad when at least half the
     * pieces are placed.
     */
    override fun onBackPressed() {
        val current = gameController
        if (current != null) {
            val board = current.board
            // Back is ignored on a finished board until the puzzle is marked done.
            if (board != null && board.isFinished && !isPuzzleDone) {
                return
            }
        }
        if (gameController != null) {
            val remainInfo = RemainPiecesInfo()
            val controller = gameController!!
            try {
                val board = controller.board
                if (!board.isFinished) {
                    val boardSize = board.size
                    // The few-pieces threshold is 2 up to 8×8, 5 up to 12×12, and 10 above that. A
                    // 10×10 board with 95 entries in pieceList has 5 left and qualifies.
                    val threshold = if (boardSize <= 8) 2 else if (boardSize <= 12) 5 else 10
                    if (boardSize * boardSize - board.pieceList.size <= threshold &&
                        !UserUtil.getConfigBoolean("show_sweep_for_last_piece", false)
                    ) {
                        // The sweep guide only applies when every movable piece is already on the
                        // board. The pref records that it was shown.
                        var allInImage = false
                        try {
                            val checkBoard = controller.board
                            if (!checkBoard.isFinished) {
                                allInImage = true
                                for (piece in checkBoard.pieces) {
                                    if (!piece.isMovable || piece.inBoard) {
                                        continue
                                    }
                                    allInImage = false
                                    break
                                }
                            }
                        } catch (e: Exception) {
                            FirebaseCrashlytics.getInstance().recordException(e)
                            allInImage = false
                        }
                        if (allInImage) {
                            remainInfo.remainFewPiecesInImage = true
                            Prefs.putBoolean("show_sweep_for_last_piece", true)
                        }
                    }
                    // placed counts the entries in pieceList.
                    val placed = controller.board.pieceList.size
                    val lastBoard = controller.board
                    val side = lastBoard.size
                    // With exactly one piece left, its location is reported.
                    if (placed == side * side - 1) {
                        var lastPiece: PieceView? = null
                        for (piece in lastBoard.pieces) {
                            // The first movable piece in board order is the one reported.
                            if (piece.isMovable) {
                                lastPiece = piece
                                break
                            }
                        }
                        if (lastPiece != null) {
                            if (!lastPiece.inBoard) {
                                EventUtil.logLastPiece(controller.board, "in picture? no! in rcl!")
                            } else {
                                // report where the last missing piece is
                                var inPicture = false
                                val rect = Rect()
                                // On screen, the piece counts as in the picture when its visible
                                // rectangle meets the image's.
                                if (lastPiece.getGlobalVisibleRect(rect)) {
                                    val imageRect = Rect()
                                    puzzleImageView.getGlobalVisibleRect(imageRect)
                                    if (imageRect.intersects(rect.left, rect.top, rect.right, rect.bottom)) {
                                        EventUtil.logLastPiece(controller.board, "in picture,in screen")
                                        inPicture = true
                                    }
                                } else if (zoomLayout!!.zoom > 1.12f) {
                                    val piecePos = IntArray(2)
                                    val zoom = zoomLayout!!.zoom
                                    val imageView: View = puzzleImageView
                                    lastPiece.getLocationInWindow(piecePos)
                                    val imagePos = IntArray(2)
                                    imageView.getLocationInWindow(imagePos)
                                    if (lastPiece.width * zoom + piecePos[0] > imagePos[0]) {
                                        if (lastPiece.height * zoom + piecePos[1] > imagePos[1]) {
                                            val imageRight = imageView.width * zoom + imagePos[0]
                                            val imageBottom = imageView.height * zoom + imagePos[1]
                                            if (piecePos[0] < imageRight && piecePos[1] < imageBottom) {
                                                EventUtil.logLastPiece(controller.board, "in picture,not in screen")
                                                inPicture = true
                                            }
                                        }
                                    }
                                }
                                if (!inPicture) {
                                    // Example: zoom 1.3 is logged as in zoom.
                                    val zoomStr = if (zoomLayout!!.zoom > 1.2f) "in zoom" else "no zoom"
                                    EventUtil.logLastPiece(controller.board, "not in picture,not in rcl,$zoomStr")
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            if (remainInfo.remainFewPiecesInImage) {
                // The sweep guide replaces leaving; back must be pressed again.
                SweepGuideDialog(this, SweepGuideAction(this)).show()
                return
            }
        }

        // exitRequested makes onPause log the exit.
        exitRequested = true
        val finishedCtrl = gameController
        // Finished event puzzles return the picture id and index to the caller.
        if (finishedCtrl != null && finishedCtrl.board.isFinished &&
            (GameSource.from == "FROM_EVENT" || GameSource.from == "FROM_EVENT_RECOMMEND")
        ) {
            val resultIntent = Intent()
            resultIntent.putExtra("IMAGE_ID", stageEntity!!.picId)
            resultIntent.putExtra("PIC_INDEX", stageEntity!!.eventPicIndex)
            setResult(RESULT_OK, resultIntent)
            EventUtil.logPageExit(AppSession.getInstance().getPageName(), "game_scr")
            finish()
        } else {
            val playingCtrl = gameController
            if (playingCtrl != null && !playingCtrl.board.isFinished) {
                // The exit ad needs at least half the pieces placed, for example 18 of 36.
                if (AdUtil.canShowInterstitial(false)) {
                    val adCtrl = gameController!!
                    // Integer division: 35 pieces need 17 placed.
                    if (adCtrl.getPlacedCount() >= adCtrl.board.pieces.size / 2) {
                        val requestId = AdHelper.newRequestId()
                        EventUtil.logAdRequest(requestId, "interstitial", "interstitial", "jigsaw_exit")
                        if (AdHelper.isReady("interstitial", "jigsaw_exit", requestId)) {
                            AdHelper.setListener("interstitial", object : AdCallback() {
                                override fun onADClose(adId: String?) {
                                    super.onADClose(adId)
                                    Prefs.putLong("SP_KEY_LAST_INTER_ADS_SHOW_TIME", System.currentTimeMillis())
                                    EventUtil.logPageExit(AppSession.getInstance().getPageName(), "game_scr")
                                    // Goes through callSuperBack so the base back handling runs
                                    // without repeating this override's checks.
                                    callSuperBack(this@PuzzleActivity)
                                }
                            })
                            AdHelper.show("interstitial", "jigsaw_exit", requestId)
                            return
                        }
                        // When no ad is ready the screen leaves at once.
                        EventUtil.logPageExit(AppSession.getInstance().getPageName(), "game_scr")
                        super.onBackPressed()
                        return
                    }
                }
                EventUtil.logPageExit(AppSession.getInstance().getPageName(), "game_scr")
                super.onBackPressed()
            } else {
                EventUtil.logPageExit(AppSession.getInstance().getPageName(), "game_scr")
                super.onBackPressed()
            }
        }
    }

    /**
     * super runs first, then flags, subscriptions, guide, views, controller and ad listeners are
     * released.
     */
    override fun onDestroy() {
        super.onDestroy()
        isRunning = false
        unregisterEventBus()
        val guide = gameGuideView
        if (guide != null && guide.visibility == View.VISIBLE) {
            // A visible guide is stopped before its views are removed.
            gameGuideView!!.stop()
        }
        val guide1 = gameGuideView
        if (guide1 != null) {
            guide1.removeAllViews()
            gameGuideView = null
        }
        val container = recyclerContainer
        if (container != null) {
            // Pieces are removed from their container.
            container.removeAllViews()
        }
        val guideContainer = guideLayout
        if (guideContainer != null) {
            guideContainer.removeAllViews()
        }
        val zoomView = zoomLayout
        if (zoomView != null) {
            // The zoom layout drops its piece references.
            zoomView.setAdapterPiece(null)
            zoomLayout!!.setTouchPiece(null)
        }
        if (gameController != null) {
            try {
                val current = GameManager.getInstance().controller
                // The shared controller is cleared only when it belongs to this picture, so one
                // set for another game is kept.
                if (current == null || gameController!!.board.picId == current.board.picId) {
                    GameManager.getInstance().setController(null)
                }
                gameController = null
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
        pendingPiece = null
        rotatingPiece = null
        // All three ad slots used here lose their listeners, the request id is cleared and the
        // banner is destroyed.
        AdHelper.setListener("interstitial", null)
        AdHelper.setListener("hint", null)
        AdHelper.setListener("mainPage", null)
        AdUtil.requestId = null
        AdHelper.destroy("mainPage")
        val banner = adBannerContainer
        if (banner != null) {
            banner.removeAllViews()
            val root = rootLayout
            if (root != null) {
                // The banner container is also removed from the root layout.
                root.removeView(adBannerContainer)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BackGuideEvent) {
        // Plays the back guide animation from the given asset folders.
        CommonGuideDialog(this, "animi/back_guide_sweep/data.json", "animi/back_guide_sweep/images").show()
    }

    override fun onPause() {
        super.onPause()
        // The peek view stops counting its show time; onResume starts it again.
        seePicView.stopCountShowTime()
        isForeground = false
        // A piece still being dragged from the strip is released if it is visible, and otherwise
        // just detached.
        if (pendingPiece != null) {
            pieceRecycler.suppressLayout(false)
            layoutSuppressed = false
            if (pendingPiece!!.visibility == View.VISIBLE) {
                // A visible piece is released through releasePiece; a hidden one only has its
                // adapter reference cleared.
                releasePiece(pieceAdapter)
            } else {
                clearPieceAdapter()
            }
            pendingPiece = null
        }
        if (rotatingPiece != null) {
            pieceRecycler.suppressLayout(false)
            layoutSuppressed = false
            // The bounds overlay is dismissed only for a piece on the board.
            if (rotatingPiece!!.inBoard) {
                val helper = boundsHelper
                if (helper != null) {
                    helper.dismiss()
                }
            }
            rotatingPiece = null
        }
        val controller = gameController
        if (controller != null && controller.touchPiece != null) {
            controller.releaseTouch(this)
            gameController!!.touchPiece = null
            zoomLayout!!.setTolerantPiece(null)
        }
        if (exitRequested) {
            val exitCtrl = gameController
            if (exitCtrl != null) {
                val board = exitCtrl.board
                GamePicModeInfoUtil.addLogicEvent(GamePicModeEnum.EXIT_GAME, System.currentTimeMillis())
                // The exit is logged once per pause while exitRequested is set, and behaviour data
                // is saved on io.
                board.tagParams.gameExitCount++
                EventUtil.logGameBehavior(gameController, "game_exit")
                EventUtil.logGameMode(gameController, "game_exit")
                TaskExecutors.INSTANCE.io.execute(BehaviorSaveTask(board))
            }
        }
        val saveCtrl = gameController
        if (saveCtrl != null && !saveCtrl.board.isFinished) {
            val elapsed = System.currentTimeMillis() - lastResumeTime
            // A pause within 2 s of resume skips the save and restarts the window. A negative
            // elapsed time, from the clock moving back, or ignoreResumeGap forces the save.
            if (elapsed <= 2000L && elapsed >= 0L && !ignoreResumeGap) {
                lastResumeTime = System.currentTimeMillis()
            } else {
                try {
                    if (!isFinishRequested) {
                        // An expired game finishes instead of saving. The save only goes ahead
                        // when finishWithEntity did not mark the finish.
                        if (UserUtil.checkExpired(gameController, stageEntity, "on_pause")) {
                            finishWithEntity(stageEntity)
                            if (isFinishRequested) {
                                pollTimer?.cancel()
                                return
                            }
                        }
                        // saveProgress runs with false here; releasePiece passes true for the
                        // first placement.
                        gameController!!.saveProgress(recyclerContainer, false)
                    }
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
            // The snapshot is saved on every pause of an unfinished game, including pauses inside
            // the resume window.
            val drawable = puzzleDrawable
            if (drawable != null) {
                try {
                    ShareImageUtil.saveSnapshot(pieceLayer, puzzleImageView, gameController!!.board.picId, drawable)
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
        val task = pollTask
        // The task and its whole timer are cancelled.
        if (task != null) {
            pollTimer!!.cancel()
            pollTask!!.cancel()
        }
        pollTask = null
        pollTimer = null
    }

    override fun onResume() {
        super.onResume()
        seePicView.startCountShowTime()
        // Both the controller and the board get the resume time.
        gameController!!.resumeTime = System.currentTimeMillis()
        isForeground = true
        lastResumeTime = System.currentTimeMillis()
        val controller = gameController
        if (controller != null) {
            val board = controller.board
            if (board != null) {
                board.resumeTime = System.currentTimeMillis()
            }
        }
        // The badge is refreshed on resume, before the poll starts.
        refreshHintBadge()
        // A new timer is created on every resume; onPause disposes of it.
        pollTimer = Timer()
        val task = HintPollTask(this)
        pollTask = task
        // Hint state is polled every 12 s, starting 12 s after resume. onPause cancels it.
        pollTimer!!.schedule(task, 12000L, 12000L)
    }

    /**
     * Blocks other actions while a piece is rotating, being dragged from the strip or held, or
     * while a sweep runs.
     */
    fun isInteractionBlocked(): Boolean {
        if (rotatingPiece != null) {
            return true
        }
        if (pendingPiece != null) {
            return true
        }
        if (pieceAdapter.isSweeping) {
            return true
        }
        val controller = gameController
        // Returns true only when a controller exists and holds a touched piece.
        return !(controller == null || controller.touchPiece == null)
    }

    /**
     * Moves the piece being dragged out of the strip so it stays centred under the finger on the
     * board. event.y is in the strip's coordinates and event.rawX in the screen's. Does nothing
     * when no such piece exists.
     */
    fun dragJoinPiece(event: MotionEvent) {
        if (pendingPiece == null) return
        val zoom = zoomLayout!!.zoom
        val topFrameHeight = resources.getDimension(R.dimen.dp_60)
        val params = pendingPiece!!.layoutParams as FrameLayout.LayoutParams
        // Example: rawX 500, scrollX 100, zoom 2, width 80 and leftMargin 50 give 600/2 - 40 - 50
        // = 210.
        val scrollX = zoomLayout!!.scrollX.toFloat()
        // Converts the finger position to unscaled layout units and centres the piece on it. The
        // result is a translation, so the piece's margins are subtracted.
        val targetX = (event.rawX + scrollX) / zoom - pendingPiece!!.width / 2.0f - params.leftMargin
        val scrollY = zoomLayout!!.scrollY.toFloat()
        // event.y is taken relative to the strip, so it is shifted by rclLayout.top and the
        // scroll, minus dp_60 plus dp_58.
        val fingerY = event.y + scrollY + rclLayout.top - topFrameHeight
        val targetY = (resources.getDimension(R.dimen.dp_58) + fingerY) / zoom -
                pendingPiece!!.height / 2.0f - params.topMargin
        pendingPiece!!.translationX = targetX
        pendingPiece!!.translationY = targetY
        val piece = pendingPiece!!
        // bringToFront is skipped when the piece is already the last child. A parent that cannot
        // be read as a ViewGroup counts as not on top.
        val isOnTop = try {
            val parent = piece.parent as ViewGroup
            val count = parent.childCount
            // The piece is on top when it is its parent's last child.
            piece === parent.getChildAt(count - 1)
        } catch (e: Exception) {
            false
        }
        if (!isOnTop) {
            pendingPiece!!.bringToFront()
        }
        if (pendingPiece!!.visibility != View.VISIBLE) {
            // The piece is made visible on its first move.
            pendingPiece!!.visibility = View.VISIBLE
        }
    }

    /**
     * Closes the screen, first deciding whether later saves must be skipped.
     */
    fun finishWithEntity(stageEntity: StageEntity?) {
        if (stageEntity != null) {
            val editTime = stageEntity.lastEditTime
            // A stored finish time later than the stage's last edit marks the finish as requested,
            // and a null stage always does. Callers check isFinishRequested to skip saving.
            if (Prefs.getLong("EXP_PUZZLE_FINISH_TIME", -1L) > editTime) {
                isFinishRequested = true
            }
        } else {
            isFinishRequested = true
        }
        // finish runs in every case.
        finish()
    }

    /**
     * Ends a drag out of the strip: the piece is placed in its correct spot, joined to touching
     * pieces, or dropped where it is. The first placement of a game also saves progress.
     */
    fun releasePiece(adapter: PieceAdapter) {
        // The controller hears about the drag end before the references are cleared.
        gameController!!.onPieceDragEnd(pendingPiece)
        clearPieceAdapter()
        val piece = pendingPiece ?: return
        // A piece not on the board is only reset.
        if (!piece.inBoard) {
            piece.reset()
            pendingPiece = null
            return
        }
        piece.reset()
        val params = pendingPiece!!.layoutParams as FrameLayout.LayoutParams
        val threshold = pendingPiece!!.snapDistance(zoomLayout, gameController!!.getSnapTolerance())
        // Example: correct position (200, 300) and margins (206, 292) give a distance of 10.
        val dx = StrictMath.abs(pendingPiece!!.correctX - params.leftMargin)
        val dy = StrictMath.abs(pendingPiece!!.correctY - params.topMargin)
        val pow = Math.pow(dx.toDouble(), 2.0)
        val distance = Math.sqrt(Math.pow(dy.toDouble(), 2.0) + pow)
        // checkJoin reports whether the piece touches the fixed part and whether it touches other
        // pieces.
        val result = gameController!!.checkJoin(pendingPiece)
        if (!result.isConnectToSolid) {
            val dropped = pendingPiece!!
            // The piece is placed when it connects to the fixed part, or when it is upright,
            // allowed to join and within snap distance. Otherwise it joins any neighbours it
            // touches, or is dropped where it is.
            if (dropped.rotateDegree % 360 != 0 || !gameController!!.canJoin(dropped) || !(distance <= threshold)) {
                if (result.hasPieceConnected) {
                    gameController!!.joinPieces(pendingPiece, result, recyclerContainer)
                } else {
                    gameController!!.dropPiece(pendingPiece, recyclerContainer, true)
                }
            } else {
                gameController!!.placeToSolid(pendingPiece, recyclerContainer, adapter, pieceLayer)
            }
        } else {
            gameController!!.placeToSolid(pendingPiece, recyclerContainer, adapter, pieceLayer)
        }
        val placedPiece = pendingPiece
        // Mismatch data is updated only when the piece ended on the board.
        if (placedPiece != null && placedPiece.inBoard) {
            val board = gameController!!.board
            board.tagParams.handleMismatch(board)
        }
        val controller = gameController!!
        val board = controller.board
        // Only the first placement of a game triggers the expiry check and a save.
        if (board.firstPlaced) {
            board.firstPlaced = false
            if (UserUtil.checkExpired(controller, stageEntity, "first_place")) {
                finishWithEntity(stageEntity)
                if (isFinishRequested) return
            }
            gameController!!.saveProgress(recyclerContainer, true)
        }
        pendingPiece = null
    }

    /**
     * Switches the peek view on or off; the first toggle always turns it on.
     */
    fun toggleSeePic() {
        // The first toggle always opens the preview, loading the image when no drawable is cached
        // yet.
        if (isFirstThemeToggle) {
            isFirstThemeToggle = false
            if (puzzleDrawable == null) {
                seePicView.loadImage(gameController!!.board.picId)
            }
            updateSeePic(true)
            seePicView.setTheme(themeIndex)
        } else {
            updateSeePic(!gameController!!.board.seePic)
        }
        GamePicModeInfoUtil.addLogicEvent(GamePicModeEnum.CLICK_ITEM_BAR, System.currentTimeMillis())
    }

    /**
     * Opens the multi-choose view unless the board is blocked or the puzzle is complete. The click
     * sound plays first.
     */
    fun showMultiChoose() {
        if (isInteractionBlocked()) return
        if (completeCover.visibility == View.VISIBLE) return
        SoundManager.INSTANCE.playClick()
        EventUtil.logButtonClick(gameController!!.board, "multi_sel_btn", "game_scr", stageEntity!!.gameId, null)
        multiChooseView!!.show(themeIndex)
    }

    /**
     * Updates the hint count badge; VIP users see neither the badge nor the video icon.
     */
    fun refreshHintBadge() {
        val hintNum = hintNumText ?: return
        if (VipManager.isVip()) {
            hintNum.visibility = View.GONE
            hintVideoImage.visibility = View.GONE
            return
        }
        val remaining = UserUtil.getHintCount()
        if (remaining > 0) {
            // The badge caps at 99.
            val displayNum = if (remaining > 99) 99 else remaining
            hintNum.visibility = View.VISIBLE
            hintNum.text = displayNum.toString()
            hintNum.setBackgroundResource(R.drawable.play_hint_num_bg)
        } else {
            // With no hints, a reward request id is created when needed. The badge hides when an
            // ad is loaded and shows a grey 0 otherwise.
            if (UserUtil.isNewRequestNeeded(AdUtil.requestId)) {
                AdUtil.requestId = AdHelper.newRequestId()
                EventUtil.logAdRequest(AdUtil.requestId, "hint", "reward", "hint_0_click")
            }
            if (AdHelper.hasAd("hint", "hint_0_click")) {
                // The ad show is logged only when the badge changes from visible.
                if (hintNum.visibility == View.VISIBLE) {
                    EventUtil.logAdShow(AdUtil.requestId, "hint", "reward", "hint_0_click")
                }
                hintNum.visibility = View.GONE
            } else {
                hintNum.visibility = View.VISIBLE
                hintNum.text = "0"
                hintNum.setBackgroundResource(R.drawable.bg_gray_conner_no_hints)
            }
        }
    }

    /**
     * Sets the board's peek flag and the icon's look, and fades the peek view in or out over 400
     * ms.
     */
    fun updateSeePic(seePic: Boolean) {
        val controller = gameController ?: return
        controller.board.seePic = seePic
        seePicImage.setBackgroundResource(
            if (seePic) {
                if (themeIndex < 3) R.drawable.play_icon_bg_light_selected
                else R.drawable.play_icon_bg_dark_selected
            } else {
                if (themeIndex < 3) R.drawable.play_icon_bg_light
                else R.drawable.play_icon_bg_dark
            }
        )
        if (seePic) {
            // Alpha is set to 0 at once before the view becomes visible, so the fade starts from
            // transparent.
            seePicView.animate().alpha(0.0f).setDuration(0L).start()
            seePicView.visibility = View.VISIBLE
            gameController!!.showSeePic = true
            GamePicModeInfoUtil.addNormalEvent('k')
            seePicView.animate().alpha(1.0f).setDuration(400L).start()
            EventUtil.logButtonClick(gameController!!.board, "peek_btn", "game_scr", stageEntity!!.gameId, null)
        } else {
            EventUtil.logButtonClick(gameController!!.board, "close_btn", "game_scr", stageEntity!!.gameId, null)
            // SeePicHideAction runs after the fade-out.
            seePicView.animate().alpha(0.0f).setDuration(400L)
                .setInterpolator(DecelerateInterpolator())
                .withEndAction(SeePicHideAction(this))
                .start()
        }
    }

    /**
     * Turns edge-only mode on or off for both the board and the strip; saveToPref stores the
     * choice.
     */
    fun setEdgeState(enabled: Boolean, fromUser: Boolean, saveToPref: Boolean) {
        // fromUser bypasses the blocking check, and EdgeOffEvent passes true. During a sweep
        // nothing changes.
        if (isInteractionBlocked() && !fromUser) return
        if (!pieceAdapter.isSweeping) {
            GamePicModeInfoUtil.addLogicEvent(GamePicModeEnum.CLICK_ITEM_BAR, System.currentTimeMillis())
            // The edge counter grows only when the mode is turned on.
            if (enabled) {
                gameController!!.board.tagParams.validEdgeBtnCount++
                GamePicModeInfoUtil.addNormalEvent('j')
                Logger.log(
                    5,
                    "tagParams",
                    "validEdgeBtnCount=" + gameController!!.board.tagParams.validEdgeBtnCount
                )
            }
            val controller = gameController!!
            val board = controller.board
            board.edgeOn = enabled
            for (piece in board.pieces) {
                if (enabled) {
                    // Edge mode hides non-edge board pieces that stand alone, or whose group
                    // contains no piece that can join.
                    if (!piece.isEdge && piece.inBoard && piece.isMovable) {
                        try {
                            val currentBoard = controller.board
                            val groups = currentBoard.neighbors
                            // A group of one or fewer means the piece stands alone.
                            if (groups[piece.row * currentBoard.size + piece.col]!!.size <= 1) {
                                piece.isHiding = true
                                piece.animate().alpha(0.0f).setDuration(150L).withEndAction(HideSingleAction(piece))
                                continue
                            }
                            var canJoinAny = false
                            // getJoinedPieces gives the piece's group; one joinable member keeps
                            // the whole piece visible.
                            for (neighbor in controller.getJoinedPieces(piece)) {
                                if (controller.canJoin(neighbor)) {
                                    canJoinAny = true
                                    break
                                }
                            }
                            if (canJoinAny) {
                                piece.visibility = View.VISIBLE
                            } else {
                                piece.isHiding = true
                                piece.animate().alpha(0.0f).setDuration(150L).withEndAction(HidePieceAction(piece))
                            }
                        } catch (e: Exception) {
                            FirebaseCrashlytics.getInstance().recordException(e)
                        }
                    }
                    continue
                }
                // Turning edge mode off fades every board piece back in.
                if (piece.inBoard) {
                    // isHiding is set during the fade-in too, so while it is set sweeps skip these
                    // pieces and touch-down drops them.
                    piece.isHiding = true
                    piece.animate().alpha(1.0f).setDuration(150L)
                        .withStartAction(ShowPieceStartAction(piece))
                        .withEndAction(ShowPieceEndAction(piece))
                        .start()
                }
            }
            edgeImage.setBackgroundResource(
                if (enabled) {
                    if (themeIndex < 3) R.drawable.play_icon_bg_light_selected
                    else R.drawable.play_icon_bg_dark_selected
                } else {
                    if (themeIndex < 3) R.drawable.play_icon_bg_light
                    else R.drawable.play_icon_bg_dark
                }
            )
            val adapter = pieceAdapter
            // The full list is refreshed because the strip switches between edge pieces and all
            // pieces.
            adapter.edgeOnly = enabled
            adapter.notifyDataSetChanged()
            adapter.notifyCountChanged()
            if (saveToPref) {
                // The choice is stored under LAST_EDGE_ON only when saveToPref is true.
                Prefs.putBoolean("LAST_EDGE_ON", enabled)
            }
        }
    }

    /**
     * Clears the zoom layout's adapter piece reference, if the layout exists.
     */
    fun clearPieceAdapter() {
        val zoomView = zoomLayout
        if (zoomView != null) {
            zoomView.setAdapterPiece(null)
        }
    }

    /**
     * Applies the saved theme to backgrounds and icons. Example: a saved 7 falls back to 0 without
     * being rewritten, since the arrays have 6 entries.
     */
    fun applyTheme() {
        var saved = Prefs.getInt("SP_GAME_THEME_BG", -1)
        var index = 0
        // The first run stores theme 0, and an out-of-range saved index falls back to 0.
        if (saved < 0) {
            Prefs.putInt("SP_GAME_THEME_BG", 0)
            saved = 0
        }
        if (saved < themeBgIds.size) {
            index = saved
        }
        themeIndex = index
        rootLayout!!.background = resources.getDrawable(themeBgIds[index])
        rclLayout.setBackgroundColor(resources.getColor(bottomColorIds[index]))
        recShadowImage.setImageResource(pieceAreaBgIds[index])
        multiChooseButton.setImageResource(multiSelectIcons[index])
        swipeImage.setImageResource(
            if (index < 3) R.drawable.play_ic_clean_light
            else R.drawable.play_ic_clean_dark
        )
        edgeImage.setImageResource(
            if (index < 3) R.drawable.play_ic_coner_light
            else R.drawable.play_ic_coner_dark
        )
        edgeImage.setBackgroundResource(
            if (gameController!!.board.edgeOn) {
                if (themeIndex < 3) R.drawable.play_icon_bg_light_selected
                else R.drawable.play_icon_bg_dark_selected
            } else {
                if (themeIndex < 3) R.drawable.play_icon_bg_light
                else R.drawable.play_icon_bg_dark
            }
        )
        hintImage.setImageResource(
            if (index < 3) R.drawable.play_ic_hint_light
            else R.drawable.play_ic_hint_dark
        )
        seePicImage.setImageResource(
            if (index < 3) R.drawable.play_ic_see_light
            else R.drawable.play_ic_see_dark
        )
        seePicImage.setBackgroundResource(
            if (gameController!!.board.seePic) {
                if (themeIndex < 3) R.drawable.play_icon_bg_light_selected
                else R.drawable.play_icon_bg_dark_selected
            } else {
                if (themeIndex < 3) R.drawable.play_icon_bg_light
                else R.drawable.play_icon_bg_dark
            }
        )
        themeImage.setImageResource(
            if (index < 3) R.drawable.play_ic_bg_light
            else R.drawable.play_ic_bg_dark
        )
        navBarLayout.background = resources.getDrawable(navIconIds[index])
        backButton.background = resources.getDrawable(backBtnIds[index])
        skipButton.background = resources.getDrawable(backBtnIds[index])
        backButton.setImageResource(
            if (index < 3) R.drawable.play_ic_back_light
            else R.drawable.play_ic_back_dark
        )
        skipButton.setImageResource(
            if (index < 3) R.drawable.ic_skip_replay
            else R.drawable.ic_skip_replay_dark
        )
        skipReplayText.setTextColor(
            getColor(
                if (index < 3) R.color.black
                else R.color.white
            )
        )
        puzzleImageView.setImageResource(
            if (index < 3) R.drawable.bg_puzzle_image
            else R.drawable.bg_puzzle_image_dark
        )
        hintImage.setBackgroundResource(
            if (index < 3) R.drawable.play_icon_bg_light
            else R.drawable.play_icon_bg_dark
        )
        swipeImage.setBackgroundResource(
            if (index >= 3) R.drawable.play_icon_bg_dark
            else R.drawable.play_icon_bg_light
        )
        sloganImage.setImageResource(
            if (index < 3) R.drawable.logo_in_light
            else R.drawable.logo_in_dark
        )
        // The peek view gets the theme only after the first toggle.
        if (!isFirstThemeToggle) {
            seePicView.setTheme(index)
        }
    }

    /**
     * Turns edge mode off, bypassing the blocking check, without storing the choice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EdgeOffEvent) {
        setEdgeState(false, true, false)
    }

    /**
     * Opens multi-choose only while the view exists and its button is visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MultiChooseEvent) {
        if (multiChooseView != null && multiChooseButton.visibility == View.VISIBLE) {
            showMultiChoose()
        }
    }

    /**
     * Reapplies the theme and resets the theme icon to its unselected look.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ThemeChangedEvent) {
        applyTheme()
        themeImage.setBackgroundResource(
            if (themeIndex < 3) R.drawable.play_icon_bg_light
            else R.drawable.play_icon_bg_dark
        )
    }

    /**
     * A new reward request id is created only if a video-unlock card was shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PicUnlockEvent) {
        if (hasVideoUnlock) {
            AdUtil.requestId = AdHelper.newRequestId()
            EventUtil.logAdRequest(AdUtil.requestId, "hint", "reward", "pic_unlock")
        }
    }

    /**
     * Closes the game, passing the stage so that isFinishRequested is decided.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CloseGameEvent) {
        finishWithEntity(stageEntity)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EncourageEvent) {
        // Runs 200 ms later. Type 1 plays the encourage animation, type 2 shows confetti, and
        // other types do nothing.
        MyApplication.mainHandler.postDelayed(object : Runnable {
            override fun run() {
                val type = event.type
                if (type == 1) {
                    encourageAnimView.visibility = View.VISIBLE
                    encourageAnimView.setAnimation("animi/encourage/data.json")
                    encourageAnimView.playAnimation()
                    // Listeners are removed before adding, so they don't pile up over repeated
                    // events.
                    encourageAnimView.removeAllAnimatorListeners()
                    encourageAnimView.addAnimatorListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            encourageAnimView.visibility = View.GONE
                        }
                    })
                    GamePicModeInfoUtil.addNormalEvent('p')
                    // The game id is read when the delayed task runs.
                    val gameId = stageEntity!!.gameId
                    val animationEvent = AnimationEvent()
                    animationEvent.params.putString("animation_name", "process_at")
                    animationEvent.params.putString("game_id", gameId)
                    try {
                        Analytics.send(animationEvent)
                    } catch (e: Exception) {
                    } catch (e: OutOfMemoryError) {
                    }
                } else if (type == 2) {
                    GamePicModeInfoUtil.addNormalEvent('q')
                    particlesView.visibility = View.VISIBLE
                    particlesView.post(ConfettiTask(this))
                }
            }
        }, 200L)
    }

    /**
     * Handles completion: the board is locked, the ad banner is removed, gems are added,
     * recommendation cards are built, and CompleteShowTask runs 500 ms later. Any exception is
     * recorded, reported and rethrown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("AutoDispose")
    fun onMessageEvent(event: PuzzleCompleteEvent) {
        try {
            AbTestManager.getInstance().dyeingTag("game_replay")
            // Completion locks the board: zoom is capped at 1, and touches and gestures are
            // disabled.
            zoomLayout!!.setMaxZoom(1.0f)
            zoomLayout!!.isEnabled = false
            zoomLayout!!.setOnTouchListener(DisabledTouchListener.INSTANCE)
            zoomLayout!!.setZoomLayoutGestureListener(
                JigsawZoomLayout.EmptyZoomLayoutGestureListener()
            )
            val config = ReplayConfig.Holder.INSTANCE
            // The board image stays visible in fast-replay or skip mode.
            if (!config.fastReplay && !config.showSkip) {
                puzzleImageView.visibility = View.GONE
            }
            // The completion cover becomes visible.
            completeCover.visibility = View.VISIBLE
            val multiView = multiChooseView
            if (multiView != null) {
                multiView.visibility = View.GONE
            }
            seePicView.visibility = View.GONE
            GamePicModeInfoUtil.addLogicEvent(GamePicModeEnum.GAME_END, System.currentTimeMillis())
            EventUtil.logGameBehavior(gameController, "game_end")
            EventUtil.logGameMode(gameController, "game_end")
            restorePieceLayerAlpha()
            // The banner is hidden, destroyed and emptied.
            adBannerContainer!!.visibility = View.GONE
            AdHelper.destroy("mainPage")
            if (adBannerContainer!!.childCount > 0) {
                adBannerContainer!!.removeAllViews()
            }
            // Today's finish and the total finish count are stored.
            Prefs.putInt("LAST_FINISH_PUZZLE_DAY", CommonUtil.today())
            Prefs.putInt("SP_FINISH_TIMES_FOR_EDGE", Prefs.getInt("SP_FINISH_TIMES_FOR_EDGE", 0) + 1)
            // The gem reward depends on the board size.
            UserUtil.addGems(GemUtil.getReward(gameController!!.board.size))
            val disposable = loadDisposable
            if (disposable != null) {
                // Stops any recommendation load still running. Whatever has been loaded so far is
                // used.
                disposable.dispose()
            }
            val source = if (GameSource.from == "FROM_NORMAL") "more_puzzle_list" else "more_event_puzzle_list"
            for (i in 0 until recommendList.size) {
                // Cards are inflated without a parent, so each gets its LinearLayout params only
                // when added to recommendLayout below.
                val view = LayoutInflater.from(this).inflate(R.layout.item_recommend, null, false)
                val item = RecommendHolder(view, this, source)
                recommendItems.add(item)
            }
            if (recommendItems.size > 0) {
                // The list is trimmed to the number of cards, so every remaining entry has a card.
                if (recommendList.size > recommendItems.size) {
                    // subList gives a view of the first items.
                    recommendList = recommendList.subList(0, recommendItems.size)
                }
                for (j in 0 until recommendList.size) {
                    if (recommendList[j] != null) {
                        if (recommendList[j].unlock_type != null &&
                            recommendList[j].unlock_type == "VIDEO"
                        ) {
                            // hasVideoUnlock makes PicUnlockEvent request a new reward ad. VIP
                            // users never set it.
                            if (!VipManager.isVip()) {
                                hasVideoUnlock = true
                            }
                        }
                        // Cards are bound with 1-based positions.
                        recommendItems[j].bind(recommendList[j], this, null, j + 1)
                    }
                }
            }
            try {
                recommendLayout.removeAllViews()
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            // Every remaining item gets a dp_150 square card with small side margins and a dp_108
            // bottom margin.
            for (k in 0 until recommendList.size) {
                recommendLayout.addView(recommendItems[k].itemView)
                val params = recommendItems[k].itemView.layoutParams as LinearLayout.LayoutParams
                params.width = resources.getDimensionPixelSize(R.dimen.dp_150)
                params.height = resources.getDimensionPixelSize(R.dimen.dp_150)
                params.setMargins(
                    resources.getDimensionPixelOffset(R.dimen.dp_2),
                    0,
                    resources.getDimensionPixelOffset(R.dimen.dp_2),
                    resources.getDimensionPixelOffset(R.dimen.dp_108)
                )
                // 80 is Gravity.BOTTOM, so the cards align to the bottom of the row.
                params.gravity = 80
                recommendItems[k].itemView.layoutParams = params
            }
            // With 4 or more cards, the two flanking the middle pair are hidden but keep their
            // space. That is indices 1 and 4 of 5, or 0 and 3 of 4.
            if (recommendList.size >= 4) {
                recommendItems[(recommendList.size + 1) / 2 - 2].itemView.visibility = View.INVISIBLE
                recommendItems[(recommendList.size + 1) / 2 + 1].itemView.visibility = View.INVISIBLE
            }
            val observer = recommendScrollView.viewTreeObserver
            observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Centres the row on screen: the scroll is half the row width minus half the
                    // screen width.
                    recommendScrollView.scrollTo(
                        (recommendLayout.width / 2 - ScreenUtil.getScreenWidth(this@PuzzleActivity) / 2.0f).toInt(), 0
                    )
                    recommendScrollView.setOnEndScrollListener(RecommendScrollEndListener(this))
                    // Keeps listening until the row has a width, then reports the visible cards
                    // once and removes itself.
                    if (recommendLayout.width > 0) {
                        reportRecommendShown(this@PuzzleActivity)
                        observer.removeOnGlobalLayoutListener(this)
                    }
                }
            })
            // CompleteShowTask runs 500 ms later.
            MyApplication.mainHandler.postDelayed(CompleteShowTask(this), 500L)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            val message = e.message
            if (!TextUtils.isEmpty(message)) {
                // The report is capped at the first 80 characters of the message, and the
                // exception is rethrown afterwards.
                val trimmed = message!!.substring(0, Math.min(80, message.length))
                val build = ExceptionEvent()
                var built = true
                try {
                    build.params.putString("game_id", "complete")
                    build.setCount(0)
                    build.params.putString("exception_type", "puzzle_complete_exception")
                    build.params.putString("pic_id", "complete")
                    build.params.putString("pic_mode", "normal")
                    build.params.putString("exception_info", trimmed)
                } catch (e5: Exception) {
                    built = false
                }
                if (built) {
                    try {
                        Analytics.send(build)
                    } catch (ignored: Exception) {
                    } catch (ignored: OutOfMemoryError) {
                    }
                }
            }
            // The exception is rethrown after reporting.
            throw e
        }
    }

    private fun callSuperOnBackPressed() {
        // Lets the companion's callSuperBack reach the base back handler.
        super.onBackPressed()
    }
}
