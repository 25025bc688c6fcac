package rx.observer;

import lv.f;

/**
 * An observer that wraps another, returned by delegateObserver, and also declares dispose.
 */
public interface CompletableObserverDelegate extends f, ov.c {

    f delegateObserver();

    @Override
    void dispose();

    @Override
    boolean isDisposed();

    @Override
    void onComplete();

    @Override
    void onError(Throwable e);

    @Override
    void onSubscribe(ov.c d);
}
