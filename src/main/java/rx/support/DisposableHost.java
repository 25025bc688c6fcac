/*
 * Contract for an owner that collects RxJava Disposables, drops single ones and releases them all.
 */
package rx.support;

public interface  DisposableHost {
    public void addDisposable(io.reactivex.disposables.Disposable d);

    public void releaseDisposable();

    void removeDisposable(io.reactivex.disposables.Disposable d);
}
