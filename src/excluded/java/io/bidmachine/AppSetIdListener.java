/*
 * Receives a successful App Set ID result and stores it into the IfvStore it was built with, where
 * getIfv later reads it.
 */
package io.bidmachine;

import androidx.annotation.UiThread;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnSuccessListener;

public final class AppSetIdListener implements OnSuccessListener<AppSetIdInfo> {

    public final IfvStore ifvStore;

    public AppSetIdListener(IfvStore ifvStore){
        this.ifvStore = ifvStore;

    }
    @UiThread
    @Override
    public void onSuccess(AppSetIdInfo appSetIdInfo) {
        // Only developer-scoped IDs are kept; any other scope leaves the stored value unchanged.
        if (appSetIdInfo.getScope() == AppSetIdInfo.SCOPE_DEVELOPER) {
            ifvStore.ifv = appSetIdInfo.getId();
        }
    }
}
