/*
 * Builds a loading indicator: a frame with the loading background and, centered in it, a square
 * image whose side is a fixed fraction of the screen width, smaller on tablets.
 */
package com.minovex.game.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.res.DrawableIds;
import com.minovex.game.mobile.utils.ScreenUtils;

public class FixedGifProgressBar extends FrameLayout {
    public FixedGifProgressBar(Context context) {
        super(context);
        init(context);
    }

    public FixedGifProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FixedGifProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        setBackground(getResources().getDrawable(DrawableIds.loading_jigsaw_bg));
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(DrawableIds.loading_jigsaw);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Side length in pixels, truncated: a 1080px-wide phone gives 1080 × 0.13889 = 150, and a
        // 2000px-wide tablet gives 2000 × 0.09166 = 183.
        int width = (int) (ScreenUtils.getScreenWidth(getContext()) * (ScreenUtils.isPad(context) ? 0.09166 : 0.13889));
        // addView creates FrameLayout params of width × width; the following line sets their
        // gravity to center before the first layout pass.
        addView(imageView, width, width);
        ((FrameLayout.LayoutParams) imageView.getLayoutParams()).gravity = Gravity.CENTER;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
}
