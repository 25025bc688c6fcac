/*
 * Serves two callback interfaces with one stored p_2 handler: invoke routes event objects to a
 * static p_2 method chosen by index, while playback-info updates always go to the same method.
 */
package provider;

import io.oblatec.internal.b.l0_2;
import io.oblatec.internal.b.p_2;
import io.oblatec.internal.b.q_2;
import io.oblatec.internal.q0.o_2;

public final class PlaybackInfoHandler implements o_2.a_2, q_2.f {
   public final int index;
   public final p_2 handler;

   public PlaybackInfoHandler(p_2 paramp, int paramInt) {
      this.index = paramInt;
      this.handler = paramp;
   }

   @Override
   public final void invoke(Object paramObject) {
        // Index 0 selects d and 2 selects b, while 1 and every other value select c; the argument
        // must be an l0_2.c or the cast throws.
        switch(index) {
            case 0:
                p_2.d(handler, (l0_2.c) paramObject);
                break;
            case 2:
                p_2.b(handler, (l0_2.c) paramObject);
                break;
            default:
                p_2.c(handler, (l0_2.c) paramObject);
                break;
        }
   }

   @Override
   public final void onPlaybackInfoUpdate(q_2.e_2 paramObject) {
       // Ignores index and always forwards the update to p_2.f.
       p_2.f(handler, paramObject);
   }
}
