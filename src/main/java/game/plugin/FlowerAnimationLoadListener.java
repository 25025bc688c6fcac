/*
 * Once the Lottie composition has loaded, plays the flower sound, starts the animation and shows
 * the encourage text. 600 ms later it fires a confetti party through a KonfettiPartyInvoker.
 */
package game.plugin;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.minovex.game.mobile.utils.ViewExtKt;

import app.sound2.SoundManager;

public final class FlowerAnimationLoadListener implements LottieOnCompositionLoadedListener {
    public final LottieAnimationView animationView;
    public final LevelFeedback levelFeedback;

    public FlowerAnimationLoadListener(LevelFeedback levelFeedback, LottieAnimationView animationView) {
        this.animationView = animationView;
        this.levelFeedback = levelFeedback;
    }

    @Override
    public final void onCompositionLoaded(LottieComposition composition) {
        SoundManager.Companion.getInstance().playFlower();
        this.animationView.playAnimation();
        this.levelFeedback.playEncourageText();
        // Type 2 falls to KonfettiPartyInvoker's default branch, which plays level1PartyList; the
        // delay is posted through the animation view.
        ViewExtKt.safePostDelay(this.animationView, 600L, new KonfettiPartyInvoker(this.levelFeedback, 2));
    }
}
