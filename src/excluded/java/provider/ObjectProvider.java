/*
 * Supplies an object on demand by passing its stored s0_2 dependency to one of four o_2.c
 * overloads, chosen by the index set at construction.
 */
package provider;

import io.oblatec.internal.b.o_2;
import io.oblatec.internal.b.s0_2;
import io.oblatec.internal.t0.b0_2;

public final class ObjectProvider implements b0_2 {
   public final int index;
   public final s0_2 dependency;

   public ObjectProvider(s0_2 paramObject, int paramInt) {
      this.index = paramInt;
      this.dependency = paramObject;
   }

   @Override
   public final Object get() {
       // Index 0 selects b, 1 selects a and 2 selects c; any other value falls through to d.
       switch(index) {
           case 1:
               return o_2.c.a(dependency);
           case 0:
               return o_2.c.b(dependency);
           case 2:
               return o_2.c.c(dependency);
       }
      return o_2.c.d(dependency);
   }
}
