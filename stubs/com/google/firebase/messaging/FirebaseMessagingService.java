package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Firebase Cloud Messaging's service (com.google.firebase:firebase-messaging, Google
 * Maven only). handleIntent turns a delivered intent into a RemoteMessage and hands it to
 * onMessageReceived, as the real service does for a data message.
 */
public class FirebaseMessagingService extends Service {

    public void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String token = intent.getStringExtra("token");
        if ("com.google.firebase.messaging.NEW_TOKEN".equals(intent.getAction()) && token != null) {
            onNewToken(token);
            return;
        }
        onMessageReceived(new RemoteMessage(intent.getExtras()));
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
