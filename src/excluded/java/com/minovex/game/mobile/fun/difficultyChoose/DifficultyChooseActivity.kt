/*
 * Shows the screen where the player picks a piece count for one puzzle image and then starts it.
 * onCreateInit reads the intent extras and loads the stage row on the IO dispatcher.
 * initDifficulty then builds the level list, preselects a level, shows the preview with a grid
 * overlay and wires the horizontal picker, whose scroll-stop callback updates difficultyIndex, the
 * bottom part and the overlay. Pressing play shows a loading state, may ask for confirmation, and
 * waits for the image download or calls startNewGame, which hands off to GameLauncher and on
 * success animates into the game and finishes. The companion's startActivity saves the database
 * rows before launching this screen.
 */
package com.minovex.game.mobile.`fun`.difficultyChoose

import abtest.AbFeatures
import abtest.AbTestManager
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import androidx.viewbinding.ViewBinding
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.ScreenTracker
import com.minovex.game.mobile.base.BaseBindingActivity
import com.minovex.game.mobile.bean.EnterGameType
import com.minovex.game.mobile.data.entity.DailyChallengeEntity
import com.minovex.game.mobile.data.entity.GameConfigEntity
import com.minovex.game.mobile.data.entity.StageBasicEntity
import com.minovex.game.mobile.data.entity.StageEntity
import com.minovex.game.mobile.`fun`.game.bean.GlobalState
import com.minovex.game.mobile.`fun`.game.gameFunc.JigsawPuzzleActivityInterface
import com.minovex.game.mobile.retrofit.bean.RenneLixDayBean
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean
import com.minovex.game.mobile.utils.Analytics
import com.minovex.game.mobile.utils.DisplayUtil
import com.minovex.game.mobile.utils.GameLauncher
import com.minovex.game.mobile.utils.NetworkUtils
import com.minovex.game.mobile.utils.PuzzleImageUtil
import com.minovex.game.mobile.utils.UserNameHelper
import com.minovex.game.mobile.widget.CommonDialog
import com.minovex.game.mobile.widget.PickerLayoutManager
import config.GameConfigManager
import databinding.ActivityDifficultyChooseBinding
import db.AppDatabase
import db.StageMetaHelper
import difficulty.ChooseExtras
import difficulty.DifficultyAdapter
import difficulty.DifficultyLevel
import difficulty.DifficultyReward
import difficulty.EnterReward
import events.DeviceEvent
import events.LoadEvent
import events.UiEvent
import game.GameHolder
import game.JigsawGame
import invite.InviteShareBean
import jigsaw.puzzle.game.banana.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.Logger2 as Logger
import preference.PreferenceUtils
import text.StringUtils
import theme.GameThemes
import tracker.EventSender
import ui.ClickUtils
import ui.DrawableUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

class DifficultyChooseActivity : BaseBindingActivity() {

    /**
     * Assigned in getBindingView; every other method reaches its views through this field.
     */
    lateinit var binding: ActivityDifficultyChooseBinding

    /**
     * Stage key from the IMAGE_ID extra, used for the database lookup, the local preview file name
     * (imgId.webp) and every analytics event.
     */
    lateinit var imgId: String

    /**
     * Thumbnail URL from the IMAGE_URL extra; it feeds loadPreview and is put into the share bean.
     */
    private lateinit var imgUrl: String

    /**
     * Only forwarded into the share bean in shareDifficulty.
     */
    var unlockCost = 0

    /**
     * Passed to GameLauncher.startGame when a game is launched.
     */
    var extraGems = 0
    /**
     * Copied onto the JigsawGame in startEnterGameAnim.
     */
    var extraRankItems = 0

    /**
     * Set from the database in the posted coroutine before initDifficulty runs; the play handler
     * and updateBottomPart read it, which is safe only because playBtn stays invisible until
     * initDifficulty makes it visible.
     */
    lateinit var stageEntity: StageEntity
    /**
     * When non-null, its allCount picks the starting level in initDifficulty for a stage that is
     * not in progress.
     */
    var stageBasicEntity: StageBasicEntity? = null

    /**
     * Piece count from IMAGE_DIVIDE, where 0 means none; it only overrides the start level when
     * stageBasicEntity matched a level.
     */
    var divideCount = 0
    /**
     * -1 means no daily tag; otherwise it picks the drawable img_tag_daily_NN in onCreateInit.
     */
    var dailyIndex = -1
    var isMystery = false
    /**
     * Index into difficultyChooseBeans of the centered level; the picker's scroll-stop listener is
     * where user choices change it.
     */
    var difficultyIndex = 0
    /**
     * Index of the level whose piece count matches an unfinished save; progress and "continue"
     * appear only while difficultyIndex equals it, and it stays -1 otherwise.
     */
    private var lastShownIndex = -1

