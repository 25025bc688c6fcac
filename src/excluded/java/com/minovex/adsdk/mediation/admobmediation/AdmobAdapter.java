/*
 * This adapter connects the mediation layer to the mobile ads SDK for banner, interstitial and
 * rewarded ads. Each load checks for an activity, posts a load-start event and prepares the
 * request. It then runs every configurer in the static requestConfigurers set over a builder
 * wrapper before building the SDK request. Results go to callbacks that report through the
 * dispatcher in adLoaders, except interstitial or rewarded loads marked PRE_LOAD, which go to the
 * preload loader. The show methods check their inputs, post events through TaskRunner and display
 * the ad. Banners shown in an activity are tracked per activity name so onActivityDestroyed can
 * destroy them, and pause and resume are forwarded to two mediation groups.
 */
package com.minovex.adsdk.mediation.admobmediation;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.ArraySet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.media3.exoplayer.video.k_2;

import com.applovin.impl.mediation.u_2;
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.AdValue;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdEventCallback;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAdEventCallback;
import com.google.android.material.color.utilities.c3_2;
import com.minovex.adsdk.common.AdSdkManager;
import com.minovex.adsdk.common.CosmosMediationAdapter;

import requestconfig.AdRequestBuilderWrapper;
import requestconfig.BannerRequestBuilderWrapper;
import requestconfig.FirstRequestConfigurer;
import requestconfig.FourthRequestConfigurer;
import requestconfig.RequestConfigurer;
import requestconfig.SecondRequestConfigurer;
import requestconfig.ThirdRequestConfigurer;

import admobhelpers.AdRequestPreparer;
import admobhelpers.AdViewDestroyer;
import admobhelpers.BannerViewTracker;
import admobhelpers.LiveReferenceFilter;

import adevents.AdEventReporter;
import adevents.AttachStateChangeAdapter;
import adevents.ClickEvent;
import adevents.DismissEvent;
import adevents.LoadFailedEvent;
import adevents.LoadStartEvent;
import adevents.PaidEvent;
import adevents.ShowEvent;
import adevents.ShowFailedEvent;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import adloading.AdLoaders;
import adloading.BannerLoadCallback;
import adloading.InterstitialLoadCallback;
import adloading.LoadCallbackDispatcher;
import adloading.PreloadLoader;
import adloading.RewardedLoadCallback;

import adcore.AdFormat;
import adcore.AdInfo;
import adsdk.AdRequest2;
import adcore.AdapterInitCallback;
import adcore.LoadType;

import admobsupport.ConfigurerApplier;
import admobsupport.RewardListener;

import mediationgroups.FirstGroupInit;
import mediationgroups.FirstGroupPause;
import mediationgroups.FirstGroupResume;
import mediationgroups.MediationGroups;
import mediationgroups.SecondGroupInit;
import mediationgroups.SecondGroupPause;
import mediationgroups.SecondGroupResume;

import tasks.ViewTask;

import threading.TaskRunner;

public class AdmobAdapter extends AdmobMediationAdapter {
    /**
     * Static, so the four configurers are created once and shared by all instances; ArraySet
     * iterates in its internal hash order rather than insertion order, so no configurer can depend
     * on running after another.
     */
    public static final ArraySet requestConfigurers = new ArraySet();

    static {
        requestConfigurers.add(new FirstRequestConfigurer());
        requestConfigurers.add(new SecondRequestConfigurer());
        requestConfigurers.add(new ThirdRequestConfigurer());
        requestConfigurers.add(new FourthRequestConfigurer());
    }

    /**
     * Maps each activity's flattened component name to weak references of the banner views shown
     * in it; showBanner fills it and onActivityDestroyed drains it.
     */
    public final BannerViewTracker bannerViewTracker = new BannerViewTracker();

    /**
     * Field initializers run after the superclass constructor, so this receives whatever preloader
     * and errorReporter the parent holds by then.
     */
    public final AdLoaders adLoaders = new AdLoaders(preloader, errorReporter);


