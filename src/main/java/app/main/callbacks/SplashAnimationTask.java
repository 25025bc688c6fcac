/*
 * Starts the splash Lottie animation in two steps chosen by variant. Variant 0 only posts a
 * variant-1 copy onto the container's queue. Variant 1 then picks the image folder by the
 * container's width, loads the logo animation, plays it and attaches a SplashLottieListener for
 * the activity.
 */
package app.main.callbacks;

import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.minovex.game.mobile.MyApplication;
import com.minovex.game.mobile.func.SplashActivity;
import com.minovex.game.mobile.utils.DebugInfoHelper;
import com.minovex.game.mobile.utils.RewardTask;

public final class SplashAnimationTask implements Runnable {
    public final int variant;
    public final FrameLayout container;
    public final LottieAnimationView animationView;
    public final SplashActivity activity;

    public SplashAnimationTask(FrameLayout container, LottieAnimationView animationView, SplashActivity activity, int variant) {
        this.variant = variant;
        this.container = container;
        this.animationView = animationView;
        this.activity = activity;
    }

    @Override
    public final void run() {
        SplashActivity activity = this.activity;
        LottieAnimationView animationView = this.animationView;
        FrameLayout container = this.container;
        switch (this.variant) {
            case 0:
                int noFlag = SplashActivity.NO_FLAG;
                // Wait for layout so the container width is known.
                container.post(new SplashAnimationTask(container, animationView, activity, 1));
                return;
            default:
                int noFlag2 = SplashActivity.NO_FLAG;
                // Widths up to 1080 px use the 1080 assets. For example, 1080 selects images_1080
                // and 1081 selects images_1440.
                if (container.getWidth() <= 1080) {
                    animationView.setImageAssetsFolder("animi/splash_lottie_en/images_1080");
                    if (DebugInfoHelper.isShowDebugInfo()) {
                        // Only when debug info is shown, a RewardTask carrying the chosen width
                        // runs 500 ms later on the main handler.
                        MyApplication.mainHandler.postDelayed(new RewardTask(1080, 3), 500L);
                    }
                } else {
                    animationView.setImageAssetsFolder("animi/splash_lottie_en/images_1440");
                    if (DebugInfoHelper.isShowDebugInfo()) {
                        MyApplication.mainHandler.postDelayed(new RewardTask(1440, 3), 500L);
                    }
                }
                // The same animation file serves both widths; only the image folder differs.
                animationView.setAnimation("animi/splash_lottie_en/lottie_logo_new.json");
                animationView.playAnimation();
                animationView.addAnimatorListener(new SplashLottieListener(activity));
                return;
        }
    }
}
