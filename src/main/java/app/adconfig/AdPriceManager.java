/*
 * Process-wide holder for per-ad-unit prices. getRemoteAdPrice collects the IDs of every waterfall
 * ad unit from AdDataRepository into a JSON array string. It hands that string, this instance and
 * the listener to a DispatchRunnable on the single worker thread. updateAdEcpm copies the ecpm of
 * matching AdPrice entries in priceDataMap onto ad units; this class only reads that map.
 */
package app.adconfig;

import android.text.TextUtils;

import app.base.StringUtils;
import com.minovex.adsdk.core.config.model.AdPrice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.dispatch6.DispatchRunnable;

import app.ads4.MainThread2;

import app.ads4.AlgorithmConfig;

import app.ads4.LogUtil;

import ad.tracker.AdUnit2;

import ad.tracker.AdDataRepository;

import ads.mixer.AdSdkConfig;

import org.json.JSONArray;

public final class AdPriceManager {

    public AdSdkConfig adSdkConfig;

    /**
     * Keyed by ad unit ID, as the lookup in updateAdEcpm shows.
     */
    public final HashMap priceDataMap = new HashMap<>();

    public static final class Holder {
        public static final AdPriceManager INSTANCE = new AdPriceManager();
    }

    public static AdPriceManager get() {
        return Holder.INSTANCE;
    }

    public void init(AdSdkConfig adSdkConfig) {
        this.adSdkConfig = adSdkConfig;
    }

    public void getRemoteAdPrice(final PriceFailCallback listener) {
        final String TAG = "ADSDK_AdPriceManager";
        // Returns without calling the listener, as does the no-ad-unit case below.
        if (AlgorithmConfig.isAlgorithmType()) {
            LogUtil.logInfo(TAG, "isAlgorithmThm, not request priceAPI");
            return;
        }
        AdDataRepository repository = AdDataRepository.get();
        List<AdUnit2> list = repository.getAllWaterfallAdUnits();
        String adUnitIds = null;
        if (!StringUtils.isListNullOrEmpty(list)) {
            JSONArray adUnitIdArray = new JSONArray();
            // Example: units with IDs a and b give the string ["a","b"].
            for (int i = 0; i < list.size(); i++) {
                adUnitIdArray.put(list.get(i).getAdUnitId());
            }
            adUnitIds = adUnitIdArray.toString();
        }
        // adUnitIds stays null when the list is null or empty, so this is the no-unit exit.
        if (TextUtils.isEmpty(adUnitIds)) {
            LogUtil.logInfo(TAG, "no waterfallAdUnit，not request priceAPI");
            return;
        }

        String finalAdUnitIds = adUnitIds;
        AdPriceManager host = this;
        MainThread2.runOnSingleThread(new DispatchRunnable(
                host,
                13,
                finalAdUnitIds,
                listener
        ));
    }

    public void updateAdEcpm(List<AdUnit2> adUnitList) {
        final String TAG = "ADSDK_AdPriceManager";
        if (StringUtils.isListNullOrEmpty(adUnitList)) {
            LogUtil.logInfo(TAG, "adUnitList is null or empty, just return");
            return;
        }
        Map<String, AdPrice> adPriceDataMap = priceDataMap;
        // An empty price map leaves all units unchanged.
        if (StringUtils.isMapNullOrEmpty(adPriceDataMap)) {
            LogUtil.logInfo(TAG, "adPriceDataMap is null or empty, just return");
            return;
        }
        for (AdUnit2 adUnit : adUnitList) {
            AdPrice adPrice = adPriceDataMap.get(adUnit.getAdUnitId());
            // Units with no price entry keep their current ecpm.
            if (adPrice != null) {
                adUnit.setEcpm(adPrice.getEcpm());
            }
        }
    }

    public interface PriceFailCallback {
        void onFail(Throwable e);
    }
}
