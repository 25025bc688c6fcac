package app.dispatch3;

import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.view.Surface;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import app.banner.BannerLoadApi;
import app.ads4.LogUtil;
import ad.tracker.AdUnit2;
import ads.banner.BaseRefreshBanner;
import playback.AudioSessionUtil;
import playback.Checks;
import playback.PlayerLogger;
import playback.StateHolder;

import com.applovin.mediation.openwrap.ALPubMaticOpenWrapNative;
import com.ogury.ad.internal.a8_2;
import com.smaato.sdk.core.util.appbackground.AppBackgroundAwareScheduler;
import com.yandex.div.core.view2.Div2View;
import com.yandex.div.core.view2.DivVisibilityActionTracker;
import com.vallania.sdk.video.guava.e1_2;
import com.vallania.sdk.video.guava.o7;
import com.vallania.sdk.video.guava.q6_2;
import com.vallania.sdk.video.guava.s7_2;
import com.vallania.sdk.video.guava.u7_2;

import video.VideoSurfaceHolder;

import creative.CreativeLoader;

import game.animation.CompletePageAnimator;

import alarm.AlarmStore;

import alarmdata.AlarmEntity;

import lifecycle.AppLifecycleMonitor;

import io.appmetrica.analytics.impl.e2_2;
import io.appmetrica.analytics.impl.e_2;
import io.appmetrica.analytics.impl.u1_2;
import io.appmetrica.analytics.impl.y0_2;
import io.bidmachine.media3.exoplayer.ExoPlaybackException;
import io.bidmachine.media3.exoplayer.g;
import io.bidmachine.media3.exoplayer.h_2;
import io.bidmachine.media3.exoplayer.i_2;
import io.bidmachine.media3.exoplayer.o_2;
import io.bidmachine.media3.exoplayer.r_2;
import io.oblatec.internal.b.w0_2;

import org.prebid.mobile.api.exceptions.AdException;

/**
 * Runs one of several deferred actions on {@link #target}, chosen by {@link #kind}.
 */
