/*
 * Implements twenty-two callback interfaces with a single stored target: each interface method
 * casts target to the type that method expects and forwards the call. An instance therefore works
 * only for the callbacks that match the target it was built with, and a mismatch throws
 * ClassCastException. caseIndex is read only by invoke(Object), where it picks the listener
 * notification; every other method ignores it. A few methods carry their own logic instead of
 * plain forwarding: deep-link result handling, load results, volume and stream changes, visibility
 * changes and l_2 creation.
 */
package app.dispatch4;

import android.app.usage.UsageStatsManager;
import android.view.Display;

import bo.d;

import com.amazon.aps.ads.util.ApsMraidHandler;
import com.amazon.device.ads.DTBMRAIDCloseButtonListener;
import com.applovin.shadow.okhttp3.Call;
import com.applovin.shadow.okhttp3.EventListener;
import com.applovin.shadow.okhttp3.internal.Util;
import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;
import com.smaato.sdk.core.network.ConnectionStatusWatcher;
import com.smaato.sdk.core.network.NetworkStateMonitor;
import com.smaato.sdk.core.util.fi.BiFunction;
import com.smaato.sdk.video.vast.tracking.macro.MacroInjector;
import com.yandex.div.core.DivPreloader;
import com.yandex.div.core.view2.DivImagePreloader;
import com.vallania.sdk.video.exo.m0_2;
import com.vallania.sdk.video.guava.b2_2;
import com.vallania.sdk.video.guava.c7_2;
import com.vallania.sdk.video.guava.cc_2;
import com.vallania.sdk.video.guava.g4_2;
import com.vallania.sdk.video.guava.gc_2;
import com.vallania.sdk.video.guava.h4_2;
import com.vallania.sdk.video.guava.ig;
import com.vallania.sdk.video.guava.m6_2;
import com.vallania.sdk.video.guava.n3_2;
import com.vallania.sdk.video.guava.rr_2;
import com.vallania.sdk.video.guava.tp_2;
import com.vallania.sdk.video.guava.ug_2;
import com.vallania.sdk.video.guava.vb_2;
import com.vallania.sdk.video.guava.vg_2;
import com.vallania.sdk.video.guava.w1_2;
import com.vallania.sdk.video.guava.wr_2;
import com.vallania.sdk.video.guava.yo_2;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;
import io.appmetrica.analytics.coreapi.internal.servicecomponents.ActivationBarrierCallback;
import io.appmetrica.analytics.impl.J5;
import io.appmetrica.analytics.impl.d2_2;
import io.appmetrica.analytics.impl.v2_2;
import io.oblatec.internal.b.l0_2;

import java.util.Map;

import app.attribution.AppsFlyerDeepLinkHandler;
import app.attribution.ConversionListener;
import app.attribution.DeepLinkData;
import app.logging.AnalyticsLogger;
import app.network.LogLevel2;
import yn.j0;
import yn.o0_2;

/**
 * Shared callback implementation; the wrapped target and the action taken depend on caseIndex.
 */
