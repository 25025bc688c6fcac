/*
 * A FrameLayout whose width is always exactly one third of the screen width, whatever the parent
 * allows, while the height spec passes through unchanged.
 */
package com.minovex.game.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.minovex.game.mobile.utils.ScreenUtils;

public class DiffiChooseItemFrameLayout extends FrameLayout {

    public DiffiChooseItemFrameLayout(@NonNull Context context) {
        super(context);
    }

    public DiffiChooseItemFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DiffiChooseItemFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DiffiChooseItemFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer division: a 1080px screen gives 360, and so does 1081.
        int width = ScreenUtils.getScreenWidth(getContext()) / 3;
        super.onMeasure(MeasureSpec.makeMeasureSpec(width,
                MeasureSpec.EXACTLY), heightMeasureSpec);
    }
}
