/*
 * Shows a banner placement in a container supplied by the caller, refreshes it on a timer and
 * reports how long each visible span lasted. show stamps the start time and binds the container if
 * it is a new one, with a fresh show id and a timing stat. It then calls showValidAd, which hands
 * the chosen unit to the subclass's showWithAdapter, and schedules refreshTask on the UI thread
 * using that unit's refresh interval. Lifecycle callbacks act only for the activity that owns the
 * container: pause reports the duration and stops the refresh, resume restarts the timer, and
 * destroy tears everything down. durationReported makes sure each span is reported once, and it is
 * cleared whenever a new span starts.
 */
package app.banner;

import android.app.Activity;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.minovex.adsdk.common.Adapter;

import app.animation.CallbackRunner;
import app.ads2.BaseInHouseAd;
import app.ads4.AdError2;
import app.ads4.LogUtil;
import app.ads4.MainThread2;
import ads.adapter.AdapterRepository;
import ads.loader.AdEvent;
import app.dispatch3.MultiActionTask;

import java.lang.ref.WeakReference;
import java.util.UUID;

import ad.tracker.AdUnit2;
import ad.tracker.AdDataRepository;
import ad.tracker.AdStats;
import ad.tracker.AdTracker;

public abstract class BannerLoadApi extends BaseInHouseAd {

    /**
     * 是否统计过一次show到hide的时间差，防止多次统计
     */
    public boolean durationReported;

    //记录每次开始使用的时间
    public long lastStartTime;

    //刷新间隔，单位：s
    public int refreshSeconds = 0;

    /**
     * Held weakly, so the container and its activity are not kept alive by the ad; getContainer
     * returns null once the reference is cleared.
     */
    public WeakReference<ViewGroup> containerRef;

    /**
     * The same instance is posted by startAutoRefresh and removed by stopAutoRefresh, so removing
     * it cancels any pending refresh.
     */
    public final MultiActionTask refreshTask = new MultiActionTask(this, 4);

    public BannerLoadApi(String placementId) {
        super(placementId);
    }

    public final ViewGroup getContainer() {
        if (containerRef != null && containerRef.get() != null) return containerRef.get();
        return null;
    }

    /**
     * Falls back to the placement default when there is no unit, when the network resolves empty,
     * or when the network override is not positive. For a mediation unit the secondary network
     * name is lowercased and mapped, and an unmapped name gives null, which also falls back. For
     * example, an override of 0 returns getBannerRefreshSeconds().
     */
    public final int getRefreshSecondsFor(AdUnit2 valid) {
        if (valid == null) {
            return getPlacementAdUnit().getBannerRefreshSeconds();
        }

        String network = valid.getPaymentNetwork();
        if (valid.isMediation() && valid.getSecondaryNetwork() != null) {
            String secondaryNetwork = valid.getSecondaryNetwork();
            network = AdDataRepository.get().getNetworkMapping().get(secondaryNetwork.toLowerCase());
        }

        if (TextUtils.isEmpty(network)) {
            return getPlacementAdUnit().getBannerRefreshSeconds();
        }

        int se = getPlacementAdUnit().getOverrideRefreshSeconds(network);
        return se > 0 ? se : getPlacementAdUnit().getBannerRefreshSeconds();
    }

