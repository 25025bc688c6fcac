/*
 * Rewarded-video listener for the gem bonus dialog. When the video completes, it grants extra gems
 * scaled by the multiplier and updates the dialog's counters. When the ad closes, it either plays
 * the gem sound and flies the gems or, if no reward was granted, hides the watch option and
 * rechecks ad availability. The dialog's dismissing flag is the shared state: completion sets it
 * and close reads it, so the reward path on close runs only if completion was reported first.
 */
package galvivia;

import android.app.Dialog;
import android.view.View;

import com.minovex.game.mobile.utils.AdsUtil;
import com.minovex.game.mobile.utils.EventReporter;
import com.minovex.game.mobile.utils.RewardVideoAdListener;
import com.minovex.game.mobile.utils.UserWallet;

import app.sound2.SoundManager;
import app.data.GetGemEvent;
import anim.AnimUtils;

public final class RewardVideoCallback extends RewardVideoAdListener {
        public final GalviViaDialog dialog;
        /**
         * Factor applied to the dialog's displayed gems; the base amount counts as one of these
         * multiples.
         */
        public final int multiplier;

        public RewardVideoCallback(GalviViaDialog dialog, int multiplier) {
            this.dialog = dialog;
            this.multiplier = multiplier;
        }

        @Override
        public void onADClose(String placement) {
            super.onADClose(placement);
            if (this.dialog.dismissing) {
                // Reward already granted: play the gem sound and finish shortly after
                Dialog shownDialog = this.dialog.getDialog();
                // A missing dialog or window means it is no longer shown, so it is dismissed with
                // state loss allowed and any exception from that is ignored.
                if (shownDialog == null || shownDialog.getWindow() == null) {
                    try {
                        this.dialog.dismissAllowingStateLoss();
                    } catch (Exception ignored) {
                    }
                } else {
                    SoundManager.Companion.getInstance().playGetGem();
                    // The gems fly to the counter 600 ms after the sound starts, posted on a view
                    // of the dialog.
                    this.dialog.binding.linearFirst.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RewardVideoCallback.this.dialog.flyGemsToCounter();
                        }
                    }, 600);
                }
            } else {
                // No reward was granted: the separator loses its click handler and is hidden so it
                // cannot be tapped again.
                this.dialog.binding.separatorView.setOnClickListener(null);
                this.dialog.binding.separatorView.setVisibility(View.GONE);
                Dialog shownDialog = this.dialog.getDialog();
                if (shownDialog == null || shownDialog.getWindow() == null) {
                    try {
                        this.dialog.dismissAllowingStateLoss();
                    } catch (Exception ignored) {
                    }
                } else {
                    GalviViaDialog galviViaDialog = this.dialog;
                    String picId = galviViaDialog.gemInfo.picId;
                    // Picture ids containing "_journey_" check the level_bonus scene; all others
                    // check claim_bonus.
                    String scene = picId.contains("_journey_") ? "level_bonus" : "claim_bonus";
                    galviViaDialog.adLoaded = AdsUtil.isValid("hint", scene);
                    // When no further ad is ready, the watch row is hidden and the tertiary text
                    // is shown in its place.
                    if (!this.dialog.adLoaded) {
                        this.dialog.binding.linearFirst.setVisibility(View.GONE);
                        this.dialog.binding.textTertiary.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        @Override
        public void onRewardedVideoCompleted(String placement) {
            super.onRewardedVideoCompleted(placement);
            // The dismissing guard applies the reward once even if completion is reported more
            // than once.
            if (!this.dialog.dismissing) {
                this.dialog.dismissing = true;
                // With 20 displayed gems and multiplier 3, totalGems is 60, displayedGems is
                // overwritten to 40, and 40 is added to the wallet; later reads of displayedGems
                // see the extra amount, not the base.
                int totalGems = this.dialog.displayedGems * this.multiplier;
                GalviViaDialog galviViaDialog = this.dialog;
                int baseGems = galviViaDialog.displayedGems;
                // Only the extra gems on top of the base reward are added here
                galviViaDialog.displayedGems = baseGems * (this.multiplier - 1);
                UserWallet.addGem(galviViaDialog.displayedGems);
                org.greenrobot.eventbus.EventBus.getDefault().post(new GetGemEvent());
                // The report carries the full total and the wallet balance read after the
                // addition.
                EventReporter.sendEventPropGetGem("bonus_dlg", totalGems, UserWallet.getGemNum(), this.dialog.gemInfo);
                this.dialog.binding.linearFirst.setVisibility(View.GONE);
                this.dialog.binding.textTertiary.setVisibility(View.GONE);
                // Both number views animate to the full total, not just the extra amount.
                AnimUtils.animateNumber("+", totalGems, this.dialog.binding.textFive);
                AnimUtils.animateNumber("", totalGems, this.dialog.binding.textSecondary);
                this.dialog.binding.textPrimary.setText(String.valueOf(totalGems));
                this.dialog.applyGradients();
            }
        }
    }
