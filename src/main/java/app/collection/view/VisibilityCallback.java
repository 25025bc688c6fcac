/*
 * Marks a collection view holder as loaded and reruns its visibility handling when the callback
 * fires.
 */
package app.collection.view;

import app.core.ClickCallback;

public final class VisibilityCallback implements ClickCallback
{
    public final int kind;
    public final CollectionViewHolder holder;

    public VisibilityCallback(CollectionViewHolder holder, int kind)
    {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void callback(boolean isOk)
    {
        // Both branches do the same thing and isOk is not read, so the holder is marked loaded
        // whatever result is reported.
        switch (kind)
        {
            case 0:
                holder.loaded = true;
                holder.onVisibleChanged();
                break;
            default:
                holder.loaded = true;
                holder.onVisibleChanged();
                break;
        }
    }
}
