/*
 * Shows the end-of-event rank dialog, which compares the player's starting and ending rank levels
 * and shows one of three layouts: promoted, demoted or maintained. onCreate inflates the binding,
 * caches the two rank icons, the arrow animation and their FrameLayout params, then picks a branch
 * that sets images, margins, arrow assets and a styled summary line. setLayoutParams writes
 * margins into the cached params objects, so those must be cached before any branch runs. Each
 * dismissal, whether from a background tap or the button, goes through dismiss, which runs
 * dismissCallback after the dialog closes.
 */
package animation

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.data.entity.RankEntity
import com.minovex.game.mobile.func.rank.RankManager
import com.minovex.game.mobile.utils.SpannableUtils
import app.background.TaskDispatcher
import app.binding.RankEndDialogBinding
import app.dialog.action.BaseDialog
import app.graphics2.setCustomClickListener
import com.minovex.game.mobile.MyApplication as AppInitializer
import app.res.ColorResources
import app.res.DimenRes
import app.res.DrawableIds
import app.res.StringResources
import app.res.StyleRes2
import log.Logger2

/**
 * lastEntity supplies the event name and the start and end rank levels; rankNum is formatted into
 * the summary line, and rewardType chooses the gift art and button text.
 */
class PromoteRankEndDialog(
    val activity: BaseActivity,
    val lastEntity: RankEntity,
    val rankNum: Int,
    val rewardType: Int,
    val dismissCallback: () -> Unit
) : BaseDialog(activity, StyleRes2.AppDialog) {

    lateinit var binding: RankEndDialogBinding

    private lateinit var ivRankLow: ImageView
    private lateinit var ivRankHigh: ImageView
    private lateinit var arrowLottie: LottieAnimationView
    private val keepRankGemCount = 500

    /**
     * Loops the star background from assets. Only the promoted and maintained branches call this,
     * so the demoted layout has no stars.
     */
    private fun playBackgroundStars() {
        binding.lottieBgStars.setAnimation("animi/lottie_bg_stars/data.json")

        binding.lottieBgStars.imageAssetsFolder = "animi/lottie_bg_stars/images"

        // INFINITE makes the animation loop forever.
        binding.lottieBgStars.repeatCount = LottieDrawable.INFINITE
        binding.lottieBgStars.playAnimation()
    }

    /**
     * These hold the same params objects the views were inflated with, so setLayoutParams changes
     * those objects and then assigns them back.
     */
    private lateinit var rankLowLayoutParams: FrameLayout.LayoutParams
    private lateinit var rankHighLayoutParams: FrameLayout.LayoutParams
    private lateinit var arrowLottieLayoutParams: FrameLayout.LayoutParams

    // Spins the view endlessly
    private fun startRotateLight(view: View) {
        // Each full turn takes 4000ms at constant speed, and repeatCount INFINITE makes it repeat
        // forever.
        val animator = ObjectAnimator.ofFloat(view, "rotation", 0.0f, 360.0f)
        animator.duration = 4000L
        animator.repeatCount = ValueAnimator.INFINITE
        animator.interpolator = LinearInterpolator()
        animator.start()
    }

    /**
     * Each argument is a dimension resource id, not a pixel value; getDimensionPixelSize turns it
     * into pixels. For example, DimenRes.dp_52 becomes leftMargin on ivRankLow in the promoted
     * layout.
     */
    private fun setLayoutParams(
        dpRankLowTop: Int,
        dpRankLowStart: Int,
        dpRankHighTop: Int,
        dpRankHighStart: Int,
        dpArrowLottieTop: Int,
        dpArrowLottieStart: Int
    ) {
        rankLowLayoutParams.topMargin = context.resources.getDimensionPixelSize(dpRankLowTop)
        rankLowLayoutParams.leftMargin = context.resources.getDimensionPixelSize(dpRankLowStart)

        rankHighLayoutParams.topMargin = context.resources.getDimensionPixelSize(dpRankHighTop)
        rankHighLayoutParams.leftMargin = context.resources.getDimensionPixelSize(dpRankHighStart)

        arrowLottieLayoutParams.topMargin =
            context.resources.getDimensionPixelSize(dpArrowLottieTop)
        arrowLottieLayoutParams.leftMargin =
            context.resources.getDimensionPixelSize(dpArrowLottieStart)

        ivRankLow.layoutParams = rankLowLayoutParams
        ivRankHigh.layoutParams = rankHighLayoutParams
        arrowLottie.layoutParams = arrowLottieLayoutParams

        // ivRankHighKeepUp gets the same params instance as ivRankHigh, so it sits in the same
        // spot, and any later change to rankHighLayoutParams, such as gravity or the 120dp size,
        // applies to both.
        binding.ivRankHighKeepUp.layoutParams = rankHighLayoutParams
    }

    /**
     * Every route that closes the dialog, including dismissOwn, the background tap and the button,
     * comes through here, so dismissCallback runs once for each call after the dialog has closed.
     */
    override fun dismiss() {
        super.dismiss()
        dismissCallback.invoke()
    }

    fun dismissOwn() {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val lastEntity = this.lastEntity
        super.onCreate(savedInstanceState)
        binding = RankEndDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.bgView.setOnClickListener { dismiss() }
        ivRankLow = binding.ivRankLow
        ivRankHigh = binding.ivRankHigh
        arrowLottie = binding.arrowLottie
        // These casts need the views' parent in the layout to be a FrameLayout; otherwise onCreate
        // throws here.
        rankLowLayoutParams = ivRankLow.layoutParams as FrameLayout.LayoutParams
        rankHighLayoutParams = ivRankHigh.layoutParams as FrameLayout.LayoutParams
        arrowLottieLayoutParams =
            arrowLottie.layoutParams as FrameLayout.LayoutParams
        // The window fills the screen with no dim and no window animation, so the layout's own
        // bgView covers the screen and a tap on it dismisses the dialog.
        window!!.run {
            val wlp = this.attributes
            wlp.windowAnimations = StyleRes2.NoAnimDialogStyle
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            setDimAmount(0.0f)
        }
        // post queues TaskDispatcher on rankEndLayout's message queue, so it runs after onCreate
        // returns rather than during this setup.
        binding.rankEndLayout.post(TaskDispatcher(this, 22))

        // If formatting the title throws, the error is logged and btn1Layout's click listener is
        // skipped, because it is set after the format call.
        try {
            binding.rankNameEnd.text =
                String.format(context.getString(StringResources.rank_end_pop), lastEntity.eventName)
            binding.btn1Layout.setCustomClickListener { dismiss() }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger2.e("Vasddasvwe", e.toString())
        }

        val startRankLevel = lastEntity.startRankLevel
        val endRankLevel = lastEntity.endRankLevel


        // Hidden here by default; the rewardType block at the end is the only place that shows
        // them again.
        binding.claimTv.visibility = View.GONE
        binding.ivRankGift.visibility = View.GONE


        // The summary always names the end level, even when the player was demoted or kept the
        // same rank.
        val rankName = RankManager.getRankLevelName(endRankLevel, context)

        val typefaceMedium=AppInitializer.instance.rubikFont.rubikMedium

        // Levels are ints, so the three branches cover every case: higher end means promoted,
        // lower means demoted, equal means maintained.
        if (startRankLevel < endRankLevel) {
            binding.dialogRankColorBg.setBackgroundResource(DrawableIds.rank_img_bg_dialog_orange)
            binding.dialogRankFg.setImageResource(DrawableIds.img_dialog_rank_gift_ribbon_new)

            binding.ivRankHigh.setImageResource(RankManager.getIcRankLevelResId(endRankLevel))
            binding.ivRankLow.setImageResource(RankManager.getIcRankLevelResId(startRankLevel))
            // With startRankLevel 2 and endRankLevel 3, ivRankLow shows level 2 at 52dp from the
            // left and ivRankHigh shows level 3 at 208dp, so the old rank sits left and the new
            // one right.
            setLayoutParams(
                DimenRes.dp_64,
                DimenRes.dp_52,
                DimenRes.dp_16,
                DimenRes.dp_208,
                DimenRes.dp_42,
                DimenRes.dp_132
            )
            arrowLottie.imageAssetsFolder = "animi/lottie_upgrade_arrow/images"
            arrowLottie.setAnimation("animi/lottie_upgrade_arrow/data.json")
            playBackgroundStars()


            // 创建原始字符串
            val rawRankPosTip = String.format(
                context.getString(StringResources.dialog_rank_end_promoted),
                rankNum,
                rankName
            )
            // 创建可设置样式的 Spannable
            val spannableRankPosTip = SpannableUtils.createSpannable(rawRankPosTip)
            // 设置字体样式
            SpannableUtils.applyFontWeight(spannableRankPosTip, rankName, typefaceMedium!!)
            // The medium typeface and primary_02 colour are applied by matching substrings of the
            // formatted text. For rankNum 3, the spans target the text "3" as well as the rank
            // name.
            SpannableUtils.applyFontWeight(spannableRankPosTip, rankNum.toString(), typefaceMedium)
            // 设置颜色
            SpannableUtils.applyColorToAllOccurrences(
                spannableRankPosTip,
                rankNum.toString(), context.getColor(ColorResources.primary_02)
            )
            SpannableUtils.applyColorToAllOccurrences(
                spannableRankPosTip,
                rankName, context.getColor(ColorResources.primary_02)
            )
            binding.rankPosTip.text = spannableRankPosTip

        } else if (startRankLevel > endRankLevel) {
            // Unlike the promoted branch, the demoted cloud is set as dialogRankFg's background
            // rather than its image.
            binding.dialogRankColorBg.setBackgroundResource(DrawableIds.rank_img_bg_dialog_blue)
            binding.dialogRankFg.setBackgroundResource(DrawableIds.rank_img_dialog_demote_cloud)
            // The margins are swapped compared with promotion: ivRankHigh, which shows the higher
            // start level, sits at 52dp and ivRankLow at 220dp. So the old rank still sits on the
            // left and the new rank on the right.
            setLayoutParams(
                DimenRes.dp_76,
                DimenRes.dp_220,
                DimenRes.dp_16,
                DimenRes.dp_52,
                DimenRes.dp_42,
                DimenRes.dp_132
            )

            arrowLottie.imageAssetsFolder = "animi/lottie_downgrade_arrow/images"
            arrowLottie.setAnimation("animi/lottie_downgrade_arrow/data.json")


            // 创建原始字符串
            val rawRankPosTip = String.format(
                context.getString(StringResources.dialog_rank_end_demoted),
                rankNum,
                rankName
            )
            // 创建可设置样式的 Spannable
            val spannableRankPosTip = SpannableUtils.createSpannable(rawRankPosTip)
            // 设置字体样式
            SpannableUtils.applyFontWeight(spannableRankPosTip, rankName, typefaceMedium!!)
            SpannableUtils.applyFontWeight(spannableRankPosTip, rankNum.toString(), typefaceMedium)
            // 设置颜色
            SpannableUtils.applyColorToAllOccurrences(
                spannableRankPosTip,
                rankNum.toString(), context.getColor(ColorResources.primary_02)
            )
            SpannableUtils.applyColorToAllOccurrences(
                spannableRankPosTip,
                rankName, context.getColor(ColorResources.primary_02)
            )
            binding.rankPosTip.text = spannableRankPosTip
            binding.ivRankHigh.setImageResource(RankManager.getIcRankLevelResId(startRankLevel))
            binding.ivRankLow.setImageResource(RankManager.getIcRankLevelResId(endRankLevel))
        } else if (startRankLevel == endRankLevel) {
            // This branch sets dialogRankBg, while the other two set dialogRankColorBg.
            binding.dialogRankBg.setBackgroundResource(DrawableIds.rank_img_bg_dialog_pink)
            binding.dialogRankFg.setBackgroundResource(DrawableIds.img_dialog_rank_gift_ribbon_new)

            playBackgroundStars()

            // With no rank change there is one icon: the low icon and the arrow are hidden, and
            // ivRankHigh alone shows the end level.
            binding.arrowLottie.visibility = View.GONE
            binding.ivRankLow.visibility = View.GONE
            binding.ivRankHigh.setImageResource(RankManager.getIcRankLevelResId(endRankLevel))

            // The gravity is set before setLayoutParams, which only writes margins, so horizontal
            // centring comes from gravity with a 30dp top margin and zero left margin.
            rankHighLayoutParams.gravity = Gravity.CENTER_HORIZONTAL
            setLayoutParams(
                DimenRes.dp_0,
                DimenRes.dp_0,
                DimenRes.dp_30,
                DimenRes.dp_0,
                DimenRes.dp_0,
                DimenRes.dp_0
            )
            // The size is written into the params object after it has already been assigned to
            // ivRankHigh and ivRankHighKeepUp, so it applies to that shared instance.
            rankHighLayoutParams.height =
                context.resources.getDimensionPixelSize(DimenRes.dp_120)
            rankHighLayoutParams.width = context.resources.getDimensionPixelSize(DimenRes.dp_120)

            // 创建原始字符串
            val rawRankPosTip = String.format(
                context.getString(StringResources.dialog_rank_end_maintained),
                rankNum
            )
            // 创建可设置样式的 Spannable
            val spannableRankPosTip = SpannableUtils.createSpannable(rawRankPosTip)

            // 设置字体样式
            SpannableUtils.applyFontWeight(spannableRankPosTip, rankNum.toString(), typefaceMedium!!)
            // 设置颜色
            SpannableUtils.applyColorToAllOccurrences(
                spannableRankPosTip,
                rankNum.toString(), context.getColor(ColorResources.primary_02)
            )
            binding.rankPosTip.text = spannableRankPosTip
        }



        // The arrow loops in every branch, including the maintained one where its view is hidden.
        arrowLottie.repeatCount = LottieDrawable.INFINITE
        arrowLottie.playAnimation()

        // A rewardType from 0 to 3 shows the gift, the claim label and the Claim button text. For
        // example, rewardType 2 shows the blue gift. Any other value, including a negative one,
        // keeps the gift hidden and shows OK.
        if (rewardType in 0..3) {
            binding.ivRankGift.visibility = View.VISIBLE
            binding.btn1Tv.text = context.getString(StringResources.claim)
            binding.claimTv.visibility = View.VISIBLE
            when (rewardType) {
                0 -> binding.ivRankGift.setImageResource(DrawableIds.img_gift_pink)
                1 -> binding.ivRankGift.setImageResource(DrawableIds.img_gift_red)
                2 -> binding.ivRankGift.setImageResource(DrawableIds.img_gift_blue)
                3 -> binding.ivRankGift.setImageResource(DrawableIds.img_gift_green)
            }

        } else {
            binding.btn1Tv.text = context.getString(StringResources.OK)
        }
    }
}
