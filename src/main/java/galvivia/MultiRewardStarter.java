/*
 * Shows and plays the multiplier Lottie animation from its asset folder, then attaches the
 * listener that carries on once it ends. The dialog posts this 800 ms after opening in double
 * time.
 */
package galvivia;

import android.view.View;

public final class MultiRewardStarter implements Runnable {
    public final GalviViaDialog dialog;

    public MultiRewardStarter(GalviViaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.binding.animationTertiary.setVisibility(View.VISIBLE);
        dialog.binding.animationTertiary.setAnimation("animi/multi_reward/data.json");
        dialog.binding.animationTertiary.setImageAssetsFolder("animi/multi_reward/images/");
        dialog.binding.animationTertiary.playAnimation();
        dialog.binding.animationTertiary.addAnimatorListener(new MultiRewardAnimEndListener(this));
    }
}
