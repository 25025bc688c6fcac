/*
 * Contract for building a notification channel for one kind of push message. createChannel returns
 * the id it used and the sound URI, and getSoundChannelId turns a base id and sound name into a
 * sound-specific id.
 */
package push.channel;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import pushhandler.PushMessage;

public interface ChannelCreator<T extends PushMessage> {

    ChannelInfo createChannel(
        T message, Context context, NotificationManagerCompat manager, String channelId, String channelName
    );

    String getSoundChannelId(String channelId, String sound);

}
