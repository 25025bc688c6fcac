/*
 * Writes a fixed integer into a TextView when an animation ends, so the label finishes on the
 * exact value whatever the animated frames showed.
 */
package app.dailytask;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

public final class TextSetterListener extends AnimatorListenerAdapter
{
    public final TextView label;
    public final int value;

    public TextSetterListener(TextView label, int value)
    {
        this.label = label;
        this.value = value;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        label.setText(String.valueOf(value));
    }
}
