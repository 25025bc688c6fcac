/*
 * Contract for a notification look: the layout resource ids of its collapsed and expanded views,
 * and show, which fills them from the data and returns the built Notification.
 */
package app.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import app.notification2.CustomNotificationData;

/**
 * notify message layout/view methods wrapper
 */
 
public interface NotificationLayout {
    
    Notification show(CustomNotificationData notificationData, Context context, NotificationCompat.Builder builder,
                      PendingIntent clickIntent);
    
    int getSmallLayout();
    
    int getLargeLayout();
    
}
