/*
 * Result callback that takes a Boolean success flag, shows a connection error toast when it is
 * false, and always hides the full loading overlay. The mode only picks the flag passed to
 * hideFullLoading: true in modes 0 and 3, and false in 1, 2, 4, 5 and any other value. Every
 * branch returns Unit.INSTANCE.
 */
package app.dailytask;

import com.minovex.game.mobile.base.BaseActivity;
import com.minovex.game.mobile.utils.OverlayUtilsKtKt;
import com.minovex.game.mobile.widget.IToast;

import app.res.StringResources;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LoadingResultHandler implements Function1 {
    /**
     * Any value outside 0 to 5 takes the default branch.
     */
    public final int mode;
    public final BaseActivity activity;

    public LoadingResultHandler(final BaseActivity activity, final int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(final Object o) {
        switch (this.mode) {
            case 0:
                // o must be a Boolean; null fails unboxing with a NullPointerException, and any
                // other type fails with a ClassCastException.
                final boolean b = (boolean) o;
                // The toast only adds a message; the overlay is hidden on success and failure
                // alike.
                if (!b) {
                    IToast.showLong(StringResources.connect_error);
                }
                // Mode 0, like mode 3, passes true to hideFullLoading.
                OverlayUtilsKtKt.hideFullLoading(activity, true);
                return Unit.INSTANCE;
            case 1:
                final boolean b1 = (boolean) o;
                if (!b1) {
                    IToast.showLong(StringResources.connect_error);
                }
                OverlayUtilsKtKt.hideFullLoading(activity, false);
                return Unit.INSTANCE;
            case 2:
                final boolean b2 = (boolean) o;
                if (!b2) {
                    IToast.showLong(StringResources.connect_error);
                }
                OverlayUtilsKtKt.hideFullLoading(activity, false);
                return Unit.INSTANCE;
            case 3:
                final boolean b3 = (boolean) o;
                if (!b3) {
                    IToast.showLong(StringResources.connect_error);
                }
                OverlayUtilsKtKt.hideFullLoading(activity, true);
                return Unit.INSTANCE;
            case 4:
                final boolean b4 = (boolean) o;
                if (!b4) {
                    IToast.showLong(StringResources.connect_error);
                }
                OverlayUtilsKtKt.hideFullLoading(activity, false);
                return Unit.INSTANCE;
            case 5:
                final boolean b5 = (boolean) o;
                if (!b5) {
                    IToast.showLong(StringResources.connect_error);
                }
                OverlayUtilsKtKt.hideFullLoading(activity, false);
                return Unit.INSTANCE;
            // Negative modes and modes above 5 land here and behave like mode 1.
            default:
                final boolean b6 = (boolean) o;
                if (!b6) {
                    IToast.showLong(StringResources.connect_error);
                }
                OverlayUtilsKtKt.hideFullLoading(activity, false);
                return Unit.INSTANCE;
        }
    }

}
