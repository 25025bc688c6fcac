/*
 * A FrameLayout whose height follows from the width spec, computed as (W - dp_12) / 2 + dp_12
 * while the width spec passes through unchanged. Touch events go straight to FrameLayout, so
 * pressing does not scale it.
 */
package com.minovex.game.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.DimenRes;

public class BannerFrameNoScaleLayout extends FrameLayout {

    private boolean scaleAvailable = true;
    private float scale = 0.98f;
    private boolean touchable = true;

    public BannerFrameNoScaleLayout(@NonNull Context context) {
        super(context);
    }

    public BannerFrameNoScaleLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerFrameNoScaleLayout(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: with W=720 and dp_12 as 36px, (720 - 36) / 2 + 36 = 378 becomes the exact
        // height.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        width = width - getResources().getDimensionPixelOffset(DimenRes.dp_12);
        width = (int) ((width / 2f) + getResources().getDimensionPixelOffset(DimenRes.dp_12));
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width,
                MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

}
