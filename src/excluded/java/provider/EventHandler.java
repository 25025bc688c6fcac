/*
 * Forwards an event object to one of nine static p_2 methods along with the stored j0 handler,
 * chosen by the index set at construction.
 */
package provider;

import io.oblatec.internal.b.j0;
import io.oblatec.internal.b.l0_2;
import io.oblatec.internal.b.p_2;
import io.oblatec.internal.q0.o_2;

public final class EventHandler implements o_2.a_2 {
    public final int index;

    public final j0 handler;

    public EventHandler(j0 j0Var, int i) {
        this.index = i;
        this.handler = j0Var;
    }

    @Override
    public final void invoke(Object obj) {
        // Indexes 0 to 7 select p_2.a to p_2.h in order, and any other value reaches p_2.i; an
        // event that is not an l0_2.c throws ClassCastException at the cast.
        switch (this.index) {
            case 0:
                p_2.a(this.handler, (l0_2.c) obj);
                return;
            case 1:
                p_2.b(this.handler, (l0_2.c) obj);
                return;
            case 2:
                p_2.c(this.handler, (l0_2.c) obj);
                return;
            case 3:
                p_2.d(this.handler, (l0_2.c) obj);
                return;
            case 4:
                p_2.e(this.handler, (l0_2.c) obj);
                return;
            case 5:
                p_2.f(this.handler, (l0_2.c) obj);
                return;
            case 6:
                p_2.g(this.handler, (l0_2.c) obj);
                return;
            case 7:
                p_2.h(this.handler, (l0_2.c) obj);
                return;
        }
        p_2.i(this.handler, (l0_2.c) obj);
    }
}
