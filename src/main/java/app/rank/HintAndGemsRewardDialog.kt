/*
 * Shows a full-screen reward dialog for gems and hints, optionally with an avatar-frame reward,
 * and picks its title from a numeric reward type. The companion factories put the reward amounts
 * and the wallet's current gem and hint balances into the arguments, and onCreate copies them into
 * fields. onViewCreated then picks a layout, starts the intro animations and sets up the claim
 * button. startStep2FlyAnimation disables both buttons, fades the reward content and passes the
 * old and new counts to a fly animation. Callbacks live only in fields, so a recreated instance
 * closes itself at once; onDestroy stops the animators and the job, runs callback0 and posts
 * dismissal and gem events.
 */
package app.rank

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import anim.AnimUtils
import app.binding.DialogRewardGemsHintsDailyGoalBinding
import app.callbacks.Callback2
import app.collection.DatabaseManager
import app.data.DialogDismissEvent
import app.data.GetGemEvent
import app.dialog.action.BindingDialogFragment
import org.greenrobot.eventbus.EventBus
import com.minovex.game.mobile.MyApplication as AppInitializer
import app.res.R
import app.ui2.ThrottledClickListener
import com.airbnb.lottie.LottieDrawable
import com.minovex.game.mobile.utils.AdsUtil
import com.minovex.game.mobile.utils.UserWallet as GemManager
import com.minovex.game.mobile.utils.setMarginTop
import com.minovex.game.mobile.widget.bottomtab.BottomBarItemView
import com.minovex.game.mobile.widget.bottomtab.MainPageTabItems
import com.minovex.game.mobile.widget.rank.FrameType
import com.minovex.game.mobile.widget.reward.RewardFlyAnimationHelper
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Order matters here: onCreate fills the counts before onViewCreated formats them. The static
 * isShow flag is shared by every instance of this dialog.
 */
class HintAndGemsRewardDialog : BindingDialogFragment() {

    /**
     * Filled from the gem_count_old argument, which newInstance reads from GemManager when the
     * dialog is built.
     */
    var gemCountOld = 0 // 旧宝石数量
    var hintCountOld = 0 // 旧提示数量

    var binding: DialogRewardGemsHintsDailyGoalBinding? = null
    var leftRotateAnimator: ObjectAnimator? = null
    var rightRotateAnimator: ObjectAnimator? = null
    var frameRotateAnimator: ObjectAnimator? = null

    private var job: Job? = null
    /**
     * Invoked from onDestroy. It is held only in memory and not in the arguments, so a recreated
     * fragment does not have it.
     */
    private var callback0: Callback2? = null
    private var callback1: Callback2? = null
    /**
     * Besides the values listed, onViewCreated also maps 5, 6 and 7 to titles.
     */
    private var rewardType = 0 // 0:无奖励, 1-金,2-银,3-铜,4-认证
    /**
     * Chooses between layoutRewardFrame and layoutRewardNormal in onViewCreated, and also decides
     * which animators are created.
     */
    var hasAvatarFrame = false // 是否有头像框奖励
    private var avatarFrameCount = 0 // 头像框展示数量

