/*
 * Stand-in for the Facebook SDK login (com.facebook.android:facebook-login), which is not on Maven
 * Central. Only the members the app calls. There is no Facebook app or Graph server: a login
 * grants a token made on the device for the permissions asked, and Graph calls act on that
 * local session only.
 */
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }

    /** Keeps the callbacks registered by request code and hands results to them. */
    final class CallbackManagerImpl implements CallbackManager {
        public interface Callback {
            boolean onActivityResult(int resultCode, Intent data);
        }

        private final Map<Integer, Callback> callbacks = new HashMap<>();

        public void registerCallback(int requestCode, Callback callback) {
            callbacks.put(requestCode, callback);
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            Callback callback = callbacks.get(requestCode);
            return callback != null && callback.onActivityResult(resultCode, data);
        }
    }
}
