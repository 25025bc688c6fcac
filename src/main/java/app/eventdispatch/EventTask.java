/*
 * Holds one queued unit of work: kind selects the branch in run, target is the object acted on and
 * argument its input, both cast to the types that branch expects. EventManager creates kinds 0 to
 * 4, which fill its RankFragment and list of events and forward purchases and impressions to those
 * events. Kind 5 reads a value from AnalyticsApi and passes it to a callback on the main thread.
 * Kind 6 builds an ad config at most once per first session and applies it on the UI thread.
 */
package app.eventdispatch;

import app.grt.event.Event;
import app.grt.event.RankFragment;

import app.util2.LogUtils;
import app.util2.LoadingHelper;

import app.tracking.AppInfo;

import app.ads4.FirstSessionState;
import app.ads4.LogUtil;
import app.ads4.MainThread2;

import app.config.AdConfigManager2;
import app.config.ConfigUpdateTask;

import ads.revenue.AdRevenueData;
import ads.revenue.RevenueData;

import com.drarania.abcenter.bridge.AbUserTagData;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.minovex.adsdk.core.config.model.AdConfigResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class EventTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * target and argument must have the types the kind's branch casts to, or run throws
     * ClassCastException.
     */
    public EventTask(int i, Object target, Object argument) {
        kind = i;
        this.target = target;
        this.argument = argument;
    }

    @Override public final void run() {
        // Kinds with no case of their own do nothing.
        switch (kind) {
            case 0: {
                EventManager eventManager = (EventManager) target;
                AppInfo info = (AppInfo) argument;
                RankFragment rank = eventManager.eventData;
                // RankFragment is filled before mergeData is called, so that call runs after these
                // fields are set.
                rank.initCountry();
                rank.initMediaSource();
                rank.setInstallTime(info.getInstallTime());

                if (LogUtils.isShowLog()) {
                    LogUtils.log("GRT_EventManager", "init：" + rank);
                }

                AnalyticsApi.get().mergeData();
                break;
            }

            case 1: {
                EventManager eventManager = (EventManager) target;
                List items = (List) argument;

                ArrayList dest = eventManager.listeners;
                // Clearing first makes this a replacement; a null list throws at addAll and leaves
                // the list empty.
                dest.clear();
                dest.addAll(items);

                // Each event gets the shared RankFragment before onInit, so onInit can already use
                // it.
                for (Object o : dest) {
                    Event item = (Event) o;
                    item.setEventArea(eventManager.eventData);
                    item.onInit();
                }

                break;
            }
            case 2: {
                EventManager eventManager = (EventManager) target;
                RevenueData revenue = (RevenueData) argument;

                // The try wraps the whole loop, so an exception from one listener skips the
                // remaining ones for this purchase; it is printed and not rethrown, which keeps
                // the worker thread running.
                try {
                    for (Object o : eventManager.listeners) {
                        Event listener = (Event) o;
                        listener.onPurchased(revenue);
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                break;
            }
            case 3: {
                EventManager eventManager = (EventManager) target;
                Map<String, String> afData = (Map<String, String>) argument;

                RankFragment rank = eventManager.eventData;
                // A null map leaves RankFragment unchanged.
                if (afData != null) {
                    rank.updateMediaSource(afData);

                    if (LogUtils.isShowLog()) {
                        LogUtils.log("GRT_EventManager", "setAfData：" + rank);
                    }
                }

                break;
            }
            case 4: {
                EventManager eventManager = (EventManager) target;
                AdRevenueData adInfo = (AdRevenueData) argument;

                try {
                    // The running total grows before listeners are notified; if reading the value
                    // throws, neither happens.
                    double revenue = adInfo.getValue();

                    AnalyticsApi.get().increaseLTV(revenue);

                    for (Object o : eventManager.listeners) {
                        Event listener = (Event) o;
                        listener.onAdImpression(adInfo);
                    }

                } catch (Throwable t) {
                    t.printStackTrace();
                }
                break;
            }
            case 5: {
                AnalyticsApi analyticsApi = (AnalyticsApi) target;
                AnalyticsApi.LtvCallback callback = (AnalyticsApi.LtvCallback) argument;
                
                double ltv = analyticsApi.getLTV();

                if (LogUtils.isShowLog()) {
                    LogUtils.log("GRT_LTVManager", "getLtv result: " + ltv);
                }

                // ltv is captured by value, so the callback receives the value read here even if
                // the total changes before it runs.
                LoadingHelper.runOnMainThread(() -> callback.getCurrentLTV(ltv));

                break;
            }
            case 6: {
                AdConfigManager2 manager = (AdConfigManager2) target;
                AbUserTagData userTag = (AbUserTagData) argument;

                try {
                    // This return leaves initialized unset, so a later run checks again.
                    if (FirstSessionState.isNotFirstSession()) {
                        if (LogUtil.isShowLog()) {
                            LogUtil.i("ADSDK_MergeManager", "isNotFirstSession，not updateMemoryConfig, just return");
                        }
                        // break inside try leaves the switch without reaching the catch.
                        break;
                    }
                    // Guards against building the config a second time.
                    if (manager.initialized) {
                        LogUtil.i("ADSDK_MergeManager", "has updateMemoryConfig, just return");
                        break;
                    }

                    // The flag is set before fetching. If getAdConfigResult throws, the error is
                    // recorded and no later run retries.
                    manager.initialized = true;
                    AdConfigResult result = manager.store.getAdConfigResult(userTag);

                    if (LogUtil.isShowLog()) {
                        LogUtil.i("ADSDK_MergeManager", "get newAdConfig success, strategy_id_list：" + result.getAllStrategyInfo());
                    }

                    // The fetched result is applied through ConfigUpdateTask kind 0 on the UI
                    // thread; this worker only does the fetch.
                    MainThread2.runOnUiThread(new ConfigUpdateTask(result, 0));
                } catch (Throwable t) {
                    // Failures here are recorded and not rethrown.
                    FirebaseCrashlytics.getInstance().recordException(t);
                }
                break;
            }
        }
    }
}
