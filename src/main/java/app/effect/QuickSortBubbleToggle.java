/*
 * A no-argument Kotlin callback that edits the shown-effects set of a UiShowExtra owner under the
 * quick sort guide bubble key, then returns Unit.
 */
package app.effect;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import game.plugin.UiShowExtra;

// Mode 0 marks the quick sort guide bubble as shown, any other mode clears that mark.
public final class QuickSortBubbleToggle implements Function0  {

    public final UiShowExtra owner;
    public final int mode;
    public QuickSortBubbleToggle(UiShowExtra owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        
        switch (mode) {
        default:
        {
        // A null owner or a null set makes the call a no-op. Unit.INSTANCE is returned either way
        // because Function0 must yield a value.
        if (owner != null) {
        final Set<String> effectShowSet = owner.getEffectShowSet();
         

        if (effectShowSet != null){
            // Removing an absent key, or adding one already present, leaves the set as it was, so
            // repeated calls in the same mode change nothing more.
            effectShowSet.remove("quick_sort_guide_bubble");
        }
        }  return Unit.INSTANCE;

        }
        case 0:{
        if (owner != null) {
        final Set<String> effectShowSet2 = owner.getEffectShowSet();
         

        if (effectShowSet2!= null)
                effectShowSet2.add("quick_sort_guide_bubble");
        }
	return Unit.INSTANCE;

        }
        }
	}
}
