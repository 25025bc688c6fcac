/*
 * Declares an RxJava observer that is also a Disposable and exposes, through delegateObserver, the
 * observer it wraps.
 */
package rx.observer;

import io.reactivex.Observer;

public interface ObserverDelegate<T> extends Observer<T>, io.reactivex.disposables.Disposable {

    Observer<? super T> delegateObserver();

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
    void onSubscribe(io.reactivex.disposables.Disposable d);
}
