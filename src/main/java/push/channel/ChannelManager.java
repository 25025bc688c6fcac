/*
 * Routes channel creation by message type. "online" goes to BeanChannelFactory and "local" goes to
 * ContentChannelFactory. Any other type, null included, gets a plain channel with the given id and
 * no sound. One shared instance is reached through get().
 */
package push.channel;

import android.app.NotificationChannel;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import java.util.HashMap;

import app.tasks.NotificationChannels;

import pushhandler.PushMessage;

public final class ChannelManager {

    /**
     * The raw ChannelCreator type lets createChannel accept any PushMessage. If the message class
     * does not match the chosen factory's type, the generic bridge cast throws ClassCastException,
     * so callers must pair each type with its message class.
     */
    public final HashMap<String, ChannelCreator> factories = new HashMap<>();

    public ChannelManager() {
        factories.put("online", new BeanChannelFactory());
        factories.put("local", new ContentChannelFactory());
    }

    public ChannelInfo createChannel(
        String type, PushMessage message,
        Context context, NotificationManagerCompat manager, String channelId, String channelName
    ) {
        final ChannelCreator channelCreator = factories.get(type);
        if (channelCreator != null) {
            return channelCreator.createChannel(message, context, manager, channelId, channelName);
        } else {
            // The fallback channel keeps the requested id unchanged and is created only on Android
            // O and above. The returned info always has a null sound.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                final NotificationChannel channel = NotificationChannels.create(channelId, channelName);
                manager.createNotificationChannel(channel);
            }
            return new ChannelInfo(channelId, null);
        }
    }

    /**
     * Holder idiom: the JVM initializes InstanceHolder on its first access in get(), so the
     * manager is created lazily, once, and without explicit locking.
     */
    public static final class InstanceHolder {
        public static final ChannelManager instance = new ChannelManager();
    }

    public static ChannelManager get(){
        return InstanceHolder.instance;
    }
}
