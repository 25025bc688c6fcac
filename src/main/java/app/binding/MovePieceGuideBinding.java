/*
 * Data-binding implementation for the move-piece guide layout with no bound variables. A static
 * table maps view ids to slot numbers, and mapBindings fills an array by those slots. The
 * constructor then passes the slots to the superclass in the superclass's parameter order and
 * keeps slot 0 as rootFrame. Dirty flags start all set. invalidateAll resets them to one and
 * requests a rebind, and executeBindings only clears them, so pending bindings end after one pass.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.ResIds;

public class MovePieceGuideBinding extends ViewGameGuideBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slot numbers 1 to 9 index the array from mapBindings; slot 0 is not in this table and is
        // read as rootFrame below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ResIds.ViewIds.fl_top_mask, 1);
        sViewsWithIds.put(ResIds.ViewIds.fl_top, 2);
        sViewsWithIds.put(ResIds.ViewIds.fl_center, 3);
        sViewsWithIds.put(ResIds.ViewIds.view_bg, 4);
        sViewsWithIds.put(ResIds.ViewIds.imageView, 5);
        sViewsWithIds.put(ResIds.ViewIds.fl_bottom, 6);
        sViewsWithIds.put(ResIds.ViewIds.move_piece, 7);
        sViewsWithIds.put(ResIds.ViewIds.move_piece_2, 8);
        sViewsWithIds.put(ResIds.ViewIds.move_hand, 9);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout rootFrame;

    public MovePieceGuideBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the array size, covering slots 0 through 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private MovePieceGuideBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes views in its own order, not slot order; slot 6 (fl_bottom) goes
        // first and slot 4 (view_bg) goes last.
        super(bindingComponent, root
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.view.View) bindings[4]
            );
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so a first executeBindings pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is reported as set, though nothing is stored, because this layout
        // declares no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing the flag makes hasPendingBindings return false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
