/*
 * Runnable with two untyped object slots and an int whose meaning depends on type. Type 0 treats
 * them as a reward plugin and a PropFlyView and flies value props toward the hint icon. Any other
 * type, including the 3 set by the View constructor, treats them as a child view and its parent
 * and widens the child's touch area by value pixels on each side.
 */
package game.plugin;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;

import app.reward.PropFlyView;

public final class MultiActionRunnable implements Runnable {
    /**
     * first and second are cast in run according to type; objects of the wrong class make the cast
     * throw ClassCastException.
     */
    public final Object first;
    public final Object second;
    public final int value;
    public final int type;

    /**
     * Always type 3, which run handles in the default touch-area branch.
     */
    public MultiActionRunnable(View first, View second, int value) {
        this.type = 3;
        this.first = first;
        this.value = value;
        this.second = second;
    }

    public MultiActionRunnable(Object first, Object second, int value, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                FirstGameRewardPlugin firstGameRewardPlugin = (FirstGameRewardPlugin) this.first;
                PropFlyView propFlyView = (PropFlyView) this.second;
                ImageView ivHintTemp = firstGameRewardPlugin.getActivity().getOwnBinding().getSolroRaViewHolder().getIvHintTemp();
                GemViewStub gemViewStub = new GemViewStub();
                gemViewStub.gemView = ivHintTemp;
                // Passes -1 as the second argument and a no-op completion that returns Unit.
                propFlyView.startProp(Integer.valueOf(value), Integer.valueOf(-1), gemViewStub, () -> kotlin.Unit.INSTANCE);
                return;
            default:
                // Enlarge the touch area of the view by the given amount on every side
                View viewToTouch = (View) this.first;
                View parentView = (View) this.second;
                Rect rect = new Rect();
                // getHitRect gives the child's bounds in its parent's coordinates; hit rect (10,
                // 10, 58, 58) with value 12 becomes (-2, -2, 70, 70).
                viewToTouch.getHitRect(rect);
                rect.top -= value;
                rect.bottom += value;
                rect.left -= value;
                rect.right += value;
                // Replaces any touch delegate already set on the parent. Before layout the hit
                // rect is empty, so the grown area covers only value pixels around the origin.
                parentView.setTouchDelegate(new TouchDelegate(rect, viewToTouch));
                return;
        }
    }
}
