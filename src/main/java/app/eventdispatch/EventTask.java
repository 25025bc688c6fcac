package app.eventdispatch;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;

import androidx.browser.trusted.TrustedWebActivityServiceConnectionPool;
import androidx.constraintlayout.motion.widget.ViewTransition;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.DispatchQueue;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.NetworkTypeObserver;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.audio.DefaultAudioSink;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;
import androidx.media3.ui.PlayerView;
import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.room.MultiInstanceInvalidationClient;
import androidx.room.MultiInstanceInvalidationClient$callback$1;
import androidx.room.TransactionExecutor;
import androidx.window.embedding.ExtensionEmbeddingBackend;
import androidx.window.layout.SidecarWindowBackend;
import androidx.window.layout.WindowLayoutInfo;
import androidx.work.impl.WorkerWrapper;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.utils.WorkForegroundRunnable;
import androidx.work.impl.utils.futures.SettableFuture;

import selection.BoardStarAnimatorListener;
import selection.CollectionUtils;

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

import media.AudioSessionUtil;
import media.ListFileUtils;
import media.StateHolder;
import media.StateTask;

import ads.revenue.AdRevenueData;
import ads.revenue.RevenueData;

import com.five_corp.ad.internal.l_2;
import com.google.common.base.Function;
import com.google.common.util.concurrent.ListenableFuture;
import com.drarania.abcenter.bridge.AbUserTagData;
import com.minovex.adsdk.core.config.model.AdConfigResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

/**
 * A Runnable whose action is chosen by `kind`. target and argument are cast only inside run, so
 * wrong types fail when the task runs, not when it is built.
 */
