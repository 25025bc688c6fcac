package uid2;

import android.content.Context;
import android.text.TextUtils;

import adsdk.SharedPrefsProxy;
import app.ads4.LogUtil;

/**
 * The UID2 token lives in the ad SDK's preferences under "uid2_token", where the MAX adapter reads
 * it for each ad request.
 */
public class Uid2Manager {

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        String token = SharedPrefsProxy.getAdSdkSharedProxy(context).getString("uid2_token", "");
        LogUtil.logInfo("ADSDK_Uid2Manager", "init, has token: " + !TextUtils.isEmpty(token));
    }

    /**
     * The caller passes the user's e-mail; the UID2 token for it comes from the UID2 service, which
     * is not reachable here, so no token is stored and ad requests go without one.
     */
    public static void registerUid2(Context context, String email) {
        LogUtil.logInfo("ADSDK_Uid2Manager", "registerUid2: no UID2 service, no token stored");
    }
}
