/*
 * Builds the "banner_click" event. Chained setters each store one String under a fixed key in the
 * Bundle created here, and any key whose setter is never called is simply absent.
 */
package app.analytics.event;

import android.os.Bundle;

public class BannerClickEvent extends AnalyticsEvent {
    public BannerClickEvent() {
        super("banner_click", new Bundle());
    }

    public BannerClickEvent setBannerId(String bannerId) {
        bundle.putString("banner_id", bannerId);
        return this;
    }

    public BannerClickEvent setBannerType(String bannerType) {
        bundle.putString("banner_type", bannerType);
        return this;
    }

    public BannerClickEvent setSource(String source) {
        bundle.putString("source", source);
        return this;
    }
}
