/*
 * Drives the puzzle completion screen on top of the game screen. Construction inflates the
 * completion stub into a binding. completeGame freezes and hides the board, shows a touch-blocking
 * cover, removes the banner, fills a row with recommended puzzle thumbnails and posts a reveal
 * runnable 1200 ms later. playSequenceAnimation schedules a panel task and credits gems, then
 * either shows an interstitial whose close listener opens the completion dialog, or opens the
 * dialog directly. The flags hasShowGemCompleteDialog and sequenceAnimationDone keep the ad and
 * dialog step from repeating, and activityResumed follows the activity lifecycle.
 */
package app.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.lifecycle.MutableLiveData

import app.binding.CompleteLayoutBinding
import app.collection.view.PicViewHolder
import app.game.binding.GameViewHolder
import app.grid.GameSession
import app.modules.AdModule
import app.res.ActivityTracker
import app.res.DimenRes
import app.res.LayoutIds
import app.ui2.ThrottledClickListener

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.func.game.gameFunc.GameActivityInterface
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean
import com.minovex.game.mobile.utils.AdsUtil
import com.minovex.game.mobile.utils.EventReporter
import com.minovex.game.mobile.utils.ImageLoader
import com.minovex.game.mobile.utils.MultiRewardUtil
import com.minovex.game.mobile.utils.UserStateCache
import com.minovex.game.mobile.utils.UserWallet

import game.plugin.BaseGameController
import game.plugin.CompleteTitleUtil

import galvivia.CompleteGalviViaDialog

class CompletePresenter(var activity: GameActivityInterface) : BaseGameController(activity) {
    /**
     * Set once the completion dialog is shown; the no-ad paths of superPlaySequenceAnimation check
     * it so they do not open a second dialog.
     */
    var hasShowGemCompleteDialog = false
    fun showCompleteDialog() {
        // Extra gems of the stage, or 0 when there is no stage entity; passed to the dialog with
        // the reward number, picture id and level type.
        val i = if (activity.ownBinding.basicInfo.stageEntity == null) 0
        else activity.ownBinding.basicInfo.stageEntity!!.extraGems
        val dialog = CompleteGalviViaDialog.newInstance(
            baseActivity.ownBinding.rewardNum,
            baseActivity.ownBinding.picId, i,
            this.activity.ownBinding.basicInfo.levelType
        )!!
        defaultSetCompletDialogListener(dialog)
        dialog.show(baseActivity.supportFragmentManager, "")
        hasShowGemCompleteDialog = true
    }

    var activityResumed = true

    /**
     * Guarded by the lock on this presenter; once true, later calls skip the ad and dialog step
     * but still credit gems.
     */
    private var sequenceAnimationDone = false

    fun playSequenceAnimation(activity: GameActivityInterface) {
        // Posts a panel task with argument 1 on the cover view 500 ms from now, then at once
        // credits gems and picks between interstitial and dialog.
        binding.flCompleteCover.postDelayed(PanelAnimationTask(this, 1), 500)
        superPlaySequenceAnimation(activity)
    }

    /**
     * Target translationY for animationCompletePuzzle; at 0 the view animates back to its layout
     * position.
     */
    var puzzleTranslateY = 0f

    /**
     * 播放动画
     */


