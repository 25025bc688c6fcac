/*
 * Concrete binding for the empty-collection layout, carrying no variables. Its constructor has
 * mapBindings collect the root and three id-bearing children into a four-slot array, then
 * type-checks them and hands the two containers to the base fields. It then schedules a first
 * rebind. A single dirty flag records whether a rebind is pending: invalidateAll sets it and
 * executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.minovex.game.mobile.widget.bottomtab.RubikTextView;

import app.res.ViewIds;

public class EmptyPartCollectionWithPlayBinding extends EmptyPartCollectionBinding  {

    @Nullable
    public static final SparseIntArray viewIdIndexMap;
	static {
		// Slot 0 is absent from this map, and ids fill slots 1 to 3, so the array below has 4
		// entries.
		viewIdIndexMap = new SparseIntArray();
		viewIdIndexMap.put(ViewIds.play_btn, 1);
		viewIdIndexMap.put(ViewIds.tv_positive, 2);
		viewIdIndexMap.put(ViewIds.progressBar, 3);
	}

	public long mDirtyFlags = -1L;
    
	public EmptyPartCollectionWithPlayBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIdIndexMap));
	}

	private EmptyPartCollectionWithPlayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Slot 0 becomes contentLayout and slot 1 (play_btn) becomes rootLayout, so the play_btn
		// view must be a ConstraintLayout or this cast throws.
		super(bindingComponent, root, (LinearLayout) bindings[0], (ConstraintLayout) bindings[1]);
		// Type checks for the mapped views that have no field.
		ProgressBar progressBar = (ProgressBar) bindings[3];
		RubikTextView positiveText = (RubikTextView) bindings[2];
		// Clears contentLayout's tag before setRootTag links the root to this binding.
		this.contentLayout.setTag(null);
		this.setRootTag(root);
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
            // Any nonzero value counts as pending, including the initial -1.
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
		// Accepts every variable id without storing anything, since no variable is bound.
		return true;
	}
    
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
