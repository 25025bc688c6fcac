/*
 * Handles clicks for many views through one class, with the case number given at construction
 * picking the branch that onClick runs. Cases 1 to 4 hand the clicked view to static handlers of
 * dialog and widget classes. Case 11 reports a button click, and cases 12 to 15 change persisted
 * debug settings or wallet amounts. The constructor does no range check, so any number without its
 * own case runs the default branch.
 */
package app.ui.handlers;

import android.view.View;

import com.drarania.analyze.inner.debug.InnerEventDebugActivity;
import com.minovex.game.mobile.debug.DebugActivity;
import com.minovex.game.mobile.func.difficultyChoose.DifficultyChooseActivity;
import com.minovex.game.mobile.func.journey.widget.JourneyViewGroup;
import com.minovex.game.mobile.func.newuserDialog.NewuserActivityContainer;
import com.minovex.game.mobile.utils.EventReporter;
import com.minovex.game.mobile.utils.UserWallet;
import com.minovex.game.mobile.widget.CommonDialog;
import com.minovex.game.mobile.widget.FullLoadingView;
import com.minovex.game.mobile.widget.rank.RankEditView;
import com.minovex.game.mobile.widget.rank.RankEditView2;

import org.greenrobot.eventbus.EventBus;

import app.data.GetGemEvent;

import app.base.ToastUtils;

import app.base.PrefsStore;

import animation.RankStartDialog;

import app.rank.RankGuideDialog;

/**
 * One click listener class serves many views, with caseIndex choosing the action. The clicked view
 * is forwarded only in cases 1 to 4.
 */
public final class DebugMenuClickListener implements View.OnClickListener {

    /**
     * Fixed per instance, so each view that needs a different action gets its own listener object.
     */
    public final int caseIndex;

    public DebugMenuClickListener(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    private final void ignoreClick(View view) {}

    @Override
    public final void onClick(View view) {
        switch (caseIndex) {
            case 1:
                CommonDialog.onEmptyViewClick(view);
                break;
            case 2:
                FullLoadingView.onViewClicked(view);
                break;
            case 3:
                RankEditView.onViewClicked(view);
                break;
            case 4:
                RankEditView2.onViewClicked(view);
                break;
            case 7: {
                DifficultyChooseActivity.Companion difficultyOption = DifficultyChooseActivity.Companion;
                break;
            }
            case 8:
                break;
            case 9: {
                int debugValue = InnerEventDebugActivity.DEFAULT_VALUE;
                // deliberately divides by zero to force a crash
                int i = 1 / 0;
                break;
            }
            case 10: {
                int journeyValue = JourneyViewGroup.DEFAULT_VALUE;
                break;
            }
            case 11: {
                int journeyValue = JourneyViewGroup.DEFAULT_VALUE;
                // Reports a button click with the fixed labels level_btn and journey_scr.
                EventReporter.sendEventBtnClick("level_btn", "journey_scr");
                break;
            }
            // debug menu
            case 12: {
                int debugIndex = DebugActivity.DEFAULT_INDEX;
                // Turns the test-server flag off. The toast text that follows says the change
                // applies only after a restart.
                PrefsStore.setBoolean("isTestServer", false);
                ToastUtils.showLong("重新启动后生效");
                break;
            }
            case 13: {
                int debugIndex = DebugActivity.DEFAULT_INDEX;
                // Passes the fixed value 999 to UserWallet.setHint. Unlike case 14, no event is
                // posted afterwards.
                UserWallet.setHint(999);
                break;
            }
            case 14: {
                int debugIndex = DebugActivity.DEFAULT_INDEX;
                UserWallet.addGem(999);
                // Posted only after addGem returns, so a subscriber on the default EventBus that
                // reacts to GetGemEvent runs after the gem call has been made.
                EventBus.getDefault().post(new GetGemEvent());
                break;
            }
            case 15: {
                int debugIndex = DebugActivity.DEFAULT_INDEX;
                // Same as case 12, except that the flag is set to true.
                PrefsStore.setBoolean("isTestServer", true);
                ToastUtils.showLong("重新启动后生效");
                break;
            }
            case 16: {
                int containerValue = NewuserActivityContainer.IDLE_STEP;
                break;
            }
            case 17: {
                int guideFlag = RankGuideDialog.NO_FLAG;
                break;
            }
            // Reached for 0, 5, 6, any number above 17 and any negative number.
            default: {
                int dismissAction = RankStartDialog.ACTION_DISMISS;
                break;
            }
        }
    }

}
