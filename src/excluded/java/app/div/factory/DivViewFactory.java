/*
 * Serves as a Div view-pool ViewFactory whose createView() forwards to one of nineteen static
 * view-building calls, chosen by the viewType given at construction. Types 0 to 17 expect source
 * to be a DivViewCreator and the default type expects a DivTabsBinder, so each instance must pair
 * its type with a matching source. A mismatch shows up as ClassCastException on the first
 * createView() call.
 */
package app.div.factory;

import android.view.View;

import com.yandex.div.core.view2.DivViewCreator;
import com.yandex.div.core.view2.divs.tabs.DivTabsBinder;
import com.yandex.div.internal.viewpool.ViewFactory;

public final class DivViewFactory implements ViewFactory {
    public final int viewType;

    public final Object source;

    /**
     * Arguments come as source first and type second, the reverse of the field order.
     */
    public DivViewFactory(Object obj, int i) {
        this.viewType = i;
        this.source = obj;
    }

    @Override
    public final View createView() {
        // Every value above 17 or below 0 goes to the DivTabsBinder branch, so an out-of-range
        // type does not throw here; it fails only if source is not a DivTabsBinder.
        switch (this.viewType) {
            case 0:
                return DivViewCreator.j((DivViewCreator) this.source);
            case 1:
                return DivViewCreator.q((DivViewCreator) this.source);
            case 2:
                return DivViewCreator.f((DivViewCreator) this.source);
            case 3:
                return DivViewCreator.p((DivViewCreator) this.source);
            case 4:
                return DivViewCreator.r((DivViewCreator) this.source);
            case 5:
                return DivViewCreator.k((DivViewCreator) this.source);
            case 6:
                return DivViewCreator.i((DivViewCreator) this.source);
            case 7:
                return DivViewCreator.b((DivViewCreator) this.source);
            case 8:
                return DivViewCreator.g((DivViewCreator) this.source);
            case 9:
                return DivViewCreator.l((DivViewCreator) this.source);
            case 10:
                return DivViewCreator.c((DivViewCreator) this.source);
            case 11:
                return DivViewCreator.h((DivViewCreator) this.source);
            case 12:
                return DivViewCreator.n((DivViewCreator) this.source);
            case 13:
                return DivViewCreator.e((DivViewCreator) this.source);
            case 14:
                return DivViewCreator.m((DivViewCreator) this.source);
            case 15:
                return DivViewCreator.d((DivViewCreator) this.source);
            case 16:
                return DivViewCreator.o((DivViewCreator) this.source);
            case 17:
                return DivViewCreator.a((DivViewCreator) this.source);
            default:
                return DivTabsBinder.d((DivTabsBinder) this.source);
        }
    }
}
