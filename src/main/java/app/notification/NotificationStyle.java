/*
 * Abstract base for notification looks, adding a color helper and the shared step that turns two
 * filled RemoteViews into a Notification.
 */
package app.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Color;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.notification2.CustomNotificationData;

/**
 * The style for notify message.
 */
 
public abstract class NotificationStyle implements NotificationLayout {

    @Override
    public abstract int getSmallLayout();

    @Override
    public abstract int getLargeLayout();

    @Override
    public abstract Notification show(CustomNotificationData notificationData, Context context, NotificationCompat.Builder builder,
                                      PendingIntent clickIntent);


    /**
     * Calls setTextColor on the view through RemoteViews. Color.parseColor throws
     * IllegalArgumentException on an unparseable string, such as "ff0000" without a leading '#'.
     */
    public static void setTextColor(RemoteViews remoteViews, int viewId, String color) {
        remoteViews.setInt(viewId, "setTextColor", Color.parseColor(color));
    }

    /**
     * Sets the expanded view as both legacy content and big content, the collapsed view as custom
     * content, the title as ticker, and auto-cancel. Floating notifications reuse the collapsed
     * view for heads-up display.
     */
    public Notification buildNotification(CustomNotificationData notificationData, RemoteViews smallLayout, RemoteViews largeLayout, NotificationCompat.Builder builder) {
        builder.setContent(largeLayout)
                .setCustomContentView(smallLayout)
                .setCustomBigContentView(largeLayout)
                .setTicker(notificationData.getTitle())
                .setAutoCancel(true);

        // use the collapsed layout as heads-up view when floating
        if (notificationData.isFloat()) {
            builder.setCustomHeadsUpContentView(smallLayout);
        }
        return builder.build();
    }

}
