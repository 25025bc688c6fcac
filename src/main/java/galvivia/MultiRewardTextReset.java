/*
 * Runs after the texts slide up: it puts the doubled displayedGems into textSecondary, reapplies
 * the gradients and moves both texts back to their original positions. If there are extra gems, it
 * then starts their float-in.
 */
package galvivia;

import java.util.Locale;

public final class MultiRewardTextReset implements Runnable {
    public final MultiRewardAnimEndListener listener;

    public MultiRewardTextReset(MultiRewardAnimEndListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        GalviViaDialog dialog = listener.starter.dialog;
        dialog.binding.textSecondary.setText(String.format(
                Locale.US, "%d", dialog.displayedGems));
        listener.starter.dialog.applyGradients();
        listener.starter.dialog.binding.textPrimary.setTranslationY(0);
        listener.starter.dialog.binding.textSecondary.setTranslationY(0);

        if (listener.starter.dialog.gemInfo.extraGemCount > 0) {
            GalviViaDialog.showExtraGems(listener.starter.dialog);
        }
    }
}
