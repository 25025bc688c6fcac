/*
 * Hides the first-game reward popup after a delay and grants the hint. The (binding, plugin)
 * constructor gives type 0, which posts a type 1 instance on the popup 1500 ms later. Type 1
 * checks the plugin's dismissed flag and the popup's alpha, then slides the popup up by the dp_40
 * dimension while fading it out over the plugin's hide duration, and calls rewardHint. The
 * dismissed flag, shared with the plugin, keeps this path from granting the hint twice.
 */
package game.plugin;

import android.view.View;

import app.binding.LayoutFirstGameRewardBinding;
import app.res.DimenRes;

import com.minovex.game.mobile.widget.BezierInterpolator;
import com.minovex.game.mobile.widget.rank.AppStartupTask;

public final class HintFadeRunnable implements Runnable {
    public final LayoutFirstGameRewardBinding binding;
    public final FirstGameRewardPlugin plugin;
    public final int type;

    /**
     * Binding first selects the scheduling step; plugin first selects the hide step.
     */
    public HintFadeRunnable(LayoutFirstGameRewardBinding layoutFirstGameRewardBinding, FirstGameRewardPlugin firstGameRewardPlugin) {
        this.type = 0;
        this.binding = layoutFirstGameRewardBinding;
        this.plugin = firstGameRewardPlugin;
    }

    public HintFadeRunnable(FirstGameRewardPlugin firstGameRewardPlugin, LayoutFirstGameRewardBinding layoutFirstGameRewardBinding) {
        this.type = 1;
        this.plugin = firstGameRewardPlugin;
        this.binding = layoutFirstGameRewardBinding;
    }

    @Override
    public final void run() {
        LayoutFirstGameRewardBinding layoutFirstGameRewardBinding = this.binding;
        FirstGameRewardPlugin firstGameRewardPlugin = this.plugin;
        switch (type) {
            case 0:
                layoutFirstGameRewardBinding.flRewardPop.postDelayed(new HintFadeRunnable(firstGameRewardPlugin, layoutFirstGameRewardBinding), 1500L);
                return;
            default:
                // Both values are read before the checks, and hideDur sets the duration of both
                // the slide and the fade.
                boolean dismissed = firstGameRewardPlugin.getDismissed();
                long hideDur = firstGameRewardPlugin.getHideDuration();
                if (!dismissed) {
                    View rewardPopLayout = layoutFirstGameRewardBinding.flRewardPop;
                    float alphaPos = rewardPopLayout.getAlpha();
                    // Only hide once the popup is fully shown
                    if (alphaPos > 0.99f) {
                        // Set before the animations start, so a later run during or after the fade
                        // sees dismissed and does nothing.
                        firstGameRewardPlugin.setDismissed(true);
                        // A negative translation moves the popup up by the dp_40 dimension, in
                        // pixels.
                        rewardPopLayout.animate().translationY(-rewardPopLayout.getResources().getDimension(DimenRes.dp_40)).setDuration(hideDur).setInterpolator(BezierInterpolator.easeOut()).start();
                        // Only the alpha animation carries the end action.
                        rewardPopLayout.animate().alpha(0.0f).setDuration(hideDur).setInterpolator(BezierInterpolator.easeOut()).withEndAction(new AppStartupTask(20)).start();
                        firstGameRewardPlugin.rewardHint();
                    }
                }
                return;
        }
    }
}
