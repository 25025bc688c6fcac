package com.minovex.game.mobile.widget.fly;

import android.animation.ValueAnimator;
import android.os.Build;

public class MyValueAnimator extends ValueAnimator {

    /**
     * 在 Android 7.x (API 24/25) 上，若动画时长缩放为 0，则将其重置为 1
     * on API 24/25, resets the animator duration scale to 1 when it is 0
     */
    public static void fixDurationError() {
        // Any reflection failure is swallowed, leaving the scale unchanged.
        try {
            int SDK_INT = Build.VERSION.SDK_INT;
            if (SDK_INT == 24 || SDK_INT == 25) {
                // Rounds to the nearest int, so any scale below 0.5 counts as zero and is reset.
                int duration = (int) (0.5f + (Float) ValueAnimator.class.getMethod("getDurationScale").invoke(null));
                if (duration == 0) {
                    ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 1f);
                }
            }
        } catch (Exception ignored) {
        }
    }
}
