/*
 * Runs one step of the rank guide animation on a RankFragment, chosen by kind. Kind 0 starts the
 * looping head particles and loads the hint and gem compositions, plus the avatar frame when
 * hasAvatarFrame is set. It also readies hidden looping ripples and posts timed follow-up steps
 * with ViewUtils.postDelay on the fragment's view lifecycle owner. Kinds 1 and 2 hide the hint or
 * gem container, and any other kind dismisses the fragment.
 */
package app.rank

import android.view.View
import com.airbnb.lottie.LottieDrawable
import com.minovex.game.mobile.utils.ViewUtils
import com.minovex.game.mobile.widget.BezierInterpolator

class RankGuideAnimTask(
    private val fragment: RankFragment,
    private val kind: Int,
) : Runnable {
    override fun run() {
		when (kind) {
            0 -> {
				// Without a view, nothing is scheduled. If only binding is null, the safe calls
				// skip the head step and the branch below returns.
				if (fragment.view == null) return
                val now = fragment.binding
				now?.lottieHead?.run {
					setAnimation("animi/lottie_double_loop_particle_gem/data.json")
					setImageAssetsFolder("animi/lottie_double_loop_particle_gem/images")
					repeatCount = LottieDrawable.INFINITE
					playAnimation()
					animate().alpha(1f).setInterpolator(BezierInterpolator.linear())
                        .setDuration(1200L).start()
				}
				if (!fragment.hasAvatarFrame) {
					val now1 = fragment.binding ?: return
					val hintLottie = now1.hintIv
					val hintRipple = now1.rippleHint
					val gemRipple = now1.rippleGem
					// Each composition gets its own RewardLottieImageBinder code: 0 and 1 here,
					// and 2, 3 and 4 in the avatar-frame branch.
					fragment.loadLottieComposition(
						hintLottie, "hint", RewardLottieImageBinder(0, now1, fragment)
					)
					val hintLottie1 = now1.gemIv
					fragment.loadLottieComposition(
						hintLottie1, "gem", RewardLottieImageBinder(1, now1, fragment)
					)
					hintLottie.playAnimation()
					ViewUtils.postDelay(
                        fragment.viewLifecycleOwner,
						300L,
						RankAnimAction(now1, 1)
					)
					hintRipple.setAnimation("animi/lottie_loop_spread_ripple/data.json")
					hintRipple.setImageAssetsFolder("animi/lottie_loop_spread_ripple/images")
					hintRipple.repeatCount = LottieDrawable.INFINITE
					gemRipple.setAnimation("animi/lottie_loop_spread_ripple/data.json")
					gemRipple.setImageAssetsFolder("animi/lottie_loop_spread_ripple/images")
					gemRipple.repeatCount = LottieDrawable.INFINITE
					// The ripples are set to loop but start at alpha 0, so they stay hidden unless
					// a later step raises it.
					hintRipple.setAlpha(0f)
					gemRipple.setAlpha(0f)
					// All delays count from this run, not from each other. The steps therefore
					// fire at 300 ms (action 1), 1800 ms (action 2), 2200 ms (fade-in 0) and 2300
					// ms (action 3), which is not the order they are posted in.
					ViewUtils.postDelay(
						fragment.viewLifecycleOwner,
						2200L,
						RewardViewsFadeIn(0, now1, fragment)
					)
					ViewUtils.postDelay(
						fragment.viewLifecycleOwner,
						1800L,
						RankAnimAction(
							now1,
							2
						)
					)
					ViewUtils.postDelay(
						fragment.viewLifecycleOwner,
						2300L,
						RankAnimAction(
							now1,
							3
						)
					)
				} else {
					if (fragment.view == null) return
					val now2 = fragment.binding ?: return
					val avatarFrameLottie = now2.lottieAvatarFrame
					val avatarFrameRipple = now2.rippleAvatarFrame
					val hintRipple1 = now2.rippleHint2
					val gemRipple1 = now2.rippleGem2
					val hintLottie2 = now2.lottieHint
					fragment.loadLottieComposition(
						hintLottie2, "hint", RewardLottieImageBinder(2, now2, fragment)
					)
					val gemLottie = now2.lottieGem
					fragment.loadLottieComposition(
						gemLottie, "gem", RewardLottieImageBinder(3, now2, fragment)
					)
					avatarFrameLottie.run {
						fragment.loadLottieComposition(
							this, "avatarFrame", RewardLottieImageBinder(4, now2, fragment)
						)
						playAnimation()
					}
					// The avatar-frame layout uses its own codes: action 7 at 300 ms, 8 at 600 ms,
					// 9 at 1800 ms, fade-in 1 at 2200 ms and action 0 at 2300 ms.
					ViewUtils.postDelay(
						fragment.viewLifecycleOwner,
						300L,
						RankAnimAction(now2, 7)
					)
					ViewUtils.postDelay(
						fragment.viewLifecycleOwner,
						600L,
						RankAnimAction(now2, 8)
					)
					hintRipple1.setAnimation("animi/lottie_loop_spread_ripple/data.json")
					hintRipple1.setImageAssetsFolder("animi/lottie_loop_spread_ripple/images")
					hintRipple1.repeatCount = LottieDrawable.INFINITE
					gemRipple1.setAnimation("animi/lottie_loop_spread_ripple/data.json")
					gemRipple1.setImageAssetsFolder("animi/lottie_loop_spread_ripple/images")
					gemRipple1.repeatCount = LottieDrawable.INFINITE
					avatarFrameRipple.setAnimation("animi/lottie_loop_spread_ripple/data.json")
					avatarFrameRipple.setImageAssetsFolder("animi/lottie_loop_spread_ripple/images")
					avatarFrameRipple.repeatCount = LottieDrawable.INFINITE
					hintRipple1.setAlpha(0f)
					gemRipple1.setAlpha(0f)
					avatarFrameRipple.setAlpha(0f)
					ViewUtils.postDelay(
						fragment.viewLifecycleOwner,
						2200L,
						RewardViewsFadeIn(1, now2, fragment)
					)
					ViewUtils.postDelay(
						fragment.viewLifecycleOwner,
						1800L,
						RankAnimAction(
							now2,
							9
						)
					)
					ViewUtils.postDelay(
						fragment.viewLifecycleOwner,
						2300L,
						RankAnimAction(
							now2,
							0
						)
					)
				}
            }

            1 -> {
                val binding = fragment.binding ?: return
                // clHints is nullable in the binding, and a null container is left alone.
                binding.clHints?.visibility = View.GONE
            }

            2 -> {
                val binding2 = fragment.binding ?: return
                binding2.clGems?.visibility = View.GONE
            }

            else -> {
                // Any kind other than 0, 1 and 2 dismisses the fragment without reading binding.
                fragment.dismiss()
            }
        }
	}
}
