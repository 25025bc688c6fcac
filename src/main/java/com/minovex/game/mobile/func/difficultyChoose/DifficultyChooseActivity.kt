/*
 * Difficulty-choice screen for one picture. It reads the picture id, URL and presets from the
 * intent and loads the preview. Once bindStageEntity receives the stage row, it builds the list of
 * square piece counts, picks the starting level and draws a grid overlay for it. Buttons, the
 * picker and timers pass events by number to DifficultyChooseCallback and
 * DifficultyChooseRunnable, which call back into the public methods here. Play goes through
 * enterGameProgress: depending on playMode it starts at once or in the background, and
 * startNewGame hands the chosen level to enterGameByDiffChoose. The companion opens the screen and
 * writes daily and stage rows.
 */
package com.minovex.game.mobile.func.difficultyChoose

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.ability.SpecialShapeRegistry
import app.base.PrefsStore
import app.base.StringUtils
import app.binding.DifficultyChooseBinding
import app.collection.DatabaseManager
import app.difficulty.DailyRewardInfo
import app.difficulty.Difficulty
import app.difficulty.DifficultyAdapter
import app.difficulty.DifficultyChooseCallback
import app.difficulty.DifficultyChooseRunnable
import app.difficulty.DifficultyPickerCallback
import app.difficulty.ResourceLoadListener
import app.res.StringResources
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.minovex.game.mobile.base.BaseBindingActivity
import com.minovex.game.mobile.bean.EnterGameType
import com.minovex.game.mobile.data.entity.DailyChallengeEntity
import com.minovex.game.mobile.data.entity.StageBasicEntity
import com.minovex.game.mobile.data.entity.StageEntity
import com.minovex.game.mobile.func.game.bean.SpecialShapeInfo
import com.minovex.game.mobile.retrofit.bean.BannerBean
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean
import com.minovex.game.mobile.utils.ImageLoader
import com.minovex.game.mobile.utils.ScreenUtils
import com.minovex.game.mobile.utils.enterGameByDiffChoose
import com.minovex.game.mobile.widget.PickerLayoutManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import share.UserInfo2
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Choose difficulty: the picture's preview, the piece counts to pick from (with the grid they cut
 * the picture into), the first-round reward and Play. Play prepares the game in the background,
 * shows the loading bar, then opens the puzzle screen.
 *
 * Joined from the old copies (com/minovex/game/mobile/3/DifficultyChooseActivity.kt and
 * fun/difficultyChoose/) on the new binding and the helpers of app.difficulty.
 */
class DifficultyChooseActivity : BaseBindingActivity() {

    /**
     * Assigned in getBindingView; any view access before that throws.
     */
    lateinit var binding: DifficultyChooseBinding

    /**
     * Read from the intent in onCreateInit; empty when the extra is missing.
     */
    lateinit var imgId: String

    private var imgUrl = ""

    /**
     * Assigned only in bindStageEntity. Readers check isInitialized because buttons and the list
     * can be used before a stage is bound.
     */
    lateinit var stageEntity: StageEntity
    /**
     * When present, its allCount is the fallback piece count in bindStageEntity.
     */
    var stageBasicEntity: StageBasicEntity? = null

    /**
     * Read from intent extras in onCreateInit; 0 when absent.
     */
    var unlockCost = 0
    var extraGems = 0
    var extraRankItems = 0

    /**
     * Piece count preset by the daily calendar; 0 means none.
     */
    var divideCount = 0

    /**
     * -1 means no daily tag is shown.
     */
    var dailyIndex = -1
    /**
     * Mapped in startNewGame: 1 and 2 choose the two banner entry types, and any other value means
     * NORMAL.
     */
    var bannerType = 0

    /**
     * Rebuilt by bindStageEntity. selectedIndex and defaultIndex point into it, and divideArray
     * has the same length.
     */
    var difficultyChooseBeans = ArrayList<Difficulty>()
    var divideArray: Array<Drawable?> = arrayOf()
    var selectedIndex = 0
    var defaultIndex = 0

    /**
     * Set while the list scrolls to the preselected level by itself, so that first stop does not
     * redraw the grid.
     */
    var autoPlayEnabled = false
    var fromRecommend = false
    var fromRemotePush = false
    var collectionId: String? = null

    /**
     * Debug: true opens the puzzle editor instead of the game.
     */
    var loaded = false

