/*
 * Supplies an object on demand by passing the stored Context to one of six o_2.c methods, chosen
 * by the index set at construction.
 */
package provider;

import android.content.Context;

import io.oblatec.internal.b.o_2;
import io.oblatec.internal.t0.b0_2;

public final class ContextProvider2 implements b0_2 {
   public final int index;

   public final Context context;

   public ContextProvider2(Context paramContext, int paramInt) {
      this.index = paramInt;
      this.context = paramContext;
   }

   @Override
   public final Object get() {
       // Indexes 0 to 4 select e, f, a, b and c respectively, and any other value falls through to
       // d.
       switch(index) {
           case 1:
               return o_2.c.f(context);
           case 0:
               return o_2.c.e(context);
           case 2:
               return o_2.c.a(context);
           case 3:
               return o_2.c.b(context);
           case 4:
               return o_2.c.c(context);
       }
      return o_2.c.d(context);
   }
}
