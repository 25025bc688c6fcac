/*
 * Process-wide holder for a pluggable FullScreenIntentProvider: callers register a provider
 * through setIntentProvider and later call getIntent to build the full-screen intent for a push
 * message. The singleton is the nested Holder's static field, created when Holder is first used.
 * With no provider set, getIntent returns a blank Intent rather than null.
 */
package com.minovex.push.normalfloat;

import android.content.Context;
import android.content.Intent;

import pushhandler.PushMessage;

public class FullScreenIntentManager {

    private FullScreenIntentProvider mFullScreenIntentProvider;

    public Intent getIntent(Context context, Intent rawIntent, PushMessage pushMessage) {
        if (mFullScreenIntentProvider != null) {
            return mFullScreenIntentProvider.getIntent(context, rawIntent, pushMessage);
        }
        return new Intent();
    }

    public void setIntentProvider(FullScreenIntentProvider fullScreenIntentProvider) {
        mFullScreenIntentProvider = fullScreenIntentProvider;
    }

    private FullScreenIntentManager() {
    }

    public static FullScreenIntentManager get() {
        return FullScreenIntentManager.Holder.get();
    }

    public static class Holder {
        private final static FullScreenIntentManager singleton = new FullScreenIntentManager();

        private Holder() {
        }

        public static FullScreenIntentManager get() {
            return singleton;
        }
    }

}
