/*
 * Adapts three cleanup calls to the Div Disposable interface: close() picks the call by kind and
 * casts target and argument to that call's parameter types. A mismatched pair therefore fails with
 * ClassCastException only when close() runs.
 */
package app.div.factory;

import android.view.View;

import com.yandex.div.core.Disposable;
import com.yandex.div.core.view2.SightActionIsEnabledObserver;
import com.yandex.div.core.view2.errors.ErrorCollector;
import com.yandex.div.core.view2.errors.ErrorModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DisposableAction implements Disposable {
    public final int kind;

    public final Object target;
    public final Object argument;

    public DisposableAction(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void close() {
        // Any kind other than 0 or 1, negatives included, reaches the ErrorModel branch.
        switch (this.kind) {
            case 0:
                SightActionIsEnabledObserver.a((SightActionIsEnabledObserver) this.target, (View) this.argument);
                return;
            case 1:
                ErrorCollector.a((ErrorCollector) this.target, (Function2) this.argument);
                return;
            default:
                ErrorModel.a((ErrorModel) this.target, (Function1) this.argument);
                return;
        }
    }
}
