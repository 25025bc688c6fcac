/*
 * Supplies an object on demand by passing its stored a_2 dependency to one of two o_2.c overloads,
 * chosen by index.
 */
package provider;

import io.oblatec.internal.b.o_2;
import io.oblatec.internal.c.a_2;
import io.oblatec.internal.t0.b0_2;

public final class LoaderProvider implements b0_2 {
   public final int index;
   public final a_2 dependency;

   public LoaderProvider(a_2 paramObject2, int paramInt) {
      this.index = paramInt;
      this.dependency = paramObject2;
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
