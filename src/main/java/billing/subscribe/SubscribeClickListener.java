/*
 * Click handler that selects a subscription plan in SubscribeGoldFragment: type 0 selects plan 0,
 * type 1 selects plan 1, and any other type selects plan 2, so one class serves three plan
 * buttons.
 */
package billing.subscribe;

import android.view.View;

import com.minovex.game.mobile.func.subsribe.SubscribeGoldFragment;

public final class SubscribeClickListener implements View.OnClickListener {
    public final int type;
    public final SubscribeGoldFragment fragment;

    public SubscribeClickListener(SubscribeGoldFragment subscribeGoldFragment, int n) {
        this.type = n;
        this.fragment = subscribeGoldFragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0: {
                this.fragment.updatePlanSelection(0);
                return;
            }
            case 1: {
                this.fragment.updatePlanSelection(1);
                return;
            }
            default: {
                this.fragment.updatePlanSelection(2);
                return;
            }
        }
    }
}
