/*
 * A banner card container that sets its own height from the width it is given and shrinks slightly
 * while pressed. onMeasure picks one of three size rules: staggered mode wins over outAdapt, and
 * the default rule applies when neither is set. On a press, onTouchEvent animates the view down to
 * `scale` and animates it back on release or cancel. performClick then cancels that animation and
 * posts an instant reset to full size, which the next press removes if it is still queued. When
 * `touchable` is false, no touch reaches the view or its children.
 */
package com.minovex.game.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.DimenRes;
import com.minovex.game.mobile.utils.ScreenUtils;

public class BannerFrameLayout extends FrameLayout {

    /**
     * When false, scale() returns early, so presses never animate; performClick still posts the
     * reset to 1.
     */
    private boolean scaleAvailable = true;
    /**
     * Factor applied to both axes while pressed: a 300px wide card shrinks to 294px.
     */
    private float scale = 0.98f;
    private boolean touchable = true;
    private boolean outAdapt = false;
    private boolean stageedMode = false;

    public void setScaleAvailable(boolean scaleAvailable) {
        this.scaleAvailable = scaleAvailable;
    }

    /**
     * The last animator started by doScale, kept so performClick can stop it before snapping back
     * to 1.
     */
    ViewPropertyAnimator anim;
    /**
     * A single stored instance, so removeCallbacks in scale() matches the exact object that
     * performClick posts.
     */
    private final Runnable resetScaleRunnable = () -> resetScale();

    public BannerFrameLayout(@NonNull Context context) {
        super(context);
    }

    public BannerFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Snaps the given view to full size at once, with no animation.
     */
    public static void resetScale(BannerFrameLayout view) {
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
        // Returns before dispatching, so children get nothing and the event counts as not
        // consumed.
        if (!touchable) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Staggered: height = (W - dp_12) / 2 + dp_41, and the width spec passes through
        // unchanged. With W=1000, dp_12 as 36px and dp_41 as 123px, this gives 482 + 123 = 605.
        if (stageedMode) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            width = width - getResources().getDimensionPixelOffset(DimenRes.dp_12);
            width = (int) ((width / 2f) + getResources().getDimensionPixelOffset(DimenRes.dp_41));

            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width,
                    MeasureSpec.EXACTLY));
        } else if (outAdapt) {
            // Ignores both incoming specs: width is two thirds of the screen width less twice
            // dp_10, and height is half of that. With a 1080px screen and dp_10 as 30px, width =
            // 1020*2/3 = 680 and height = 340.
            float maxWidth = ScreenUtils.getScreenWidth(getContext()) - getContext().getResources().getDimension(DimenRes.dp_10) * 2;
            int width = (int) (maxWidth * 2 / 3.0f);
            int height = width / 2;
            super.onMeasure(MeasureSpec.makeMeasureSpec(width,
                    MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height,
                    MeasureSpec.EXACTLY));
        } else {
            // Default: height = (W - dp_12) / 2 + dp_12; for W=1000 and dp_12 as 36px, 482 + 36 =
            // 518.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            width = width - getResources().getDimensionPixelOffset(DimenRes.dp_12);
            width = (int) ((width / 2f) + getResources().getDimensionPixelOffset(DimenRes.dp_12));
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width,
                    MeasureSpec.EXACTLY));
        }


    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Scaling only happens when alpha is exactly 1 or 0, so a partly transparent view gets no
        // press effect. The event reaches super in every case.
        if (getAlpha() == 1 || getAlpha() == 0) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                scale(true);
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                scale(false);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Only stores the flag; it takes effect at the next measure pass, since no relayout is
     * requested here.
     */
    public void setStaggedMode(boolean stageedMode) {
        this.stageedMode = stageedMode;
    }

    @Override
    public boolean performClick() {
        // super runs first, so the click listener fires before the scale is reset.
        boolean result = super.performClick();
        if (getAlpha() == 1 || getAlpha() == 0) {
            // 点击触发后回弹
            if (anim != null) {
                // Stops the 50 ms animation wherever it is; the posted runnable then sets both
                // axes to 1.
                anim.cancel();
            }
            // Posting defers the reset to a later message loop pass, and scale(true) on the next
            // ACTION_DOWN drops it if it has not run yet.
            post(resetScaleRunnable);
        }

        return result;
    }

    public void setOutAdapt(boolean outAdapt) {
        // Only stores the flag; no relayout is requested, so the new size appears at the next
        // measure pass.
        if (this.outAdapt != outAdapt) {
            this.outAdapt = outAdapt;
        }
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }
}
