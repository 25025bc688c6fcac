/*
 * Base RxJava Observer that hands its Disposable to a DisposableHost on subscribe and ignores
 * items and completion unless overridden. It reports errors to Firebase Crashlytics.
 */
package rx.support;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.Observer;

public abstract class DisposingObserver<T> implements Observer<T> {

    public final DisposableHost disposableHost;

    public DisposingObserver(DisposableHost disposableContainer){
        this.disposableHost = disposableContainer;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {
        // With a null host the subscription is not tracked anywhere.
        if(disposableHost!=null)
            disposableHost.addDisposable(d);
    }

    @Override
    public void onNext(T t) {

    }

    @Override
    public void onError(Throwable error) {
        FirebaseCrashlytics.getInstance().recordException(error);
    }

    @Override
    public void onComplete() {

    }


}
