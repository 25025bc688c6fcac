/*
 * Claims the daily bonus without an ad and then reports the click. playSound is overridden empty,
 * so this button plays no click sound.
 */
package app.dailytask;

import android.view.View;

import app.ui2.ThrottledClickListener;
import com.minovex.game.mobile.utils.EventReporter;

//claim按钮
public final class DailyBonusSkipClickListener extends ThrottledClickListener
{
    public final DailyBonusDialog dialog;

    public DailyBonusSkipClickListener(DailyBonusDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void playSound()
    {
    }

    @Override
    public void onMultiClick(View v)
    {
        DailyBonusDialog.claimReward(dialog);
        EventReporter.sendEventBtnClick("claim_btn", "daily_bonus_dlg");
    }
}
