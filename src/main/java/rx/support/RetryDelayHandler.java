/*
 * Error handler whose signature matches Observable.retryWhen: each upstream error is flatMapped
 * through MultiplexFunction, given this handler and the code 3. It carries the retry count, a
 * delay in seconds and a mutable attempt counter that starts at zero.
 */
package rx.support;

import com.minovex.game.mobile.utils.MultiplexFunction;

import io.reactivex.Observable;

import io.reactivex.functions.Function;

public class RetryDelayHandler implements Function<Observable<? extends Throwable>, Observable<?>> {
    public int attempt;
    public final int retries;
    public final int delaySeconds;

    public RetryDelayHandler(int retries, int delaySeconds) {
        this.retries = retries;
        this.delaySeconds = delaySeconds;
    }

    @Override
    public Observable<?> apply(Observable<? extends Throwable> errorObservable) throws Exception {
        return errorObservable.flatMap((Function) new MultiplexFunction(this,3));
    }
}
