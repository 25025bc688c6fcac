/*
 * Declares an RxJava maybe observer that is also a Disposable and exposes, through
 * delegateObserver, the observer it wraps.
 */
package rx.observer;

import io.reactivex.MaybeObserver;

public interface MaybeObserverDelegate<T> extends MaybeObserver<T>, io.reactivex.disposables.Disposable {

    MaybeObserver<? super T> delegateObserver();

    @Override
    void dispose();

    @Override
    boolean isDisposed();

    @Override
    void onError(Throwable e);

    @Override
    void onSubscribe(io.reactivex.disposables.Disposable d);

    @Override
    void onSuccess(Object t);
}
