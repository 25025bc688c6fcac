/*
 * Lets a broadcast resize one of three executors (AdReqExecutor, ReqExecutor or WorkExecutor) at
 * run time. Each action writes two ints from the intent extras into that executor's static fields
 * and then calls its initThreadPoll. registerReceiver installs the one shared static receiver at
 * most once, guarded by hasRegister. unRegisterReceiver removes it and clears the flag, so a later
 * call can register it again.
 */
package com.dravivan.sdk.utils.debug;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.dravivan.sdk.utils.AdReqExecutor;
import com.dravivan.sdk.utils.ApplicationUtil;
import com.dravivan.sdk.utils.WorkExecutor;
import com.dravivan.sdk.utils.log.DeveloperLog;
import com.dravivan.sdk.utils.request.network.ReqExecutor;

import java.util.Objects;

public class ThreadPollSwitchApi {

    /**
     * Set to true before the registration attempt, and cleared only when unregistering succeeds.
     */
    private static volatile boolean hasRegister;

    private static final String SWITCH_CORE_C = "core_c";
    private static final String SWITCH_QUEUE_C = "queue_c";
    private static final String ACTION1 = "com.dravivan.sdk.threadpoll.adreq";
    private static final String ACTION2 = "com.dravivan.sdk.threadpoll.req";
    private static final String ACTION3 = "com.dravivan.sdk.threadpoll.work";

    private static final BroadcastReceiver debugBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0, so an intent with core_c=4 but no queue_c stops at the
            // check below and changes nothing.
            int coreC = intent.getIntExtra(SWITCH_CORE_C, 0);
            int queueC = intent.getIntExtra(SWITCH_QUEUE_C, 0);
            DeveloperLog.LogD("ThreadPollSwitchApi", "coreC:" + coreC + ", queueC:" + queueC);
            if (coreC == 0 || queueC == 0) {
                return;
            }
            // The action decides which executor takes the values; ReqExecutor gets coreC in
            // CPU_COUNT, while the other two get it in maxPoolSize.
            if (Objects.equals(intent.getAction(), ACTION1)) {
                AdReqExecutor.maxPoolSize = coreC;
                AdReqExecutor.queueCapacity = queueC;
                AdReqExecutor.initThreadPoll();
            } else if (Objects.equals(intent.getAction(), ACTION2)) {
                ReqExecutor.CPU_COUNT = coreC;
                ReqExecutor.queueCapacity = queueC;
                ReqExecutor.initThreadPoll();
            } else if (Objects.equals(intent.getAction(), ACTION3)) {
                WorkExecutor.maxPoolSize = coreC;
                WorkExecutor.queueCapacity = queueC;
                WorkExecutor.initThreadPoll();
            }
        }
    };


    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    public static void registerReceiver(Context context) {
        // Repeated calls return here, so the receiver is never registered twice by this method.
        if (hasRegister) {
            return;
        }
        // A null context falls back to the application context held by ApplicationUtil; if that is
        // null too, nothing is registered.
        if (context == null) {
            context = ApplicationUtil.getInstance().getApplicationContext();
        }
        if (context == null) {
            return;
        }
        // The receiver is registered on the application context, so it is not tied to one
        // activity's lifetime.
        if (context instanceof Activity) {
            context = context.getApplicationContext();
        }
        hasRegister = true;
        DeveloperLog.LogD("DestroySwitchApi >> registerReceiver");
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION1);
            filter.addAction(ACTION2);
            filter.addAction(ACTION3);
            // API 33 and later take the export flag directly, while older versions go through
            // ContextCompat with the same not-exported flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(debugBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                ContextCompat.registerReceiver(context, debugBroadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Unregistering a receiver that is not registered, or passing a null context, throws; the
     * catch below logs it and leaves hasRegister unchanged.
     */
    public static void unRegisterReceiver(Context context) {
        try {
            context.unregisterReceiver(debugBroadcastReceiver);
            hasRegister = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
