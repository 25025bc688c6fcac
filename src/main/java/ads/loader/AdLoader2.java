/*
 * Contract shared by the manager and each group loader: start loading, receive per-unit outcomes,
 * and reload.
 */
package ads.loader;

import android.os.Bundle;

public interface AdLoader2 {
    void load();

    void onAdShow(String adUnitId);

    void onLoadSuccess(String adUnitId);

    void onLoadBiddingFail(String adUnitId);

    void onLoadBiddingSuccess(String adUnitId, Bundle priceBundle);

    void reload(String adUnitIdFrom, AdEvent event);
}
