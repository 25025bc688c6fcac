package com.minovex.game.mobile.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.Layout;
import android.util.AttributeSet;

import com.minovex.game.mobile.widget.bottomtab.RubikTextView;

/**
 * Draws its text twice, a gradient outline under a solid fill with a soft shadow; dark mode swaps
 * both color sets, the fill only while setFillColor has not set one.
 */
public class ScoreExtraTv extends RubikTextView {

    private float strokeWidth;
    /**
     * Recomputed in every onDraw from the theme resources until setFillColor sets fillColorSet.
     */
    private int fillColor = 0xFF000000;
    private boolean fillColorSet = false;
    /**
     * The first color sits at the view's top edge and the second at its bottom.
     */
    private int[] strokeGradientColors = new int[]{Color.parseColor("#FFF7CF"), Color.parseColor("#FFE357")};
    private int[] strokeGradientColorsDark = new int[]{Color.parseColor("#8B5DE9"), Color.parseColor("#6547CE")};
    private boolean darkMode = false;
    private Paint shadowPaint1 = new Paint();


    public ScoreExtraTv(Context context) {
        super(context);
        init();
    }

    public ScoreExtraTv(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScoreExtraTv(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Stroke width starts at the dp_2 dimension, converted to pixels.
        strokeWidth = getResources().getDimension(app.res.DimenRes.dp_2);
        setFontType(2);
    }

    @Override
    public void onDraw(Canvas canvas) {
        CharSequence text = getText();
        Layout layout = getLayout();
        // Before the first layout pass there are no line positions to draw from, so nothing is
        // painted.
        if (layout == null) {
            return;
        }
        layout.getLineCount();
        float viewHeight = getHeight();
        int[] gradientColors = darkMode ? strokeGradientColorsDark : strokeGradientColors;
        String textStr = text.toString();
        // Layout coordinates start inside the padding, and the canvas is not translated for it.
        float lineStartX = getCompoundPaddingLeft() + layout.getLineLeft(0);
        float lineBaseline = getExtendedPaddingTop() + layout.getLineBaseline(0);
        Paint strokePaint = new Paint(getPaint());
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setAntiAlias(true);
        // The gradient spans the full view height rather than the glyph bounds, so the colors seen
        // depend on where the text sits. CLAMP holds the end colors beyond that range.
        strokePaint.setShader(new LinearGradient(0, 0, 0, viewHeight,
                gradientColors, null, Shader.TileMode.CLAMP));
        canvas.drawText(textStr, lineStartX, lineBaseline, strokePaint);
        // Dark mode picks the fill unless setFillColor gave one.
        if (!fillColorSet) {
            if (darkMode) {
                fillColor = getContext().getColor(app.res.ColorResources.white);
            } else {
                fillColor = getContext().getColor(app.res.ColorResources.text_01);
            }
        }
        Paint fillPaint = new Paint(getPaint());
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fillColor);
        fillPaint.setShader(null);
        fillPaint.setAntiAlias(true);
        // The shadow is set only on the fill paint, so the stroke drawn first casts none. Blur
        // radius is dp_8 and the offset is dp_4 straight down.
        fillPaint.setShadowLayer(getContext()
                .getResources().getDimension(app.res.DimenRes.dp_8), 0, getContext()
                .getResources().getDimension(app.res.DimenRes.dp_4), Color.parseColor("#1A000000"));
        canvas.drawText(textStr, lineStartX, lineBaseline, fillPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The stroke spreads on both sides of the glyph edge. For example, strokeWidth 3.2 gives
        // ceil(6.4) = 7 extra pixels in each dimension.
        int offset = (int) Math.ceil(strokeWidth * 2);
        setMeasuredDimension(getMeasuredWidth() + offset, getMeasuredHeight() + offset);
    }

    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
        invalidate();
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        // After this call, dark mode no longer changes the fill, and no method clears the flag.
        this.fillColorSet = true;
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        // Only a redraw is requested here, so the padding from onMeasure is updated on the next
        // layout pass.
        invalidate();
    }
}