    companion object {
        /**
         * Set true in onCreate and false in dismiss() and onDestroy().
         */
        var isShow: Boolean = false

        /**
         * The old balances are read from GemManager when this runs, so the dialog starts from the
         * wallet as it was at construction, not at display. The callbacks go straight onto the
         * instance instead of into the bundle.
         */
        fun newInstance(
            gemCount: Int,
            hintCount: Int,
            rewardType: Int,
            hasAvatarFrame: Boolean = false,
            avatarFrameCount: Int = 0,
            callback0: Callback2?,
            callback1: Callback2?,
        ): HintAndGemsRewardDialog {
            val fragment = HintAndGemsRewardDialog()
            fragment.setCallback0(callback0)
            fragment.setCallback1(callback1)
            val bundle = Bundle()
            bundle.putInt("gem_count", gemCount)
            bundle.putInt("hint_count", hintCount)
            bundle.putInt("reward_type", rewardType)
            bundle.putBoolean("has_avatar_frame", hasAvatarFrame)
            bundle.putInt("avatar_frame_count", avatarFrameCount)
            bundle.putInt("gem_count_old", GemManager.getGemNum())
            bundle.putInt("hint_count_old", GemManager.getHintNum())

            fragment.setArguments(bundle)
            return fragment
        }

        /**
         * Plain layout: passes false and 0 for the two avatar-frame values.
         */
        fun newInstanceOriginal(
            gemCount: Int,
            hintCount: Int,
            rewardType: Int,
            callback0: Callback2?,
            callback1: Callback2?,
        ): HintAndGemsRewardDialog {
            return newInstance(gemCount, hintCount, rewardType, false, 0, callback0, callback1)
        }

        /**
         * Sets hasAvatarFrame to true even when avatarFrameCount is 0, unlike newInstanceAuto.
         */
        fun newInstanceWithAvatarFrame(
            gemCount: Int,
            hintCount: Int,
            rewardType: Int,
            avatarFrameCount: Int,
            callback0: Callback2?,
            callback1: Callback2?,
        ): HintAndGemsRewardDialog {
            return newInstance(
                gemCount,
                hintCount,
                rewardType,
                true,
                avatarFrameCount,
                callback0,
                callback1
            )
        }

        /**
         * 自动选择使用哪个方法的便捷方法
         * @param gemCount 宝石数量
         * @param hintCount 提示数量
         * @param rewardType 奖励类型
         * @param avatarFrameCount 头像框数量，0=使用普通样式，>0=使用头像框样式
         * @param callback0 回调0
         * @param callback1 回调1
         */
        fun newInstanceAuto(
            gemCount: Int,
            hintCount: Int,
            rewardType: Int,
            avatarFrameCount: Int = 0,
            callback0: Callback2?,
            callback1: Callback2?,
        ): HintAndGemsRewardDialog {
            // The count decides the layout. For example, avatarFrameCount 2 gives hasAvatarFrame
            // true and a "+2" label, while 0 or a negative count gives the plain layout.
            return newInstance(
                gemCount = gemCount,
                hintCount = hintCount,
                rewardType = rewardType,
                hasAvatarFrame = avatarFrameCount > 0,
                avatarFrameCount = avatarFrameCount,
                callback0 = callback0,
                callback1 = callback1
            )
        }
    }


    fun getCallback0(): Callback2? {
        return callback0
    }

    fun getCallback1(): Callback2? {
        return callback1
    }

    fun setCallback0(callback0: Callback2?) {
        this.callback0 = callback0
    }

    fun setCallback1(callback1: Callback2?) {
        this.callback1 = callback1
    }

    var anchorView: View? = null // 关联的 View
    /**
     * Stays -1 until onCreate copies the arguments. The "+%d" labels and startStep2FlyAnimation
     * read these values.
     */
    private var gemCount: Int = -1
    private var hintCount: Int = -1
    /**
     * Multiplier for the totals passed to ViewAnimationAction. At 1, hintCount 3 and gemCount 50
     * give totals of 3 and 50.
     */
    private val scale = 1

    fun getJob(): Job? {
        return job
    }

    /**
     * The job stored here is cancelled in onDestroy.
     */
    fun setJob(job: Job?) {
        this.job = job
    }

    /**
     * Both buttons are disabled first so the claim cannot fire again while the 300 ms fade of
     * layoutRewardContent and the fly animation run. The helper receives the old counts first and
     * the reward counts second, hint before gem each time.
     */
    fun startStep2FlyAnimation() {
        val hintTotal = hintCount * scale
        val gemTotal = gemCount * scale
        binding!!.btnClaim.isEnabled = false
        binding!!.btnSecondary.isEnabled = false
        binding!!.layoutRewardContent.animate()
            .alpha(0f)
            .setDuration(300)
            .start()
        binding?.let {
            RewardFlyAnimationHelper().flyGemsAndHint(
                GemsAndHintViewHolder(it),
                hintCountOld,
                gemCountOld,
                hintCount,
                gemCount,
                ViewAnimationAction(this, hintTotal, gemTotal, 0)
            )
        }
        // Posted immediately, and onDestroy posts another GetGemEvent when the dialog is torn
        // down.
        EventBus.getDefault().post(GetGemEvent())
    }

    /**
     * The animators are cancelled first because they repeat forever and would otherwise keep
     * running. dismissAllowingStateLoss lets this work even after the host has saved its state.
     */
    override fun dismiss() {
        leftRotateAnimator?.cancel()
        rightRotateAnimator?.cancel()
        frameRotateAnimator?.cancel()
        dismissAllowingStateLoss()
        isShow = false
    }

