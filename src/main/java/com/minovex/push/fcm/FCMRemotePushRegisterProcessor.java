/*
 * Connects push registration to Firebase Cloud Messaging. register asks Firebase for the token
 * asynchronously, and the completion listener passes a successful token to PushManager with the
 * caller's callback. On failure the error is only logged and the callback is never reached.
 * unregister posts disablePush through PostHelper, which deletes the Firebase token and records
 * the disable in PushConfig.
 */
package com.minovex.push.fcm;

import androidx.annotation.NonNull;

import config.PushCallback;
import config.PushConfig;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.minovex.push.remote.IRemotePushRegisterProcessor;

import app.util4.PushLog;

import app.push.PushManager;

import executor.PostHelper;

public class FCMRemotePushRegisterProcessor implements IRemotePushRegisterProcessor {
    private static void onTokenTask(PushCallback callback, @NonNull Task<String> task) {
        if (!task.isSuccessful()) {
            PushLog.log("FCM getToken error:" + task.getException());
            return;
        }
        String token = task.getResult();
        PushLog.log("FCM getToken onSuccess:" + token);
        PushManager.get().updateAndRequestToken(callback, token);
    }

    public static void disablePush(){
        FirebaseMessaging.getInstance().deleteToken();
        // The flag is set as soon as deleteToken is requested, without waiting for the task that
        // call returns.
        PushConfig.getInstance().setDisableSuccess(true);
        PushLog.log("FCM disable push success");
    }

    @SuppressWarnings("unused")
    public static void setDeliveryMetricsExportToBigQuery() {
        FirebaseMessaging.getInstance().setDeliveryMetricsExportToBigQuery(true);
    }

    @Override
    public void register(PushCallback callback) {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(
                (task) -> onTokenTask(callback, task));
    }

    @Override
    public void unregister() {
        PostHelper.postSafely(() -> disablePush());
    }
}
