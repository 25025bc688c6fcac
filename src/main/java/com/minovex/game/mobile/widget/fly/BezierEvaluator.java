/*
 * Supplies PointF values along a quadratic Bézier curve for an animator, bending the straight
 * start-to-end path toward one control point fixed at construction.
 */
package com.minovex.game.mobile.widget.fly;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator<PointF> {
    private final PointF controller;

    public BezierEvaluator(PointF controller) {
        this.controller = controller;
    }

    @Override
    public PointF evaluate(float t, PointF startValue, PointF endValue) {
        //贝塞尔公式

        int x = (int) ((1 - t) * (1 - t) * startValue.x + 2 * t * (1 - t) * controller.x + t
                * t * endValue.x);
        // Each coordinate is cast to int, which truncates toward zero. For example, t=0.5 with
        // start (0,0), control (100,0) and end (100,100) gives x=75 and y=25.
        int y = (int) ((1 - t) * (1 - t) * startValue.y + 2 * t * (1 - t) * controller.y + t
                * t * endValue.y);

        return new PointF(x, y);
    }
}
