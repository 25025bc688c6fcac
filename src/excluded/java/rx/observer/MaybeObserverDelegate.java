package rx.observer;

import lv.n0_2;

/**
 * A maybe observer that wraps another, returned by delegateObserver, and also declares dispose.
 */
public interface MaybeObserverDelegate<T> extends n0_2<T>, ov.c {

    n0_2<? super T> delegateObserver();

    @Override
    void dispose();

    @Override
    boolean isDisposed();

    @Override
    void onError(Throwable e);

    @Override
    void onSubscribe(ov.c d);

    @Override
    void onSuccess(Object t);
}