    // 下载状态：DOWNLOADING / DOWNLOADING_FAIL / DOWNLOADING_SUCCESS
    var playMode = DOWNLOADING
    var img: Any? = null

    /**
     * False until bindStageEntity has run, rather than throwing on the unset field.
     */
    val isMysteryMode: Boolean
        get() = this::stageEntity.isInitialized && stageEntity.mode == StageEntity.MODE_MYSTERY

    /**
     * Debug: the grid where special piece shapes are set by hand, shown only from the debug menu.
     */
    var shapeGridBuilder: ShapeGridBuilder? = null

    /**
     * Keeps one shape per grid position, so a later item at the same position replaces the earlier
     * one. onItemClick also registers the shape in SpecialShapeRegistry, while updateItem only
     * records it here.
     */
    class ShapeGridBuilder(val slideWidth: Int) {
        val items = HashMap<Int, SpecialShapeInfo.ShapeItem>()

        fun updateItem(position: Int, item: SpecialShapeInfo.ShapeItem) {
            items[position] = item
        }

        fun onItemClick(position: Int, item: SpecialShapeInfo.ShapeItem) {
            SpecialShapeRegistry.addShapeItem(position, item)
            updateItem(position, item)
        }
    }

    /**
     * The progress ticker. It is disposed before each new one starts and in onDestroy, so at most
     * one ticker runs.
     */
    lateinit var progressDispose: Disposable

    val context: Context
        get() = this

    /**
     * startNewGame is reached from prepareGameInBackground and runCallback only while this is
     * true, so hiding the loading part cancels a start that is still pending.
     */
    val isLoadingVisible: Boolean
        get() = binding.sloganPart.visibility == View.VISIBLE

    override fun getBindingView(): ViewBinding {
        binding = DifficultyChooseBinding.inflate(layoutInflater)
        return binding
    }

    override fun onCreateInit(bundle: Bundle?) {
        // Missing string extras become empty and missing int extras become 0. The exception is
        // dailyIndex, which becomes -1 so that no daily tag shows.
        imgId = intent.getStringExtra(IMAGE_ID) ?: ""
        imgUrl = intent.getStringExtra(IMAGE_URL) ?: ""
        divideCount = intent.getIntExtra(IMAGE_DIVIDE, 0)
        dailyIndex = intent.getIntExtra(IMAGE_DAILY, -1)
        unlockCost = intent.getIntExtra(IMAGE_UNLOCK_COST, 0)
        extraGems = intent.getIntExtra(EXTRA_GEMS, 0)
        extraRankItems = intent.getIntExtra(EXTRA_RANK_ITEMS, 0)
        fromRecommend = intent.getBooleanExtra("from_recommend", false)
        if (intent.hasExtra(BANNER_TYPE)) {
            bannerType = intent.getIntExtra(BANNER_TYPE, 0)
        }

        // The play button stays hidden until the stage is read and bound (DifficultyChooseRunnable
        // 0 then 2).
        binding.playBtn.visibility = View.INVISIBLE
        // Each button passes its click to DifficultyChooseCallback with its own number: play 2,
        // back 3, share 4, edit 1.
        binding.playBtn.setOnClickListener { DifficultyChooseCallback(this, 2).invoke(it) }
        binding.backBtn.setOnClickListener { DifficultyChooseCallback(this, 3).invoke(it) }
        binding.shareBtn.setOnClickListener { DifficultyChooseCallback(this, 4).invoke(it) }
        binding.editPuzzle.setOnClickListener { DifficultyChooseCallback(this, 1).invoke(it) }

        // Kind 7 runs at once, kind 8 is posted to the preview view's queue, and kind 9 runs after
        // 400 ms.
        DifficultyChooseRunnable(this, 7).run()
        binding.diffPic.post(DifficultyChooseRunnable(this, 8))
        binding.root.postDelayed(DifficultyChooseRunnable(this, 9), 400)

        loadPreviewImage()

        if (dailyIndex > -1) {
            binding.ivDaily.visibility = View.VISIBLE
            // Single digits are zero-padded: 5 gives "img_tag_daily_05", 12 gives
            // "img_tag_daily_12".
            val curId = if (dailyIndex < 10) "img_tag_daily_0$dailyIndex" else "img_tag_daily_$dailyIndex"
            // getIdentifier returns 0 when no drawable has that name. In that case the tag view
            // stays visible but keeps its earlier image.
            val resId = resources.getIdentifier(curId, "drawable", packageName)
            if (resId != 0) binding.ivDaily.setImageResource(resId)
        }
    }

