package app.ads3;

/**
 * The listener passed to loadAd declares only one callback, onAdLoaded.
 */
public interface AdLoader2 {

    /** Loads the ad. */
    void loadAd(AdLoadListener2 listener);
}
