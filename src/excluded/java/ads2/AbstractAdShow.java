/*
 * Base for ad instances that can be shown: show() hands the work to performShow on the UI thread,
 * and each subclass supplies the actual display logic.
 */
package ads2;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import util.TaskUtils;
import io.bidmachine.AdsFormat;
import io.bidmachine.protobuf.Waterfall;

public abstract class AbstractAdShow extends AdInstance {

    public AbstractAdShow(
            @NonNull AdContext adContext,
            @NonNull AdLoader2 adLoader,
            @NonNull AdsFormat adsFormat,
            @NonNull Waterfall.Configuration.AdUnit adUnit,
            @NonNull AdCallback callback) {
        super(adContext, adLoader, adsFormat, adUnit, callback);
    }

    /**
     * Final, so every subclass show goes through TaskUtils.onUiThread before performShow runs.
     */
    public final void show(@NonNull Activity activity, @NonNull AdShowCallback callback) {
        TaskUtils.onUiThread(() -> performShow(activity, callback));
    }

    @UiThread
    public abstract void performShow(@NonNull Activity activity, @NonNull AdShowCallback callback) throws Throwable;

}