public final class CallbackAdapter implements
        b2_2,
        gc_2,
        m6_2,
        n3_2,
        ug_2,
        rr_2,
        io.oblatec.internal.f.i_2,
        DTBMRAIDCloseButtonListener,
        ConnectionStatusWatcher.Callback,
        BiFunction,
        DivPreloader.Callback,
        bo.o_2.a_2,
        io.bidmachine.media3.exoplayer.l_2.a_2,
        d.a_2,
        ActivationBarrierCallback,
        FunctionWithThrowable,
        io.oblatec.internal.q0.o_2.a_2,
        io.oblatec.internal.q0.o_2.b_2,
        i00.h_2.b_2,
        j00.i_2.a_2,
        DeepLinkListener,
        EventListener.Factory {

    /**
     * Selects the branch in invoke(Object); no other method reads it.
     */
    public final int caseIndex;
    /**
     * Single receiver shared by all callbacks; its runtime type decides which of them can be
     * called without a ClassCastException.
     */
    public final Object target;

    public CallbackAdapter(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public int a_6(Object obj) {
        return vg_2.a((m0_2) target, (ig) obj);
    }

    @Override
    public Object apply(Object obj) {
        // The argument must be a UsageStatsManager; whatever v2_2.c returns or throws reaches the
        // caller unchanged.
        return v2_2.c((d2_2) target, (UsageStatsManager) obj);
    }

    @Override
    public EventListener create(Call call) {
        // Each Call gets the listener that Util.a derives from the wrapped EventListener and that
        // call.
        return Util.a((EventListener) target, call);
    }

    @Override
    public void finish(boolean flag) {
        DivImagePreloader.a((DivImagePreloader.Callback) target, flag);
    }

    @Override
    public io.oblatec.internal.f.h_2 get(io.oblatec.internal.b.z_2 input) {
        return io.oblatec.internal.a0.a0_2.b_2.a((io.oblatec.internal.f.h_2) target, input);
    }

    @Override
    public void invoke(Object obj, io.oblatec.internal.q0.l_2 payload) {
        io.oblatec.internal.b.p_2.a((l0_2) target, (l0_2.c) obj, payload);
    }

    @Override
    public void onConnectionStateChanged() {
        // Takes no arguments, so the monitor to notify comes entirely from target.
        NetworkStateMonitor.a((NetworkStateMonitor) target);
    }

    @Override
    public void onDeepLinking(DeepLinkResult result) {
        // The handler is read only for its conversion listener at the end.
        AppsFlyerDeepLinkHandler handler = (AppsFlyerDeepLinkHandler) target;
        DeepLinkResult.Status status = result.getStatus();
        LogLevel2 debugLevel = LogLevel2.DEBUG;
        // Outcomes are checked in order: not found logs at debug and stops, an error logs at warn
        // and stops, and only a remaining status reaches the deep link itself.
        if (status == DeepLinkResult.Status.NOT_FOUND) {
            AnalyticsLogger.log(debugLevel, "appsflyer UDL not found");
            return;
        }
        LogLevel2 warnLevel = LogLevel2.WARN;
        if (status == DeepLinkResult.Status.ERROR) {
            DeepLinkResult.Error error = result.getError();
            // A null error is logged as Unknown rather than dereferenced.
            AnalyticsLogger.log(warnLevel,
                    new StringBuilder("appsflyer UDL error: ").append(error != null ? error.toString() : "Unknown")
                    .toString());
            return;
        }
        DeepLink deepLink = result.getDeepLink();
        // Even without NOT_FOUND or ERROR the deep link may be null; that case is logged at warn
        // and nothing is delivered.
        if (deepLink == null) {
            AnalyticsLogger.log(warnLevel, "appsflyer UDL DeepLink is null");
            return;
        }
        AnalyticsLogger.log(debugLevel, "appsflyer UDL found, origin deepLink= " + deepLink);
        // The raw deep link and the converted DeepLinkData are each logged at debug before
        // delivery.
        DeepLinkData deepLinkData = DeepLinkData.fromDeepLink(deepLink);
        AnalyticsLogger.log(debugLevel, "appsflyer UDL found, DeepLinkData= " + deepLinkData);
        ConversionListener listener = handler.conversionListener;
        // With no conversion listener set, a found deep link is logged but not delivered.
        if (listener != null) {
            listener.onDeepLinkFound(deepLinkData);
        }
    }

    @Override
    public void onResult(k00.f result) {
        j00.e_2 loader = (j00.e_2) target;
        i00.a_2 adListener = loader.a;
        String loadIdentifier = result.getLoadIdentifier();
        // A failed load reports the exception with its load identifier and builds no models;
        // otherwise a new j00.g bound to the same identifier and listener turns the parser array
        // into models.
        if (result.hasException()) {
            adListener.onFailedToLoadAd(result.getAdException(), loadIdentifier);
            return;
        }
        new j00.g(loadIdentifier, adListener).makeModels(loader.c_4, result.getVastResponseParserArray());
    }

    @Override
    public void onStateChanged(Object oldValue, Object newValue) {
        io.bidmachine.media3.exoplayer.r_2 manager = (io.bidmachine.media3.exoplayer.r_2) target;
        io.bidmachine.media3.exoplayer.r_2.b_2 oldState = (io.bidmachine.media3.exoplayer.r_2.b_2) oldValue;
        io.bidmachine.media3.exoplayer.r_2.b_2 newState = (io.bidmachine.media3.exoplayer.r_2.b_2) newValue;
        io.bidmachine.media3.exoplayer.r_2.a_2 listener = manager.b;
        // Volume and stream changes are reported separately: one transition can trigger
        // onStreamVolumeChanged, onStreamTypeChanged, both or neither.
        boolean oldMuted = oldState.c;
        int oldVolume = oldState.b;
        // On a switch from unmuted to muted the pre-mute volume is saved in manager.f; for
        // example, old volume 7 unmuted and new state muted stores 7.
        if (!oldMuted && newState.c) {
            manager.f = oldVolume;
        }
        int newVolume = newState.b;
        boolean newMuted = newState.c;
        // Fires when either the volume or the mute flag differs; volume 5 to 5 going from unmuted
        // to muted still notifies.
        if (oldVolume != newVolume || oldMuted != newMuted) {
            listener.onStreamVolumeChanged(newVolume, newMuted);
        }
        int oldStreamType = oldState.a;
        int newStreamType = newState.a;
        // The stream type callback fires when the stream type, d or e changed, and passes the new
        // stream type even if only d or e differed.
        if (oldStreamType == newStreamType && oldState.d == newState.d && oldState.e == newState.e) {
            return;
        }
        listener.onStreamTypeChanged(newStreamType);
    }

    @Override
    public void onVisibilityChanged(k00.h_2 result) {
        j00.j_2 presenter = (j00.j_2) target;
        boolean visible = result.isVisible();
        boolean shouldFireImpression = result.shouldFireImpression();
        m10.a_2 viewExposure = result.getViewExposure();
        // An impression is tracked only when the result both asks for one and reports the view
        // visible; a visible result without the flag tracks nothing.
        if (shouldFireImpression && visible) {
            sz.i_2.debug("j", "Impression fired");
            presenter.getCreativeModel().trackDisplayAdEvent(j00.n_2.IMPRESSION);
        }
        // Focus and exposure updates go to the creative view on every call, whether or not an
        // impression fired.
        presenter.getCreativeView().onWindowFocusChanged(visible);
        presenter.getCreativeView().onViewExposureChange(viewExposure);
    }

    @Override
    public void onWaitFinished() {
        J5.a((J5) target);
    }

    @Override
    public void useCustomButtonUpdated() {
        ApsMraidHandler.e((ApsMraidHandler) target);
    }

    @Override
    public long a(long value) {
        // Returns whatever the wrapped vb_2 computes for the given value.
        return ((vb_2) target).a(value);
    }

    @Override
    public Object apply(Object entry, Object value) {
        // The first argument must be a Map.Entry and the second a String; both go to
        // MacroInjector.a together with the injector.
        return MacroInjector.a((MacroInjector) target, (Map.Entry) entry, (String) value);
    }

    @Override
    public io.bidmachine.media3.exoplayer.l_2 create(io.s_2 periodKey, long position) {
        // Each call builds a fresh l_2 from fields of the i_2 target, the allocator obtained from
        // holder.h, and the given period key and position.
        io.bidmachine.media3.exoplayer.i_2 holder = (io.bidmachine.media3.exoplayer.i_2) target;
        return new io.bidmachine.media3.exoplayer.l_2(holder.c, position, holder.f, holder.h.getAllocator(), holder.v,
                periodKey, holder.g, holder.b0.a);
    }

    @Override
    public void invoke(Object obj) {
        // Cases 11 to 18 treat the argument as a yn.a0_2.c listener and notify it of the value
        // held in target; case 23 and every unlisted index pass target and argument to p_2.a.
        switch (this.caseIndex) {
            case 11:
                {
                    yn.t_2 metadata = (yn.t_2) target;
                    yn.a0_2.c listener = (yn.a0_2.c) obj;
                    int i = io.bidmachine.media3.exoplayer.h_2.A0;
                    listener.onMediaMetadataChanged(metadata);
                    return;
                }
            case 12:
                {
                    j0 parameters = (j0) target;
                    yn.a0_2.c listener = (yn.a0_2.c) obj;
                    int i = io.bidmachine.media3.exoplayer.h_2.A0;
                    listener.onTrackSelectionParametersChanged(parameters);
                    return;
                }
            case 13:
                {
                    yn.d attributes = (yn.d) target;
                    yn.a0_2.c listener = (yn.a0_2.c) obj;
                    int i = io.bidmachine.media3.exoplayer.h_2.A0;
                    listener.onAudioAttributesChanged(attributes);
                    return;
                }
            case 14:
                {
                    yn.l_2 deviceInfo = (yn.l_2) target;
                    ((yn.a0_2.c) obj).onDeviceInfoChanged(deviceInfo);
                    return;
                }
            case 15:
                {
                    ao.b_2 cues = (ao.b_2) target;
                    ((yn.a0_2.c) obj).onCues(cues);
                    return;
                }
            case 16:
                {
                    io.bidmachine.media3.exoplayer.h_2.b_2 inner = (io.bidmachine.media3.exoplayer.h_2.b_2) target;
                    ((yn.a0_2.c) obj).onMediaMetadataChanged(inner.this$0.T);
                    return;
                }
            case 17:
                {
                    yn.u_2 metadata = (yn.u_2) target;
                    ((yn.a0_2.c) obj).onMetadata(metadata);
                    return;
                }
            case 18:
                {
                    o0_2 videoSize = (o0_2) target;
                    ((yn.a0_2.c) obj).onVideoSizeChanged(videoSize);
                    return;
                }
            case 23:
                io.oblatec.internal.b.p_2.a((io.oblatec.internal.b.a0_2) target, (l0_2.c) obj);
                return;
            // Any index other than 11 to 18 and 23 ends here, including 0 to 10, so target must
            // then be a j_2.
            default:
                io.oblatec.internal.b.p_2.a((io.oblatec.internal.n0.j_2) target, (l0_2.c) obj);
                return;
        }
    }

    @Override
    public Object a_7(Object obj) {
        return ((cc_2) target).a((tp_2) obj);
    }

    @Override
    public void a(Display display) {
        ((wr_2) target).a(display);
    }

    @Override
    public void a(w1_2 item) {
        ((c7_2) target).a(item);
    }

    /**
     * The argument is declared as yo_2 but must be a g4_2 at run time for the cast to succeed.
     */
    @Override
    public void a(yo_2 item) {
        ((h4_2) target).a((g4_2) item);
    }
}
