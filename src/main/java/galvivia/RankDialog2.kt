/*
 * Shows the end-of-puzzle leaderboard. It fills the rank list, sets the rank title and a time
 * text, fades in its background and list, and reports the show event. The time text follows
 * RankManager.timeObserver through rankObserver. onCreate registers rankObserver only when the
 * owner activity is a BaseActivity, and dismiss removes it. dismiss also calls
 * onRewardCompleteListener under the same owner check, so without such an owner the listener never
 * fires.
 */
package galvivia

import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import app.binding.GameRankDialogBinding
import app.dialog.action.BaseDialog
import app.graphics2.setCustomClickListener
import app.graphics2.setDrawableLeft
import com.minovex.game.mobile.MyApplication as AppInitializer
import app.res.DimenRes
import app.res.DrawableIds
import app.res.StyleRes2
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.func.game.bean.GlobalState
import com.minovex.game.mobile.func.rank.RankManager
import com.minovex.game.mobile.utils.EventReporter as Analytics
import com.minovex.game.mobile.widget.rank.LiveDataObserver
import com.minovex.game.mobile.widget.ConsumeTouchListener
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.xml.KonfettiView
import nl.dionsegijn.konfetti.xml.listeners.OnParticleSystemUpdateListener

class RankDialog2(val activity: PuzzleNormalActivity) : BaseDialog(
    activity,
    StyleRes2.AppDialog
) {
    lateinit var binding: GameRankDialogBinding

    /**
     * Kept as a field so dismiss can remove the very instance that onCreate registered.
     */
    val rankObserver = LiveDataObserver(this, 3)

    var onRewardCompleteListener: RewardCompleteListener? = null

    override fun dismiss() {
        super.dismiss()
        // Mirrors the registration in onCreate; the reward callback below uses the same
        // BaseActivity check.
        RankManager.timeObserver.removeObserver(rankObserver)

        if (ownerActivity is BaseActivity) {
            onRewardCompleteListener?.onRewardComplete()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GameRankDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // No window dim; bgView supplies it instead and is faded in from alpha 0 later in
        // onCreate.
        window!!.apply {
            attributes.windowAnimations = StyleRes2.NoAnimDialogStyle
            setLayout(MATCH_PARENT, MATCH_PARENT)
            setDimAmount(0f)
        }

        binding.rankListView.setInitCollectNum(GlobalState.initCollectElementCount)
        binding.rankListView.setBinding(binding)

        binding.bgCover.setOnTouchListener(ConsumeTouchListener())

        // The dialog starts in its online state: the list is shown and the no-network image
        // hidden.
        binding.scrollView.visibility = View.VISIBLE
        binding.noNetImage.visibility = View.GONE

        binding.scrollView.isVerticalFadingEdgeEnabled = true

        // ResultScreenRunnable action 0 is posted on bgView and runs 1000 ms later, after the
        // fade-ins below have been started.
        binding.bgView.postDelayed(ResultScreenRunnable(this, 0), 1000)

        Analytics.sendEventDlgShow("leaderboard_dlg", "auto", "game_finish_scr")

        RankManager.let {
            // The title font and text change only when a rank bean exists; otherwise the layout's
            // own title stays.
            it.rankBean?.let { rank ->
                binding.titleText.typeface = AppInitializer.getInstance().fontGeorGia
                binding.titleText.text = rank.name
            }
            val res = context.resources
            binding.timeTv.setDrawableLeft(
                DrawableIds.ic_time_white,
                res.getDimensionPixelSize(DimenRes.dp_20), res.getDimensionPixelSize(DimenRes.dp_20)
            )
            // Seeded from the current value so the text is not blank before the observer delivers
            // an update.
            binding.timeTv.text = it.timeObserver.value

            if (ownerActivity is BaseActivity) {
                it.timeObserver.observe(
                    ownerActivity as BaseActivity,
                    rankObserver
                )

            }
        }

        binding.bgView.setOnTouchListener(ConsumeTouchListener())
        // Alpha is zeroed first so the helper's animation starts from an invisible background.
        binding.bgView.alpha = 0f
        androidx.media3.extractor.SharedHelpers.animateAlpha(binding.bgView, 500L, 0.8f)

        val ainm = androidx.media3.extractor.SharedHelpers.alphaAnimator(binding.rankLayout, 1f, 400L)
        // The rank list begins 100 ms after its animator is started and runs over 400 ms.
        ainm.setStartDelay(100)
        ainm.start()

        // The continue button is handled by ResultScreenCallback action 0.
        binding.btnContinue.setCustomClickListener(click = ResultScreenCallback(this, 0))
    }

    // Hides the confetti view once one of the given parties has finished.
    class RankConfettiListener(
        private val parties: List<Party>,
        private val confettiView: KonfettiView,
    ) : OnParticleSystemUpdateListener {
        override fun onParticleSystemEnded(view: KonfettiView, party: Party, activeSystems: Int) {
            // Only parties in the given list count. The view hidden is confettiView from the
            // constructor, not the view argument.
            if (parties.contains(party)) {
                confettiView.visibility = View.GONE
            }
        }

        override fun onParticleSystemStarted(view: KonfettiView, party: Party, activeSystems: Int) {
        }
    }

    companion object {
        const val defaultCode = 0
    }

}