public final class EventTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public EventTask(int i, Object target, Object argument) {
        kind = i;
        this.target = target;
        this.argument = argument;
    }

    @Override public final void run() {
        // Kinds with no case of their own, including negative ones, reach the default case.
        switch (kind) {
            case 0: {
                EventManager eventManager = (EventManager) target;
                AppInfo info = (AppInfo) argument;
                RankFragment rank = eventManager.eventData;
                // The fragment is filled before mergeData is called, so the merge and the log both
                // see country, media source and install time.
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

                // The list is replaced as a whole. Each event receives the shared eventData before
                // its onInit, so onInit can read it.
                ArrayList dest = eventManager.listeners;
                dest.clear();
                dest.addAll(items);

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

                // The try wraps the whole loop, so one listener that throws stops delivery to the
                // listeners after it. The error is only printed.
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
                // A null map leaves the fragment unchanged and logs nothing.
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
                    // A null adInfo throws here and is caught, so neither the LTV nor any listener
                    // is touched. LTV is increased before listeners run, so a failing listener
                    // does not stop the increase.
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
                
                // The LTV is read on the thread running this task. Only the callback call is
                // handed to LoadingHelper.runOnMainThread.
                double ltv = analyticsApi.getLTV();

                if (LogUtils.isShowLog()) {
                    LogUtils.log("GRT_LTVManager", "getLtv result: " + ltv);
                }

                LoadingHelper.runOnMainThread(() -> callback.getCurrentLTV(ltv));

                break;
            }
            case 6: {
                AdConfigManager2 manager = (AdConfigManager2) target;
                AbUserTagData userTag = (AbUserTagData) argument;

                try {
                    // The memory config is built at most once per manager and only in the first
                    // session. A break inside this try leaves the switch.
                    if (FirstSessionState.isNotFirstSession()) {
                        if (LogUtil.isShowLog()) {
                            LogUtil.i("ADSDK_MergeManager", "isNotFirstSession，not updateMemoryConfig, just return");
                        }
                        break;
                    }
                    if (manager.initialized) {
                        LogUtil.i("ADSDK_MergeManager", "has updateMemoryConfig, just return");
                        break;
                    }

                    // The flag is set before fetching. If getAdConfigResult throws, the error is
                    // swallowed and no later run retries.
                    manager.initialized = true;
                    AdConfigResult result = manager.store.getAdConfigResult(userTag);

                    if (LogUtil.isShowLog()) {
                        LogUtil.i("ADSDK_MergeManager", "get newAdConfig success, strategy_id_list：" + result.getAllStrategyInfo());
                    }

                    MainThread2.runOnUiThread(new ConfigUpdateTask(result, 0));
                } catch (Throwable t) {
                }
                break;
            }
            case 7: {
                TrustedWebActivityServiceConnectionPool connectionPool =
                        (TrustedWebActivityServiceConnectionPool) target;
                Uri uri = (Uri) argument;
                TrustedWebActivityServiceConnectionPool.a(connectionPool, uri);
                break;
            }
            case 8: {
                ViewTransition viewTransition = (ViewTransition) target;
                View[] views = (View[]) argument;
                ViewTransition.a(viewTransition, views);
                break;
            }
            case 9: {
                ResourcesCompat.FontCallback callback = (ResourcesCompat.FontCallback) target;
                Typeface typeface = (Typeface) argument;
                ResourcesCompat.FontCallback.a(callback, typeface);
                break;
            }
            case 10: {
                DispatchQueue dispatchQueue = (DispatchQueue) target;
                Runnable runnable = (Runnable) argument;
                DispatchQueue.a(dispatchQueue, runnable);
                break;
            }
            case 11: {
                SimpleBasePlayer player = (SimpleBasePlayer) target;
                ListenableFuture future = (ListenableFuture) argument;
                SimpleBasePlayer.p(player, future);
                break;
            }
            case 12: {
                NetworkTypeObserver typeObserver = (NetworkTypeObserver) target;
                NetworkTypeObserver.Listener listener = (NetworkTypeObserver.Listener) argument;
                NetworkTypeObserver.a(typeObserver, listener);
                break;
            }
            case 13: {
                AudioRendererEventListener.EventDispatcher dispatcher =
                        (AudioRendererEventListener.EventDispatcher) target;
                String path = (String) argument;
                AudioRendererEventListener.EventDispatcher.l(dispatcher, path);
                break;
            }
            case 14: {
                AudioSink.Listener defaultAudioSink = (AudioSink.Listener) target;
                AudioSink.AudioTrackConfig audioTrackConfig =
                        (AudioSink.AudioTrackConfig) argument;
                DefaultAudioSink.b(defaultAudioSink, audioTrackConfig);
                break;
            }
            case 15: {
                SphericalGLSurfaceView glSurfaceView = (SphericalGLSurfaceView) target;
                SurfaceTexture surfaceTexture = (SurfaceTexture) argument;
                SphericalGLSurfaceView.b(glSurfaceView, surfaceTexture);
                break;
            }
            case 16: {
                PlayerView playerView = (PlayerView) target;
                Bitmap bitmap = (Bitmap) argument;
                PlayerView.a(playerView, bitmap);
                break;
            }
            case 17: {
                ProfileInstallerInitializer installerInitializer = (ProfileInstallerInitializer) target;
                Context context = (Context) argument;
                ProfileInstallerInitializer.a(installerInitializer, context);
                break;
            }
            case 18: {
                final MultiInstanceInvalidationClient client = (MultiInstanceInvalidationClient) this.target;
                final String[] strArray = (String[]) this.argument;
                MultiInstanceInvalidationClient$callback$1.a(client, strArray);
                break;
            }
            case 19: {
                // Here target is the command and argument the executor, the reverse of the
                // neighbouring cases.
                Runnable command = (Runnable) target;
                final TransactionExecutor executor = (TransactionExecutor) argument;
                TransactionExecutor.a(command, executor);
                break;
            }
            case 20: {
                final ExtensionEmbeddingBackend.SplitListenerWrapper listenerWrapper = (ExtensionEmbeddingBackend.SplitListenerWrapper) this.target;
                final ArrayList arrayList = (ArrayList) this.argument;
                ExtensionEmbeddingBackend.SplitListenerWrapper.a(listenerWrapper, arrayList);
                break;
            }
            case 21: {
                final SidecarWindowBackend.WindowLayoutChangeCallbackWrapper callbackWrapper = (SidecarWindowBackend.WindowLayoutChangeCallbackWrapper) this.target;
                final WindowLayoutInfo windowLayoutInfo = (WindowLayoutInfo) this.argument;
                SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a(callbackWrapper, windowLayoutInfo);
                break;
            }
            case 22: {
                final WorkerWrapper workerWrapper = (WorkerWrapper) this.target;
                final ListenableFuture listenableFuture = (ListenableFuture) this.argument;
                WorkerWrapper.a(workerWrapper, listenableFuture);
                break;
            }
            case 23: {
                // Here target is the list and argument the tracker.
                final List list = (List) this.target;
                final ConstraintTracker tracker = (ConstraintTracker) this.argument;
                ConstraintTracker.a(list, tracker);
                break;
            }
            case 24: {
                final WorkForegroundRunnable workForegroundRunnable = (WorkForegroundRunnable) this.target;
                final SettableFuture settableFuture = (SettableFuture) this.argument;
                WorkForegroundRunnable.a(workForegroundRunnable, settableFuture);
                break;
            }
            case 25: {
                final BoardStarAnimatorListener animatorListener = (BoardStarAnimatorListener) this.target;
                final CollectionUtils collectionUtils = (CollectionUtils) this.argument;
                animatorListener.trySelect(collectionUtils, Unit.INSTANCE);
                break;
            }
            case 26: {
                final StateHolder holder = (StateHolder) this.target;
                Function function = (Function) this.argument;
                // The function runs on the thread running this task. The new value is stored
                // before the posted StateTask carries it to the holder's handler.
                final Object apply = function.apply(holder.value);
                holder.value = apply;
                holder.handler.post(new StateTask(holder, apply, 1));
                break;
            }
            case 27: {
                ListFileUtils mediaUtils = (ListFileUtils) this.target;
                Context context = (Context) this.argument;
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                // Each run registers a new ConnectivityReceiver on the given context.
                context.registerReceiver(mediaUtils.new ConnectivityReceiver(), filter);
                break;
            }
            case 28: {
                ListFileUtils.ConnectivityReceiver receiver = (ListFileUtils.ConnectivityReceiver) target;
                Context context = (Context) argument;
                ListFileUtils outer = receiver.outer;
                ConnectivityManager cm =
                        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // The result stays 0 when there is no ConnectivityManager or when reading the
                // active network is denied. Either way it is still reported below.
                int networkType = 0;
                detect:
                if (cm != null) {
                    NetworkInfo ni;
                    try {
                        ni = cm.getActiveNetworkInfo();
                    } catch (SecurityException ignored) {
                        break detect;
                    }
                    if (ni == null || !ni.isConnected()) {
                        // 1 means there is no active network or it is not connected.
                        networkType = 1;
                        break detect;
                    }
                    int type = ni.getType();
                    // ConnectivityManager types: 1 is TYPE_WIFI, 6 TYPE_WIMAX, 9 TYPE_ETHERNET. 0,
                    // 4 and 5 are the mobile types, and every other type gives 8.
                    if (type == 1) {
                        networkType = 2;
                        break detect;
                    }
                    if (type == 6) {
                        networkType = 5;
                        break detect;
                    }
                    if (type == 9) {
                        networkType = 7;
                        break detect;
                    }
                    if (type != 0 && type != 4 && type != 5) {
                        networkType = 8;
                        break detect;
                    }

                    // Mobile connections are classified by their subtype
                    switch (ni.getSubtype()) {
                        case 1:
                        case 2:
                            networkType = 3;
                            break;
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 14:
                        case 15:
                        case 17:
                            networkType = 4;
                            break;
                        // Subtypes are TelephonyManager network types, so 13 is LTE and 18 is
                        // IWLAN. Subtypes 16, 19 and any unknown value reach the default and give
                        // 6.
                        case 13:
                            networkType = 5;
                            break;
                        case 18:
                            networkType = 2;
                            break;
                        case 20:
                            // Subtype 20 (NR) gives 9 only on SDK 29 and up. Below that, the
                            // result stays 0.
                            if (AudioSessionUtil.SDK_INT >= 29) {
                                networkType = 9;
                            }
                            break;
                        default:
                            networkType = 6;
                            break;
                    }
                }

                // On SDK 31 and up, a result of 5 is not reported here. It goes to
                // disambiguate4gAnd5gNsa instead, which receives the outer object.
                if (AudioSessionUtil.SDK_INT >= 31 && networkType == 5) {
                    ListFileUtils.Api31.disambiguate4gAnd5gNsa(context, outer);
                } else {
                    outer.updateNetworkType(networkType);
                }
                break;
            }

            default: {
                // Catches every kind above 28.
                com.five_corp.ad.internal.movie.exoplayer.a_2 player = (com.five_corp.ad.internal.movie.exoplayer.a_2) target;
                l_2 item = (l_2) argument;
                player.a(item);
                break;
            }
        }
    }
}
