/*
 * A FrameLayout that derives an exact height from its width spec and makes that height smaller on
 * tablets. The width spec reaches FrameLayout unchanged.
 */
package com.minovex.game.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.DimenRes;
import com.minovex.game.mobile.utils.ScreenUtils;

public class BannerOutFrameLayout extends FrameLayout {

    public BannerOutFrameLayout(@NonNull Context context) {
        super(context);
    }

    public BannerOutFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerOutFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // height = (W - dp_32) / 2 + dp_28 in integer math, then times 0.77 on pads, truncated by
        // the compound assignment. With W=1000, dp_32 as 96px and dp_28 as 84px: 452 + 84 = 536,
        // or 412 on a pad.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        width = width - getResources().getDimensionPixelOffset(DimenRes.dp_32);
        width = width / 2 + getResources().getDimensionPixelOffset(DimenRes.dp_28);
        if (ScreenUtils.isPad(getContext())) {
            width *= 0.77f;
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width,
                MeasureSpec.EXACTLY));
    }
}
