package app.reward;

import android.graphics.BitmapFactory;

import app.res.DrawableIds;

import kotlin.jvm.functions.Function0;

/**
 * Lazy bitmap factory for GalviViaView. Kind 0 decodes the gem icon and any other kind the hint
 * icon, and each invoke decodes again.
 */
public final class BitmapResourceSupplier implements Function0 {

    public final int kind;
    public final GalviViaView owner;

    public BitmapResourceSupplier(GalviViaView view, int kind) {
        this.kind = kind;
        this.owner = view;
    }

    @Override
    public final Object invoke() {
        Object result;
        GalviViaView view = this.owner;
        switch (this.kind) {
            case 0:
                result = BitmapFactory.decodeResource(view.getResources(), DrawableIds.play_ic_fly_gem);
                break;
            default:
                result = BitmapFactory.decodeResource(view.getResources(), DrawableIds.ic_fly_hint);
        }

        return result;
    }
}
