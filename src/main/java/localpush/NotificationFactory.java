/*
 * Turns an AlarmEntity into a notification on the given channel, or returns null when the alarm's
 * chosen content id has no entry in its content map. The small icon and its colour come from
 * LocalPushManager, the sound from the channel, and vibration from the content's own flag. The tap
 * intent's request code is the push's row id, so each push keeps its own extras.
 */
package localpush;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.minovex.push.local.data.db.NotificationContentEntity;

import java.util.Map;

import push.channel.ChannelInfo;
import pushdata.AlarmEntity;

/**
 * Builds the system notification of a local push: its content's title and text, the library's
 * small icon and colour, and a tap that opens the app's launch activity with the push's extension
 * in a bundle under "local_push_extension_key".
 */
public final class NotificationFactory {

    /**
     * Null when the push has no content to show.
     */
    public static Notification provideNotification(Context context, AlarmEntity alarm, ChannelInfo channelInfo) {
        // getContentId gives the first of the push's content ids; a null id and an id missing from
        // the map both end in null here.
        NotificationContentEntity content = alarm.getContentDataMap().get(alarm.getContentId());
        if (content == null) {
            return null;
        }
        // A null icon from the manager falls back to the app's own icon, so the builder always
        // gets a small icon.
        Integer smallIcon = LocalPushManager.getInstance().getSmallIcon();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelInfo.getChannelId())
                .setSmallIcon(smallIcon != null ? smallIcon : context.getApplicationInfo().icon)
                .setContentTitle(content.getTitle())
                .setContentText(content.getContent())
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH);
        String bgColor = LocalPushManager.getInstance().getSmallIconBgColor();
        if (!TextUtils.isEmpty(bgColor)) {
            // parseColor throws IllegalArgumentException on a string it cannot read; the colour is
            // then left unset and the notification is still built.
            try {
                builder.setColor(Color.parseColor(bgColor));
            } catch (IllegalArgumentException ignored) {
            }
        }
        if (channelInfo.getSoundUri() != null) {
            builder.setSound(channelInfo.getSoundUri());
        }
        if (content.isVibrate()) {
            builder.setVibrate(LocalPushDisplay.VIBRATE_PATTERN);
        }
        // getLaunchIntentForPackage returns null when the package has no launch activity; the
        // notification is then built with no tap action.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            Bundle extension = new Bundle();
            // Extension entries are copied one by one into the Bundle as strings; a null map still
            // attaches an empty bundle.
            Map<String, String> map = alarm.getPushEntity().getExtension();
            if (map != null) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    extension.putString(entry.getKey(), entry.getValue());
                }
            }
            intent.putExtra("local_push_extension_key", extension);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Pushes with different ids get separate PendingIntents, and FLAG_UPDATE_CURRENT makes
            // a later notification of the same id replace the older extras.
            builder.setContentIntent(PendingIntent.getActivity(context, alarm.getPushEntity().getId(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        return builder.build();
    }
}
