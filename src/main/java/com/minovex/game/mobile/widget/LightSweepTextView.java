/*
 * Draws a band of a caller-supplied shader moving across the text and repeats it without end. A
 * hardware layer and an SRC_IN paint keep the band on pixels the text already drew. An
 * ObjectAnimator drives canvasTranslate, and onDraw paints the band at that offset. Every layout
 * pass and every setter call restarts the animation, so it picks up the current width and
 * settings.
 */
package com.minovex.game.mobile.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Property;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.minovex.game.mobile.widget.bottomtab.RubikTextView;

public class LightSweepTextView extends RubikTextView {

    private ObjectAnimator animator;
    private Interpolator interpolator = new LinearInterpolator();
    private long duration = 2000;
    private long startDelay = 2500;
    /**
     * Horizontal offset of the band; starting at Integer.MIN_VALUE keeps the band far off-canvas
     * until the animator first sets it.
     */
    private int canvasTranslate = Integer.MIN_VALUE;
    private Rect rect;
    private int shaderWidth;
    private Paint paint;

    public LightSweepTextView(Context context) {
        super(context);
        initialize();
    }

    public LightSweepTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initialize();
    }

    public LightSweepTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
        // SRC_IN composites against this view's own layer, which holds only the drawn text, so the
        // band appears only where glyphs are opaque.
        setLayerType(LAYER_TYPE_HARDWARE, null);
        rect = new Rect();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    private void launchAnimator() {
        // Listeners are removed before cancel because cancel reports onAnimationEnd, which would
        // otherwise post a second relaunch and leave two loops running.
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }

        Property<LightSweepTextView, Integer> PROPERTY_CANVAS_TRANSLATE =
                new Property<LightSweepTextView, Integer>(Integer.class, "canvasTranslate") {
                    @Override
                    public Integer get(LightSweepTextView object) {
                        return object.canvasTranslate;
                    }

                    @Override
                    public void set(LightSweepTextView object, Integer value) {
                        // Skips a redundant invalidate when the offset has not changed.
                        if (value == object.canvasTranslate) {
                            return;
                        }
                        object.canvasTranslate = value;
                        object.invalidate();
                    }
                };

        AnimatorListenerAdapter adapter = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Posting starts the next run outside the ending animator's callback; this
                // relaunch is what makes the sweep loop.
                post(() -> launchAnimator());
            }
        };

        // Sweeps from -shaderWidth, with the band just off the left edge, to getWidth, with the
        // band just past the right edge. For example, width 300 and shaderWidth 60 run from -60 to
        // 300 over duration after startDelay, which default to 2000 ms and 2500 ms.
        animator = ObjectAnimator.ofInt(this, PROPERTY_CANVAS_TRANSLATE, -shaderWidth, getWidth());

        animator.setInterpolator(interpolator);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        animator.addListener(adapter);
        animator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int restoreCount = canvas.save();
        try {
            canvas.translate(canvasTranslate, 0);
            // The band is shaderWidth wide and spans the full canvas height at the translated
            // position.
            rect.set(0, 0, shaderWidth, canvas.getHeight());
            canvas.drawRect(rect, paint);
        } finally {
            canvas.restoreToCount(restoreCount);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Restarting on every layout resets the range to the current width and also restarts the
        // start delay.
        launchAnimator();
    }

    public void setDuration(long duration) {
        this.duration = duration;

        launchAnimator();
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;

        launchAnimator();
    }

    public void setShader(Shader shader, int width) {
        paint.setShader(shader);
        // The width sets both the rectangle width in onDraw and the starting offset of the sweep.
        shaderWidth = width;

        launchAnimator();
    }

    public void setStartDelay(long startDelay) {
        this.startDelay = startDelay;

        launchAnimator();
    }
}
