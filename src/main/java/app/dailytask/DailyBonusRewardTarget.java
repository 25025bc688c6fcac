/*
 * Gives the gem fly animation a target view, the dialog's gem icon. The add hooks, callback and
 * setGemView are empty, so arriving gems change no state here.
 */
package app.dailytask;

import android.view.View;

import androidx.annotation.NonNull;

import app.reward.GemFlyListener;

public final class DailyBonusRewardTarget implements GemFlyListener
{
    public final DailyBonusDialog dialog;

    public DailyBonusRewardTarget(DailyBonusDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void addGem(int gem)
    {

    }

    @Override
    public void addHint(int hint)
    {

    }

    @Override
    public void callback()
    {

    }

    @NonNull
    @Override
    public View getGemView()
    {
        return dialog.binding.gemIcon;
    }

    @Override
    public void setGemView(@NonNull View gemView)
    {

    }
}
