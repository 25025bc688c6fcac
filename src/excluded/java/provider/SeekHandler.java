/*
 * Forwards an event object to a static p_2 method together with the stored j0 handler and an int
 * captured at construction, with the index choosing the method.
 */
package provider;

import io.oblatec.internal.b.j0;
import io.oblatec.internal.b.l0_2;
import io.oblatec.internal.b.p_2;
import io.oblatec.internal.q0.o_2;

public final class SeekHandler implements o_2.a_2 {
    public final int index;

    public final j0 handler;

    public final int seekPosition;

    /**
     * The first int argument becomes seekPosition and the last becomes index, so swapping them
     * changes both the value passed on and the method called.
     */
    public SeekHandler(int i, j0 j0Var, int i2) {
        this.index = i2;
        this.handler = j0Var;
        this.seekPosition = i;
    }

    @Override
    public final void invoke(Object obj) {
        int i;
        // Index 0 calls p_2.b, and any other value calls p_2.a, both with the same arguments.
        switch (this.index) {
            case 0:
                i = this.seekPosition;
                p_2.b(this.handler, i, (l0_2.c) obj);
                return;
        }
        i = this.seekPosition;
        p_2.a(this.handler, i, (l0_2.c) obj);
    }
}
