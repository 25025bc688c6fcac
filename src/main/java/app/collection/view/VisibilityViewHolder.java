/*
 * Tracks whether a recycler view row's image is fully on screen. Layout passes call
 * onGlobalLayout, which compares the image's window position with the display size captured at
 * construction. It calls the subclass's onVisibleChanged only when the visible flag flips.
 */
package app.collection.view;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.minovex.game.mobile.MyApplication;

public abstract class VisibilityViewHolder extends RecyclerView.ViewHolder
{
    /**
     * Buffer reused by getLocationInWindow, so no new array is made on each layout pass.
     */
    public final int[] location = new int[]{0, 0};
    /**
     * Filled once from the display metrics in the constructor and not updated afterwards.
     */
    public final Rect screenRect = new Rect();
    public boolean visible = false;
    public boolean loaded = false;

    /**
     * Must be assigned before the first layout pass, because onGlobalLayout dereferences it
     * without a null check.
     */
    public ImageView imageView;

    public VisibilityViewHolder(@NonNull View v)
    {
        super(v);
        DisplayMetrics metrics = MyApplication.getContext().getResources().getDisplayMetrics();
        screenRect.set(0, 0, metrics.widthPixels, metrics.heightPixels);
    }

    public void onGlobalLayout()
    {
        // A zero height means the image has not been laid out yet, so the previous visibility is
        // kept.
        if (imageView.getHeight() != 0)
        {
            imageView.getLocationInWindow(location);
            // Visible only when the image lies fully within the screen height
            boolean visible = location[1] > 0 && imageView.getHeight() + location[1] <= screenRect.height();
            // Example with a screen height of 2000 and an image height of 400: a top at 1500 ends
            // at 1900 and is visible, while a top at 1700 ends at 2100 and is not. A top of
            // exactly 0 also counts as not visible.
            if (this.visible != visible)
            {
                this.visible = visible;
                onVisibleChanged();
            }
        }
    }

    public abstract void onVisibleChanged();
}