    /**
     * Stores the inflated binding in the field that the other methods dereference with !!.
     */
    override fun getRootView(): ViewBinding {
        binding = DialogRewardGemsHintsDailyGoalBinding.inflate(LayoutInflater.from(context));
        return binding as DialogRewardGemsHintsDailyGoalBinding
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Dialog_FullScreen)
        // A non-null saved state means Android recreated the fragment, which restores the
        // arguments but not the callback fields. A missing bundle means the dialog was not built
        // through a factory. In both cases the dialog closes instead of showing.
        if (savedInstanceState != null || arguments == null) {
            dismissAllowingStateLoss()
            return
        }
        val args = requireArguments()
        this.hintCount = args.getInt("hint_count")
        this.gemCount = args.getInt("gem_count")
        // Missing keys fall back to 0 or false, so an absent reward type gives the close-only
        // mode.
        this.rewardType = args.getInt("reward_type", 0)
        this.hasAvatarFrame = args.getBoolean("has_avatar_frame", false)
        this.avatarFrameCount = args.getInt("avatar_frame_count", 0)
        this.gemCountOld = args.getInt("gem_count_old")
        this.hintCountOld = args.getInt("hint_count_old")
        // Set only after the arguments are read, so an instance that closed early never marks
        // itself as shown.
        isShow = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, // 容器
        savedInstanceState: Bundle?,
    ): View? {

        // Both window changes happen before super builds the content view. Android requires
        // requestFeature to be called before any content is added to the window.
        dialog!!.window!!.setBackgroundDrawableResource(R.color.transparent)
        dialog!!.window!!.requestFeature(Window.FEATURE_PROGRESS)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        isShow = false

        if (job != null) {
            job!!.cancel()
        }
        leftRotateAnimator?.cancel()
        rightRotateAnimator?.cancel()
        frameRotateAnimator?.cancel()

        // Runs on every destroy, whichever path closed the dialog, as long as a callback was set.
        callback0?.callback()

        AdsUtil.destroyShowId()

        EventBus.getDefault().post(DialogDismissEvent())

        EventBus.getDefault().post(GetGemEvent())

    }

    override fun onResume() {
        super.onResume()
        resumeIfNeeded()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Same guard as in onCreate. A null context means the fragment is no longer attached.
        if (savedInstanceState != null || context == null) {
            dismissAllowingStateLoss()
            return
        }

        dialog!!.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

        // 显示领取前的数量
        binding!!.tvHintCount.setText(hintCountOld.toString())
        // Both labels show balances from before the claim; the fly animation later moves them
        // toward the new totals.
        binding!!.tvGemCount.setText(gemCountOld.toString())

        // 设置底部导航栏为选中
        try {
            // The lookup is wrapped in try so that a missing or differently typed view does not
            // stop the rest of setup. The item is set up as tab 3 and checked, then hidden.
            val tabItem =
                view.findViewById<BottomBarItemView>(R.id.item_mypuzzles_dialog)
            if (tabItem != null) {
                tabItem.setResource(
                    MainPageTabItems.getCheckImgId(3),
                    MainPageTabItems.getNormalImgId(3),
                    MainPageTabItems.getTextResId(3)
                )
                tabItem.setChecked(true, true)
                tabItem.image_icon.visibility = View.VISIBLE
                tabItem.setVisibility(View.GONE)
            }
        } catch (e: Exception) {
        }

        // 根据是否有头像框显示不同的奖励布局
        if (hasAvatarFrame) {
            // 显示头像框奖励布局
            binding!!.layoutRewardNormal.setVisibility(View.GONE)
            binding!!.layoutRewardFrame.setVisibility(View.VISIBLE)

            // 设置头像框数量显示
            binding!!.tvFrameReward.text = String.format(Locale.US, "+%d", this.avatarFrameCount)
            // 设置宝石和提示文本
            binding!!.tvGalviViaFrame.text = String.format(Locale.US, "+%d", this.gemCount)
            // Every label uses the "+%d" form with Locale.US, so a gemCount of 50 shows as "+50"
            // with ASCII digits.
            binding!!.tvHintRewardFrame.text = String.format(Locale.US, "+%d", this.hintCount)
        } else {
            // 显示原始宝石提示奖励布局
            binding!!.layoutRewardNormal.setVisibility(View.VISIBLE)
            binding!!.layoutRewardFrame.setVisibility(View.GONE)
        }

        // 设置宝石和提示文本
        binding!!.tvGalviVia.text = String.format(Locale.US, "+%d", this.gemCount)
        // These are set in both branches, so the normal layout's labels are filled even when that
        // layout is hidden.
        binding!!.tvHintReward.text = String.format(Locale.US, "+%d", this.hintCount)

        // For rewardType 0, this listener is replaced further down by one that only dismisses.
        binding!!.btnClaim.setOnClickListener(ClaimClickListener2(this))
        binding!!.tvTitle.setTypeface(AppInitializer.instance.getFontGeorGia())

        if (hasAvatarFrame) {
            try {
                // If setting the Lottie assets throws, the back light is rotated by
                // frameRotateAnimator instead, one turn every 30 seconds. Otherwise that animator
                // stays null.
                binding!!.lottieBackLight.setAnimation("animi/frame_reward/back_light/data.json")
                binding!!.lottieBackLight.setImageAssetsFolder("animi/frame_reward/back_light/images")
                binding!!.lottieBackLight.repeatCount = LottieDrawable.INFINITE
                binding!!.lottieBackLight.repeatMode = LottieDrawable.RESTART
            } catch (e: Exception) { // 创建头像框旋转动画
                frameRotateAnimator =
                    ObjectAnimator.ofFloat(
                        binding!!.lottieBackLight,
                        "rotation",
                        0f,
                        360f
                    ) // 从0度到360度
                        .setDuration(30000) // 30秒完成一圈动画
                frameRotateAnimator?.setRepeatCount(ValueAnimator.INFINITE) // 无限循环
                frameRotateAnimator?.setInterpolator(LinearInterpolator()) // 匀速旋转
                frameRotateAnimator?.setRepeatMode(ValueAnimator.RESTART) // 重复模式为重新开始
                frameRotateAnimator?.setStartDelay(100)
                frameRotateAnimator?.start()
            }

            // 动画
            binding!!.frameRewardLeft.alpha = 0f
            binding!!.frameRewardMiddle.alpha = 0f
            binding!!.frameRewardRight.alpha = 0f
            binding!!.lottieBackLight.alpha = 0f

            // The left and middle frames fade in over 600 ms. The right fade and the 300 ms
            // back-light fade each schedule a DelayedAnimationRunnable, with 0 and 1 as its last
            // argument.
            binding!!.frameRewardLeft.animate()
                .alpha(1f)
                .setDuration(600)
                .start()

            binding!!.frameRewardMiddle.animate()
                .alpha(1f)
                .setDuration(600)
                .start()

            AnimUtils.fadeViewAlpha(
                binding!!.frameRewardRight,
                1f,
                600,
            )
                .withEndAction(
                    DelayedAnimationRunnable(this, 0)
                )
                .start()


            binding!!.lottieBackLight.animate()
                .alpha(1f)
                .setDuration(300)
                .withEndAction(DelayedAnimationRunnable(this, 1))
                .start()

        } else {
            // 创建旋转动画 - 左侧光效
            leftRotateAnimator =
                ObjectAnimator.ofFloat(binding!!.ivLightLeft, "rotation", 0f, 360f) // 从0度到360度
                    .setDuration(30000) // 30秒完成一圈动画
            leftRotateAnimator?.setRepeatCount(ValueAnimator.INFINITE) // 无限循环
            leftRotateAnimator?.setInterpolator(LinearInterpolator()) // 匀速旋转
            leftRotateAnimator?.setRepeatMode(ValueAnimator.RESTART) // 重复模式为重新开始
            leftRotateAnimator?.setStartDelay(100)
            leftRotateAnimator?.start()

            // 创建旋转动画 - 右侧光效
            rightRotateAnimator =
                ObjectAnimator.ofFloat(binding!!.ivLightRight, "rotation", 0f, 360f) // 从0度到360度
                    .setDuration(30000) // 30秒完成一圈动画
            rightRotateAnimator?.setRepeatCount(ValueAnimator.INFINITE) // 无限循环
            rightRotateAnimator?.setInterpolator(LinearInterpolator()) // 匀速旋转
            rightRotateAnimator?.setRepeatMode(ValueAnimator.RESTART) // 重复模式为重新开始
            rightRotateAnimator?.setStartDelay(100)
            rightRotateAnimator?.start()

            // The side panels start dp_80 off-centre, the left one negative and the right one
            // positive, at zero scale. They then slide to 0 and grow to full size over 600 ms.
            binding!!.layoutLeftReward
                .translationX = (-requireContext().resources.getDimension(R.dimen.dp_80))
            binding!!.layoutLeftReward.scaleX = 0f
            binding!!.layoutLeftReward.scaleY = 0f
            binding!!.layoutRightReward.translationX = (requireContext().resources.getDimension(R.dimen.dp_80))
            binding!!.layoutRightReward.scaleX = 0f
            binding!!.layoutRightReward.scaleY = 0f
            // 动画
            binding!!.ivLightLeft.alpha = 0f
            binding!!.ivLightRight.alpha = 0f

            binding!!.layoutLeftReward.animate()
                .translationX(0f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(600)
                .start()

            binding!!.layoutRightReward.animate()
                .translationX(0f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(600)
                .start()

            AnimUtils.fadeViewAlpha(
                binding!!.ivLightLeft, 1f, 600
            ).start()
            // Only the right light's fade carries FadeInOnEndListener, so that listener fires once
            // when this 600 ms fade ends.
            binding!!.ivLightRight.animate()
                .alpha(1f)
                .setDuration(600)
                .setListener(FadeInOnEndListener(this))
                .start()

        }


        // Hidden for every reward type, and the rewardType 0 branch hides it again.
        binding!!.btnSecondary.setVisibility(View.GONE)

        // Close-only mode: both the claim button and the whole root dismiss without calling
        // startStep2FlyAnimation, and the button loses its background and moves down to dp_183.
        // Reward types outside 0 to 7 keep whatever title the layout provides.
        if (this.rewardType == 0) {
            binding!!.btnSecondary.visibility = View.GONE
            binding!!.btnClaim.text =
                requireContext().getString(R.string.rank_tap_close) // 点击关闭
            binding!!.btnClaim.setOnClickListener(object : ThrottledClickListener() {
                override fun onMultiClick(v: View) {
                    dismiss()
                }
            })
            binding!!.btnClaim.background = null
            binding!!.btnClaim.alpha = 1f
            binding!!.btnClaim.visibility = View.VISIBLE
            binding!!.btnClaim
                .setMarginTop(
                    requireActivity()
                        .resources
                        .getDimensionPixelSize(R.dimen.dp_183)
                )
            binding!!.root.setOnClickListener(
                object : ThrottledClickListener() {
                    override fun onMultiClick(v: View) {
                        dismiss()
                    }
                }
            )
            binding!!.tvTitle.text =
                requireContext().getString(R.string.rank_reward_detail)
        } else if (this.rewardType == 1) {
            binding!!.tvTitle.text =
                requireContext().getString(R.string.rank_gold_reward)
            // Only the gold type with a frame moves the claim button, to dp_60; the other types
            // keep the layout's margin.
            if (hasAvatarFrame) binding!!.btnClaim
                .setMarginTop(
                    requireActivity()
                        .resources
                        .getDimensionPixelSize(R.dimen.dp_60)
                )
        } else if (this.rewardType == 2) {
            binding!!.tvTitle.text =
                requireContext().getString(R.string.rank_silver_reward)
        } else if (this.rewardType == 3) {
            binding!!.tvTitle.text =
                requireContext().getString(R.string.rank_bronze_reward)
        } else if (this.rewardType == 4) {
            binding!!.tvTitle.text =
                requireContext().getString(R.string.rank_recognition_reward)
        } else if (this.rewardType == 5) {
            binding!!.tvTitle.text =
                requireContext().getString(R.string.old_back_dialog_title1)
        } else if (this.rewardType == 6) {
            binding!!.tvTitle.text =
                requireContext().getString(R.string.old_back_dialog_title2)
        } else if (this.rewardType == 7) {
            binding!!.tvTitle.text =
                requireContext().getString(R.string.old_back_dialog_title3)
        }

        // Reward type 0 shows a bare frame. Any other type reads the first-rank position number on
        // the IO dispatcher and applies it back on the main thread. That coroutine runs in the
        // activity's lifecycle scope, not through the job field.
        if (this.rewardType == 0) {
            binding!!.avatarFrame.showOnlyFrame()
        } else {
            (getActivity() as AppCompatActivity?)!!.lifecycleScope
                .launch {
                    val curFirst =
                        withContext(Dispatchers.IO) {
                            DatabaseManager.getInstance().rankDao.firstPosNum
                        }
                    binding!!.avatarFrame.setFrame(FrameType.FIRST_RANK, curFirst)
                }
        }
    }

}