    @Override
    public void destroy() {
        super.destroy();
        ViewGroup container = getContainer();
        if (container != null) {
            // Reporting first also stops the auto-refresh, so no refresh fires against a container
            // that is being emptied.
            reportDuration();
            try {
                container.removeAllViews();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // With the reference cleared, the next show treats any container as new and issues a
            // new show id.
            containerRef = null;
        }
    }

    /**
     * 展示有效的广告
     *
     * @return 展示的广告单元，没有时为null
     */
    public final AdUnit2 showValidAd() {
        AdUnit2 valid = getValidShowAdUnit();
        AdUnit2 shown = null;
        if (valid == null) {
            // With no valid unit, no callback is posted and show does not schedule a refresh.
            return null;
        }

        Adapter adapter = AdapterRepository.get().getLoadAdapter(valid.getPlatform());

        try {
            // Cleared so the span that starts with this show can be reported later.
            durationReported = false;
            shown = showWithAdapter(getContainer(), adapter, valid);
        } catch (Throwable e) {
            e.printStackTrace();
            // On a failure, shown stays null, but the callback below is still posted with valid.
            onShowError(valid.getAdUnitId(), AdError2.SHOW_ERROR.createExtraMsgError(e.getMessage()));
        }

        MainThread2.runOnUiThread(new CallbackRunner(8, this, valid));
        return shown;
    }

    public final boolean isInContainerActivity(Activity activity) {
        Activity containerActivity = null;
        try {
            final View container = getContainer();
            if (container != null) {
                // If the context is neither an Activity nor a ContextWrapper, the cast throws and
                // is caught. containerActivity then stays null, so the check below is true only
                // for a null activity.
                if (container.getContext() instanceof Activity) {
                    containerActivity = (Activity) container.getContext();
                } else if (((ContextWrapper) container.getContext()).getBaseContext() instanceof Activity) {
                    containerActivity = (Activity) ((ContextWrapper) container.getContext()).getBaseContext();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return activity == containerActivity;
    }

    public final void reportDuration() {
        if (durationReported) {
            return;
        }
        durationReported = true;
        stopAutoRefresh();

        // elapsedRealtime is in milliseconds; for example, a start of 10000 and a now of 25000
        // reports 15000.
        AdStats.statsBannerDuration(getPlacementId(), Math.abs(SystemClock.elapsedRealtime() - lastStartTime));
    }

    /**
     * 重置自动刷新状态
     *
     * @param activity 与广告对应的activity
     * @param on       false = 暂停， true = 恢复
     */
    public final void resetRefreshStatus(Activity activity, boolean on) {
        // Events from any other activity are ignored, so one screen pausing does not stop a banner
        // shown elsewhere.
        if (!isInContainerActivity(activity)) {
            return;
        }
        if (LogUtil.isShowLog()) {
            LogUtil.i("ADSDK_BannerLoadApi", "resetBannerRefreshStatus : " + (on ? "startAutoRefresh" : "stopAutoRefresh"));
        }

        if (on) {
            durationReported = false;
            lastStartTime = SystemClock.elapsedRealtime();
            // Reuses refreshSeconds from the last show; if nothing has been shown yet it is 0, so
            // the refresh is posted with no delay.
            startAutoRefresh(refreshSeconds);
        } else {
            reportDuration();
        }

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
        if (isInContainerActivity(activity)) {
            destroy();
        }
    }


    @Override
    public void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);
        resetRefreshStatus(activity, false);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        resetRefreshStatus(activity, true);
    }

    @Override
    public void onLoadError(String adUnitId, String requestId, AdError2 error) {
        super.onLoadError(adUnitId, requestId, error);
        // Only errors marked retryable trigger a reload; all others end the attempt.
        if (error.supportRetry()) {
            reloadAd(adUnitId, AdEvent.LOAD_ERROR);
        }
    }

    @Override
    public void onLoadSuccess(String adUnitId, String requestId, Bundle bundle) {
        super.onLoadSuccess(adUnitId, requestId, bundle);

        //容器已设置但还没有广告view时，加载成功后直接展示
        if (getContainer() != null && getContainer().getChildAt(0) == null) {
            // Covers a show call made before any ad was ready: the container was bound but left
            // empty.
            show(getContainer());
        }
    }


    @Override
    public void pause() {
        reportDuration();
    }

    @Override
    public void resume() {
        durationReported = false;
        lastStartTime = SystemClock.elapsedRealtime();
        startAutoRefresh(refreshSeconds);
    }

    @Override
    public AdUnit2 show(ViewGroup container) {
        //如果container就是当前，并已经有banner view了，则只需要visible它，等待自动刷新即可
        if (container == getContainer() && container.getChildAt(0) != null) {
            if (LogUtil.isShowLog()) {
                LogUtil.i("ADSDK_BannerLoadApi", "there is native banner view, just visible and wait refresh");
            }
            container.setVisibility(View.VISIBLE);
            return null;
        }

        lastStartTime = SystemClock.elapsedRealtime();

        // A different container means a new display, so it gets a new random show id at the
        // current position.
        if (getContainer() != container) {
            containerRef = new WeakReference<>(container);
            AdTracker.get().updatePositionAndShowId(getPlacementId(), AdTracker.get().getPosition(getPlacementId()),
                    UUID.randomUUID().toString());

            AdStats.statsAdShowTiming(getPlacementId());
        }

        AdUnit2 valid = showValidAd();
        if (valid != null) {
            // The interval is stored so that a later resume restarts the timer with the same
            // value.
            refreshSeconds = getRefreshSecondsFor(valid);
            startAutoRefresh(refreshSeconds);
        }

        return valid;
    }

    public void startAutoRefresh(int interval) {
        if (LogUtil.isShowLog()) {
            LogUtil.i("ADSDK_BannerLoadApi", "startAutoRefresh " + getPlacementId());
        }
        MainThread2.removeUiThreadCallbacks(refreshTask);
        // Seconds become milliseconds, for example 30 becomes 30000. Removing first keeps at most
        // one refresh pending.
        MainThread2.runOnUiThreadDelay(refreshTask, interval * 1000L);
    }

    public void stopAutoRefresh() {
        if (LogUtil.isShowLog()) {
            LogUtil.i("ADSDK_BannerLoadApi", "stopAutoRefresh " + getPlacementId());
        }
        MainThread2.removeUiThreadCallbacks(refreshTask);
    }

    /**
     * Implementations show the unit in the container and return the unit shown; an exception here
     * is reported as a show error.
     */
    public abstract AdUnit2 showWithAdapter(ViewGroup container, Adapter adapter, AdUnit2 mainValid);
}
