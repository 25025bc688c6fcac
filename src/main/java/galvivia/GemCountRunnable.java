/*
 * Runs the timed steps of a CompleteGalviViaDialog, chosen by the step number fixed at
 * construction. Steps 0 to 3 each enable one view. Step 4 starts a chain: it posts step 5, whose
 * fade-out runs step 6, and step 6 falls through to the default branch. The default branch changes
 * the dialog's gem total, and the dialog's text then shows that total.
 */
package galvivia;

import android.widget.TextView;

import app.res.DimenRes;

import com.minovex.game.mobile.widget.BezierInterpolator;

import java.util.Locale;

/**
 * One runnable class drives every delayed step of CompleteGalviViaDialog. Steps 0 and 2, and
 * steps 1 and 3, do the same thing. Steps 4, 5 and 6 chain together.
 */
public final class GemCountRunnable implements Runnable {
    public final int step;
    public final CompleteGalviViaDialog owner;

    public GemCountRunnable(CompleteGalviViaDialog completeGalviViaDialog, int step) {
        this.step = step;
        this.owner = completeGalviViaDialog;
    }

    @Override
    public final void run() {
        CompleteGalviViaDialog completeGalviViaDialog = this.owner;
        switch (this.step) {
            case 0:
                completeGalviViaDialog.binding.thirdText.setEnabled(true);
                return;
            case 1:
                completeGalviViaDialog.binding.firstRow.setEnabled(true);
                return;
            case 2:
                completeGalviViaDialog.binding.thirdText.setEnabled(true);
                return;
            case 3:
                completeGalviViaDialog.binding.firstRow.setEnabled(true);
                return;
            case 4:
                // Step 4 only schedules; step 5 runs on thirdRow 600 ms later.
                completeGalviViaDialog.binding.thirdRow.postDelayed(new GemCountRunnable(completeGalviViaDialog, 5), 600L);
                return;
            case 5:
                // thirdRow fades out over 500 ms while rising by dp_72 in pixels. The ease-out
                // curve slows the end. The end action runs step 6, which takes the default branch.
                completeGalviViaDialog.binding.thirdRow.animate().alpha(0.0f).translationY(-completeGalviViaDialog.getResources().getDimension(DimenRes.dp_72)).setDuration(500L).setInterpolator(BezierInterpolator.easeOut()).withEndAction(new GemCountRunnable(completeGalviViaDialog, 6)).start();
                return;
            default:
                // Add the extra gems to the total and slide the counter up
                completeGalviViaDialog.baseGemCount += completeGalviViaDialog.gameInfo.extraGemCount;
                TextView textView = completeGalviViaDialog.binding.firstText;
                Locale locale = Locale.US;
                StringBuilder sb = new StringBuilder();
                sb.append(completeGalviViaDialog.baseGemCount);
                textView.setText(sb.toString());
                // Each text moves up by its own height over 300 ms, so the new total slides in as
                // the old one leaves.
                completeGalviViaDialog.binding.secondText.animate().translationY(-completeGalviViaDialog.binding.secondText.getHeight()).setDuration(300L).start();
                completeGalviViaDialog.binding.firstText.animate().translationY(-completeGalviViaDialog.binding.firstText.getHeight()).setDuration(300L).start();
                return;
        }
    }
}
