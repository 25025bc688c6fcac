/*
 * Builds a full-screen dialog whose bottom sheet holds one content panel picked by constructor
 * flags: a collection card, one of two library-guide panels, a puzzle preview picture, or nothing.
 * Around that panel it adds an optional title, subtitle, up to two buttons, a gem counter and a
 * share list. onCreate fills each part in a fixed order and then slides the sheet in through
 * initShowAnim, either directly or after applyCardLayout has sized the header background. A button
 * click either starts a reward video, when rewardBtnListener names that button, or posts the
 * button's callback after the 300 ms animation time and may call dismissOwn. dismissOwn is the
 * shared exit path: it runs at most once, clears the "hint" ad listener, reverses the animations
 * and dismisses once they end.
 */
package com.minovex.game.mobile.widget

import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.WindowCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.retrofit.bean.CategoryItemBean
import com.minovex.game.mobile.retrofit.bean.CollectionBean
import com.minovex.game.mobile.retrofit.bean.DownloadShareBean
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean
import com.minovex.game.mobile.utils.AdsUtil
import com.minovex.game.mobile.utils.EventReporter
import com.minovex.game.mobile.utils.ImageLoader
import com.minovex.game.mobile.utils.OldUserGuideStrategy
import com.minovex.game.mobile.utils.RandomUtils
import com.minovex.game.mobile.utils.ScreenUtils
import com.minovex.game.mobile.utils.SpannableUtils
import com.minovex.game.mobile.utils.UserWallet
import adsdk.AdListener2
import app.binding.FixPieceHost as DialogJigsawCommonBinding
import app.binding.GuideAvatarsBinding
import app.binding.GuideCategoryBinding
import app.binding.ItemLibraryCollectionBinding
import app.binding.LibraryNormalItemBinding
import app.binding.ShareCollectionBinding
import app.binding.SharePicBinding
import app.collection.view.PicViewHolder
import app.dialog.ShareUserAdapter
import com.minovex.game.mobile.widget.RecyclerViewItemDecorator as SpaceItemDecoration
import app.dialog.action.BaseDialog
import app.graphics2.setCustomClickListener
import app.modules.AdModule
import com.minovex.game.mobile.MyApplication as AppInitializer
import app.res.ColorResources
import app.res.DimenRes
import app.res.DrawableIds
import app.res.LayoutIds
import app.res.StringResources
import app.res.StyleRes2
import app.res.ViewIds
import billing.subscribe.VipManager
import log.Logger2
import kotlin.random.Random

