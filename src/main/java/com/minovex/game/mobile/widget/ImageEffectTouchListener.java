/*
 * Darkens an ImageView while it is pressed by applying a color filter on touch down and clearing
 * it when the gesture ends, is cancelled, or lands outside.
 */
package com.minovex.game.mobile.widget;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class ImageEffectTouchListener implements View.OnTouchListener {
    private final ImageView iv;
    private final int color;

    public ImageEffectTouchListener(ImageView iv) {
        // The default tint is black at 0x33 alpha, about 20% opacity.
        this(iv, Color.parseColor("#33000000"));
    }

    public ImageEffectTouchListener(ImageView iv, int color) {
        this.iv = iv;
        this.color = color;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Because this returns false, later events arrive only if the view itself consumes the
        // down, as a clickable view does; otherwise the tint set here is not cleared.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            iv.clearColorFilter();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            iv.setColorFilter(color);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
            iv.clearColorFilter();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            iv.clearColorFilter();
        }
        // 返回false，则不处理事件，事件继续往上传递
        // 返回true，view会处理事件
        return false;
    }
}
