/*
 * Holds six untyped values captured at construction. When one of its three callbacks fires, it
 * casts them to the types that callback's target expects and passes them on, with the callback's
 * own argument last. Each callback reads the same fields with different meanings. So the stored
 * values must match the callback that will actually run, or the casts throw ClassCastException.
 */
package io.bidmachine;

import android.content.Context;

import com.five_corp.ad.AdLoader;
import com.five_corp.ad.BidData;
import com.my.target.d6_2;
import com.my.target.h6_2;

import java.util.Map;

import errors.AdError;

/**
 * Shared callback that forwards its captured arguments to the call matching the invoked interface.
 */
public final class CallbackBridge implements AdResponseCacheParamsCollector.Callback,
        com.five_corp.ad.internal.context.p_2,
        d6_2.a_2 {

    /**
     * Receiver of the forwarded call, cast to AdLoader, BidMachineTrackingObject or the listener
     * type, depending on which callback runs.
     */
    public final Object owner;
    public final Object key;
    public final Object data;
    public final Object extra;
    public final Object context;
    public final Object options;

    /**
     * Stores the references as given, with no checks, so any mismatch only shows up when a
     * callback fires.
     */
    public CallbackBridge(Object owner, Object key, Object data, Object extra, Object context, Object options) {
        this.owner = owner;
        this.key = key;
        this.data = data;
        this.extra = extra;
        this.context = context;
        this.options = options;
    }

    /**
     * Forwards the five captured values in field order, followed by the incoming state argument.
     */
    @Override
    public void a(com.five_corp.ad.internal.context.s_2 state) {
        ((AdLoader) owner).a((com.five_corp.ad.internal.ad.b_2) key,
                (BidData) data,
                (com.five_corp.ad.internal.context.f) extra,
                (com.five_corp.ad.i_2) context,
                (com.five_corp.ad.j_2) options,
                state);
    }

    @Override
    public void onCollected(Map map) {
        // The collected map is passed after options, so the tracker receives both the
        // caller-supplied map and the newly collected one.
        BidMachineTrackingObject.trackEventWithParams((BidMachineTrackingObject) owner,
                (TrackEventType) key,
                (AdsType) data,
                (TrackEventInfo) extra,
                (AdError) context,
                (Map) options,
                map);
    }

    @Override
    public void a(Map map) {
        ((com.my.target.v_2.a_2) owner).a((String) key, (com.my.target.j_2) data,
                (h6_2) extra,
                (Context) context,
                (com.my.target.v_2.b_2) options,
                map);
    }

}
