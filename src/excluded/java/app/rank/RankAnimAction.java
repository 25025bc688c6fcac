/*
 * Runs one step of a reward animation on the views of a daily-goal reward dialog binding, with the
 * step fixed at construction. Each invoke does one of three things: it starts a shimmer pair for
 * 1000 ms, fades a shimmer pair to full alpha over 400 ms with a linear interpolator, or plays one
 * ripple animation. It then returns Unit so the object fits Kotlin's Function0.
 */
package app.rank;

import com.minovex.game.mobile.widget.BezierInterpolator;

import app.binding.DialogRewardGemsHintsDailyGoalV2Binding;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RankAnimAction implements Function0 {


    /**
     * Selects the action in invoke. Steps 0 and 3 start the first and second shimmer pairs, step 2
     * fades in the second pair, and steps 1 and 4 to 8 each play a different ripple. Any other
     * value fades in the first pair.
     */
    public final int step;

    public final DialogRewardGemsHintsDailyGoalV2Binding binding;

    public RankAnimAction(DialogRewardGemsHintsDailyGoalV2Binding binding, int step) {
        this.step = step;
        this.binding = binding;
    }

    @Override
    public final Object invoke() {

        switch (this.step) {
            case 0: {
                binding.shimmerFirstFront.startShimmer(1000L);
                binding.shimmerFirstBack.startShimmer(1000L);
                return Unit.INSTANCE;
            }
            case 1: {
                binding.lavRipple.playAnimation();
                return Unit.INSTANCE;
            }
            case 2: {
                binding.shimmerSecondFront.animate().alpha(1.0f).setInterpolator(BezierInterpolator.linear()).setDuration(400L).start();
                binding.shimmerSecondBack.animate().alpha(1.0f).setInterpolator(BezierInterpolator.linear()).setDuration(400L).start();
                return Unit.INSTANCE;
            }
            case 3: {
                binding.shimmerSecondFront.startShimmer(1000L);
                binding.shimmerSecondBack.startShimmer(1000L);
                return Unit.INSTANCE;
            }
            case 4: {
                binding.lavRippleFirst.playAnimation();
                return Unit.INSTANCE;
            }
            case 5: {
                binding.lavRippleSecond.playAnimation();
                return Unit.INSTANCE;
            }
            case 6: {
                binding.lavRippleThird.playAnimation();
                return Unit.INSTANCE;
            }
            case 7: {
                binding.lavRippleFourth.playAnimation();
                return Unit.INSTANCE;
            }
            case 8: {
                binding.lavRippleFifth.playAnimation();
                return Unit.INSTANCE;
            }
            // Any step outside 0..8, negatives included, lands here and fades in the first shimmer
            // pair, the counterpart of step 2.
            default:

                binding.shimmerFirstFront.animate().alpha(1.0f).setInterpolator(BezierInterpolator.linear()).setDuration(400L).start();
                binding.shimmerFirstBack.animate().alpha(1.0f).setInterpolator(BezierInterpolator.linear()).setDuration(400L).start();
                return Unit.INSTANCE;
        }
    }
}
