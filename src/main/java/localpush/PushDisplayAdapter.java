/*
 * Lets a PushDisplay act as a registry PushHandler by casting each message to AlarmEntity.
 */
package localpush;

import android.app.Application;
import android.content.Context;

import pushdata.AlarmEntity;
import pushhandler.PushHandler;
import pushhandler.PushMessage;

public final class PushDisplayAdapter implements PushHandler {
    public final PushDisplay display;

    public PushDisplayAdapter(PushDisplay display) {
        this.display = display;
    }

    @Override
    public boolean isForegroundShow(PushMessage pushData) {
        // With no display, messages are never shown in the foreground. A non-AlarmEntity message
        // throws ClassCastException.
        return display != null && display.isForegroundShow((AlarmEntity) pushData);
    }

    @Override
    public boolean show(Context context, PushMessage pushData) {
        AlarmEntity alarmEntity = (AlarmEntity) pushData;
        if (this.display != null) return display.show(alarmEntity);
        // The fallback requires the context to be an Application instance, or the cast throws.
        LocalPushDisplay pushDisplay = new LocalPushDisplay((Application) context);
        return pushDisplay.show(alarmEntity);
    }
}
