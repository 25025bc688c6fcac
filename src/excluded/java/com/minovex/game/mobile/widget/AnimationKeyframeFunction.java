/*
 * Kotlin one-argument function that, when invoked with a KeyframeBuilder, passes the stored start
 * value, end value and duration to one of four AnimationHelperKt builders chosen by type, and
 * returns that builder's result.
 */
package com.minovex.game.mobile.widget;

import kotlin.jvm.functions.Function1;

public final class AnimationKeyframeFunction implements Function1 {

    /**
     * Picks the builder: 0 scale, 1 rotation, 2 translationY, and any other value, such as 3 or
     * -1, falls through to alpha.
     */
    public final int type;

    public final float startValue;
    public final float endValue;
    public final long duration;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                return AnimationHelperKt.scaleBuilder(this.startValue, this.endValue, this.duration, (KeyframeBuilder) obj);
            case 1:
                return AnimationHelperKt.rotationBuilder(this.startValue, this.endValue, this.duration, (KeyframeBuilder) obj);
            case 2:
                return AnimationHelperKt.translationYBuilder(this.startValue, this.endValue, this.duration, (KeyframeBuilder) obj);
            default:
                return AnimationHelperKt.alphaBuilder(this.startValue, this.endValue, this.duration, (KeyframeBuilder) obj);
        }
    }

    /**
     * The parameter order differs from the field order: duration comes first and type second. For
     * example, (300L, 1, 0f, 360f) builds a rotation from 0 to 360 with duration 300.
     */
    public AnimationKeyframeFunction(long duration, int type, float startValue, float endValue) {
        this.type = type;
        this.startValue = startValue;
        this.endValue = endValue;
        this.duration = duration;
    }
}
