/*
 * Handles a tap on the claim button. It marks the dialog as claimed, then asks for a multiplied
 * reward: non-VIP users get the multiplier from the slot machine, and VIP users get a fixed 3.
 */
package galvivia;

import android.view.View;

import app.ui2.ThrottledClickListener;
import billing.subscribe.VipManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ClaimClickListener extends ThrottledClickListener {
    public final GalviViaDialog dialog;

    public ClaimClickListener(GalviViaDialog dialog) {
        super(5000);
        this.dialog = dialog;
    }

    @Override
    public void onMultiClick(View v) {

        dialog.binding.separatorView.setOnClickListener(new NoOpClickListener());
        // onDestroy reads this flag to reset the count of closes without a claim, instead of
        // adding to it.
        dialog.claimed = true;
        if (!VipManager.getInstance().isVIP()) {
            // smoothStop hands its result value to claimReward as the multiplier.
            dialog.binding.slotMachine.smoothStop(8, new Function1<Integer, Unit>() {
                @Override
                public Unit invoke(Integer value) {
                    GalviViaDialog.claimReward(ClaimClickListener.this.dialog, value);
                    return null;
                }
            });
        } else {
            GalviViaDialog.claimReward(dialog, 3);
        }
    }

    @Override
    public void playSound() {
        // The click sound plays only when a rewarded video is ready.
        if (dialog.adLoaded) {
            super.playSound();
        }
    }
}
