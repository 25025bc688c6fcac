/*
 * A subclass of ExposureFrameLayout that measures itself as a square whose side is the smaller of
 * the two offered sizes, and gives that side as an exact size in both directions.
 */
package com.minovex.game.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.minovex.game.mobile.utils.anaylize.view.ExposureFrameLayout;

public class SquareAutoWHFrameLayout extends ExposureFrameLayout {
    public SquareAutoWHFrameLayout(@NonNull  Context context) {
        super(context);
    }

    public SquareAutoWHFrameLayout(@NonNull  Context context, @Nullable  AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareAutoWHFrameLayout(@NonNull  Context context, @Nullable  AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the sizes are compared; the offered modes are ignored.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Example: 400 wide by 300 high gives a 300 by 300 square; equal sizes take the else
        // branch with the same result.
        if (width > height) {
            // EXACTLY forces the smaller side on this view instead of letting content choose.
            int squareSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            super.onMeasure(squareSpec, squareSpec);
        } else {
            int squareSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            super.onMeasure(squareSpec, squareSpec);
        }
    }

}
