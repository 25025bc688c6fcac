/*
 * A card that sets its height from half its width and shrinks to 0.98 while pressed. onTouchEvent
 * animates the card down on ACTION_DOWN and back on ACTION_UP or ACTION_CANCEL. performClick
 * cancels the running animation and posts an instant reset to full size. The next press removes
 * that reset if it is still queued, so it cannot undo the pressed state.
 */
package com.minovex.game.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewPropertyAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.DimenRes;
import com.minovex.game.mobile.MyApplication;

public class CollectionOutLayout extends SquareCardView {

    private boolean scaleAvailable = true;
    /**
     * A 400px card is drawn at 392px while pressed.
     */
    private float scale = 0.98f;

    /**
     * The last press animator; performClick cancels it before the reset.
     */
    ViewPropertyAnimator anim;
    /**
     * One stored instance, so post and removeCallbacks refer to the same runnable.
     */
    private final Runnable resetScaleRunnable = () -> resetScale();

    public CollectionOutLayout(@NonNull Context context) {
        super(context);
    }

    public CollectionOutLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CollectionOutLayout(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the given card to full size instantly.
     */
    public static void resetScale(CollectionOutLayout view) {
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
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // height = W / 2 - dp_8, with integer halving first: W=1000 and dp_8 as 24px give 476, and
        // W=1001 gives the same. The offset is read through the application context, not the
        // view's own.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        width = width / 2 - MyApplication.getContext().getResources().getDimensionPixelOffset(DimenRes.dp_8);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width,
                MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // No alpha check, so every DOWN and UP or CANCEL animates.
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
        // The animation stops before the listener runs; the posted reset then sets the scale to 1.
        if (anim != null) {
            anim.cancel();
        }

        boolean result = super.performClick();
        // Deferred to a later loop pass; scale(true) removes it if a new press comes first.
        post(resetScaleRunnable);
        return result;
    }


}
