/*
 * Animator listener that writes a fixed final number into a text view when the animation ends.
 * Because cancel also ends an animator, the text is set to that number even when the animation is
 * cut short.
 */
package app.dailytask;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

public final class CountTextListener extends AnimatorListenerAdapter {
    public final TextView counterView;
    public final int value;

    public CountTextListener(TextView counterView, int value) {
        this.counterView = counterView;
        this.value = value;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        counterView.setText(String.valueOf(value));
    }
}
