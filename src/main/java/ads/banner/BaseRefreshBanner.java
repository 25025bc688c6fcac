/*
 * Base for banners that show into a weakly held container, refresh on a delayed UI-thread task,
 * and report how long a banner stayed visible. show() records the container and start time and
 * calls loadAndShow, which picks a valid ad unit and has the subclass render it. When a unit is
 * returned, the refresh timer starts. Activity pause and resume stop or restart refresh only for
 * the activity that owns the container, and stopping reports the duration once, guarded by
 * statsReported. destroy() reports the duration, empties the container and drops the reference.
 */
package ads.banner;

import android.app.Activity;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.minovex.adsdk.common.Adapter;

import app.animation.CallbackRunner;
import app.ads2.BaseInHouseAd;
import app.dispatch3.MultiActionTask;
import app.ads4.AdError2;
import app.ads4.LogUtil;
import app.ads4.MainThread2;
import ads.loader.AdEvent;
import ads.adapter.AdapterRepository;
import ad.tracker.AdStats;
import ad.tracker.AdTracker;
import ad.tracker.AdUnit2;

import java.lang.ref.WeakReference;
import java.util.UUID;

public abstract class BaseRefreshBanner extends BaseInHouseAd {
    /**
     * Weak, so the banner does not keep the view or its activity alive; getContainer() returns
     * null once it has been collected.
     */
    public WeakReference<ViewGroup> containerRef;
    /**
     * Keeps the duration from being reported twice for one visible period, for example on pause
     * followed by destroy; it is cleared whenever timing restarts.
     */
    public boolean statsReported;
    /**
     * Elapsed-realtime timestamp set when showing or resuming; the reported duration is measured
     * from it.
     */
    public long startTime;
    public final MultiActionTask refreshTask;

    public BaseRefreshBanner(String placementId) {
        super(placementId);
        refreshTask = new MultiActionTask(this, 13);
    }

    @Override
    public void destroy() {
        super.destroy();
        // The duration is reported and the views cleared only while the container is still alive;
        // otherwise the reference is left as is.
        if (getContainer() != null) {
            reportBannerDuration();
            getContainer().removeAllViews();
            containerRef = null;
        }
    }

    public final ViewGroup getContainer() {
        return containerRef != null && containerRef.get() != null ? containerRef.get() : null;
    }

    public final AdUnit2 loadAndShow() {
        // With no showable unit, nothing is rendered and show() does not start auto refresh.
        AdUnit2 adUnit = getValidShowAdUnit();
        if (adUnit == null) {
            return null;
        }
        final Adapter adapter = AdapterRepository.get().getLoadAdapter(adUnit.getPlatform());
        AdUnit2 showAdUnit = null;
        try {
            // Cleared before rendering, so the new display can report its own duration later.
            statsReported = false;
            showAdUnit = renderBanner(getContainer(), adapter, adUnit);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            onShowError(adUnit.getAdUnitId(), AdError2.SHOW_ERROR.createExtraMsgError(throwable.getMessage()));
        }
        // Follow-up task for this ad unit, run two seconds after showing
        MainThread2.runOnUiThreadDelay(new CallbackRunner(22, this, adUnit), 2000L);
        // The delayed task above is posted even when rendering threw; only the returned unit tells
        // the caller whether showing worked.
        return showAdUnit;
    }

