/*
 * Builds the "banner_show" event. Its three setters use the same key strings and String types as
 * BannerClickEvent, and each writes into the Bundle passed to the superclass and returns this.
 */
package app.analytics.event;

import android.os.Bundle;

public class BannerShowEvent extends AnalyticsEvent {
    public BannerShowEvent() {
        super("banner_show", new Bundle());
    }

    public BannerShowEvent setBannerId(String bannerId) {
        bundle.putString("banner_id", bannerId);
        return this;
    }

    public BannerShowEvent setBannerType(String bannerType) {
        bundle.putString("banner_type", bannerType);
        return this;
    }

    public BannerShowEvent setSource(String source) {
        bundle.putString("source", source);
        return this;
    }
}