    private fun loadPreviewImage() {
        playMode = DOWNLOADING
        // playMode is reset to DOWNLOADING first, so a Play tap before the load result is recorded
        // takes the background branch in enterGameProgress. The listener receives the load's start
        // time.
        ImageLoader.downloadOriginImage(imgUrl, this, imgId, modeListener = ResourceLoadListener(System.currentTimeMillis(), this))
    }

    /**
     * Fills the level list from the stage: its saved piece count when in progress, else the daily
     * preset or the last played count, and shows the play button.
     */
    fun bindStageEntity(entity: StageEntity) {
        stageEntity = entity
        val list = ArrayList<Difficulty>()
        // The user's minimum piece count, 9 when unset. The small levels 9, 16 and 25 are offered
        // when this minimum is below 36, or when an unfinished stage uses 1 to 36 pieces, so its
        // saved level stays selectable. Example: minimum 36 with a new stage leaves only 36 up to
        // 400 pieces.
        val userMinChoice = PrefsStore.getInt("SP_MIN_DIFF_SIZE", 9)
        val fitSmallSize = !entity.isCompleted && entity.allCount in 1..36
        if (userMinChoice < 36 || fitSmallSize) {
            list.add(Difficulty(3, 9))
            list.add(Difficulty(4, 16))
            list.add(Difficulty(5, 25))
        }
        // Every level is square: side 6 gives 36 pieces, and side 20 gives 400.
        for (side in intArrayOf(6, 8, 10, 12, 15, 20)) {
            list.add(Difficulty(side, side * side))
        }
        difficultyChooseBeans = list
        // One grid drawable per level, filled lazily by setDivideImage.
        divideArray = arrayOfNulls(list.size)

        // 64 pieces on phones, 100 on tablets. indexOfFirst returns -1 when the count is not
        // listed, and coerceAtLeast turns that into the first level.
        val defaultCount = if (ScreenUtils.isPad(this)) 100 else 64
        defaultIndex = list.indexOfFirst { it.allPiecesCount == defaultCount }.coerceAtLeast(0)
        // The starting count comes from the first of these that applies: the saved count of a
        // played, unfinished stage; the daily preset; the basic stage row's count; the default. A
        // count not in the list, such as 49, falls back to defaultIndex.
        val wanted = when {
            entity.has_played && !entity.isCompleted -> entity.allCount
            divideCount > 0 -> divideCount
            else -> stageBasicEntity?.allCount ?: defaultCount
        }
        selectedIndex = list.indexOfFirst { it.allPiecesCount == wanted }.let { if (it < 0) defaultIndex else it }

        val layoutManager = PickerLayoutManager(this, RecyclerView.HORIZONTAL, false, true)
        val pickerCallback = DifficultyPickerCallback(this)
        layoutManager.setOnScrollStopListener(pickerCallback)
        binding.difChooseRv.layoutManager = layoutManager
        binding.difChooseRv.adapter = DifficultyAdapter(list, this, pickerCallback)
        // attachToRecyclerView throws if the list already has a fling listener, so a snap helper
        // is attached only on the first bind.
        if (binding.difChooseRv.onFlingListener == null) {
            LinearSnapHelper().attachToRecyclerView(binding.difChooseRv)
        }
        // Padding of a third of the screen width on each side, with clipToPadding off, lets the
        // first and last levels scroll to the centre.
        val padding = ScreenUtils.getScreenWidth(this) / 3
        binding.difChooseRv.setPadding(padding, 0, padding, 0)
        binding.difChooseRv.clipToPadding = false
        // Marks the coming scroll as automatic; runnable kind 4 is then posted to run 300 ms
        // later.
        autoPlayEnabled = true
        binding.difChooseRv.scrollToPosition(selectedIndex)
        binding.difChooseRv.postDelayed(DifficultyChooseRunnable(this, 4), 300)

        updatePlayButtonState()
        setDivideImage(selectedIndex)
    }

