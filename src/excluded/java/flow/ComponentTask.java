/*
 * Runnable that holds an executor with a component, its context, a callback and JSON data, and on
 * run passes all four to one executor method picked by kind.
 */
package flow;

import com.vallania.sdk.flow.components.IComponent;
import com.vallania.sdk.flow.context.a_2;
import com.vallania.sdk.flow.executor.c;

import org.json.JSONObject;

public final class ComponentTask implements Runnable {

    public final int kind;

    public final c executor;
    public final IComponent component;
    public final a_2 context;
    public final IComponent.ComponentCallback callback;
    public final JSONObject data;

    /**
     * All arguments are stored as given; none are checked for null here, so a null executor fails
     * only when run.
     */
    public ComponentTask(c executor, IComponent component, a_2 context, IComponent.ComponentCallback callback, JSONObject data, int kind) {
        this.kind  = kind;
        this.executor = executor;
        this.component = component;
        this.context = context;
        this.callback = callback;
        this.data = data;
    }

    @Override
    public final void run() {
        // Kind 0 calls d and any other value calls e, both with the same four arguments in the
        // same order.
        switch (this.kind) {
            case 0:
                this.executor.d(this.component, this.context, this.callback, this.data);
                return;
            default:
                this.executor.e(this.component, this.context, this.callback, this.data);
                return;
        }
    }
}
