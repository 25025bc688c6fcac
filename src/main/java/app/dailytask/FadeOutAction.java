package app.dailytask;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import anim.AnimUtils;

/**
 * Landing step for GalviViaDialog. It fades the anim container out over 600 ms and then dismisses
 * through action 1.
 */
public final class FadeOutAction implements Function1<View, Unit> {
    public final GalviViaDialog dialog;

    public FadeOutAction(final GalviViaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public Unit invoke(final View view) {
        GalviViaDialog gemDialog = this.dialog;
        AnimUtils.animateAlpha(gemDialog.binding.animContainer, 0.0f, 600L).withEndAction(new DialogActionRunnable(gemDialog, 1));
        return null;
    }
}
