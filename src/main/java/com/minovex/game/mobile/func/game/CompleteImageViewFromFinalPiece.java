/*
 * Shows an image and, on startShimmer, overlays a flash bitmap that grows around a point shifted
 * by setDetXY while fading from full to zero alpha. startShimmer starts a 1600 ms linear animator
 * with no delay. Each frame recomputes alpha and a scale-then-translate matrix and invalidates,
 * and onDraw paints the flash only while that animator runs. The flash size follows getWidth, so
 * the view must be laid out before the call.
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

import app.core.ClickCallback;
import app.res.DrawableIds;
import app.game.CompleteFromPieceAnimListener;

public class CompleteImageViewFromFinalPiece extends AppCompatImageView {

    public ClickCallback callback;

    public static Bitmap flashBitmap;
    public Paint paint = new Paint();
    public float scale;
    public final Matrix matrix = new Matrix();
    @Nullable
    public ValueAnimator animator;
    /**
     * Pixels subtracted from the centred position; positive values move the flash's centre left
     * and up.
     */
    public float offsetX = 0, offsetY = 0;
    public boolean shimmering;

    public void setDetXY(float x, float y) {
        this.offsetX = x;
        this.offsetY = y;
    }

    public CompleteImageViewFromFinalPiece(Context context) {
        super(context);
    }

    public void setCallback(ClickCallback callback) {
        this.callback = callback;
    }

    public CompleteImageViewFromFinalPiece(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CompleteImageViewFromFinalPiece(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!shimmering || animator == null || !animator.isRunning()) {
            return;
        }
        canvas.drawBitmap(flashBitmap, matrix, paint);
    }

    public void startShimmer() {
        // The flash bitmap is decoded on first use and kept for every later shimmer on any
        // instance.
        if (flashBitmap == null) {
            flashBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.play_complete_flash);
        }
        // Each start gets a fresh paint with OVERLAY blending, so an alpha left at 0 by a finished
        // run does not carry over.
        paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
        shimmering = true;
        scale = 1f * getWidth() / flashBitmap.getWidth();
        animator = ValueAnimator.ofFloat(255, 0);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1600);
        animator.setStartDelay(0);
        animator.addUpdateListener(updateListener);
        animator.addListener(new CompleteFromPieceAnimListener(this));
        animator.start();

    }

    public final ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {

            float f = animation.getAnimatedFraction();
            float s = scale * 5f * f;
            // The animated value runs linearly from 255 to 0, so at fraction 0.25 alpha is 191 and
            // s is 1.25 times scale.
            float alpha = (float) animation.getAnimatedValue();
            paint.setAlpha((int) alpha);

            // Example: a 400 px view, a 200 px flash, scale 2 and fraction 0.5 give s 5; with
            // offsetX 30, transX = 200 - 500 - 30 = -330.
            float transX = getWidth() / 2f - flashBitmap.getWidth() * s / 2 - offsetX;
            float transY = getHeight() / 2f - flashBitmap.getHeight() * s / 2 - offsetY;
            matrix.reset();
            matrix.setScale(s, s);
            matrix.postTranslate(transX, transY);
            invalidate();
        }
    };
}
