package rx.support;

import com.minovex.game.mobile.utils.MultiplexFunction;

import lv.b0_2;

import rv.o_2;

public class RetryDelayHandler implements o_2<b0_2<? extends Throwable>, b0_2<?>> {
    /**
     * Starts at 0; nothing in this class changes it.
     */
    public int attempt;
    public final int retries;
    public final int delaySeconds;

    public RetryDelayHandler(int retries, int delaySeconds) {
        this.retries = retries;
        this.delaySeconds = delaySeconds;
    }

    @Override
    public b0_2<?> apply(b0_2<? extends Throwable> errorObservable) throws Exception {
        // The handling of each error is delegated to MultiplexFunction, built with this handler
        // and the constant 3.
        return errorObservable.flatMap(new MultiplexFunction(this,3));
    }
}
