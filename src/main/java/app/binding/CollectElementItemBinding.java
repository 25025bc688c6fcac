/*
 * Concrete data binding for a collect-element item layout that only locates views and has no
 * variables to compute. The static table tells mapBindings which view id fills which slot of an
 * 11-entry array, and the private constructor passes chosen slots to the parent binding. The
 * dirty-flag methods keep a rebind pending from construction until executeBindings clears it.
 * setVariable reports success for every id while storing nothing.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.res.ViewIds;

public class CollectElementItemBinding extends ViewCollectElementBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slots run from 1 to 10 because index 0 holds the root view, which is why mapBindings is
        // asked for 11 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.ll_element_top, 1);
        sViewsWithIds.put(ViewIds.iv_element_icon, 2);
        sViewsWithIds.put(ViewIds.tv_element_num, 3);
        sViewsWithIds.put(ViewIds.tv_element_num_temp, 4);
        sViewsWithIds.put(ViewIds.ll_element_top2, 5);
        sViewsWithIds.put(ViewIds.bg_shadow, 6);
        sViewsWithIds.put(ViewIds.tv_element_num2, 7);
        sViewsWithIds.put(ViewIds.tv_element_num2_temp, 8);
        sViewsWithIds.put(ViewIds.lottie_special_collect, 9);
        sViewsWithIds.put(ViewIds.iv_element_icon2, 10);
    }

    /**
     * Starts at -1, every bit set, which hasPendingBindings counts as pending; invalidateAll sets
     * it to 1 and executeBindings to 0.
     */
    public long dirtyFlags = -1L;

    public CollectElementItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills an array of 11 views according to sViewsWithIds, then
        // the private constructor consumes it.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    // Receives the views found in the layout and hands them to the base binding.
    private CollectElementItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The casts follow the parent constructor's parameter order, not slot order; bindings[0]
        // is the root FrameLayout.
        super(bindingComponent, root
                , (com.minovex.game.mobile.widget.shadow.ShadowFrameLayout) bindings[6]
                , (com.minovex.game.mobile.func.game.widget.CollectElementItemView) bindings[10]
                , (android.widget.FrameLayout) bindings[5]
                , (android.widget.FrameLayout) bindings[0]
                , (com.minovex.game.mobile.widget.bottomtab.RubikTextView) bindings[7]
                , (com.minovex.game.mobile.widget.bottomtab.RubikTextView) bindings[8]
        );
        // Clears the layout tag on the innerContainer view after mapping.
        this.innerContainer.setTag(null);
        // setRootTag records this binding on root so a later bind on the same view finds it.
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so executeBindings runs once after
        // creation.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locking on this keeps the flag write consistent with the reads in hasPendingBindings and
        // the reset in executeBindings.
        synchronized (this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, including the initial -1.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without keeping the value, so a caller sees success but nothing
        // is bound.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }
}
