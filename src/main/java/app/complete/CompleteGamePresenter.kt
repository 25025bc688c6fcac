/*
 * Drives the finish screen of a puzzle once PuzzleNormalActivity reports completion. completeGame
 * records daily stats, wires the buttons, rebuilds the recommendation row and loads the finished
 * picture. It then freezes the board, sends analytics and, only if none of that throws, posts a
 * delayed follow-up task on the main handler. Bottom-panel sizes are scaled by the screen
 * adapter's completeBottomScale. showInterAds reaches its onEnd callback through the ad close
 * listener, a 2.5 s posted runnable, or directly when no ad is shown.
 */
package app.complete

import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import app.collection.view.PicViewHolder

import com.minovex.game.mobile.widget.ConsumeTouchListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.func.game.CompleteImageView
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.func.game.bean.GamePicModeEnum
import com.minovex.game.mobile.func.game.bean.GamePicModeInfoUtil
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean
import com.minovex.game.mobile.utils.AdCloseListener
import com.minovex.game.mobile.utils.AdsUtil
import com.minovex.game.mobile.utils.EventReporter
import com.minovex.game.mobile.utils.ImageLoader
import com.minovex.game.mobile.utils.MultiRewardUtil
import com.minovex.game.mobile.utils.UserStateCache

import app.res.DimenRes
import app.res.LayoutIds
import app.res.ActivityTracker

import app.abtest.AbTestManager2
import app.abtest.GameSettings

import app.config2.AppPreferences

import app.grid.GameSession
import app.grid.PuzzleGame

import app.modules.AdModule

import app.base.PrefsStore

import app.callbacks2.CallbackAdapter

import app.ui2.ThrottledClickListener

import app.background.TaskDispatcher

import app.tasks.DispatchRunnable

import game.plugin.CompleteTitleUtil

import game.plugin.PuzzleCompleteController

import conflict.taskbus.BusTask
import conflict.taskbus.TaskBus

import galvivia.CompleteGalviViaDialog

