/*
 * Binds the achievements screen. The back button forwards clicks to the click proxy, the recycler
 * view receives a grid layout manager and the achievements list through the adapter, and an
 * empty-state container is toggled by the list's size. The view model's achieves LiveData is
 * observed through slot 0, so a new list value sets bit 0x1 and triggers a rebind without any
 * setter call. Each setter sets its own bit, and executeBindings tests masks so each view is
 * touched only when one of its inputs changed.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minovex.game.mobile.func.event.achievement.EventAchieveActivity;
import app.ui.listener.ItemClickListener;
import app.event.adapter.EventAchieveAdapter;
import game.binding.RecyclerBindingAdapter;
import ic.EventAchieveViewModel;

import java.util.List;

public class AchieveListBinding extends ActivityEventAchieveBinding implements ItemClickListener.ItemClickCallback {

    // listeners
    @Nullable
    public final ItemClickListener mCallback0;

    public AchieveListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root layout, 1 the back image, 2 the container and 3 the recycler
        // view. No unbound ids are passed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }
    private AchieveListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[2]
            , (RecyclerView) bindings[3]
            );
        this.back.setTag(null);
        this.container.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback0 = new ItemClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 is part of every mask in executeBindings, so a full invalidate
                // refreshes all views and reattaches the click listener.
                mDirtyFlags = 0x20L;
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

    // variable ids: 1 adapter, 2 clickProxy, 6 layoutManager, 8 vm
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 2, 8, 1 and 6 select clickProxy, vm, adapter and layoutManager. Any other id returns
        // false, and a value of the wrong type fails its cast.
        if (2 == variableId) {
            setClickProxy((EventAchieveActivity.ClickHandler) variable);
        }
        else if (8 == variableId) {
            setVm((EventAchieveViewModel) variable);
        }
        else if (1 == variableId) {
            setAdapter((EventAchieveAdapter) variable);
        }
        else if (6 == variableId) {
            setLayoutManager((GridLayoutManager) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickProxy(@Nullable EventAchieveActivity.ClickHandler ClickProxy) {
        this.mClickProxy = ClickProxy;
        synchronized(this) {
            // No mask in executeBindings includes 0x2, because the click handler reads mClickProxy
            // at click time. A new proxy takes effect on the next click without any view update.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setVm(@Nullable EventAchieveViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setAdapter(@Nullable EventAchieveAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setLayoutManager(@Nullable GridLayoutManager LayoutManager) {
        this.mLayoutManager = LayoutManager;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmAchieves((MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmAchieves(MutableLiveData VmAchieves, int fieldId) {
        // field id 0: the whole observed object changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and cleared under the lock, so bits set while binding runs start
            // another pass rather than being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData vmAchieves = null;
        EventAchieveViewModel vm = mVm;
        int vmAchievesSizeViewGONEViewVISIBLE = 0;
        GridLayoutManager layoutManager = mLayoutManager;
        List vmAchievesGetValue = null;
        EventAchieveAdapter adapter = mAdapter;
        int vmAchievesSizeViewGONEViewVISIBLEVmAchievesSizeInt0 = 0;

        // 0x2d covers the full invalidate, the adapter, the vm and the list value, which are the
        // inputs that decide what goes to the recycler.
        if ((dirtyFlags & 0x2dL) != 0) {
            if (vm != null) {
                // read vm.achieves
                vmAchieves = vm.achieves;
            }
            // Re-points observation slot 0 at the current LiveData, or drops it when vm is null.
            // Replacing the view model therefore moves the observer to the new list instead of
            // leaving it on the old one.
            updateLiveDataRegistration(0, vmAchieves);


            // getValue may still be null before the LiveData holds a value. That case counts as an
            // empty list below.
            if (vmAchieves != null) {
                // read vm.achieves.getValue()
                vmAchievesGetValue = (List) vmAchieves.getValue();
            }


            // 0x25 leaves out the adapter bit, because a new adapter does not change the list's
            // size.
            if ((dirtyFlags & 0x25L) != 0) {
                // read vm.achieves.getValue().size()
                vmAchievesSizeViewGONEViewVISIBLEVmAchievesSizeInt0 = ((vmAchievesGetValue) != null) ? vmAchievesGetValue.size() : 0;
                // For example, 3 achievements give size 3, so the list is not empty, bit 0x40 is
                // set and the container becomes GONE. A null vm gives size 0, so the container is
                // VISIBLE.
                boolean vmAchievesEmpty = vmAchievesSizeViewGONEViewVISIBLEVmAchievesSizeInt0 == 0;
                dirtyFlags |= vmAchievesEmpty ? 0x80L : 0x40L;

                // the container is shown only while the list is empty
                vmAchievesSizeViewGONEViewVISIBLE = vmAchievesEmpty ? View.VISIBLE : View.GONE;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x20L) != 0) {
            // Set only on a full invalidate, since the listener object never changes.
            this.back.setOnClickListener(mCallback0);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            this.container.setVisibility(vmAchievesSizeViewGONEViewVISIBLE);
        }
        // 0x30 is the layout manager bit or a full invalidate, so setting the same manager again
        // still calls setLayoutManager.
        if ((dirtyFlags & 0x30L) != 0) {
            this.recyclerView.setLayoutManager(layoutManager);
        }
        if ((dirtyFlags & 0x2dL) != 0) {
            // The adapter and the list are passed as they are, and the list may be null here.
            RecyclerBindingAdapter.bindList(this.recyclerView, adapter, vmAchievesGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // clickProxy
        EventAchieveActivity.ClickHandler clickProxy = mClickProxy;
        // clickProxy != null
        boolean clickProxyJavaLangObjectNull = false;



        // A click before any proxy is set does nothing. sourceId is not checked, since this
        // binding registers one callback.
        clickProxyJavaLangObjectNull = (clickProxy) != (null);
        if (clickProxyJavaLangObjectNull) {


            clickProxy.onBackPress();
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.achieves
        flag 1 (0x2L): clickProxy
        flag 2 (0x4L): vm
        flag 3 (0x8L): adapter
        flag 4 (0x10L): layoutManager
        flag 5 (0x20L): null
        flag 6 (0x40L): vm.achieves not empty
        flag 7 (0x80L): vm.achieves empty
    flag mapping end*/
}
