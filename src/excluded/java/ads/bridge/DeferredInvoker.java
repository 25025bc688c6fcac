/*
 * Wraps one of two deferred calls as a Kotlin Function0, so the call can be handed to code that
 * expects a no-argument function. The constructor chosen sets mode, and invoke() casts first and
 * second back to the types that constructor received.
 */
package ads.bridge;

import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.controllers.PublisherCallbacks;
import com.inmobi.media.Kl;

import kotlin.jvm.functions.Function0;

import org.xmlpull.v1.XmlPullParser;

public final class DeferredInvoker implements Function0 {
   public final Object first;
   public final Object second;
   public final boolean flag;
   // Selects which deferred call invoke() performs
   public final int mode;

   /**
    * Stores the parser in first and the Kl in second, so both slots are filled in the order that
    * Kl.a takes them back.
    */
   public DeferredInvoker(XmlPullParser parser, boolean flag, Kl loader) {
      this.mode = 1;
      this.first = parser;
      this.flag = flag;
      this.second = loader;
   }
   public DeferredInvoker(InMobiBanner banner, PublisherCallbacks callbacks, boolean flag) {
      this.mode = 0;
      this.first = banner;
      this.second = callbacks;
      this.flag = flag;
   }

   @Override
   public final Object invoke() {
      switch (this.mode) {
         case 0:
            return InMobiBanner.a((InMobiBanner)this.first, (PublisherCallbacks)this.second, this.flag);
         // mode is final and only the constructors set it, so this branch runs only for mode 1.
         default:
            return Kl.a((XmlPullParser)this.first, this.flag, (Kl)this.second);
      }
   }
}
