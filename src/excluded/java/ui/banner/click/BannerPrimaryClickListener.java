/*
 * Routes a click to one of five handler methods on owner, picked by kind at construction, so one
 * listener class can serve several views.
 */
package ui.banner.click;

import android.view.View;

import com.vallania.sdk.flow.components.banner.f;

public final class BannerPrimaryClickListener implements View.OnClickListener {

    public final int kind;
    public final f owner;

    public BannerPrimaryClickListener(final f ref, final int kind) {
        this.kind = kind;
        owner = ref;
    }

    @Override
    public final void onClick(final View view) {
        switch (kind) {
            case 0:
                owner.b(view);
                return;
            case 1:
                owner.c(view);
                return;
            case 2:
                owner.d(view);
                return;
            case 3:
                owner.e(view);
                return;
            // Kinds 0 to 3 each have their own branch, and every other value, negatives included,
            // falls through to f.
            default:
                owner.f(view);
                return;
        }
    }
}
