/*
 * Concrete data binding for the subscription layout. The constructor maps tagged views into a
 * seven-slot array, passes them typed to the parent binding, and then schedules one rebind. The
 * dirty flags track pending work; executeBindings only clears them, since no variables or
 * observable fields are bound.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;

import app.res.ViewIds;

import com.minovex.game.mobile.widget.SubChoiceView;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;

public class SubscribeDialogBindingImpl extends FragmentSubscribeGoldBinding {

    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is left to the root, which the
     * constructor casts to NestedScrollView.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.tv_title, 1);
        sViewsWithIds.put(ViewIds.choice_weekly, 2);
        sViewsWithIds.put(ViewIds.choice_monthly, 3);
        sViewsWithIds.put(ViewIds.choice_yearly, 4);
        sViewsWithIds.put(ViewIds.btn_sub, 5);
        sViewsWithIds.put(ViewIds.tv_sub_btn_desc, 6);
    }

    public SubscribeDialogBindingImpl(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover the root plus the six mapped ids; no included layouts are passed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null,
                sViewsWithIds));
    }

    private SubscribeDialogBindingImpl(DataBindingComponent bindingComponent,
                                       View root, Object[] bindings) {
        // Slots are passed in the parent's parameter order, not slot order. For example, btn_sub
        // sits in slot 5 and goes first as the LinearLayout, while tv_title from slot 1 goes last.
        super(bindingComponent, root,
                (LinearLayout) bindings[5],
                (SubChoiceView) bindings[3],
                (SubChoiceView) bindings[2],
                (SubChoiceView) bindings[4],
                (NestedScrollView) bindings[0],
                (RubikTextView) bindings[6],
                (RubikTextView) bindings[1]
                );
        // Clears the tag left on the scroll view, which is the root.
        this.scrollView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Setting the flag makes hasPendingBindings report true until executeBindings
                // runs.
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

        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // Clearing under the same lock keeps it consistent with invalidateAll and
        // hasPendingBindings.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
