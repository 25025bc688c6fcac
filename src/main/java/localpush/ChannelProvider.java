/*
 * Contract for choosing the notification channel id and name for an alarm.
 */
package localpush;

import pushdata.AlarmEntity;

public interface ChannelProvider {
    String getChannelId(AlarmEntity alarmEntity);

    String getChannelName(AlarmEntity alarmEntity);
}
