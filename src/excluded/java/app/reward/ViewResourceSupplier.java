/*
 * Lazily supplies a PropFlyView resource chosen by kind: 0 gives the dp_30 dimension in pixels as
 * a boxed Integer, 1 decodes the gem bitmap and any other kind the hint bitmap. Every invoke
 * recomputes, so repeated calls decode a fresh Bitmap each time.
 */
package app.reward;

import android.graphics.BitmapFactory;

import app.res.DimenRes;
import app.res.DrawableIds;

import kotlin.jvm.functions.Function0;

public final class ViewResourceSupplier implements Function0 {

    public final int kind;
    public final PropFlyView owner;

    public ViewResourceSupplier(PropFlyView view, int kind) {
        this.kind = kind;
        this.owner = view;
    }

    @Override
    public final Object invoke() {
        Object result;
        int currentKind = this.kind;
        PropFlyView view = this.owner;
        switch (currentKind) {
            case 0:
                result = view.getContext().getResources().getDimensionPixelSize(DimenRes.dp_30);
                break;
            case 1:
                result = BitmapFactory.decodeResource(view.getResources(), DrawableIds.play_ic_fly_gem);
                break;
            // Kind 2, or any unexpected value, lands here.
            default:
                result = BitmapFactory.decodeResource(view.getResources(), DrawableIds.ic_fly_hint);
        }

        return result;
    }
}
