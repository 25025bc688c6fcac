/*
 * Routes a click to one of two handler methods on owner, chosen by kind at construction.
 */
package ui.banner.click;

import android.view.View;

import com.vallania.sdk.flow.components.banner.g;

public final class BannerSecondaryClickListener implements View.OnClickListener {

    public final int kind;
    public final g owner;

    public BannerSecondaryClickListener(final g ref, final int kind) {
        this.kind = kind;
        owner = ref;
    }

    @Override
    public final void onClick(final View view) {
        switch (kind) {
            case 0:
                owner.a(view);
                return;
            // Only kind 0 reaches a, and any other value, negative ones included, goes to b.
            default:
                owner.b(view);
                return;
        }
    }
}
