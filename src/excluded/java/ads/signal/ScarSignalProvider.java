package ads.signal;

import android.content.Context;

import app.ads3.AdRequestInfo;

import java.util.List;

/**
 * Defines scar signal provider interface.
 */
public interface ScarSignalProvider {

    /**
     * Retrieves SCAR bidding signals.
     *
     * @param context   {@link Context} context bidding with the signal.
     * @param interstitialAd ad type flag.
     * @param callback  {@link SignalListener} receives signals.
     */
    void getSCARBiddingSignals(Context context, boolean interstitialAd, SignalListener callback);

    /**
     * Retrieves SCAR bidding signals for multiple ad request information.
     *
     * @param context          {@link Context} context bidding with the signal.
     * @param adRequestInfoList {@link List<AdRequestInfo>} list of ad request information.
     * @param callback         {@link SignalListener} receives signals.
     */
    void getSCARBiddingSignals(Context context, List<AdRequestInfo> adRequestInfoList, SignalListener callback);

    /**
     * Retrieves SCAR bidding signals.
     *
     * @param context   {@link Context} context bidding with signals.
     * @param adUnitId  {@link String} ad unit id.
     * @param callback  {@link SignalListener} receives signals.
     */
    void getSCARSignal(Context context, String adUnitId, AdRequestInfo adRequestInfo, SignalListener callback);

    /**
     * Retrieves SCAR bidding signals with a dispatch group.
     *
     * @param context   {@link Context} context bidding with signals.
     * @param adUnitId  {@link String} ad unit id.
     * @param adRequestInfo {@link AdRequestInfo} ad request information.
     * @param listener {@link com.unity3d.scar.adapter.common.DispatchGroup} dispatch group.
     * @param signalResult {@link SignalResult} mapped signals result.
     */
    void getSCARSignal(Context context, String adUnitId, AdRequestInfo adRequestInfo, com.unity3d.scar.adapter.common.DispatchGroup listener, SignalResult signalResult);

    /**
     * Unlike the dispatch-group getSCARSignal, this takes no ad unit id. The caller supplies both
     * the dispatch group and the SignalResult to fill. Several requests can share one group and
     * one result, in which case their entries and error land in the same SignalResult.
     */
    void getSCARSignalForHB(Context context, AdRequestInfo adRequestInfo, com.unity3d.scar.adapter.common.DispatchGroup listener, SignalResult signalResult);
}
