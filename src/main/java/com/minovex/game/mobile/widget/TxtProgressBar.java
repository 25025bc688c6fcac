/*
 * A progress bar that draws its progress as a white percentage label centred over the bar.
 * setProgress formats the label before passing the value on, and onDraw measures the label's
 * bounds on each draw to centre it. All three constructors set up the paint, text size and Rubik
 * medium font once.
 */
package com.minovex.game.mobile.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.minovex.game.mobile.MyApplication;
import app.res.DimenRes;

public class TxtProgressBar extends ProgressBar {
	private String text;
    private Paint mPaint;


    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect rect = new Rect();
        mPaint.getTextBounds(this.text, 0, this.text.length(), rect);

        // Subtracting the bounds' centre centres the actual glyph box; the same on y places the
        // baseline so the text looks vertically centred.
        int x = (getWidth() / 2) - rect.centerX();
        int y = (getHeight() / 2) - rect.centerY();

        canvas.drawText(this.text, x, y, this.mPaint);
    }

    public TxtProgressBar(Context context) {
        super(context);
        initText();
    }

    public TxtProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initText();
    }

    public TxtProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initText();
    }

    private void initText() {
        this.mPaint = new Paint();
        this.mPaint.setColor(Color.WHITE);
        this.mPaint.setTextSize(getResources().getDimensionPixelSize(DimenRes.dp_8));
        mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);//消除锯齿
        setFontType();
    }


    private void setText(int progress) {
        // The percentage is truncated to an integer: progress 37 of max 150 gives 24.66, shown as
        // 24%.
        this.text = String .format("%s%s", (int)((float) progress/ getMax() * 100.0F), "%");
    }


    public void setFontType() {
    	Typeface customTypeface =
                MyApplication.getInstance().getRubikFont().getRubikMedium();
        // Without a font the paint keeps its default typeface.
        if (customTypeface != null) {
        	mPaint.setTypeface(customTypeface);
        }
    }



    @Override
    public synchronized void setProgress(int progress) {
        // The label is updated before super so the redraw that follows shows the new value.
        setText(progress);
        super.setProgress(progress);


    }
}
