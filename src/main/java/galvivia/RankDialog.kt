/*
 * Shows a full-screen leaderboard dialog over a puzzle activity. onCreate inflates
 * RankPromoteTestBinding and starts the background and star animations. It then fills in the
 * title, countdown, level icon and a styled encouragement line chosen from the player's current
 * and previous positions. Timed steps are handed to DelayedActionRunnable by action number, and
 * the Continue button goes through RankDialogCallback to dismissWithAnim. dismiss stops the rank
 * list and the countdown observer before firing the reward listener.
 */
package galvivia

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.media3.extractor.SharedHelpers
import com.minovex.game.mobile.MyApplication as AppInitializer
import app.res.DimenRes
import app.res.DrawableIds
import app.res.StringResources
import app.res.StyleRes2
import com.minovex.game.mobile.widget.ConsumeTouchListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.func.game.bean.GlobalState
import com.minovex.game.mobile.func.rank.RankManager
import com.minovex.game.mobile.utils.EventReporter
import com.minovex.game.mobile.widget.rank.LiveDataObserver
import app.binding.RankPromoteTestBinding
import app.dialog.action.BaseDialog
import app.graphics2.setCustomClickListener
import app.graphics2.setDrawableLeft
import log.Logger2 as Logger
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.xml.KonfettiView
import nl.dionsegijn.konfetti.xml.listeners.OnParticleSystemUpdateListener

class RankDialog(val activity: PuzzleNormalActivity) : BaseDialog(activity, StyleRes2.AppDialog) {
    /**
     * The three arrays split str_rank_encourage_g2_1 to g2_30 into blocks of ten: the increment
     * array holds 1–10, the first array 11–20 and the champion array 21–30, so declaration order
     * does not follow numbering.
     */
    companion object {
        val ENCOURAGE_STR_RES_GROUP2 = intArrayOf(
            StringResources.str_rank_encourage_g2_11,
            StringResources.str_rank_encourage_g2_12,
            StringResources.str_rank_encourage_g2_13,
            StringResources.str_rank_encourage_g2_14,
            StringResources.str_rank_encourage_g2_15,
            StringResources.str_rank_encourage_g2_16,
            StringResources.str_rank_encourage_g2_17,
            StringResources.str_rank_encourage_g2_18,
            StringResources.str_rank_encourage_g2_19,
            StringResources.str_rank_encourage_g2_20
        )

        val ENCOURAGE_INCREMENT_STR_RES_GROUP2 = intArrayOf(
            StringResources.str_rank_encourage_g2_1,
            StringResources.str_rank_encourage_g2_2,
            StringResources.str_rank_encourage_g2_3,
            StringResources.str_rank_encourage_g2_4,
            StringResources.str_rank_encourage_g2_5,
            StringResources.str_rank_encourage_g2_6,
            StringResources.str_rank_encourage_g2_7,
            StringResources.str_rank_encourage_g2_8,
            StringResources.str_rank_encourage_g2_9,
            StringResources.str_rank_encourage_g2_10
        )

        val ENCOURAGE_CHAMPION_STR_RES_GROUP2 = intArrayOf(
            StringResources.str_rank_encourage_g2_21,
            StringResources.str_rank_encourage_g2_22,
            StringResources.str_rank_encourage_g2_23,
            StringResources.str_rank_encourage_g2_24,
            StringResources.str_rank_encourage_g2_25,
            StringResources.str_rank_encourage_g2_26,
            StringResources.str_rank_encourage_g2_27,
            StringResources.str_rank_encourage_g2_28,
            StringResources.str_rank_encourage_g2_29,
            StringResources.str_rank_encourage_g2_30
        )
    }

    /**
     * Assigned in onCreate; dismiss, dismissWithAnim and the callback classes read it, so calling
     * them before onCreate throws on the uninitialised lateinit.
     */
    lateinit var binding: RankPromoteTestBinding
    /**
     * Read once, in onCreate, to pick the background entrance, so setPreBg must be called before
     * the dialog is created.
     */
    @JvmField var preBg: View? = null
    var onRewardCompleteListener: RewardCompleteListener? = null
    /**
     * The same instance is registered in onCreate and removed in dismiss, so it must not be
     * replaced in between.
     */
    val observer: Observer<String> = LiveDataObserver(this, 2)

    /**
     * The rank list is torn down and the countdown observer removed after the window closes, so
     * updates stop reaching the dialog; the reward listener fires last, and only under a
     * BaseActivity owner.
     */
    override fun dismiss() {
        super.dismiss()
        binding!!.rankListView.setShouldDestroy(true)
        RankManager.timeObserver.removeObserver(observer)
        if (ownerActivity is BaseActivity && onRewardCompleteListener != null) {
            onRewardCompleteListener!!.onRewardComplete()
        }
    }

