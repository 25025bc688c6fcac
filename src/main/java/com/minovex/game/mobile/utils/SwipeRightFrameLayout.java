package com.minovex.game.mobile.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.ClickCallback;

/**
 * FrameLayout that calls listener.callback(true) on a rightward horizontal fling.
 */
public class SwipeRightFrameLayout extends FrameLayout {

    public ClickCallback listener;

    public SwipeRightFrameLayout(@NonNull Context context) {
        super(context);
        gestureDetector = new GestureDetector(context, new FlingListener());
    }

    public void onSwipeRight() {
        listener.callback(true);
    }

    public GestureDetector gestureDetector;

    /**
     * This two-argument constructor, the one used for XML inflation, creates the gesture
     * detector, as the other constructors do.
     */
    public SwipeRightFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        FlingListener flingListener = new FlingListener();
        gestureDetector = new GestureDetector(context, flingListener);
    }

    public SwipeRightFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(context, new FlingListener());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The detector sees every event, and the touch is consumed when the detector takes it (it
        // takes the down once a listener is set), so the rest of the gesture reaches it even when
        // the layout is not clickable.
        boolean detected = gestureDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev) || detected;
    }

    public void setListener(ClickCallback listener) {
        this.listener = listener;
    }

    public final class FlingListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Only a layout with a listener takes the gesture; one without lets it pass as before.
            return listener != null;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            float diffY = e2.getY() - e1.getY();
            float diffX = e2.getX() - e1.getX();
            // A mostly horizontal fling counts when both distance and speed exceed 100. Leftward
            // ones, and vertical ones past the same limits, return true without a callback.
            if (Math.abs(diffX) > Math.abs(diffY)) {
                if (Math.abs(diffX) > 100 && Math.abs(velocityX) > 100) {
                    if (diffX > 0) {
                        onSwipeRight();
                    }
                    return true;
                }
            } else {
                if (Math.abs(diffY) > 100 && Math.abs(velocityY) > 100) {
                    return true;
                }
            }
            return false;
        }
    }

}
