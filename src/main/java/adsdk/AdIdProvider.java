package adsdk;

import android.content.Context;
import android.text.TextUtils;

import app.ads4.MainThread2;
import app.compare.BoundTask;

/**
 * The device's advertising id (GAID) for ad requests. It is kept in memory and in the ad SDK's
 * preferences under "adsdk_gaid"; while none is known it is fetched once in the background, and
 * until then callers get an empty string.
 */
public class AdIdProvider {

    public volatile String gaid;
    public volatile boolean requested;

    private static final AdIdProvider INSTANCE = new AdIdProvider();

    public static AdIdProvider getInstance() {
        return INSTANCE;
    }

    public String getGaid(Context context) {
        if (TextUtils.isEmpty(gaid) && context != null) {
            gaid = SharedPrefsProxy.getAdSdkSharedProxy(context).getString("adsdk_gaid", "");
            if (TextUtils.isEmpty(gaid) && !requested) {
                requested = true;
                MainThread2.runOnIOThread(new BoundTask(19, this, context.getApplicationContext()));
            }
        }
        return gaid == null ? "" : gaid;
    }
}
