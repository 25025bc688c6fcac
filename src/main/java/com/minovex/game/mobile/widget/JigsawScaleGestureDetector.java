package com.minovex.game.mobile.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Pinch detector for the board and picture views: the platform's scale detection, reported to a
 * listener that receives this detector.
 */
public class JigsawScaleGestureDetector {

    public static class SimpleOnScaleGestureListener {
        public boolean onScale(JigsawScaleGestureDetector detector) {
            return false;
        }

        public boolean onScaleBegin(JigsawScaleGestureDetector detector) {
            return true;
        }

        public void onScaleEnd(JigsawScaleGestureDetector detector) {
        }
    }

    private final ScaleGestureDetector detector;

    public JigsawScaleGestureDetector(Context context, final SimpleOnScaleGestureListener listener) {
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                return listener.onScale(JigsawScaleGestureDetector.this);
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector d) {
                return listener.onScaleBegin(JigsawScaleGestureDetector.this);
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector d) {
                listener.onScaleEnd(JigsawScaleGestureDetector.this);
            }
        });
    }

    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    public float getScaleFactor() {
        return detector.getScaleFactor();
    }

    public float getFocusX() {
        return detector.getFocusX();
    }

    public float getFocusY() {
        return detector.getFocusY();
    }
}
