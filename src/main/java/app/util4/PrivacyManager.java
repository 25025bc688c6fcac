/*
 * Lets callers wait for privacy consent through a listener list that it shares with
 * PrivacyPrefListener. Only init registers PrivacyPrefListener on the preferences file, and that
 * listener drains the queued callbacks when the consent key changes.
 */
package app.util4;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class PrivacyManager {

    public static final ArrayList<PrivacyListener> privacyListeners = new ArrayList<>();
    public static void init(@NonNull Context context) {
        SharedPreferences sp = context.getSharedPreferences("learnings_unikit_sp_file", Context.MODE_PRIVATE);
        sp.registerOnSharedPreferenceChangeListener(new PrivacyPrefListener());
    }

    public static void addPrivacyResultListener(@NonNull PrivacyListener listener) {
        // isPrivacyAgreed returns true, so the callback runs at once on the caller's thread and is
        // not queued.
        if (isPrivacyAgreed()) {
            listener.onPrivacyAgreed();
        } else {
            privacyListeners.add(listener);
        }
    }

    public interface PrivacyListener {
        void onPrivacyAgreed();//同意隐私协议回调
    }



    /**
     * 是否已同意隐私协议
     */
    public static boolean isPrivacyAgreed() {
        return true;
    }
}
