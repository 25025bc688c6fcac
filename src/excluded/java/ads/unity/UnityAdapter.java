/*
 * Connects the base class k_2 to per-format loaders for banner, interstitial and rewarded ads. The
 * constructor builds one AdLoader from an AdSettings that holds the game id, and shares it with an
 * AdSource stored in the inherited field a and with every loader it creates later. Each load
 * method builds a loader from the caller's listener and the inherited d. It then hands the loadAd
 * call to l_2.runOnUiThread instead of calling it directly. Interstitial and rewarded loaders are
 * put into the inherited b, keyed by placement id, once onAdLoaded fires; banner loaders are never
 * stored.
 */
package ads.unity;

import android.content.Context;
import android.widget.RelativeLayout;

import app.ads3.AdInfo;
import adrequest.AdLoadListener;

import com.unity3d.scar.adapter.common.d;
import com.unity3d.scar.adapter.common.g;
import com.unity3d.scar.adapter.common.h_2;
import com.unity3d.scar.adapter.common.i_2;
import com.unity3d.scar.adapter.common.k_2;
import com.unity3d.scar.adapter.common.l_2;
import com.unity3d.scar.adapter.common.m_2;

import formats.BannerLoader;
import formats.InterstitialLoader;
import formats.RewardedLoader;
import loading.AdLoader;
import settings.AdSettings;
import source.AdSource;

public class UnityAdapter extends k_2 {

    /**
     * The single AdLoader made per adapter; all three loader types and the AdSource receive this
     * same instance.
     */
    public final AdLoader adLoader;

    public UnityAdapter(d<m_2> eventListener, String gameId) {
        super(eventListener);
        adLoader = new AdLoader(new AdSettings(gameId));
        // Must follow the adLoader assignment, because AdSource is built around it.
        a = new AdSource(adLoader);
    }

    @Override
    public void loadBannerAd(Context context, RelativeLayout relativeLayout, AdInfo adInfo, int adWidth, int adHeight, g bannerEventListener) {
        final BannerLoader bannerLoader = new BannerLoader(context, relativeLayout, adLoader, adInfo,
                adWidth, adHeight, d, bannerEventListener);
        l_2.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null listener is passed, so a banner load never adds anything to b.
                bannerLoader.loadAd(null);
            }
        });
    }

    @Override
    public void loadInterstitialAd(Context context, AdInfo adInfo, h_2 interstitialEventListener) {
        final InterstitialLoader interstitialLoader = new InterstitialLoader(context, adLoader, adInfo,
                d, interstitialEventListener);
        l_2.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                interstitialLoader.loadAd(new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        // The loader is added only from the onAdLoaded callback, so b receives
                        // nothing until that callback is called.
                        b.put(adInfo.getPlacementId(), interstitialLoader);
                    }
                });
            }
        });
    }

    @Override
    public void loadRewardedAd(Context context, AdInfo adInfo, i_2 rewardedVideoAdListener) {
        final RewardedLoader rewardedLoader = new RewardedLoader(context, adLoader, adInfo,
                d, rewardedVideoAdListener);
        l_2.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rewardedLoader.loadAd(new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        // Same pattern as interstitials: the rewarded loader enters b under its
                        // placement id only after onAdLoaded.
                        b.put(adInfo.getPlacementId(), rewardedLoader);
                    }
                });
            }
        });
    }
}
