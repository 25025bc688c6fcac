package rx.observer;

import lv.i0_2;

/**
 * An observer that wraps another, returned by delegateObserver, and also declares dispose.
 */
public interface ObserverDelegate<T> extends i0_2<T>, ov.c {

    i0_2<? super T> delegateObserver();

    @Override
    void dispose();

    @Override
    boolean isDisposed();

    @Override
    void onComplete();

    @Override
    void onError(Throwable e);

    @Override
    void onNext(Object t);

    @Override
    void onSubscribe(ov.c d);
}
