/*
 * When an ad loads after the dialog opened and before any claim, this reveals and enables the
 * claim button, sets adLoaded so claims use the video path, and refreshes the button.
 */
package galvivia;

import android.view.View;

import adsdk.AdListener2;

public final class HintAdListener extends AdListener2 {
    public final GalviViaDialog dialog;

    public HintAdListener(GalviViaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onADLoaded(String sId) {
        super.onADLoaded(sId);
        if (!dialog.claiming) {
            dialog.binding.linearFirst.setVisibility(View.VISIBLE);
            dialog.binding.linearFirst.setEnabled(true);

            dialog.adLoaded = true;
            dialog.updateClaimButton();
        }
    }
}
