/*
 * Touch handler for a GuideView: every event cancels the owner's animation, and a press starts a
 * 500 ms fade of the root to alpha 0. The fade ends with a GuideHideTask that hides the guide and
 * notifies its listener. Kind 0 schedules hide task kind 1, kind 1 schedules kind 0 and any other
 * kind schedules 2, all of which hide the guide the same way.
 */
package guide;

import android.view.MotionEvent;
import android.view.View;

public final class GuideTouchListener implements View.OnTouchListener {

    public final int kind;
    public final GuideView owner;

    public GuideTouchListener(GuideView view, int kind) {
        this.kind = kind;
        this.owner = view;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Returning true for every event marks it consumed, so the touched view's own onTouchEvent
        // is skipped for all events.
        boolean handled = true;
        switch (this.kind) {
            case 0:
                int baseMenuH = GuideView.DEFAULT_MODE;
                owner.cancelAnimation();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    owner.binding.getRoot().animate().alpha(0).setDuration(500L).withEndAction(new GuideHideTask(owner, 1));
                }
                break;
            case 1:
                int rectChangedListener = GuideView.DEFAULT_MODE;
                owner.cancelAnimation();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    owner.binding.getRoot().animate().alpha(0).setDuration(500L).withEndAction(new GuideHideTask(owner, 0));
                }
                break;
            default:
                int border = GuideView.DEFAULT_MODE;
                owner.cancelAnimation();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    owner.binding.getRoot().animate().alpha(0).setDuration(500L).withEndAction(new GuideHideTask(owner, 2));
                }
                break;
        }
        return handled;
    }
}
