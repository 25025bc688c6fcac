/*
 * Wraps a BroadcastReceiver and hands each onReceive call to it with the same context and intent,
 * so the wrapper can be registered in its place.
 */
package com.minovex.game.mobile.Manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 将收到的广播转发给被代理的receiver
 */
public class BroadcastReceiverProxy extends BroadcastReceiver {
    public final BroadcastReceiver receiver;
    public BroadcastReceiverProxy(BroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        receiver.onReceive(context, intent);
    }
}
