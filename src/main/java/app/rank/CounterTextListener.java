/*
 * Sets a TextView to a fixed final number when an animation ends, so the text finishes on the
 * exact target whatever the last animated frame showed.
 */
package app.rank;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

public final class CounterTextListener extends AnimatorListenerAdapter {
    public final TextView textView;
    public final int value;

    /**
     * @param textView 文本
     * @param value 最终数量
     */
    public CounterTextListener(TextView textView, int value) {
        this.textView = textView;
        this.value = value;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.textView.setText(String.valueOf(value));
    }
}
