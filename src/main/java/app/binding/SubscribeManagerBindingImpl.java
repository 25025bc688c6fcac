/*
 * Concrete data binding for one layout with no bound variables. The public constructor has
 * ViewDataBinding.mapBindings gather views into an array indexed by viewIdToIndex. It passes four
 * of them to the superclass, tags the root and calls invalidateAll. The dirty flags only record
 * whether a rebind is pending: invalidateAll sets 0x1, executeBindings clears the flags without
 * touching any view, and hasPendingBindings reports whether they are nonzero.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ResIds;

public class SubscribeManagerBindingImpl extends ActivityMyBenefitsBinding {

    @Nullable
    public static final SparseIntArray viewIdToIndex;

    /**
     * Starts with every bit set, so the binding counts as pending before invalidateAll runs. Reads
     * and writes synchronize on this.
     */
    public long mDirtyFlags = -1L;

    static {
        // Maps view IDs to slots 1 to 9 of the array built by mapBindings; slot 0 is filled by the
        // library.
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(ResIds.ViewIds.page_title, 1);
        viewIdToIndex.put(ResIds.ViewIds.btnBack, 2);
        viewIdToIndex.put(ResIds.ViewIds.title, 3);
        viewIdToIndex.put(ResIds.ViewIds.recyclerView, 4);
        viewIdToIndex.put(ResIds.ViewIds.openGoogleSubscribeBtn, 5);
        viewIdToIndex.put(ResIds.ViewIds.tv_positive, 6);
        viewIdToIndex.put(ResIds.ViewIds.no_sub_layout, 7);
        viewIdToIndex.put(ResIds.ViewIds.img, 8);
        viewIdToIndex.put(ResIds.ViewIds.desc, 9);
    }

    public SubscribeManagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the array size: slot 0 plus the nine mapped IDs. null means there is no
        // included-layout info.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, viewIdToIndex));
    }

    // Indices follow viewIdToIndex; index 0 is the root layout.
    private SubscribeManagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
            (ImageView) bindings[2],
            (ConstraintLayout) bindings[7],
            (ConstraintLayout) bindings[5],
            (RecyclerView) bindings[4]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding on the root view so the library can find it from that view later.
        setRootTag(root);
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
            // Returns true for every variable ID and stores nothing.
            return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, clearing the flags is the whole bind pass, and
            // hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
}
