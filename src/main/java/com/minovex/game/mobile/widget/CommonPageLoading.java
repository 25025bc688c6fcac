/*
 * A looping Lottie loading animation that uses the dark asset. It starts playing in every
 * constructor. setVisibility cancels it on GONE, and on any other value it reloads the asset and
 * plays again.
 */
package com.minovex.game.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

public class CommonPageLoading extends LottieAnimationView {
    public CommonPageLoading(Context context) {
        super(context);
        init(context);
    }

    public CommonPageLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonPageLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Loads the asset, crops it to fill the view, repeats it without end and starts playback.
     */
    public void init(Context context) {
        setAnimation("animi/page_loading/lottie_loading_dark.json");
        setScaleType(ScaleType.CENTER_CROP);
        setRepeatCount(LottieDrawable.INFINITE);
        playAnimation();
    }

    @Override
    public void setVisibility(int visibility) {
        // Only GONE stops playback; INVISIBLE still reloads and plays even though nothing is
        // shown.
        if (visibility == GONE) {
            cancelAnimation();
        } else {
            // The asset and settings are applied again on each non-GONE call, so playback
            // restarts.
            setAnimation("animi/page_loading/lottie_loading_dark.json");
            setScaleType(ScaleType.CENTER_CROP);
            setRepeatCount(LottieDrawable.INFINITE);
            playAnimation();
        }
        // The visibility change is applied after the animation has been stopped or restarted.
        super.setVisibility(visibility);
    }
}
