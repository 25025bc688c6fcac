/*
 * show checks in turn that the message is a NotificationBean, that push is enabled in PushConfig
 * and that the "online" channel may post. It reports fail codes 1002 and 1001 for the last two
 * checks, and only after all three pass does it create the channel and build the notification.
 * Subclasses give the icon and an optional colour string such as "#FF5722". A colour that
 * Color.parseColor rejects is skipped, and the notification shows without it.
 */
package app.push;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.minovex.push.data.NotificationBean;
import com.minovex.push.receive.MinovexPushDeleteReceive;

import app.util4.LocalFailReporter;
import app.util4.PushLog;
import app.util4.PushPermissions;
import config.PushConfig;
import push.channel.ChannelInfo;
import push.channel.ChannelManager;
import pushhandler.PushHandler;
import pushhandler.PushMessage;

/**
 * Shows a remote push as a system notification (its title, else the app's name, and its text) with
 * the given small icon and its background colour. A tap opens the app's launch activity with the
 * message under "minovex_push_data_msg".
 */
public abstract class RemoteNotification implements PushHandler {

    /**
     * This is the requested channel id and the key of the channel name. Its hashCode is also the
     * notification id, so each new push replaces the one already on screen.
     */
    public static final String CHANNEL_ID = "online";

    public final int smallIcon;
    public final String smallIconBgColor;

    public RemoteNotification(int smallIcon, String smallIconBgColor) {
        this.smallIcon = smallIcon;
        this.smallIconBgColor = smallIconBgColor;
    }

    @Override
    public boolean show(Context context, PushMessage pushData) {
        if (!(pushData instanceof NotificationBean)) {
            PushLog.log("online push show fail, message is illegal.");
            return false;
        }
        if (!PushConfig.getInstance().isEnablePush()) {
            PushLog.log("online push show fail, push enable is false");
            LocalFailReporter.onlineShowFail(null, 1002);
            return false;
        }
        if (!PushPermissions.checkPushPermissions(context, CHANNEL_ID)) {
            LocalFailReporter.onlineShowFail(null, 1001);
            return false;
        }
        NotificationBean bean = (NotificationBean) pushData;
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        CharSequence appName = context.getApplicationInfo().loadLabel(context.getPackageManager());
        ChannelInfo channelInfo = ChannelManager.get().createChannel(CHANNEL_ID, bean, context, manager, CHANNEL_ID, appName.toString());
        // The builder takes its channel id from the returned ChannelInfo, not from CHANNEL_ID.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelInfo.getChannelId())
                .setSmallIcon(smallIcon)
                .setContentTitle(TextUtils.isEmpty(bean.getTitle()) ? appName : bean.getTitle())
                .setContentText(bean.getContent())
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH);
        if (!TextUtils.isEmpty(smallIconBgColor)) {
            try {
                builder.setColor(Color.parseColor(smallIconBgColor));
            } catch (IllegalArgumentException ignored) {
            }
        }
        // This is null when the app has no launch activity, and the notification then shows with
        // no tap action.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.putExtra("minovex_push_data_msg", bean);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and updates its
            // extras to the newest message. FLAG_IMMUTABLE is required when targeting Android 12
            // and later.
            builder.setContentIntent(PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        // Lets the delete receiver know when the user dismisses the notification.
        Intent delete = new Intent(context, MinovexPushDeleteReceive.class);
        builder.setDeleteIntent(PendingIntent.getBroadcast(context, 0, delete,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        Notification notification = builder.build();
        manager.notify(CHANNEL_ID.hashCode(), notification);
        return true;
    }
}
