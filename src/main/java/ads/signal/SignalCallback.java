package ads.signal;

/**
 * Defines signal callback interface.
 */
public interface SignalCallback<T> {

    /**
     * Notifies when signal is generated successfully.
     *
     * @param adUnitId          {@link String} ad unit id
     */
    void onSuccess(String adUnitId, String hbSignal, T scarSignal);

    /**
     * Notifies when signal generation fails.
     *
     * @param errorString {@link String} error reason
     */
    void onFailure(String errorString);
}
