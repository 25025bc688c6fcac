/*
 * Reports whether the device has an active network using Wi-Fi, cellular, Ethernet or VPN
 * transport, by asking ConnectivityManager for the active network and its capabilities. A null
 * context, no active network or missing capabilities answer false. A missing manager or any
 * throwable answers true.
 */
package auth2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public class NetworkUtils {

    public static boolean isNetworkValid(Context context) {
        try {
            if (context == null) {
                AuthLog.w("context is null");
                return false;
            }

            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                // Without the service the state cannot be checked, so the device is assumed to be
                // online.
                return true;
            }

            Network nw = connectivityManager.getActiveNetwork();
            if (nw == null) {
                return false;
            }
            NetworkCapabilities actNw =
                    connectivityManager.getNetworkCapabilities(nw);
            if (actNw != null) {
                return actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                        || actNw.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return true;
        }
        return false;
    }
}
