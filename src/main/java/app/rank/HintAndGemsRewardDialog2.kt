/*
 * Shows a full-screen reward dialog for a ranking result: gem and hint counts, an optional
 * avatar-frame reward, a gift box chosen by rank, and a randomly picked title and bottom line
 * chosen by reward type. The companion factories put the new counts and the wallet's current gem
 * and hint counts into the arguments, and onCreate reads them back only on a fresh start.
 * onViewCreated then builds every view from those fields and fades the root in.
 * startStep2FlyAnimation hands the old and new counts to a fly-animation helper. onDestroy runs
 * callback0 and posts dismiss and gem events over EventBus, while the companion flag isShow tracks
 * whether an instance is showing.
 */
package app.rank

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.toColorInt
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.binding.DialogRewardGemsHintsDailyGoalV2Binding
import app.callbacks.Callback2
import app.collection.DatabaseManager
import app.data.DialogDismissEvent
import app.data.GetGemEvent
import app.dialog.action.BindingDialogFragment
import com.minovex.game.mobile.MyApplication as AppInitializer
import app.res.R
import app.ui2.ThrottledClickListener
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.utils.AdsUtil
import com.minovex.game.mobile.utils.UserWallet
import com.minovex.game.mobile.utils.getString
import com.minovex.game.mobile.utils.setMarginTop
import com.minovex.game.mobile.utils.setPaddingBottom
import com.minovex.game.mobile.utils.setPaddingTop
import com.minovex.game.mobile.widget.BezierInterpolator
import com.minovex.game.mobile.widget.bottomtab.BottomBarItemView
import com.minovex.game.mobile.widget.bottomtab.MainPageTabItems
import com.minovex.game.mobile.widget.rank.FrameType
import com.minovex.game.mobile.widget.reward.RewardFlyAnimationHelper
import java.util.Locale
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class HintAndGemsRewardDialog2 : BindingDialogFragment() {
    /**
     * Wallet gem and hint counts taken when the dialog was built; they fill the top counters and
     * are the starting values for the fly animation.
     */
    private var gemCountOld = 0
    private var hintCountOld = 0

    /**
     * Set by getRootView, and every view access in this class goes through it, so it must be
     * inflated before onViewCreated or startStep2FlyAnimation runs.
     */
    var binding: DialogRewardGemsHintsDailyGoalV2Binding? = null
    var job: Job? = null
    /**
     * Held as fields rather than in the arguments, so a recreated instance has no callbacks;
     * onCreate dismisses such an instance anyway.
     */
    var callback0: Callback2? = null
    var callback1: Callback2? = null
    /**
     * 0 picks the detail variant (tap-to-close, no bottom text, frame-only avatar); 1, 2, 3 and
     * any other value pick the rank-specific titles and motivation lines.
     */
    private var rewardType = 0
    private var rank = 0
    var hasAvatarFrame: Boolean = false
    private var avatarFrameCount = 0
    var avatarView: View? = null

    /**
     * Stay at -1 unless onCreate reads arguments on a fresh start; the labels would then show
     * "+-1".
     */
    private var hintCount: Int = -1
    private var gemCount: Int = -1
    /**
     * Fixed at 1, so the totals passed to the animation action equal the raw counts, for example 5
     * hints stays 5.
     */
    private val multiplier = 1

    // 播放领取奖励的飞行动画
    fun startStep2FlyAnimation() {
        val hintTotal = hintCount * multiplier
        val gemTotal = gemCount * multiplier
        // Both claim buttons are disabled first so that the claim animation cannot be started
        // twice while it is running.
        binding!!.btnClaim.isEnabled = false
        binding!!.btnClaim3.isEnabled = false
        // Top light and step-one content fade out over 300 ms while the rewards fly toward their
        // counters.
        binding!!.topLight.animate().alpha(0f).setDuration(300L).start()
        binding!!.stepOneLayout.animate().alpha(0f).setDuration(300L).start()
        // The helper gets the old and new counts for hints and gems, in that order, plus the
        // destination holder built from the current binding.
        binding?.let { deBinding ->
            RewardFlyAnimationHelper().flyGemsAndHint(
                GemsAndHintDstHolderImpl(deBinding),
                hintCountOld,
                gemCountOld,
                hintCount,
                gemCount,
                ViewAnimationAction(this, hintTotal, gemTotal, 1)
            )
        }
        // Listeners are notified of the gem change right after the animation starts, and onDestroy
        // posts the same event again.
        EventBus.getDefault().post(GetGemEvent())
    }

    /**
     * Loads a named composition from the shared prop asset file into the given view and passes the
     * result to function through the listener.
     */
    fun loadLottieComposition(
        lottieView: LottieAnimationView,
        s: String,
        function: (composition: LottieComposition) -> Unit
    ) {
        runCatching {
            // Image folder is set before loading so that the composition's image assets resolve
            // from the same asset directory.
            lottieView.setImageAssetsFolder("animi/lottie_prop_reuse_comp/images")
            // Falls back to the application context when the fragment is detached; s is passed as
            // the cache key for the asset.
            LottieCompositionFactory.fromAsset(
                context ?: MyApplication.getInstance(),
                "animi/lottie_prop_reuse_comp/data.json",
                s
            ).addListener(LottieCompositionListener(lottieView, function))
        }.onFailure {
            // Only exceptions thrown while starting the load are caught here and recorded to
            // Crashlytics.
            FirebaseCrashlytics.getInstance().recordException(it)
        }
    }

    override fun dismiss() {
        // Allowing state loss means the call does not throw after onSaveInstanceState, for example
        // when the dismiss comes from a late click.
        dismissAllowingStateLoss()
        isShow = false
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Dismissals that bypass dismiss(), such as the back key, clear the flag here as well.
        isShow = false
    }

    override fun getRootView(): ViewBinding {
        // Inflated with the fragment's context and kept in binding, which the base class uses as
        // the dialog's root view.
        binding =
            DialogRewardGemsHintsDailyGoalV2Binding.inflate(LayoutInflater.from(context))
        return binding!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Full-screen style is set in onCreate, before the dialog is created, so that the style
        // applies to it.
        setStyle(STYLE_NORMAL, R.style.Dialog_FullScreen)
        // Arguments are read only on a fresh start; a restored instance is dismissed at once and
        // never shows stale counts.
        if (savedInstanceState == null && arguments != null) {
            hintCount = requireArguments().getInt("hint_count")
            gemCount = requireArguments().getInt("gem_count")
            rewardType = requireArguments().getInt("reward_type", 0)
            rank = requireArguments().getInt("rank", 0) // 获取排名
            hasAvatarFrame = requireArguments().getBoolean("has_avatar_frame", false)
            avatarFrameCount = requireArguments().getInt("avatar_frame_count", 0)
            gemCountOld = requireArguments().getInt("gem_count_old")
            hintCountOld = requireArguments().getInt("hint_count_old")
            // Set here and cleared in dismiss or onDismiss, so callers can check whether a reward
            // dialog is up.
            isShow = true
        } else {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Transparent window background so that only the layout's own drawing is visible.
        dialog!!.window!!.setBackgroundDrawableResource(R.color.transparent)
        // A window feature has to be requested before content is set, so this runs before
        // super.onCreateView builds the view.
        dialog!!.window!!.requestFeature(Window.FEATURE_PROGRESS)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops any pending work tied to the dialog before the callback and events
        // fire.
        job?.cancel(null)
        // callback0 runs on every destroy, including a restored instance that dismissed itself in
        // onCreate.
        callback0?.callback()
        AdsUtil.destroyShowId()

        // Two events are posted: one tells listeners that the dialog is gone, and the other
        // prompts a gem count refresh.
        EventBus.getDefault().post(DialogDismissEvent())
        EventBus.getDefault().post(GetGemEvent())
    }

    override fun onResume() {
        super.onResume()
        resumeIfNeeded()
        // On API 28 and above the window is allowed into the short-edge cutout, so the layout can
        // reach the top of the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = dialog!!.window!!.attributes
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            dialog!!.window!!.attributes = lp
        }
        // Cutout padding is applied only to the top part, and only when the safe top inset is
        // positive; the insets are returned unconsumed.
        binding?.topPart?.setOnApplyWindowInsetsListener { v: View, insets: WindowInsets ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (insets.displayCutout != null && insets.displayCutout!!.safeInsetTop > 0) {
                    v.setPadding(0, insets.displayCutout!!.safeInsetTop, 0, 0)
                }
            }
            insets
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A restored instance or one without a context is dismissed instead of being rebuilt,
        // matching the check in onCreate.
        if (savedInstanceState != null || context == null) {
            dismissAllowingStateLoss()
            return
        }

        // The window fills the screen in both directions, because the dialog style alone may not
        // size it.
        dialog!!.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)

        // Top counters start at the pre-reward wallet values, and the fly animation later moves
        // them toward the new totals.
        binding!!.tvTopHints.text = hintCountOld.toString()
        binding!!.tvTopGems.text = gemCountOld.toString()

        // 更新底部导航栏的第三项为checked状态（MyPuzzles图标），然后隐藏
        try {
            // The item is looked up by id and may be missing from the layout; it is set to the
            // checked tab-3 look and then hidden, and any exception is swallowed.
            val bottomNavItem3 = view.findViewById<BottomBarItemView?>(R.id.item_mypuzzles_dialog)
            if (bottomNavItem3 != null) {
                bottomNavItem3.setResource(
                    MainPageTabItems.getCheckImgId(3),
                    MainPageTabItems.getNormalImgId(3),
                    MainPageTabItems.getTextResId(3)
                )
                bottomNavItem3.setChecked(true, true) // 设置为checked状态

                bottomNavItem3.image_icon.visibility = View.VISIBLE
                bottomNavItem3.visibility = View.GONE
            }
        } catch (e: Exception) {
        }

        // 根据 hasAvatarFrame 设置显示不同的布局
        if (hasAvatarFrame) {
            // 显示头像框布局，隐藏原有布局
            binding!!.originalLayout.visibility = View.GONE
            binding!!.avatarFrameLayout.visibility = View.VISIBLE

            // 设置头像框数量和其他奖励数量
            binding!!.tvAvatarFrameCount.text = "+%d".format(Locale.US, avatarFrameCount)
            // Avatar layout gets its own gem and hint labels, and the original layout's labels
            // below are filled in either case.
            binding!!.tvGemCountAvatar.text = "+%d".format(Locale.US, gemCount)
            binding!!.tvHintCountAvatar.text = "+%d".format(Locale.US, hintCount)
        } else {
            // 显示原有布局，隐藏头像框布局
            binding!!.originalLayout.visibility = View.VISIBLE
            binding!!.avatarFrameLayout.visibility = View.GONE
        }

        binding!!.tvGemCount.text = "+%d".format(Locale.US, gemCount)

        binding!!.tvHintCount.text = "+%d".format(Locale.US, hintCount)

        // This claim listener is replaced further down when rewardType is 0.
        binding!!.btnClaim.setOnClickListener(ClaimButtonClickListener(this))

        // 根据奖励类型设置动态边距
        binding?.let { databinding ->
            val avatarLayout = databinding.avatarFrameLayout
            val originalLayout = databinding.originalLayout
            val rootFrame = databinding.rootFrame

            // Spacing depends on both reward type and layout; for type 0 the original layout gets
            // 60 and 82 dp padding, while for other types it gets 40 and 0 dp.
            if (rewardType == 0) {
                if (hasAvatarFrame) {
                    avatarLayout.setMarginTop(rootFrame.context.resources.getDimensionPixelSize(R.dimen.dp_20))
                    avatarLayout.setPaddingBottom(rootFrame.context.resources.getDimensionPixelSize(R.dimen.dp_22))
                } else {
                    originalLayout.setPaddingTop(rootFrame.context.resources.getDimensionPixelSize(R.dimen.dp_60))
                    originalLayout.setPaddingBottom(rootFrame.context.resources.getDimensionPixelSize(R.dimen.dp_82))
                }
            } else {
                // For non-zero types the avatar layout keeps the 20 dp top margin and the bottom
                // content gets 40 dp top padding instead of extra layout padding.
                if (hasAvatarFrame) {
                    avatarLayout.setMarginTop(rootFrame.context.resources.getDimensionPixelSize(R.dimen.dp_20))
                    databinding.flBottomContent.setPaddingTop(rootFrame.context.resources.getDimensionPixelSize(R.dimen.dp_40))
                } else {
                    originalLayout.setPaddingTop(rootFrame.context.resources.getDimensionPixelSize(R.dimen.dp_40))
                    originalLayout.setPaddingBottom(rootFrame.context.resources.getDimensionPixelSize(R.dimen.dp_0))
                }
            }
        }

        // 设置Gift图标
        val giftBoxResId = when (rank) {
            // Ranks 1 to 3 get their own gift box image, and any other rank, including 0 or a
            // negative value, gets the green one.
            1 -> R.drawable.reward_img_giftbox_purple // 紫色礼盒图片
            2 -> R.drawable.reward_img_giftbox_red // 红色礼盒图片
            3 -> R.drawable.reward_img_giftbox_blue // 蓝色礼盒图片
            else -> R.drawable.reward_img_giftbox_green // 绿色礼盒图片
        }
        binding?.ivGift?.setImageResource(giftBoxResId)

        // 标题样式
        binding?.let { deBinding ->
            val tvTitle = deBinding.tvTitle

            // 设置字体
            tvTitle.typeface = AppInitializer.getInstance().fontGeorGia

            // 根据设计值计算比例
            val baseTextSide = 100f
            // Stroke scale is taken relative to a base of 100; if dp_168 resolves to 168 px, scale
            // is 1.68 and the stroke width is 3.36.
            val targetTextSize = tvTitle.context.resources.getDimension(R.dimen.dp_168)
            val scale = targetTextSize / baseTextSide

            // With the same density, density becomes 1.4 and width 4.2; the shadow receives width,
            // 0, and density + scale, which is 3.08.
            val density = tvTitle.context.resources.getDimension(R.dimen.dp_14) / 10f
            val width = tvTitle.context.resources.getDimension(R.dimen.dp_42) / 10f
            val textStrokeWidth = 2 * scale

            //描边、阴影
            tvTitle.addGradientStroke(textStrokeWidth, "#8A4AFF".toColorInt(), "#E033FF".toColorInt())
            tvTitle.addShadow(
                width,
                0f,
                density + scale,
                "#330E2A53".toColorInt()
            )
        }

        binding?.let { deBinding ->
            val rootFrame = deBinding.rootFrame
            //初始化动画
            rootFrame.alpha = 0f
            // All four shimmer views start hidden, and the root fades in over 400 ms with an
            // ease-out curve before the feedback animation starts.
            deBinding.shimmerHintCount.alpha = 0f
            deBinding.shimmerGemCount.alpha = 0f
            deBinding.shimmerHintCountAvatar.alpha = 0f
            deBinding.shimmerGemCountAvatar.alpha = 0f
            rootFrame.animate().alpha(1f).setInterpolator(BezierInterpolator.easeOut())
                .setDuration(400).withEndAction(FeedbackAnimStart(this, 0)).start()
        }

        // 隐藏btn_claim_3按钮
        binding!!.btnClaim3.visibility = View.GONE

        // Type 0 turns the claim button into a borderless "tap to close" label, and both it and
        // the root dismiss the dialog; throttled listeners absorb repeated taps.
        if (rewardType == 0) {
            binding!!.btnClaim3.visibility = View.GONE

            //设置弹窗文案
            binding!!.btnClaim.text = getString(R.string.rank_tap_close)
            //点击按钮关闭弹窗
            binding!!.btnClaim.setOnClickListener(object : ThrottledClickListener() {
                // Qualified call to this dialog's own dismiss override, which also clears isShow.
                override fun onMultiClick(v: View) {
                    this@HintAndGemsRewardDialog2.dismiss()
                }
            })
            binding!!.btnClaim.background = null
            binding!!.btnClaim.alpha = 1f
            binding!!.btnClaim.visibility = View.VISIBLE
            //点击弹窗任意位置关闭
            binding!!.rootFrame.setOnClickListener(object : ThrottledClickListener() {
                override fun onMultiClick(v: View) {
                    this@HintAndGemsRewardDialog2.dismiss()
                }
            })
        }
        // 设置头像图标
        if (rewardType == 0) {
            // Type 0 shows only the frame, while the other types load the first-place value from
            // the database before setting the frame.
            binding!!.avatarFrame.showOnlyFrame()
        } else {
            (activity as? AppCompatActivity)?.lifecycleScope?.launch {
                // The rank DAO is read on the IO dispatcher, and the frame is updated back on the
                // main thread inside the activity's lifecycle scope.
                val firstPlaceId = withContext(Dispatchers.IO) {
                    DatabaseManager.getInstance().rankDao.firstPosNum
                }
                binding!!.avatarFrame.setFrame(FrameType.FIRST_RANK, firstPlaceId)
            }
        }
        // 根据奖励类型显示或隐藏底部内容
        if (rewardType == 0) {
            // Bottom content is shown for every non-zero reward type and hidden for type 0.
            binding?.flBottomContent?.visibility = View.GONE
        } else {
            binding?.flBottomContent?.visibility = View.VISIBLE
        }
        // 动态设置文案
        binding?.let { deBinding ->
            //获取底部文案
            deBinding.tvBottom.text = when (rewardType) {
                // The bottom line is picked at random from the type's variants, and only some
                // variants go through highlightText.
                0 -> ""

                1 -> {
                    val s1 = R.string.reward_get_motivate_1st_1.getString()
                    val s2 = R.string.reward_get_motivate_1st_2.getString()
                    val s3 = R.string.reward_get_motivate_1st_3.getString()
                    // nextInt excludes its upper bound, so the value is 501 to 998 divided by 100,
                    // giving 5.01 to 9.98.
                    val s4 = s3.format(
                        Random.nextInt(501, 999).toFloat() / 100f
                    )
                    listOf(s1.highlightText(), s2, s4.highlightText()).random(Random)
                }

                2 -> {
                    val s1 = R.string.reward_get_motivate_2nd_1.getString()
                    val s2 = R.string.reward_get_motivate_2nd_2.getString()
                    listOf(s1, s2.highlightText()).random(Random)
                }

                3 -> {
                    val s1 = R.string.reward_get_motivate_3rd_1.getString()
                    val s2 = R.string.reward_get_motivate_3rd_2.getString()
                    listOf(s1.highlightText(), s2.highlightText()).random(Random)
                }

                else -> {
                    val s1 = R.string.reward_get_motivate_4th_1.getString()
                    val s2 = R.string.reward_get_motivate_4th_2.getString()
                    listOf(s1.highlightText(), s2).random(Random)
                }
            }
        }

        // 设置标题文案
        binding?.let { deBinding ->
            deBinding.tvTitle.text = when (rewardType) {
                // Type 0 shows a fixed title by rank, using the 4th title for any rank other than
                // 1 to 3, while the other types pick a random title.
                0 -> when (rank) {
                    1 -> R.string.reward_detail_1st_title.getString()
                    2 -> R.string.reward_detail_2nd_title.getString()
                    3 -> R.string.reward_detail_3rd_title.getString()
                    else -> R.string.reward_detail_4th_title.getString()
                }

                1 -> listOf(
                    R.string.reward_get_1st_title_1.getString(),
                    R.string.reward_get_1st_title_2.getString(),
                    R.string.reward_get_1st_title_3.getString()
                ).random(Random)

                2 -> listOf(
                    R.string.reward_get_2nd_title_1.getString(),
                    R.string.reward_get_2nd_title_2.getString()
                ).random(Random)

                3 -> listOf(
                    R.string.reward_get_3rd_title_1.getString(),
                    R.string.reward_get_3rd_title_2.getString()
                ).random(Random)

                else -> listOf(
                    R.string.reward_get_4th_title_1.getString(),
                    R.string.reward_get_4th_title_2.getString(),
                ).random(Random)
            }
        }
    }

    // -----------------------------------------------------
    // 将成对 # 之间的文字替换为加粗并着色的Span
    // 支持多个 #...# 对，例如："This is a #example# string that #needs# span."
    fun String.highlightText(): CharSequence {
        // Walks the characters once: text before an opening # is appended plainly, and text up to
        // the closing # is appended with a color span and a bold span.
        return runCatching {
            val pendingList = ArrayList<Char>()
            val result = SpannableStringBuilder()

            // prev is true while inside an opened #; each # switches it, and the # characters
            // themselves are never appended.
            var prev = false
            toCharArray().forEach { code ->
                when(code) {
                    '#' -> {
                        when(prev) {
                            true -> {
                                prev = false
                                val bStyle = StyleSpan(Typeface.BOLD)
                                // bStart and cStart are both taken from the same length, so the
                                // bold and color spans cover exactly the same range.
                                val bStart = result.length
                                // #号内的内容设置为高亮颜色
                                val white = "#FFDB97".toColorInt()
                                val spanColor = ForegroundColorSpan(white)
                                val cStart = result.length
                                val string = String(pendingList.toCharArray())
                                result.append(string).also { pendingList.clear() }
                                val cEnd = result.length
                                // For "a #b# c", "a " is appended at the first #, and "b" is
                                // appended and spanned at the second, covering index 2 to 3.
                                result.setSpan(spanColor, cStart, cEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                                val bEnd = result.length
                                result.setSpan(bStyle, bStart, bEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                            }
                            else -> {
                                // Opening # appends the pending plain text; a lone # as in "x#y"
                                // therefore gives "xy" with nothing highlighted.
                                prev = true
                                String(pendingList.toCharArray()).also { pendingList.clear() }.run(result::append)
                            }
                        }
                    }

                    else -> pendingList.add(code)
                }
            }

            // Text after the last # is appended plainly, including text after an unmatched #.
            if(pendingList.isNotEmpty()) {
                String(pendingList.toCharArray()).also { pendingList.clear() }.run(result::append)
            }

            return@runCatching result.let(::SpannedString)
        }.onFailure {
            // On any failure the exception is recorded and the original string, including its #
            // marks, is returned.
            FirebaseCrashlytics.getInstance().recordException(it)
        }.getOrDefault(this)
    }

    companion object {
        fun newInstance(
            gemCount: Int,
            hintCount: Int,
            rewardType: Int,
            rank: Int,
            hasAvatarFrame: Boolean = false,
            avatarFrameCount: Int = 0,
            callback0: Callback2?,
            callback1: Callback2?
        ): HintAndGemsRewardDialog2 {
            // Counts and flags travel in the arguments bundle, and the wallet totals read here
            // become the "old" values that the dialog animates from.
            val fragment: HintAndGemsRewardDialog2 = HintAndGemsRewardDialog2()
            val args: Bundle = Bundle()
            args.putInt("gem_count", gemCount)
            args.putInt("hint_count", hintCount)
            args.putInt("reward_type", rewardType)
            args.putInt("rank", rank) // 添加排名参数
            args.putBoolean("has_avatar_frame", hasAvatarFrame)
            args.putInt("avatar_frame_count", avatarFrameCount)
            // Wallet values are read when the dialog is built, so a reward credited before this
            // call would already be part of the old totals.
            args.putInt("gem_count_old", UserWallet.getGemNum())
            args.putInt("hint_count_old", UserWallet.getHintNum())

            // Callbacks are stored as fields only and do not survive recreation.
            fragment.callback0 = callback0
            fragment.callback1 = callback1
            fragment.arguments = args
            return fragment
        }

        // 自动判断使用哪种布局
        fun newInstanceAuto(
            gemCount: Int,
            hintCount: Int,
            rewardType: Int,
            rank: Int,
            avatarFrameCount: Int = 0,
            callback0: Callback2?,
            callback1: Callback2?
        ): HintAndGemsRewardDialog2 {
            // Layout follows the count: 0 selects the original layout and 2 selects the avatar
            // layout with "+2".
            val hasAvatarFrame = avatarFrameCount > 0
            return newInstance(
                gemCount,
                hintCount,
                rewardType,
                rank,
                hasAvatarFrame,
                avatarFrameCount,
                callback0,
                callback1
            )
        }

        // 原有布局的静态方法
        fun newInstanceOriginal(
            gemCount: Int,
            hintCount: Int,
            rewardType: Int,
            rank: Int,
            callback0: Callback2?,
            callback1: Callback2?
        ): HintAndGemsRewardDialog2 {
            // Always uses the original layout with no avatar frames.
            return newInstance(
                gemCount,
                hintCount,
                rewardType,
                rank,
                false,
                0,
                callback0,
                callback1
            )
        }

        // 头像框布局的静态方法
        fun newInstanceWithAvatarFrame(
            gemCount: Int,
            hintCount: Int,
            rewardType: Int,
            rank: Int,
            avatarFrameCount: Int,
            callback0: Callback2?,
            callback1: Callback2?
        ): HintAndGemsRewardDialog2 {
            // Always uses the avatar layout, even when avatarFrameCount is 0.
            return newInstance(
                gemCount,
                hintCount,
                rewardType,
                rank,
                true,
                avatarFrameCount,
                callback0,
                callback1
            )
        }

        /**
         * Shared by every instance. It is set only in onCreate on a fresh start and cleared in
         * dismiss() and onDismiss().
         */
        var isShow: Boolean = false
    }
}
