package rx.observer;

import lv.q_2;

/**
 * A subscriber that wraps another, returned by delegateSubscriber, adding request and cancel
 * alongside dispose.
 */
public interface SubscriberDelegate<T> extends q_2<T>, a20.d, ov.c {

    @Override
    void cancel();

    a20.c<? super T> delegateSubscriber();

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
    void onSubscribe(a20.d s);

    @Override
    void request(long n);
}
