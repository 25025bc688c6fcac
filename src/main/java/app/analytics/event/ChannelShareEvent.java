/*
 * Collects parameters for the channel_share event: the constructor supplies the name and an empty
 * Bundle, and both chained setters add a String key.
 */
package app.analytics.event;

import android.os.Bundle;

public class ChannelShareEvent extends AnalyticsEvent {

    public ChannelShareEvent() {
        super("channel_share", new Bundle());
    }

    public ChannelShareEvent setChanelName(String chanelName) {
        bundle.putString("chanel_name", chanelName);
        return this;
    }

    public ChannelShareEvent setShareUuid(String shareUuid) {
        bundle.putString("share_uuid", shareUuid);
        return this;
    }
}
