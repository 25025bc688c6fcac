/*
 * Supplies a newly constructed j_2 object on every get call, with no state or index.
 */
package provider;

import io.oblatec.internal.t0.b0_2;

public final class DefaultProvider implements b0_2 {
   @Override
   public final Object get() {
      return new io.oblatec.internal.b.j_2();
   }
}
