/*
 * Runs one timed UI action on a RankDialog, chosen by the step number fixed at construction:
 * playing one of four star animations, dismissing, finishing the background crossfade, lifting the
 * cover, or shading the title. Instances are posted to views or used as animation end actions, and
 * some steps schedule further instances. Step 7 posts step 3, and the default step ends by running
 * step 2. Steps share state with the dialog through its binding and its preBg field. Any step
 * outside 0 to 8 takes the default branch.
 */
package galvivia;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextPaint;
import android.view.View;

public final class DelayedActionRunnable implements Runnable {
    public final int step;
    public final RankDialog owner;

    public DelayedActionRunnable(RankDialog owner, int step) {
        this.step = step;
        this.owner = owner;
    }

    @Override
    public final void run() {
        RankDialog rankDialog = owner;
        int[] incrementStrRes = RankDialog.Companion.getENCOURAGE_INCREMENT_STR_RES_GROUP2();
        switch (step) {
            case 0:
                rankDialog.getBinding().lottieStar1.setImageAssetsFolder("animi/lottie_rank_title_star/images");
                rankDialog.getBinding().lottieStar1.setAnimation("animi/lottie_rank_title_star/data.json");
                // Each star gets a fresh random tilt from 0 up to 90 degrees, so every play looks
                // different; steps 4, 5 and 6 repeat this for stars two to four.
                rankDialog.getBinding().lottieStar1.setRotation((float) (Math.random() * 90.0d));
                rankDialog.getBinding().lottieStar1.playAnimation();
                return;
            case 1:
                rankDialog.dismiss();
                return;
            case 2:
                // This runs as the end action of the default step's fade. Hiding preBg and nulling
                // it means a later default step finds null and does nothing. bgView is pinned at
                // the 0.8 the fade was heading to, even if the fade stopped early.
                View view = rankDialog.preBg;
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                rankDialog.preBg = null;
                rankDialog.getBinding().bgView.setAlpha(0.8f);
                return;
            case 3:
                rankDialog.getBinding().bgCover.setVisibility(View.GONE);
                return;
            case 4:
                rankDialog.getBinding().lottieStar2.setImageAssetsFolder("animi/lottie_rank_title_star/images");
                rankDialog.getBinding().lottieStar2.setAnimation("animi/lottie_rank_title_star/data.json");
                rankDialog.getBinding().lottieStar2.setRotation((float) (Math.random() * 90.0d));
                rankDialog.getBinding().lottieStar2.playAnimation();
                return;
            case 5:
                rankDialog.getBinding().lottieStar3.setImageAssetsFolder("animi/lottie_rank_title_star/images");
                rankDialog.getBinding().lottieStar3.setAnimation("animi/lottie_rank_title_star/data.json");
                rankDialog.getBinding().lottieStar3.setRotation((float) (Math.random() * 90.0d));
                rankDialog.getBinding().lottieStar3.playAnimation();
                return;
            case 6:
                rankDialog.getBinding().lottieStar4.setImageAssetsFolder("animi/lottie_rank_title_star/images");
                rankDialog.getBinding().lottieStar4.setAnimation("animi/lottie_rank_title_star/data.json");
                rankDialog.getBinding().lottieStar4.setRotation((float) (Math.random() * 90.0d));
                rankDialog.getBinding().lottieStar4.playAnimation();
                return;
            case 7:
                // When the list animates, the cover is lifted by a step-3 runnable after 800 ms
                // and a finish callback is registered; otherwise the cover is hidden at once and
                // no callback is set.
                if (rankDialog.getBinding().rankListView.getShouldAnimate()) {
                    rankDialog.getBinding().bgView.postDelayed(new DelayedActionRunnable(rankDialog, 3), 800L);
                    rankDialog.getBinding().rankListView.setFinishCallback(new RankDialogCallback(rankDialog, 0));
                    return;
                } else {
                    rankDialog.getBinding().bgCover.setVisibility(View.GONE);
                    return;
                }
            case 8:
                // Vertical white-to-lilac gradient over the title text
                int height = rankDialog.getBinding().tvTitleGradient.getHeight();
                Shader gradient = new LinearGradient(0.0f, 0.0f, 0.0f, height, new int[]{Color.parseColor("#FFFFFF"), Color.parseColor("#F1D5FF")}, null, Shader.TileMode.CLAMP);
                TextPaint paint = rankDialog.getBinding().tvTitleGradient.getPaint();
                paint.setShader(gradient);
                rankDialog.getBinding().tvTitleGradient.invalidate();
                return;
            default:
                View preBg = rankDialog.preBg;
                if (preBg != null) {
                    // This fades preBg out over 200 ms while bgView fades in to the 80% that step 2
                    // sets, and step 2 then hides it and drops the reference. If preBg is null,
                    // nothing happens.
                    preBg.animate().alpha(0.0f).setUpdateListener(animation -> rankDialog.getBinding().bgView.setAlpha(0.8f * animation.getAnimatedFraction())).withEndAction(new DelayedActionRunnable(rankDialog, 2)).setDuration(200L).start();
                    return;
                }
                return;
        }
    }
}
