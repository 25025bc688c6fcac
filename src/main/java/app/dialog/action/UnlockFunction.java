package app.dialog.action;

import com.minovex.game.mobile.utils.EventUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The constructor takes param first and kind second. Kinds 0 to 2 report the same unlock show; any
 * other kind does nothing.
 */
public final class UnlockFunction implements Function0 {
    public final int kind;
    public final String param;

    public UnlockFunction(String param, int kind) {
        this.kind = kind;
        this.param = param;
    }

    public final Object invoke() {
        switch (this.kind) {
            case 0:
                EventUtil.sendUnlockShow(this.param);
                return Unit.INSTANCE;
            case 1:
                EventUtil.sendUnlockShow(this.param);
                return Unit.INSTANCE;
            case 2:
                EventUtil.sendUnlockShow(this.param);
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
