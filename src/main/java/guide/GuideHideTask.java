/*
 * End action for the guide fade-out: hides the guide's root view, clears its animation and tells
 * the owner's GuideEndListener, if one is set, that the guide has ended. All three kinds run the
 * same steps, so the kind value does not change behaviour.
 */
package guide;

import android.view.View;

public final class GuideHideTask implements Runnable {

    public final int kind;
    public final GuideView owner;

    public GuideHideTask(GuideView view, int kind) {
        this.kind = kind;
        this.owner = view;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // GONE removes the guide from layout before the listener hears that it has ended.
                this.owner.binding.getRoot().setVisibility(View.GONE);
                this.owner.binding.getRoot().clearAnimation();
                GuideView.GuideEndListener firstAd = this.owner.ad;
                if (firstAd != null) {
                    firstAd.guideEnd();
                }
                break;
            case 1:
                this.owner.binding.getRoot().setVisibility(View.GONE);
                this.owner.binding.getRoot().clearAnimation();
                GuideView.GuideEndListener secondAd = this.owner.ad;
                if (secondAd != null) {
                    secondAd.guideEnd();
                }
                break;
            default:
                this.owner.binding.getRoot().setVisibility(View.GONE);
                this.owner.binding.getRoot().clearAnimation();
                GuideView.GuideEndListener otherAd = this.owner.ad;
                if (otherAd != null) {
                    otherAd.guideEnd();
                }
        }

    }
}