    // 下载状态：DOWNLOADING / DOWNLOADING_FAIL / DOWNLOADING_SUCCESS
    private var colorIndex = DOWNLOADING
    /**
     * When either guide flag is set and guideText is non-empty, initDifficulty shows the bouncing
     * guide arrow; any later scroll cancels it.
     */
    var showBiggerGuide = false
    var showSmallerGuide = false
    var guideText = ""
    private val shouldShowSmallerGuideBefore1 = false
    /**
     * Horizontal gradient that fades to transparent at both ends. It is built on first access and
     * used as the firstRound background by updateBottomPart.
     */
    private val gradientBg by lazy {
        GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            orientation = GradientDrawable.Orientation.LEFT_RIGHT
            colors = intArrayOf(
                resources.getColor(R.color.transparent),
                resources.getColor(R.color.reward_tip_bg_60),
                resources.getColor(R.color.reward_tip_bg),
                resources.getColor(R.color.reward_tip_bg_60),
                resources.getColor(R.color.transparent)
            )
        }
    }

    /**
     * Has the side effect of assigning binding, so binding is usable only after this has run.
     */
    override fun getBindingView(): ViewBinding {
        binding = ActivityDifficultyChooseBinding.inflate(layoutInflater)
        return binding
    }

    private var debugEdit = false

    /**
     * Built in initDifficulty; divideArray and the adapter are sized from this list, so their
     * indexes match.
     */
    lateinit var difficultyChooseBeans: ArrayList<DifficultyLevel>
    /**
     * Cache of grid overlay drawables with one slot per level; a null slot means the overlay must
     * be drawn again.
     */
    lateinit var divideArray: Array<Drawable?>
    /**
     * Entry source: 1 daily banner, 2 editor banner, 3 remote push, 4 library; it picks the
     * analytics source and the EnterGameType.
     */
    var bannerType = 0
    var fromShareFlag = true
    /**
     * Job returned by GameLauncher.startGame, cancelled in onDestroy.
     */
    private var startJob: Job? = null

    override fun onCreateInit(bundle: Bundle?) {
        // The !! operators require both IMAGE_ID and IMAGE_URL extras; a missing one throws here.
        imgId = intent.getStringExtra(IMAGE_ID)!!
        imgUrl = intent.getStringExtra(IMAGE_URL)!!
        divideCount = intent.getIntExtra(IMAGE_DIVIDE, 0)
        dailyIndex = intent.getIntExtra(IMAGE_DAILY, -1)
        unlockCost = intent.getIntExtra(IMAGE_UNLOCK_COST, 0)
        extraGems = intent.getIntExtra(EXTRA_GEMS, 0)
        extraRankItems = intent.getIntExtra(EXTRA_RANK_ITEMS, 0)
        if (intent.hasExtra(BANNER_TYPE)) {
            bannerType = intent.getIntExtra(BANNER_TYPE, 0)
        }

        // Seeds SP_MIN_DIFF_SIZE once from the config's starting level: below 36 stores 9,
        // otherwise 36. For example, initialDiffPhone 25 stores 9 and 64 stores 36. initDifficulty
        // offers 9, 16 and 25 only when the stored value is below 36.
        if (PreferenceUtils.getInt("SP_MIN_DIFF_SIZE", -1) < 0) {
            val config: GameConfigEntity = GameConfigManager.gameConfig
            val initialDiff = if (DisplayUtil.isPad(this)) config.initialDiffPad else config.initialDiffPhone
            PreferenceUtils.putInt("SP_MIN_DIFF_SIZE", if (initialDiff < 36) 9 else 36)
        }

        // Stays invisible until initDifficulty's posted block shows it, so a tap cannot reach
        // stageEntity or difficultyChooseBeans before they exist.
        binding.playBtn.visibility = View.INVISIBLE
        binding.rewardTv.text = resources.getString(R.string.str_reward) + ":"
        binding.rewardTvTest.text = resources.getString(R.string.str_reward) + ":"
        // The stage is read after the first layout pass; if no row exists the coroutine returns
        // and the list is never built.
        binding.root.post {
            lifecycleScope.launch {
                val entity = withContext(Dispatchers.IO) {
                    AppDatabase.instance.stageDao().getStage(imgId)
                } ?: return@launch
                stageEntity = entity
                initDifficulty(entity)
            }
        }
        // On tablets, moves the preview card up with a vertical bias of 0.3 once the layout has
        // run.
        binding.diffPic.post {
            if (DisplayUtil.isPad(this)) {
                updateVerticalBias(binding.diffCardview, 0.3f)
            }
        }
        ClickUtils.setClick(binding.playBtn, true) {
            // Repeated taps are ignored while the loading state is shown.
            if (isLoadingShown()) return@setClick
            clearDivideImageCache()
            clearAnim()
            try {
                // Recenters the list on the chosen level; any exception is only printed.
                binding.difChooseRv.smoothScrollToPosition(difficultyIndex)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val pieceCount = difficultyChooseBeans[difficultyIndex].pieceCount
            val event = UiEvent(15)
            event.params.putString("btn_name", "select_start_btn")
            event.params.putString("source", "select_diff_scr")
            event.params.putInt("chip_num", pieceCount)
            EventSender.send(event)
            // Whether this is a continue is read back from the label that updateBottomPart set.
            val isContinue = binding.tvPositive.text == resources.getString(R.string.str_continue)
            val picId = imgId
            if (isContinue) {
                Analytics.logPicButtonClick("continue_btn", "select_diff_scr", picId)
            } else {
                Analytics.logPicButtonClick("start_btn", "select_diff_scr", picId)
            }
            val sideLength = difficultyChooseBeans[difficultyIndex].sideLength
            // A game starts without asking only when the stage is unfinished and either has no
            // saved size (sideLength of 0 or less) or the same size as the chosen level. For
            // example, a save at side 6 with side 8 chosen, or any completed stage, goes through
            // the confirmation dialog, whose cancel does nothing.
            if (!stageEntity.isCompleted) {
                if (stageEntity.sideLength <= 0) {
                    realStartEnterGameProgress()
                    return@setClick
                }
                if (stageEntity.sideLength == sideLength) {
                    realStartEnterGameProgress()
                    return@setClick
                }
            }
            val title = getString(R.string.progress_dlg_tip)
            val confirmTxt = getString(R.string.start_new_puzzle)
            val cancelTxt = getString(R.string.pbn_common_btn_cancel)
            CommonDialog(
                this,
                cancelable = false,
                title = title,
                showCloseBtn = false,
                confirmTxt = confirmTxt,
                cancelTxt = cancelTxt,
                cancelCallback = {},
                confirmCallback = {
                    realStartEnterGameProgress()
                },
                closeCallback = {}
            ).show()
        }

        ClickUtils.setClick(binding.backBtn, true) {
            onBackPressed()
        }

        ClickUtils.setClick(binding.shareBtn, true) {
            shareDifficulty()
        }

        // The game-finish flag takes priority over the banner type; with neither, the last tracked
        // screen is logged as the source.
        val type = bannerType
        val picId = imgId
        when {
            ScreenTracker.getInstance().fromGameFinish -> {
                Analytics.logScreenShow("select_diff_scr", "game_finish_scr", picId)
            }
            type == 1 -> {
                Analytics.logScreenShow("select_diff_scr", "daily_banner", picId)
            }
            type == 2 -> {
                Analytics.logScreenShow("select_diff_scr", "editor_banner", picId)
            }
            type == 3 -> {
                Analytics.logScreenShow("select_diff_scr", "remote_push", picId)
            }
            else -> {
                Analytics.logScreenShow("select_diff_scr", ScreenTracker.getInstance().lastScreen(), picId)
            }
        }

        // If the download state is still DOWNLOADING after 15 s, one load event with the image id
        // and URL is sent; the delay is cancelled with the lifecycle scope.
        lifecycleScope.launch {
            delay(15000)
            if (colorIndex == DOWNLOADING) {
                val event = LoadEvent(11)
                event.params.putString("pic_id", imgId)
                event.params.putString("pic_url", imgUrl)
                EventSender.send(event)
            }
        }

        // After 400 ms the share layout is shown when the screen was opened with comingFromShare,
        // unless the user is leaving through back.
        MyApplication.mainHandler.postDelayed({
            if (!isDestroyedByPressBack() && fromShare) {
                binding.layoutShare.root.visibility = View.VISIBLE
            }
        }, 400)

        binding.layoutShare.giftRewardTip.text =
            resources.getString(R.string.now_you_can_share_puzzle)

        // The A/B reward UI feature decides which of the two reward parts is visible;
        // setEnterProgress fades both either way.
        val abTest = AbTestManager.Holder.instance
        abTest.checkGroup(AbTestManager.KEY_REWARD_UI)
        if (AbFeatures.rewardTestUi.isEnabled()) {
            binding.diffRewardPartTest.visibility = View.VISIBLE
            binding.diffRewardPart.visibility = View.GONE
        } else {
            binding.diffRewardPartTest.visibility = View.GONE
            binding.diffRewardPart.visibility = View.VISIBLE
        }

        if (dailyIndex > -1) {
            binding.ivDaily.visibility = View.VISIBLE
            val index = dailyIndex
            // Pads one-digit indexes with a zero: 3 gives img_tag_daily_03 and 12 gives
            // img_tag_daily_12.
            val curId = if (index < 10) "img_tag_daily_0$index" else "img_tag_daily_$index"
            val resResId =
                resources.getIdentifier(curId, "drawable", MyApplication.getInstance().packageName)
            binding.ivDaily.setImageResource(resResId)
        }
    }

    /**
     * Guide-arrow animator created in initDifficulty; clearAnim cancels it and hides the guide
     * views.
     */
    private var animator: ValueAnimator? = null
    private fun clearAnim() {
        val anim = animator
        if (anim != null) {
            anim.cancel()
            binding.guideArrow.visibility = View.GONE
            binding.guideCard.visibility = View.GONE
        }
    }

    /**
     * Drops every cached overlay before a game starts. If divideArray has not been initialized
     * yet, the lateinit access throws and the exception is recorded rather than crashing.
     */
    private fun clearDivideImageCache() {
        try {
            for (i in divideArray.indices) {
                divideArray[i] = null
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Shows the loading state first, then acts on the download state. While DOWNLOADING nothing
     * more happens here: loadPreviewImage's callback sees the loading state and starts or aborts
     * the game. FAIL retries the download. SUCCESS starts the game, directly when playOffline is 1
     * and otherwise through an IO-to-Main hop that runs startNewGame on a later main dispatch.
     */
    private fun realStartEnterGameProgress() {
        setEnterProgress(true)
        val state = colorIndex
        if (state != DOWNLOADING) {
            if (state == DOWNLOADING_FAIL) {
                loadPreviewImage(stageEntity.resource)
            } else if (GameConfigManager.gameConfig.playOffline == 1) {
                startNewGame()
            } else {
                lifecycleScope.launch(Dispatchers.IO) {
                    withContext(Dispatchers.Main) {
                        startNewGame()
                    }
                }
            }
        }
    }

    /**
     * Runs only after at least 5 finished games, in the game_end_basic_gems group, and when no
     * completion time is stored for today. It pulses the firstRound background between two colors
     * in a repeating 1.5 s cycle until the first drag.
     */
    fun checkGuideAfterFinish() {
        if (GlobalState.everFinishCount < 5) return

        val abTest = AbTestManager.Holder.instance
        abTest.checkGroup(AbTestManager.KEY_FIRST_ROUND_REWARD)
        if ("game_end_basic_gems" == abTest.rewardGroup) {
            val lastCompleteTime = PreferenceUtils.getLong("SP_LAST_COMPLETE_GAME_TIME", 0L)
            if (lastCompleteTime == 0L || !NetworkUtils.isSameDay(lastCompleteTime, System.currentTimeMillis())) {
                val res = binding.difChooseRv.context.resources
                var gradientAnimator: ValueAnimator? = null
                // Main.immediate runs this block right away on the main thread, so
                // gradientAnimator is assigned before the scroll listener below can fire. The
                // block then suspends until the lifecycle scope is cancelled, and finally stops
                // the animator.
                lifecycleScope.launch(Dispatchers.Main.immediate) {
                    gradientAnimator = ValueAnimator.ofArgb(
                        res.getColor(R.color.reward_tip_bg_60),
                        res.getColor(R.color.reward_tip_bg),
                        res.getColor(R.color.reward_tip_bg_60)
                    ).apply {
                        duration = 1500
                        repeatCount = ValueAnimator.INFINITE
                        addUpdateListener {
                            binding.firstRound.setBackgroundColor(it.animatedValue as Int)
                        }
                        start()
                    }
                    try {
                        awaitCancellation()
                    } finally {
                        gradientAnimator?.cancel()
                    }
                }
                // The listener removes itself on the first drag, so the pulse is stopped once and
                // never restarted.
                binding.difChooseRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            gradientAnimator?.cancel()
                            recyclerView.removeOnScrollListener(this)
                        }
                    }
                })
            }
        }
    }

    /**
     * Holds the progress-tick observer so it can be disposed when loading is hidden or the
     * activity is destroyed.
     */
    private var subscription: gk.c? = null

    /**
     * Switches the loading state on or off. sloganPart is made visible at once (at alpha 0), so
     * isLoadingShown becomes true immediately. Because a start call returns early when loading is
     * already shown, the ticker is never started twice.
     */
    fun setEnterProgress(start: Boolean) {
        if (start) {
            if (isLoadingShown()) {
                return
            }
            binding.playBtn.alpha = 1f
            binding.playBtn.animate().alpha(0f).setDuration(300)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .start()
            binding.sloganPart.alpha = 0f
            binding.sloganPart.visibility = View.VISIBLE
            binding.sloganPart.animate().alpha(1f).setDuration(300)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .start()
            binding.diffTitle.text = resources.getString(R.string.str_preparing)
            // Hides the levels on both sides of the selection so only the chosen one stays visible
            // while loading.
            setNeighborItemsVisible(false)
            binding.diffRewardPart.animate().alpha(0f).setDuration(300)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .start()
            binding.diffRewardPartTest.animate().alpha(0f).setDuration(300)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .start()
            val scheduler = wk.a_2.b
            val observable = ek.j_2.d(300L, 500L, TimeUnit.MILLISECONDS, scheduler)
                .g(scheduler)
                .e(fk.a_2.a())
            val converter = le.d.a(ne.a_2.b(this))
            // Each tick sets the bar to (tick + 1) * 10, capped at 90: tick 0 gives 10, tick 5
            // gives 60, and tick 8 or later gives 90. Only a successful launch in startNewGame
            // sets 100.
            val observer = lk.f_2({ tick: Long ->
                binding.sloganProgressBar.progress = ((tick + 1) * 10).coerceAtMost(90L).toInt()
            }, jk.a_2.d)
            le.e_2(observable, converter.a).c(observer)
            subscription = observer
            binding.operationCover.visibility = View.VISIBLE
        } else {
            // Cancels a pending play fade and restores alphas directly, without animation.
            binding.playBtn.animate().cancel()
            binding.playBtn.alpha = 1f
            binding.sloganPart.visibility = View.GONE
            binding.diffTitle.text = resources.getString(R.string.chose_pieces)
            setNeighborItemsVisible(true)
            binding.diffRewardPart.alpha = 1f
            binding.diffRewardPartTest.alpha = 1f
            // Stops the ticker started by the start branch; the bar keeps its last value until the
            // next start.
            subscription?.dispose()
            binding.operationCover.visibility = View.GONE
        }
    }

    /**
     * Touches only the items at difficultyIndex ± 1 and skips any that have no laid-out view
     * holder. The adapter!! requires the adapter, which initDifficulty sets before it first calls
     * this through setEnterProgress(false).
     */
    private fun setNeighborItemsVisible(visible: Boolean) {
        if (difficultyIndex - 1 >= 0) {
            binding.difChooseRv.findViewHolderForAdapterPosition(difficultyIndex - 1)?.itemView?.visibility =
                if (visible) View.VISIBLE else View.INVISIBLE
        }
        if (difficultyIndex + 1 < binding.difChooseRv.adapter!!.itemCount) {
            binding.difChooseRv.findViewHolderForAdapterPosition(difficultyIndex + 1)?.itemView?.visibility =
                if (visible) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * Downloads the full image and stores the outcome in colorIndex. If loading is shown when the
     * result arrives (the play was pressed early, or this is a retry), success starts the game and
     * failure hides loading. Otherwise only the state is recorded for a later play press.
     */
    fun loadPreviewImage(url: String) {
        val startTime = System.currentTimeMillis()
        PuzzleImageUtil.downloadImage(url, this, imgId, PuzzleImageUtil.LoadType.NORMAL) { success: Boolean ->
            Logger.log(5, "loadFromUrl", "millisecond:" + (System.currentTimeMillis() - startTime))
            colorIndex = if (success) DOWNLOADING_SUCCESS else DOWNLOADING_FAIL
            if (isLoadingShown()) {
                if (success) {
                    startNewGame()
                } else {
                    setEnterProgress(false)
                }
            }
        }
    }

    /**
     * Refreshes the label, progress badge, reward counts, tip and first-round tag for
     * difficultyIndex. The badge appears only for a played, unfinished stage while the selection
     * equals lastShownIndex. In every other case statesCover is hidden and the label stays Play.
     */
    fun updateBottomPart() {
        binding.tvPositive.text = resources.getString(R.string.Play)
        if (!stageEntity.has_played) {
            binding.statesCover.visibility = View.GONE
        } else if (stageEntity.isCompleted
            && stageEntity.allCount == difficultyChooseBeans[difficultyIndex].pieceCount
        ) {
            binding.statesCover.visibility = View.GONE
        } else if (stageEntity.isCompleted
            && stageEntity.allCount != difficultyChooseBeans[difficultyIndex].pieceCount
        ) {
            binding.statesCover.visibility = View.GONE
        } else if (difficultyIndex == lastShownIndex) {
            binding.statesCover.visibility = View.VISIBLE
            binding.progressTxt.visibility = View.VISIBLE
            binding.collectFlag.visibility = View.GONE
            // The percentage is truncated and floored at 1: 7 of 100 filled gives 7%, and 0 of 100
            // gives 1%.
            var percent =
                (stageEntity.filledCount * 1f / stageEntity.allCount * 100).toInt()
            if (percent < 1) percent = 1
            binding.progressTxt.text = "$percent%"
            binding.tvPositive.text = resources.getString(R.string.str_continue)
        } else {
            binding.statesCover.visibility = View.GONE
        }

        binding.gemCountTv.text =
            "" + difficultyChooseBeans[difficultyIndex].rewardGems
        binding.gemCountTvTest.text =
            "" + difficultyChooseBeans[difficultyIndex].rewardGems

        updateDiffTip()

        val pos = difficultyIndex
        // The three reward groups are checked in order and the first one that qualifies shows its
        // tag and returns. startNewGame repeats the same checks to build the reward, so the two
        // must stay in step. With fewer than 5 finishes, firstRound visibility is left as it was.
        if (GlobalState.everFinishCount >= 5) {
            val bean = difficultyChooseBeans.getOrNull(pos)
            if (bean != null) {
                val abTest = AbTestManager.Holder.instance
                val sideLength = bean.sideLength
                if ("game_end_basic_gems" == abTest.rewardGroup) {
                    val lastCompleteTime = PreferenceUtils.getLong("SP_LAST_COMPLETE_GAME_TIME", 0L)
                    // The completion group keys on the last completed game, while both start
                    // groups below key on the last started game; a stored 0 counts as not today.
                    if (lastCompleteTime == 0L || !NetworkUtils.isSameDay(
                            lastCompleteTime,
                            System.currentTimeMillis()
                        )
                    ) {
                        binding.firstRound.visibility = View.VISIBLE
                        binding.tvExtraRewardTag.visibility = View.GONE
                        val basicReward = DifficultyReward.completeGems(sideLength)
                        binding.firstRoundCompleteReward.visibility = View.VISIBLE
                        binding.firstRoundCompleteReward.text = "+$basicReward"
                        binding.firstRound.background = gradientBg
                        return
                    }
                }

                if ("game_start_direct_gems" == abTest.rewardGroup) {
                    val lastStartGameTime = PreferenceUtils.getLong("SP_LAST_START_GAME_TIME", 0L)
                    if (lastStartGameTime == 0L || !NetworkUtils.isSameDay(
                            lastStartGameTime,
                            System.currentTimeMillis()
                        )
                    ) {
                        binding.firstRound.visibility = View.VISIBLE
                        binding.tvExtraRewardTag.visibility = View.VISIBLE
                        val startDirectGemNum = DifficultyReward.startGems(sideLength)
                        DrawableUtils.setDrawableLeft(
                            binding.tvExtraRewardTag,
                            R.drawable.ic_reward_gem,
                            resources.getDimensionPixelSize(R.dimen.dp_14),
                            resources.getDimensionPixelSize(R.dimen.dp_14)
                        )
                        binding.tvExtraRewardTag.text = "+$startDirectGemNum"
                        binding.firstRound.background = gradientBg
                        return
                    }
                }

                if ("game_start_direct_hints" == abTest.rewardGroup) {
                    val lastStartGameTime = PreferenceUtils.getLong("SP_LAST_START_GAME_TIME", 0L)
                    if (lastStartGameTime == 0L || !NetworkUtils.isSameDay(
                            lastStartGameTime,
                            System.currentTimeMillis()
                        )
                    ) {
                        binding.firstRound.visibility = View.VISIBLE
                        binding.tvExtraRewardTag.visibility = View.VISIBLE
                        val startDirectHintNum = DifficultyReward.startHints(sideLength)
                        DrawableUtils.setDrawableLeft(
                            binding.tvExtraRewardTag,
                            R.drawable.ic_reward_hint,
                            resources.getDimensionPixelSize(R.dimen.dp_14),
                            resources.getDimensionPixelSize(R.dimen.dp_14)
                        )
                        binding.tvExtraRewardTag.text = "+$startDirectHintNum"
                        binding.firstRound.background = gradientBg
                        return
                    }
                }
                binding.firstRound.visibility = View.GONE
            }
        }
    }

    /**
     * The visibility of sloganPart is the only loading flag on this screen; setEnterProgress is
     * what flips it.
     */
    fun isLoadingShown(): Boolean = binding.sloganPart.visibility == View.VISIBLE

    /**
     * Builds the level list, picks the starting index, loads the preview and overlay, and
     * configures the picker, guide and loading cover. It must run before the play button is shown,
     * because the later methods index difficultyChooseBeans and divideArray.
     */
    fun initDifficulty(entity: StageEntity) {
        isMystery = entity.mode == StageEntity.MODE_MYSTERY
        val userMinChoice = PreferenceUtils.getInt("SP_MIN_DIFF_SIZE", 9)
        // An unfinished save of 1 to 36 pieces forces the small levels into the list, so the save
        // can still be matched to a level.
        val fitSmallSize = !entity.isCompleted && entity.allCount > 0 && entity.allCount <= 36

        val list = ArrayList<DifficultyLevel>()
        val diff = AbTestManager.Holder.instance.diffGroup
        // Diff groups 7 to 16 start the list at 64 unless fitSmallSize holds. For example, group
        // 10 on a new stage gives 64, 100, 144, 225, 400. Group 3 with a minimum of 9 gives 9, 16,
        // 25, 36, 64 and up, and with a minimum of 36 it starts at 36.
        if (diff !in 7..16 || fitSmallSize) {
            if (userMinChoice < 36) {
                list.add(DifficultyLevel.DIFF9)
                list.add(DifficultyLevel.DIFF16)
                list.add(DifficultyLevel.DIFF25)
            }
            list.add(DifficultyLevel.DIFF36)
        }
        list.add(DifficultyLevel.DIFF64)
        list.add(DifficultyLevel.DIFF100)
        list.add(DifficultyLevel.DIFF144)
        list.add(DifficultyLevel.DIFF225)
        list.add(DifficultyLevel.DIFF400)
        difficultyChooseBeans = list

        divideArray = arrayOfNulls(list.size)

        // Resumes on the level matching the saved piece count and marks it as lastShownIndex. If
        // no level matches, difficultyIndex keeps its current value and lastShownIndex stays -1.
        if (entity.has_played && !entity.isCompleted) {
            val imageCount = entity.allCount
            for (i in 0 until difficultyChooseBeans.size) {
                if (difficultyChooseBeans[i].pieceCount == imageCount) {
                    difficultyIndex = i
                    lastShownIndex = i
                    break
                }
            }
        } else {
            // For a new or finished stage, a stageBasicEntity match wins. If a match exists and
            // divideCount is positive, divideCount's level replaces it, falling back to index 1.
            // With no match, the config's phone or pad starting level is used, also falling back
            // to index 1.
            var initialIndex = -1
            val basicEntity = stageBasicEntity
            if (basicEntity != null) {
                val check = basicEntity.allCount
                for (j in difficultyChooseBeans.indices) {
                    if (difficultyChooseBeans[j].pieceCount == check) {
                        initialIndex = j
                        break
                    }
                }
            }
            if (initialIndex >= 0) {
                if (divideCount > 0) {
                    initialIndex = 1
                    for (j in difficultyChooseBeans.indices) {
                        if (difficultyChooseBeans[j].pieceCount == divideCount) {
                            initialIndex = j
                            break
                        }
                    }
                }
            } else {
                // Reports the physical screen size in millimetres for phones: 1080 px at 400 dpi
                // is 1080 * 25.4 / 400, about 68 mm.
                if (!DisplayUtil.isPad(this)) {
                    try {
                        val dm = resources.displayMetrics
                        val x: Int = (dm.widthPixels * 25.4 / dm.xdpi).toInt()
                        val y: Int = (dm.heightPixels * 25.4 / dm.ydpi).toInt()
                        val event = DeviceEvent(8)
                        event.params.putInt("width", x)
                        event.params.putInt("height", y)
                        EventSender.send(event)
                    } catch (e: Exception) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
                val initialDiff = if (DisplayUtil.isPad(this)) {
                    GameConfigManager.gameConfig.initialDiffPad
                } else {
                    GameConfigManager.gameConfig.initialDiffPhone
                }
                initialIndex = 1
                for (h in difficultyChooseBeans.indices) {
                    if (difficultyChooseBeans[h].pieceCount == initialDiff) {
                        initialIndex = h
                        break
                    }
                }
            }
            difficultyIndex = initialIndex
        }
        updateDiffTip()
        updateBottomPart()
        // The card stays transparent until a preview is in place, and each branch reveals it.
        binding.diffCardview.alpha = 0.0f
        val previewFile = File(PuzzleImageUtil.imageDir, imgId + ".webp")

        // Mystery stages always use the URL load path, even when a local preview file exists.
        if (!isMystery && previewFile.exists()) {
            PuzzleImageUtil.loadLocalPreview(applicationContext, imgId, binding.previewImg)
            binding.diffCardview.alpha = 1.0f
            try {
                loadDivideImage(difficultyIndex)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            val loadType = PuzzleImageUtil.getLoadType(stageEntity)
            PuzzleImageUtil.loadPreview(
                imgUrl,
                this,
                binding.previewImg,
                imgId,
                binding.coverProgress,
                loadType,
                false,
                {
                    binding.diffCardview.alpha = 1.0f
                    loadDivideImage(difficultyIndex)
                },
                400
            )
        }

        // Selected items are scaled down by a third and fade with distance. The scroll-stop
        // listener is where a user selection updates difficultyIndex, the bottom part and the
        // overlay.
        val layoutManager = PickerLayoutManager(this, RecyclerView.HORIZONTAL, false, true).apply {
            lastIndex = difficultyIndex
            setChangeAlpha(true)
            setScaleDownBy(0.3333333f)  //缩放倍数
            setScaleDownDistance(0.9f)
            setTargetStartPos(difficultyIndex, 0)
            setOnScrollStopListener { _, position ->
                difficultyIndex = position
                updateBottomPart()
                loadDivideImage(position)
            }
        }
        // Any scroll while a guide flag is set cancels the guide arrow.
        binding.difChooseRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (showBiggerGuide || shouldShowSmallerGuideBefore1 || showSmallerGuide) {
                    clearAnim()
                }
            }
        })

        // The pulse check waits 1 s so the list has settled first.
        binding.difChooseRv.postDelayed({
            checkGuideAfterFinish()
        }, 1000)

        binding.sloganTv.text = getString(R.string.slogan_str3)
        // 加载时遮罩拦截点击
        binding.operationCover.setOnClickListener { }
        binding.operationCover.visibility = View.GONE

        val helper: SnapHelper = LinearSnapHelper()
        helper.attachToRecyclerView(binding.difChooseRv)
        // Pads a third of the screen width on each side, so a 1080 px screen leaves a 360 px
        // middle band where the snap helper centers items.
        val padding = DisplayUtil.getScreenWidth(this) / 3
        binding.difChooseRv.setPadding(padding, 0, padding, 0)
        // Tapping an item only scrolls to it; the selection itself changes through the scroll-stop
        // listener.
        binding.difChooseRv.adapter = DifficultyAdapter(difficultyChooseBeans, this) {
            binding.difChooseRv.smoothScrollToPosition(it)
        }
        binding.difChooseRv.layoutManager = layoutManager
        binding.difChooseRv.setItemViewCacheSize(20)
        // Resets the loading UI and sets the chose_pieces title before the user can interact.
        setEnterProgress(false)
        // Starts the full download now; colorIndex stays DOWNLOADING until its callback runs.
        loadPreviewImage(entity.resource)
        // The list is hidden until the posted jump to the chosen index, so it never flashes
        // position 0; the play button becomes visible in the same block.
        binding.difChooseRv.visibility = View.INVISIBLE
        val index = difficultyIndex
        MyApplication.mainHandler.post {
            binding.difChooseRv.scrollToPosition(index)
            binding.difChooseRv.visibility = View.VISIBLE
            binding.playBtn.visibility = View.VISIBLE
        }
        if (!StringUtils.isEmpty(guideText) && (showBiggerGuide || showSmallerGuide)) {
            val text = guideText
            binding.guideCard.visibility = View.INVISIBLE
            // The guide preference is cleared each time the guide is shown here.
            PreferenceUtils.putBoolean("SHOW_BIGGER_DIVIDE_GUIDE", false)
            val event = try {
                UiEvent(18).apply {
                    params.putString("source", "select_diff_scr")
                    params.putString("toast_name", "more_chip_num_toast")
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                null
            }
            if (event != null) {
                try {
                    EventSender.send(event)
                } catch (e: Exception) {
                } catch (e: OutOfMemoryError) {
                }
            }
            binding.difChooseRv.post {
                binding.guideTv.text = text
                binding.guideCard.visibility = View.VISIBLE
                binding.guideArrow.visibility = View.VISIBLE
                // Moves the arrow 0 → 20 → 0 px every 800 ms until clearAnim cancels it.
                animator = ValueAnimator.ofFloat(0f, 20f, 0f).apply {
                    duration = 800
                    repeatCount = ValueAnimator.INFINITE
                    addUpdateListener {
                        binding.guideArrow.translationX = it.animatedValue as Float
                    }
                    start()
                }
            }
        }
    }

    /**
     * Opens a share-style dialog for this image; confirming sends the image URL as plain text
     * through a system chooser.
     */
    private fun shareDifficulty() {
        val bean = PuzzlePreviewBean()
        bean.resource = imgUrl
        bean.id = imgId
        bean.mode = if (isMystery) {
            "MYSTERY"
        } else {
            "NORMAL"
        }
        bean.unlock_cost = unlockCost
        CommonDialog(
            this,
            title = getString(R.string.share_with_friends),
            desc = getString(R.string.invite_friends_to_play_puzzle),
            confirmTxt = getString(R.string.str_share),
            sharePuzzleBean = bean,
            confirmCallback = {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                shareIntent.putExtra(Intent.EXTRA_TEXT, bean.resource)
                startActivity(Intent.createChooser(shareIntent, getString(R.string.str_share)))
            },
            shareCallback = {},
            isShareStyle = true
        ).show()

        Analytics.logButtonClick("share_btn", "select_diff_scr")
    }

    /**
     * Shows the cached overlay for a level or draws it on the IO dispatcher. Overlays are drawn on
     * a 720 px square with sideLength - 1 white lines in each direction; side 3 gives a step of
     * 240 and lines at 240 and 480. Back on main, the result is cached and shown only if the level
     * is still selected, so a slow draw cannot replace a newer choice.
     */
    fun loadDivideImage(index: Int) {
        val drawable = divideArray[index]
        if (drawable == null) {
            lifecycleScope.launch(Dispatchers.IO) {
                val sideLength = difficultyChooseBeans[index].sideLength
                val size = 720
                val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                val paint = Paint().apply {
                    color = Color.WHITE
                    strokeWidth = 2f
                }
                val step = size.toFloat() / sideLength
                for (line in 1 until sideLength) {
                    canvas.drawLine(step * line, 0f, step * line, size.toFloat(), paint)
                    canvas.drawLine(0f, step * line, size.toFloat(), step * line, paint)
                }
                val divideDrawable = BitmapDrawable(resources, bitmap)
                withContext(Dispatchers.Main) {
                    divideArray[index] = divideDrawable
                    if (index == difficultyIndex) {
                        binding.divideImg.setImageDrawable(divideDrawable)
                    }
                }
            }
        } else {
            binding.divideImg.setImageDrawable(drawable)
        }
    }

    private fun startNewGame() {
        // Returns early when GlobalState.isEnterGameLessThan500ms() is true, before anything is
        // stamped or shown.
        if (GlobalState.isEnterGameLessThan500ms()) {
            return
        }

        // Stored in the companion, so it outlives this activity instance.
        lastNewGameTime = System.currentTimeMillis()
        Logger.log(5, "newGame", "new game")

        val selectLevel = difficultyChooseBeans[difficultyIndex]

        setEnterProgress(true)

        val enterGameType = when (bannerType) {
            1 -> {
                EnterGameType.BANNER_DAILY
            }
            2 -> {
                EnterGameType.BANNER_EDIT_CHOICE
            }
            4 -> {
                EnterGameType.LIBRARY_RECOMMEND
            }
            else -> {
                EnterGameType.NORMAL
            }
        }
        // True for an unplayed stage, a completed one, or a different side length than the save,
        // and passed on as isNewGame.
        val isDiffChanged = !stageEntity.has_played
                || stageEntity.isCompleted || selectLevel.sideLength != stageEntity.sideLength
        // Any level with side 8 or more sets a persistent flag.
        if (selectLevel.sideLength >= 8) {
            PreferenceUtils.putBoolean("SP_EVER_ENTER_64_OR_HIGHER", true)
        }
        val pos = difficultyIndex
        // Uses the same ordered checks as updateBottomPart. Each group fills a different
        // EnterReward position: completion gems, start gems or start hints.
        var reward: EnterReward? = null
        if (GlobalState.everFinishCount >= 5) {
            val bean = difficultyChooseBeans.getOrNull(pos)
            if (bean != null) {
                val abTest = AbTestManager.Holder.instance
                val sideLength = bean.sideLength
                if ("game_end_basic_gems" == abTest.rewardGroup) {
                    val lastCompleteTime = PreferenceUtils.getLong("SP_LAST_COMPLETE_GAME_TIME", 0L)
                    if (lastCompleteTime == 0L || !NetworkUtils.isSameDay(lastCompleteTime, System.currentTimeMillis())) {
                        reward = EnterReward(DifficultyReward.completeGems(sideLength), 0, 0)
                    }
                }
                if (reward == null && "game_start_direct_gems" == abTest.rewardGroup) {
                    val lastStartGameTime = PreferenceUtils.getLong("SP_LAST_START_GAME_TIME", 0L)
                    if (lastStartGameTime == 0L || !NetworkUtils.isSameDay(lastStartGameTime, System.currentTimeMillis())) {
                        reward = EnterReward(0, DifficultyReward.startGems(sideLength), 0)
                    }
                }
                if (reward == null && "game_start_direct_hints" == abTest.rewardGroup) {
                    val lastStartGameTime = PreferenceUtils.getLong("SP_LAST_START_GAME_TIME", 0L)
                    if (lastStartGameTime == 0L || !NetworkUtils.isSameDay(lastStartGameTime, System.currentTimeMillis())) {
                        reward = EnterReward(0, 0, DifficultyReward.startHints(sideLength))
                    }
                }
            }
        }
        // On failure the loading state is removed so the user can retry. On success the bar is set
        // to 100 and the enter animation runs.
        startJob = GameLauncher.startGame(
            false,
            this,
            extraGems,
            selectLevel,
            imgId,
            enterGameType,
            reward
        ) { success: Boolean ->
            if (!success) {
                setEnterProgress(false)
            } else {
                binding.sloganProgressBar.progress = 100
                startEnterGameAnim(isDiffChanged)
            }
        }
    }

    /**
     * Fades in the game background and moves the preview onto the game board's image position,
     * then finishes when the bottom slide ends. It does nothing if the user is already leaving
     * through back.
     */
    private fun startEnterGameAnim(isNewGame: Boolean) {
        if (isDestroyedByPressBack()) return
        // The theme comes from preferences, else from config clamped into 0..11 and saved. Values
        // 1, 2, 4 and 5 are used as drawable resources, and 0, 3 and 6 to 11 as color resources.
        var themeIndex = PreferenceUtils.getInt("SP_GAME_THEME_BG", -1)
        if (themeIndex < 0) {
            themeIndex = GameConfigManager.gameConfig.puzzleBackgroundIndex
            if (themeIndex < 0 || themeIndex >= 12) {
                themeIndex = 0
            }
            PreferenceUtils.putInt("SP_GAME_THEME_BG", themeIndex)
        }
        if (themeIndex >= 12) {
            themeIndex = 0
        }
        val arr = GameThemes.backgrounds
        try {
            if (themeIndex != 0 && themeIndex != 3 && themeIndex < 6) {
                binding.toPuzzleFl.setBackgroundResource(arr[themeIndex])
            } else {
                binding.toPuzzleFl.setBackgroundColor(ContextCompat.getColor(mContext, arr[themeIndex]))
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        binding.toPuzzleFl.alpha = 0f
        binding.toPuzzleFl.visibility = View.VISIBLE

        // Only a JigsawGame runs the animation; with any other game, nothing here calls finish.
        val game = GameHolder.getInstance().currentGame
        if (game is JigsawGame) {
            game.extraRankItems = extraRankItems
            // Scales the preview to the game's image width; a 1000 px image over an 800 px view
            // gives 1.25.
            val scale: Float =
                game.layoutInfo.imageRealWidth * 1.0f / binding.diffPic.width
            val initialOffset: Float = game.layoutInfo.topMargin.toFloat()
            // Scaling about the view's centre lifts its top edge by (scale - 1) * height / 2, and
            // this term undoes that. With scale 1.25, height 800 and topMargin 100, curOffset is
            // 200, so the top edge lands at topMargin.
            val curOffset = (scale - 1) * binding.diffPic.height / 2.0f + initialOffset
            val transY = curOffset - binding.diffPic.top
            // All animations last 600 ms, and this one's end listener is what finishes the
            // activity.
            binding.diffBottomPart.animate()
                .translationY(binding.diffBottomPart.height.toFloat())
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        finish()
                    }
                })
                .setDuration(600)
                .setInterpolator(DecelerateInterpolator()).start()
            binding.diffTitle.animate().alpha(0f).setDuration(600)
                .setInterpolator(DecelerateInterpolator())
                .start()
            binding.diffPic.animate()
                .scaleX(scale)
                .scaleY(scale)
                .translationY(transY)
                .alpha(0f)
                .setDuration(600)
                .setInterpolator(DecelerateInterpolator()).start()
            binding.toPuzzleFl.animate().alpha(1f).setDuration(600)
                .setInterpolator(DecelerateInterpolator())
                .start()
            binding.backBtn.animate().alpha(0f).setDuration(600)
                .setInterpolator(DecelerateInterpolator())
                .start()
            binding.shareBtn.animate().alpha(0f).setDuration(600)
                .setInterpolator(DecelerateInterpolator())
                .start()
        }
    }

    /**
     * Sets the flag before super so the delayed share reveal and the enter animation both skip.
     */
    override fun onBackPressed() {
        destroyedByPressBack = true
        Logger.log(5, "BackKPress", System.currentTimeMillis())
        Analytics.logPicButtonClick("back_btn", "select_diff_scr", imgId)
        Analytics.logScreenBack(ScreenTracker.getInstance().currentScreen(), "select_diff_scr")
        super.onBackPressed()
    }

    /**
     * Stops the launch job, the guide arrow and the progress ticker, which are not tied to the
     * lifecycle scope.
     */
    override fun onDestroy() {
        super.onDestroy()
        startJob?.cancel()
        clearAnim()
        subscription?.dispose()
    }

    /**
     * When the tip feature is on, the bottom part takes 36% of the parent's height and shows the
     * level's tip; otherwise both tip views are hidden. Errors are recorded rather than thrown.
     */
    private fun updateDiffTip() {
        try {
            if (AbFeatures.diffTip.isEnabled()) {
                updateHeightPercent(binding.diffBottomPart, 0.36f)
                binding.diffTipTv.text = resources.getString(difficultyChooseBeans[difficultyIndex].tipRes)
                binding.diffTipTv2.visibility = View.GONE
            } else {
                binding.diffTipTv2.visibility = View.GONE
                binding.diffTipTv.visibility = View.GONE
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Does nothing unless the parent is a ConstraintLayout; clone and applyTo rewrite the parent's
     * constraints from its current state.
     */
    fun updateHeightPercent(view: View, heightPercent: Float) {
        val parent = view.parent
        if (parent is ConstraintLayout) {
            val constraintSet = ConstraintSet()
            constraintSet.clone(parent)
            // 设置高度百分比约束
            constraintSet.constrainPercentHeight(view.id, heightPercent)
            // 应用约束
            constraintSet.applyTo(parent)
        }
    }

    /**
     * Same clone-and-apply pattern as updateHeightPercent, changing only the vertical bias.
     */
    fun updateVerticalBias(view: View, bias: Float) {
        val parent = view.parent
        if (parent is ConstraintLayout) {
            val constraintSet = ConstraintSet()
            constraintSet.clone(parent)
            // 设置垂直偏移比例
            constraintSet.setVerticalBias(view.id, bias) // 0.0f 为完全靠上，1.0f 为完全靠下
            // 应用约束
            constraintSet.applyTo(parent)
        }
    }

    /**
     * A non-null top anchor aligns top to top, and a non-null bottom anchor places the view's
     * bottom on the anchor's top; a null anchor clears that side.
     */
    fun updateViewConstraints(view: View, topAnchor: Int?, bottomAnchor: Int?) {
        val parent = view.parent
        if (parent is ConstraintLayout) {
            val constraintSet = ConstraintSet()
            constraintSet.clone(parent)
            // 更新顶部约束
            if (topAnchor != null) {
                constraintSet.connect(view.id, ConstraintSet.TOP, topAnchor, ConstraintSet.TOP)
            } else {
                constraintSet.clear(view.id, ConstraintSet.TOP) // 如果没有传递属性，则移除顶部对齐
            }
            // 更新底部约束
            if (bottomAnchor != null) {
                constraintSet.connect(view.id, ConstraintSet.BOTTOM, bottomAnchor, ConstraintSet.TOP)
            } else {
                constraintSet.clear(view.id, ConstraintSet.BOTTOM) // 如果没有传递属性，则移除底部对齐
            }
            // 应用约束
            constraintSet.applyTo(parent)
        }
    }

    companion object {
        const val BANNER_TYPE = "BANNER_TYPE"
        /**
         * Values of colorIndex; only DOWNLOADING leads the play path to wait for the download
         * callback.
         */
        const val DOWNLOADING = 100
        const val DOWNLOADING_FAIL = 101
        const val DOWNLOADING_SUCCESS = 102
        const val EXTRA_GEMS = "extra_gems"
        const val EXTRA_RANK_ITEMS = "extra_rank_items"
        const val IMAGE_DAILY = "image_daily"
        const val IMAGE_DIVIDE = "image_divide"
        const val IMAGE_ID = "image_id"
        const val IMAGE_UNLOCK_COST = "image_unlock_cost"
        const val IMAGE_URL = "image_url"
        const val RECORD_URL = "recordUrl"

        var gameContentStr = ""
        /**
         * Shared across instances and stamped each time startNewGame gets past its guard.
         */
        var lastNewGameTime = 0L
        /**
         * Set by startActivity before each launch and read by onCreateInit's delayed share reveal.
         */
        var fromShare = false

        /**
         * Parses a yyyy-MM-dd date and inserts a daily row for that date only if none exists, so
         * repeated calls do nothing. Calendar months start at 0, hence the + 1. The database calls
         * block, so off-main callers should use saveDailyChallengeOnIo.
         */
        fun saveDailyChallenge(daily: String, id: String) {
            if (!StringUtils.isEmpty(daily)) {
                val calendar = Calendar.getInstance()
                val date = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(daily)!!
                calendar.time = date
                val database = AppDatabase.instance
                if (database.dailyChallengeDao().get(
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH)
                    ) == null
                ) {
                    database.dailyChallengeDao().insert(
                        DailyChallengeEntity(
                            calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH) + 1,
                            calendar.get(Calendar.DAY_OF_MONTH),
                            id
                        )
                    )
                }
            }
        }

        suspend fun saveDailyChallengeOnIo(daily: String, id: String) {
            withContext(Dispatchers.IO) {
                saveDailyChallenge(daily, id)
            }
        }

        /**
         * Saves the daily record and stage row, then starts this screen, so its getStage lookup
         * finds the row. The work runs in a new MainScope that is not tied to the caller's
         * lifecycle.
         */
        fun startActivity(
            activity: Activity,
            previewBean: PuzzlePreviewBean,
            collectionId: String?,
            isDailyBannerEnable: Boolean,
            comingFromLibrary: Boolean,
            comingFromShare: Boolean,
            dailyFrameMode: ChooseExtras?
        ) {
            fromShare = comingFromShare
            MainScope().launch {
                if (previewBean is RenneLixDayBean && !StringUtils.isEmpty(previewBean.daily)) {
                    saveDailyChallengeOnIo(previewBean.daily, previewBean.id)
                }
                saveInitEntity(
                    previewBean.id,
                    previewBean.resource,
                    previewBean.thumbnail,
                    previewBean.mode,
                    collectionId,
                    previewBean.categories,
                    previewBean.major_content_tags,
                    previewBean is RenneLixDayBean,
                    previewBean.schedule_type,
                    animation = previewBean.animation,
                    animationThumb = previewBean.animation_thumb
                )
                val intent = Intent(activity, DifficultyChooseActivity::class.java)
                intent.putExtra(IMAGE_ID, previewBean.id)
                intent.putExtra(IMAGE_URL, previewBean.thumbnailResouce)
                if (dailyFrameMode != null) {
                    intent.putExtra(IMAGE_DIVIDE, dailyFrameMode.divide)
                    intent.putExtra(IMAGE_DAILY, dailyFrameMode.daily)
                    intent.putExtra(EXTRA_GEMS, dailyFrameMode.gems)
                    intent.putExtra(EXTRA_RANK_ITEMS, dailyFrameMode.rankItems)
                }
                // An unlock cost of 0 with unlock type VIDEO is sent as 30. The !! below throws
                // when unlock_cost is null.
                var cost = previewBean.unlock_cost
                if (cost != null && cost == 0 && "VIDEO" == previewBean.unlock_type) {
                    cost = 30
                }
                intent.putExtra(IMAGE_UNLOCK_COST, cost!!)
                // The library flag takes precedence over the daily banner flag.
                if (comingFromLibrary) {
                    intent.putExtra(BANNER_TYPE, 4)
                } else if (isDailyBannerEnable) {
                    intent.putExtra(BANNER_TYPE, 1)
                }
                activity.startActivity(intent)
                // When launched from the game screen, the caller is finished and fromGameFinish is
                // set, which drives the analytics source in onCreateInit.
                if (activity is JigsawPuzzleActivityInterface) {
                    ScreenTracker.getInstance().fromGameFinish = true
                    activity.finish()
                } else {
                    ScreenTracker.getInstance().fromGameFinish = false
                }
            }
        }

        /**
         * Writes the stage row on the IO dispatcher only when it is missing, has loginState -1, or
         * an invite share with a user name arrives for an unplayed stage. An existing row is
         * updated in place, so its progress fields are kept.
         */
        suspend fun saveInitEntity(
            imgId: String,
            resource: String,
            resourceThumb: String?,
            mode: String,
            collectionId: String? = null,
            category: List<String>? = null,
            mainTag: List<String>? = null,
            isDaily: Boolean = false,
            scheduleType: String? = null,
            inviteShare: InviteShareBean? = null,
            animation: String? = null,
            animationThumb: String? = null
        ) {
            withContext(Dispatchers.IO) {
                val dataBase = AppDatabase.instance
                val entity = dataBase.stageDao().getStage(imgId)
                if (entity == null || entity.loginState == -1 ||
                    (inviteShare != null && !StringUtils.isEmpty(inviteShare.userName) && !entity.has_played)
                ) {
                    val tmpEntity = entity ?: StageEntity(imgId)
                    tmpEntity.resource = resource
                    tmpEntity.thumbnail = resourceThumb
                    if (mode == "MYSTERY") {
                        tmpEntity.mode = StageEntity.MODE_MYSTERY
                    }
                    tmpEntity.scheduleType = scheduleType
                    // The daily source is set first and a collection overrides it, so a daily
                    // image inside a collection ends with gameFrom 2.
                    if (isDaily) {
                        tmpEntity.gameFrom = 1
                    }
                    if (collectionId != null) {
                        tmpEntity.collectionID = collectionId
                        tmpEntity.gameFrom = 2
                    }
                    if (!StringUtils.isEmpty(animationThumb)) {
                        tmpEntity.animatedThumbnail = animationThumb
                    }
                    if (!StringUtils.isEmpty(animation)) {
                        tmpEntity.animatedResource = animation
                    }
                    tmpEntity.category = Gson().toJson(category)
                    tmpEntity.mainTag = Gson().toJson(mainTag)
                    // loginState -1 becomes 0 and any other value becomes 1.
                    tmpEntity.loginState = if (tmpEntity.loginState == -1) 0 else 1
                    if (inviteShare != null) {
                        tmpEntity.shareTime = System.currentTimeMillis()
                        tmpEntity.shareUserName = inviteShare.userName
                        tmpEntity.shareAvatarId = inviteShare.avatarId
                        tmpEntity.shareGemValue = inviteShare.gemValue
                    }
                    // Cached metadata for the image is cleared before the insert.
                    StageMetaHelper.clear(imgId)
                    dataBase.stageDao().insert(tmpEntity)
                    // The helper update runs only when a brand-new row was created.
                    if (entity == null) {
                        UserNameHelper.update(false)
                    }
                }
            }
        }
    }
}
