/*
 * Immutable result of channel creation: the channel id actually registered, which may differ from
 * the requested one, and the sound URI or null.
 */
package push.channel;

import android.net.Uri;

public class ChannelInfo {

    public final String channelId;
    public final Uri soundUri;

    public ChannelInfo(String channelId, Uri soundUri) {
        this.channelId = channelId;
        this.soundUri = soundUri;
    }

    public String getChannelId() {
        return channelId;
    }

    public Uri getSoundUri() {
        return soundUri;
    }
}
