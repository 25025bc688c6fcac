/*
 * Animator listener that clears the shimmering flag of the held image view when the animation
 * ends; the other callbacks stay the adapter's empty defaults.
 */
package app.game;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.minovex.game.mobile.func.game.CompleteImageView;

public final class CompleteAnimListener extends AnimatorListenerAdapter {
    public final CompleteImageView view;

    public CompleteAnimListener(CompleteImageView view) {
        super();
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.view.shimmering = false;
    }
}
