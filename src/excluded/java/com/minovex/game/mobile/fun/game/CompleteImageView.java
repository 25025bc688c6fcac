/*
 * Paints a growing, fading flash bitmap over the image when a shimmer is started. startShimmer
 * loads the shared bitmap, sets up an overlay paint and starts an animator that takes 1.6 seconds
 * after a 0.4 second delay. On each frame the update listener turns the animator's value into a
 * paint alpha and a centred scale matrix, then invalidates the view. onDraw paints the bitmap with
 * that matrix and paint only while shimmerRunning is set and the animator reports that it is
 * running.
 */
package com.minovex.game.mobile.fun.game;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import jigsaw.puzzle.game.banana.R;

import shimmer.ShimmerEndListener;

public class CompleteImageView extends AppCompatImageView {
    public float scale;
    public Paint paint = new Paint();
    /**
     * Static, so all instances share one decoded bitmap, and it is decoded only on the first
     * startShimmer call in the process.
     */
    public static Bitmap flashBitmap;
    public final Matrix matrix = new Matrix();
    public final ShimmerUpdateListener updateListener = new ShimmerUpdateListener();
    @Nullable
    public ValueAnimator shimmerAnimator;
    public boolean shimmerRunning;

    public CompleteImageView(Context context) {
        super(context);
    }

    public CompleteImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CompleteImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing to do until we're shimmering
        if (!shimmerRunning)
            return;

        // We need the shimmer animator to be running
        if (shimmerAnimator == null || !shimmerAnimator.isRunning())
            return;

        canvas.drawBitmap(flashBitmap, matrix, paint);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldw, int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);
    }

    /**
     * Update when shimmer animation updates
     */
    private class ShimmerUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public final void onAnimationUpdate(ValueAnimator valueAnimator) {
            // Scale the flash up with progress while its alpha fades
            final float fraction = valueAnimator.getAnimatedFraction();
            // scale fits the bitmap's width to the view's width, and the extra factor of 5 times
            // fraction grows the flash from zero to five times that size. Example: a 500 px view
            // and a 250 px bitmap give scale 2, so at fraction 0.5 scaleTmp is 5 and the flash is
            // drawn 1250 px wide.
            float scaleTmp = scale * 5.0f * fraction;
            // The value runs linearly from 255 to 0, so it can be used directly as the paint alpha
            // and the flash fades out as it grows.
            final float alpha = (float) valueAnimator.getAnimatedValue();
            paint.setAlpha((int) alpha);


            // Centres the scaled bitmap in the view. With a 500 px view and a 1250 px scaled
            // width, dx = 250 - 625 = -375.
            float dx = getWidth() / 2.0f - flashBitmap.getWidth() * (scaleTmp) / 2.0f;
            float dy = getHeight() / 2.0f - flashBitmap.getHeight() * scaleTmp / 2.0f;
            matrix.reset();
            // The translation is applied after the scale, so dx and dy act in view coordinates and
            // are not scaled again.
            matrix.setScale(scaleTmp, scaleTmp);
            matrix.postTranslate(dx, dy);

            invalidate();
        }
    }

    public void startShimmer() {
        // Cancels any earlier run so that two animators do not drive the same matrix and paint at
        // once.
        if (shimmerAnimator != null) {
            shimmerAnimator.cancel();
        }
        if (flashBitmap == null) {
            flashBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.play_complete_flash);
        }
        // The listener reads the paint field on every frame, so it picks up this fresh Paint
        // automatically.
        paint = new Paint();

        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        // OVERLAY blends the flash with the image pixels beneath it instead of painting over them.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));

        shimmerRunning = true;
        // This depends on the view's width at call time. Before layout the width is 0, so scale is
        // 0 and the flash stays zero-sized for the whole run.
        scale = getWidth() * 1.0f / flashBitmap.getWidth();

        shimmerAnimator = ValueAnimator.ofFloat(255, 0);
        shimmerAnimator.setInterpolator(new LinearInterpolator());
        shimmerAnimator.setDuration(1600);
        shimmerAnimator.setStartDelay(400);
        shimmerAnimator.addUpdateListener(updateListener);
        shimmerAnimator.addListener(new ShimmerEndListener(this));
        shimmerAnimator.start();
    }
}
