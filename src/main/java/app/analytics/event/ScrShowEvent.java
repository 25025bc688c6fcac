/*
 * Builds the "scr_show" event. All eight setters store Strings in the Bundle handed to
 * AnalyticsEvent and return this. Several keys, such as ad_show_id, content_id, placement,
 * placement_type, position and source, use the same strings as BtnClickEvent. Calling a setter
 * twice keeps the last value, and a setter that is never called leaves its key out.
 */
package app.analytics.event;

import android.os.Bundle;

public class ScrShowEvent extends AnalyticsEvent {
    public ScrShowEvent() {
        super("scr_show", new Bundle());
    }

    public ScrShowEvent setAdShowId(String adShowId) {
        bundle.putString("ad_show_id", adShowId);
        return this;
    }

    public ScrShowEvent setContentId(String contentId) {
        bundle.putString("content_id", contentId);
        return this;
    }

    public ScrShowEvent setEventId(String eventId) {
        bundle.putString("event_id", eventId);
        return this;
    }

    public ScrShowEvent setPlacement(String placement) {
        bundle.putString("placement", placement);
        return this;
    }

    public ScrShowEvent setPlacementType(String placementType) {
        bundle.putString("placement_type", placementType);
        return this;
    }

    public ScrShowEvent setPosition(String position) {
        bundle.putString("position", position);
        return this;
    }

    public ScrShowEvent setScrName(String scrName) {
        bundle.putString("scr_name", scrName);
        return this;
    }

    public ScrShowEvent setSource(String source) {
        bundle.putString("source", source);
        return this;
    }
}
