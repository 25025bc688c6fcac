/*
 * Schedules the flight of one collected element. When run, it posts a CollectFlyRunnable for the
 * item view with the target point, scale, bar and index, staggered by its index.
 */
package app.game.effects;

import com.minovex.game.mobile.func.game.widget.CollectElementItemView;

public final class ElementDelayRunnable implements Runnable {
    public final CollectElementItemView view;
    public final int index;
    public final int total;
    public final int start;
    public final float x;
    public final float y;
    public final float scale;
    public final CollectBarView target;

    public ElementDelayRunnable(CollectElementItemView view, int index, int total, int start, float x, float y, float scale,
                                CollectBarView target) {
        this.view = view;
        this.index = index;
        this.total = total;
        this.start = start;
        this.x = x;
        this.y = y;
        this.scale = scale;
        this.target = target;
    }

    @Override
    public final void run() {
        // View.postDelayed takes milliseconds: total=500, start=200 and index=3 give 900 ms, and
        // index 0 posts with no delay.
        view.postDelayed(new CollectFlyRunnable(view, x, y, scale, target, index), (this.total - this.start) * index);
    }
}
