/*
 * Adapts a rewarded ad event listener to a one-argument consumer. The id fixed at construction
 * picks which listener callback each accept call forwards to, and the argument is cast to
 * RewardedInterstitialAd.
 */
package rewarded.listener;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.rewarded.EventListener;
import com.smaato.sdk.rewarded.RewardedInterstitialAd;

public final class ListenerEventConsumer implements Consumer {


    public final int id;
    public final EventListener listener;

    public ListenerEventConsumer(EventListener eventListener, int id) {
        this.id = id;
        this.listener = eventListener;
    }

    @Override
    public final void accept(Object obj) {
        
        // Ids 0 to 4 map to closed, clicked, TTL expired, reward and started. Any other id falls
        // to the default branch and reports a load. The cast throws ClassCastException when obj is
        // not a RewardedInterstitialAd.
        switch (id) {
            default: {
                listener.onAdLoaded((RewardedInterstitialAd)obj);
                return;
            }
            case 0: {
                listener.onAdClosed((RewardedInterstitialAd)obj);
                return;
            }
            case 1: {
                listener.onAdClicked((RewardedInterstitialAd)obj);
                return;
            }
            case 3: {
                listener.onAdReward((RewardedInterstitialAd)obj);
                return;
            }
            case 2: {
                listener.onAdTTLExpired((RewardedInterstitialAd)obj);
                return;
            }
            case 4: {
                listener.onAdStarted((RewardedInterstitialAd)obj);
                return;
            }
        }
    }
}
