/*
 * Binds one puzzle thumbnail cell in a list, from a remote preview bean, a daily bean or a locally
 * stored stage record. The preview path starts the image load, then reads the stage record from
 * StageCache or, on a miss, from the stage DAO on the IO dispatcher. applyEntityState then sets
 * the mode badge, lock, progress and click handling. The root view's tag holds the bound picture
 * ID, so a late async result for a recycled holder is dropped. When the image is ready, the
 * inherited loaded flag is set and onVisibleChanged sends show events for the bound bean and
 * position.
 */
package app.collection.view

import android.content.Context
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.data.entity.StageBasicEntity
import com.minovex.game.mobile.func.category.collectionDetail.CollectionDetailActivity
import com.minovex.game.mobile.func.game.bean.GlobalState
import com.minovex.game.mobile.retrofit.bean.RenneLixDayBean
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean
import com.minovex.game.mobile.utils.DebugInfoHelper
import com.minovex.game.mobile.utils.DailyImageResolver
import com.minovex.game.mobile.utils.EventUtil
import com.minovex.game.mobile.utils.ImageLoader
import com.minovex.game.mobile.utils.InstallDaysUtils
import com.minovex.game.mobile.utils.RandomUtils
import com.minovex.game.mobile.utils.SpannableUtils
import com.minovex.game.mobile.utils.UserWallet
import com.minovex.game.mobile.utils.anaylize.view.ExposureFrameLayout
import com.minovex.game.mobile.utils.onEnterGame
import com.minovex.game.mobile.widget.IToast
import com.minovex.game.mobile.widget.LibraryGuideAvatarView
import com.minovex.game.mobile.widget.RoundImageView2
import com.minovex.game.mobile.widget.SquareCardView
import com.minovex.game.mobile.widget.bottomtab.RubikTextView
import com.minovex.game.mobile.widget.rank.RankingItemView
import app.abtest.GameSettings
import app.base.PrefsStore
import app.base.StringUtils
import billing.subscribe.VipManager
import app.collection.CollectionCache
import app.collection.StageCache
import app.core.ClickCallback
import app.data.PuzzlePreviewHolder
import app.dialog.action.DialogFactory
import app.dialog.action.TypedDispatcher.Companion.provideStageDao
import app.graphics2.setCustomClickListener
import com.minovex.game.mobile.MyApplication as AppInitializer
import app.res.ColorResources
import app.res.DimenRes
import app.res.DrawableIds
import app.res.StringResources
import app.res.ViewIds
import app.task3.onPicLoaded
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.random.Random
import log.Logger2

/**
 * `from` names the calling screen. It picks trackingSource in init and gates the collection-detail
 * branches and showRecommendGuide.
 */