class CompleteGamePresenter constructor(override var activity: PuzzleNormalActivity, view: View) :
    PuzzleCompleteController(activity, view) {

    /**
     * Destroyed in onActivityDestroy, after the base class has done its own teardown.
     */
    val taskManager = TaskBus()

    val taskList: MutableList<BusTask> = ArrayList()

    /**
     * Each fixed dp size is multiplied by completeBottomScale and rounded to the nearest pixel by
     * adding 0.5 before truncating. For example, 954 px at scale 0.9 gives 858.6 + 0.5, which
     * becomes 859 px. Every params object is assigned back so the view lays out again.
     */
    fun updateCompleteLayout(activity:PuzzleNormalActivity,completeBottomScale: Float) {

        var layoutParams = binding.flCompleteBottom.layoutParams
        layoutParams.height = (activity.resources.getDimensionPixelSize(DimenRes.dp_318) * completeBottomScale + 0.5f).toInt()
        binding.flCompleteBottom.layoutParams = layoutParams

        // The cast assumes tvChooseNext sits directly in a FrameLayout; any other parent type
        // throws ClassCastException here.
        layoutParams = binding.tvChooseNext.layoutParams as FrameLayout.LayoutParams
        layoutParams.bottomMargin = (activity.resources.getDimensionPixelSize(DimenRes.dp_276) * completeBottomScale + 0.5f).toInt()
        layoutParams.height = (activity.resources.getDimensionPixelSize(DimenRes.dp_28) * completeBottomScale + 0.5f).toInt()
        binding.tvChooseNext.layoutParams = layoutParams
        // The size is given in raw pixels so the already scaled value is not converted by density
        // a second time.
        binding.tvChooseNext.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            activity.resources.getDimension(DimenRes.dp_20) * completeBottomScale
        )


        layoutParams = binding.recommendLayout.layoutParams as FrameLayout.LayoutParams
        layoutParams.bottomMargin = (activity.resources.getDimensionPixelSize(DimenRes.dp_108) * completeBottomScale + 0.5f).toInt()
        binding.recommendLayout.layoutParams = layoutParams


        layoutParams = binding.btnMorePuzzles.layoutParams as FrameLayout.LayoutParams
        layoutParams.bottomMargin = (activity.resources.getDimensionPixelSize(DimenRes.dp_26) * completeBottomScale + 0.5f).toInt()
        layoutParams.height = (activity.resources.getDimensionPixelSize(DimenRes.dp_68) * completeBottomScale + 0.5f).toInt()
        layoutParams.width = (activity.resources.getDimensionPixelSize(DimenRes.dp_304) * completeBottomScale + 0.5f).toInt()
        binding.btnMorePuzzles.layoutParams = layoutParams
        binding.btnMorePuzzles.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            activity.resources.getDimension(DimenRes.dp_20) * completeBottomScale
        )
    }

    /**
     * 推荐列表
     */

    var recommendViewHolderList = ArrayList<PicViewHolder>()

    var recommendBeans = ArrayList<PuzzlePreviewBean>()
    /**
     * Works on a copy of the helper's beans, so later changes to the helper's list do not shift
     * the bound holders. It builds one holder per bean and then replaces every child of
     * recommendLayout.
     */
    fun setupRecommendList() {
        val list = ArrayList(activity.recommendHelper.recommendBeans)
        recommendBeans = list
        val holderList = ArrayList<PicViewHolder>()
        val holderCount = list.size
        for (i in 0 until holderCount) {
            // Inflating without a parent drops the root's XML layout params. addView later
            // supplies the container's defaults, which is what lets the cast below to
            // LinearLayout.LayoutParams succeed.
            val view = LayoutInflater.from(activity).inflate(LayoutIds.item_recommend, null, false)

            val holder = PicViewHolder(
                view!!,
                activity,
                "more_puzzle_list"
            )
            holderList.add(holder)
        }
        if (!holderList.isEmpty()) {
            val listSize: Int = list.size
            for (i in 0 until listSize) {
                // Positions passed to bindView are 1-based, so the first bean is bound with 1.
                holderList[i].bindView(list[i], activity, null, (i + 1))
            }
        }
        recommendViewHolderList = holderList
        // If clearing the old children fails, the error goes to Crashlytics and the new holders
        // are still added.
        try {
            binding.recommendLayout.removeAllViews()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        val completeBottomScale = activity.gameController.screenAdapter.completeBottomScale
        val listSize: Int = holderList.size
        for (i in 0 until listSize) {
            binding.recommendLayout.addView(holderList[i].itemView)
            val layoutParams: LinearLayout.LayoutParams =
                holderList[i].itemView.layoutParams as LinearLayout.LayoutParams
            // Here 0.1 is added instead of 0.5, so most fractions are dropped: 412 px times 0.9 is
            // 370.8, and 370.9 truncates to 370. Height copies width, which keeps each tile
            // square.
            layoutParams.width =
                (activity.resources.getDimensionPixelSize(DimenRes.dp_150) * completeBottomScale + 0.1f).toInt()
            layoutParams.height = layoutParams.width
            layoutParams.setMargins(
                (activity.resources.getDimensionPixelOffset(DimenRes.dp_2) * completeBottomScale + 0.1f).toInt(),
                0,
                (activity.resources.getDimensionPixelOffset(DimenRes.dp_2) * completeBottomScale + 0.1f).toInt(),
                0
            )
            // Bottom gravity lines tiles up along the bottom edge of the row.
            layoutParams.gravity = Gravity.BOTTOM
            holderList[i].itemView.layoutParams = layoutParams
        }
    }

    /**
     * 显示原图
     */
    fun loadOriginImage(imageOrigin: CompleteImageView) {
        (activity.solroRaPlugin.seePicBtnAbility.originDrawable)?.let {
            // A drawable already held by the see-picture ability is reused, and the early return
            // skips the image loader.
            imageOrigin.setImageDrawable(it)
            return
        }
        // With no cached drawable, the original image is loaded by the game's picId.
        ImageLoader.loadOriginImageGlide(activity, activity.gameController.picId, imageOrigin)
    }

    /**
     * 是否显示插屏广告
     */
    fun canShowInterAds(): Boolean {
        // Both the interstitial frequency check and the jigsaw_end slot validity must pass.
        return AdsUtil.shouldShowInterAds(true) && AdsUtil.isValid(
            "interstitial",
            "jigsaw_end"
        )
    }


    /**
     * Set at the end of showInterAds so that a later call returns at once.
     */
    var _hasShowInterAfterComplete: Boolean = false


    override fun onActivityDestroy() {
        super.onActivityDestroy()
        taskManager.destroy()
    }


    override fun completeGame() {
        super.completeGame()
        val binding = activity.binding

        // Any exception in this block is reported to Crashlytics, and up to 80 characters of its
        // message go out as an event before it is rethrown. On failure the delayed task below is
        // never posted.
        try {
            MultiRewardUtil.calTodayFinishGames()
            CompleteTitleUtil.calTodayAllTime(activity)
            // Buttons are wired before the recommendation row is built and the finished image is
            // loaded.
            initOperation()
            setupRecommendList()

            GameSettings.getInstance().dyeing(GameSettings.DYEING_KEY)
            AbTestManager2.getInstance().dyeingRecommendSerTag(activity.recommendHelper.abServerInfo)

            loadCompleteImage()

            // Capping zoom at 1.0 and disabling the zoom layout keeps the board at its fitted size
            // on the finish screen.
            binding.zoomLayout.maxZoom = 1.0F
            binding.zoomLayout.isEnabled = false
            binding.stubDebug.visibility = View.GONE

            binding.zoomLayout.setOnTouchListener(ConsumeTouchListener())
            binding.bgIv.visibility = View.GONE
            binding.touchReceiveFl.visibility = View.GONE
            // The cover is shown over the board and gets its own touch listener.
            this.binding.flCompleteCover.visibility = View.VISIBLE
            this.binding.flCompleteCover.setOnTouchListener(ConsumeTouchListener())

            GamePicModeInfoUtil.addLogicEvent(
                GamePicModeEnum.GAME_END,
                System.currentTimeMillis()
            )
            EventReporter.sendGameUserInfo(activity.gameController, "game_end")
            EventReporter.sendGamePicModeInfo(activity.gameController, "game_end")
            val completeBottomScale = activity.gameController.screenAdapter.completeBottomScale
            // Layout is resized only at a scale of 0.99 or below; at 1.0 the XML sizes stay.
            if (completeBottomScale <= 0.99f) {
                updateCompleteLayout(activity,completeBottomScale)
            }
            closeBanner(activity)
            // Read-modify-write counter that defaults to 0, so the first completion stores 1.
            PrefsStore.setInt(
                "SP_FINISH_TIMES_FOR_EDGE",
                PrefsStore.getInt("SP_FINISH_TIMES_FOR_EDGE", 0) + 1
            )

            UserStateCache.selectedCountLiveData


        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            val message: String? = e.message
            if (!TextUtils.isEmpty(message)) {
                val s: String =
                    message!!.substring(0, 80.coerceAtMost(message.length))
                EventReporter.sendEventPuzzleCompleteException(s)
            }
            throw e
        }

        // Longer delay when a checked piece still carries collect elements
        val delay: Long =
            if (activity.ownBinding.collectElementsView != null &&
                activity.gameController.checkPieces.any { it.anchorIndex > 0 }
            ) 2400 else 1200

        // Posts TaskDispatcher(this, 10) after 1200 ms, or after 2400 ms in the collect-elements
        // case.
        MyApplication.mainHandler.postDelayed(TaskDispatcher(this, 10), delay)

    }


    /**
     * The animated picture is used only when the stage has an animatedResource, the
     * isAnimatedPicExp1 flag is on and an animated file exists for picId. Every other case falls
     * back to the static loader.
     */
    fun loadCompleteImage() {
        val gameInfo = activity.gameController.stage
        val animatedResource = gameInfo.animatedResource
        if (null != animatedResource) {
            val sac = GameSettings.getInstance()
            val picId = activity.gameController.picId
            if (sac.isAnimatedPicExp1 && ImageLoader.existsAnimatedPic(
                    picId
                )
            ) {
                ImageLoader.loadOriginImageGlideAnimated(
                    activity,
                    activity.gameController.picId,
                    activity.binding.imageOrigin,
                    ImageLoader.DownloadMode.ANIMATED
                )
            } else {
                //播放静图
                loadOriginImage(activity.binding.imageOrigin)
            }
        } else {
            // 静图
            loadOriginImage(activity.binding.imageOrigin)
        }
    }

    override fun initOperation() {
        super.initOperation()
        // The throttled listener resets the entry info and finishes the activity before the click
        // and screen-show events are sent.
        binding.btnMorePuzzles.setOnClickListener(object : ThrottledClickListener() {
            override fun onMultiClick(v: View) {
                GameSession.getInstance().gameEntryInfo.reset()
                activity.finish()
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

        // The shim-light view receives CallbackAdapter(this, 12) as its callback.
        activity.binding.ivForShimLight.callback = CallbackAdapter(this, 12)
    }

    /**
     * Registered for the interstitial slot just before an ad is shown. On close it records the ad
     * time and may call onEnd.
     */
    class InterAdsCloseListener(
        private val gameController: PuzzleGame,
        private val presenter: CompleteGamePresenter,
        private val onEnd: () -> Unit
    ) : AdCloseListener() {

        override fun onADShow(platform: String?) {
            super.onADShow(platform)
        }

        override fun onADClose(platform: String) {
            super.onADClose(platform)
            // The close time is recorded on every close, whether or not onEnd runs.
            AppPreferences.updateInterAdsTime()
            // onEnd is skipped if gameInfo is null, if the gallery dialog was shown within the
            // last second, or if the gem completion dialog has already appeared.
            if (gameController.gameInfo != null && !CompleteGalviViaDialog.isShowedInOneSecond() && !presenter.hasShowGemCompleteDialog) {
                onEnd.invoke()
            }

        }
    }

    fun showInterAds(
        activity: PuzzleNormalActivity,
        onEnd: () -> Unit
    ) {
        // Guards against a second interstitial after the same completion.
        if (_hasShowInterAfterComplete) {
            return
        }
        val gameController: PuzzleGame = activity.gameController
        if (AdsUtil.shouldShowInterAds(true)) {
            val showId = AdModule.createShowId()
            EventReporter.sendIntersAdsShowTiming(showId, "jigsaw_end")

            // The same showId is used for the timing event, the readiness check and the show call.
            if (AdsUtil.isReady(
                    "interstitial",
                    "jigsaw_end",
                    showId
                )
            ) {
                // The listener is set before showing so that the close event reaches this
                // completion's onEnd.
                AdModule.setADListener(
                    "interstitial",
                    InterAdsCloseListener(gameController, this, onEnd)
                )
                AdsUtil.showInterAds("interstitial", "jigsaw_end", showId!!)
                // DispatchRunnable(22, this, onEnd) is posted 2500 ms after the ad show is
                // requested.
                MyApplication.mainHandler.postDelayed(
                    DispatchRunnable(
                        22,
                        this,
                        onEnd
                    ), 2500
                )
                return
            } else if (gameController.gameInfo != null && !CompleteGalviViaDialog.isShowedInOneSecond() && !hasShowGemCompleteDialog) {
                onEnd.invoke()
            }

        } else if (gameController.gameInfo != null && !CompleteGalviViaDialog.isShowedInOneSecond() && !hasShowGemCompleteDialog) {
            onEnd.invoke()
        }
        // Reached only on the paths that do not show an ad; after this, every later call returns
        // at the first check.
        _hasShowInterAfterComplete = true
    }
}
