/*
 * Supplies one fixed channel id and name, whatever the alarm, as the fallback channel choice.
 */
package localpush;

import pushdata.AlarmEntity;

public class DefaultChannelProvider implements ChannelProvider {
    /**
     * Because the id never varies, every alarm shown through this provider shares the same system
     * notification channel.
     */
    private static final String DEFAULT_CHANNEL_ID = "sample-hms-notification-channel-01";

    @Override
    public String getChannelId(AlarmEntity alarmEntity) {
        return DEFAULT_CHANNEL_ID;
    }

    @Override
    public String getChannelName(AlarmEntity alarmEntity) {
        return "Notification";
    }
}
