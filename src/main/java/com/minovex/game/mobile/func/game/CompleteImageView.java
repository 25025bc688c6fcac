/*
 * Shows an image and, after startShimmer, overlays a flash bitmap that grows from the view's
 * centre while fading from full to zero alpha. startShimmer sets up an OVERLAY paint and a 1600 ms
 * linear animator that begins after 400 ms. Each frame rebuilds the matrix and alpha and then
 * invalidates, and onDraw paints the flash only while that animator runs. The flash scale comes
 * from getWidth, so the view needs its final width before startShimmer is called.
 */
package com.minovex.game.mobile.func.game;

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

import app.res.DrawableIds;
import app.game.CompleteAnimListener;

public class CompleteImageView extends AppCompatImageView {
    /**
     * Static, so the flash is decoded once and shared by every instance of this view.
     */
    public static Bitmap flashBitmap;
    public Paint paint = new Paint();
    public float scale;
    public final Matrix matrix = new Matrix();
    @Nullable
    public ValueAnimator animator;
    public boolean shimmering;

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
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // ValueAnimator.isRunning is false during the start delay, so nothing extra is drawn for
        // the first 400 ms.
        if (!shimmering || animator == null || !animator.isRunning()) {
            return;
        }
        canvas.drawBitmap(flashBitmap, matrix, paint);
    }

    public void startShimmer() {
        // A restart cancels the old animator first, so two animators never drive the same matrix
        // and paint.
        if (animator != null) {
            animator.cancel();
        }
        if (flashBitmap == null) {
            flashBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.play_complete_flash);
        }
        paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
        shimmering = true;
        // Example: a 500 px wide view and a 250 px flash give scale 2; an unmeasured view of width
        // 0 gives 0, and the flash draws at zero size.
        scale = 1f * getWidth() / flashBitmap.getWidth();
        animator = ValueAnimator.ofFloat(255, 0);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1600);
        animator.setStartDelay(400);
        animator.addUpdateListener(updateListener);
        animator.addListener(new CompleteAnimListener(this));
        animator.start();
    }

    public final ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float f = animation.getAnimatedFraction();
            // Halfway through, with scale 2, s is 5 and alpha is 127, so a 250 px flash is drawn
            // 1250 px wide with transX = 250 - 625 = -375.
            float s = scale * 5f * f;
            float alpha = (float) animation.getAnimatedValue();
            paint.setAlpha((int) alpha);
            float transX = getWidth() / 2f - flashBitmap.getWidth() * s / 2;
            float transY = getHeight() / 2f - flashBitmap.getHeight() * s / 2;
            matrix.reset();
            matrix.setScale(s, s);
            matrix.postTranslate(transX, transY);
            invalidate();
        }
    };
}
