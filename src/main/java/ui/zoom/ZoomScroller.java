/*
 * Drives a time-based zoom animation. startScale records the start and target scale, a pivot point
 * and an interpolator, and derives a duration. computeScrollOffset is then polled each frame to
 * move currentScale toward the target until that duration has passed. Callers read getCurScale,
 * getStartX and getStartY while it returns true.
 */
package ui.zoom;

import app.coroutine.ComposeUtils;

import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public class ZoomScroller {
    public float currentScale;
    public Interpolator interpolator;
    public int duration;
    public long startTime;
    /**
     * Starts true, so computeScrollOffset does nothing before the first startScale.
     */
    public boolean finished = true;
    public int startX;
    public int startY;
    public float targetScale;

    public float getCurScale() {
        return this.currentScale;
    }

    public int getStartX() {
        return this.startX;
    }

    public int getStartY() {
        return this.startY;
    }

    public void startScale(float fromScale, float toScale, int startX, int startY, Interpolator interpolator, long baseDuration) {
        this.startTime = AnimationUtils.currentAnimationTimeMillis();
        this.interpolator = interpolator;
        this.currentScale = fromScale;
        this.targetScale = toScale;
        this.startX = startX;
        this.startY = startY;
        // The ratio is at least 1 whichever way the zoom goes; for example, going from 2 to 1
        // gives 2.
        float ratio = toScale > fromScale ? toScale / fromScale : fromScale / toScale;
        // Larger zoom ratios animate longer, capped at a ratio of 4.
        this.duration = (int) (Math.sqrt(Math.min(4.0f, ratio) * 3600.0f) + baseDuration);
        this.finished = false;
    }

    public boolean computeScrollOffset() {
        if (this.finished) {
            return false;
        }
        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis() - this.startTime;
        int duration = this.duration;
        if (currentAnimationTimeMillis >= ((long) duration)) {
            // The last step snaps exactly to the target and still returns true, so the caller
            // draws the final frame. The next call returns false.
            this.currentScale = this.targetScale;
            this.finished = true;
            return true;
        }
        // currentScale is both an input and the output here, so each step builds on the previous
        // frame's value.
        this.currentScale = ComposeUtils.scaleAndOffset(this.targetScale, this.currentScale, this.interpolator.getInterpolation(((float) currentAnimationTimeMillis) / ((float) duration)), this.currentScale);
        return true;
    }
}
