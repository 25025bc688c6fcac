/*
 * RubikTextView that draws an outline under its text: it first draws the same string with a stroke
 * paint, then lets the normal fill draw on top. A second plain TextView is kept in step with this
 * view's text, typeface, layout params, measurement and layout.
 */
package com.minovex.game.mobile.widget.bottomtab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

public class StrokeTextView extends RubikTextView {

    private final TextView outlineTextView;
    private TextPaint strokePaint;

    public StrokeTextView(Context context) {
        super(context);
        outlineTextView = new TextView(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outlineTextView = new TextView(context, attrs);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        outlineTextView = new TextView(context, attrs, defStyle);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A baseline of zero or less means there is no usable text line yet, so the stroke is
        // skipped and only the fill draws.
        if (getBaseline() > 0) {
            // Created once and reused; its settings are refreshed from the current text paint on
            // every draw.
            if (strokePaint == null) {
                strokePaint = new TextPaint();
            }
            TextPaint textPaint = getPaint();
            strokePaint.setTextSize(textPaint.getTextSize());
            strokePaint.setTypeface(getTypeface());
            strokePaint.setFlags(textPaint.getFlags());
            strokePaint.setAlpha(textPaint.getAlpha());
            // The outline colour and 1-pixel width are fixed; only size, typeface, flags and alpha
            // follow the fill paint.
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(Color.parseColor("#FFe49011"));
            strokePaint.setStrokeWidth(1);
            String text = getText().toString();
            // Starts the stroke where the layout places the first line of the fill text.
            float xTextStart = getCompoundPaddingLeft() + getLayout().getLineLeft(0);
            // The whole string is drawn as one run on the first line's baseline.
            canvas.drawText(text, xTextStart, getBaseline(), strokePaint);
        }
        // Calling super after the stroke puts the fill on top of the outline.
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        outlineTextView.layout(left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence outlineText = outlineTextView.getText();

        // Syncs the mirror only when its text differs, then requests a redraw so the outline
        // follows the new text.
        if (outlineText == null || !outlineText.equals(getText())) {
            outlineTextView.setText(getText());
            outlineTextView.setTypeface(getTypeface());
            this.setTypeface(getTypeface());
            postInvalidate();
        }

        // Measured with the same specs as this view so their sizes match.
        outlineTextView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        outlineTextView.setLayoutParams(params);
    }

}
