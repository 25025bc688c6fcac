/*
 * Touch listener for the puzzle guide that always returns false, so it never consumes the event
 * and the touch still reaches other handlers. Type 0 hides the new-exp hint animation and the
 * sweep-pieces overlay and resets the multi-drag flag. Any other type cancels a GuideView shown in
 * the activity's guide container, shows the banner and empties the container.
 */
package game.plugin;

import android.view.MotionEvent;
import android.view.View;

import app.binding.SweepPiecesBinding;

import com.minovex.game.mobile.func.game.PuzzleNormalActivity;

import guide.GuideView;

public final class PuzzleTouchListener implements View.OnTouchListener {
    public final int type;
    public final GuidePlugin guidePlugin;

    public PuzzleTouchListener(GuidePlugin guidePlugin, int type) {
        this.type = type;
        this.guidePlugin = guidePlugin;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.type) {
            case 0: {
                GuidePlugin guidePlugin = this.guidePlugin;
                GuideAbilityNewExp mGuideAbilityNewPic = guidePlugin.mGuideAbilityNewExp;
                // Either plugin member can be null, so each is checked on its own before use.
                if (mGuideAbilityNewPic != null) {
                    mGuideAbilityNewPic.hideHintAnim();
                }
                SweepPiecesBinding mBoxSweepPiecesBinding = guidePlugin.mBoxSweepPiecesBinding;
                if (mBoxSweepPiecesBinding != null) {
                    View view2 = mBoxSweepPiecesBinding.containerLayout;
                    if (view2 != null) {
                        view2.setVisibility(8);
                    }
                }
                // FALSE is written on every type-0 touch, whether or not either overlay existed.
                guidePlugin.mIsMultiDragPieces.setValue(Boolean.FALSE);
                return false;
            }
            default: {
                PuzzleNormalActivity puzzleNormalActivity = this.guidePlugin.activity;
                View childAt = puzzleNormalActivity.getBinding().guideContainer.getChildAt(0);
                // Only the first child is checked; if it is not a GuideView, nothing is cancelled,
                // the banner is not shown and the container keeps its children.
                if ((childAt != null) && (childAt instanceof GuideView)) {
                    ((GuideView) childAt).cancelAnimation();
                    puzzleNormalActivity.showBanner();
                    // Every child is removed, not only the GuideView that was cancelled.
                    puzzleNormalActivity.getBinding().guideContainer.removeAllViews();
                }
                return false;
            }
        }
    }
}
