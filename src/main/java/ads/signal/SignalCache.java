package ads.signal;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Thread-safe cache of signal objects keyed by ad unit id.
 */
public class SignalCache<T> {

    public final ConcurrentHashMap<String, T> store = new ConcurrentHashMap<>();

    /**
     * Returns null when nothing is cached for the id.
     */
    public T getQueryInfo(String adUnitId) {
        return store.get(adUnitId);
    }

    /**
     * ConcurrentHashMap rejects nulls, so a null key or value throws NullPointerException.
     */
    public void put(String key, T value) {
        this.store.put(key, value);
    }
}
