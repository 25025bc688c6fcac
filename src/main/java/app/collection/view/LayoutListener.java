/*
 * Forwards each global layout pass of a view tree to a VisibilityViewHolder, so the holder can
 * recheck whether its image is on screen.
 */
package app.collection.view;

import android.view.ViewTreeObserver;

public class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    public final VisibilityViewHolder holder;

    public LayoutListener(VisibilityViewHolder holder)
    {
        this.holder = holder;
    }

    @Override
    public void onGlobalLayout()
    {
        VisibilityViewHolder holder = this.holder;
        // A null holder is tolerated, and the layout pass is then simply ignored.
        if (holder == null)
        {
            return;
        }

        holder.onGlobalLayout();
    }
}
