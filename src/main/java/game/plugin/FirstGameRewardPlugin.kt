/*
 * Grants a one-time hint reward in the first game. When a piece locks in a type-3 game whose id
 * matches the stored first-game id, it inflates the reward layout, fades in a popup and snapshots
 * the wallet counts. touchDown slides the popup away, and rewardHint credits the hints and
 * schedules the fly and count animations as posted runnables. rewardTriggered and dismissed keep
 * each step from repeating. hintGain stays 0 until onChipLock sets it, so rewardHint does nothing
 * before the popup has appeared.
 */
package game.plugin

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.utils.UserWallet
import com.minovex.game.mobile.widget.BezierInterpolator
import com.minovex.game.mobile.widget.bottomtab.RubikTextView
import com.minovex.game.mobile.widget.rank.CountAnimationRunnable
import app.binding.LayoutFirstGameRewardBinding
import app.dispatch7.DispatchRunnable
import app.data.GetGemEvent
import org.greenrobot.eventbus.EventBus
import app.base.PrefsStore
import app.res.DimenRes
import app.res.LayoutIds
import app.reward.PropFlyView
import app.sound2.SoundManager

class FirstGameRewardPlugin(val activity: PuzzleNormalActivity) : BasePlugin(activity) {

    /**
     * Guards the ViewStub inflation, which can happen only once, so later locks in the same game
     * skip the reward.
     */
    var rewardTriggered = false
    /**
     * Set by both touchDown and rewardHint. Once it is true, touchDown no longer animates.
     */
    var dismissed = false
    var gemCountBefore: Int = 0
    var hintCountBefore: Int = 0
    var hintGain: Int = 0
    var binding: LayoutFirstGameRewardBinding? = null
    var flyingHintView: RubikTextView? = null

    private val showDuration = 600L
    val hideDuration = 800L

    override fun onChipLock(data: ChipLinkData) {
        super.onChipLock(data)
        // All three conditions must hold: game type 3, a game id equal to the stored
        // SP_FIRST_GAME_ID, and no earlier trigger.
        if (activity.gameController.stage.gameType == 3 && activity.gameController.gameInfo.gameId == PrefsStore.getString(
                "SP_FIRST_GAME_ID",
                ""
            ) && !rewardTriggered
        ) {
            rewardTriggered = true
            data.triggerEffect(
                EffectPosition.CENTER_GAME_BOARD,
                EffectType.FIRST_GAME_REWARD
            )
            // The stub gets its layout just before inflate. The inflated view is bound and kept in
            // binding, which rewardHint later requires to be non-null.
            binding = LayoutFirstGameRewardBinding.bind(
                activity.binding.stubFirstGameReward.apply {
                    layoutResource = LayoutIds.layout_first_game_reward
                }.inflate()
            ).apply {
                tvGemCount.let { gemCountTv ->
                    flRewardPop.let { rewardPop ->
                        rewardPop.translationY = -rewardPop.resources.getDimension(DimenRes.dp_40)
                        rewardPop.alpha = 0f
                        root.visibility = View.VISIBLE
                        // The reward is fixed at 3 hints. The gem views are hidden so only the
                        // hint amount appears.
                        hintGain = 3
                        gemCountTv.visibility = View.GONE
                        ivGem.visibility = View.GONE
                        clGems.visibility = View.GONE
                        gemCountTv.text = "+0"
                        tvHintCount.text = "+$hintGain"
                        // These snapshots are taken before any hints are added and are shown in
                        // the top counters.
                        gemCountBefore = UserWallet.getGemNum()
                        hintCountBefore = UserWallet.getHintNum()
                        tvTopGems.text = gemCountBefore.toString()
                        tvTopHints.text = hintCountBefore.toString()
                        rewardPop.animate().translationY(0f)
                            .setDuration(showDuration)
                            .setInterpolator(
                                BezierInterpolator.easeOut()
                            )
                            .start()
                        rewardPop.animate().alpha(1.0f)
                            .setDuration(showDuration)
                            .setInterpolator(BezierInterpolator.easeOut())
                            .withEndAction(HintFadeRunnable(this@apply, this@FirstGameRewardPlugin))
                            .start()
                    }
                }
            }
        }
    }

