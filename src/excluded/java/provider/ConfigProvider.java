/*
 * Supplies an object on demand by passing its stored y_2 dependency to one of two o_2.c overloads,
 * chosen by the index given at construction.
 */
package provider;

import io.oblatec.internal.b.o_2;
import io.oblatec.internal.b.y_2;
import io.oblatec.internal.t0.b0_2;

public final class ConfigProvider implements b0_2 {
   public final int index;
   public final y_2 dependency;

   public ConfigProvider(y_2 paramy_2, int paramInt) {
      this.index = paramInt;
      this.dependency = paramy_2;
   }

   @Override
   public final Object get() {
      // Index 0 selects a, and any other value selects b.
      switch(this.index) {
          case 0:
            return o_2.c.a(this.dependency);
      }
      return o_2.c.b(this.dependency);
   }
}
