/*
 * Builds the "jigsaw_device_size" event, which holds two ints, height and width, in the Bundle
 * passed to AnalyticsEvent. Both setters return this.
 */
package app.analytics.event;

import android.os.Bundle;

public class JigsawDeviceSizeEvent extends AnalyticsEvent {
    public JigsawDeviceSizeEvent() {
        super("jigsaw_device_size", new Bundle());
    }

    public JigsawDeviceSizeEvent setHeight(int height) {
        bundle.putInt("height", height);
        return this;
    }

    public JigsawDeviceSizeEvent setWidth(int width) {
        bundle.putInt("width", width);
        return this;
    }
}
