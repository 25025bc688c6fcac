/*
 * Toggles the multi-choose overlay: type 0 makes it VISIBLE at alpha 0, so it takes part in layout
 * and touch while unseen, and any other type sets it GONE.
 */
package game.plugin;

public final class ViewVisibilityRunnable implements Runnable {
    public final MultiChooseFeature feature;
    public final int type;

    public ViewVisibilityRunnable(MultiChooseFeature multiChooseFeature, int type) {
        this.type = type;
        this.feature = multiChooseFeature;
    }

    @Override
    public final void run() {
        int type = this.type;
        MultiChooseFeature multiChooseFeature = this.feature;
        switch (type) {
            case 0:
                // Alpha is zeroed before the view is made visible, so it never shows for a frame
                // at its previous opacity.
                multiChooseFeature.overlayView.setAlpha(0.0f);
                multiChooseFeature.overlayView.setVisibility(0);
                return;
            default:
                multiChooseFeature.overlayView.setVisibility(8);
                return;
        }
    }
}
