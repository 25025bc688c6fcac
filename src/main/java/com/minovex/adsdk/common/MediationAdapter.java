package com.minovex.adsdk.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import adsdk.AdRequest2;
import adsdk.ResultCallback;
import app.adconfig.AppContext;
import app.ads4.AdError2;

/**
 * Base of a mediation network's adapter (MAX, MSP...): keeps each unit's request id and load
 * callback, the show callback of the unit on screen, and loads asked for before the network's SDK
 * finished starting, which run once it has.
 */
public abstract class MediationAdapter extends Adapter {

    public Application application;
    public volatile boolean sdkInitialized; // true once init has ended, in success or in error
    public final HashSet<String> loadingUnitIds = new HashSet<>();
    public final HashMap<String, String> requestIds = new HashMap<>();
    public final HashMap<String, Adapter.LoadCallback> loadCallbacks = new HashMap<>();
    public final HashMap<String, Adapter.ShowCallback> showCallbacks = new HashMap<>();
    public final HashMap<String, List<ResultCallback>> pendingLoadTasks = new HashMap<>();

    /**
     * Starts the network's SDK; the callback tells when it is ready.
     */
    public abstract void initSdk(Application app, String testDevice, Map<String, Object> localExtra,
                                 adsdk.LoadCallback initCallback);

    /**
     * Class names of the network's own ad screens.
     */
    public abstract HashSet<String> getAdShowActivitySet();

