/*
 * Handles a broadcast by reading an hmsId from its intent and logging it; nothing else is done
 * with the value.
 */
package com.minovex.push.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import l.q.f.a.a0.PushIntentReader;
import app.util4.PushLog;

public class MinovexPushDeleteReceive extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String hmsId = PushIntentReader.getHmsId(intent);
        // A null id would be logged as the text "null" by string concatenation.
        PushLog.log("notification delete hmsId:" + hmsId);
    }
}
