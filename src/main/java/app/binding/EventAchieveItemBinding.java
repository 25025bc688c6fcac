/*
 * Binds one list row to an EventAchieveEntity. The row's image view shows the entity's postcard
 * image, and its text view shows the finish time formatted by TimeUtil. setItem and invalidateAll
 * record what changed in mDirtyFlags under the instance lock and ask for a rebind. executeBindings
 * later takes and clears those flags and then pushes values into the two views.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.minovex.game.mobile.data.entity.EventAchieveEntity;
import com.minovex.game.mobile.utils.TimeUtil;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;
import game.binding.ImageBindingAdapter;

public class EventAchieveItemBinding extends ItemEventAchieveBinding  {

    @NonNull
    public final ImageView mboundView1;
    @NonNull
    public final RubikTextView mboundView2;
    // Bit 0: item changed; bit 1: full rebind requested.
    public long mDirtyFlags = -1L;

    public EventAchieveItemBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // Three slots are mapped with no id table: slot 0 is the root LinearLayout, slot 1 the
        // image and slot 2 the text view.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (RubikTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 2 replaces any earlier bits, so a full rebind is pending even before
                // any item has been set.
                mDirtyFlags = 2;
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
        boolean variableSet = true;
        // Only variable id 5, the same id setItem notifies, is accepted; any other id changes
        // nothing and returns false.
        if (5 == variableId) {
            setItem((EventAchieveEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable EventAchieveEntity item) {
        this.mItem = item;
        synchronized(this) {
            // OR-ing bit 0 keeps a pending full-rebind bit, so both reasons survive until the next
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        long itemFinishTime = 0L;
        synchronized(this) {
            // Snapshotting and zeroing the flags under the lock means a setItem arriving during
            // the view updates sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final EventAchieveEntity item = mItem;
        java.lang.String itemFinishTimeText = null;
        java.lang.String itemPostcardImg = null;

        // Either bit (mask 0x3) triggers the update; with a null item the image path stays null
        // and a finish time of 0 is formatted.
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    itemPostcardImg = item.postcardImg;
                    itemFinishTime = item.finishTime;
                }
                itemFinishTimeText = TimeUtil.getMonthDayYearFormat(itemFinishTime);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ImageBindingAdapter.setFileImage(this.mboundView1, itemPostcardImg);
            TextViewBindingAdapter.setText(this.mboundView2, itemFinishTimeText);
        }
    }
}