    fun superPlaySequenceAnimation(activity: GameActivityInterface) {
        val i = if (activity.ownBinding.basicInfo.stageEntity == null) 0
        else activity.ownBinding.basicInfo.stageEntity!!.extraGems
        // Only the stage gems are doubled in a double-reward period: gemNum 10 and extraGems 5
        // give 25 when doubled, 15 otherwise.
        UserWallet.addGem(
            (if (MultiRewardUtil.checkInDoubleTime()) activity.ownBinding
                .basicInfo.gemNum * 2 else activity.ownBinding.basicInfo
                .gemNum) + i
        )
        // Set before the ad decision, so it is true even when the interstitial path returns early.
        isCompleteAnimationFinished = true
        synchronized(this) {
            if (!sequenceAnimationDone) {
                this.activity.gameController
                val tryShowInters = AdsUtil.shouldShowInterAds(true)
                if (tryShowInters) {
                    // One show id ties the timing event, the readiness check and the show call
                    // together for the jigsaw_end placement.
                    val showId = AdModule.createShowId()
                    EventReporter.sendIntersAdsShowTiming(showId, "jigsaw_end")
                    val sid = "interstitial"
                    if (AdsUtil.isReady(sid, "jigsaw_end", showId)) {
                        // The listener is installed before showing, so closing the ad updates the
                        // ad time and opens the dialog.
                        AdModule.setADListener(sid, CompleteAdListener2(this))
                        AdsUtil.showInterAds(
                            sid,
                            "jigsaw_end",
                            showId!!
                        )

                        // A panel task with argument 0 runs 2500 ms later; the method then returns
                        // without setting sequenceAnimationDone.
                        MyApplication.mainHandler.postDelayed(
                            PanelAnimationTask(this, 0), 2500L
                        )
                        return
                    } else {
                        // An interstitial was due but not ready, so the dialog opens at once
                        // instead.
                        if (!hasShowGemCompleteDialog) {
                            showCompleteDialog()
                        }
                    }
                } else {
                    if (!hasShowGemCompleteDialog) {
                        showCompleteDialog()
                    }
                }
                sequenceAnimationDone = true
            }
        }


    }


