/*
 * Each kind expects a matching type in target: 4 BannerLoadApi, 5 AnimationEndListener, 6
 * AlarmEntity, 12 AppLifecycleMonitor, 13 BaseRefreshBanner. A kind paired with any other type
 * fails with ClassCastException when run.
 */
package app.dispatch3;

import app.banner.BannerLoadApi;
import app.ads4.LogUtil;
import ad.tracker.AdUnit2;
import ads.banner.BaseRefreshBanner;

import game.animation.CompletePageAnimator;

import alarm.AlarmStore;

import pushdata.AlarmEntity;

import lifecycle.AppLifecycleMonitor;

/**
 * Runs one of several deferred actions on {@link #target}, chosen by {@link #kind}.
 */
public final class MultiActionTask implements Runnable {
    /**
     * Selects the case in run(). Any other value does nothing.
     */
    public final int kind;
    /**
     * Untyped so that a single task class can carry any of the five target types. It is cast
     * according to kind.
     */
    public final Object target;

    @Override
    public final void run() {
        switch (this.kind) {
            case 4: {
                final BannerLoadApi bannerLoadApi = (BannerLoadApi)this.target;
                final AdUnit2 showValidAd = bannerLoadApi.showValidAd();
                if (LogUtil.isShowLog()) {
                    String s;
                    if (showValidAd != null) {
                        s = "auto refresh to show new native banner:" + showValidAd.getAdUnitId();
                    }
                    else {
                        s = "auto refresh fail, ad no fill";
                    }
                    LogUtil.logInfo("ADSDK_BannerLoadApi", s);
                }
                // The assignment stores the new interval in refreshSeconds and also passes it to
                // startAutoRefresh. It is derived from the ad just shown, which is null when there
                // was no fill, so the no-fill case gets its own interval.
                bannerLoadApi.startAutoRefresh(bannerLoadApi.refreshSeconds = bannerLoadApi.getRefreshSecondsFor(showValidAd));
                return;
            }
            case 5: {
                ((CompletePageAnimator.AnimationEndListener)this.target).endAnimation();
                return;
            }
            case 6: {
                AlarmStore.getInstance().saveAlarm((AlarmEntity) this.target);
                return;
            }
            case 12: {
                final AppLifecycleMonitor appLifecycleMonitor = (AppLifecycleMonitor)this.target;
                // Notifies the listener first and then calls postDelayedCheck on the same monitor.
                appLifecycleMonitor.lifeListener.onForegroundMoreThanTime();
                appLifecycleMonitor.postDelayedCheck();
                return;
            }
            case 13: {
                final BaseRefreshBanner baseRefreshBanner = (BaseRefreshBanner)this.target;
                final AdUnit2 loadAndShow = baseRefreshBanner.loadAndShow();
                if (LogUtil.isShowLog()) {
                    String message;
                    if (loadAndShow != null) {
                        message = "auto refresh to show new native banner:" + loadAndShow.getAdUnitId();
                    }
                    else {
                        message = "auto refresh fail, ad no fill";
                    }
                    LogUtil.logInfo("ADSDK_MRECLoadApi", message);
                }
                // Unlike case 4, this restarts refresh with no computed interval and logs under
                // the MREC tag, whether or not loadAndShow returned an ad.
                baseRefreshBanner.startAutoRefresh();
                return;
            }
        }
    }

    public MultiActionTask(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }
}