class PicViewHolder(itemView: View, var context: Context, var from: String = "") :
    VisibilityViewHolder(itemView) {

    companion object {

        const val NO_VALUE = 0
    }

    /**
     * Also handed to the base class as imageView in init and watched by LayoutListener for layout
     * passes.
     */
    var image: ImageView = itemView.findViewById(ViewIds.imageView)
    var cardview: SquareCardView = itemView.findViewById(ViewIds.rootLayout)
    /**
     * Shown only for a played stage whose record is completed.
     */
    private val collectFlagView: ImageView = itemView.findViewById(ViewIds.collectFlag)
    private val progressBar: View = itemView.findViewById(ViewIds.progressBar)

    init {
        itemView.findViewById<ViewStub>(ViewIds.event_piece_vs)
    }

    /**
     * Inflated at most once. The daily bindView overload keeps the found dailyPart for later
     * binds.
     */
    private val dailyStub: ViewStub = itemView.findViewById(ViewIds.daily_vs)
    private val lockIcon: ImageView = itemView.findViewById(ViewIds.ivLockBoth)
    private val newTagView: ImageView = itemView.findViewById(ViewIds.new_tag_iv)
    /**
     * Carries exposureBindData and a tag under ViewIds.root_shadow holding the bound picture ID.
     * applyEntityState compares that tag before it writes anything.
     */
    val rootView: ExposureFrameLayout = itemView.findViewById(ViewIds.root_shadow)
    private val freeTagView: ImageView = itemView.findViewById(ViewIds.free_tag)
    /**
     * Shade over the thumbnail, shown for played stages and for locked pictures of a non-VIP user.
     */
    private val statesCover: FrameLayout = itemView.findViewById(ViewIds.states_cover)
    private val progressText: TextView = itemView.findViewById(ViewIds.progress_txt)
    private val nameLayout: LinearLayout = itemView.findViewById(ViewIds.ll_avatar)
    private val avatarImage: RoundImageView2 = itemView.findViewById(ViewIds.img_avatar)
    private val nameText: RubikTextView = itemView.findViewById(ViewIds.tv_name)
    private val bgLottieView: View = itemView.findViewById(ViewIds.bg_lottie)

    /**
     * Mode badge: a looping Lottie animation or a static image for animated pictures, and fixed
     * icons for block, sort and circle modes.
     */
    private val animateView: LottieAnimationView = itemView.findViewById(ViewIds.animate_iv)

    // Debug builds show a label on level pictures
    private val levelText: TextView? = if (DebugInfoHelper.isShowDebugInfo()) {
        // Created once per holder and added to rootView, so it stays for the holder's life.
        // bindView only changes its text or hides it. When debug info is off it is null and every
        // ?. call on it is skipped.
        TextView(MyApplication.getContext()).also { view ->
            view.setTextColor(view.resources.getColor(ColorResources.black))
            view.text = "关卡图"
            rootView.addView(view)
        }
    } else {
        null
    }

    /**
     * extraGems and extraRankItems go unchanged to onEnterGame on every click. They keep their
     * values across rebinds until a setter changes them.
     */
    var extraGems = 0
        private set

    var extraRankItems = 0
        private set
    /**
     * Defaults to "library" and is replaced in init for known `from` values. ImageLoader receives
     * it as the load source.
     */
    private var trackingSource = "library"

    private var callback: ClickCallback? = null

    /**
     * These avatar and description views are looked up only by showRecommendGuide.
     */
    private var avatarLayout: FrameLayout? = null
    private var avatarView1: LibraryGuideAvatarView? = null

    private var avatarView2: LibraryGuideAvatarView? = null

    private var avatarView3: LibraryGuideAvatarView? = null

    private var descText: RubikTextView? = null
    /**
     * Set by the first successful stub inflate and reused on later daily binds.
     */
    private lateinit var dailyPart: ImageView

    /**
     * Last bound bean and position. rebindView and onVisibleChanged read them.
     */
    private var previewBean: PuzzlePreviewBean? = null

    /**
     * -1 when the caller passes no position.
     */
    private var position: Int = -1

    init {
        imageView = image
        image.viewTreeObserver.addOnGlobalLayoutListener(LayoutListener(this))
        // Maps the screen name to a tracking source. For example, "daily_scr" becomes "daily"; any
        // unlisted value keeps "library".
        when (from) {
            "collection_detail_scr" -> trackingSource = "collection_detail"
            "more_puzzle_list" -> trackingSource = "recommend"
            "daily_scr" -> trackingSource = "daily"
            "category_detail_scr" -> trackingSource = "category_list"
            "finished_scr" -> trackingSource = "others"
        }
    }

    fun setCallback(callback: ClickCallback) {
        this.callback = callback
    }

    fun setExtraGems(gems: Int) {
        extraGems = gems
    }

    fun setExtraRankItems(items: Int) {
        extraRankItems = items
    }

    /**
     * ViewStub.inflate() works only once. When a recycled holder is bound again, the stub is gone
     * and inflate throws, so the catch keeps the dailyPart found on the first bind. The finally
     * block binds the day image in both cases. RenneLixDayBean is a PuzzlePreviewBean, so the
     * last call goes to the preview overload with no collection ID.
     */
    fun bindView(dailyBean: RenneLixDayBean, activity: BaseActivity, position: Int) {
        try {
            dailyPart = dailyStub.inflate().findViewById(ViewIds.daily_part)
        } catch (e: Exception) {
            dailyStub.visibility = View.VISIBLE
        } finally {
            dailyPart.visibility = View.VISIBLE
            // The day image comes from DailyImageResolver, keyed by the bean's day.
            dailyPart.setImageResource(DailyImageResolver.getDailyImage(activity, dailyBean.day))
            bindView(dailyBean, activity, null, position)
        }
    }


    /**
     * Starts the game through onEnterGame with the preview bean, this holder's extraGems and
     * extraRankItems, and the collection ID, which may be null.
     */
    fun enterGameClick(
        entity: StageBasicEntity?,
        activity: BaseActivity,
        previewBean: PuzzlePreviewBean,
        collectionID: String? = null,
        isFromRecommend: Boolean = false
    ) {
        onEnterGame(
            activity,
            previewBean,
            extraGems,
            extraRankItems,
            collectionID
        )
    }

    /**
     * Does nothing before any bean is bound. The collection ID is not stored, so the rebind passes
     * null for it and reuses the stored position.
     */
    fun rebindView(activity: BaseActivity) {
        previewBean?.let { bindView(it, activity, position = position) }
    }

    /**
     * Acts only when `from` is "more_puzzle_list". It shows three avatars and a random "playing"
     * count, and any exception inside is caught with no further handling.
     */
    fun showRecommendGuide() {
        try {
            if (from == "more_puzzle_list") {
                avatarLayout = itemView.findViewById(ViewIds.fl_avatar)
                avatarView1 = itemView.findViewById(ViewIds.avatar_1)
                avatarView2 = itemView.findViewById(ViewIds.avatar_2)
                avatarView3 = itemView.findViewById(ViewIds.avatar_3)
                descText = itemView.findViewById(ViewIds.tv_desc)
                avatarView1?.setRadius(context.resources.getDimension(DimenRes.dp_2_5))
                avatarView2?.setRadius(context.resources.getDimension(DimenRes.dp_2_5))
                avatarView3?.setRadius(context.resources.getDimension(DimenRes.dp_2_5))

                avatarLayout?.visibility = View.VISIBLE
                // Three unique numbers drawn by RandomUtils from the given range, so the three
                // avatars never repeat.
                val randomNumbers = RandomUtils.getRandomUniqueNumbers(0, 11, 3)
                avatarView1?.setAvatar(randomNumbers[0])
                avatarView2?.setAvatar(randomNumbers[1])
                avatarView3?.setAvatar(randomNumbers[2])

                // nextInt(0, 901) yields 0 to 900; adding 99 gives 99 to 999. For example, a draw
                // of 0 shows "99" and a draw of 900 shows "999".
                val playingCount = (Random.nextInt(0, 901) + 99).toString()

                val orbitronBoldFont = AppInitializer.instance.rubikFont.rubikBold
                val guidePlaying = context.resources.getString(StringResources.guide_playing)
                // guide_playing is used as a format string whose placeholder receives the count.
                val fullText = String.format(guidePlaying, playingCount)
                val spannable = SpannableUtils.createSpannable(fullText)

                // Bold weight and white colour are applied only to the count's occurrences inside
                // fullText. The !! throws if the font is null, and the catch below absorbs that.
                SpannableUtils.applyFontWeight(spannable, playingCount, orbitronBoldFont!!)

                SpannableUtils.applyColorToAllOccurrences(
                    spannable,
                    playingCount,
                    context.getColor(ColorResources.white)
                )

                descText?.text = spannable
            }
        } catch (e: Exception) {

        }
    }


    /**
     * Resets the cell, starts the thumbnail load, then applies stage state either at once from
     * StageCache or after a DAO read in a coroutine. An exception is recorded to Crashlytics and
     * printed, leaving the cell as far as binding got.
     */
    fun bindView(
        previewBean: PuzzlePreviewBean,
        activity: BaseActivity,
        collectionID: String? = null,
        position: Int = -1
    ) {
        val rootView = rootView
        try {
            // Gives the exposure layout the bean this cell now shows.
            this.rootView.exposureBindData = previewBean
            // Cleared here and set true only in onReady once the image is ready.
            this.loaded = false
            this.previewBean = previewBean
            this.position = position

            progressBar.visibility = View.GONE
            // Cancels any fade left from the previous bind before hiding the card. onReady then
            // fades it back to full alpha over 100 ms.
            cardview.animate().cancel()
            cardview.alpha = 0f
            val commonType = ImageLoader.getCommonType(previewBean)
            ImageLoader.loadPreviewImage(
                previewBean.thumbnailResouce,
                activity,
                image,
                previewBean.id,
                progressBar = progressBar,
                mode = commonType,
                checkCache = true,
                source = trackingSource,
                onReady = {
                    loaded = true
                    onVisibleChanged()
                    cardview.animate().alpha(1f).setDuration(100).start()
                }
            )
            // Only TAG_NEW shows the new badge; every other tag hides it.
            val isNew = previewBean.tag == PuzzlePreviewBean.TAG_NEW
            if (isNew) {
                newTagView.visibility = View.VISIBLE
            } else {
                newTagView.visibility = View.GONE
            }

            if (DebugInfoHelper.isShowDebugInfo()) {
                // In debug builds the label reads only for LEVEL schedule pictures, and only when
                // the LEVEL_SHOW_AT_DEBUG preference is on.
                val isPreLevel = "LEVEL" == previewBean.schedule_type
                if (isPreLevel && PrefsStore.getBoolean("LEVEL_SHOW_AT_DEBUG", false)) {
                    levelText?.text = "关卡图"
                } else {
                    levelText?.text = ""
                }
            }
            // Set before any async work, so applyEntityState can tell whether the holder still
            // shows this picture.
            rootView.setTag(ViewIds.root_shadow, previewBean.id)
            if (StageCache.contains(previewBean.id)) {
                val stageEntity = StageCache.getCache(previewBean.id)
                applyEntityState(activity, previewBean, collectionID, stageEntity, position)
            } else {
                // Taps do nothing until applyEntityState installs the real listener after the
                // read.
                cardview.setCustomClickListener { }
                // The DAO read runs on IO. Its result is cached even if the holder has been
                // rebound meanwhile, and applyEntityState then discards it by the tag check.
                MainScope().launch {
                    val stageEntity =
                        withContext(Dispatchers.IO) {
                            provideStageDao(Unit).getBasicStage(previewBean.id)
                        }
                    StageCache.addCache(previewBean.id, stageEntity)
                    applyEntityState(activity, previewBean, collectionID, stageEntity, position)
                }
            }
            // The share name row shows only for a non-empty shareUserName, with the name and
            // avatar ID passed to RankingItemView.
            if (!StringUtils.isEmpty(previewBean.sharePreviewBean.shareUserName)) {
                nameLayout.visibility = View.VISIBLE
                RankingItemView.updateAvatar(
                    nameText, avatarImage, previewBean.sharePreviewBean.shareUserName,
                    previewBean.sharePreviewBean.shareAvatarId
                )
            } else {
                nameLayout.visibility = View.GONE
            }

        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
        }
    }


    /**
     * Applies stage-dependent UI for a preview bean: free tag, game mode, badge, lock or progress,
     * collection relink, a consistency report and the click listener. stageEntity is null when no
     * record exists.
     */
    private fun applyEntityState(
        activity: BaseActivity,
        previewBean: PuzzlePreviewBean,
        collectionID: String?,
        stageEntity: StageBasicEntity?,
        position: Int
    ) {
        val rootView = rootView
        // The holder may already be bound to another picture
        if (rootView.getTag(ViewIds.root_shadow) != previewBean.id) return
        // Hidden first; only the collection-detail coroutine below can show it again.
        freeTagView.visibility = View.GONE
        // On the collection detail screen at position 1, the free tag shows when the current
        // collection is not unlocked (no entity, or loginState -1), costs more than 0, and this
        // stage is not played.
        if (from == "collection_detail_scr" && position == 1) {
            activity.lifecycleScope.launch {
                val entity =
                    CollectionCache.getCollectionEntity(collectionID ?: CollectionDetailActivity.currentCollectionId)
                val currentCollectionBean = CollectionDetailActivity.currentCollectionBean
                if (currentCollectionBean != null && (entity == null || entity.loginState == -1)
                    && currentCollectionBean.unlock_cost > 0
                ) {
                    if (stageEntity == null || !stageEntity.has_played) {
                        freeTagView.visibility = View.VISIBLE
                    }
                }
            }
        }
        // Only played stages rewrite the bean's mode: gameType 112 gives BLOCK_PIECE, 201 gives
        // CIRCLE and 200 gives JIGSORT. Any other value gives MYSTERY or NORMAL from
        // isMysteryMode. The bean is changed in place, so the mode checks below see it.
        if (stageEntity != null && stageEntity.has_played) {
            when (stageEntity.gameType) {

                112 -> {
                    previewBean.mode = "BLOCK_PIECE"
                }

                201 -> {
                    previewBean.mode = "CIRCLE"
                }

                200 -> {
                    previewBean.mode = "JIGSORT"
                }

                else -> {
                    previewBean.mode =
                        if (previewBean.isMysteryMode) "MYSTERY" else "NORMAL"
                }

            }
        }
        // Badge priority: animated first, then block, sort and circle; with none of these the
        // badge is hidden.
        if (previewBean.isAnimatedMode) {
            if (GameSettings.instance.isAnimatedPicExp1()) {
                animateView.setAnimation("animi/lottie_puzzle_tag_ani_2_fill/lottie_puzzle_tag_ani_2_fill.json")
                animateView.setImageAssetsFolder("animi/lottie_puzzle_tag_ani_2_fill/images")
                animateView.repeatCount = LottieDrawable.INFINITE
                animateView.playAnimation()
            } else {
                animateView.setImageResource(DrawableIds.img_puzzle_tag_ani)

            }

            animateView.visibility = View.VISIBLE
        } else if (previewBean.isBlockMode) {
            animateView.setImageResource(DrawableIds.block_icon)
            animateView.visibility = View.VISIBLE
        } else if (previewBean.isSortMode) {
            animateView.setImageResource(DrawableIds.sort_icon)
            animateView.visibility = View.VISIBLE
        } else if (previewBean.isCircleMode) {
            animateView.setImageResource(DrawableIds.circle_icon)
            animateView.visibility = View.VISIBLE
        } else {
            animateView.visibility = View.GONE
        }
        // A stage record whose loginState is not -1 is treated as unlocked, so the lock icon is
        // always hidden here.
        if (stageEntity != null && stageEntity.loginState != -1) {
            lockIcon.visibility = View.GONE
            if (stageEntity.has_played) {
                statesCover.visibility = View.VISIBLE
                if (stageEntity.isCompleted) {
                    collectFlagView.visibility = View.VISIBLE
                    progressText.visibility = View.GONE
                } else {
                    collectFlagView.visibility = View.GONE
                    // Percent filled, truncated, with a floor of 1 so a started picture never
                    // shows 0%. For example, 3 of 400 gives 0.75, which truncates to 0 and shows
                    // "1%"; 200 of 400 shows "50%".
                    val progress =
                        (stageEntity.filledCount * 1.0f / stageEntity.allCount * 100).toInt()
                    val finalProgress = if (progress < 1) 1 else progress
                    progressText.visibility = View.VISIBLE
                    progressText.text = "$finalProgress%"
                }
            } else {
                statesCover.visibility = View.GONE
                lockIcon.visibility = View.GONE
                collectFlagView.visibility = View.GONE
                progressText.visibility = View.GONE
            }
            // When a non-empty collection ID differs from the stored one, the in-memory entity is
            // updated at once and the DAO update runs on IO.
            if (!StringUtils.isEmpty(collectionID) && collectionID != stageEntity.collectionID) {
                stageEntity.collectionID = collectionID
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    provideStageDao(Unit).updateCollectionId(stageEntity.picId, collectionID)
                }
            }
        } else {
            // No record or loginState -1: the lock depends on unlock_type. Empty or FREE means no
            // lock; CURRENCY, VIDEO_OR_CURRENCY and VIDEO lock the cell unless the user is VIP.
            collectFlagView.visibility = View.GONE
            if (StringUtils.isEmpty(previewBean.unlock_type)) {
                lockIcon.visibility = View.GONE
                statesCover.visibility = View.GONE
            } else if (previewBean.unlock_type == "FREE") {
                lockIcon.visibility = View.GONE
                statesCover.visibility = View.GONE
            } else if (previewBean.unlock_type == "CURRENCY"
                || previewBean.unlock_type == "VIDEO_OR_CURRENCY"
                || previewBean.unlock_type == "VIDEO"
            ) {
                if (VipManager.getInstance().isVIP()) {
                    lockIcon.visibility = View.GONE
                    statesCover.visibility = View.GONE
                    collectFlagView.visibility = View.GONE
                    progressText.visibility = View.GONE
                } else {
                    lockIcon.visibility = View.VISIBLE
                    statesCover.visibility = View.VISIBLE
                    collectFlagView.visibility = View.GONE
                    progressText.visibility = View.GONE
                }
            } else if (previewBean.unlock_type != "CURRENCY") {
                statesCover.visibility = View.GONE
                lockIcon.visibility = View.GONE
            }
        }
        try {
            // Reports to Crashlytics when StageCache.cachedIds lists the picture but the record is
            // neither completed nor ever completed. A null entity checks contains(null).
            val isFinished =
                stageEntity?.isCompleted == true || stageEntity?.isEverCompleted == true
            if (!isFinished && StageCache.cachedIds.contains(stageEntity?.picId)) {
                FirebaseCrashlytics.getInstance()
                    .recordException(Exception("Picture is finished but not finish in cache ${stageEntity?.picId} isCompleted${stageEntity?.isCompleted} isEverCompleted${stageEntity?.isEverCompleted}"))
            }
        } catch (ex: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ex)
            ex.printStackTrace()
        }
        // On collection detail at position 1, a tap first checks the collection. If it is unlocked
        // or free, the game opens. If the user has enough gems, a purchase event is sent and the
        // unlock dialog shows; otherwise an insufficient-gems toast appears.
        cardview.setCustomClickListener {
            if (from == "collection_detail_scr" && position == 1) {
                activity.lifecycleScope.launch {
                    val entity =
                        CollectionCache.getCollectionEntity(collectionID ?: CollectionDetailActivity.currentCollectionId)
                    val currentCollectionBean =
                        CollectionDetailActivity.currentCollectionBean ?: return@launch
                    // && binds tighter than ||, so this reads as (entity exists and is unlocked)
                    // or (cost is 0 or less).
                    if (entity != null && entity.loginState != -1 || currentCollectionBean.unlock_cost <= 0) {
                        enterGameClick(stageEntity, activity, previewBean, collectionID)
                    } else if (UserWallet.hasEnoughGem(currentCollectionBean.unlock_cost)) {
                        EventUtil.sendCollectionPurchase(from)
                        DialogFactory.showUnlockCollectionDialog(
                            activity,
                            currentCollectionBean,
                            previewBean,
                            false
                        )
                    } else {
                        IToast.showLong(StringResources.insufficient_gems, activity)
                    }
                }
            } else {
                enterGameClick(stageEntity, activity, previewBean, collectionID)
            }
        }

    }

    /**
     * Binds a stored stage record directly: there is no StageCache lookup, no lock logic and no
     * onReady callback. A tap loads the full stage before entering, and a long press goes to
     * PuzzleLongClickListener.
     */
    fun bindView(stageEntity: StageBasicEntity, activity: BaseActivity) {
        try {
            this.rootView.exposureBindData = stageEntity
            cardview.animate().cancel()
            cardview.alpha = 0f
            val commonType = ImageLoader.getCommonType(stageEntity)
            ImageLoader.loadPreviewImage(
                stageEntity.thumbnail,
                activity,
                image,
                stageEntity.picId,
                progressBar = progressBar,
                mode = commonType,
                source = trackingSource
            )
            // Passes the holder's current position field, which this overload does not change.
            onPicLoaded(stageEntity.transferToPreviewBean(), false, position, from)
            if (stageEntity.has_played) {
                statesCover.visibility = View.VISIBLE
                if (stageEntity.isCompleted) {
                    collectFlagView.visibility = View.VISIBLE
                    progressText.visibility = View.GONE
                } else {
                    collectFlagView.visibility = View.GONE
                    // Same progress rule as the preview path: truncated percent with a floor of 1.
                    val progress =
                        (stageEntity.filledCount * 1.0f / stageEntity.allCount * 100).toInt()
                    val finalProgress = if (progress < 1) 1 else progress
                    progressText.visibility = View.VISIBLE
                    progressText.text = "$finalProgress%"
                }
            } else {
                statesCover.visibility = View.GONE
                lockIcon.visibility = View.GONE
                collectFlagView.visibility = View.GONE
                progressText.visibility = View.GONE
            }
            val previewBean = stageEntity.transferToPreviewBean()
            cardview.setCustomClickListener {
                activity.lifecycleScope.launch {
                    // Load the full stage before entering the game
                    val realEntity = withContext(Dispatchers.IO) {
                        provideStageDao(Unit).getStage(stageEntity.picId)
                    }
                    enterGameClick(realEntity, activity, realEntity.transferToPreviewBean())
                }
            }
            cardview.setOnLongClickListener(PuzzleLongClickListener(this, activity, stageEntity))
            if (DebugInfoHelper.isShowDebugInfo()) {
                levelText?.visibility = View.GONE
            }
            // Stores the converted bean so rebindView and onVisibleChanged can use it. Because no
            // onReady callback fires here, loaded is set and visibility handling runs directly.
            this.previewBean = previewBean
            loaded = true
            onVisibleChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Acts only while visible and a bean is bound: sends the unique-show and picture-show events.
     * At position 14, for a non-daily bean, with at least 30 install days and at least one
     * finished picture, it also posts a PuzzlePreviewHolder on EventBus.
     */
    override fun onVisibleChanged() {
        if (visible) {
            previewBean?.let {
                EventUtil.sendUniqueShow(it, from, position)
                EventUtil.sendPicShow(previewBean, from, position)
                if (position == 14
                    && previewBean !is RenneLixDayBean
                    && InstallDaysUtils.getInstallDays() >= 30
                    && GlobalState.everFinishCount > 0
                ) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(PuzzlePreviewHolder(previewBean!!))
                }
            }
            // Logged on every visible call, even when no bean is bound.
            Logger2.e("showPosition: $position")
        }
    }

}