    fun touchDown() {
        // Only the first touch after the popup appears animates it out, reversing the entry motion
        // over hideDuration.
        if (!dismissed && binding != null) {
            binding?.let { it.flRewardPop.let { rewardPop ->
                dismissed = true
                rewardPop.animate().translationY(-rewardPop.resources.getDimension(DimenRes.dp_40))
                    .setDuration(hideDuration)
                    .setInterpolator(
                        BezierInterpolator.easeOut()
                    )
                    .start()
                rewardPop.animate().alpha(0.0f)
                    .setDuration(hideDuration)
                    .setInterpolator(BezierInterpolator.easeOut())
                    .withEndAction(DispatchRunnable(this, 6)).start()
            } }
        }
    }

    fun rewardHint() {

        hintGain.let { hintGain ->
            if (hintGain > 0) {

                // The wallet is credited first, so the invisible counters show the new totals. For
                // example, 5 hints plus a gain of 3 shows 8.
                UserWallet.addHint(hintGain)
                dismissed = true
                binding!!.let { binding ->
                    binding.tvTopHintsInvisible.text = UserWallet.getHintNum().toString()
                    binding.tvTopGemsInvisible.text = UserWallet.getGemNum().toString()

                    binding.topPart.animate().alpha(1f).setDuration(100).start()

                    activity.solroRaPlugin.topBarViewHolder.tvHintNum
                        .visibility = View.VISIBLE

                    SoundManager.instance.playElementsExplosion()

                    val flyView = PropFlyView(binding.root.context)
                    // The fly view spans the full width and 80% of the root height in integer
                    // math. For example, a 1005 px root gives 804 px.
                    val flyHeight = binding.root.height * 8 / 10
                    val flyLayoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        flyHeight
                    )
                    binding.root.addView(flyView, flyLayoutParams)
                    flyView.targetSize = binding.root.resources.getDimensionPixelSize(DimenRes.dp_26)

                    flyingHintView =
                        RubikTextView(binding.root.context).apply {
                            val loc = IntArray(2)
                            activity.ownBinding.solroRaViewHolder.tvHintNum
                                .let { hintNum ->
                                    hintNum.getLocationInWindow(loc)
                                    val layoutParams =
                                        FrameLayout.LayoutParams(hintNum.width, hintNum.height)
                                    // Window coordinates are used as margins, so the copy lines up
                                    // with the top-bar count only if root starts at the
                                    // window origin.
                                    layoutParams.leftMargin = loc[0]
                                    layoutParams.topMargin = loc[1]
                                    background = hintNum.background
                                    // Shows the count from before the reward: the wallet total
                                    // minus the gain, so a total of 8 after adding 3 displays 5.
                                    text = (UserWallet.getHintNum() - hintGain).toString()
                                    setTextSize(
                                        TypedValue.COMPLEX_UNIT_PX,
                                        activity.resources.getDimension(DimenRes.dp_9)
                                    )
                                    setFontType(1)
                                    setTextColor(hintNum.currentTextColor)
                                    gravity = hintNum.gravity
                                    // The copy takes its background, text colour and gravity from
                                    // the top-bar count but uses a fixed 9 dp text size.
                                    binding.root.addView(this, layoutParams)
                                }
                        }

                    // The fly runnable starts after 100 ms and the count animation after 1100 ms,
                    // starting from hintCountBefore.
                    binding.root.postDelayed(
                        MultiActionRunnable(
                            this,
                            flyView,
                            hintGain,
                            0
                        ),
                        100
                    )
                    binding.root.postDelayed(
                        CountAnimationRunnable(
                            this,
                            hintCountBefore,
                            hintGain,
                            hintGain,
                            flyingHintView!!,
                            flyView
                        ),
                        900L + 100 + 100
                    )

                    // Posted right after scheduling, so subscribers receive it before the delayed
                    // animations run.
                    EventBus.getDefault().post(GetGemEvent())
                }
            }
        }
    }


}
