/*
 * Shared base for push channel creators. It gives each notification sound a stored numeric suffix
 * used in channel ids, and it builds Android notification channels with optional sound and
 * vibration. Subclasses work out the sound URI and final id, then call createChannelWithSound.
 */
package push.channel;

import android.app.NotificationChannel;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;
import androidx.media3.extractor.SharedHelpers;

import app.tasks.NotificationChannels;

import config.PushConfig;

import localpush.LocalPushDisplay;

import pushhandler.PushMessage;

public abstract class BaseChannelFactory<T extends PushMessage> implements ChannelCreator<T> {

    @Override
    public String getSoundChannelId(String channelId, String sound) {
        // each sound keeps a stored suffix so it gets its own channel
        int num = PushConfig.getInstance().getInt(sound, 0);
        // A stored value of 0 means this sound has no suffix yet. A new one is generated and saved
        // with the sound name as key, and later calls reuse it, so the same sound keeps the same
        // channel id.
        if (num == 0) {
            num = PushConfig.getInstance().generateChannelIdSuffix();
            PushConfig.getInstance().setInt(sound, num);
        }
        return SharedHelpers.concatWithNumber(num, channelId, "-s");
    }

    public static void createChannelWithSound(NotificationManagerCompat manager, String channelId, String channelName,
                                              Uri sound, boolean vibrate) {
        // Notification channels exist only from Android O (API 26). On older versions nothing is
        // created and the method returns without effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationChannel channel = NotificationChannels.create(channelId, channelName);
            // When sound is null, no sound is set on the channel here. The vibration pattern is
            // likewise applied only when vibrate is true.
            if (sound != null) {
                channel.setSound(sound,
                    new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build()
                );
            }
            if (vibrate) {
                channel.setVibrationPattern(LocalPushDisplay.VIBRATE_PATTERN);
            }
            // On Android, creating a channel whose id already exists does not change its sound or
            // vibration. This is why subclasses fold the sound suffix and vibrate flag into
            // channelId.
            manager.createNotificationChannel(channel);
        }
    }

}
