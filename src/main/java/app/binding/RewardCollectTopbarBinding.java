/*
 * Data-binding implementation for the reward collect top bar layout, with no bound variables. Two
 * view ids map to slots 1 and 2, and the root frame fills slot 0. The slots go to the superclass
 * in its parameter order. Dirty flags behave as usual: invalidateAll sets them and requests a
 * rebind, and executeBindings clears them.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.ResIds;

import com.minovex.game.mobile.widget.reward.RewardCollectTopbarView;

public class RewardCollectTopbarBinding extends DialogAddGemAnimBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slots index the array from mapBindings; slot 0 is absent here and comes from the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ResIds.ViewIds.fl_bg, 1);
        sViewsWithIds.put(ResIds.ViewIds.reward_collect_top_bar, 2);
    }

    public RewardCollectTopbarBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the slot count: root plus the two mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private RewardCollectTopbarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass order puts fl_bg (slot 1) first and the root frame (slot 0) last.
        super(bindingComponent, root
            , (android.widget.FrameLayout) bindings[1]
            , (RewardCollectTopbarView) bindings[2]
            , (android.widget.FrameLayout) bindings[0]
            );
        this.animContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A nonzero flag keeps hasPendingBindings true until executeBindings clears it.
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
        // true is returned for any id, with nothing stored, since no variables exist for this
        // layout.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
