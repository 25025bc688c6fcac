/*
 * Gives a data-binding class for a guide layout whose views have IDs but carry no binding
 * expressions. The static table assigns each view ID a slot in the array that mapBindings fills
 * once in the public constructor. The private constructor hands chosen slots to the superclass and
 * keeps slot 0 as flTop. The dirty flag goes 1 on invalidateAll and 0 on executeBindings, and it
 * is read only under the object's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ViewIds;

public class GuideBulbBindingImpl extends GameGuideNewBinding {

    /**
     * Maps view IDs to binding-array slots 1–12. Slot 0 is left for the view that mapBindings
     * finds by its layout tag.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ViewIds.fl_top, 1);
        sViewsWithIds.put(ViewIds.fl_center, 2);
        sViewsWithIds.put(ViewIds.view_bg, 3);
        sViewsWithIds.put(ViewIds.imageView, 4);
        sViewsWithIds.put(ViewIds.imageViewOrigin, 5);
        sViewsWithIds.put(ViewIds.fl_bottom, 6);
        sViewsWithIds.put(ViewIds.fl_bottom_bg, 7);

        sViewsWithIds.put(ViewIds.move_piece, 8);
        sViewsWithIds.put(ViewIds.move_piece_2, 9);
        sViewsWithIds.put(ViewIds.move_hand, 10);

        sViewsWithIds.put(ViewIds.first_guide_prop_bulb, 11);
        sViewsWithIds.put(ViewIds.guide_tv_prop, 12);
    }

    @NonNull
    public final FrameLayout flTop;

    /**
     * Starts nonzero so the binding reports pending work even before the constructor calls
     * invalidateAll.
     */
    public long mDirtyFlags = -1L;

    public GuideBulbBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull View root) {
        // The 13 slots cover index 0 plus the twelve mapped IDs.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    // Takes the views mapped once by the public constructor
    private GuideBulbBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
                                 Object[] bindings) {
        // Passes slots 6, 7, 2, 1 and 3, which the table fills from fl_bottom, fl_bottom_bg,
        // fl_center, fl_top and view_bg; the order must match the superclass constructor's
        // parameters.
        super(bindingComponent, root,
                (FrameLayout) bindings[6],
                (FrameLayout) bindings[7],
                (FrameLayout) bindings[2],
                (FrameLayout) bindings[1],
                (View) bindings[3]);
        this.flTop = (FrameLayout) bindings[0];
        // Clears the marker tag that mapBindings used to find this view.
        this.flTop.setTag(null);
        // Stores this binding on the root view so the data-binding library can later retrieve it
        // from the view.
        setRootTag(root);
        // Marks everything dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps the flag consistent between the code that invalidates and the code that
        // executes bindings.
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the initial -1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every variable ID and stores nothing, since the layout declares no variables to
        // bind.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever asks for a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Only clears the flag; no view is updated because there are no expressions to
            // evaluate.
            mDirtyFlags = 0;
        }
    }
}
