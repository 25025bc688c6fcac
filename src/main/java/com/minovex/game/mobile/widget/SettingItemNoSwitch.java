/*
 * A LinearLayout whose two- and three-argument constructors run init on the inflated attributes;
 * the context-only constructor skips init, so an instance created in code gets no attribute
 * handling.
 */
package com.minovex.game.mobile.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.res.StyleableRes;

public class SettingItemNoSwitch extends LinearLayout {


    /**
     * Reads the RoundImageView2 round radius as a dimension, defaulting to 0 when absent, then
     * recycles the TypedArray, which must not be read after recycle.
     */
    public void init(Context context, AttributeSet attrs) {
        TypedArray attrArray = context.obtainStyledAttributes(attrs, StyleableRes.RoundImageView2);
        float sizeRadius = attrArray.getDimension(StyleableRes.RoundImageView2_round_radius, 0);

        attrArray.recycle();



    }


    public SettingItemNoSwitch(Context context) {
        super(context);



    }

    public SettingItemNoSwitch(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init( context,  attrs);
    }

    public SettingItemNoSwitch(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init( context,  attrs);
    }
}