    /**
     * The rank list is marked for teardown at once, but deferred action 1 runs only after the 500
     * ms fade to transparent ends.
     */
    fun dismissWithAnim() {
        binding!!.rankListView.setShouldDestroy(true)
        binding!!.root.animate()
            .alpha(0f)
            .setDuration(500)
            .withEndAction(
                DelayedActionRunnable(
                    this,
                    1
                )
            )
            .start()
    }

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)
        // Content must be inflated and set before the window tweaks and every binding access
        // below.
        binding = RankPromoteTestBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        window!!.attributes.windowAnimations = StyleRes2.NoAnimDialogStyle
        // -1 is MATCH_PARENT in both directions, and a dim amount of 0 removes the system dim
        // behind the dialog.
        window!!.setLayout(-1, -1)
        window!!.setDimAmount(0f)
        // The rank list gets the starting collect count and the shared binding before anything
        // animates it.
        binding!!.rankListView.setInitCollectNum(GlobalState.initCollectElementCount)
        binding!!.rankListView.setBinding(binding!!)
        binding!!.lottieRankBg.setImageAssetsFolder("animi/lottie_rank_promote_bg/images")
        binding!!.lottieRankBg.setAnimation("animi/lottie_rank_promote_bg/data.json")
        binding!!.lottieRankBg.playAnimation()
        // The four stars start through deferred actions 0, 4, 5 and 6 at 1000, 1500, 2000 and 2500
        // ms, a 500 ms stagger.
        binding!!.lottieStar1.postDelayed(
            DelayedActionRunnable(this, 0),
            1000
        )
        binding!!.lottieStar2.postDelayed(
            DelayedActionRunnable(
                this,
                4
            ), 1500
        )
        binding!!.lottieStar3.postDelayed(
            DelayedActionRunnable(
                this,
                5
            ), 2000
        )
        binding!!.lottieStar4.postDelayed(
            DelayedActionRunnable(
                this,
                6
            ), 2500
        )

        // bgCover swallows touches so taps do not reach views beneath it; bgView gets the same
        // listener further down.
        binding!!.bgCover.setOnTouchListener(ConsumeTouchListener())
        // The list layout is forced on and the no-network part hidden; no connectivity check
        // happens here.
        binding!!.scrollView.visibility = View.VISIBLE
        binding!!.noNetPart.visibility = View.GONE
        binding!!.scrollView.setVerticalFadingEdgeEnabled(true)
        binding!!.bgView.postDelayed(
            DelayedActionRunnable(
                this,
                7
            ), 1000
        )
        EventReporter.sendEventDlgShow("leaderboard_dlg", "auto", "game_finish_scr")
        val bean = RankManager.rankBean
        if (bean != null) {
            binding!!.tvTitle.typeface = AppInitializer.instance.fontGeorGia
            binding!!.tvTitle.text = bean.name
            binding!!.tvTitleShadow.typeface = AppInitializer.instance.fontGeorGia
            binding!!.tvTitleShadow.text = bean.name
            binding!!.tvTitleGradient.typeface = AppInitializer.instance.fontGeorGia
            binding!!.tvTitleGradient.text = bean.name
            // Only the gradient copy stays visible; action 8 is queued on tvTitle rather than run
            // inline.
            binding!!.tvTitle.visibility = View.GONE
            binding!!.tvTitleShadow.visibility = View.GONE
            binding!!.tvTitle.post(
                DelayedActionRunnable(
                    this,
                    8
                )
            )
        }
        val resources = context.resources
        binding!!.timeTv.setDrawableLeft(
            DrawableIds.ic_time_purple,
            resources.getDimensionPixelSize(DimenRes.dp_20),
            resources.getDimensionPixelSize(DimenRes.dp_20)
        )
        // The current countdown text shows immediately; later updates arrive only under a
        // BaseActivity, which observe needs as lifecycle owner.
        binding!!.timeTv.text = RankManager.timeObserver.value
        if (ownerActivity is BaseActivity) {
            RankManager.timeObserver.observe(
                (ownerActivity as BaseActivity),
                observer
            )
        }
        binding!!.bgView.setOnTouchListener(ConsumeTouchListener())
        // The large icon shows the level the player started at.
        binding!!.ivLevelLarge.setImageResource(
            RankManager.getIcRankLevelResId(
                RankManager.startRankLevel
            )
        )
        Logger.e("preBg", preBg == null)
        // With no previous background, the helper fades bgView with 2000 ms and 0.8; otherwise
        // bgView starts visible but transparent and action 9 takes over after 300 ms.
        if (preBg == null) {
            SharedHelpers.animateAlpha(binding!!.bgView, 2000L, 0.8f)
        } else {
            binding!!.bgView.alpha = 0f
            binding!!.bgView.visibility = View.VISIBLE
            binding!!.bgView.postDelayed(DelayedActionRunnable(this, 9), 300)
        }
        binding!!.bgTopLight.animate().alpha(1f).setDuration(2000).start()
        SharedHelpers.alphaAnimator(binding!!.rankLayout, 1f, 800L).setStartDelay(400).start()
        // Continue runs RankDialogCallback action 1, which tears down the list and calls
        // dismissWithAnim.
        binding!!.btnContinue.setCustomClickListener {
            RankDialogCallback(
                this, 1
            ).invoke(it)
        }
        binding!!.tvRankEncourage.visibility = View.VISIBLE
        val encourageTv = binding!!.tvRankEncourage
        // If anything below throws, the exception is recorded and whatever was appended so far,
        // possibly nothing or unstyled text, is still shown.
        val span = SpannableStringBuilder()
        try {
            val pinkSpan = ForegroundColorSpan(-9321)
            val sizeSpan1 = RelativeSizeSpan(1.25f)
            val styleSpan = StyleSpan(Typeface.BOLD)
            // Bands by current position: 16–50, 11–15, 4–10, then every remaining value of 2 or
            // more, which includes 2–3 and anything above 50; 1 and below take the last branch.
            val rangeBean = RankManager.getCurrentMePos()
            // Positive or zero means the player did not climb compared to the previous rank index
            val delta = rangeBean - (GlobalState.oldRankIndex + 1)
            if (rangeBean <= 50 && rangeBean > 15) {
                // Example: oldRankIndex 20 gives previous position 21; at position 16 delta is -5,
                // not above -4, so one of three strings is picked at random and formatted with 5.
                if (delta >= 0) {
                    span.append(context.resources.getString(StringResources.str_rank_encourage_g1_13))
                } else if (delta > -4) {
                    span.append(context.resources.getString(StringResources.str_rank_encourage_g1_17))
                } else {
                    span.append(
                        context.resources.getString(
                            intArrayOf(
                                StringResources.str_rank_encourage_g1_16,
                                StringResources.str_rank_encourage_g1_15,
                                StringResources.str_rank_encourage_g1_14
                            ).random(), -delta
                        )
                    )
                }
            } else if (rangeBean <= 15 && rangeBean > 10) {
                if (delta >= 0) {
                    span.append(context.resources.getString(StringResources.str_rank_encourage_g1_10))
                } else if (RankManager.startRankLevel >= 7) {
                    span.append(context.resources.getString(StringResources.str_rank_encourage_g1_11))
                } else {
                    span.append(
                        context.resources.getString(StringResources.str_rank_encourage_g1_12,
                            RankManager.getRankLevelName(
                                RankManager.startRankLevel, context
                            )
                        )
                    )
                }
            } else if (rangeBean <= 10 && rangeBean > 3) {
                if (delta >= 0) {
                    span.append(context.resources.getString(StringResources.str_rank_encourage_g1_7))
                } else {
                    span.append(
                        context.resources.getString(
                            intArrayOf(
                                StringResources.str_rank_encourage_g1_8,
                                StringResources.str_rank_encourage_g1_9
                            ).random()
                        )
                    )
                }
            } else if (rangeBean >= 2) {
                // Only this no-climb string takes the position itself as its argument.
                if (delta >= 0) {
                    span.append(context.resources.getString(StringResources.str_rank_encourage_g1_4, rangeBean))
                } else {
                    span.append(
                        context.resources.getString(
                            intArrayOf(
                                StringResources.str_rank_encourage_g1_5,
                                StringResources.str_rank_encourage_g1_6
                            ).random()
                        )
                    )
                }
            } else {
                // Positions of 1 or less ignore delta and pick one of three strings at random.
                span.append(
                    context.resources.getString(
                        intArrayOf(
                            StringResources.str_rank_encourage_g1_1,
                            StringResources.str_rank_encourage_g1_2,
                            StringResources.str_rank_encourage_g1_3
                        ).random()
                    )
                )
            }
            // The spans cover 0 to the final length, so they must follow every append.
            span.setSpan(pinkSpan, 0, span.length, 18)
            span.setSpan(sizeSpan1, 0, span.length, 18)
            span.setSpan(styleSpan, 0, span.length, 18)
        } catch (ex: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
        encourageTv.text = span
    }

    fun setPreBg(view: FrameLayout?) {
        preBg = view
    }

    /**
     * The view is hidden as soon as one system from a listed party ends, whatever activeSystems
     * says; systems from other parties never hide it.
     */
    class ConfettiListener(private val parties: List<Party>, private val konfettiView: KonfettiView) :
        OnParticleSystemUpdateListener {
        override fun onParticleSystemStarted(view: KonfettiView, party: Party, activeSystems: Int) {}
        override fun onParticleSystemEnded(view: KonfettiView, party: Party, activeSystems: Int) {
            if (parties.contains(party)) {
                konfettiView.visibility = View.GONE
            }
        }
    }
}
