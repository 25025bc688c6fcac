/*
 * Data-binding class that shows an achievement entity's postcard image in the icon of the big
 * achievement dialog layout. The constructor maps the inflated tree into seven slots, passes some
 * of them to the superclass, and marks the binding dirty with a rebind request. setEntity, reached
 * directly or through setVariable, records the change in a dirty bitmask under the instance lock.
 * executeBindings later snapshots and clears that mask and, if either bit is set, passes
 * postcardImg to ImageBindingAdapter.setImageResource.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ViewIds;

import com.minovex.game.mobile.data.entity.EventAchieveEntity;

import game.binding.ImageBindingAdapter;

public class EventAchieveDataBinding extends DialogBigAchieveBinding {

    /**
     * Maps view ids to slots 2 to 6 of the seven-slot array returned by mapBindings. Slots 0 and 1
     * are not listed and are filled from the views' binding tags instead.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.big_achieve_layout, 2);
        sViewsWithIds.put(ViewIds.share_fl, 3);
        sViewsWithIds.put(ViewIds.rl_bottom, 4);
        sViewsWithIds.put(ViewIds.bottom_dialog_ll, 5);
        sViewsWithIds.put(ViewIds.bottom_dialog_cancel, 6);
    }

    /**
     * Bit 0x1 marks a new entity and bit 0x2 a full invalidation. The initial -1 sets every bit,
     * and the constructor's invalidateAll then replaces it with 0x2.
     */
    public long mDirtyFlags = -1;

    @NonNull
    public final FrameLayout rootLayout;

    public EventAchieveDataBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7,
                null, sViewsWithIds));
    }

    private EventAchieveDataBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives slot 2 (big_achieve_layout), slot 1 and slot 3 (share_fl), in
        // that order. Slots 4 to 6 are only cast into locals here.
        super(bindingComponent, root, (FrameLayout) bindings[2], (ImageView) bindings[1], (FrameLayout) bindings[3]);
        TextView bottomCancel = (TextView) bindings[6];
        LinearLayout bottomContent = (LinearLayout) bindings[5];
        RelativeLayout bottomLayout = (RelativeLayout) bindings[4];
        rootLayout = (FrameLayout) bindings[0];
        // Once the views are held, the tags used to locate them are cleared.
        rootLayout.setTag(null);
        achieveIcon.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never marks anything dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 3 is handled. Any other id leaves state untouched and returns false, so
        // the caller knows it was not set.
        if (3 == variableId) {
            setEntity((EventAchieveEntity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setEntity(@Nullable EventAchieveEntity entity) {
        this.mEntity = entity;
        synchronized (this) {
            // OR keeps any pending invalidation. For example, with 0x2 pending the mask becomes
            // 0x3, and either bit alone would already trigger the image update.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The mask is copied and zeroed under the lock. A setEntity that arrives while
            // bindings run therefore sets fresh bits and requests another pass instead of being
            // lost.
            mDirtyFlags = 0;
        }
        EventAchieveEntity eventAchieveEntity = this.mEntity;

        String postcardImg = null;
        // Mask 0x3 covers both the entity bit and the invalidation bit. A null entity leaves
        // postcardImg null, and that null is passed to the adapter.
        if ((dirtyFlags & 0x3L) != 0) {

                if (eventAchieveEntity != null) {
                    postcardImg = eventAchieveEntity.postcardImg;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ImageBindingAdapter.setImageResource(this.achieveIcon, postcardImg);
        }
    }
}
