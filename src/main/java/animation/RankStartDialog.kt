/*
 * Full-screen dialog for a rank challenge. It builds the rule text for the next rank from
 * RankManager's start level, shows that level's badge and plays three looping Lottie layers. A
 * posted DialogRunnable fades guideRoot and bgView in. The confirm button dismisses at once, while
 * a tap on rootLayout runs dismissOwn, which fades both views out and dismisses from the end
 * action.
 */
package animation

import android.app.Activity
import android.os.Bundle
import android.text.SpannableString
import android.view.ViewGroup
import app.base.PrefsStore
import app.binding.DialogRankRulesBinding
import app.dialog.action.BaseDialog
import app.graphics2.setCustomClickListener
import com.minovex.game.mobile.MyApplication as AppInitializer
import app.res.ColorResources
import app.res.StringResources
import app.res.StyleRes2
import app.ui.handlers.DebugMenuClickListener
import com.airbnb.lottie.LottieDrawable
import com.minovex.game.mobile.func.rank.RankManager
import com.minovex.game.mobile.utils.EventReporter
import com.minovex.game.mobile.utils.SpannableUtils

class RankStartDialog(val activity: Activity, val dismissCallback: () -> Unit) : BaseDialog(activity, StyleRes2.AppDialog) {

    lateinit var binding: DialogRankRulesBinding
    companion object {
        const val ACTION_DISMISS = 0
    }

    override fun dismiss() {
        super.dismiss()
        EventReporter.sendChallengeInfo("start")
        dismissCallback()
    }

    /**
     * Both fades last 300 ms and start together, but only the bgView animation carries the end
     * action that calls dismiss.
     */
    fun dismissOwn(){
        binding.guideRoot.animate().alpha(0f).setDuration(300L).start()
        // fade the background out, then dismiss
        anim.AnimUtils.animateAlpha(binding.bgView, 0f, 300L).withEndAction(
            DialogRunnable(
                this,
                ACTION_DISMISS
            )
        ).start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogRankRulesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // There is no window animation or dim, so the full-screen window relies on the guideRoot
        // and bgView fades.
        window!!.attributes.windowAnimations = StyleRes2.NoAnimDialogStyle
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window!!.setDimAmount(0f)

        binding.tvRuleTitle.text= context.getString(StringResources.champion_rules)
        val rankManager = RankManager
        val rankLevel = rankManager.startRankLevel
        // Levels 1 to 6 describe the next rank. At level 3, for example, rank 4's name and 15 go
        // into rule_content, and both substrings get primary_02 and the medium font. Level 7 shows
        // already_at_the_top, and any other level keeps the layout's text.
        if (rankLevel in 1..6) {
            val newRankLevel = rankManager.startRankLevel + 1
            val rankLevelName = rankManager.getRankLevelName(newRankLevel, context)
            val needTimes = 15
            val string = context.getString(StringResources.rule_content)
            val format = String.format(string, needTimes, rankLevelName)
            val spannable = SpannableString(format)
            SpannableUtils.applyColorToAllOccurrences(
                spannable,
                rankLevelName,
                context.getColor(ColorResources.primary_02)
            )
            SpannableUtils.applyColorToAllOccurrences(
                spannable,
                needTimes.toString(),
                context.getColor(ColorResources.primary_02)
            )
            // Throws if rubikMedium has not been loaded.
            val rubikMedium = AppInitializer.instance.rubikFont.rubikMedium!!
            SpannableUtils.applyFontWeight(spannable,needTimes.toString(),rubikMedium)
            SpannableUtils.applyFontWeight(spannable,rankLevelName,rubikMedium)
            binding.tvRuleContent.text = spannable
        }else if(rankManager.startRankLevel==7){
            binding.tvRuleContent.text = context.getString(StringResources.already_at_the_top)
        }
        // The badge always shows the current start level, not the next one.
        binding.ivRankBadge.setImageResource(
            rankManager.getIcRankLevelResId(
                rankManager.startRankLevel
            )
        )

        // The button (action 0) logs collect_btn and dismisses at once. A tap on rootLayout
        // (action 1) logs close_btn and closes with the fade.
        binding.btn1Layout.setCustomClickListener(false, DialogButtonClickListener(this,0))
        binding.rootLayout.setCustomClickListener(false, DialogButtonClickListener(this,1))
        binding.dialogPart.setOnClickListener(DebugMenuClickListener(18))
        binding.btn1Tv.text = context.getString(StringResources.go_it)

        // These are set in onCreate, before any button is pressed.
        rankManager.join = true
        PrefsStore.setBoolean("SP_HAS_SHOW_RANK_GUIDE", true)



        //animation
        binding.guideRoot.alpha=0f
        binding.guideRoot.post(DialogRunnable(
            this,
            1
        ))
        binding.lottieBgParticleWhite.setAnimation("animi/lottie_bg_particle_white/data.json")
        binding.lottieBgParticleWhite.setImageAssetsFolder("animi/lottie_bg_particle_white/images")
        binding.lottieBgParticleWhite.repeatCount = LottieDrawable.INFINITE

        binding.lottieBgStars.setAnimation("animi/lottie_bg_stars/data.json")
        binding.lottieBgStars.setImageAssetsFolder("animi/lottie_bg_stars/images")
        binding.lottieBgStars.repeatCount = LottieDrawable.INFINITE

        binding.lottieBgUpArrows.setAnimation("animi/lottie_up_arrows/data.json")
        binding.lottieBgUpArrows.setImageAssetsFolder("animi/lottie_up_arrows/images")
        binding.lottieBgUpArrows.repeatCount = LottieDrawable.INFINITE

        // All three layers loop indefinitely once started.
        binding.lottieBgParticleWhite.playAnimation()
        binding.lottieBgStars.playAnimation()
        binding.lottieBgUpArrows.playAnimation()
    }
}