    /**
     * The owner is the container's context, or that context's base context when it wraps an
     * activity. If the context is neither an Activity nor a ContextWrapper, the cast throws, the
     * error is caught, and the owner stays null. With no container the result is true only for a
     * null argument.
     */
    public final boolean isOwnedBy(Activity activity) {
        Activity ownActivity = null;
        try {
            View container = getContainer();
            if (container != null) {
                if (container.getContext() instanceof Activity) {
                    ownActivity = (Activity) container.getContext();
                } else if (((ContextWrapper) container.getContext()).getBaseContext() instanceof Activity) {
                    ownActivity = (Activity) ((ContextWrapper) container.getContext()).getBaseContext();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return activity == ownActivity;
    }

    public abstract AdUnit2 renderBanner(ViewGroup container, Adapter adapter, AdUnit2 adUnit);

    public final void reportBannerDuration() {
        // Returns early after the first report until a restart clears the flag.
        if (statsReported) {
            return;
        }
        statsReported = true;
        // Refresh stops together with the report, so a banner that is not visible does not keep
        // reloading.
        stopAutoRefresh();
        AdStats.statsBannerDuration(getPlacementId(), Math.abs(SystemClock.elapsedRealtime() - startTime));
    }

    /**
     * true restarts timing and refresh; false reports the duration, which also stops refresh.
     * Other activities' callbacks are ignored.
     */
    public final void resetRefreshStatus(Activity activity, boolean startOrStop) {
        if (!isOwnedBy(activity)) {
            return;
        }

        if (LogUtil.isShowLog()) {
            LogUtil.i("ADSDK_MRECLoadApi", "resetBannerRefreshStatus : " + (startOrStop ? "startAutoRefresh" : "stopAutoRefresh"));
        }

        if (startOrStop) {
            statsReported = false;
            startTime = SystemClock.elapsedRealtime();
            startAutoRefresh();
        } else {
            reportBannerDuration();
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
        if (isOwnedBy(activity)) {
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
    public void onLoadError(String placementId, String adUnitId, AdError2 error) {
        super.onLoadError(placementId, adUnitId, error);
        // A reload happens only for errors that allow retry; other failures leave the banner as it
        // is.
        if (error.supportRetry()) {
            reloadAd(placementId, AdEvent.LOAD_ERROR);
        }
    }

    @Override
    public void onLoadSuccess(String placementId, String adUnitId, Bundle extra) {
        super.onLoadSuccess(placementId, adUnitId, extra);
        // Shows only when the container is alive and empty, meaning nothing was displayed while
        // this load was pending.
        if (getContainer() != null && getContainer().getChildAt(0) == null) {
            show(getContainer());
        }
    }

    @Override
    public void pause() {
        // Unlike the activity callbacks, pause() and resume() do not check which activity owns the
        // container.
        reportBannerDuration();
    }

    @Override
    public void resume() {
        statsReported = false;
        startTime = SystemClock.elapsedRealtime();
        startAutoRefresh();
    }

    @Override
    public AdUnit2 show(ViewGroup container) {
        // For the same container that already has a child, it is only made visible. The pending
        // refresh task keeps running, and null is returned so refresh is not restarted.
        if (container == getContainer() && container.getChildAt(0) != null) {
            if (LogUtil.isShowLog()) {
                LogUtil.i("ADSDK_MRECLoadApi", "there is native banner view, just visible and wait refresh");
            }
            container.setVisibility(View.VISIBLE);
            return null;
        }

        startTime = SystemClock.elapsedRealtime();
        // A different container gets a new random show id and a show-timing stat; showing again
        // into the same empty container reuses the existing id.
        if (getContainer() != container) {
            containerRef = new WeakReference<>(container);
            AdTracker.get().updatePositionAndShowId(getPlacementId(), AdTracker.get().getPosition(getPlacementId()), UUID.randomUUID().toString());
            AdStats.statsAdShowTiming(getPlacementId());
        }

        AdUnit2 adUnit = loadAndShow();
        if (adUnit != null) {
            startAutoRefresh();
        }
        return adUnit;
    }

    public void startAutoRefresh() {
        if (LogUtil.isShowLog()) {
            LogUtil.i("ADSDK_MRECLoadApi", "startAutoRefresh " + getPlacementId());
        }

        // Converts the placement's refresh seconds to milliseconds, so 30 seconds gives a 30000 ms
        // delay.
        long delay = getPlacementAdUnit().getBannerRefreshSeconds() * 1000L;
        // Removing first leaves at most one pending refresh, so repeated starts push the deadline
        // back instead of stacking tasks.
        MainThread2.removeUiThreadCallbacks(refreshTask);
        MainThread2.runOnUiThreadDelay(refreshTask, delay);
    }

    public void stopAutoRefresh() {
        if (LogUtil.isShowLog()) {
            LogUtil.i("ADSDK_MRECLoadApi", "stopAutoRefresh " + getPlacementId());
        }
        MainThread2.removeUiThreadCallbacks(refreshTask);
    }
}
