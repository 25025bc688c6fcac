/*
 * Two-step fade-out for the two-pieces guide overlay: type 0 fades the container's alpha to 0 over
 * 300 ms and chains a type 1 instance as the end action. That instance sets the container GONE and
 * clears the activity's doing-animation flag.
 */
package game.plugin;

import android.view.View;

import anim.AnimUtils;

import app.binding.LayoutGuideTwoPiecesBinding;

public final class AnimationEndRunnable implements Runnable {
    public final GuidePlugin guidePlugin;
    public final LayoutGuideTwoPiecesBinding binding;
    public final int type;

    public AnimationEndRunnable(LayoutGuideTwoPiecesBinding binding, GuidePlugin guidePlugin, int type) {
        this.type = type;
        this.binding = binding;
        this.guidePlugin = guidePlugin;
    }

    @Override
    public final void run() {
        int type = this.type;
        GuidePlugin guidePlugin = this.guidePlugin;
        LayoutGuideTwoPiecesBinding binding = this.binding;
        switch (type) {
            case 0:
                // The chained instance shares this binding and plugin, so the hide and the flag
                // reset happen only after the fade ends.
                AnimUtils.animateAlpha(binding.containerLayout, 0.0f, 300L).withEndAction(new AnimationEndRunnable(binding, guidePlugin, 1));
                return;
            default:
                View view = binding.containerLayout;
                // 8 is View.GONE, so the container also stops taking space in layout.
                view.setVisibility(8);
                guidePlugin.activity.markDoingAnim(false);
                return;
        }
    }
}
