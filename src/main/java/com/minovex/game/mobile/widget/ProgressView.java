/*
 * Text view that paints a circular progress indicator over its text: a translucent full ring as
 * the track and an opaque arc growing clockwise from the top in proportion to progress, read as a
 * percentage. Nothing is painted when progress is exactly 0 or 100. The stroke width is recomputed
 * from the view width on each draw.
 */
package com.minovex.game.mobile.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ProgressView extends AppCompatTextView {
    private int progress = 0;
    private Paint mCirclePaint;
    private Paint mCircleBackgroundPaint;
    private int mLineWidth = 8;
    private float rate = 0.85f;


    public ProgressView(Context context) {
        super(context);
        initWidget();
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWidget();
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget();
    }

    private void initWidget() {
        mCircleBackgroundPaint = new Paint();
        mCircleBackgroundPaint.setColor(Color.parseColor("#5AFFFFFF"));
        mCircleBackgroundPaint.setStrokeWidth(mLineWidth);
        mCircleBackgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        mCircleBackgroundPaint.setStyle(Paint.Style.STROKE);
        mCircleBackgroundPaint.setAntiAlias(true);

        mCirclePaint = new Paint();
        mCirclePaint.setColor(Color.parseColor("#FFFFFF"));
        mCirclePaint.setStrokeWidth(mLineWidth);
        mCirclePaint.setStrokeCap(Paint.Cap.ROUND);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress == 0 || progress == 100) {
            return;
        }
        // The stroke is a twentieth of the width, replacing the initial 8: a 200 px wide view
        // draws a 10 px ring.
        mLineWidth = (int) (getWidth() / 20.0);
        mCircleBackgroundPaint.setStrokeWidth(mLineWidth);
        mCirclePaint.setStrokeWidth(mLineWidth);
        // The radius keeps the stroke inside the view and then shrinks by rate: for 200×200 with a
        // 10 px stroke, (100 − 5) × 0.85 = 80.75.
        canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, (Math.min(getWidth(), getHeight()) / 2.0f - mLineWidth / 2f) * rate, mCircleBackgroundPaint);
        RectF rectF = new RectF();
        // Same geometry as the circle: for 200×200 the box runs from 19.25 to 180.75, a radius of
        // 80.75, so the arc lies exactly on the track.
        rectF.set(mLineWidth / 2f * rate + getWidth() * (1 - rate) / 2f, mLineWidth / 2f * rate + getHeight() * (1 - rate) / 2f, getWidth() * (1 + rate) / 2f - mLineWidth / 2f * rate, getHeight() * (1 + rate) / 2f - mLineWidth / 2f * rate);
        // −90 degrees starts the arc at twelve o'clock; progress 25 sweeps 90 degrees.
        canvas.drawArc(rectF, -90, (float) (progress / 100.0) * 360.0f, false, mCirclePaint);
    }

    public void setColor(int ringColor, int progressColor) {
        mCircleBackgroundPaint.setColor(ringColor);
        mCirclePaint.setColor(progressColor);
        invalidate();
    }

    /**
     * postInvalidate lets this be called off the UI thread, unlike setColor, which uses
     * invalidate.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
