/*
 * Wraps a layout of seven views, the root frame plus six found by id, for data binding with no
 * variables. Construction maps and stores the views and requests one rebind, and executeBindings
 * only clears the pending flag.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.res.ViewIds;
import com.minovex.game.mobile.widget.CommonPageLoading;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;

public class NoNetBinding extends LayoutNoNetBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ViewIds.no_net_part, 1);
        sViewsWithIds.put(ViewIds.img_not_network, 2);
        sViewsWithIds.put(ViewIds.no_net_again_btn, 3);
        sViewsWithIds.put(ViewIds.tv_positive, 4);
        sViewsWithIds.put(ViewIds.no_net_progressbar, 5);
        sViewsWithIds.put(ViewIds.loading_tip, 6);
    }

    public NoNetBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private NoNetBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Arguments are ordered by the superclass constructor, not by slot: slot 2, an ImageView,
        // comes first, and the root at slot 0 comes second.
        super(bindingComponent, root, (ImageView) bindings[2], (FrameLayout) bindings[0],
                (ConstraintLayout) bindings[3], (LinearLayout) bindings[1], (CommonPageLoading) bindings[5],
                (RubikTextView) bindings[4], (TextView) bindings[6]);
        this.frame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        boolean variableSet = true;
        // Any variable id is answered with true, though nothing is stored, since the class holds
        // no variables.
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
     * All bits are set at first and then replaced by 0x1 in the constructor's invalidateAll.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
