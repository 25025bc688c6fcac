/*
 * Puts the outcome of one signal request into a shared SignalResult. On success it stores hbSignal
 * under the ad unit id and, if a cache was given, keeps scarSignal there too. On failure it stores
 * the error text, so a later failure replaces an earlier one. Both paths call leave() on the
 * dispatch group.
 */
package ads.signal;

public class SignalCacheCallback<T> implements SignalCallback<T> {

    public final com.unity3d.scar.adapter.common.DispatchGroup listener;
    public final SignalCache<T> cache;
    public final SignalResult result;

    public SignalCacheCallback(com.unity3d.scar.adapter.common.DispatchGroup listener, SignalResult result) {
        // With no cache, successes only fill the result map.
        this(listener, null, result);
    }

    public SignalCacheCallback(com.unity3d.scar.adapter.common.DispatchGroup listener, SignalCache<T> cache, SignalResult result) {
        this.listener = listener;
        this.cache = cache;
        this.result = result;
    }

    @Override public void onSuccess(String adUnitId, String hbSignal, T scarSignal) {
        result.addToSignalsMap(adUnitId, hbSignal);
        if(cache != null) {
            cache.put(adUnitId, scarSignal);
        }
        this.listener.leave();
    }

    @Override public void onFailure(String errorString) {
        result.setErrorMessage(errorString);
        this.listener.leave();
    }
}
