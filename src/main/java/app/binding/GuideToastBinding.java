/*
 * Data-binding subclass for a toast layout that declares no variables or expressions, so its
 * binding work amounts to clearing a dirty flag. The constructor maps the root's tagged views into
 * a five-slot array through guideIdMap, hands two of them to the superclass, clears toastFrame's
 * tag and marks everything dirty; executeBindings then resets dirtyFlags to zero.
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

public class GuideToastBinding extends ViewJourneyGameEntryToastBinding  {

    @Nullable
    public static final SparseIntArray guideIdMap = new SparseIntArray();
    /**
     * Starts at -1, but the constructor's invalidateAll sets it to 1; zero means no rebind is
     * pending.
     */
    public long dirtyFlags = -1L;

    static {
        // Each id maps to a slot in the array mapBindings fills; slots run 1 to 4, so the size 5
        // passed to mapBindings must cover the highest slot.
        guideIdMap.put(ViewIds.bg, 1);
        guideIdMap.put(ViewIds.cl_toast, 2);
        guideIdMap.put(ViewIds.toast_mask, 3);
        guideIdMap.put(ViewIds.guideTv, 4);
    }

    public GuideToastBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, guideIdMap));
    }

    private GuideToastBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
            Object[] bindings) {
        // Slot 1 goes to the superclass as a plain View and slot 0 is cast to FrameLayout, so slot
        // 0 must hold a FrameLayout or construction throws ClassCastException.
        super(bindingComponent, root, (View) bindings[1], (FrameLayout) bindings[0]);
        this.toastFrame.setTag(null);
        setRootTag(root);
        // Leaves dirtyFlags at 1, so hasPendingBindings reports true until executeBindings runs.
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
        // Accepts every variable id without storing anything.
        return true;
    }
}
