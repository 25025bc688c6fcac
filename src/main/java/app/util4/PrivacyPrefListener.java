/*
 * Reacts to changes in the shared preferences registered by PrivacyManager.init by running the
 * queued consent callbacks.
 */
package app.util4;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class PrivacyPrefListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sp, String k) {
        ArrayList<PrivacyManager.PrivacyListener> list = PrivacyManager.privacyListeners;
        // Only the consent key counts, and only while consent holds.
        if (TextUtils.equals("sp_key_privacy_agree_result", k) && PrivacyManager.isPrivacyAgreed()) {
            Iterator<PrivacyManager.PrivacyListener> it = list.iterator();
            while (it.hasNext()) {
                it.next().onPrivacyAgreed();
            }
            // Clearing after the loop makes each queued listener fire once. Later listeners are
            // handled directly by addPrivacyResultListener.
            list.clear();
        }
    }
}