public final class MultiActionTask implements Runnable {
    /**
     * Selects the case in run(). Values outside 0 to 28 fall to the default case.
     */
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                ALPubMaticOpenWrapNative.a((ALPubMaticOpenWrapNative)this.target);
                return;
            }
            case 0: {
                a8_2.a((a8_2)this.target);
                return;
            }
            case 1: {
                // Listeners hear that the surface is destroyed before it is released, so none of
                // them is told only after release.
                final VideoSurfaceHolder videoSurfaceHolder = (VideoSurfaceHolder)this.target;
                final Surface surface = videoSurfaceHolder.surface;
                if (surface != null) {
                    for (final VideoSurfaceHolder.SurfaceListener surfaceListener : videoSurfaceHolder.listeners) {
                        surfaceListener.onVideoSurfaceDestroyed(surface);
                    }
                }
                final SurfaceTexture surfaceTexture = videoSurfaceHolder.surfaceTexture;
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                }
                // Clearing both fields makes a repeated run a no-op, since every step above is
                // null-guarded.
                videoSurfaceHolder.surfaceTexture = null;
                videoSurfaceHolder.surface = null;
                return;
            }
            case 2: {
                io.oblatec.internal.s0.i_2.c((io.oblatec.internal.s0.i_2)this.target);
                return;
            }
            case 3: {
                ConstraintTrackingWorker.a((ConstraintTrackingWorker)this.target);
                return;
            }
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
                // The next interval depends on which ad showed, or on null after a no-fill. It is
                // stored in refreshSeconds and then rescheduled, so refresh continues after a
                // no-fill.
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
            case 7: {
                ((e1_2) this.target).b();
                return;
            }
            case 8: {
                ((q6_2) this.target).e();
                return;
            }
            case 9: {
                ((s7_2) this.target).b();
                return;
            }
            case 10: {
                u7_2.a((o7) this.target);
                return;
            }
            case 11: {
                final CreativeLoader creativeLoader = (CreativeLoader)this.target;
                // Timeout path. A loader that has already finished is left alone. Otherwise it is
                // marked EXPIRED before the listener receives the failure.
                if (creativeLoader.state != CreativeLoader.State.FINISHED) {
                    creativeLoader.state = CreativeLoader.State.EXPIRED;
                    creativeLoader.listener.onFailure(new AdException("SDK internal error", "Creative factory Timeout"));
                }
                return;
            }
            case 12: {
                final AppLifecycleMonitor appLifecycleMonitor = (AppLifecycleMonitor)this.target;
                appLifecycleMonitor.lifeListener.onForegroundMoreThanTime();
                // Re-arms the check after each notification, so onForegroundMoreThanTime can fire
                // again.
                appLifecycleMonitor.postDelayedCheck();
                return;
            }
            case 13: {
                final BaseRefreshBanner baseRefreshBanner = (BaseRefreshBanner)this.target;
                final AdUnit2 loadAndShow = baseRefreshBanner.loadAndShow();
                if (LogUtil.isShowLog()) {
                    String s2;
                    if (loadAndShow != null) {
                        s2 = "auto refresh to show new native banner:" + loadAndShow.getAdUnitId();
                    }
                    else {
                        s2 = "auto refresh fail, ad no fill";
                    }
                    LogUtil.logInfo("ADSDK_MRECLoadApi", s2);
                }
                // Rescheduled whether or not an ad loaded, so a no-fill does not end the refresh
                // loop.
                baseRefreshBanner.startAutoRefresh();
                return;
            }
            case 14: {
                AppBackgroundAwareScheduler.a((AppBackgroundAwareScheduler)this.target);
                return;
            }
            case 15: {
                Div2View.a((Div2View)this.target);
                return;
            }
            case 16: {
                DivVisibilityActionTracker.a((DivVisibilityActionTracker)this.target);
                return;
            }
            case 17: {
                final io.bidmachine.media3.exoplayer.a_2.a_3 noisyReceiver = (io.bidmachine.media3.exoplayer.a_2.a_3)this.target;
                // The noisy-audio callback is forwarded only while this$0.d is true.
                if (noisyReceiver.this$0.d) {
                    noisyReceiver.a.onAudioBecomingNoisy();
                }
                return;
            }
            case 18: {
                final g.a_2 deviceCallbackHolder = (g.a_2)this.target;
                final AudioManager audioManager = deviceCallbackHolder.a;
                // A null AudioManager skips unregistering. A null callback fails in checkNotNull
                // instead of reaching unregisterAudioDeviceCallback.
                if (audioManager != null) {
                    audioManager.unregisterAudioDeviceCallback(Checks.checkNotNull(deviceCallbackHolder.b));
                }
                return;
            }
            case 19: {
                final g.b_2 routeCallbackHolder = (g.b_2)this.target;
                Checks.checkNotNull(routeCallbackHolder.a).unregisterControllerCallback(io.MediaRouterCasts.toControllerCallback(Checks.checkNotNull(routeCallbackHolder.c)));
                // Only c is cleared, after its unregister. Running this case again fails
                // checkNotNull on c.
                routeCallbackHolder.c = null;
                routeCallbackHolder.a.unregisterRouteCallback(io.MediaRouterCasts.toRouteCallback(Checks.checkNotNull(routeCallbackHolder.b)));
                return;
            }
            case 20: {
                final h_2 playerImpl = (h_2)this.target;
                // Generates a fresh audio session id from e and publishes it through H in the
                // background.
                playerImpl.H.setStateInBackground(AudioSessionUtil.generateAudioSessionIdV21(playerImpl.e));
                return;
            }
            case 21: {
                try {
                    i_2.d((o_2)this.target);
                    return;
                }
                catch (ExoPlaybackException ex) {
                    PlayerLogger.e("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", ex);
                    // ExoPlaybackException is checked, so it is logged and rethrown unchecked to
                    // fit Runnable.run.
                    throw new RuntimeException(ex);
                }
            }
            case 22: {
                final r_2.c callback = ((r_2.c)this.target);
                final r_2 owner = callback.this$0;
                final r_2.c registered = owner.e;
                final StateHolder<r_2.b_2> stateHolder = owner.c;
                // Republishes state only while owner.e is set. The new state is derived from field
                // a of the current state.
                if (registered != null) {
                    stateHolder.setStateInBackground(owner.a(stateHolder.get().a));
                }
                return;
            }
            case 23: {
                ((e_2)this.target).a();
                return;
            }
            case 24: {
                e2_2.a((e2_2)this.target);
                return;
            }
            case 25: {
                ((u1_2)this.target).e();
                return;
            }
            case 26: {
                // For this kind the target must be an Object[].
                u1_2.a((Object[]) this.target);
                return;
            }
            case 27: {
                ((y0_2)this.target).o();
                return;
            }
            case 28: {
                ((w0_2.c)null).a((w0_2) this.target);
                return;
            }
        }
    }

    /**
     * kind must match the runtime type of target; a mismatch throws ClassCastException only when
     * run() executes.
     */
    public MultiActionTask(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Always uses kind 21. playerInternal is not stored, because case 21 passes only the o_2
     * target to i_2.d.
     */
    public MultiActionTask(final i_2 playerInternal, final o_2 target) {
        this.kind = 21;
        this.target = target;
    }
}
