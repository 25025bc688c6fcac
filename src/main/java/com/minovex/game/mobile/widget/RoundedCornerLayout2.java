/*
 * Draws its children with rounded corners. Each draw renders the content into an offscreen ARGB
 * bitmap. It then builds an alpha mask that is opaque only outside a rounded rectangle and uses it
 * to erase the corners. The result is copied onto the real canvas. The corner radius comes from
 * the first corner attribute, with a default of 7 dp.
 */
package com.minovex.game.mobile.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.FrameLayout;

import app.res.StyleableRes;

public class RoundedCornerLayout2 extends FrameLayout {

    /**
     * In dp; init converts it to pixels using the display metrics.
     */
    private static final float CORNER_RADIUS = 7f;

    /**
     * Rebuilt on every draw, so this holds only the latest mask.
     */
    private Bitmap maskBitmap;
    private Paint paint, maskPaint;
    private float cornerRadius;

    public RoundedCornerLayout2(Context context) {
        super(context);
        init(context, null, 0);
    }

    public RoundedCornerLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public RoundedCornerLayout2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Fills an ALPHA_8 bitmap and then clears the rounded rectangle, leaving alpha only in the
     * four corner areas outside the arcs.
     */
    private Bitmap createMask(int width, int height) {
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(mask);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xffffffff); // White Color
        canvas.drawRect(0, 0, width, height, paint);

        // CLEAR sets alpha to zero inside the shape, whatever the paint color.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawRoundRect(new RectF(0, 0, width, height), cornerRadius, cornerRadius, paint);
        return mask;
    }

    /**
     * super.draw is called from drawRound on the offscreen canvas, not on the canvas passed in
     * here.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void draw(Canvas canvas) {
        try {
            drawRound(canvas);
        } catch (OutOfMemoryError e) {
            // After an OutOfMemoryError, drawing is tried once more; a second error reaches the
            // caller.
            drawRound(canvas);
        }
    }

    private void drawRound(Canvas canvas) {
        // A new bitmap is made each frame at 4 bytes per pixel; for example, 500×300 px takes
        // 600,000 bytes.
        Bitmap mBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(mBitmap);
        super.draw(mCanvas);

        maskBitmap = createMask(getWidth(), getHeight());
        // With maskPaint's CLEAR mode, the destination is erased wherever the mask has alpha, so
        // the corners become transparent.
        mCanvas.drawBitmap(maskBitmap, 0f, 0f, maskPaint);

        // paint has no xfermode, so the rounded result blends normally over what lies behind it.
        canvas.drawBitmap(mBitmap, 0, 0, paint);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Index 0 is the first attribute in StyleableRes.corner; an absent attribute yields 0.
        TypedArray arr = context.obtainStyledAttributes(attrs, StyleableRes.corner);
        float cornerRadius = arr.getDimension(0, 0);
        arr.recycle();
        // A radius of 0.01 px or less, including an unset one, falls back to 7 dp, which is 21 px
        // at density 3.
        if (cornerRadius > 0.01) {
            this.cornerRadius = cornerRadius;
        } else {
            this.cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CORNER_RADIUS, metrics);
        }

        // Paints
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Clearing the will-not-draw flag makes the framework call draw() on this layout, so the
        // masking runs.
        setWillNotDraw(false);
    }
}
