/*
 * Debug-screen click handler: each instance keeps the action code it was built with, and onClick
 * switches on it to open one test dialog, clear a library cache, or open a debug view, always
 * against the same DebugActivity. One class serves several buttons, so the code passed in when a
 * button's listener is created decides which branch that button runs.
 */
package app.ability;

import android.view.View;

import app.dailytask.GalviViaDialog;
import app.modules.GrtModule;
import app.rank.HintAndGemsRewardDialog;
import app.rewarddialog.MultiRewardDialog;
import animation.RankChallengeStartDialog;

import com.minovex.game.mobile.debug.DebugActivity;
import com.minovex.game.mobile.debug.DebugActivity.EmptyUnitFunctionA;
import com.minovex.game.mobile.debug.DebugActivity.EmptyUnitFunctionB;
import com.minovex.game.mobile.utils.ListFileUtils;

public final class DebugActionListener implements View.OnClickListener {
    public final int action;
    public final DebugActivity activity;

    public DebugActionListener(DebugActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int action = this.action;
        DebugActivity activity = this.activity;
        // Codes 0 to 4 each map to one dialog or to the cache clear; any other value, including
        // negatives, falls through to the default and opens the debug view.
        switch (action) {
            case 0:
                GalviViaDialog.newInstance(20).showOwnerDialog(activity);
                return;
            case 1:
                ListFileUtils.debugDeleteLibraryCache(activity.getBaseContext());
                return;
            case 2:
                // This branch is shown as a fragment through the activity's support fragment
                // manager, with an empty tag; the other dialogs are shown directly.
                HintAndGemsRewardDialog.Companion.newInstanceAuto(5, 3, 1, 1, null, null).show(activity.getSupportFragmentManager(), "");
                return;
            case 3:
                new MultiRewardDialog(activity, new EmptyUnitFunctionA()).show();
                return;
            case 4:
                new RankChallengeStartDialog(activity, false, new EmptyUnitFunctionB()).show();
                return;
            default:
                GrtModule.openDebugView(activity);
                return;
        }
    }
}
