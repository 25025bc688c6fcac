package app.threading;

import android.app.Activity;
import android.view.View;

import java.util.List;
import java.util.Map;

import app.adconfig.AdConfigManager2;
import app.adconfig.AdConfigTask;
import app.adconfig.AdPriceManager;
import app.ads4.MainThread2;
import app.grid.PuzzleGame;
import com.drarania.abcenter.bridge.AbUserTagManager;

import consent.UmpManager;

/**
 * A deferred action posted to the UI thread; kind selects it. Kind 3 shows the consent (CMP) form
 * over the activity held in target, reporting errors to the listener held in arg. Kind 9 sweeps the
 * light view (target) once across the operate area (arg). Kind 11 flashes the pieces at the grid
 * indices of one ring (target) of the game (arg). Kind 7 loads the ad config of the manager
 * (target) on the single worker thread for the callback (arg). Kind 8 stores the fetched ad prices
 * (arg, by ad unit id) in the price manager (target).
 */
public final class AnimEndAction implements Runnable {
    private final int kind;
    private final Object target;
    private final Object arg;

    public AnimEndAction(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        if (kind == 3) {
            UmpManager.get().showCMPUi((Activity) target, (UmpManager.OnConsentErrorListener) arg);
        } else if (kind == 7) {
            MainThread2.runOnSingleThread(new AdConfigTask((AdConfigManager2) target,
                    AbUserTagManager.get().generaAbUserTagData(), (AdConfigManager2.AdConfigCallback) arg, 1));
        } else if (kind == 8) {
            ((AdPriceManager) target).priceDataMap.putAll((Map<?, ?>) arg);
        } else if (kind == 9) {
            final View light = (View) target;
            light.setTranslationX(-light.getWidth());
            light.setVisibility(View.VISIBLE);
            light.animate().translationX(((View) arg).getWidth()).setDuration(600L)
                    .withEndAction(() -> light.setVisibility(View.INVISIBLE)).start();
        } else if (kind == 11) {
            for (Object index : (List<?>) target) {
                ((PuzzleGame) arg).getCheckPieceAt((Integer) index).animateFlash(0, 60, 0, 0);
            }
        }
    }
}
