/*
 * Declares a Flowable subscriber that is at the same time a Reactive Streams Subscription and a
 * Disposable. One object can receive events, take request and cancel calls, and be disposed.
 * delegateSubscriber returns the subscriber it wraps.
 */
package rx.observer;

import io.reactivex.FlowableSubscriber;

public interface SubscriberDelegate<T> extends FlowableSubscriber<T>, org.reactivestreams.Subscription, io.reactivex.disposables.Disposable {

    @Override
    void cancel();

    org.reactivestreams.Subscriber<? super T> delegateSubscriber();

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
    void onSubscribe(org.reactivestreams.Subscription s);

    /**
     * Under Reactive Streams rules, n must be positive.
     */
    @Override
    void request(long n);
}
