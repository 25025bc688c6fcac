/*
 * A square frame that shrinks to 0.96 while pressed and springs back after a click. onMeasure
 * reuses the width spec for the height. onTouchEvent animates the view down on ACTION_DOWN and
 * back on ACTION_UP or ACTION_CANCEL, with no alpha check. performClick cancels the animation,
 * then posts an instant reset that the next press removes if it is still queued.
 */
package com.minovex.game.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ClickScaleSquereFrameLayout extends FrameLayout {

    private boolean scaleAvailable = true;
    /**
     * A 250px square is drawn at 240px while pressed.
     */
    private float scale = 0.96f;

    /**
     * The last animator started by doScale, which performClick cancels.
     */
    ViewPropertyAnimator anim;
    /**
     * Kept as one object so removeCallbacks in scale() can match the instance that performClick
     * posts.
     */
    private final Runnable resetScaleRunnable = () -> resetScale();

    public ClickScaleSquereFrameLayout(@NonNull Context context) {
        super(context);
    }

    public ClickScaleSquereFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickScaleSquereFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ClickScaleSquereFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Snaps the view to full size without animating.
     */
    public static void resetScale(ClickScaleSquereFrameLayout view) {
        view.resetScale();
    }

    private void doScale(boolean isDown) {
        // By calling animate(), the ViewPropertyAnimator is created the first time and
        // configured with the values specified here. Successive calls to animate() will
        // get the same ViewPropertyAnimator and adjust it according to the newly
        // specified values.
        anim = animate()
                .scaleX(isDown ? scale : 1)
                .scaleY(isDown ? scale : 1)
                .setDuration(50);
        anim.start();
    }

    private void resetScale() {
        setScaleX(1);
        setScaleY(1);
    }

    private void scale(boolean isDown) {
        if (!scaleAvailable) {
            return;
        }
        if (isDown) {
            // Drops a resetScale queued by performClick, so it cannot undo the pressed scale;
            // other views' posts stay.
            removeCallbacks(resetScaleRunnable);

        }
        doScale(isDown);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height receives the same spec as the width, so an exact width of 400 gives a 400x400
        // measure. With a non-exact spec, both sides share the same bound but are still sized by
        // content.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every DOWN shrinks the view and every UP or CANCEL restores it, whatever the alpha.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            scale(true);
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            scale(false);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // The animation is cancelled before super.performClick, so the click listener runs with
        // the view frozen at its current scale.
        if (anim != null) {
            anim.cancel();
        }

        // The reset is posted, not run directly, so it runs on a later loop pass; ACTION_DOWN
        // removes it if it is still pending.
        boolean result = super.performClick();
        // 点击触发后回弹
        post(resetScaleRunnable);
        return result;
    }

}
