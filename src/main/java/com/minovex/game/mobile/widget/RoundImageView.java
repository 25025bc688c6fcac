/*
 * An image view that reads a corner radius dimension from its layout attributes during
 * construction and reports it as whole pixels.
 */
package com.minovex.game.mobile.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.res.StyleableRes;

public class RoundImageView extends AppCompatImageView {
    /**
     * Radius in pixels as resolved by getDimension, so it already accounts for the dp or sp unit
     * given in the layout.
     */
    float radius;

    public RoundImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet);
    }

    public int getRadius() {
        // The cast truncates toward zero, e.g. 12.7 becomes 12.
        return (int) radius;
    }

    public void init(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, StyleableRes.RoundImageView2);
        // Styleable index 2 holds the corner radius; defaults to 0 when unset.
        radius = typedArray.getDimension(2, 0.0f);
        // The TypedArray must not be read after recycling.
        typedArray.recycle();
    }
}
