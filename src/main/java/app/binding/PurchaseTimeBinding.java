/*
 * Data-binding subclass for a layout with no bound variables, whose only work is tracking a dirty
 * flag. The constructor maps tagged views into a three-slot array through purchaseIdMap, clears
 * the tag of the BannerFrameNoScaleLayout in slot 0, sets the root tag and calls invalidateAll;
 * executeBindings later sets dirtyFlags to zero, so hasPendingBindings reports false.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.minovex.game.mobile.widget.BannerFrameNoScaleLayout;

import app.res.ViewIds;

public class PurchaseTimeBinding extends ItemSubscribeManagerBinding  {

    @Nullable
    public static final SparseIntArray purchaseIdMap = new SparseIntArray();
    /**
     * Starts at -1, but the constructor's invalidateAll sets it to 1; zero means no rebind is
     * pending.
     */
    public long dirtyFlags = -1L;

    static {
        // purchase_title and purchase_time_tv take slots 1 and 2, which is why mapBindings is
        // asked for three slots.
        purchaseIdMap.put(ViewIds.purchase_title, 1);
        purchaseIdMap.put(ViewIds.purchase_time_tv, 2);
    }

    public PurchaseTimeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, purchaseIdMap));
    }

    private PurchaseTimeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
            Object[] bindings) {
        super(bindingComponent, root, 0);
        ((BannerFrameNoScaleLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Leaves dirtyFlags at 1 and requests a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id while keeping nothing.
        return true;
    }
}
