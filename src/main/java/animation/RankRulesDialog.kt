/*
 * Full-screen rank rules dialog with two numbered rules, a title picked by isOlduser, and looping
 * Lottie backgrounds. A posted RulesDialogRunnable fades bgView in. dismissOwn fades it out, and
 * the runnable's end action then calls dismiss, which reports the challenge start and runs
 * dismissCallback. binding is lateinit, so onCreate must run before dismissOwn.
 */
package animation

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import app.base.PrefsStore
import app.binding.RankRulesUpdateBinding
import app.channels.ClickHandler
import app.dialog.action.BaseDialog
import app.graphics2.setCustomClickListener
import app.res.DimenRes
import app.res.StringResources
import app.res.StyleRes2
import app.tasks.DispatchRunnable
import com.airbnb.lottie.LottieDrawable
import com.minovex.game.mobile.func.rank.RankManager
import com.minovex.game.mobile.utils.EventReporter
import com.minovex.game.mobile.utils.SpannableUtils

class RankRulesDialog(val activity: Activity, val isOlduser:Boolean, val dismissCallback: () -> Unit) : BaseDialog(activity, StyleRes2.AppDialog) {

    lateinit var binding: RankRulesUpdateBinding
    companion object {
        private const val ACTION_DISMISS = 0
    }

    /**
     * The animated close in dismissOwn also ends here, so the challenge-start event and
     * dismissCallback fire on that path too.
     */
    override fun dismiss() {
        super.dismiss()
        EventReporter.sendChallengeInfo("start")
        dismissCallback()
    }

    /**
     * The 300 ms fade has to finish before the dialog goes away, so ACTION_DISMISS (0) makes
     * RulesDialogRunnable call dismiss from the end action.
     */
    fun dismissOwn(){
        // fade the background out, then dismiss
        anim.AnimUtils.animateAlpha(
            binding.bgView,
            0f,
            300L
        )
            .withEndAction(RulesDialogRunnable(this, ACTION_DISMISS)).start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RankRulesUpdateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Window animation and dimming are off and the window fills the screen, so the look comes
        // from bgView's alpha alone.
        window!!.attributes.windowAnimations = StyleRes2.NoAnimDialogStyle
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window!!.setDimAmount(0f)
        // Each click builds a fresh ClickHandler with this dialog and code 4, then passes it the
        // clicked view.
        binding.btn1Layout.setCustomClickListener(false) { ClickHandler(this, 4).invoke(it) }
        binding.tvRule1.text= context.getString(StringResources.rules_update_rule1)
        binding.tvRule2.text= context.getString(StringResources.rules_update_rule2)

        val sp10 = context.resources.getDimensionPixelSize(DimenRes.dp_10)
        val sp30 = context.resources.getDimensionPixelSize(DimenRes.dp_30)
        //spannable
        SpannableUtils.createNumberedSpanForTextView(
            context,
            binding.tvRule1,
            1,
            sp10,
            sp30,
            StringResources.rules_update_rule1
        )
        SpannableUtils.createNumberedSpanForTextView(
            context,
            binding.tvRule2,
            2,
            context.resources.getDimensionPixelSize(DimenRes.dp_10),
            context.resources.getDimensionPixelSize(DimenRes.dp_30),
            StringResources.rules_update_rule2
        )

        // Old users get the rules_update_ title plus a DispatchRunnable with code 28, posted to
        // the title view's queue. Other users get champion_unlock.
        if(isOlduser){
            val title = context.getString(StringResources.rules_update_)
            binding.ruleTitle.text= title
            binding.ruleTitle.post(DispatchRunnable(28, this,title))
        }else{
            binding.ruleTitle.text=context.getString(StringResources.champion_unlock)
        }

        val rankManager = RankManager
        // These run in onCreate, so the player counts as joined and the guide is recorded as shown
        // even if the dialog is never confirmed.
        rankManager.join = true
        PrefsStore.setBoolean("SP_HAS_SHOW_RANK_GUIDE", true)



        //animation
        binding.bgView.alpha=0f
        // bgView starts fully transparent, and the posted action 1 fades it in once the view can
        // run animations.
        binding.bgView.post(RulesDialogRunnable(
            this,
            1
        ))
        // Both layers loop forever, and each images folder sits beside its own data.json.
        binding.particleAnim.setAnimation("animi/lottie_bg_particle_white/data.json")
        binding.particleAnim.setImageAssetsFolder("animi/lottie_bg_particle_white/images")
        binding.particleAnim.repeatCount = LottieDrawable.INFINITE

        binding.starsAnim.setAnimation("animi/lottie_bg_stars/data.json")
        binding.starsAnim.setImageAssetsFolder("animi/lottie_bg_stars/images")
        binding.starsAnim.repeatCount = LottieDrawable.INFINITE

        binding.particleAnim.playAnimation()

        binding.starsAnim.playAnimation()
    }
}