    /**
     * "Continue" for a stage in progress at the selected piece count, "Play" otherwise; the reward
     * part shows the selected level's gems.
     */
    fun updatePlayButtonState() {
        // Does nothing before the list exists or when the index is out of range.
        val bean = difficultyChooseBeans.getOrNull(selectedIndex) ?: return
        // Continue shows only when the selected side equals the saved side of an unfinished stage.
        // Example: a stage saved at side 8 shows Continue on 64 pieces and Start on 100.
        val isContinue = this::stageEntity.isInitialized && stageEntity.has_played &&
            !stageEntity.isCompleted && stageEntity.sideLength == bean.slideWidth
        binding.playBtn.tvPositive().text =
            resources.getString(if (isContinue) StringResources.str_continue else StringResources.str_start)
        // The reward part: the gems a completion of the selected level pays.
        binding.rewardTv.text = resources.getString(StringResources.str_reward) + ":"
        binding.gemCountTv.text = "" + bean.gemNum
    }

    /**
     * Shows the grid the selected level cuts the picture into; each grid is drawn once, off the
     * main thread, and kept in divideArray.
     */
    fun setDivideImage(index: Int) {
        val bean = difficultyChooseBeans.getOrNull(index) ?: return
        // A cached grid is shown at once. Otherwise one is drawn on the IO dispatcher, stored, and
        // then shown on the main thread.
        if (divideArray[index] != null) {
            setDivideImageCoroutine(this, index)
            return
        }
        lifecycleScope.launch(Dispatchers.IO) {
            val size = 720
            val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val paint = Paint().apply {
                color = Color.WHITE
                strokeWidth = 2f
            }
            // Lines are drawn at equal steps across a 720-pixel square. Side 8 gives a step of 90
            // and 7 inner lines each way; the outer border is not drawn.
            val step = size.toFloat() / bean.slideWidth
            for (line in 1 until bean.slideWidth) {
                canvas.drawLine(step * line, 0f, step * line, size.toFloat(), paint)
                canvas.drawLine(0f, step * line, size.toFloat(), step * line, paint)
            }
            val drawable = BitmapDrawable(resources, bitmap)
            withContext(Dispatchers.Main) {
                // The bounds check covers divideArray having been replaced by a shorter one while
                // the grid was being drawn.
                if (index < divideArray.size) divideArray[index] = drawable
                setDivideImageCoroutine(this@DifficultyChooseActivity, index)
            }
        }
    }

    fun stopShimmer() {
        binding.playBtn.clearAnimation()
    }

    fun startShimmer() {
        binding.playBtn.startShimmer()
    }

    /**
     * Shows the loading bar and starts the game once the picture is there (or at once when
     * offline play is allowed and it is being prepared).
     */
    fun enterGameProgress() {
        // The loading part is shown first, so isLoadingVisible is already true when a background
        // start checks it.
        setLoadingState(true)
        // DOWNLOADING_SUCCESS passes false and DOWNLOADING_FAIL passes true to
        // enterGameProgressCoroutine. While the state is still DOWNLOADING, the work goes to a
        // coroutine on the IO dispatcher.
        if (playMode == DOWNLOADING_SUCCESS) {
            enterGameProgressCoroutine(false, this)
        } else if (playMode == DOWNLOADING_FAIL) {
            enterGameProgressCoroutine(true, this)
        } else {
            lifecycleScope.launch(Dispatchers.IO) {
                startBackgroundTaskCoroutine(this@DifficultyChooseActivity)
            }
        }
    }

