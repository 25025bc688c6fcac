/*
 * Turns a push message into a custom notification in two lookups. The caller's kind picks a
 * notification source, which builds a CustomNotificationData, and that data's own kind picks the
 * layout that renders it. Both registries are filled once, in the constructor of the single
 * instance returned by get(). A missing entry or any failure yields null or false instead of an
 * exception.
 */
package app.notification2;

import app.notification.ButtonNotificationStyle;
import app.notification.DecoratedNotificationStyle;
import app.notification.ImageNotificationStyle;
import app.notification.ImageRightStyle;
import app.notification.LargeContentStyle;
import app.notification.NotificationLayout;
import app.notification.SimpleNotificationStyle;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import java.util.HashMap;

import notificationsource.CustomNotificationSource;
import notificationsource.LocalNotificationSource;
import notificationsource.OnlineNotificationSource;
import push.PushMessage;

public final class NotificationRenderer {

    /**
     * The map fields are initialised before this body runs, even though they are declared below
     * it.
     */
    public NotificationRenderer(){
        customRenderers.put("online",new OnlineNotificationSource());
        customRenderers.put("local",new LocalNotificationSource());

        styleRenderers.put("bg_color",new SimpleNotificationStyle());
        styleRenderers.put("bg_color_btn",new ButtonNotificationStyle());
        styleRenderers.put("bg_image",new ImageNotificationStyle());
        styleRenderers.put("bg_right_image",new ImageRightStyle());
        styleRenderers.put("icon_content_btn",new DecoratedNotificationStyle());
        styleRenderers.put("title_content_btn",new LargeContentStyle());
    }
    public static final class SingletonHolder {
        public static final NotificationRenderer instance = new NotificationRenderer();
    }

    public final HashMap<String, CustomNotificationSource> customRenderers = new HashMap<>();
    public final HashMap<String, NotificationLayout> styleRenderers = new HashMap<>();

    public static NotificationRenderer get() {
        return SingletonHolder.instance;
    }

    public boolean isCustomNotification(String kind,PushMessage pushMessage) {
        CustomNotificationSource source = customRenderers.get(kind);
        // An unknown kind gives false without consulting any source.
        if (source == null) {
            return false;
        }
       return source.isCustomNotification(pushMessage);
    }

    public Notification show(String kind,PushMessage pushMessage, Context context, NotificationCompat.Builder builder, PendingIntent intent) {
        CustomNotificationSource source = customRenderers.get(kind);
        if (source == null) {
            return null;
        }
        try {
            // For example, kind "online" with data whose kind is "bg_image" renders through
            // ImageNotificationStyle.
            CustomNotificationData data = source.getCustomNotificationData(pushMessage, context);
            NotificationLayout notificationLayout = styleRenderers.get(data.getKind());
            if (notificationLayout == null) {
                return null;
            }
            return notificationLayout.show(data, context, builder, intent);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }

    }
}
