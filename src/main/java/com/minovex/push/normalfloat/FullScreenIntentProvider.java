/*
 * Extension point that builds the full-screen intent for a push message from the raw intent.
 */
package com.minovex.push.normalfloat;

import android.content.Context;
import android.content.Intent;

import pushhandler.PushMessage;

public abstract class FullScreenIntentProvider {
    public abstract Intent getIntent(Context context, Intent intent, PushMessage pushMessage);
}
