/*
 * Log message for a visibility check that failed the pixel threshold; the text is assembled only
 * when get() is called.
 */
package visibility;

import logging.MessageSupplier;

public final class VisibilityMessage implements MessageSupplier {

    public final float visibleRatio;
    public final float pixelThreshold;
    public final String viewDescription;

    public VisibilityMessage(float visibleRatio, float pixelThreshold, String viewDescription) {
        this.visibleRatio = visibleRatio;
        this.pixelThreshold = pixelThreshold;
        this.viewDescription = viewDescription;
    }

    @Override
    public final Object get() {
        return "Show wasn't tracked: ad view not completely visible ("
                + visibleRatio + " / "
                + pixelThreshold + ") - " + viewDescription;
    }
}
