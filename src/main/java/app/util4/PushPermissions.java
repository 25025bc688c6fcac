package app.util4;

import android.app.NotificationChannel;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

/**
 * Whether a push may be shown: notifications are on for the app and the channel is not blocked.
 */
public final class PushPermissions {

    public static boolean checkPushPermissions(Context context, String channelId) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        if (!manager.areNotificationsEnabled()) {
            return false;
        }
        // A channel that does not exist yet is created on show, so only a blocked one fails.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !TextUtils.isEmpty(channelId)) {
            NotificationChannel channel = manager.getNotificationChannel(channelId);
            return channel == null || channel.getImportance() != NotificationManagerCompat.IMPORTANCE_NONE;
        }
        return true;
    }
}
