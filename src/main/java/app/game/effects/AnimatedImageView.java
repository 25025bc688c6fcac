/*
 * An AppCompatImageView with a public animating flag; the three constructors only pass through to
 * the parent.
 */
package app.game.effects;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class AnimatedImageView extends AppCompatImageView {

    /**
     * Cleared by StarShineStepRunnable when a shine chain hides the view, except at step 3.
     */
    public boolean animating = false;

    public AnimatedImageView(Context context) {
        super(context);
    }

    public AnimatedImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
