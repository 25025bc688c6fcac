/*
 * GemFlyListener for ChallengeBonusDialog whose only working method is getGemView, which returns
 * the top hint icon or the top gem icon depending on isHint. The add, set and callback methods do
 * nothing.
 */
package app.dailytask;

import android.view.View;

import androidx.annotation.NonNull;

import app.reward.GemFlyListener;

public final class RewardTarget implements GemFlyListener {
    public final ChallengeBonusDialog owner;
    public final boolean isHint;

    public RewardTarget(ChallengeBonusDialog owner, boolean isHint) {
        this.owner = owner;
        this.isHint = isHint;
    }

    @Override
    public void addHint(int ret) {
    }

    @Override
    public void addGem(int ret) {

    }

    @Override
    @NonNull
    public View getGemView() {
        if (isHint) {
            return owner.binding.ivTopHints;
        } else {
            return owner.binding.ivTopGems;
        }
    }

    @Override
    public void setGemView(@NonNull View view) {
    }

    @Override
    public void callback() {
    }
}
