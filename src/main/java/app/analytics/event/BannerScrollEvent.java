/*
 * Builds the "banner_scroll" event. All three setters store Strings, so the scroll position is
 * sent as text rather than a number, and calling a setter again overwrites its earlier value.
 */
package app.analytics.event;

import android.os.Bundle;

public class BannerScrollEvent extends AnalyticsEvent {
    public BannerScrollEvent() {
        super("banner_scroll", new Bundle());
    }

    public BannerScrollEvent setBannerId(String bannerId) {
        bundle.putString("banner_id", bannerId);
        return this;
    }

    public BannerScrollEvent setBannerType(String bannerType) {
        bundle.putString("banner_type", bannerType);
        return this;
    }

    public BannerScrollEvent setScrollPosition(String scrollPosition) {
        bundle.putString("scroll_position", scrollPosition);
        return this;
    }
}
