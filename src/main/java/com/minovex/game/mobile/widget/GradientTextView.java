/*
 * Paints its text with a diagonal two-color gradient taken from color resources, and rebuilds the
 * shader whenever layout changes the view's bounds.
 */
package com.minovex.game.mobile.widget;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.res.ColorResources;

public class GradientTextView extends AppCompatTextView {
    /**
     * When true, the next layout rebuilds the gradient even if the bounds did not change; it is
     * cleared after each rebuild.
     */
    private boolean forceRedraw = false;

    public GradientTextView(Context context) {
        super(context);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed || forceRedraw) {
            int w = getWidth();
            int h = getHeight();
            // Runs from bottom-left to top-right in view pixels, e.g. a 200×50 view goes from
            // (0,50) to (200,0), so it must be rebuilt when the size changes.
            LinearGradient lg = new LinearGradient(0, h, w, 0,
                    getContext().getResources().getColor(ColorResources.gradientStart),
                    getContext().getResources().getColor(ColorResources.gradientEnd),
                    Shader.TileMode.CLAMP);
            getPaint().setShader(lg);
            forceRedraw = false;
        }
    }
}
