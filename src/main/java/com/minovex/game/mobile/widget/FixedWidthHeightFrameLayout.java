/*
 * Lays out a frame whose height is derived from the width the parent offers, and briefly shrinks
 * while touched. Optional XML attributes set the rate, the fixed length and whether scaling runs.
 * onMeasure then forces an exact height. Touch down animates toward the pressed scale, and touch
 * up or cancel animates back to 1. performClick then cancels that animation and posts an immediate
 * reset to full size, which the next press removes from the queue.
 */
package com.minovex.game.mobile.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.minovex.game.mobile.R;

/**
 * The width is taken from the parent,
 * the height is (width + fixed length) divided by a rate.
 * Shrinks slightly while pressed when scaling is available.
 */
public class FixedWidthHeightFrameLayout extends FrameLayout {
    float rate = 2;
    int fixedLength = 0;
    private boolean scaleAvailable = true;
    /**
     * Pressed scale factor; no attribute sets it.
     */
    private float scale = 0.93f;

    public FixedWidthHeightFrameLayout(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public FixedWidthHeightFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FixedWidthHeightFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(@NonNull Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FixedWidthHeightFrameLayout);
            // The defaults match the field initialisers.
            rate = typedArray.getFloat(R.styleable.FixedWidthHeightFrameLayout_rate, 2);
            // The dimension is converted to whole pixels, so fixedLength is in px.
            fixedLength = typedArray.getDimensionPixelOffset(R.styleable.FixedWidthHeightFrameLayout_fixedLength, 0);
            scaleAvailable = typedArray.getBoolean(R.styleable.FixedWidthHeightFrameLayout_scaleAvailable, true);
            typedArray.recycle();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is ignored. For example, width 300, fixedLength 20 and rate 2
        // give (300 + 20) / 2 = 160 px, and the int cast drops any fraction.
        int realHeight = (int) ((MeasureSpec.getSize(widthMeasureSpec) + fixedLength) / rate);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(realHeight, MeasureSpec.EXACTLY));
    }

    /**
     * Last animator started by doScale, kept so performClick can cancel it; null until the first
     * scaled touch.
     */
    ViewPropertyAnimator anim;
    /**
     * One shared instance, so removeCallbacks matches the same Runnable that post queued.
     */
    private final Runnable resetScaleRunnable = this::resetScale;

    private void doScale(boolean isTouchMode) {
        // Runs over 50 ms from the current scale toward the pressed scale or back to 1.
        anim = this
                .animate()
                .scaleX(isTouchMode ? scale : 1.0f)
                .scaleY(isTouchMode ? scale : 1.0f)
                .setDuration(50);
        anim.start();
    }

    /**
     * Jumps straight to full size with no animation.
     */
    private void resetScale() {
        setScaleX(1.0f);
        setScaleY(1.0f);
    }

    private void scale(boolean isTouchMode) {
        if (!scaleAvailable) {
            return;
        }

        if (isTouchMode) {
            // Drops a queued resetScale, so it cannot undo the pressed scale; other views' posts
            // stay.
            removeCallbacks(resetScaleRunnable);
        }

        doScale(isTouchMode);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            scale(true);
        } else if (event.getAction() == MotionEvent.ACTION_UP ||
                event.getAction() == MotionEvent.ACTION_CANCEL) {
            scale(false);
        }
        // Scaling never consumes the event; the base class still handles pressed state and click
        // detection.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // Stays null if scaling is off or no touch has happened yet, for example when the click is
        // triggered from code.
        if (anim != null) {
            anim.cancel();
        }
        boolean hasClick = super.performClick();
        // Posted rather than run inline, so the reset happens after the click handler returns.
        post(resetScaleRunnable);
        return hasClick;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }
}
