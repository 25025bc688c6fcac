/*
 * Like RetryDelayHandler, this has a retryWhen-shaped signature: each upstream error is flatMapped
 * through MultiplexFunction, given this handler and the code 4. It carries the retry count, target
 * ImageView, image URL and index, plus a mutable attempt counter that starts at zero.
 */
package rx.support;

import android.app.Activity;
import android.widget.ImageView;

import com.minovex.game.mobile.utils.MultiplexFunction;

import io.reactivex.Observable;

import io.reactivex.functions.Function;

public class RetryImageHandler implements Function<Observable<? extends Throwable>, Observable<?>> {
    public final int retries;
    public int attempt;
    public final ImageView imageView;
    public final String imageUrl;
    public final int imageIndex;

    public RetryImageHandler(int retries, int imageIndex, ImageView imageView, String imageUrl, Activity activity) {
        this.retries = retries;
        this.imageView = imageView;
        this.imageUrl = imageUrl;
        this.imageIndex = imageIndex;
    }

    @Override
    public Observable<?> apply(Observable<? extends Throwable> errorObservable) throws Exception {
        return errorObservable.flatMap((Function) new MultiplexFunction(this,4));
    }
}
