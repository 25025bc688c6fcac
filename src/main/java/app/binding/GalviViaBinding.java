/*
 * Wraps a dialog layout of sixteen views for data binding with no bound variables. The constructor
 * maps the views, hands them to the superclass's fields and requests one rebind. executeBindings
 * writes nothing to the views; it only clears the pending flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.res.ViewIds;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;
import com.minovex.game.mobile.widget.reward.GemShimmerView;

public class GalviViaBinding extends DialogDailyRewardsBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ViewIds.fl_bg, 1);
        sViewsWithIds.put(ViewIds.ll_first_frame, 2);
        sViewsWithIds.put(ViewIds.tv_title, 3);
        sViewsWithIds.put(ViewIds.img_light, 4);
        sViewsWithIds.put(ViewIds.fl_gems, 5);
        sViewsWithIds.put(ViewIds.gem_iv, 6);
        sViewsWithIds.put(ViewIds.tv_gem_count, 7);
        sViewsWithIds.put(ViewIds.btn_claim3, 8);
        sViewsWithIds.put(ViewIds.claim_multi_tv, 9);
        sViewsWithIds.put(ViewIds.iv_claim_video, 10);
        sViewsWithIds.put(ViewIds.btn_claim, 11);
        sViewsWithIds.put(ViewIds.ll_gem_corner, 12);
        sViewsWithIds.put(ViewIds.fl_gem_icon, 13);
        sViewsWithIds.put(ViewIds.gem_icon, 14);
        sViewsWithIds.put(ViewIds.gem_count, 15);
    }

    public GalviViaBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen slots are needed: the root at index 0 plus the fifteen ids in sViewsWithIds,
        // numbered 1 to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }

    private GalviViaBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The casts follow the superclass constructor's parameter order, not slot order, so each
        // cast must match the view at that slot; for example, slot 11 is passed first as a
        // RubikTextView.
        super(bindingComponent, root, (RubikTextView) bindings[11], (LinearLayout) bindings[8],
                (RubikTextView) bindings[9], (FrameLayout) bindings[1], (GemShimmerView) bindings[13],
                (FrameLayout) bindings[5], (RubikTextView) bindings[15], (ImageView) bindings[14],
                (ImageView) bindings[6], (View) bindings[4], (ImageView) bindings[10],
                (LinearLayout) bindings[2], (LinearLayout) bindings[12], (FrameLayout) bindings[0],
                (RubikTextView) bindings[7], (TextView) bindings[3]);
        this.lockFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough because no variable or observable field can mark anything else
            // dirty.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is reported as set, and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with all bits set; the constructor's invalidateAll then replaces this with 0x1 until
     * the first executeBindings clears it.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
