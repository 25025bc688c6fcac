package app.tasks;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import androidx.annotation.RequiresApi;

/**
 * Builds the notification channels the pushes are posted to.
 */
public final class NotificationChannels {

    /** A channel of high importance, so pushes show as heads-up notifications. */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static NotificationChannel create(String channelId, String channelName) {
        return new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
    }
}
