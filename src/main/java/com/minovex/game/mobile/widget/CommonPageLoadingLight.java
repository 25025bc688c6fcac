/*
 * The same looping Lottie loader, using the light asset. It starts in every constructor, cancels
 * on GONE, and reloads and replays on any other visibility.
 */
package com.minovex.game.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

public class CommonPageLoadingLight extends LottieAnimationView {
    public CommonPageLoadingLight(Context context) {
        super(context);
        init(context);
    }

    public CommonPageLoadingLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonPageLoadingLight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Sets the light asset, crop scaling and endless repeat, then starts playback.
     */
    public void init(Context context) {
        setAnimation("animi/page_loading/lottie_loading_light.json");
        setScaleType(ScaleType.CENTER_CROP);
        setRepeatCount(LottieDrawable.INFINITE);
        playAnimation();
    }

    @Override
    public void setVisibility(int visibility) {
        // Only GONE cancels; VISIBLE and INVISIBLE both reload the asset and restart playback.
        if (visibility == GONE) {
            cancelAnimation();
        } else {
            setAnimation("animi/page_loading/lottie_loading_light.json");
            setScaleType(ScaleType.CENTER_CROP);
            setRepeatCount(LottieDrawable.INFINITE);
            playAnimation();
        }
        // super is called last, after playback has been stopped or restarted.
        super.setVisibility(visibility);
    }
}
