package com.minovex.game.mobile.utils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Types 0 to 4 and 6 call the function and return Unit, discarding its result. Every other type
 * does nothing and returns Unit.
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
      case 6:
         this.function.invoke();
         return Unit.INSTANCE;
      default:
         return Unit.INSTANCE;
      }
   }
}
