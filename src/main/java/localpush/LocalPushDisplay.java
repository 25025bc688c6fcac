/*
 * Posts a local alarm as a system notification. It checks the input, the global push switch and
 * the permission for the chosen channel, in that order. It then creates the channel, builds the
 * notification and posts it under the push entity's id. Each failure after the input check is
 * reported with its own code, and the method returns false.
 */
package localpush;

import android.app.Application;
import android.app.Notification;

import androidx.core.app.NotificationManagerCompat;

import push.channel.ChannelManager;
import config.PushConfig;
import pushdata.AlarmEntity;
import app.util4.LocalFailReporter;
import app.util4.PushLog;
import app.util4.PushPermissions;

public class LocalPushDisplay implements PushDisplay {
    /**
     * Android vibration pattern: 0 ms delay, 300 ms on, 200 ms off, 300 ms on.
     */
    public static final long[] VIBRATE_PATTERN = new long[]{0, 300, 200, 300};

    public final Application application;
    public final ChannelProvider channelProvider;

    /**
     * Without a provider, every alarm goes to the default fixed channel.
     */
    public LocalPushDisplay(Application application) {
        this.application = application;
        channelProvider = new DefaultChannelProvider();
    }

    public LocalPushDisplay(Application application, ChannelProvider channelProvider) {
        this.application = application;
        this.channelProvider = channelProvider;
    }

    @Override
    public boolean isForegroundShow(AlarmEntity alarmEntity) {
        return false;
    }

    @Override
    public boolean show(AlarmEntity alarmEntity) {
        NotificationManagerCompat systemNotiManager = NotificationManagerCompat.from(application);
        // A null alarm, entity or push id returns false with no report, because the report needs
        // the push id.
        if (alarmEntity == null || alarmEntity.getPushEntity() == null || alarmEntity.getPushId() == null) {
            PushLog.log("local push show fail, LocalPushData is illegal.");
            return false;
        }
        if (!PushConfig.getInstance().isEnablePush()) {    // 如果外部强制设置不显示通知 ，直接返回
            PushLog.log("local push show fail, push enable is false");
            LocalFailReporter.localShowFail(alarmEntity.getPushId(), 1002);
            return false;
        }
        // The permission check uses the same channel id that the channel is then created with.
        final String channelId = channelProvider.getChannelId(alarmEntity);
        if (!PushPermissions.checkPushPermissions(application, channelId)) {
            LocalFailReporter.localShowFail(alarmEntity.getPushId(), 1001);
            PushLog.log("local push show fail, not permissions");
            return false;
        }
        try {
            String channelName = channelProvider.getChannelName(alarmEntity);
            Notification notification = NotificationFactory
                    .provideNotification(application, alarmEntity, ChannelManager.get().createChannel("local", alarmEntity, application, systemNotiManager, channelId, channelName));
            // Cancelling first removes any earlier notification with this id, even when the new
            // one then fails to build.
            systemNotiManager.cancel(alarmEntity.getPushEntity().getId());
            if (notification == null) {
                PushLog.log("local push show fail, notification is null.");
                LocalFailReporter.localShowFail(alarmEntity.getPushId(), 1008);
                return false;
            } else {
                systemNotiManager.notify(alarmEntity.getPushEntity().getId(), notification);
                return true;
            }
        } catch (Throwable throwable) {
            LocalFailReporter.localShowFail(alarmEntity.getPushId(), 1012);
            return false;
        }

    }
}
