/*
 * End action for GalviViaDialog animations. Action 0 runs after the fade-in and starts the gem
 * flight from gemCountBefore, with FadeOutAction as the landing step. Any other value, which
 * FadeOutAction passes as 1, closes the dialog through dismiss, which also reports daily-task
 * progress.
 */
package app.dailytask;

import com.minovex.game.mobile.widget.reward.RewardFlyAnimationHelper;

import app.sound2.SoundManager;

public final class DialogActionRunnable implements Runnable {
    // 0: fly the gems into the counter; otherwise close the dialog
    public final int action;
    public final GalviViaDialog dialog;

    public DialogActionRunnable(final GalviViaDialog dialog, final int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                RewardFlyAnimationHelper helper = new RewardFlyAnimationHelper();
                GalviViaDialog gemDialog = this.dialog;
                helper.flyGems(gemDialog, 5, gemDialog.gemCountBefore, new FadeOutAction(gemDialog));
                SoundManager.Companion.getInstance().playGetGem();
                return;
            }
            default:
                this.dialog.dismiss();
                return;
        }
    }
}
