/*
 * Concrete binding for the edge icon item layout, with no bound variables. It maps the root and
 * two id-bearing children into an array, hands them to the base fields, and tracks only whether a
 * rebind is pending through one dirty flag. mDirtyFlags starts at -1, is set to 1 by invalidateAll
 * and is cleared by executeBindings, each under the binding's own lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ViewIds;

public class EdgeIconItemWithBgBinding extends EdgeIconItemBinding  {

    @Nullable
    public static final SparseIntArray viewIdIndexMap;
	static {
		// Slot 0 is not in this map and is the slot the constructor casts to iconFrame. With ids
		// filling slots 1 and 2, mapBindings needs 3 slots.
		viewIdIndexMap = new SparseIntArray();
		viewIdIndexMap.put(ViewIds.view_bg, 1);
		viewIdIndexMap.put(ViewIds.img_icon, 2);
	}

	public long mDirtyFlags = -1L;
    
	public EdgeIconItemWithBgBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIdIndexMap));
	}

	private EdgeIconItemWithBgBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Slot 2 (img_icon) becomes icon, slot 0 becomes iconFrame and slot 1 (view_bg) becomes
		// background. A view of the wrong type in any slot throws ClassCastException here.
		super(bindingComponent, root, (ImageView) bindings[2], (FrameLayout) bindings[0], (View) bindings[1]);
		this.iconFrame.setTag(null);
		this.setRootTag(root);
		// Marks the binding dirty and requests a rebind so executeBindings runs for the new
		// binding.
		invalidateAll();
	}

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1;
        }
        requestRebind();
    }

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// Reports every variable as accepted without storing it, since no variable is bound.
		return true;
	}
    
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
