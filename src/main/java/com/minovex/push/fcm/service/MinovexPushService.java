/*
 * Receives Firebase push messages and token refreshes for the push SDK. Each message except an
 * AppsFlyer uninstall-tracking one is converted to an intent and passed to PushManager. A new
 * token is first reported to AppsFlyer, then forwarded to PushManager with the callback stored in
 * PushConfig. Forwarding happens only when the SDK is initialized and a callback is stored.
 */
package com.minovex.push.fcm.service;

import android.content.Intent;

import androidx.annotation.NonNull;

import config.PushConfig;
import config.PushCallback;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.util4.PushLog;

import app.push.DebugUtils;
import app.push.PushManager;

public class MinovexPushService extends FirebaseMessagingService {
    /**
     * Any Throwable from AppsFlyer is caught and logged, so a failure there cannot stop the token
     * from reaching PushManager.
     */
    private void updateServerUninstallTokenForAF(String token) {
        try {
            AppsFlyerLib.getInstance().updateServerUninstallToken(getApplicationContext(), token);
            PushLog.log("MinovexPushService: updateServerUninstallTokenForAF :[" + token + "]");
        } catch (Throwable throwable) {
            PushLog.log("MinovexPushService: updateServerUninstallTokenForAF fail:[" + throwable + "]");
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        // Exceptions from the base handling are printed and swallowed, so a malformed intent does
        // not crash the service.
        try {
            super.handleIntent(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        super.onMessageReceived(message);
        // The check skips building the message string when logging is off.
        if(PushLog.showLog()) {
            PushLog.log("MinovexPushService: onMessageReceived " + message + " from:" + message.getFrom());
        }
        // AF的tracking消息不需要处理
        if (message.getData().containsKey("af-uinstall-tracking")) {
            PushLog.log("MinovexPushService: skip AF uninstall tracking message");
            return;
        }
        Intent intent = message.toIntent();
        PushManager.get().onRemoteIntentReceived(intent);
    }

    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);
        // This runs before the init check, so AppsFlyer gets the token even when the SDK is not
        // initialized.
        updateServerUninstallTokenForAF(s);
        PushLog.log("MinovexPushService: onNewToken :[" + s + "]");
        if (!DebugUtils.isInit()) {
            PushLog.log("MinovexPushService: onNewToken : sdk not init.");
            return;
        }
        // The callback comes from PushConfig because this path is not started by register. With no
        // stored callback, the new token is dropped.
        PushCallback callback = PushConfig.getInstance().getRequestData();
        if (callback == null) {
            PushLog.log("MinovexPushService: onNewToken : requestData is null.");
            return;
        }
        PushManager.get().updateAndRequestToken(callback,  s);
    }


}
