package galvivia;

import android.view.View;

/**
 * Plays the one-shot multi-reward Lottie over the counts, then hands off to
 * MultiRewardAnimEndListener.
 */
public final class MultiRewardStarter implements Runnable {
    public final GalviViaDialog dialog;

    public MultiRewardStarter(GalviViaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        GalviViaDialog this$0 = this.dialog;
        this$0.binding.animationTertiary.setVisibility(View.VISIBLE);
        this$0.binding.animationTertiary.setAnimation("animi/multi_reward/data.json");
        this$0.binding.animationTertiary.setImageAssetsFolder("animi/multi_reward/images/");
        this$0.binding.animationTertiary.playAnimation();
        // Added after playAnimation(), which still fires because the end event comes later.
        this$0.binding.animationTertiary.addAnimatorListener(new MultiRewardAnimEndListener(this));
    }
}
