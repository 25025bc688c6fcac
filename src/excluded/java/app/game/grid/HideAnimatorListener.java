/*
 * Runs when a stage overlay's fade-out ends: it hides the overlay, clears the item's completed
 * flag, sets the adapter's finishAnimPlaying to false and rebinds the grid.
 */
package app.game.grid;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.FrameLayout;

import game.stage.StageState;

public final class HideAnimatorListener extends AnimatorListenerAdapter {
    public final StageGridAdapter adapter;
    public final StageState item;
    public final FrameLayout layout;

    public HideAnimatorListener(StageGridAdapter adapter, StageState item, FrameLayout layout) {
        this.adapter = adapter;
        this.item = item;
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Cleared before the rebind, since bindItem would otherwise start the fade again for this
        // item.
        item.completed = false;
        layout.setVisibility(View.GONE);
        adapter.finishAnimPlaying.setValue(false);
        adapter.notifyDataSetChanged();
    }
}
