/*
 * Runnable that delivers a stored callback and error pair to one of two static methods, chosen by
 * kind when run.
 */
package flow;

import com.vallania.sdk.flow.components.IComponent;
import com.vallania.sdk.flow.f;
import com.vallania.sdk.flow.model.ComponentError;

public final class ComponentErrorTask implements Runnable {

    public final int kind;

    public final IComponent.ComponentCallback callback;
    public final ComponentError error;

    public ComponentErrorTask(IComponent.ComponentCallback callback, ComponentError error, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.error = error;
    }

    @Override
    public final void run() {
        // Kind 0 goes to b_2.a; every other value goes to f.a, each receiving the same callback
        // and error.
        switch (this.kind) {
            case 0:
                com.vallania.sdk.flow.executor.b_2.a(this.callback, this.error);
                return;
            default:
                f.a(this.callback, this.error);
                return;
        }
    }
}
