/*
 * Click action for the bonus dialog's continue step, run as a Kotlin function of the clicked view.
 * Without a rank to show, it fades out the sixth frame and then runs a dispatch task. With a rank,
 * it fades the clicked view and the reward top bar, and on the first call only, it opens one of
 * two rank dialogs chosen by the rank UI type, handing over the dialog's completion callback. It
 * then fades a frame and runs a numbered GalviViaStep on the dialog. If the dialog has no
 * activity, only the fade and step run.
 */
package galvivia;

import android.view.View;

import com.minovex.game.mobile.func.game.PuzzleNormalActivity;
import com.minovex.game.mobile.func.rank.RankManager;
import com.minovex.game.mobile.widget.rank.AppStartupTask;

import app.compare.DispatchTask;
import app.rank.RankViewType;
import anim.AnimUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ShowBonusAction implements Function1<View, Unit> {
        public final GalviViaDialog dialog;

        public ShowBonusAction(GalviViaDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public Unit invoke(View view) {
            if (!this.dialog.shouldShowRank) {
                AnimUtils.animateAlpha(this.dialog.binding.frameSixth, 0.0f, 600).withEndAction(new DispatchTask(this, 29));
            } else {
                androidx.media3.extractor.SharedHelpers.animateAlpha(view, 300L, 0.0f);
                this.dialog.binding.rewardTopbar.animate().alpha(0.0f).setDuration(300).withEndAction(new AppStartupTask(20)).start();
                // The flag is set before any dialog opens, so repeated clicks cannot open a second
                // rank dialog.
                if (!this.dialog.rewardShown) {
                    this.dialog.rewardShown = true;
                    if (this.dialog.getActivity() != null) {
                        // The PTOMOTE view type gets RankDialog with the first frame as its
                        // background; any other type gets RankDialog2, which is given no
                        // background.
                        if (RankManager.INSTANCE.getUiType() == RankViewType.PTOMOTE.getViewType()) {
                            // The host activity must be a PuzzleNormalActivity, or this cast
                            // throws ClassCastException.
                            RankDialog rankDialog = new RankDialog((PuzzleNormalActivity) this.dialog.getActivity());
                            rankDialog.setPreBg(this.dialog.binding.frameFirst);
                            rankDialog.setOnRewardCompleteListener(this.dialog.completeCallback);
                            rankDialog.show();
                            AnimUtils.animateAlpha(this.dialog.binding.frameSecond, 0.0f, 1200).setStartDelay(300).withEndAction(new GalviViaStep(this.dialog, 2));
                        } else {
                            RankDialog2 rankDialog2 = new RankDialog2((PuzzleNormalActivity) this.dialog.getActivity());
                            rankDialog2.setOnRewardCompleteListener(this.dialog.completeCallback);
                            rankDialog2.show();
                            AnimUtils.animateAlpha(this.dialog.binding.frameSixth, 0.0f, 1200).setStartDelay(300).withEndAction(new GalviViaStep(this.dialog, 3));
                        }
                    } else {
                        AnimUtils.animateAlpha(this.dialog.binding.frameSixth, 0.0f, 1200).setStartDelay(300).withEndAction(new GalviViaStep(this.dialog, 4));
                    }
                }
            }
            return null;
        }
    }
