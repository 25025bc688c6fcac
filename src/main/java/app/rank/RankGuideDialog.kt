/*
 * Shows a full-screen rank guide that explains the rules, enlarges the player's starting rank icon
 * and fades itself in and out. onCreate inflates the binding, builds the rule text from
 * RankManager.startRankLevel, wires the buttons and records the guide as shown. Both buttons call
 * dismissOwn, which fades for 300 ms and only then calls dismiss.
 */
package app.rank

import android.app.Activity
import android.os.Bundle
import android.text.SpannableString
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import app.binding.RankRulesDialogBinding
import app.dialog.action.BaseDialog
import app.graphics2.setCustomClickListener
import com.minovex.game.mobile.MyApplication as AppInitializer
import app.res.ColorResources
import app.res.StringResources
import app.res.StyleRes2
import app.base.PrefsStore
import app.ui.handlers.DebugMenuClickListener
import com.minovex.game.mobile.func.rank.RankManager
import com.minovex.game.mobile.utils.EventReporter
import com.minovex.game.mobile.utils.SpannableUtils

/**
 * Rank引导弹框
 */
class RankGuideDialog(
    val activity: Activity,
    val dismissCallback: () -> Unit,
) : BaseDialog(activity, StyleRes2.AppDialog) {

    /**
     * Assigned in onCreate, so calling dismissOwn before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: RankRulesDialogBinding
    companion object { const val NO_FLAG = 0 }

    /**
     * Reports the challenge start and runs the callback. dismissOwn calls this after its fade,
     * so the button paths do both.
     */
    override fun dismiss() {
        super.dismiss()
        EventReporter.sendChallengeInfo("start")
        dismissCallback.invoke()
    }

    fun dismissOwn() {
        // Both fades run together for 300 ms. Only the bgView fade carries the end action, so
        // dismiss waits for it.
        binding.guideRoot.animate()
            .alpha(0f)
            .setDuration(300)
            .start()
        anim.AnimUtils.animateAlpha(binding.bgView, 0f, 300L)
            .withEndAction { this@RankGuideDialog.dismiss() }
            .start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RankRulesDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Window animations are replaced by a no-animation style because the dialog runs its own
        // alpha fades. The window also fills the screen with no system dim.
        window!!.attributes.windowAnimations = StyleRes2.NoAnimDialogStyle
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window!!.setDimAmount(0f)

        binding.tvRuleTitle.text = context.getString(StringResources.champion_rules)
        binding.tvRuleRankDetail.text = context.getString(StringResources.str_rank_detail)

        // The same 15 is formatted into the text and then matched as a string for coloring and
        // weight, so one value serves both uses.
        val defaultSetCount: Int = 15
        // Levels 1 to 6 name the next rank; at level 3, for example, index 4 goes to
        // getRankLevelName. Level 7 shows the top-rank message, and any other level keeps the
        // layout's text.
        if (RankManager.startRankLevel in 1 until 7) {
            val index = RankManager.startRankLevel + 1
            val rank = RankManager.getRankLevelName(index, context)
            val content =
                context.getString(StringResources.rule_content).format(defaultSetCount, rank)
            val spannable = SpannableString(content)
            val pri2Color = context.getColor(ColorResources.primary_02)
            SpannableUtils.applyColorToAllOccurrences(spannable, rank, pri2Color)
            SpannableUtils.applyColorToAllOccurrences(
                spannable,
                defaultSetCount.toString(),
                context.getColor(ColorResources.primary_02)
            )
            val rubikMedium = AppInitializer.instance.rubikFont.rubikMedium!!
            SpannableUtils.applyFontWeight(
                spannable,
                defaultSetCount.toString(),
                rubikMedium
            )
            SpannableUtils.applyFontWeight(spannable, rank, rubikMedium)
            binding.tvRuleContent.text = spannable
        } else if (RankManager.startRankLevel == 7) {
            binding.tvRuleContent.text = context.getString(StringResources.already_at_the_top)
        }

        val rankIcons = listOf(
            binding.ivRankBronze,
            binding.ivRankSilver,
            binding.ivRankGold,
            binding.ivRankPlatinum,
            binding.ivRankDiamond,
            binding.ivRankMaster,
            binding.ivRankGrandmaster
        )
        // Icons are ordered by level, so level 1 maps to index 0 (bronze) and level 7 to index 6.
        // A level outside 1 to 7 makes this lookup throw.
        val layoutParams = rankIcons[RankManager.startRankLevel - 1].layoutParams
        // 40 dp becomes pixels through the display density; for example, 40 × 2.75 = 110 px, and
        // toInt drops any fraction.
        layoutParams.width = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            40f,
            context.resources.displayMetrics
        ).toInt()
        layoutParams.height = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            40f,
            context.resources.displayMetrics
        ).toInt()
        // Assigning the params back, rather than only mutating them, makes the view request a new
        // layout.
        rankIcons[RankManager.startRankLevel - 1].layoutParams = layoutParams

        binding.btn1Layout.setCustomClickListener {
            dismissOwn()
        }
        binding.closeBtn.visibility = View.GONE
        binding.closeBtn.setCustomClickListener {
            dismissOwn()
        }

        binding.rootLayout.setCustomClickListener {
            // Consumes the click without further action
        }

        binding.dialogPart.setOnClickListener(DebugMenuClickListener(17))
        binding.btn1Tv.text = context.getString(StringResources.go_it)

        // Joining and the shown flag are recorded when the dialog is created, whichever way it
        // later closes.
        RankManager.isJoin = true
        PrefsStore.setBoolean("SP_HAS_SHOW_RANK_GUIDE", true)
        binding.guideRoot.alpha = 0f
        binding.guideRoot.post {
            binding.guideRoot.animate()
                .alpha(1f)
                .setDuration(300)
                .start()
        }
    }

}
