/*
 * Lazily builds one resource for a ParticleRewardView, chosen by the kind fixed at construction.
 * Kinds 0 and 1 call the view's static Lottie factories, 2 gives a pixel size, 3 decodes the gem
 * bitmap, and any other kind decodes the hint bitmap. Each invoke builds its value again, and
 * nothing is kept in this object.
 */
package app.reward;

import android.graphics.BitmapFactory;

import app.res.DimenRes;
import app.res.DrawableIds;

import kotlin.jvm.functions.Function0;

public final class LazyResourceSupplier implements Function0 {

    public final int kind;
    public final ParticleRewardView owner;

    public LazyResourceSupplier(ParticleRewardView view, int kind) {
        this.kind = kind;
        this.owner = view;
    }

    @Override
    public final Object invoke() {
        Object result;
        int currentKind = this.kind;
        ParticleRewardView view = this.owner;
        switch (currentKind) {
            case 0:
                result = ParticleRewardView.createHintLightLottie(view);
                break;
            case 1:
                result = ParticleRewardView.createGemLightLottie(view);
                break;
            case 2:
                // The int pixel size comes back boxed as an Integer, so callers must cast the
                // Object result to match the kind they asked for.
                result = view.getContext().getResources().getDimensionPixelSize(DimenRes.dp_86);
                break;
            case 3:
                result = BitmapFactory.decodeResource(view.getResources(), DrawableIds.play_ic_fly_gem);
                break;
            default:
                result = BitmapFactory.decodeResource(view.getResources(), DrawableIds.ic_fly_hint);
                break;
        }

        return result;
    }
}
