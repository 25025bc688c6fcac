/*
 * Builds a notification with an icon-and-text collapsed view and an expanded view that holds a
 * large icon, text, a background image and two buttons. Unlike the other styles, show fills the
 * two RemoteViews with different data instead of one shared binder. It then calls its own final
 * buildNotification, which adds the decorated custom view style and uses the expanded view for
 * heads-up display. Optional fields are applied only when present, but the button labels and the
 * background view are set unconditionally.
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

import app.util4.BitmapUtils;
import app.util4.DisplayHelper;

/**
 * Notification style with left icon and bottom buttons
 */
 
public class DecoratedNotificationStyle extends NotificationStyle {

    @Override
    public int getLargeLayout() {
        return LayoutIds.notification_large_icon_content_btn;
    }

    @Override
    public int getSmallLayout() {
        // SDK 31 and later gets the 48 variant of the collapsed left-icon layout, and older
        // versions get the 64 variant.
        if (Build.VERSION.SDK_INT >= 31) {
            return LayoutIds.notification_small_left_icon_48;
        }
        return LayoutIds.notification_small_left_icon_64;
    }

    @Override
    public Notification show(CustomNotificationData notificationData, Context context, NotificationCompat.Builder builder, PendingIntent clickIntent) {

        String packageName = context.getPackageName();
        // prepare collapsed layout
        RemoteViews mSmallContentView = new RemoteViews(packageName, getSmallLayout());
        // prepare expanded layout
        RemoteViews mBigContentView = new RemoteViews(packageName, getLargeLayout());

        // tag background bitmap
        String tagBgColor = notificationData.getBgColor();
        if (!TextUtils.isEmpty(tagBgColor)) {
            // The tag image is drawn from the background color at 100, 17 and 3 dp converted to
            // pixels, and bg_img is made visible as soon as the color is non-empty.
            Bitmap bitmap = BitmapUtils.getCornerBitmap(
                    DisplayHelper.dpToPx(context, 100),
                    DisplayHelper.dpToPx(context, 17),
                    DisplayHelper.dpToPx(context, 3),
                    tagBgColor);
            mSmallContentView.setViewVisibility(ViewIds.bg_img, View.VISIBLE);
            mSmallContentView.setImageViewBitmap(ViewIds.bg_img, bitmap);
        }

        // content
        String content = notificationData.getContent();
        if (!TextUtils.isEmpty(content)) {
            mSmallContentView.setTextViewText(ViewIds.tv_content, content);
        }

        // icon bitmap
        Bitmap logo = notificationData.getLargeIconBitmap();
        if (logo != null) {
            mSmallContentView.setViewVisibility(ViewIds.iv_icon, View.VISIBLE);
            mSmallContentView.setImageViewBitmap(ViewIds.iv_icon, logo);
        }
        // content color
        if (!TextUtils.isEmpty(notificationData.getSmallContentColor())) {
            // Text color is applied only when the string is non-empty, and an unparseable one
            // makes Color.parseColor throw out of show.
            setTextColor(mSmallContentView, ViewIds.tv_content, notificationData.getSmallContentColor());
        }

        // notification area click listener
        mSmallContentView.setOnClickPendingIntent(ViewIds.linear_parent, clickIntent);
        // large icon bitmap
        Bitmap largeIcon = notificationData.getLargeIconBitmap();
        if (largeIcon != null) {
            mBigContentView.setViewVisibility(ViewIds.large_icon, View.VISIBLE);
            mBigContentView.setImageViewBitmap(ViewIds.large_icon, largeIcon);
        }
        // large content
        String largeContent = notificationData.getLargeContent();
        if (!TextUtils.isEmpty(largeContent)) {
            mBigContentView.setTextViewText(ViewIds.large_content, largeContent);
        }

        // left and right button background bitmap
        String leftRightBDBgColor = notificationData.getBtnBgColor();
        if (!TextUtils.isEmpty(leftRightBDBgColor)) {
            // Both button images use identical arguments: 80 and 30 dp, then the 10 dp pixel size
            // times 1.5 truncated to int, then times 2. If dpToPx(10) returns 25, those last two
            // are 37 and 50.
            Bitmap leftBitmap = BitmapUtils.
                    getCornerBitmap(DisplayHelper.dpToPx(context, 80),
                            DisplayHelper.dpToPx(context, 30),
                            (int) (DisplayHelper.dpToPx(context, 10) * 1.5),
                            DisplayHelper.dpToPx(context, 10) * 2,
                            leftRightBDBgColor);
            Bitmap rightBitmap = BitmapUtils.
                    getCornerBitmap(DisplayHelper.dpToPx(context, 80),
                            DisplayHelper.dpToPx(context, 30),
                            (int) (DisplayHelper.dpToPx(context, 10) * 1.5),
                            DisplayHelper.dpToPx(context, 10) * 2, leftRightBDBgColor);
            if (leftBitmap != null) {
                mBigContentView.setViewVisibility(ViewIds.left_btn_bg, View.VISIBLE);
                mBigContentView.setImageViewBitmap(ViewIds.left_btn_bg, leftBitmap);
            }
            if (rightBitmap != null) {
                mBigContentView.setViewVisibility(ViewIds.right_btn_bg, View.VISIBLE);
                mBigContentView.setImageViewBitmap(ViewIds.right_btn_bg, rightBitmap);
            }
        }

        // left button text
        String leftBtn = notificationData.getLeftBtnText();
        // Button labels are set even when null or empty, so an absent label shows no text instead
        // of keeping the layout's default.
        mBigContentView.setTextViewText(ViewIds.tv_left, leftBtn);
        // right button text
        String rightBtn = notificationData.getRightBtnText();
        mBigContentView.setTextViewText(ViewIds.tv_right, rightBtn);
        // background image
        mBigContentView.setViewVisibility(ViewIds.large_bg, View.VISIBLE);
        Bitmap bgBitmap = notificationData.getLargeBgBitmap();
        if (bgBitmap != null) {
            // The background is rescaled to 180 by 104 dp in pixels with filtering off, regardless
            // of the source aspect ratio.
            Bitmap newBitmap = Bitmap.createScaledBitmap(bgBitmap,
                    DisplayHelper.dpToPx(context, 180),
                    DisplayHelper.dpToPx(context, 104),
                    false);
            mBigContentView.setImageViewBitmap(ViewIds.large_bg, newBitmap);
        }
        // large content color
        if (!TextUtils.isEmpty(notificationData.getLargeContentColor())) {
            setTextColor(mBigContentView, ViewIds.large_content, notificationData.getLargeContentColor());
        }
        // button color
        if (!TextUtils.isEmpty(notificationData.getLargeBtnTextColor())) {
            // One button text color is applied to both the left and the right labels.
            setTextColor(mBigContentView, ViewIds.tv_left, notificationData.getLargeBtnTextColor());
            setTextColor(mBigContentView, ViewIds.tv_right, notificationData.getLargeBtnTextColor());
        }

        // notification area click listener
        mBigContentView.setOnClickPendingIntent(ViewIds.linear_parent, clickIntent);
        // bind notification to view
        return buildNotification(notificationData, mSmallContentView, mBigContentView, builder);
    }

    @Override
    public final Notification buildNotification(CustomNotificationData notificationData, RemoteViews smallLayout, RemoteViews largeLayout, NotificationCompat.Builder builder) {
        // setContent and setCustomBigContentView both take the expanded view, while the collapsed
        // view becomes the custom content view.
        builder.setContent(largeLayout)
                .setCustomContentView(smallLayout)
                .setCustomBigContentView(largeLayout)
                .setTicker(notificationData.getTitle())
                .setAutoCancel(true);

        // decorated custom view style
        builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());

        // use the expanded layout as heads-up view when floating
        if (notificationData.isFloat()) {
            // Here heads-up uses the expanded view, whereas the base NotificationStyle uses the
            // collapsed one.
            builder.setCustomHeadsUpContentView(largeLayout);
        }
        return builder.build();
    }
}
