/*
 * Builds a custom notification drawn over background images. Collapsed and expanded RemoteViews
 * both get title, text and click handling from the static bindContent. show then adds a logo to
 * the collapsed view only and a separate background bitmap to each view's iv_bg. Finally it hands
 * both views to the inherited buildNotification. This style applies no background color, and each
 * image or text is set only when present.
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

/**
 * Notification style with background image
 */
 
public class ImageNotificationStyle extends NotificationStyle {

    @Override
    public int getLargeLayout() {
        return LayoutIds.notification_large_bg_image;
    }

    @Override
    public int getSmallLayout() {
        // API 31 and above uses the 48 variant of the collapsed image layout, and earlier releases
        // use the 64 variant.
        if (Build.VERSION.SDK_INT >= 31) {
            return LayoutIds.notification_small_bg_image_48;
        }
        return LayoutIds.notification_small_bg_image_64;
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

        // logo icon
        Bitmap logo = notificationData.getLargeIconBitmap();
        // The logo goes to the collapsed view only.
        if (logo != null) {
            mSmallContentView.setViewVisibility(ViewIds.iv_logo, View.VISIBLE);
            mSmallContentView.setImageViewBitmap(ViewIds.iv_logo, logo);
        }
        // background
        Bitmap smallBitmap = notificationData.getSmallBgBitmap();
        if (smallBitmap != null) {
            mSmallContentView.setImageViewBitmap(ViewIds.iv_bg, smallBitmap);
        }
        Bitmap bigBitmap = notificationData.getLargeBgBitmap();
        if (bigBitmap != null) {
            mBigContentView.setImageViewBitmap(ViewIds.iv_bg, bigBitmap);
        }

        return buildNotification(notificationData, mSmallContentView, mBigContentView, builder);
    }

    /**
     * Sets title and content only when non-empty and always attaches the click intent to the
     * parent area, so calling it for both views makes them open the same target.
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

        // notification area click listener
        remoteViews.setOnClickPendingIntent(ViewIds.linear_parent, clickIntent);
    }

}
