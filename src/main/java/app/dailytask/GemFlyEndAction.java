/*
 * Landing step of DailyRewardDialog's gem flight. It reports the claimed count, base or tripled,
 * as daily-task progress, then fades lockFrame out over 600 ms with a TaskDispatchRunnable as the
 * end action.
 */
package app.dailytask;

import android.view.View;

import com.minovex.game.mobile.base.BaseActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import anim.AnimUtils;
import app.eventdispatch.TaskDispatchRunnable;
import app.config2.DailyTaskManager;

public final class GemFlyEndAction implements Function1<View, kotlin.Unit> {
    public final DailyRewardDialog dialog;
    public final int gemCount;

    public GemFlyEndAction(final DailyRewardDialog addGemDialog, final int gemCount) {
        super();
        this.dialog = addGemDialog;
        this.gemCount = gemCount;
    }

    @Override
    public kotlin.Unit invoke(final View view) {
        // Skipped when the dialog is detached and has no activity.
        if (dialog.getActivity() != null) {
            DailyTaskManager.INSTANCE.gemUpdateProgress((BaseActivity)dialog.getActivity(), gemCount);
        }
        AnimUtils.animateAlpha(dialog.binding.lockFrame, 0.0f, 600L).withEndAction(new TaskDispatchRunnable(dialog, 11));
        return null;
    }
}
