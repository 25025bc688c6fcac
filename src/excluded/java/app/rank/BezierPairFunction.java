/*
 * Maps animation progress in 0..1 to an (x, y) point returned as a Kotlin Pair. Progress up to
 * 0.25 keeps x at holdX and moves y linearly, while later progress follows two cubic Bezier
 * curves, the y curve starting at holdY so the two segments meet. The animator passed to the
 * constructor is not stored; only its static cubicBezier helper is used.
 */
package app.rank;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

public final class BezierPairFunction implements Function1 {
    public final float holdX;
    public final float startY;
    public final float holdY;
    public final float x0;
    public final float x1;
    public final float x2;
    public final float x3;
    public final float y1;
    public final float y2;
    public final float y3;


    public BezierPairFunction(float holdX, float startY, float holdY, RewardFrameAnimator inner, float x0, float x1, float x2, float x3, float y1, float y2, float y3) {
        this.holdX = holdX;
        this.startY = startY;
        this.holdY = holdY;
        this.x0 = x0;
        this.x1 = x1;
        this.x2 = x2;
        this.x3 = x3;
        this.y1 = y1;
        this.y2 = y2;
        this.y3 = y3;
    }

    @Override
    public final Object invoke(Object obj) {
        float x, y;
        float floatValue = (Float) obj;
        // First quarter: x stays fixed while y moves linearly from startY to holdY
        if (floatValue <= 0.25f) {
            y = (this.holdY - this.startY) * (floatValue / 0.25f) + this.startY;
            return new Pair<>(this.holdX, y);
        }
        // Remaining part: both coordinates follow cubic Bezier curves, y starting at holdY
        float coerceIn = RangesKt.coerceIn((floatValue - 0.25f) / 0.75f, 0.0f, 1.0f);
        // The progress range 0.25..1 is rescaled onto 0..1 and clamped, so 0.625 gives 0.375 /
        // 0.75 = 0.5, and anything above 1 stays at the curve's end point x3, y3.
        x = RewardFrameAnimator.cubicBezier(this.x0, this.x1, this.x2, this.x3, coerceIn);
        y = RewardFrameAnimator.cubicBezier(this.holdY, this.y1, this.y2, this.y3, coerceIn);
        return new Pair<>(x, y);
    }
}
