/*
 * Supplies an object on demand by passing its stored v_2 dependency to one of four o_2.c
 * overloads, chosen by the index set at construction.
 */
package provider;

import io.oblatec.internal.a0.v_2;
import io.oblatec.internal.b.o_2;
import io.oblatec.internal.t0.b0_2;

public final class ManagerProvider implements b0_2 {
   public final int index;
   public final v_2 dependency;

   public ManagerProvider(v_2 paramv_2, int paramInt) {
      this.index = paramInt;
      this.dependency = paramv_2;
   }

   @Override
   public final Object get() {
       // Index 0 selects a, 1 selects d and 2 selects c; any other value falls through to b.
       switch(index) {
           case 1:
               return o_2.c.d(dependency);
           case 0:
               return o_2.c.a(dependency);
           case 2:
               return o_2.c.c(dependency);
       }
      return o_2.c.b(dependency);
   }
}
