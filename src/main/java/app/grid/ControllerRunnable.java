/*
 * Runs one fixed action on a jigsaw piece view, chosen by an integer type when the runnable runs.
 * The action either hides the view and clears isAnimating, shows the view, or only clears
 * isAnimating. Any type outside 0 to 7 plays the special Lottie animation instead.
 */
package app.grid;

import android.view.View;

import app.game.JigsawPieceView;

public final class ControllerRunnable implements Runnable {
    public final int type;
    public final JigsawPieceView view;

    public ControllerRunnable(JigsawPieceView view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public final void run() {
        // 按 type 执行对应的视图操作
        switch (type) {
            case 0:
                view.isAnimating = false;
                // GONE also removes the piece from layout, unlike INVISIBLE.
                view.setVisibility(View.GONE);
                break;
            case 1:
                view.setVisibility(View.VISIBLE);
                break;
            case 2:
                view.isAnimating = false;
                break;
            case 3:
                view.isAnimating = false;
                view.setVisibility(View.GONE);
                break;
            case 4:
                view.setVisibility(View.VISIBLE);
                break;
            case 5:
                view.isAnimating = false;
                break;
            case 6:
                view.setVisibility(View.VISIBLE);
                break;
            case 7:
                view.isAnimating = false;
                break;
            default:
                view.playSpecialLottie();
                break;
        }
    }
}
