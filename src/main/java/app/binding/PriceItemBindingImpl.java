/*
 * Concrete binding for a price-item layout. It gathers five views into an array, hands them to its
 * SubChoiceBinding superclass and then keeps only a dirty-flag word. The constructor tags the root
 * and marks the binding dirty. With no variables or observable fields, executeBindings only clears
 * the flags, so hasPendingBindings reports true from construction until the first executeBindings
 * run.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.ResIds;

public class PriceItemBindingImpl extends SubChoiceBinding {

    // Maps child view ids to their slots in the bindings array.
    @Nullable
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    static {
        // Slots 1 to 4 are filled by id lookup. Slot 0 is not in this map, so it is not filled by
        // id.
        VIEW_ID_MAP.put(ResIds.ViewIds.bg_selected, 1);
        VIEW_ID_MAP.put(ResIds.ViewIds.tv_type, 2);
        VIEW_ID_MAP.put(ResIds.ViewIds.tv_price, 3);
        VIEW_ID_MAP.put(ResIds.ViewIds.tv_bottom, 4);
    }

    /**
     * Starts with every bit set, so the binding already counts as dirty before invalidateAll runs.
     */
    public long mDirtyFlags = -1L;

    public PriceItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {

        // The array has 5 entries, indexed 0 to 4, and the private constructor reads those indices
        // when it casts each view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, VIEW_ID_MAP));
    }
    private PriceItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (FrameLayout) bindings[1]
            , (FrameLayout) bindings[0]
            , (com.minovex.game.mobile.widget.bottomtab.RubikTextView) bindings[4]
            , (com.minovex.game.mobile.widget.bottomtab.RubikTextView) bindings[3]
            , (com.minovex.game.mobile.widget.bottomtab.RubikTextView) bindings[2]
            );
        this.contentLayout.setTag(null);
        // Stores this binding on the root view, so the runtime can later retrieve it from that
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding sets, and any nonzero value marks a pending
                // bind.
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
            // There are no variables to apply, so a bind pass only resets the dirty state to zero.
            mDirtyFlags = 0;
        }
    }
}