    /**
     * Both mediation groups are initialized with the config map and application, and the remaining
     * startup runs as a background task that receives the callback. Any throwable is swallowed, so
     * a throw before TaskRunner.execute means this method never reaches the callback.
     */
    @Override
    public final void doInitialize(Application application, String configString, Map configMap, AdapterInitCallback adapterInitCallback) {
        try {
            // 初始化各个分组
            MediationGroups.firstGroup.forEach(new FirstGroupInit(configMap, application));
            MediationGroups.secondGroup.forEach(new SecondGroupInit(configMap, application));

            TaskRunner.execute(new u_2(application, 2, configString, adapterInitCallback));
        } catch (Throwable ignore) {

        }
    }

    @Override
    public final void onLoadBanner(@NonNull AdRequest2 adRequest, @NonNull AdInfo adInfo) {
        String adUnitId = adRequest.adUnitId;

        Activity activity = AdSdkManager.Holder.INSTANCE.getCurrentActivity();
        AdEventReporter errorReporter = this.errorReporter;
        // Without a current activity the load ends with a posted load-failed event, and no
        // load-start event is sent.
        if (activity == null) {
            TaskRunner.post(new LoadFailedEvent(errorReporter, AdFormat.BANNER, adUnitId, adInfo, "context = null"));
            return;
        }

        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();

        int adWidthPixels = displayMetrics.widthPixels;
        // On API 30 and above the window bounds give the width; on older versions the display
        // width in pixels is used.
        int windowWidth = Build.VERSION.SDK_INT >= 30 ? activity.getWindowManager().getCurrentWindowMetrics().getBounds().width() : adWidthPixels;
        // Dividing pixels by density gives dp. For example, 1080 px at density 2.625 gives 411.43,
        // which the int cast truncates to 411.
        int adLength = (int) ((float) windowWidth / displayMetrics.density);

        AdSize currentOrientationAnchoredAdaptiveBannerAdSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adLength);

        // The 320 by 50 fallback only feeds the configurer params when no adaptive size is
        // returned; the builder below still receives the size object as it is.
        int bannerSizeWidth = currentOrientationAnchoredAdaptiveBannerAdSize == null
                ? 320
                : currentOrientationAnchoredAdaptiveBannerAdSize.getWidth();
        int bannerSizeHeight = currentOrientationAnchoredAdaptiveBannerAdSize == null
                ? 50
                : currentOrientationAnchoredAdaptiveBannerAdSize.getHeight();

        AdFormat adFormat = AdFormat.BANNER;
        TaskRunner.post(new LoadStartEvent(errorReporter, adFormat, adUnitId, adInfo));

        // 参数整理
        AdRequestPreparer.prepare(adRequest);
        // This is read after AdRequestPreparer.prepare, so whatever map that call leaves in the
        // request is what the configurers receive.
        HashMap extras = adRequest.extras;

        BannerAdRequest.Builder builder = new BannerAdRequest.Builder(adUnitId, currentOrientationAnchoredAdaptiveBannerAdSize);

        BannerRequestBuilderWrapper builderWrapper = new BannerRequestBuilderWrapper(builder);
        // Format, size, extras and the builder wrapper go to every configurer, and build runs only
        // after all of them have been applied.
        RequestConfigurer.Params context1 = new RequestConfigurer.Params();
        context1.format = adFormat;
        context1.width = bannerSizeWidth;
        context1.height = bannerSizeHeight;
        context1.extras = extras;
        context1.builderWrapper = builderWrapper;

        requestConfigurers.forEach(new ConfigurerApplier(context1));

        BannerAdRequest request = builder.build();

        AdLoaders mgr = adLoaders;

