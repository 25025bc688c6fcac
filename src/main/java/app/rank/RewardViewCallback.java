/*
 * Supplies the rank reward dialog's counter icon as the target view for flying gems. The other
 * GemFlyListener methods have empty bodies.
 */
package app.rank;

import android.view.View;

import androidx.annotation.NonNull;

import app.reward.GemFlyListener;

/**
 * 排行榜的奖励视图回调
 */
public final class RewardViewCallback implements GemFlyListener {
    public final RankRewardDialog dialog;

    public RewardViewCallback(RankRewardDialog dialog) {
        this.dialog = dialog;
    }

    @NonNull
    @Override
    public View getGemView() {
        return this.dialog.binding.gemIcon;
    }

    @Override
    public void setGemView(@NonNull View view) {

    }

    @Override
    public void addHint(int value) {

    }

    @Override
    public void addGem(int value) {

    }

    @Override
    public void callback() {

    }
}
