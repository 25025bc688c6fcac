/*
 * Supplies one of two views from the owner activity's binding as a Kotlin Function0; the index
 * fixed at construction picks which one, and the binding is read on each invoke, not at
 * construction.
 */
package app.puzzle.box;

import kotlin.jvm.functions.Function0;

public final class LayoutProvider implements Function0 {
   // 0 returns the zoom layout, any other value the dragging layer
   public final int switchIndex;
   public final BoxScrollView owner;

   public LayoutProvider(BoxScrollView owner, int switchIndex) {
      this.switchIndex = switchIndex;
      this.owner = owner;
   }

   @Override
   public final Object invoke() {
      switch (this.switchIndex) {
         case 0:
            return this.owner.activity.getOwnBinding().getZoomLayout();
         default:
            return this.owner.activity.getOwnBinding().getDraggingFl();
      }
   }
}
