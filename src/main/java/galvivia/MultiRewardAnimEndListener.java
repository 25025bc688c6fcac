/*
 * When the multiplier animation ends, this hides it and slides both amount texts up by their
 * heights. MultiRewardTextReset then puts the texts back in place.
 */
package galvivia;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class MultiRewardAnimEndListener extends AnimatorListenerAdapter {
    public final MultiRewardStarter starter;

    public MultiRewardAnimEndListener(MultiRewardStarter starter) {
        this.starter = starter;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        GalviViaDialog dialog = starter.dialog;
        dialog.binding.animationTertiary.setVisibility(View.GONE);
        dialog.binding.textSecondary.animate().translationY(-dialog.binding.textSecondary.getHeight()).setDuration(300).start();
        dialog.binding.textPrimary.animate().translationY(-dialog.binding.textPrimary.getHeight()).setDuration(300).withEndAction(new MultiRewardTextReset(this)).start();
    }
}
