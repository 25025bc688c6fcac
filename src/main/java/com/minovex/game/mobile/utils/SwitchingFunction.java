package com.minovex.game.mobile.utils;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview.i_2$a;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Types 0 to 4 and 6 call the function and return Unit, discarding its result. Type 5 and every
 * other type delegate and return whatever the helper returns.
 */
public final class SwitchingFunction implements Function0 {
   public final int type;
   public final Function0 function;

   public SwitchingFunction(Function0 function, int type) {
      this.type = type;
      this.function = function;
   }

   @Override
   public final Object invoke() {
      switch(this.type) {
      case 0:
         this.function.invoke();
         return Unit.INSTANCE;
      case 1:
         this.function.invoke();
         return Unit.INSTANCE;
      case 2:
         this.function.invoke();
         return Unit.INSTANCE;
      case 3:
         this.function.invoke();
         return Unit.INSTANCE;
      case 4:
         this.function.invoke();
         return Unit.INSTANCE;
      case 5:
         return i_2$a.a(this.function);
      case 6:
         this.function.invoke();
         return Unit.INSTANCE;
      default:
         return com.inmobi.media.d.b(this.function);
      }
   }
}
