package rx.observer;

import lv.v_2;

/**
 * A single-value observer that wraps another, returned by delegateObserver, and also declares
 * dispose.
 */
public interface SingleObserverDelegate<T> extends v_2<T>, ov.c {

    v_2<? super T> delegateObserver();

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

    @Override
    void onSuccess(Object t);

}
