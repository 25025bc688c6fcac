package com.minovex.game.mobile.utils;

import static com.minovex.game.mobile.launch.HostRunner.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxStandIn;
import com.minovex.adsdk.common.Adapter;
import com.minovex.adsdk.mediation.applovinmax.MaxAdapter;
import com.minovex.game.mobile.MyApplication;
import com.minovex.game.mobile.func.MainActivity;
import com.minovex.game.mobile.func.game.bean.GlobalState;
import com.minovex.game.mobile.launch.HostRunner;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import ad.tracker.AdGroupType;
import ads.loader.MaxAdGroupLoader;
import ads.mixer.AdMixer;
import adsdk.AdRequest2;
import adsdk.AdType;
import adsdk.LoadCallback;
import app.ads4.AdError2;
import app.ads2.BaseInHouseAd;
import app.modules.AdModule;
import app.modules.GrtModule;
import usertag.processor.DynamicAdValueTagProcessor;

/**
 * The ad flows from the start: once the privacy policy is agreed, MainActivity's first resume runs the consent check, which starts the
 * ad SDK (AdModule) on config/ad_config.json; its success runs MyApplication.loadAds. The MAX
 * stand-in serves a placeholder ad for each load, or no fill when the test asks.
 */
@RunWith(HostRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the no-fill test last: the SDK retries a failed load only later
public class AdFlowsTest {
    private MainActivity main;

    private final boolean firstSession = GlobalState.firstSession;

    @After
    public void fillAgain() {
        MaxStandIn.fill = true;
        GlobalState.firstSession = firstSession;
    }

    /** The start with the ad SDK (HostRunner.startWithAds). */
    private void start() {
        main = HostRunner.startWithAds();
    }

    /** MAX's init fails (its setup throws on a missing config, reported as INIT_ERROR); a load asked after it still gets its answer. */
    @Test
    public void loadAfterAFailedMaxInitIsAnswered() {
        MaxAdapter max = new MaxAdapter();
        boolean[] initFailed = {false};
        max.init(RuntimeEnvironment.getApplication(), "sdk-key", null, new LoadCallback() {
            @Override public void onSuccess() { }
            @Override public void onError(AdError2 error) { initFailed[0] = true; }
        });
        assertTrue(initFailed[0]);
        int[] answers = {0};
        max.loadInterstitialAd(new AdRequest2("inter-unit", "req-1", AdType.INTERSTITIAL), new Adapter.LoadCallback() {
            @Override public void onNetworkRequest(String adUnitId, String loadId) { }
            @Override public void onLoadSuccess(String adUnitId, String loadId, Bundle bundle) { answers[0]++; }
            @Override public void onLoadError(String adUnitId, String loadId, AdError2 adError) { answers[0]++; }
        });
        idle();
        assertEquals("the load ends in success or error", 1, answers[0]);
    }

    /** The paid impression goes from MAX's revenue listener through the SDK's impression listeners to the GRT lifetime value. */
    @Test
    public void paidImpressionAddsToTheLtv() {
        start();
        for (int step = 0; step < 100 && !AdModule.isReady("hint", "hint_0_click", AdsUtil.createNewId()); step++) {
            idle();
        }
        double before = ltv();
        AdsUtil.showRewardVideo(main, new RewardVideoAdListener(), "hint_0_click");
        idle();
        assertTrue("the impression's revenue (0.01) is added to the LTV", ltv() - before >= 0.01 - 1e-9);
    }

    @Test
    public void rewardedHintIsShownAndRewards() {
        start();
        String showId = AdsUtil.createNewId();
        for (int step = 0; step < 100 && !AdModule.isReady("hint", "hint_0_click", showId); step++) {
            idle();
        }
        assertTrue("loadAds loaded the hint ad", AdModule.isReady("hint", "hint_0_click", showId));
        BaseInHouseAd hint = (BaseInHouseAd) AdMixer.get().getOrCreateAdapter(AdType.REWARDED, "hint").getLoadApi();
        assertTrue("the MAX group is loaded by the MAX loader", hint.adLoader.loaders.get(AdGroupType.MAX) instanceof MaxAdGroupLoader);
        RewardVideoAdListener listener = new RewardVideoAdListener();
        AdsUtil.showRewardVideo(main, listener, "hint_0_click");
        idle();
        assertTrue("rewarded", listener.isRewardVideoComplete);
        assertTrue("closed", listener.hasCallback);
    }

    @Test
    public void interstitialAfterTheFirstSessionShowsAndCloses() {
        start();
        assertFalse("no interstitial on a first session", AdModule.isReady("interstitial", "jigsaw_end", "s1"));
        GlobalState.firstSession = false;
        MyApplication.loadAds();
        idle();
        String showId = AdModule.createShowId();
        assertTrue(AdsUtil.isReady("interstitial", "jigsaw_end", showId));
        boolean[] closed = {false};
        AdModule.setADListener("interstitial", new AdCloseListener() {
            @Override
            public void onADClose(String platform) {
                super.onADClose(platform);
                closed[0] = true;
            }
        });
        AdsUtil.INSTANCE.showInterAds("interstitial", "jigsaw_end", showId);
        idle();
        assertTrue(closed[0]);
        // The user tags' tracker hands the impression to DynamicAdValueTagProcessor, which keeps its eCPM.
        assertEquals(1, DynamicAdValueTagProcessor.getLocalDynamicAdValues(main).size());
    }

    @Test
    public void bannerShowsThePlaceholder() {
        start();
        AdModule.load("mainPage");
        idle();
        FrameLayout container = new FrameLayout(main);
        AdsUtil.INSTANCE.showBanner("mainPage", container, "mainPage");
        idle();
        assertTrue("the banner view is in its container", container.getChildCount() > 0);
    }

    @Test
    public void withoutFillTheHintIsNotShown() {
        MaxStandIn.fill = false;
        start();
        // A placeholder loaded before the network stopped filling is used up first.
        while (AdModule.isReady("hint", "hint_0_click", AdsUtil.createNewId())) {
            AdsUtil.showRewardVideo(main, new RewardVideoAdListener(), "hint_0_click");
            idle();
        }
        assertFalse(AdModule.isReady("hint", "hint_0_click", AdsUtil.createNewId()));
        RewardVideoAdListener listener = new RewardVideoAdListener();
        AdsUtil.showRewardVideo(main, listener, "hint_0_click");
        idle();
        assertFalse(listener.isRewardVideoComplete);
        assertFalse("not closed either", listener.hasCallback);
        assertNotNull("the connection error is shown", ShadowToast.getLatestToast());
    }

    /** A failed load is retried after its backoff (at most 64 s), so the hint is ready once the network fills again. */
    @Test
    public void withoutFillTheHintIsLoadedAgainOnceFilled() {
        MaxStandIn.fill = false;
        start();
        while (AdModule.isReady("hint", "hint_0_click", AdsUtil.createNewId())) {
            AdsUtil.showRewardVideo(main, new RewardVideoAdListener(), "hint_0_click");
            idle();
        }
        MaxStandIn.fill = true;
        ShadowLooper.idleMainLooper(65, TimeUnit.SECONDS);
        for (int step = 0; step < 10 && !AdModule.isReady("hint", "hint_0_click", AdsUtil.createNewId()); step++) {
            idle();
        }
        assertTrue("the failed load was retried", AdModule.isReady("hint", "hint_0_click", AdsUtil.createNewId()));
    }

    /** The LTV as the app reads it (GrtModule.getLTV answers on the main thread). */
    private static double ltv() {
        double[] ltv = {-1};
        GrtModule.getLTV(value -> ltv[0] = value);
        for (int step = 0; step < 50 && ltv[0] < 0; step++) {
            idle();
        }
        return ltv[0];
    }

}