    /**
     * Hides the top bar with GONE, removing it from layout, when the animation it listens to ends.
     */
    class TopBarHideListener(private val viewHolder: GameViewHolder) :
        AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            viewHolder.activity.ownBinding.flTopBar.visibility = View.GONE
        }
    }

    /**
     * Slides the view to puzzleTranslateY over 800 ms, slowing down at the end.
     */
    fun animationCompletePuzzle(completePuzzle: View) {
        val animator =
            ObjectAnimator.ofFloat(completePuzzle, "translationY", puzzleTranslateY).setDuration(
                800
            )
        animator.interpolator = DecelerateInterpolator()
        animator.start()
    }

    /**
     * Hides the banner container, destroys the mainPage ad and drops its child views, so no banner
     * stays on the completion screen.
     */
    fun closeBanner() {
        val adBanner: FrameLayout = activity.ownBinding.adBanner
        adBanner.visibility = View.GONE
        AdModule.destroy("mainPage")
        if (adBanner.childCount > 0) {
            adBanner.removeAllViews()
        }
    }

    /**
     * 关卡完成，显示完成界面
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun completeGame() {

        val binding = this.binding

        super.completeGame()

        //拼图完成计数
        MultiRewardUtil.calTodayFinishGames()
        //calc the all-time day
        CompleteTitleUtil.calTodayAllTime(activity)
        val stateViewHolder = activity.ownBinding
        // Any exception while building the screen is recorded to Crashlytics, reported by name of
        // its message, then rethrown.
        try {


            // Wires the More Puzzles button before the screen is shown.
            initOperation()


            val gameController = stateViewHolder.activity.gameController

            //init more puzzle

            val bucketList: MutableList<Any> = ArrayList()
            // Each entry is later cast to PuzzlePreviewBean, so this list must hold only those.
            bucketList.addAll(stateViewHolder.activity.ownBinding.recommendHelper.recommendBeans)


            //init origin pic
            val imgOrigin = stateViewHolder.activity.ownBinding.imgOrigin
            ImageLoader.loadOriginImageGlide(this.activity, this.activity.ownBinding.basicInfo.picId, imgOrigin)

            // Max zoom 1, a disabled zoom layout and a touch-consuming listener freeze the board
            // under the completion screen.
            stateViewHolder.zoomLayout.setMaxZoom(1f)
            stateViewHolder.zoomLayout.isEnabled = false
            stateViewHolder.activity.ownBinding.stubDebug.visibility = View.GONE
            stateViewHolder.zoomLayout.setOnTouchListener(com.minovex.game.mobile.widget.ConsumeTouchListener())

            stateViewHolder.gameBoard.visibility = View.GONE

            stateViewHolder.touchReceiveFl.visibility = View.GONE

            //show cover frame
            binding.flCompleteCover.visibility = View.VISIBLE

            // The cover consumes touches so views behind it cannot be reached.
            binding.flCompleteCover.setOnTouchListener(com.minovex.game.mobile.widget.ConsumeTouchListener())

            closeBanner()


            val selectedCountLiveData: MutableLiveData<Int> = UserStateCache.selectedCountLiveData
            val list: MutableList<PicViewHolder> = ArrayList()
            for (i in bucketList.indices) {
                // Inflated without a parent, so the item has no layout params until addView gives
                // it the container's default LinearLayout params.
                val itemView = LayoutInflater.from(stateViewHolder.activity).inflate(
                    LayoutIds.item_recommend,
                    null, false
                )
                list.add(
                    PicViewHolder(
                        itemView,
                        stateViewHolder.activity,
                        "more_puzzle_list"
                    )
                )
            }

            if (list.size > 0) {
                run {
                    var i = 0
                    while (i < bucketList.size) {
                        val viewHolder = list[i]
                        val bean = bucketList[i] as PuzzlePreviewBean
                        val itemActivity = stateViewHolder.activity
                        // i is increased before bindView, so positions are 1-based: the first bean
                        // binds with position 1.
                        ++i
                        viewHolder.bindView(bean, itemActivity, null, i)
                    }
                }

            }
            // Clearing the row first stops repeated calls from stacking thumbnails; a failure is
            // logged and the build goes on.
            try {
                binding.recommendLayout.removeAllViews()
            } catch (ex: java.lang.Exception) {
                FirebaseCrashlytics.getInstance().recordException(ex)
            }
            var i = 0
            while (i < bucketList.size) {
                binding.recommendLayout.addView(list[i].itemView)
                val layoutParams = list[i].itemView.layoutParams
                // This cast holds because addView above gave the item params of the LinearLayout
                // row.
                val layParam = layoutParams as LinearLayout.LayoutParams
                // Adding 0.1 then toInt drops the fraction, so a 300 px dimension stays 300; each
                // item becomes a square of that size.
                var paramSize =
                    (stateViewHolder.activity.resources
                        .getDimensionPixelSize(DimenRes.dp_150) +
                            0.1f).toInt()


                layParam.height = paramSize
                layParam.width = paramSize
                paramSize =
                    (stateViewHolder.activity.resources
                        .getDimensionPixelOffset(DimenRes.dp_2) + 0.1f).toInt()
                // Side margins of dp_2 each and bottom gravity line the thumbnails up along the
                // row's bottom edge.
                layParam.setMargins(paramSize, 0, paramSize, 0)
                layParam.gravity = Gravity.BOTTOM
                list[i].itemView.layoutParams = layParam
                ++i
            }

            // After 1200 ms the reveal runnable receives the view holder and this presenter.
            MyApplication.mainHandler.postDelayed(
                CompleteRevealRunnable(stateViewHolder, this), 1200
            )
        } catch (e: java.lang.Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            val message = e.message
            if (!message.isNullOrEmpty()) {
                // A 200-character message is reported as its first 80 characters; a null or empty
                // message sends no event.
                val maxLength = Math.min(message.length, 80)
                val substring = message.substring(0, maxLength)
                EventReporter.sendEventPuzzleCompleteException(substring)
            }
            throw e
        }

    }


    override fun initOperation() {
        super.initOperation()
        binding.btnMorePuzzles.setOnClickListener(object : ThrottledClickListener() {
            // Resets the session entry info before finishing the activity, then reports the button
            // click and a screen show named after the previous activity.
            override fun onMultiClick(v: View) {
                GameSession.getInstance().gameEntryInfo.reset()
                this@CompletePresenter.activity.finish()
                EventReporter.sendEventBtnClick(
                    "more_puzzle_btn",
                    "game_finish_scr"
                )
                EventReporter.sendEventScrShow(
                    ActivityTracker.getInstance().previousActivityAnalyzeName,
                    "game_finish_scr"
                )
            }
        })
    }


    override fun onActivityPause() {

        super.onActivityPause()
        // Paired with onActivityResume so activityResumed reflects whether the activity is in the
        // foreground.
        activityResumed = false
    }

    override fun onActivityResume() {
        super.onActivityResume()
        activityResumed = true
    }

    /**
     * Assigned in init, which runs after the property initializers above it; every method using
     * binding relies on construction having finished.
     */
    val binding: CompleteLayoutBinding

    init {
        activity.ownBinding
            .stubComplete.layoutResource = LayoutIds.layout_complete
        binding = CompleteLayoutBinding.bind(
            activity.ownBinding.stubComplete.inflate()
        )
    }
}
