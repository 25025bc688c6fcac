/*
 * Runnable that, when run, calls the callback's a() for kind 0 or hands the callback to f.a for
 * any other kind.
 */
package flow;

import com.vallania.sdk.flow.components.IComponent;
import com.vallania.sdk.flow.f;

public final class ComponentCallbackTask implements Runnable {

    public final int kind;
    public final IComponent.ComponentCallback callback;

    public ComponentCallbackTask(IComponent.ComponentCallback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Every value other than 0 takes the default branch.
        switch (this.kind) {
            case 0:
                this.callback.a();
                return;
            default:
                f.a(this.callback);
                return;
        }
    }
}
