/*
 * Builds an expandable custom notification from CustomNotificationData. The method show fills a
 * collapsed RemoteViews with an optional background, content text and icon. It fills an expanded
 * RemoteViews with a title, content, two button backgrounds with labels, and a scaled background
 * image. Most optional fields are applied only when non-empty or non-null, and both views share
 * the click intent; show ends in buildNotification, which attaches them to the caller's builder.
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

public class LargeContentStyle extends NotificationStyle {

    @Override
    public int getLargeLayout() {
        return LayoutIds.notification_large_title_content_btn;
    }

    /**
     * API level 31 and up selects a separate collapsed layout; on those releases the system wraps
     * custom content in its own decorated template.
     */
    @Override
    public int getSmallLayout() {
        if (Build.VERSION.SDK_INT >= 31) {
            return LayoutIds.notification_small_left_icon_48;
        }
        return LayoutIds.notification_small_left_icon_64;
    }

    @Override
    public Notification show(CustomNotificationData data, Context context, NotificationCompat.Builder builder, PendingIntent clickIntent) {
        RemoteViews smallView;
        RemoteViews largeView;

        final String packageName = context.getPackageName();

        smallView = new RemoteViews(packageName, getSmallLayout());
        largeView = new RemoteViews(packageName, getLargeLayout());

        // The values 100, 17 and 3 dp are converted to pixels before the rounded bitmap is drawn
        // in the given color, and the image view is made visible only in this case.
        String bgColor = data.getBgColor();
        if (!TextUtils.isEmpty(bgColor)) {
            //设置背景色
            final Bitmap rounded = BitmapUtils.getCornerBitmap(DisplayHelper.dpToPx(context, 100),
                    DisplayHelper.dpToPx(context, 17), DisplayHelper.dpToPx(context, 3), bgColor);
            smallView.setViewVisibility(ViewIds.bg_img, View.VISIBLE);
            smallView.setImageViewBitmap(ViewIds.bg_img, rounded);
        }

        String content = data.getContent();
        if (!TextUtils.isEmpty(content)) {
            smallView.setTextViewText(ViewIds.tv_content, content);
        }

        //小图
        Bitmap iv_icon = data.getLargeIconBitmap();//可能为null
        if (iv_icon != null) {
            smallView.setViewVisibility(ViewIds.iv_icon, View.VISIBLE);
            smallView.setImageViewBitmap(ViewIds.iv_icon, iv_icon);
        }

        //小图 文字颜色
        if (!TextUtils.isEmpty(data.getSmallContentColor())) {
            setTextColor(smallView, ViewIds.tv_content, data.getSmallContentColor());
        }

        //通知点击事件处理
        smallView.setOnClickPendingIntent(ViewIds.linear_parent, clickIntent);



        //大标题
        String contentTitle = data.getLargeTitle();
        if (!TextUtils.isEmpty(contentTitle)) {
            largeView.setViewVisibility(ViewIds.large_title, View.VISIBLE);
            largeView.setTextViewText(ViewIds.large_title, contentTitle);
        }
        //大内容
        String contentText = data.getLargeContent();
        if (!TextUtils.isEmpty(contentText)) {
            largeView.setTextViewText(ViewIds.large_content, contentText);
        }

        //处理左右按钮
        String lgBtnColor = data.getBtnBgColor();
        // Button backgrounds are drawn only when a button color is given. With radius r in pixels,
        // the first corner value is r * 1.5 truncated and the second is r * 2; for example, r = 21
        // gives 31 and 42.
        if (!TextUtils.isEmpty(lgBtnColor)) {
            int lgBtn_w = DisplayHelper.dpToPx(context, 80);
            int lgBtn_h = DisplayHelper.dpToPx(context, 30);
            int radius = DisplayHelper.dpToPx(context, 10);

            int radius_left_top = (int) (radius * 1.5);
            int radius_right_top = radius * 2;
            int radius_left_bottom = (int) (radius * 1.5);
            int radius_right_bottom = radius * 2;
            final Bitmap left_shape = BitmapUtils.getCornerBitmap(lgBtn_w, lgBtn_h, radius_left_top, radius_right_top, lgBtnColor);
            final Bitmap right_shape = BitmapUtils.getCornerBitmap(lgBtn_w, lgBtn_h, radius_left_bottom, radius_right_bottom, lgBtnColor);
            // Each shape is null-checked before use, so a missing bitmap leaves that button
            // background at its layout default.
            if (left_shape != null) {
                largeView.setViewVisibility(ViewIds.left_btn_bg, View.VISIBLE);
                largeView.setImageViewBitmap(ViewIds.left_btn_bg, left_shape);
            }
            if (right_shape != null) {
                largeView.setViewVisibility(ViewIds.right_btn_bg, View.VISIBLE);
                largeView.setImageViewBitmap(ViewIds.right_btn_bg, right_shape);
            }
        }

        // Unlike the other texts, the button labels are set without an emptiness check, so
        // whatever the getters return replaces the layout's text.
        String leftButton = data.getLeftBtnText();
        largeView.setTextViewText(ViewIds.tv_left, leftButton);

        String rightButton = data.getRightBtnText();
        largeView.setTextViewText(ViewIds.tv_right, rightButton);

        //背景图片
        largeView.setViewVisibility(ViewIds.large_bg, View.VISIBLE);
        // The background view is made visible even without an image. When an image is given, it is
        // scaled to 360 by 208 dp in pixels with filtering off and with no regard to its own
        // aspect ratio.
        Bitmap btn_img = data.getLargeBgBitmap();
        if (btn_img != null) {
            Bitmap scale_img = Bitmap.createScaledBitmap(btn_img, DisplayHelper.dpToPx(context, 360),
                    DisplayHelper.dpToPx(context, 208), false);
            largeView.setImageViewBitmap(ViewIds.large_bg, scale_img);
        }

        //大标题文字颜色
        if (!TextUtils.isEmpty(data.getLargeTitleColor())) {
            setTextColor(largeView, ViewIds.large_title, data.getLargeTitleColor());
        }
        //大内容文字颜色
        if (!TextUtils.isEmpty(data.getLargeContentColor())) {
            setTextColor(largeView, ViewIds.large_content, data.getLargeContentColor());
        }
        //大按钮文字颜色
        if (!TextUtils.isEmpty(data.getLargeBtnTextColor())) {
            setTextColor(largeView, ViewIds.tv_left, data.getLargeBtnTextColor());
            setTextColor(largeView, ViewIds.tv_right, data.getLargeBtnTextColor());
        }

        //通知点击事件处理
        largeView.setOnClickPendingIntent(ViewIds.linear_parent, clickIntent);
        return buildNotification(data, smallView, largeView, builder);
    }

    @Override
    public final Notification buildNotification(CustomNotificationData data, RemoteViews smallView,
                                                RemoteViews bigView, NotificationCompat.Builder builder) {
        // The expanded view goes to both setContent and setCustomBigContentView, while the
        // collapsed view becomes the custom content view; auto-cancel dismisses the notification
        // when it is tapped.
        builder.setContent(bigView)
                .setCustomContentView(smallView)
                .setCustomBigContentView(bigView)
                .setTicker(data.getTitle())
                .setAutoCancel(true);
        // DecoratedCustomViewStyle has the system draw its standard header and actions around the
        // custom views.
        builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
        // Heads-up display reuses the expanded view only when the data asks for floating display.
        if (data.isFloat()) builder.setCustomHeadsUpContentView(bigView);
        return builder.build();
    }
}
