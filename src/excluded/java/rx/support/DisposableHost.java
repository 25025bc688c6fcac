package rx.support;

/**
 * Holds the subscriptions that DisposingObserver registers in onSubscribe.
 */
public interface  DisposableHost {
    public void addDisposable(ov.c d);

    public void releaseDisposable();

    void removeDisposable(ov.c d);
}