        LoadCallbackDispatcher listener = mgr.dispatcher;
        // A fresh AdView is created for each load and handed to the callback with the dispatcher,
        // unit id and ad info.
        AdView adView = new AdView(activity);
        adView.loadAd(request, new BannerLoadCallback(listener, adUnitId, adInfo, adView));
    }

    @Override
    public final void showBanner(@NonNull String adUnitId,
                                 @NonNull AdInfo adInfo,
                                 AdView adView,
                                 ViewGroup parent) {
        // 检查 广告对象 和 广告展示目标容器 的合法性
        AdEventReporter errorReporter = this.errorReporter;
        // The parent is checked first, so a call where both arguments are null reports "parent =
        // null".
        if (parent == null) {
            errorReporter.reportShowFailure(AdFormat.BANNER, adUnitId, "parent = null");
            return;
        }
        if (adView == null) {
            errorReporter.reportShowFailure(AdFormat.BANNER, adUnitId, "adView = null");
            return;
        }

        // 清理 parent 中的旧 AdView
        BannerViewTracker bannerViewTracker = this.bannerViewTracker;
        int childCount = parent.getChildCount();
        // If adView is already a child of parent, removeAllViews detaches it here, so the later
        // getParent check finds no parent.
        if (childCount != 0) {
            for (int i = 0; i < childCount; i++) {
                View childAt = parent.getChildAt(i);
                // 判断 childAt 是否是旧 AdView
                if (childAt != adView && childAt instanceof AdView) {
                    // 在 childAt 的 UI线程 任务队列 中投递任务处理旧 AdView
                    childAt.post(new k_2(2, bannerViewTracker, (AdView) childAt));
                }
            }
            // 移除 parent 中的所有子视图
            parent.removeAllViews();
        }

        // 将 adView 从原父容器移除，避免重复添加导致崩溃
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }

        // adView 从窗口分离时移除监听并投递后续处理
        adView.addOnAttachStateChangeListener(new AttachStateChangeAdapter() {
            @Override
            public final void onViewDetachedFromWindow(@NonNull View v) {
                // 移除该监听器
                v.removeOnAttachStateChangeListener(this);

                // The listener is one-shot: after the first detach it is gone, and a reattached
                // banner gets detach handling again only if showBanner runs on it once more.
                if (v instanceof AdView) {
                    v.post(new ViewTask(2, this, v));
                }
            }
        });

        // 将广告View（adView），添加到传入的 parent 容器中
        adView.setVisibility(0);
        // Visibility 0 is View.VISIBLE, set on both the ad and its container.
        parent.setVisibility(0);
        // The params span the parent's width and wrap the ad's height; the gravity takes effect
        // only in a FrameLayout, and other ViewGroup types convert the params to their own kind.
        FrameLayout.LayoutParams layoutParam =
                new FrameLayout.LayoutParams(
                        (int) FrameLayout.LayoutParams.MATCH_PARENT,
                        (int) FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER);
        parent.addView(adView, layoutParam);

        // 如果 context 是 Activity，则把 <activityName, adView> 添加到 bannerViewTracker 的映射中
        Map<String, Set<WeakReference<AdView>>> map = bannerViewTracker.activityAdViews;
        Context context = parent.getContext();

        if (context instanceof Activity) {
            // Two live instances of the same activity class share one set because the key is the
            // component name; each show adds a new weak reference, and the set is put back even if
            // it was already in the map.
            String activityName = ((Activity) context).getComponentName().flattenToString();
            Set<WeakReference<AdView>> set;
            set = map.getOrDefault(activityName, null);
            if (set == null) {
                set = new HashSet();
            }
            set.add(new WeakReference<>(adView));
            map.put(activityName, set);
        }

        AdFormat adFormat = AdFormat.BANNER;
        // The show event carries the response info of the banner held by the view.
        ResponseInfo responseInfo = adView.getBannerAd().getResponseInfo();
        TaskRunner.post(new ShowEvent(errorReporter, responseInfo, adFormat, adUnitId, adInfo));
    }

    @Override
    public final void onLoadInterstitial(AdRequest2 adRequest, AdInfo adInfo) {
        HashMap extras = adRequest.extras;
        String adUnitId = adRequest.adUnitId;

        Object context = CosmosMediationAdapter.getTopActivity();
        AdEventReporter errorReporter = this.errorReporter;
        // The top activity is only checked for presence; the interstitial load itself does not use
        // it.
        if (context == null) {
            TaskRunner.post(new LoadFailedEvent(errorReporter, AdFormat.INTERSTITIAL, adUnitId, adInfo, "context = null"));
            return;
        }

        AdFormat adFormat = AdFormat.INTERSTITIAL;
        TaskRunner.post(new LoadStartEvent(errorReporter, adFormat, adUnitId, adInfo));

        // 参数整理
        AdRequestPreparer.prepare(adRequest);

        AdRequest.Builder builder = new AdRequest.Builder(adUnitId);

        AdRequestBuilderWrapper builderWrapper = new AdRequestBuilderWrapper(builder);
        RequestConfigurer.Params context1 = new RequestConfigurer.Params();
        context1.format = adFormat;
        // Full-screen formats pass zero width and height to the configurers.
        context1.width = 0;
        context1.height = 0;
        context1.extras = extras;
        context1.builderWrapper = builderWrapper;

        requestConfigurers.forEach(new ConfigurerApplier(context1));

        AdRequest request = builder.build();

        AdLoaders adLoaders = this.adLoaders;
        PreloadLoader loader = adLoaders.preloadLoader;
        // Any loadType other than PRE_LOAD, including a missing one, loads at once and reports
        // through the dispatcher; PRE_LOAD hands the built request, the original request and the
        // format to the preload loader.
        if (extras.get("loadType") != LoadType.PRE_LOAD) {
            LoadCallbackDispatcher listener = adLoaders.dispatcher;
            InterstitialAd.load(request, new InterstitialLoadCallback(listener, adUnitId, adInfo));
        } else {
            loader.preload(adUnitId, request, adInfo, adRequest, adFormat);
        }
    }

    @Override
    public final void showInterstitial(@NonNull String adUnitId,
                                       @NonNull AdInfo adInfo,
                                       @NonNull final InterstitialAd interstitialAd) {
        // 检查 InterstitialAd 对象的合法性
        AdEventReporter errorReporter = this.errorReporter;
        // The check still runs despite @NonNull, which is only an annotation and does not stop a
        // null at runtime.
        if (interstitialAd == null) {
            errorReporter.reportShowFailure(AdFormat.INTERSTITIAL, adUnitId, "interstitialAd = null");
            return;
        }

        // 检查 context 的合法性
        Activity context = CosmosMediationAdapter.getTopActivity();
        if (context == null) {
            errorReporter.reportShowFailure(AdFormat.INTERSTITIAL, adUnitId, "homeActivity = null");
            return;
        }

        // 设置广告全屏交互回调
        interstitialAd.setAdEventCallback(new InterstitialAdEventCallback() {
            // The showed and impression callbacks are empty; for this format the show event is
            // posted by showInterstitial itself, just before show.
            @Override
            public final void onAdShowedFullScreenContent() {
            }

            @Override
            public final void onAdImpression() {
            }

            @Override
            public final void onAdDismissedFullScreenContent() {
                // Each callback reads the response info when the event fires and posts its event
                // through TaskRunner rather than reporting inline.
                AdEventReporter wrapper = AdmobAdapter.this.errorReporter;
                AdFormat adFormat = AdFormat.INTERSTITIAL;
                ResponseInfo function = interstitialAd.getResponseInfo();
                TaskRunner.post(new DismissEvent(wrapper, function, adFormat, adUnitId, adInfo));
            }

            @Override
            public final void onAdFailedToShowFullScreenContent(@NonNull FullScreenContentError fullScreenContentError) {
                AdEventReporter wrapper = AdmobAdapter.this.errorReporter;
                AdFormat adFormat = AdFormat.INTERSTITIAL;
                ResponseInfo function = interstitialAd.getResponseInfo();
                TaskRunner.post(new ShowFailedEvent(wrapper, adFormat, adUnitId, adInfo, fullScreenContentError, function));
            }

            @Override
            public final void onAdClicked() {
                AdEventReporter wrapper = AdmobAdapter.this.errorReporter;
                AdFormat adFormat = AdFormat.INTERSTITIAL;
                ResponseInfo function = interstitialAd.getResponseInfo();
                TaskRunner.post(new ClickEvent(wrapper, function, adFormat, adUnitId, adInfo));
            }

            @Override
            public final void onAdPaid(@NonNull AdValue value) {
                AdEventReporter wrapper = AdmobAdapter.this.errorReporter;
                AdFormat adFormat = AdFormat.INTERSTITIAL;
                ResponseInfo function = interstitialAd.getResponseInfo();
                TaskRunner.post(new PaidEvent(wrapper, function, value, adFormat, adUnitId, adInfo));
            }
        });

        // 上报 show 事件
        AdFormat adFormat = AdFormat.INTERSTITIAL;
        // The show event is posted before show is called, so it is recorded even when display then
        // fails and a show-failed event follows.
        ResponseInfo responseInfo = interstitialAd.getResponseInfo();
        TaskRunner.post(new ShowEvent(errorReporter, responseInfo, adFormat, adUnitId, adInfo));

        // 展示广告
        interstitialAd.show(context);
    }

    @Override
    public final void onLoadRewarded(AdRequest2 adRequest, AdInfo adInfo) {
        HashMap extras = adRequest.extras;
        String adUnitId = adRequest.adUnitId;

        Object context = CosmosMediationAdapter.getTopActivity();
        AdEventReporter errorReporter = this.errorReporter;
        // As with interstitials, the top activity only gates the load and is not passed to it.
        if (context == null) {
            TaskRunner.post(new LoadFailedEvent(errorReporter, AdFormat.REWARDED, adUnitId, adInfo, "context = null"));
            return;
        }

        AdFormat adFormat = AdFormat.REWARDED;
        TaskRunner.post(new LoadStartEvent(errorReporter, adFormat, adUnitId, adInfo));

        // 参数整理
        AdRequestPreparer.prepare(adRequest);

        AdRequest.Builder builder = new AdRequest.Builder(adUnitId);

        AdRequestBuilderWrapper builderWrapper = new AdRequestBuilderWrapper(builder);
        RequestConfigurer.Params context1 = new RequestConfigurer.Params();
        context1.format = adFormat;
        // Zero width and height match the interstitial path for full-screen formats.
        context1.width = 0;
        context1.height = 0;
        context1.extras = extras;
        context1.builderWrapper = builderWrapper;

        requestConfigurers.forEach(new ConfigurerApplier(context1));

        AdRequest build1 = builder.build();

        AdLoaders adLoaders = this.adLoaders;
        PreloadLoader loader = adLoaders.preloadLoader;
        // The load type is routed the same way as for interstitials: PRE_LOAD goes to the preload
        // loader, and anything else loads directly through RewardedAd.load.
        if (extras.get("loadType") != LoadType.PRE_LOAD) {
            LoadCallbackDispatcher listener = adLoaders.dispatcher;
            RewardedAd.load(build1, new RewardedLoadCallback(listener, adUnitId, adInfo));
        } else {
            loader.preload(adUnitId, build1, adInfo, adRequest, adFormat);
        }
    }

    @Override
    public final void showRewarded(@NonNull String adUnitId,
                                   @NonNull AdInfo adInfo,
                                   @NonNull final RewardedAd rewardedAd) {
        // 检查 RewardedAd 对象的合法性
        AdEventReporter errorReporter = this.errorReporter;
        // A null ad is reported as a show failure before the activity lookup.
        if (rewardedAd == null) {
            errorReporter.reportShowFailure(AdFormat.REWARDED, adUnitId, "rewardedAd = null");
            return;
        }

        // 检查 context 的合法性
        Activity context = CosmosMediationAdapter.getTopActivity();
        if (context == null) {
            errorReporter.reportShowFailure(AdFormat.REWARDED, adUnitId, "HomeActivity = null");
            return;
        }

        // 设置广告全屏交互回调
        rewardedAd.setAdEventCallback(new RewardedAdEventCallback() {
            // These callbacks mirror the interstitial ones, and the showed and impression events
            // are not reported here either.
            @Override
            public final void onAdShowedFullScreenContent() {
            }

            @Override
            public final void onAdImpression() {
            }

            @Override
            public final void onAdDismissedFullScreenContent() {
                AdEventReporter wrapper = AdmobAdapter.this.errorReporter;
                AdFormat adFormat = AdFormat.REWARDED;
                ResponseInfo function = rewardedAd.getResponseInfo();
                TaskRunner.post(new DismissEvent(wrapper, function, adFormat, adUnitId, adInfo));
            }

            @Override
            public final void onAdFailedToShowFullScreenContent(@NonNull FullScreenContentError error) {
                AdEventReporter wrapper = AdmobAdapter.this.errorReporter;
                AdFormat adFormat = AdFormat.REWARDED;
                ResponseInfo function = rewardedAd.getResponseInfo();
                TaskRunner.post(new ShowFailedEvent(wrapper, adFormat, adUnitId, adInfo, error, function));
            }

            @Override
            public final void onAdClicked() {
                AdEventReporter wrapper = AdmobAdapter.this.errorReporter;
                AdFormat adFormat = AdFormat.REWARDED;
                ResponseInfo function = rewardedAd.getResponseInfo();
                TaskRunner.post(new ClickEvent(wrapper, function, adFormat, adUnitId, adInfo));
            }

            @Override
            public final void onAdPaid(@NonNull AdValue value) {
                AdEventReporter wrapper = AdmobAdapter.this.errorReporter;
                AdFormat adFormat = AdFormat.REWARDED;
                ResponseInfo function = rewardedAd.getResponseInfo();
                TaskRunner.post(new PaidEvent(wrapper, function, value, adFormat, adUnitId, adInfo));
            }
        });

        // 展示广告
        rewardedAd.show(context, new RewardListener(this, adUnitId, adInfo, rewardedAd));

        // 上报 show 事件
        AdFormat adFormat = AdFormat.REWARDED;
        // Unlike the interstitial path, the show event is posted after show has been called with a
        // reward listener built from this adapter, the unit id, the ad info and the ad.
        ResponseInfo responseInfo = rewardedAd.getResponseInfo();
        TaskRunner.post(new ShowEvent(errorReporter, responseInfo, adFormat, adUnitId, adInfo));
    }


    @Override
    public final void onActivityDestroyed(Activity activity) {
        // 从映射表中取出当前活跃视图集合
        BannerViewTracker bannerViewTracker = this.bannerViewTracker;
        Map<String, Set<WeakReference<AdView>>> map = bannerViewTracker.activityAdViews;
        // An empty tracker returns before the component name is computed.
        if (map.isEmpty()) {
            return;
        }
        String activityName = activity.getComponentName().flattenToString();
        Set<WeakReference<AdView>> adViewSet;
        adViewSet = map.getOrDefault(activityName, null);
        // The set's references pass through a filter, a mapping step and AdViewDestroyer, and then
        // the set is cleared; the emptied set stays in the map under the activity name, so a later
        // show for that name reuses it.
        if (adViewSet != null && !adViewSet.isEmpty()) {
            // 销毁所有视图
            adViewSet.size();
            adViewSet.stream()
                    .filter(new LiveReferenceFilter())
                    .map(new c3_2(1))
                    .forEach(new AdViewDestroyer());
            adViewSet.clear();
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        // Pause and resume reach both groups, first group then second, in the same order used at
        // initialization.
        MediationGroups.firstGroup.forEach(new FirstGroupPause(activity));
        MediationGroups.secondGroup.forEach(new SecondGroupPause(activity));
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        MediationGroups.firstGroup.forEach(new FirstGroupResume(activity));
        MediationGroups.secondGroup.forEach(new SecondGroupResume(activity));
    }
}
