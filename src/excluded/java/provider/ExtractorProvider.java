/*
 * Supplies an object on demand by passing its stored k_2 dependency to one of two o_2.c overloads,
 * chosen by index.
 */
package provider;

import io.oblatec.internal.b.o_2;
import io.oblatec.internal.t0.b0_2;

public final class ExtractorProvider implements b0_2 {
   public final int index;
   public final io.oblatec.internal.n0.k_2 dependency;

   public ExtractorProvider(io.oblatec.internal.n0.k_2 paramk_2, int paramInt) {
      this.index = paramInt;
      this.dependency = paramk_2;
   }

   @Override
   public final Object get() {
       // Index 0 selects b, and any other value selects a.
       switch(index) {
           case 0:
               return o_2.c.b(dependency);
       }
      return o_2.c.a(dependency);
   }
}
