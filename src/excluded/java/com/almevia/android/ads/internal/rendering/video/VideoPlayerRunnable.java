/*
 * Wraps one of eight player callbacks as a Runnable, each given the captured Kotlin function
 * reference: kinds 0 to 4 reach VideoPlayerController's five callbacks, 5 and 6 VideoPlayerView2's
 * first two, and any other kind its third.
 */
package com.almevia.android.ads.internal.rendering.video;

import kotlin.reflect.KFunction;

// Shared runnable; kind selects which player callback runs with the captured function.
public final class VideoPlayerRunnable implements Runnable {
    public final int kind;
    /**
     * Passed unchanged to whichever callback runs; run itself never invokes it.
     */
    public final KFunction function;

    public VideoPlayerRunnable(KFunction kFunction, int kind) {
        this.kind = kind;
        this.function = kFunction;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                VideoPlayerController.runFirstCallback(this.function);
                return;
            case 1:
                VideoPlayerController.runSecondCallback(this.function);
                return;
            case 2:
                VideoPlayerController.runThirdCallback(this.function);
                return;
            case 3:
                VideoPlayerController.runFourthCallback(this.function);
                return;
            case 4:
                VideoPlayerController.runFifthCallback(this.function);
                return;
            // Kinds 5 and up switch from the controller to VideoPlayerView2.
            case 5:
                VideoPlayerView2.runFirstCallback(this.function);
                return;
            case 6:
                VideoPlayerView2.runSecondCallback(this.function);
                return;
            // Kinds above 6 and negative kinds all reach VideoPlayerView2's third callback.
            default:
                VideoPlayerView2.runThirdCallback(this.function);
                return;
        }
    }
}
