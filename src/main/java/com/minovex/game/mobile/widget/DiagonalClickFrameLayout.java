/*
 * A frame that splits its area into four wedges around its center and reports which wedge an
 * ACTION_DOWN hits. The wedge boundaries lie at 45° from the center, so they match the corner
 * diagonals only when the view is square.
 */
package com.minovex.game.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class DiagonalClickFrameLayout extends FrameLayout {
    public enum TriangleRegion {
        LEFT, RIGHT, TOP, BOTTOM
    }

    private OnSideClickListener listener;

    public interface OnSideClickListener {
        void onTriangleClick(TriangleRegion region);
    }

    public DiagonalClickFrameLayout(Context context) {
        super(context);
    }

    public DiagonalClickFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiagonalClickFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * atan2 uses screen coordinates, where y grows downward, so 90° points below center. In a
     * 200x200 view, a tap at (100,190) gives 90° and BOTTOM, and a tap at (10,100) gives 180° and
     * LEFT. Exactly 45° falls in BOTTOM, while 315° up to 360° and 0° up to 45° are RIGHT.
     */
    private TriangleRegion getClickedSide(float x, float y, int width, int height) {
        // 计算中心坐标
        float centerX = width / 2.0f;
        float centerY = height / 2.0f;

        // 计算点击位置相对于中心的角度
        double angle = Math.atan2((y - centerY), (x - centerX));
        angle = Math.toDegrees(angle);
        if (angle < 0) {
            angle += 360;
        }

        if (angle >= 45 && angle < 135) {
            return TriangleRegion.BOTTOM;
        } else if (angle >= 135 && angle < 225) {
            return TriangleRegion.LEFT;
        } else if (angle >= 225 && angle < 315) {
            return TriangleRegion.TOP;
        } else {
            return TriangleRegion.RIGHT;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_DOWN is consumed even with no listener, so the rest of the gesture is delivered
        // here and passed to super.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            TriangleRegion region = getClickedSide(event.getX(), event.getY(), getWidth(), getHeight());
            if (listener != null) {
                listener.onTriangleClick(region);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Passing null stops the reports, while touches are still consumed.
     */
    public void setOnSideClickListener(OnSideClickListener listener) {
        this.listener = listener;
    }
}
