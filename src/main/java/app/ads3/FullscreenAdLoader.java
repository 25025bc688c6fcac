package app.ads3;

import android.app.Activity;

/** An ad loader with an additional method for showing the ad. */
public interface FullscreenAdLoader extends AdLoader2 {

    /**
     * Showing needs an Activity, which loadAd does not take.
     */
    void show(Activity activity);

    @Override
    void loadAd(AdLoadListener2 onAdLoadedListener);
}
