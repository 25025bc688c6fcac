/*
 * Builds a single-layout custom notification with a title, content and an optional right-side
 * image. There is no expanded layout, so show passes null as bigView. On API level 31 and up,
 * buildNotification relies on the system's decorated template; on older releases it fills a header
 * row itself with the app icon, the app name and the current time. Both paths build from the
 * caller's builder with auto-cancel set.
 */
package app.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.notification2.CustomNotificationData;
import app.push.LayoutIds;
import app.push.ViewIds;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageRightStyle extends NotificationStyle {
    @Override
    public int getLargeLayout() {
        // -1 marks that this style has no expanded layout; show never inflates one.
        return -1;
    }

    @Override
    public int getSmallLayout() {
        if (Build.VERSION.SDK_INT >= 31) {
            return LayoutIds.notification_img_right_above11;
        }
        return LayoutIds.notification_img_right_below11;
    }

    @Override
    public Notification show(CustomNotificationData data, Context context, NotificationCompat.Builder builder, PendingIntent clickIntent) {
        RemoteViews views;
        final String packageName = context.getPackageName();
        views = new RemoteViews(packageName, getSmallLayout());
        String title = data.getTitle();
        if (!TextUtils.isEmpty(title)) {
            views.setTextViewText(ViewIds.tv_title, title);
        }
        String content = data.getContent();
        if (!TextUtils.isEmpty(content)) {
            views.setTextViewText(ViewIds.tv_content, content);
        }
        Bitmap rightImg = data.getRightImageBitmap();
        if (rightImg != null) {
            views.setViewVisibility(ViewIds.right_img, View.VISIBLE);
            views.setImageViewBitmap(ViewIds.right_img, rightImg);
        }

        views.setOnClickPendingIntent(ViewIds.relative_parent, clickIntent);

        return buildNotification(data, views, null, builder);
    }

    @Override
    public final Notification buildNotification(CustomNotificationData data, RemoteViews smallView,
                                                RemoteViews bigView, NotificationCompat.Builder builder) {
        builder.setCustomContentView(smallView)
                .setTicker(data.getTitle())
                .setAutoCancel(true);
        // On older releases no style is set, so the header comes from the layout's own header
        // view, which is made visible and filled in here.
        if (Build.VERSION.SDK_INT >= 31) {
            builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
        } else {
            builder.setStyle(null);
            smallView.setViewVisibility(ViewIds.header_view, View.VISIBLE);
            smallView.setImageViewBitmap(ViewIds.header_icon, data.getIcon());
            smallView.setTextViewText(ViewIds.header_title, data.getAppName());

            // The time is formatted once, when the notification is built, as 24-hour hours and
            // minutes in the default locale, for example 09:05 or 21:40.
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            String formattedTime = dateFormat.format(new Date());
            smallView.setTextViewText(ViewIds.header_time, formattedTime);
        }
        // The same collapsed view serves as the heads-up view when floating display is requested.
        if (data.isFloat()) builder.setCustomHeadsUpContentView(smallView);
        return builder.build();
    }
}
