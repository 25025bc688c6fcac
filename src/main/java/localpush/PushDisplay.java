/*
 * Contract for showing an alarm as a notification.
 */
package localpush;

import pushdata.AlarmEntity;

public interface PushDisplay {
    boolean isForegroundShow(AlarmEntity alarmEntity);

    boolean show(AlarmEntity alarmEntity);
}
