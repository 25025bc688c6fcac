/*
 * Handles a tap on textTertiary by taking the base reward without an ad. It hides the confetti,
 * starts the gem flight and reports the click, unless a claim is already running.
 */
package galvivia;

import android.view.View;

import app.ui2.ThrottledClickListener;
import com.minovex.game.mobile.utils.EventReporter;

public final class CloseClickListener extends ThrottledClickListener {
    public final GalviViaDialog dialog;

    public CloseClickListener(GalviViaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onMultiClick(View v) {
        if (!dialog.claiming) {
            dialog.binding.confettiView.setVisibility(View.GONE);
            dialog.claimGems();
            EventReporter.sendEventBtnClick("claim_btn", "bonus_dlg");
        }
    }

    /**
     * Left empty, so this button plays no click sound.
     */
    @Override
    public void playSound() {
    }
}
