/*
 * Declares an RxJava single observer that is also a Disposable and exposes, through
 * delegateObserver, the observer it wraps.
 */
package rx.observer;

import io.reactivex.SingleObserver;

public interface SingleObserverDelegate<T> extends SingleObserver<T>, io.reactivex.disposables.Disposable {

    SingleObserver<? super T> delegateObserver();

    @Override
    void dispose();

    @Override
    boolean isDisposed();

    void onComplete();

    @Override
    void onError(Throwable e);

    @Override
    void onSubscribe(io.reactivex.disposables.Disposable d);

    @Override
    void onSuccess(Object t);

}
