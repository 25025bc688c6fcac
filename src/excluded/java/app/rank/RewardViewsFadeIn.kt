/*
 * Fades in ripple views of the reward dialog over 1000 ms each on a linear Bezier curve and starts
 * one ripple Lottie, then queues DelayedBindingAction steps through postDelay, tied to the
 * fragment's view lifecycle.
 */
package app.rank

import app.binding.DialogRewardGemsHintsDailyGoalV2Binding
import com.minovex.game.mobile.utils.postDelay
import com.minovex.game.mobile.widget.BezierInterpolator

class RewardViewsFadeIn(
    private val caseId: Int,
    private val binding: DialogRewardGemsHintsDailyGoalV2Binding,
    private val fragment: HintAndGemsRewardDialog2,
) : () -> Unit {
    override fun invoke() {
        // caseId 0 handles the hint and gem ripples; every other value handles the second hint,
        // gem and avatar frame ripples.
        when (caseId) {
            0 -> {
                binding.rippleHint.animate().alpha(1f).setInterpolator(BezierInterpolator.linear()).setDuration(1000).start()
                binding.rippleGem.animate().alpha(1f).setInterpolator(BezierInterpolator.linear()).setDuration(1000).start()
                // The fades start regardless, but playback and delayed steps run only while the
                // fragment has a view, since viewLifecycleOwner throws without one.
                fragment.view?.let {
                    binding.rippleHint.playAnimation()
                    postDelay(fragment.viewLifecycleOwner, 300, DelayedBindingAction(binding, 6))
                }
            }
            else -> {
                binding.rippleHint2.animate().alpha(1f).setInterpolator(BezierInterpolator.linear()).setDuration(1000).start()
                binding.rippleGem2.animate().alpha(1f).setInterpolator(BezierInterpolator.linear()).setDuration(1000).start()
                binding.rippleAvatarFrame.animate().alpha(1f).setInterpolator(BezierInterpolator.linear()).setDuration(1000).start()
                fragment.view?.let {
                    binding.rippleAvatarFrame.playAnimation()
                    postDelay(fragment.viewLifecycleOwner, 300, DelayedBindingAction(binding, 4))
                    postDelay(fragment.viewLifecycleOwner, 600, DelayedBindingAction(binding, 5))
                }
            }
        }
    }
}