    /**
     * The loading part with its progress bar, which creeps up every 300 ms until the game is
     * ready.
     */
    fun setLoadingState(show: Boolean) {
        // Any earlier ticker is stopped on both show and hide, so showing twice never leaves two
        // tickers running.
        if (this::progressDispose.isInitialized && !progressDispose.isDisposed) {
            progressDispose.dispose()
        }
        if (show) {
            binding.sloganPart.visibility = View.VISIBLE
            binding.operationCover.visibility = View.VISIBLE
            binding.sloganProgressBar.progress = 0
            // Ticks every 300 ms, starting at 300 ms, on the main thread. Each tick passes its
            // count to DifficultyChooseCallback kind 0.
            progressDispose = Observable.interval(300L, 300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { DifficultyChooseCallback(this, 0).invoke(it) }
        } else {
            binding.sloganPart.visibility = View.GONE
            binding.operationCover.visibility = View.GONE
        }
    }

    /**
     * Prepares the stage and the game for the selected level; DifficultyChooseCallback(5) then
     * plays the launch animation or hides the loading part on failure.
     */
    fun startNewGame() {
        // Taps within 500 ms of the last start are ignored. lastNewGameTime lives in the
        // companion, so the guard also holds across instances of this screen.
        if (System.currentTimeMillis() - lastNewGameTime < 500) {
            return
        }
        lastNewGameTime = System.currentTimeMillis()
        val selectLevel = difficultyChooseBeans.getOrNull(selectedIndex) ?: return
        // Side 8 or more (64 pieces or more) sets a preference that nothing here clears.
        if (selectLevel.slideWidth >= 8) {
            PrefsStore.setBoolean("SP_EVER_ENTER_64_OR_HIGHER", true)
        }
        val enterGameType = when (bannerType) {
            1 -> EnterGameType.BANNER_DAILY
            2 -> EnterGameType.BANNER_EDIT_CHOICE
            else -> EnterGameType.NORMAL
        }
        enterGameByDiffChoose(false, this, extraGems, selectLevel, imgId, enterGameType, null) { success ->
            DifficultyChooseCallback(this, 5).invoke(success)
        }
    }

    /**
     * Called when offline play is allowed: the game is prepared while the picture still loads.
     */
    suspend fun prepareGameInBackground() {
        // Switches to the main thread before touching views. The start is skipped if the loading
        // part was hidden in the meantime, for example by Back.
        withContext(Dispatchers.Main) {
            if (isLoadingVisible) startNewGame()
        }
    }

    fun runCallback() {
        // Skipped when the loading part is hidden or isDestroyedByPressBack is set.
        if (isLoadingVisible && !isDestroyedByPressBack) startNewGame()
    }

    fun sharePuzzle() {
        // Shares the picture URL as plain text through the system chooser. If starting it throws,
        // the exception is recorded in Crashlytics and the screen stays open.
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_TEXT, imgUrl)
        try {
            startActivity(Intent.createChooser(shareIntent, null))
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The loading part is hidden before leaving, so a pending start sees it hidden and does
        // nothing.
        destroyedByPressBack = true
        setLoadingState(false)
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Stops the ticker so it no longer posts to this screen after it is destroyed.
        if (this::progressDispose.isInitialized && !progressDispose.isDisposed) {
            progressDispose.dispose()
        }
        super.onDestroy()
    }

    companion object {
        const val BANNER_TYPE = "BANNER_TYPE"
        /**
         * The three values of playMode.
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

        /**
         * Shared by every instance for the double-tap guard in startNewGame.
         */
        var lastNewGameTime = 0L
        var fromShare = false

        fun startActivity(
            activity: Activity,
            previewBean: PuzzlePreviewBean,
            gameFrom: String? = null,
            isDaily: Boolean = false,
            isFinishedDaily: Boolean = false,
            dailyBean: DailyRewardInfo? = null,
            isFromPush: Boolean = false,
        ) {
            // Each opener clears fromShare. This opener and the banner opener run their work in
            // MainScope coroutines, which are not tied to any activity's lifecycle.
            fromShare = false
            MainScope().launch {
                startPuzzleActivityCoroutine(previewBean, gameFrom, activity, isFromPush, dailyBean)
            }
        }

        fun startActivity(activity: Activity, bannerBean: BannerBean, isDaily: Boolean, isFinishedDaily: Boolean = false) {
            fromShare = false
            MainScope().launch {
                startBannerActivityCoroutine(isDaily, bannerBean, activity)
            }
        }

        /**
         * Opens the screen directly with the picture id and URL. isDaily sets BANNER_TYPE to 1,
         * which startNewGame maps to the daily banner entry type.
         */
        fun startActivity(activity: Activity, stageEntity: StageBasicEntity, isDaily: Boolean = false) {
            fromShare = false
            val intent = Intent(activity, DifficultyChooseActivity::class.java)
            intent.putExtra(IMAGE_ID, stageEntity.picId)
            intent.putExtra(IMAGE_URL, stageEntity.resource)
            if (isDaily) intent.putExtra(BANNER_TYPE, 1)
            activity.startActivity(intent)
        }

        suspend fun saveInitDaily(daily: String, id: String) {
            // Runs saveInitDailyLambda on the IO dispatcher.
            withContext(Dispatchers.IO) {
                saveInitDailyLambda(daily, id)
            }
        }

        fun saveInitDailyForFix(daily: String, id: String) {
            realSaveInitDaily(daily, id)
        }

        /**
         * Records the picture of a daily-calendar day ("yyyy-MM-dd"), once a day. Runs on the
         * caller's thread.
         */
        fun realSaveInitDaily(daily: String, id: String) {
            if (StringUtils.isEmpty(daily)) return
            // Empty text returns early. Text that does not match the pattern makes
            // SimpleDateFormat.parse throw ParseException to the caller.
            val date = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(daily) ?: return
            val calendar = Calendar.getInstance()
            calendar.time = date
            val year = calendar.get(Calendar.YEAR)
            // Calendar months count from 0, so 1 is added: a March date is stored with month 3.
            val month = calendar.get(Calendar.MONTH) + 1
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            val dao = DatabaseManager.getInstance().dailyChallengeDao
            // A row already present for that date is kept, so the first picture recorded for a day
            // stays.
            if (dao.getDailyEntity(year, month, day) == null) {
                dao.insert(DailyChallengeEntity(year, month, day, id))
            }
        }

        suspend fun saveInitEntity(
            id: String,
            resource: String,
            thumbnail: String?,
            mode: String?,
            title: String?,
            categories: List<String>?,
            majorContentTags: List<String>?,
            isDaily: Boolean,
            scheduleType: String?,
            userInfo: UserInfo2? = null,
            animation: String? = null,
            animationThumb: String? = null,
            feedbackType: String? = null,
            feedbackElementType: String? = null,
            feedbackResource: String? = null,
            dataSource: String? = null,
        ) {
            // Runs saveInitEntityCoroutine with every argument on the IO dispatcher.
            withContext(Dispatchers.IO) {
                saveInitEntityCoroutine(
                    id, resource, thumbnail, mode, title, categories, majorContentTags, isDaily,
                    scheduleType, userInfo, animation, animationThumb, feedbackType,
                    feedbackElementType, feedbackResource, dataSource,
                )
            }
        }

        /**
         * Writes the stage row of a picture about to be played, unless one is stored already
         * (a row only marked for login, loginState -1, is rewritten). Runs on the caller's thread.
         */
        fun realSaveInitEntity(
            id: String,
            resource: String,
            thumbnail: String?,
            mode: String?,
            title: String?,
            categories: List<String>?,
            majorContentTags: List<String>?,
            isDaily: Boolean,
            scheduleType: String?,
            userInfo: UserInfo2?,
            animation: String?,
            animationThumb: String?,
            feedbackType: String?,
            feedbackElementType: String?,
            feedbackResource: String?,
            dataSource: String?,
        ) {
            val stageDao = DatabaseManager.getInstance().stageDao
            val entity = stageDao.getStage(id)
            // Returns for any stored row whose loginState is not -1. Only a missing row or a -1
            // row goes on to be written.
            if (entity != null && entity.loginState != -1) return
            val tmpEntity = entity ?: StageEntity(id)
            tmpEntity.resource = resource
            tmpEntity.thumbnail = thumbnail
            // Only the exact text MYSTERY sets the mode; any other value keeps the mode the entity
            // already has.
            if (mode == "MYSTERY") {
                tmpEntity.mode = StageEntity.MODE_MYSTERY
            }
            tmpEntity.scheduleType = scheduleType
            if (isDaily) {
                tmpEntity.gameFrom = 1
            }
            // A non-null title is stored as the collection id and replaces the daily gameFrom of 1
            // with 2.
            if (title != null) {
                tmpEntity.collectionID = title
                tmpEntity.gameFrom = 2
            }
            // Empty animation fields leave stored values in place. The feedback and source fields
            // below are overwritten even with null.
            if (!StringUtils.isEmpty(animationThumb)) {
                tmpEntity.animatedThumbnail = animationThumb
            }
            if (!StringUtils.isEmpty(animation)) {
                tmpEntity.animatedResource = animation
            }
            tmpEntity.linkFeedbackType = feedbackType
            tmpEntity.linkFeedbackElementType = feedbackElementType
            tmpEntity.linkFeedbackResource = feedbackResource
            tmpEntity.dataSource = dataSource
            // Lists are stored as JSON text; Gson writes the text null for a null list.
            tmpEntity.category = Gson().toJson(categories)
            tmpEntity.mainTag = Gson().toJson(majorContentTags)
            // A row that held -1 gets 0; any other value, including a new row's starting value,
            // becomes 1.
            tmpEntity.loginState = if (tmpEntity.loginState == -1) 0 else 1
            // The share time is the moment of writing, not a time taken from userInfo.
            if (userInfo != null) {
                tmpEntity.shareTime = System.currentTimeMillis()
                tmpEntity.shareUserName = userInfo.name
            }
            stageDao.insert(tmpEntity)
        }
    }
}
