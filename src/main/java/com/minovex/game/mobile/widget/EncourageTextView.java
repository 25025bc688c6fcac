/*
 * Draws text in two passes to get a white outline under a vertical gradient fill. The first pass
 * lets the inherited drawing render every line with a white fill-and-stroke paint 4dp wide. The
 * second pass walks the layout line by line and redraws each line with a plain fill whose shader
 * is a linear gradient built from gradientColors. Both passes share the text paint, so each onDraw
 * resets its shader, style and stroke width first.
 */
package com.minovex.game.mobile.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.res.ColorResources;
import app.res.DimenRes;

public class EncourageTextView extends AppCompatTextView {

    private float strokeWidth; // 轮廓宽度
    private Paint strokePaint; // 描边画笔
    /**
     * Both default entries are the same color, so the fill looks solid until setGradientColors
     * supplies others; LinearGradient needs at least two colors.
     */
    private int[] gradientColors = {getContext().getColor(ColorResources.encourage_tv_color), getContext().getColor(ColorResources.encourage_tv_color)};

    public EncourageTextView(Context context) {
        super(context);
        init();
    }

    public EncourageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EncourageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        strokeWidth = getResources().getDimension(DimenRes.dp_4);
        strokePaint = new Paint(getPaint());
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The previous frame left the last line's gradient and FILL style on this paint; clearing
        // the shader keeps the outline pass pure white.
        getPaint().setShader(null);
        setTextColor(Color.WHITE);
        getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        getPaint().setStrokeWidth(getContext().getResources().getDimension(DimenRes.dp_4));
        super.onDraw(canvas);
        
        Layout layout = getLayout();
        if(layout == null) {
            super.onDraw(canvas);
            return;
        }
        CharSequence text = getText();
        int lineCount = layout.getLineCount();
        float height = getHeight();
        float offsetX = getTotalPaddingLeft();
        float offsetY = getTotalPaddingTop();
        for (int i = 0; i < lineCount; i++) {
            String line = text.subSequence(layout.getLineStart(i), layout.getLineEnd(i)).toString();
            float topPadding = layout.getLineTop(i) + offsetY;
            float bottomPadding = layout.getLineBottom(i) + offsetY;
            float baseLine = layout.getLineBaseline(i) + offsetY;
            float leftPadding = layout.getLineLeft(i) + offsetX;
            LinearGradient linearGradient;
            // A single line stretches the gradient over the whole view height; with several lines
            // each line gets its own band, e.g. a line spanning 0 to 40 with 10px top padding gets
            // a gradient from y=10 to y=50.
            if (lineCount == 1) {
                linearGradient = new LinearGradient(0, 0, 0, height, gradientColors, null, Shader.TileMode.CLAMP);
            } else {
                linearGradient = new LinearGradient(0, topPadding, 0, bottomPadding, gradientColors, null, Shader.TileMode.CLAMP);
            }
            getPaint().setShader(linearGradient);
            getPaint().setStyle(Paint.Style.FILL);
            canvas.drawText(line, leftPadding, baseLine, getPaint());
        }
    }

    /**
     * Stores the array as passed and invalidates, so the next onDraw builds its gradients from
     * these colors.
     */
    public void setGradientColors(int[] gradientColors) {
        this.gradientColors = gradientColors;
        invalidate();
    }
    
}
