/*
 * On close, passes the stored receiver, name and listener to one of three static methods, chosen
 * by the kind given at construction; the fields are held as Object and cast at that point.
 */
package expressions;

import com.yandex.div.core.Disposable;
import com.yandex.div.core.expression.ExpressionResolverImpl;
import com.yandex.div.core.expression.variables.VariableControllerImpl;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import observers.Observer2;

public final class ExpressionListenerDisposable implements Disposable {

    public final int kind;

    public final Object receiver;

    public final Object name;

    public final Observer2 listener;

    public ExpressionListenerDisposable(Object receiver, Object name, Observer2 listener, int i) {
        this.kind = i;
        this.receiver = receiver;
        this.name = name;
        this.listener = listener;
    }

    @Override
    public final void close() {
        // Kind 0 expects an ExpressionResolverImpl, a String and a Function0; kind 1 a
        // VariableControllerImpl, a String and a Function1; any other kind a List, a
        // VariableControllerImpl and a Function1. A mismatch throws ClassCastException.
        switch (this.kind) {
            case 0:
                ExpressionResolverImpl.a((ExpressionResolverImpl) this.receiver, (String) this.name, (Function0) this.listener);
                return;
            case 1:
                VariableControllerImpl.b((VariableControllerImpl) this.receiver, (String) this.name, (Function1) this.listener);
                return;
            default:
                VariableControllerImpl.a((List) this.receiver, (VariableControllerImpl) this.name, (Function1) this.listener);
                return;
        }
    }
}
