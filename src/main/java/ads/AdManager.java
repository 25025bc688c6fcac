package ads;

import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ads.mixer.AdInfo;

/**
 * Tells the app's listeners when an ad unit fills and when an ad is seen, with the unit's
 * {@link AdInfo} at that moment.
 */
public class AdManager {

    public interface AdImpressionListener {
        void onAdImpression(AdInfo adInfo);
    }

    public interface AdFillListener {
        void onAdFill(AdInfo adInfo);
    }

    private static final AdManager INSTANCE = new AdManager();

    private final List<AdImpressionListener> impressionListeners = new CopyOnWriteArrayList<>();
    private final List<AdFillListener> fillListeners = new CopyOnWriteArrayList<>();

    public static AdManager get() {
        return INSTANCE;
    }

    public void addAdImpressionListener(AdImpressionListener listener) {
        if (listener != null) {
            impressionListeners.add(listener);
        }
    }

    public void addAdFillListener(AdFillListener listener) {
        if (listener != null) {
            fillListeners.add(listener);
        }
    }

    /** The extras are the network's impression data; the listeners get the unit's AdInfo. */
    public void onAdImpression(String adUnitId, Bundle extras) {
        AdInfo info = AdInfo.generate(adUnitId);
        for (AdImpressionListener listener : impressionListeners) {
            listener.onAdImpression(info);
        }
    }

    /** Called after the unit has taken the fill data, so the AdInfo holds the new price. */
    public void onAdFill(String adUnitId, Bundle fillData) {
        AdInfo info = AdInfo.generate(adUnitId);
        for (AdFillListener listener : fillListeners) {
            listener.onAdFill(info);
        }
    }
}