    @Override
    public void init(Application application, String appId, Map<String, Object> config,
                     final adsdk.LoadCallback callback) {
        this.application = application;
        initSdk(application, appId, config, new adsdk.LoadCallback() {
            @Override
            public void onSuccess() {
                sdkInitialized = true;
                runPendingLoadTasks(true, null);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(AdError2 error) {
                sdkInitialized = true;
                runPendingLoadTasks(false, error);
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }

    /**
     * Runs each queued load once with the init result, in the order they were queued.
     */
    public void runPendingLoadTasks(boolean success, AdError2 error) {
        List<ResultCallback> tasks = new ArrayList<>();
        synchronized (pendingLoadTasks) {
            for (List<ResultCallback> list : pendingLoadTasks.values()) {
                tasks.addAll(list);
            }
            pendingLoadTasks.clear();
        }
        for (ResultCallback task : tasks) {
            task.run(success, error);
        }
    }

    /**
     * Runs the load now when init has ended, else queues it until init ends.
     */
    public void runWhenInitialized(String unitId, ResultCallback task) {
        if (sdkInitialized) {
            task.run(true, null);
            return;
        }
        addPendingLoadTask(unitId, task);
    }

    public void addPendingLoadTask(String unitId, ResultCallback task) {
        synchronized (pendingLoadTasks) {
            List<ResultCallback> list = pendingLoadTasks.get(unitId);
            if (list == null) {
                list = new ArrayList<>();
                pendingLoadTasks.put(unitId, list);
            }
            list.add(task);
        }
    }

    /**
     * Remembers the request id and callback of a unit's load; the unit counts as loading until it
     * succeeds or fails.
     */
    public void recordLoadRequest(AdRequest2 request, Adapter.LoadCallback callback) {
        String unitId = request.getUnitId();
        requestIds.put(unitId, request.getAdRequestId());
        loadCallbacks.put(unitId, callback);
        loadingUnitIds.add(unitId);
    }

    public void saveLoadRequest(AdRequest2 request, Adapter.LoadCallback callback) {
        recordLoadRequest(request, callback);
    }

    @Override
    public boolean canLoad(String unitId) {
        return !loadingUnitIds.contains(unitId);
    }

    public String getAdRequestId(String unitId) {
        return requestIds.get(unitId);
    }

    public String getRequestId(String unitId) {
        return getAdRequestId(unitId);
    }

    public String getAdTag(String unitId) {
        return getAdRequestId(unitId);
    }

    /**
     * The id the SDK loaded this unit under (its request id).
     */
    public String getPlacementId(String unitId) {
        return getAdRequestId(unitId);
    }

    public Application getApplicationCtx() {
        return application != null ? application : AppContext.get().getApplication();
    }

    /**
     * The activity on screen, where full-screen ads are shown; null when there is none.
     */
    public Activity getHomeActivity() {
        return AppContext.get().getResumedActivity();
    }

    // region load results
    public void notifyNetworkRequest(String unitId, String requestId) {
        Adapter.LoadCallback callback = loadCallbacks.get(unitId);
        if (callback != null) {
            callback.onNetworkRequest(unitId, requestId);
        }
    }

    public void notifyLoadSuccess(String unitId, String requestId, Bundle bundle) {
        loadingUnitIds.remove(unitId);
        Adapter.LoadCallback callback = loadCallbacks.get(unitId);
        if (callback != null) {
            callback.onLoadSuccess(unitId, requestId, bundle == null ? new Bundle() : bundle);
        }
    }

    public void notifyLoadError(String unitId, String requestId, AdError2 error) {
        loadingUnitIds.remove(unitId);
        Adapter.LoadCallback callback = loadCallbacks.get(unitId);
        if (callback != null) {
            callback.onLoadError(unitId, requestId, error);
        }
    }
    // endregion

    // region show results
    public void notifyCallAdShow(String unitId, String requestId, boolean isControlReward) {
        Adapter.ShowCallback callback = showCallbacks.get(unitId);
        if (callback != null) {
            callback.onADShow(unitId, requestId, isControlReward);
        }
    }

    public void notifyADAction(int type, String unitId, String requestId, Bundle extras) {
        Adapter.ShowCallback callback = showCallbacks.get(unitId);
        if (callback != null) {
            callback.onADAction(type, unitId, requestId, extras);
        }
    }

    public void notifyAdClick(String unitId, String requestId, Bundle extras) {
        Adapter.ShowCallback callback = showCallbacks.get(unitId);
        if (callback != null) {
            callback.onADClick(unitId, requestId, extras);
        }
    }

    public void notifyAdClose(String unitId, String requestId, Bundle extras) {
        Adapter.ShowCallback callback = showCallbacks.remove(unitId);
        if (callback != null) {
            callback.onADClose(unitId, requestId, extras);
        }
    }

    public void notifyRewardedVideoCompleted(String unitId, String requestId, Bundle bundle) {
        Adapter.ShowCallback callback = showCallbacks.get(unitId);
        if (callback != null) {
            callback.onRewardedVideoCompleted(unitId, requestId, bundle);
        }
    }

    public void notifyShowError(String unitId, AdError2 error) {
        notifyShowError(unitId, getAdRequestId(unitId), error, null);
    }

    public void notifyShowError(String unitId, String requestId, AdError2 error, Bundle bundle) {
        Adapter.ShowCallback callback = showCallbacks.remove(unitId);
        if (callback != null) {
            callback.onShowError(unitId, requestId, error, bundle);
        }
    }
    // endregion

    // region shows: the subclass shows the ad; here the unit's show callback is kept
    @Override
    public void showBannerAd(String unitId, ViewGroup container, Adapter.ShowCallback callback) {
        showCallbacks.put(unitId, callback);
    }

    @Override
    public void showInterstitialAd(String unitId, Adapter.ShowCallback callback) {
        showCallbacks.put(unitId, callback);
    }

    @Override
    public void showRewardedVideoAd(String unitId, Adapter.ShowCallback callback) {
        showCallbacks.put(unitId, callback);
    }

    @Override
    public void showAppOpenAd(String unitId, Adapter.ShowCallback callback) {
        showCallbacks.put(unitId, callback);
    }

    @Override
    public void showNativeAd(String unitId, ViewGroup container, int layoutId, Adapter.ShowCallback callback) {
        showCallbacks.put(unitId, callback);
    }
    // endregion
}
