/*
 * A subclass of ExposureFrameLayout that measures with its height spec in both directions, so its
 * width always follows its height.
 */
package com.minovex.game.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.minovex.game.mobile.utils.anaylize.view.ExposureFrameLayout;

public class SquareHeightFrameLayout extends ExposureFrameLayout {
    public SquareHeightFrameLayout(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is dropped; the height's mode and size apply to both, so an exact height
        // of 80 yields 80 by 80 whatever the parent offers for width.
        super.onMeasure(heightMeasureSpec, heightMeasureSpec);
    }

    public SquareHeightFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareHeightFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
