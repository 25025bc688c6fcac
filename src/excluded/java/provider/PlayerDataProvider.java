/*
 * Supplies an object on demand by passing its stored d dependency to one of two o_2.c overloads,
 * chosen by index.
 */
package provider;

import io.oblatec.internal.b.o_2;
import io.oblatec.internal.t0.b0_2;

public final class PlayerDataProvider implements b0_2 {
   public final int index;
   public final io.oblatec.internal.p0.d dependency;

   public PlayerDataProvider(io.oblatec.internal.p0.d paramd, int paramInt) {
      this.index = paramInt;
      this.dependency = paramd;
   }

   @Override
   public final Object get() {
       // Index 0 selects a, and any other value selects b.
       switch(index) {
           case 0:
               return o_2.c.a(dependency);
       }
      return o_2.c.b(dependency);
   }
}
