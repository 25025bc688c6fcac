/*
 * Declares an RxJava completable observer that is also a Disposable and exposes, through
 * delegateObserver, the observer it wraps.
 */
package rx.observer;

import io.reactivex.CompletableObserver;

public interface CompletableObserverDelegate extends CompletableObserver, io.reactivex.disposables.Disposable {

    CompletableObserver delegateObserver();

    @Override
    void dispose();

    @Override
    boolean isDisposed();

    @Override
    void onComplete();

    @Override
    void onError(Throwable e);

    @Override
    void onSubscribe(io.reactivex.disposables.Disposable d);
}