//弹窗
class CommonDialog(
    var mContext: AppCompatActivity,
    var closeBtnShow: Boolean = true,
    var mainTitleText: CharSequence = "",
    var subtitleText: CharSequence = "",

    var isCollectionPic: Boolean = false,
    var isImagePic: Boolean = true,
    @DrawableRes var bgResource: Int? = null,

    var btn1Text: CharSequence = "",
    @DrawableRes var btn1Drawable: Int? = null,
    @DrawableRes var btn1DrawableDisable: Int? = null,
    var btn2Text: CharSequence = "",
    @DrawableRes var btn2DrawableDisable: Int? = null,
    @DrawableRes var btn2Drawable: Int? = null,
    var previewBean: PuzzlePreviewBean? = null,
    var collectionBean: CollectionBean? = null,
    var categoryItemBean: CategoryItemBean? = null,
    var recommendBeans: List<PuzzlePreviewBean> = ArrayList<PuzzlePreviewBean>(),
    var shareList: List<DownloadShareBean>? = null,


    var onInit: (CommonDialog) -> Unit = ::emptyOnInitFun,
    var disableBtn1ByFun: (CommonDialog) -> Boolean = ::defaultDisableBtn1,
    var disableBtn2ByFun: (CommonDialog) -> Boolean = ::defaultDisableBtn2,
    //video
    var rewardBtnListener: RewardBtnListener? = null,
    var loadOwnPicFun: (CommonDialog, LibraryNormalItemBinding) -> Boolean = ::defaultLoadOwnPic,

    var btn1ClickFun: (CommonDialog) -> Unit = ::emptyBtn1ClickFun,
    var btn2ClickFun: (CommonDialog) -> Unit = ::emptyBtn2ClickFun,
    var closeBtnClickFun: (CommonDialog) -> Unit = ::emptyCommonDialogFun,
    var sendDlgShowFun: () -> Unit = ::emptyUnitFun,

    var cancelble: Boolean = true,
    var outCancel: Boolean = true,
    var outCancelClickFun: (CommonDialog) -> Unit = ::emptyOutCancelClickFun,
    var showGem: Boolean = false,

    var btn1CLickDismiss: Boolean = true,
    var btn2ClickDismiss: Boolean = true,
    var btnDrawableLeft: Boolean = false,
    var subTitleFont: Int = 0,
    var isForSharer: Boolean = false,
    var isShowTopSmallPic: Boolean = false,
    var isShowBottomSmallPic: Boolean = false,
    var isShowRcl: Boolean = false,
    var isForLibraryGuide1: Boolean = false,
    var isForLibraryGuide2: Boolean = false,
    var dismissCallBack: () -> Unit = ::emptyVoidFun,
    val isVideoUnlock: Boolean = false,
    val isOutsideHint: Boolean = false,
    val rootFitSystem: Boolean = false,
    ) : BaseDialog(mContext, StyleRes2.AppDialog) {

    // DialogFactory's names for the parameters above, handed on in the primary order: isRate is
    // closeBtnShow, isRoasDialog isImagePic, iconID bgResource, the confirm/cancel names btn1/btn2,
    // onShowListener onInit, dismissListener sendDlgShowFun, finishCallback dismissCallBack.
    constructor(
        context: AppCompatActivity, isRate: Boolean = true, titleString: CharSequence = "",
        contentString: CharSequence = "", isCenter: Boolean = false, isRoasDialog: Boolean = true,
        @DrawableRes iconID: Int? = null, confirmBtnString: CharSequence = "",
        @DrawableRes rightIconID: Int? = null, @DrawableRes priceIcon: Int? = null,
        cancelBtnString: CharSequence = "", @DrawableRes cancelPriceIcon: Int? = null,
        @DrawableRes cancelIconID: Int? = null, bean: PuzzlePreviewBean? = null,
        collection: CollectionBean? = null, categoryItemBean: CategoryItemBean? = null,
        listData: List<PuzzlePreviewBean> = ArrayList<PuzzlePreviewBean>(),
        listRate: List<DownloadShareBean>? = null,
        onShowListener: (CommonDialog) -> Any? = ::emptyOnInitFun,
        priceAction: (CommonDialog) -> Boolean = ::defaultDisableBtn1,
        cancelPriceAction: (CommonDialog) -> Boolean = ::defaultDisableBtn2,
        rewardListener: RewardBtnListener? = null,
        rewardAction: (CommonDialog, LibraryNormalItemBinding) -> Any = ::defaultLoadOwnPic,
        confirmListener: (CommonDialog) -> Any? = ::emptyBtn1ClickFun,
        cancelListener: (CommonDialog) -> Any? = ::emptyBtn2ClickFun,
        closeListener: (CommonDialog) -> Any? = ::emptyCommonDialogFun,
        dismissListener: () -> Any? = ::emptyUnitFun, cancelOnBack: Boolean = true,
        cancelOnTouchOutside: Boolean = true,
        onCancelListener: (CommonDialog) -> Any? = ::emptyOutCancelClickFun,
        hasShowClose: Boolean = false, showPhoneFrame: Boolean = true, changeGuideSize: Boolean = true,
        closePlaySound: Boolean = false, slideTouchEvent: Int = 0, canAutoRun: Boolean = false,
        autoHideCloseBtn: Boolean = false, showCloseButton: Boolean = false,
        showShareList: Boolean = false, linkDetail: Boolean = false, isPicGuide: Boolean = false,
        finishCallback: () -> Any? = ::emptyVoidFun, delayShowClose: Boolean = false,
        closeOnKeyDown: Boolean = false,
    ) : this(context, closeBtnShow = isRate, mainTitleText = titleString, subtitleText = contentString,
        isCollectionPic = isCenter, isImagePic = isRoasDialog, bgResource = iconID,
        btn1Text = confirmBtnString, btn1Drawable = rightIconID, btn1DrawableDisable = priceIcon,
        btn2Text = cancelBtnString, btn2DrawableDisable = cancelPriceIcon, btn2Drawable = cancelIconID,
        previewBean = bean, collectionBean = collection, categoryItemBean = categoryItemBean,
        recommendBeans = listData, shareList = listRate, onInit = { onShowListener(it) },
        disableBtn1ByFun = priceAction, disableBtn2ByFun = cancelPriceAction,
        rewardBtnListener = rewardListener, loadOwnPicFun = { d, b -> rewardAction(d, b) == true },
        btn1ClickFun = { confirmListener(it) }, btn2ClickFun = { cancelListener(it) },
        closeBtnClickFun = { closeListener(it) }, sendDlgShowFun = { dismissListener() },
        cancelble = cancelOnBack, outCancel = cancelOnTouchOutside,
        outCancelClickFun = { onCancelListener(it) }, showGem = hasShowClose,
        btn1CLickDismiss = showPhoneFrame, btn2ClickDismiss = changeGuideSize,
        btnDrawableLeft = closePlaySound, subTitleFont = slideTouchEvent, isForSharer = canAutoRun,
        isShowTopSmallPic = autoHideCloseBtn, isShowBottomSmallPic = showCloseButton,
        isShowRcl = showShareList, isForLibraryGuide1 = linkDetail, isForLibraryGuide2 = isPicGuide,
        dismissCallBack = { finishCallback() }, isVideoUnlock = delayShowClose,
        isOutsideHint = closeOnKeyDown)

    // Set in onCreate. Calling a public method that reads it before then, such as enableBtn1,
    // enableBtn2 or dismissOwn, throws UninitializedPropertyAccessException.
    lateinit var binding: DialogJigsawCommonBinding
    // One 300 ms span used in several places: the slide in and out, the cover fade, the delay
    // before outside taps are accepted, the delay before button callbacks run, and the delay
    // before dismiss() in dismissOwn.
    val duration = 300L

    // Fills the category guide panel. Each avatar takes one of the three values returned by
    // RandomUtils, and a random "browsing" count is formatted into the guide_are_browsing string.
    // Every occurrence of that count is then styled with the medium font and the primary_02
    // colour.
    private fun inflateLibraryRecommendBinding(guideBinding: GuideCategoryBinding) {
        val randomAvatars = RandomUtils.getRandomUniqueNumbers(0, 11, 3)
        guideBinding.avatar1.setAvatar(randomAvatars[0])
        guideBinding.avatar2.setAvatar(randomAvatars[1])
        guideBinding.avatar3.setAvatar(randomAvatars[2])
        // Random.nextInt(0, 1001) gives 0..1000, so the text runs from "999+" to "1999+". For
        // example, a draw of 500 gives "1499+".
        val randomPlayerCount = (Random.nextInt(0, 1001) + 999).toString() + "+"
        val bold = AppInitializer.getInstance().rubikFont.rubikMedium
        val descText = guideBinding.descText
        val originalText = descText.resources.getString(StringResources.guide_are_browsing);
        val descTextStr = String.format(originalText, randomPlayerCount)
        val descTextCharSequence = SpannableUtils.createSpannable(descTextStr)
        SpannableUtils.applyFontWeight(descTextCharSequence, randomPlayerCount, bold)
        SpannableUtils.applyColorToAllOccurrences(descTextCharSequence, randomPlayerCount,
            context.getColor(ColorResources.primary_02));
        descText.text = descTextCharSequence
        // Runs only when a categoryItemBean was passed. The plain formatted title is replaced
        // below by a spannable copy in which the category desc is coloured. The image load casts
        // ownerActivity to BaseActivity, so the dialog must be owned by a BaseActivity.
        categoryItemBean?.also { item ->
            val title = String.format(descText.resources.getString(StringResources.guide_category),
                item.desc);
            binding.titleTv.text = title;
            guideBinding.categoryText.text = item.desc;
            val charStr = SpannableUtils.createSpannable(title)
            SpannableUtils.applyColorToAllOccurrences(charStr, item.desc,
                context.getColor(ColorResources.primary_02));
            binding.titleTv.text = charStr;
            ImageLoader.loadPreviewImage(item.resource,
                ownerActivity as BaseActivity, guideBinding.categoryIcon,
                progressBar = guideBinding.loadingView)
        }
    }


    // Fills the avatars guide panel. It builds one PicViewHolder per recommendBeans entry, binds
    // each entry, and puts them into recommendLayout as bottom-aligned squares. A tap on any item
    // goes through onLibraryGuideDismiss, which closes the dialog.
    private fun inflateLibraryRecommendBinding2(guideBinding: GuideAvatarsBinding) {
        val randomAvatars = RandomUtils.getRandomUniqueNumbers(0, 11, 3)
        guideBinding.avatar1.setAvatar(randomAvatars[0])
        guideBinding.avatar2.setAvatar(randomAvatars[1])
        guideBinding.avatar3.setAvatar(randomAvatars[2])
        // nextInt(0, 101) gives 0..100, so the count runs from "99+" to "199+". For example, a
        // draw of 42 gives "141+".
        val randomPlayerCount = (Random.nextInt(0, 101) + 99).toString() + "+"
        val bold = AppInitializer.getInstance().rubikFont.rubikMedium
        val desc = guideBinding.desc
        val originalText = desc.resources.getString(StringResources.guide_are_playing);
        val formattedText = String.format(originalText, randomPlayerCount)
        val charStr = SpannableUtils.createSpannable(formattedText)
        SpannableUtils.applyFontWeight(charStr, randomPlayerCount, bold)
        SpannableUtils.applyColorToAllOccurrences(charStr, randomPlayerCount,
            context.getColor(ColorResources.primary_02));
        desc.text = charStr

        val picViews: ArrayList<PicViewHolder> = ArrayList()
        val activity = ownerActivity as BaseActivity
        // Each holder is inflated with a null parent, so it carries no layout params until it is
        // added to recommendLayout below.
        for (i in recommendBeans.indices) {
            val view = LayoutInflater.from(activity).inflate(LayoutIds.item_recommend, null, false)
            val viewHolder = PicViewHolder(view, activity, "library_scr")
            viewHolder.setCallback { onLibraryGuideDismiss(this, it) }
            picViews.add(viewHolder)
        }

        // picViews was built over the same indices as recommendBeans, so the two lists have equal
        // size. This check only skips binding when the list is empty.
        if (picViews.size > 0) {
            for (i in recommendBeans.indices) {
                val picViewHolder = picViews[i]
                val bean = recommendBeans[i]
                // Positions passed to bindView are 1-based: the first bean gets 1.
                picViewHolder.bindView(bean, activity, null, i + 1)

            }
        }

        // A failure while clearing is reported to crash reporting and then ignored, so the items
        // are still added.
        try {
            guideBinding.recommendLayout.removeAllViews()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        for (i in recommendBeans.indices) {
            guideBinding.recommendLayout.addView(picViews[i].itemView)
             // Because the item had no params, addView gives it the parent's default params. The
             // cast to LinearLayout.LayoutParams depends on recommendLayout handing out that type.
             val layoutParams = picViews[i].itemView.layoutParams as LinearLayout.LayoutParams
            layoutParams.width = (0.1f + activity.resources.getDimensionPixelSize(DimenRes.dp_150)).toInt()
            layoutParams.height = layoutParams.width
            layoutParams.setMargins((0.1f + activity.resources.getDimensionPixelOffset(DimenRes.dp_2)).toInt(), 0,
                (0.1f + activity.resources.getDimensionPixelOffset(DimenRes.dp_2)).toInt(), 0)
            layoutParams.gravity = Gravity.BOTTOM
            picViews[i].itemView.layoutParams = layoutParams
        }
    }


    // Marks which button (btnIndex 1 or 2) plays a reward video, and holds the ad source and
    // position used for reporting and playback. Any other btnIndex matches neither button, so the
    // reward logic in onCreate and the click handlers never acts on it.
    abstract class RewardBtnListener {
        abstract val btnIndex: Int
        abstract val adsSource: String
        abstract val adsPosition: String
        open fun sendAdShowTiming() {

        }

        /**
         * AdsUtil.hintShowId is shared. A new id is created only when none exists, so repeated
         * fill reports reuse the same id.
         */
        open fun sendAdIsFill() {
            if (AdsUtil.hintShowId == null) {
                AdsUtil.createNewId()
            }
            EventReporter.sendAdFill(AdsUtil.hintShowId, "hint", "reward", adsPosition)
        }

        open fun sendRewardBtnClick() {
            EventReporter.sendRewardBtnClick("video_btn", adsSource, adsPosition)
        }

    }

    // Dialog.onBackPressed cancels only when the dialog is cancelable, and dismissCallBack fires
    // only then. Back skips dismissOwn's slide-out animation but still clears the ad listener.
    override fun onBackPressed() {
        super.onBackPressed()
        if (cancelble) {
            AdModule.setADListener("hint", null)
            dismissCallBack.invoke()
        }
    }

    // Build order matters here. The layout is inflated before any view is touched. The button
    // callbacks and onInit run only after every part is filled, so onInit sees the finished views.
    // The guide-only width override runs last, so it wins over the sizes set by enableBtn1.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogJigsawCommonBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Rewires both button layouts so the icon sits before the text as a packed horizontal
        // chain between the parent edges. The old start and end links are cleared first so they
        // cannot conflict with the new chain. The icon gets no start margin and the text a 12 dp
        // gap.
        if (btnDrawableLeft) {
            var set = ConstraintSet()
            set.clone(binding.btn1Layout)
            set.clear(ViewIds.btn1_tv, ConstraintSet.END)
            set.clear(ViewIds.btn1_tv, ConstraintSet.START)
            set.clear(ViewIds.btn1_tv, ConstraintSet.RIGHT)
            set.connect(ViewIds.btn1_tv, ConstraintSet.START, ViewIds.btn1_iv, ConstraintSet.END)
            set.connect(ViewIds.btn1_tv, ConstraintSet.END, ConstraintSet.PARENT_ID,
                ConstraintSet.END)

            set.clear(ViewIds.btn1_iv, ConstraintSet.START)
            set.clear(ViewIds.btn1_iv, ConstraintSet.END)
            set.connect(ViewIds.btn1_iv, ConstraintSet.END, ViewIds.btn1_tv, ConstraintSet.START)
            set.connect(ViewIds.btn1_iv, ConstraintSet.START, ConstraintSet.PARENT_ID,
                ConstraintSet.START)
            set.setHorizontalChainStyle(ViewIds.btn1_iv, ConstraintSet.CHAIN_PACKED)
            set.applyTo(binding.btn1Layout)
            var layoutParams = binding.btn1Icon.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.setMarginStart(0)
            layoutParams = binding.btn1Tv.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.setMarginStart(context.resources.getDimensionPixelSize(DimenRes.dp_12))

            set = ConstraintSet()
            set.clone(binding.btn2Layout)
            set.clear(ViewIds.btn2_tv, ConstraintSet.END)
            set.clear(ViewIds.btn2_tv, ConstraintSet.START)
            set.clear(ViewIds.btn2_tv, ConstraintSet.RIGHT)
            set.connect(ViewIds.btn2_tv, ConstraintSet.START, ViewIds.btn2_iv, ConstraintSet.END)
            set.connect(ViewIds.btn2_tv, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

            set.clear(ViewIds.btn2_iv, ConstraintSet.START)
            set.clear(ViewIds.btn2_iv, ConstraintSet.END)
            set.connect(ViewIds.btn2_iv, ConstraintSet.END, ViewIds.btn2_tv, ConstraintSet.START)
            set.connect(ViewIds.btn2_iv, ConstraintSet.START, ConstraintSet.PARENT_ID,
                ConstraintSet.START)
            set.setHorizontalChainStyle(ViewIds.btn2_iv, ConstraintSet.CHAIN_PACKED)
            set.applyTo(binding.btn2Layout)
            layoutParams = binding.btn2Icon.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.setMarginStart(0)
            layoutParams = binding.btn2Tv.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.setMarginStart(context.resources.getDimensionPixelSize(DimenRes.dp_12))
        }

        // The window fills the screen with no dim and no window animation. The dialogCover view
        // fades to 0.4 alpha as the dim, and the sheet slides itself, so window effects would
        // double up.
        window!!.apply {
            attributes.windowAnimations = StyleRes2.NoAnimDialogStyle;
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setDimAmount(0f)
        }
        // Records the sheet's bottom padding and then draws edge to edge; on API 28 and above,
        // content also draws into short-edge display cutouts. Any Throwable here is swallowed,
        // leaving the default window layout.
        try {
            originalBottomPadding = binding.dialogBottomPart.getPaddingBottom()
            WindowCompat.setDecorFitsSystemWindows(window!!, false)

            if (Build.VERSION.SDK_INT >= 28) {
                // window.attributes returns the params object. Assigning it back calls
                // setAttributes, which applies the changed cutout mode to the window.
                with(window!!.attributes) {
                    layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                    window!!.attributes = this
                }
            }

        } catch (_: Throwable) {

        }

        // The close button is wired only when shown. Its handler runs closeBtnClickFun and then
        // dismissOwn.
        if (closeBtnShow) {
            binding.closeBtn.visibility = View.VISIBLE
            binding.closeBtn.setCustomClickListener { onCloseClickListener(this, it) }
        } else {
            binding.closeBtn.visibility = View.GONE
        }

        // An empty title or subtitle hides its view instead of leaving blank space.
        if (!mainTitleText.isEmpty()) {
            binding.titleTv.visibility = View.VISIBLE
            binding.titleTv.text = mainTitleText
        } else {
            binding.titleTv.visibility = View.GONE
        }

        if (!subtitleText.isEmpty()) {
            binding.subtitle.visibility = View.VISIBLE
            binding.subtitle.text = subtitleText
        } else {
            binding.subtitle.visibility = View.GONE
        }
        // The content panel is chosen in this priority: collection (needs isCollectionPic and a
        // non-null collectionBean), then guide 1, then guide 2, then image. If none applies,
        // imgPart is hidden. At most one panel is inflated into imgPart.
        if (isCollectionPic && collectionBean != null) {
            // The share variant shows the collection desc, its paint count and its unlock cost as
            // a gem amount.
            if (isForSharer) {
                val shareCollectionBinding =
                    ShareCollectionBinding.inflate(layoutInflater)
                binding.imgPart.addView(shareCollectionBinding.root)
                shareCollectionBinding.mainTitleTv.text = collectionBean?.desc
                shareCollectionBinding.collectionSizeTv.text =
                    collectionBean?.paint_count.toString()
                shareCollectionBinding.freeGemsView.setGems(collectionBean!!.unlock_cost)
                ImageLoader.loadPreviewImage(collectionBean!!.resource, ownerActivity!!,
                    shareCollectionBinding.collectionImage,
                    collectionBean?.id, false,
                    shareCollectionBinding.progressImage,
                    ImageLoader.DownloadMode.NORMAL,
                    source = "others")
            } else {
                // The normal collection card gets 10 dp side margins. Its lock part is shown, with
                // the paint count, only when unlock_cost is above 0.
                val linearLayoutParams =
                    binding.imgPart.layoutParams as LinearLayout.LayoutParams
                linearLayoutParams.marginStart =
                    context.resources.getDimensionPixelSize(DimenRes.dp_10)
                linearLayoutParams.marginEnd =
                    context.resources.getDimensionPixelSize(DimenRes.dp_10)

                val collectionBinding =
                    ItemLibraryCollectionBinding.inflate(layoutInflater)
                binding.imgPart.addView(collectionBinding.root)
                val lockPart = collectionBinding.lockPart
                collectionBinding.banner.setScaleAvailable(false)
                collectionBinding.mainTitle.text = collectionBean?.desc
                ImageLoader.loadPreviewImage(collectionBean!!.resource, ownerActivity!!,
                    collectionBinding.bannerBg, collectionBean?.id, false,
                    collectionBinding.progressBar, ImageLoader.DownloadMode.NORMAL, source = "others")
                if (collectionBean?.unlock_cost!! > 0) {
                    lockPart.visibility = View.VISIBLE
                    collectionBinding.collectionSizeTv.text =
                        "" + collectionBean?.paint_count.toString()
                }

                if (isForSharer && collectionBean != null) {
                    lockPart.visibility = View.GONE
                    collectionBinding.flFreeGems.visibility = View.VISIBLE
                    collectionBinding.viewFreeGems.setGems(collectionBean!!.original_unlock_cost)
                }
            }
        } else if (isForLibraryGuide1) {
            val guideBinding = GuideCategoryBinding.inflate(layoutInflater)
            binding.imgPart.addView(guideBinding.root)
            inflateLibraryRecommendBinding(guideBinding)
        } else if (isForLibraryGuide2) {
            val guideBinding = GuideAvatarsBinding.inflate(layoutInflater)
            binding.imgPart.addView(guideBinding.root)
            // Both side margins are cleared, and the params are reassigned to the view so that it
            // is laid out again.
            with(binding.imgPart.layoutParams as LinearLayout.LayoutParams) {
                marginStart = 0
                marginEnd = 0
                binding.imgPart.layoutParams = this
            }
            inflateLibraryRecommendBinding2(guideBinding)
        } else if (isImagePic) {
            // For a shared picture, the bow and gem count show only when unlock_cost, converted to
            // Int, is above 0. For example, 0 hides both and 50 shows "50" gems.
            if (isForSharer && previewBean != null) {
                val bind = SharePicBinding.inflate(layoutInflater)
                binding.imgPart.addView(bind.root)
                val imageBow = bind.imageBow
                val freeGemsView = bind.freeGemsView
                if (previewBean!!.unlock_cost.toInt() > 0) {
                    imageBow.visibility = View.VISIBLE
                    freeGemsView.visibility = View.VISIBLE
                    freeGemsView.setGems(previewBean!!.unlock_cost.toInt())
                } else {
                    imageBow.visibility = View.GONE
                    freeGemsView.visibility = View.GONE
                }

                ImageLoader.loadPreviewImage(
                    previewBean!!.thumbnailResouce,
                    ownerActivity!!, bind.imagePic,
                    previewBean!!.id, false,
                    findViewById(ViewIds.progressBar),
                    ImageLoader.getCommonType(previewBean!!),
                    source = "others"
                )

            } else {
                // loadOwnPicFun may fill the card itself and return true. The default loader then
                // runs only when it returned false and a previewBean exists. The default
                // loadOwnPicFun returns false.
                val picBinding = LibraryNormalItemBinding.inflate(layoutInflater)
                binding.imgPart.addView(picBinding.root)
                val leftCard = picBinding.rootLayout
                leftCard.setScaleAvailable(false)

                val isIntercept = loadOwnPicFun.invoke(this, picBinding)

                if (!isIntercept && previewBean != null) {
                    // Any running animation on the card is cancelled, and the card is made fully
                    // transparent before the image load starts.
                    leftCard.animate().cancel()
                    leftCard.alpha = 0f
                    ImageLoader.loadPreviewImage(previewBean!!.thumbnailResouce,
                        ownerActivity!!, picBinding.root.findViewById(ViewIds.imageView),
                        previewBean!!.id, false,
                        findViewById(ViewIds.progressBar),
                        ImageLoader.getCommonType(previewBean!!),
                        source = "others")
                }
            }
        } else {
            binding.imgPart.visibility = View.GONE
        }

        if (isShowTopSmallPic) {
            binding.imgSmallUnderHead.visibility = View.VISIBLE
            binding.imgSmallUnderHead.setImageResource(DrawableIds.img_add_300_with_bg)
        }
        if (isShowBottomSmallPic) {
            binding.imgSmallUnderDesc.visibility = View.VISIBLE
            binding.imgSmallUnderDesc.setImageResource(DrawableIds.img_add_300_with_bg)
        }

        // The header card needs the decor view's width, which is known only after layout, so
        // applyCardLayout is posted. applyCardLayout starts the show animation itself. Either
        // branch therefore starts initShowAnim exactly once.
        if (bgResource != null) {
            binding.outBg.visibility = View.VISIBLE
            binding.outBg.post(::applyCardLayout)
        } else {
            binding.outBg.visibility = View.GONE
            initShowAnim()
        }
        // Button 1 appears only with non-empty text. Its enabled state is the negation of
        // disableBtn1ByFun; the default predicate returns false, so by default the button is
        // enabled.
        if (!btn1Text.isEmpty()) {
            binding.btn1Layout.visibility = View.VISIBLE
            binding.btn1Tv.text = btn1Text
            if (btn1Drawable != null) {
                binding.btn1Icon.visibility = View.VISIBLE
                binding.btn1Icon.setImageResource(btn1Drawable!!)
            } else {
                binding.btn1Icon.visibility = View.GONE
            }
            enableBtn1(!disableBtn1ByFun.invoke(this))
            binding.btn1Layout.setCustomClickListener { onBtn1ClickListener(this, it) }
        } else {
            binding.btn1Layout.visibility = View.GONE
        }
        // Shows the current gem count, slides the count 10 dp to the right and fades out the add
        // button over 400 ms. dismissOwn plays these animations back.
        if (showGem) {
            binding.gemPart.visibility = View.VISIBLE
            binding.gemCountTv.text = "" + UserWallet.getGemNum()
            binding.gemCountTv.animate()
                .translationX(context.getResources().getDimension(DimenRes.dp_10))
                .setDuration(400).start()
            binding.addGemBtn.animate().alpha(0f).setDuration(400).start()
        }
        // Needs both isShowRcl and a non-null shareList. Button 1 gets a 16 dp top margin and rows
        // are spaced 10 dp apart.
        if (isShowRcl && shareList != null) {
            binding.recyclerList.visibility = View.VISIBLE
            binding.recyclerList.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            val adapter = ShareUserAdapter(shareList!!)
            // More than 5 entries fixes the list height at 256 dp so the rows scroll. For example,
            // 6 entries get the fixed height, while 5 keep the layout's own height.
            if (shareList!!.size > 5) {
                val layoutParams = binding.recyclerList.layoutParams
                layoutParams.height = context.resources.getDimensionPixelSize(DimenRes.dp_256)
                binding.recyclerList.layoutParams = layoutParams
            }
            binding.recyclerList.adapter = adapter
            val params  = binding.btn1Layout.layoutParams as LinearLayout.LayoutParams
            params.topMargin =  context.resources.getDimensionPixelSize(DimenRes.dp_16)
            binding.btn1Layout.layoutParams = params
            binding.recyclerList.addItemDecoration(SpaceItemDecoration(context.resources.getDimensionPixelSize(DimenRes.dp_10)))
        }

        if (!btn2Text.isEmpty()) {
            binding.btn2Layout.visibility = View.VISIBLE
            binding.btn2Tv.text = btn2Text
            if (btn2Drawable != null) {
                binding.btn2Icon.visibility = View.VISIBLE
                binding.btn2Icon.setImageResource(btn2Drawable!!)
            } else {
                binding.btn2Icon.visibility = View.GONE
            }
            enableBtn2(!disableBtn2ByFun.invoke(this))
            binding.btn2Layout.setCustomClickListener { onBtn2ClickListener(this, it) }
        } else {
            binding.btn2Layout.visibility = View.GONE
        }

        // 0 means keep the subtitle's layout font; any other value is passed to setFontType.
        if (subTitleFont != 0) {
            binding.subtitle.setFontType(subTitleFont)
        }

        // Reward button state is decided in three steps. VIP users just lose the video icon on
        // that button. If an ad is already valid for adsPosition, a fill is reported. Otherwise
        // the button is disabled now and re-enabled by the listener when an ad loads.
        if (rewardBtnListener != null) {
            rewardBtnListener!!.sendAdShowTiming()
            if (VipManager.getInstance().isVIP) {
                if (rewardBtnListener!!.btnIndex == 1) {
                    binding.btn1Icon.visibility = View.GONE
                } else if (rewardBtnListener!!.btnIndex == 2) {
                    binding.btn2Icon.visibility = View.GONE
                }
            } else if (AdsUtil.isValid("hint", rewardBtnListener!!.adsPosition)) {
                rewardBtnListener!!.sendAdIsFill()
            } else {
                Logger2.d("Jigsaw#default", "into default")
                // The "hint" listener slot is global. dismissOwn and the back press clear it, so a
                // later ad load no longer reaches this closed dialog.
                AdModule.setADListener("hint", object : AdListener2() {
                    override fun onADLoaded(platform: String) {
                        super.onADLoaded(platform)
                        rewardBtnListener!!.sendAdIsFill()
                        if (rewardBtnListener!!.btnIndex == 1) {
                            enableBtn1(true)
                        } else if (rewardBtnListener!!.btnIndex == 2) {
                            enableBtn2(true)
                        }
                        Logger2.d("Jigsaw#default", "default autoAd")
                    }
                })
                if (rewardBtnListener!!.btnIndex == 1) {
                    enableBtn1(false)
                } else if (rewardBtnListener!!.btnIndex == 2) {
                    enableBtn2(false)
                }
            }
        }

        // setCancelable governs the back key. Outside taps are handled separately through
        // outsideHintCover, whose listener is attached only after the 300 ms show animation, so
        // taps during the slide-in are ignored.
        setCancelable(cancelble)
        MyApplication.mainHandler.postDelayed(kotlinx.coroutines.Runnable
        {
            setOutsideClickListener(this)
        }, duration
        )
        // The handler does nothing, but setting it makes the sheet clickable, so taps on it are
        // consumed there.
        binding.dialogBottomPart.setOnClickListener { onEmptyViewClick(it) }

        // sendDlgShowFun runs before onInit, and both run after all views and button states are
        // set.
        sendDlgShowFun.invoke()
        onInit.invoke(this)

        // Runs after enableBtn1 has set button 1's size, so these widths replace it for both guide
        // dialogs.
        if (isForLibraryGuide1 || isForLibraryGuide2) {
            setBtnWidth296()
        }
    }

    // Posted so the sheet's measured height is known. For image dialogs, when the sheet plus 150
    // dp is taller than the screen, imgPart is shrunk to a smaller square by the overflow. The
    // sheet then starts one sheet-height down, becomes visible and slides to 0 while the cover
    // fades to 0.4 alpha.
    private fun initShowAnim() {
        binding.dialogBottomPart.post {
            if (isImagePic) {
                val bottomHeight = binding.dialogBottomPart.height.toFloat()
                if (bottomHeight + context.resources.getDimension(DimenRes.dp_150) > ScreenUtils.getScreenHeight(
                        context)
                ) {
                    // Example: screen 2000 px, sheet 1900 px, dp_150 = 450 px. 1900 + 450 > 2000,
                    // so offset = 1900 - (2000 - 450) = 350, and a 900 px wide imgPart becomes a
                    // 550 px square.
                    val offset = binding.dialogBottomPart.height.toFloat() -
                            (ScreenUtils.getScreenHeight(context) - context.resources.getDimension(
                                DimenRes.dp_150))
                    val targetHeight = binding.imgPart.width - offset
                    binding.imgPart.layoutParams.width = targetHeight.toInt()
                    binding.imgPart.layoutParams.height = targetHeight.toInt()
                    // Reassigning the same params object is what requests a new layout with the
                    // new size.
                    binding.imgPart.layoutParams =
                        binding.imgPart.layoutParams
                }
            }

            binding.dialogBottomPart.translationY = binding.dialogBottomPart.height.toFloat()
            binding.dialogBottomPart.visibility = View.VISIBLE
            binding.dialogBottomPart.animate().translationY(0f).setDuration(duration).start()
            binding.dialogCover.animate().alpha(0.4f).setDuration(duration).start()
        }
    }

    // The header background fills the full decor width at half that height; for example, 1080 px
    // wide gives 1080 x 540. The title gets a 16 dp top margin. bgResource is non-null here
    // because this method is posted only from that branch.
    private fun applyCardLayout() {
        val layoutParams = binding.outBg.layoutParams
        layoutParams.height = window!!.decorView.width / 2
        layoutParams.width = window!!.decorView.width
        binding.outBg.layoutParams = layoutParams
        binding.outBg.setBackgroundResource(bgResource!!)
        val outTitle = binding.titleTv.layoutParams as LinearLayout.LayoutParams
        outTitle.topMargin = context.resources.getDimensionPixelSize(DimenRes.dp_16)
        initShowAnim()
    }

    // Set once and never cleared, so each dialog instance runs dismissOwn at most once. Later
    // calls from taps or item callbacks return at once.
    private var isDismissing = false
    private var originalBottomPadding = 0;

    // dismissCallBack fires right away, while dismiss() itself runs only after the 300 ms
    // slide-out. Callers see the callback before the dialog is gone.
    fun dismissOwn() {
        if (isDismissing) {
            return
        }
        AdModule.setADListener("hint", null)
        isDismissing = true
        binding.dialogBottomPart.animate()
            .translationY(binding.dialogBottomPart.height.toFloat())
            .setDuration(duration).start()
        binding.dialogCover.animate().alpha(0f).setDuration(duration).start()
        MyApplication.mainHandler.postDelayed(kotlinx.coroutines.Runnable { dismiss() }, duration)
        if (showGem) {
            binding.gemCountTv.animate().translationX(0f).setDuration(400).start()
            binding.addGemBtn.animate().alpha(1f).setDuration(400).start()
        }
        dismissCallBack.invoke()
    }

    // Enabling gives button 1 a 340x68 dp size with a 26 dp top margin and, for a reward button,
    // the active video icon. Disabling switches to the btn2 dimensions with 6/32/6/6 dp margins
    // and the disabled video icon, or btn1DrawableDisable for other buttons. The params are
    // changed in place, so the new size applies on the next layout pass.
    fun enableBtn1(enable: Boolean) {
        if (enable) {
            binding.btn1Layout.layoutParams.width =
                context.resources.getDimensionPixelSize(DimenRes.dp_340)
            binding.btn1Layout.layoutParams.height =
                context.resources.getDimensionPixelSize(DimenRes.dp_68)
            val params = binding.btn1Layout.layoutParams as LinearLayout.LayoutParams
            params.setMargins(0, context.resources.getDimensionPixelSize(DimenRes.dp_26), 0, 0)
            if (rewardBtnListener != null && rewardBtnListener!!.btnIndex == 1) {
                binding.btn1Icon.setImageResource(DrawableIds.icon_video_new)
            }
        } else {
            binding.btn1Layout.layoutParams.width = context.resources.getDimensionPixelSize(DimenRes.btn2_width)
            binding.btn1Layout.layoutParams.height = context.resources.getDimensionPixelSize(DimenRes.btn2_height)
            val params = binding.btn1Layout.layoutParams as LinearLayout.LayoutParams
            params.setMargins( context.resources.getDimensionPixelSize(DimenRes.dp_6),context.resources.getDimensionPixelSize(DimenRes.dp_32), context.resources.getDimensionPixelSize(DimenRes.dp_6),context.resources.getDimensionPixelSize(DimenRes.dp_6))
            if (rewardBtnListener != null && rewardBtnListener!!.btnIndex == 1) {
                binding.btn1Icon.setImageResource(DrawableIds.icon_video_disable)
            } else if (btn1DrawableDisable != null) {
                binding.btn1Icon.setImageResource((btn1DrawableDisable)!!)
            }
        }
        binding.btn1Layout.isEnabled = enable
        binding.btn1Layout.setBackground(context.getDrawable(
            DrawableIds.bg_btn_big))
    }

    // Unlike button 1, button 2 keeps its size. Only its enabled flag, text colour (primary01 or
    // text_06) and icon change.
    fun enableBtn2(enable: Boolean) {
        binding.btn2Layout.isEnabled = enable
        if (enable) {
            binding.btn2Tv.setTextColor(context.resources.getColor(ColorResources.primary01))
            if (rewardBtnListener != null && rewardBtnListener!!.btnIndex == 2) {
                binding.btn2Icon.setImageResource(DrawableIds.icon_video_new)
            }
        } else {
            binding.btn2Tv.setTextColor(context.resources.getColor(ColorResources.text_06))
            if (rewardBtnListener != null && rewardBtnListener!!.btnIndex == 2) {
                binding.btn2Icon.setImageResource(DrawableIds.icon_video_disable)
            } else if (btn2DrawableDisable != null) {
                binding.btn2Icon.setImageResource((btn2DrawableDisable)!!)
            }
        }
    }

    // Changes the params in place without reassigning them. This works because it runs inside
    // onCreate, before the first layout pass.
    private fun setBtnWidth296() {
        binding.btn1Layout.layoutParams.width =
            context.resources.getDimensionPixelSize(DimenRes.dp_308)
        binding.btn2Layout.layoutParams.width =
            context.resources.getDimensionPixelSize(DimenRes.dp_296)
        val binding1 = binding.btn1Layout.layoutParams as LinearLayout.LayoutParams
        binding1.topMargin = context.resources.getDimensionPixelSize(DimenRes.dp_5)
        val binding2 = binding.titleTv.layoutParams as LinearLayout.LayoutParams
        binding2.topMargin = context.resources.getDimensionPixelSize(DimenRes.dp_26)
    }

    // Defaults for the callback parameters. The click callbacks do nothing, the disable predicates
    // return false (buttons start enabled), and defaultLoadOwnPic returns false, which lets the
    // dialog load the preview itself.
    companion object {
        /**
         * 空方法
         */
        private fun emptyCommonDialogFun(it: CommonDialog) {

        }

        private fun defaultDisableBtn1(it: CommonDialog): Boolean {
            return false
        }

        private fun defaultDisableBtn2(it: CommonDialog): Boolean {
            return false
        }

        private fun defaultLoadOwnPic(
            it: CommonDialog,
            binding: LibraryNormalItemBinding
        ): Boolean {
            return false
        }

        private fun emptyOutCancelClickFun(it: CommonDialog) {

        }

        private fun emptyBtn2ClickFun(it: CommonDialog) {

        }

        private fun emptyBtn1ClickFun(it: CommonDialog) {

        }

        private fun emptyUnitFun() {

        }

        private fun emptyOnInitFun(it: CommonDialog) {

        }

        private fun emptyVoidFun() {

        }

        /**
         * Records the library guide click time before closing.
         */
        private fun onLibraryGuideDismiss(dialogV: CommonDialog, isVip: Boolean) {
            OldUserGuideStrategy.setLastClickLibraryGuideTime()
            dialogV.dismissOwn()
        }

        /**
         * closeBtnClickFun runs first, then dismissOwn, which also fires dismissCallBack.
         */
        private fun onCloseClickListener(dialog: CommonDialog, it: View) {
            dialog.closeBtnClickFun.invoke(dialog)
            dialog.dismissOwn()
        }

        /**
         * A reward button shows a video and leaves the dialog open, with the reward result handled
         * by CommonDialogButton1RewardListener. Any other click posts btn1ClickFun after the 300
         * ms duration, so it runs after the slide-out. When btn1CLickDismiss is set, dismissOwn
         * runs at once, so dismissCallBack fires before btn1ClickFun.
         */
        private fun onBtn1ClickListener(dialog: CommonDialog, it: View) {
            if (dialog.isForLibraryGuide1) {
                OldUserGuideStrategy.setLastClickLibraryGuideTime()
            }
            if (dialog.rewardBtnListener != null && dialog.rewardBtnListener?.btnIndex == 1) {
                dialog.rewardBtnListener!!.sendRewardBtnClick()
                AdsUtil.showRewardVideo(dialog.mContext, CommonDialogButton1RewardListener(dialog),
                    dialog.rewardBtnListener!!.adsPosition)
            } else {
                MyApplication.mainHandler.postDelayed(Runnable { invokeBtn1ClickFun(dialog) }, dialog.duration)
                if (dialog.btn1CLickDismiss) {
                    dialog.dismissOwn()
                }
            }
        }

        private fun invokeBtn1ClickFun(dialog: CommonDialog) {
            dialog.btn1ClickFun.invoke(dialog)
        }

        /**
         * Same flow as button 1 for btnIndex 2, using btn2ClickDismiss and
         * CommonDialogButton2RewardListener, but with no guide time record.
         */
        private fun onBtn2ClickListener(dialog: CommonDialog, it: View) {
            if (dialog.rewardBtnListener != null && dialog.rewardBtnListener?.btnIndex == 2) {
                dialog.rewardBtnListener!!.sendRewardBtnClick()
                AdsUtil.showRewardVideo(dialog.mContext, CommonDialogButton2RewardListener(dialog),
                    dialog.rewardBtnListener!!.adsPosition)
            } else {
                MyApplication.mainHandler.postDelayed(Runnable { invokeBtn2ClickFun(dialog) }, dialog.duration)
                if (dialog.btn2ClickDismiss) {
                    dialog.dismissOwn()
                }
            }
        }

        private fun invokeBtn2ClickFun(dialog: CommonDialog) {
            dialog.btn2ClickFun.invoke(dialog)
        }

        /**
         * Called from onCreate through a 300 ms delayed post, so the cover cannot close the dialog
         * while it is still sliding in.
         */
        private fun setOutsideClickListener(dialog: CommonDialog) {
            dialog.binding.outsideHintCover.setOnClickListener { onOutsideClickListener(dialog, it) }
        }

        /**
         * When outCancel is false, taps on the cover do nothing. Otherwise outCancelClickFun runs
         * before dismissOwn.
         */
        private fun onOutsideClickListener(dialog: CommonDialog, v: View) {
            if (!dialog.outCancel) {
                return
            }
            dialog.outCancelClickFun.invoke(dialog)
            dialog.dismissOwn()
        }

        /**
         * Does nothing. It exists so the sheet has a click listener that consumes taps.
         */
        @JvmStatic fun onEmptyViewClick(it: View) {

        }
    }
}
