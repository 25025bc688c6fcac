/*
 * Builds a custom notification with a title, text, background color and logo but no action button.
 * show inflates collapsed and expanded RemoteViews from the same layouts as
 * ButtonNotificationStyle. It binds both through the same static bindContent, so they carry
 * identical data and click target, then passes them to the inherited buildNotification.
 */
package app.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.notification2.CustomNotificationData;

import app.push.LayoutIds;
import app.push.ViewIds;

/**
 * Notification style without bottom button, support customization
 * {@link #bindContent(RemoteViews, CustomNotificationData, PendingIntent)}
 */
 
public class SimpleNotificationStyle extends NotificationStyle {

    @Override
    public int getLargeLayout() {
        return LayoutIds.notification_large_bg_color;
    }

    @Override
    public int getSmallLayout() {
        // SDK 31 or later gets the 48 variant of the collapsed color layout, and SDK 30 and below
        // get the 64 variant.
        if (Build.VERSION.SDK_INT >= 31) {
            return LayoutIds.notification_small_bg_color_48;
        }
        return LayoutIds.notification_small_bg_color_64;
    }

    @Override
    public Notification show(CustomNotificationData notificationData, Context context, NotificationCompat.Builder builder, PendingIntent clickIntent) {

        String packageName = context.getPackageName();
        // prepare collapsed layout
        RemoteViews mSmallContentView = new RemoteViews(packageName, getSmallLayout());
        // prepare expanded layout
        RemoteViews mBigContentView = new RemoteViews(packageName, getLargeLayout());

        bindContent(mSmallContentView, notificationData, clickIntent);

        bindContent(mBigContentView, notificationData, clickIntent);

        return buildNotification(notificationData, mSmallContentView, mBigContentView, builder);
    }


    /**
     * Needs no Context because no bitmap is drawn. Each field is applied only when present, except
     * the click intent, which is always set.
     */
    public static void bindContent(RemoteViews remoteViews,
                                      CustomNotificationData notificationData, PendingIntent clickIntent) {
        // title
        String title = notificationData.getTitle();
        if (!TextUtils.isEmpty(title)) {
            remoteViews.setTextViewText(ViewIds.tv_title, title);
        }

        // content
        String content = notificationData.getContent();
        if (!TextUtils.isEmpty(content)) {
            remoteViews.setTextViewText(ViewIds.tv_content, content);
        }

        // background color
        String bgColor = notificationData.getBgColor();
        if (!TextUtils.isEmpty(bgColor)) {
            // An unparseable color makes Color.parseColor throw IllegalArgumentException, which
            // propagates out of show.
            remoteViews.setInt(ViewIds.linear_parent, "setBackgroundColor", Color.parseColor(bgColor));
        }

        // logo icon
        Bitmap logo = notificationData.getLargeIconBitmap();
        // The logo view is made visible only when there is a bitmap, so without one it keeps the
        // layout's default visibility.
        if (logo != null) {
            remoteViews.setViewVisibility(ViewIds.iv_logo, View.VISIBLE);
            remoteViews.setImageViewBitmap(ViewIds.iv_logo, logo);
        }
        // notification area click listener
        remoteViews.setOnClickPendingIntent(ViewIds.linear_parent, clickIntent);
    }
}
