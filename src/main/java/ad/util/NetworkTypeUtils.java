/*
 * Classifies an ad unit by its id type as bidding or s2s, and each counts only when the unit is
 * not mediated. The session-id overload first looks the unit up in AdDataRepository.
 */
package ad.util;

import ad.tracker.AdDataRepository;
import ad.tracker.AdUnit2;

import android.text.TextUtils;

public class NetworkTypeUtils {

    public static boolean isRemoteBiddingNetwork(AdUnit2 adUnit) {
        return TextUtils.equals("bidding", adUnit.getIdType()) && !adUnit.isMediation();
    }

    public static boolean isS2SNetWork(AdUnit2 adUnit) {
        return TextUtils.equals("s2s", adUnit.getIdType()) && !adUnit.isMediation();
    }

    public static boolean isRemoteBiddingNetwork(String sessionId) {
        AdUnit2 adUnit = AdDataRepository.get().getAdUnit(sessionId);
        // An unknown session is treated as not remote bidding.
        if (adUnit == null) {
            return false;
        }
        return isRemoteBiddingNetwork(adUnit);
    }
}
