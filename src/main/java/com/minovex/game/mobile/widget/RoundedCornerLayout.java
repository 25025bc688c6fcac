/*
 * CardView that draws without a shadow and takes its corner radius from the corner_radius
 * attribute of the corner styleable.
 */
package com.minovex.game.mobile.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import app.res.StyleableRes;

public class RoundedCornerLayout extends CardView {
    public RoundedCornerLayout(Context context) {
        super(context);
    }

    public RoundedCornerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundedCornerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Called from the constructors that take attributes. The (Context) constructor keeps CardView's
     * default elevation and radius.
     */
    public void init(Context context, AttributeSet attrs) {
        // Both elevations are zeroed so the card casts no shadow.
        setCardElevation(0f);
        setMaxCardElevation(0f);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.corner);
        // A missing attribute yields 0, which gives square corners.
        float radius = a.getDimension(StyleableRes.corner_radius, 0);
        // Recycled right after reading, since the radius is already copied into a local float.
        a.recycle();
        setRadius(radius);
    }
}
