package guide;

import android.view.View;

/**
 * End action of the guide fade-out. Every kind runs the same steps.
 */
public final class GuideHideTask implements Runnable {

    public final int kind;
    public final GuideView owner;

    public GuideHideTask(GuideView view, int kind) {
        this.kind = kind;
        this.owner = view;
    }

    @Override
    public final void run() {
        // The root is set GONE and its animation cleared before guideEnd is called on the ad. A
        // null ad only skips that call.
        switch (this.kind) {
            case 0:
                GuideView firstView = this.owner;
                firstView.binding.getRoot().setVisibility(View.GONE);
                firstView.binding.getRoot().clearAnimation();
                GuideView.GuideEndListener firstAd = firstView.ad;
                if (firstAd != null) {
                    firstAd.guideEnd();
                }
                break;
            case 1:
                GuideView secondView = this.owner;
                secondView.binding.getRoot().setVisibility(View.GONE);
                secondView.binding.getRoot().clearAnimation();
                GuideView.GuideEndListener secondAd = secondView.ad;
                if (secondAd != null) {
                    secondAd.guideEnd();
                }
                break;
            default:
                GuideView otherView = this.owner;
                otherView.binding.getRoot().setVisibility(View.GONE);
                otherView.binding.getRoot().clearAnimation();
                GuideView.GuideEndListener otherAd = otherView.ad;
                if (otherAd != null) {
                    otherAd.guideEnd();
                }
        }

    }
}
