/*
 * Builds a custom notification whose collapsed and expanded views show a title, text, background
 * color, logo and a labelled action button. show inflates both RemoteViews from the layouts this
 * class picks and fills each through the same static bindContent. It then passes them to the
 * inherited buildNotification. Each field is applied only when present, so missing data leaves the
 * layout's own default in place.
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

import app.util4.BitmapUtils;
import app.util4.DisplayHelper;

/**
 * Notification style with bottom button and customization capabilities
 * {@link #bindContent(Context, RemoteViews, CustomNotificationData, PendingIntent)}
 */
 
public class ButtonNotificationStyle extends NotificationStyle {

    @Override
    public int getLargeLayout() {
        return LayoutIds.notification_large_bg_color;
    }

    @Override
    public int getSmallLayout() {
        // API 31 and later picks the 48 variant of the collapsed layout, so SDK 30, for example,
        // gets the 64 variant.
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
        // bind content for custom layout
        bindContent(context, mSmallContentView, notificationData, clickIntent);
        bindContent(context, mBigContentView, notificationData, clickIntent);
        // bind notification to view
        return buildNotification(notificationData, mSmallContentView, mBigContentView, builder);
    }


    public static void bindContent(Context context, RemoteViews remoteViews,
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
            // Color.parseColor throws IllegalArgumentException for an unparseable string, and only
            // emptiness is checked, so a bad color propagates out of bindContent and show.
            remoteViews.setInt(ViewIds.linear_parent, "setBackgroundColor", Color.parseColor(bgColor));
        }

        // logo icon
        Bitmap logo = notificationData.getLargeIconBitmap();
        if (logo != null) {
            remoteViews.setViewVisibility(ViewIds.iv_logo, View.VISIBLE);
            remoteViews.setImageViewBitmap(ViewIds.iv_logo, logo);
        }

        // action button
        String btnText = notificationData.getBtnContent();
        String btnBgColor = notificationData.getBtnBgColor();
        // button label
        if (!TextUtils.isEmpty(btnText)) {
            remoteViews.setTextViewText(ViewIds.tv_action, btnText);
        }
        // button background
        if (!TextUtils.isEmpty(btnBgColor)) {
            // The button image is drawn from the button color with sizes of 64, 34 and 17 dp
            // converted to pixels for this device.
            Bitmap bitmap = BitmapUtils.getCornerBitmap(DisplayHelper.dpToPx(context, 64),
                    DisplayHelper.dpToPx(context, 34), DisplayHelper.dpToPx(context, 17), btnBgColor);
            if (bitmap != null) {
                // The action container is shown only when a bitmap was made, so a label without a
                // button color leaves it at the layout's default visibility.
                remoteViews.setViewVisibility(ViewIds.fl_action, View.VISIBLE);
                remoteViews.setImageViewBitmap(ViewIds.iv_action, bitmap);
            }
        }
        // notification area click listener
        remoteViews.setOnClickPendingIntent(ViewIds.linear_parent, clickIntent);
    }

}
