/*
 * Builds the "share_info" event. The constructor gives AnalyticsEvent its name and a fresh Bundle,
 * and each of the seven setters writes one key there and returns this, so they can be chained in
 * any order.
 */
package app.analytics.event;

import android.os.Bundle;

public class ShareInfoEvent extends AnalyticsEvent {
    public ShareInfoEvent() {
        super("share_info", new Bundle());
    }

    public ShareInfoEvent setContentCost(int contentCost) {
        bundle.putInt("content_cost", contentCost);
        return this;
    }

    public ShareInfoEvent setContentId(String contentId) {
        bundle.putString("content_id", contentId);
        return this;
    }

    public ShareInfoEvent setOtherUserLuid(String otherUserLuid) {
        bundle.putString("other_user_luid", otherUserLuid);
        return this;
    }

    public ShareInfoEvent setShareState(String shareState) {
        bundle.putString("share_state", shareState);
        return this;
    }

    /**
     * The share timestamp is taken as a String, so the caller decides its format entirely.
     * content_cost is the only int in this event.
     */
    public ShareInfoEvent setShareTimestamp(String shareTimestamp) {
        bundle.putString("share_timestamp", shareTimestamp);
        return this;
    }

    public ShareInfoEvent setShareType(String shareType) {
        bundle.putString("share_type", shareType);
        return this;
    }

    public ShareInfoEvent setUserRole(String userRole) {
        bundle.putString("user_role", userRole);
        return this;
    }

}
