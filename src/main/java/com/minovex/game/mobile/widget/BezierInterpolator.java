/*
 * A factory of cubic Bezier PathInterpolators, each built from two control points (x1, y1, x2, y2)
 * between the fixed ends (0,0) and (1,1). Each call returns a new instance.
 */
package com.minovex.game.mobile.widget;

import android.view.animation.PathInterpolator;

public class BezierInterpolator {

    /**
     * 线性
     */
    public static PathInterpolator linear() {
        // Both control points lie on the diagonal, so output equals input at every point.
        return new PathInterpolator(0.25f, 0.25f, 0.75f, 0.75f);
    }

    /**
     * 缓入曲线
     */
    public static PathInterpolator easeIn() {
        // Both control points sit low, so progress stays small early and rises sharply near the
        // end.
        return new PathInterpolator(0.7f, 0f, 0.8f, 0.2f);
    }

    /**
     * The tileMove curves differ only in control points; tileMove3 ends its second control at
     * (0.83, 0.83), so it eases in more and out less than the others.
     */
    public static PathInterpolator tileMove1() {
        return new PathInterpolator(0.33f, 0f, 0.67f, 1f);
    }

    public static PathInterpolator tileMove2() {
        return new PathInterpolator(0.66f, 0f, 0.67f, 1f);
    }

    public static PathInterpolator tileMove3() {
        return new PathInterpolator(0.33f, 0f, 0.83f, 0.83f);
    }

    public static PathInterpolator tileMove4() {
        return new PathInterpolator(0.16f, 0f, 0.67f, 1f);
    }

    /**
     * 缓出曲线
     */
    public static PathInterpolator easeOut() {
        // The first control point (0.2, 0.8) makes the curve rise fast at the start and settle
        // slowly.
        return new PathInterpolator(0.2f, 0.8f, 0.3f, 1f);
    }

    /**
     * 缓出曲线
     */
    public static PathInterpolator easyOut() {
        return new PathInterpolator(0.25f, 0.1f, 0.3f, 1f);
    }

    /**
     * 缓入缓出
     */
    public static PathInterpolator easeInOut() {
        return new PathInterpolator(0.5f, 0, 0.4f, 1f);
    }

}
