/*
 * Turns a single-value reactive source into either a Future or a blocking call. value() subscribes
 * an observer that stores the value or the error in atomic references and counts down a one-count
 * latch. It then waits on that latch through AwaitUtil, which also receives the subscription, and
 * only afterwards reads the stored outcome.
 */
package app.blocking;

import awaiting.AwaitUtil;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

import reactive.SingleObserver;
import reactive.SingleSource;

import futures.RxFutures;

public final class SingleBridge<T> {
    public final SingleSource<? extends T> source;

    public SingleBridge(SingleSource<? extends T> source) {
        this.source = source;
    }

    public static <T> SingleBridge<T> from(SingleSource<? extends T> source) {
        return new SingleBridge<>(source);
    }

    public Future<T> toFuture() {
        return RxFutures.toFuture(source.toObservable());
    }

    public T value() {
        final AtomicReference<T> resultRef = new AtomicReference<T>();
        final AtomicReference<Throwable> throwableRef = new AtomicReference<>();
        final CountDownLatch latch = new CountDownLatch(1);
        final SingleObserver<T> singleObserver = new SingleObserver<T>() {
            @Override
            public void onError(Throwable e) {
                throwableRef.set(e);
                latch.countDown();
            }

            @Override
            public void onSuccess(T value) {
                resultRef.set(value);
                latch.countDown();
            }
        };
        // Both callbacks release the same latch, so the wait ends on whichever one arrives, and
        // the references are read only after it.
        AwaitUtil.awaitForComplete(latch, source.subscribe(singleObserver));
        final Throwable throwable = throwableRef.get();
        if (throwable != null) {
            // Runtime exceptions are rethrown unchanged; any other throwable is wrapped, so the
            // method needs no throws clause.
            if (throwable instanceof RuntimeException) {
                throw (RuntimeException) throwable;
            } else {
                throw new RuntimeException(throwable);
            }
        }
        return resultRef.get();
    }
}
