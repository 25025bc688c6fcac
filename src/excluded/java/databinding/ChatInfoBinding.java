/*
 * Binds an InfoViewModel's chat room name, description and search-included LiveData to two
 * EditTexts and a CheckBox in a layout rooted at a ScrollView. Change callbacks and setViewModel
 * only set bits in dirtyFlags and request a rebind. executeBindings later takes and clears those
 * bits, re-reads only the values whose bits are set, re-registers the matching LiveData
 * observations and writes the values into the views. Bit 1 is the name, 2 the description, 4 the
 * search flag, 8 the view model itself and 16 a full invalidation; after construction, each method
 * that touches dirtyFlags does so while holding the instance lock.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.friend.ViewIds;

import app.menu.InfoViewModel;

public class ChatInfoBinding extends OpenChatInfoBindingBase {

    /**
     * Maps the ids of views that have no bound expression to their slots in the array built by
     * mapBindings; slots 0 to 3 are the ScrollView root and the three bound views the constructor
     * reads by index.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(ViewIds.nameMaxTextView, 4);
        viewIdMap.put(ViewIds.name_divider, 5);
        viewIdMap.put(ViewIds.descriptionMaxTextView, 6);
        viewIdMap.put(ViewIds.description_detail, 7);
        viewIdMap.put(ViewIds.description_divider, 8);
        viewIdMap.put(ViewIds.category_title, 9);
        viewIdMap.put(ViewIds.categoryLabelTextView, 10);
        viewIdMap.put(ViewIds.category_guide, 11);
        viewIdMap.put(ViewIds.category_divider, 12);
        viewIdMap.put(ViewIds.searchIncludedContainer, 13);
        viewIdMap.put(ViewIds.search_title, 14);
        viewIdMap.put(ViewIds.search_description, 15);
    }
    public long dirtyFlags;

    public ChatInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the layout's views into one array of 16 slots, one more than the highest slot
        // in viewIdMap.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(
                        bindingComponent,
                        root, 16, null, viewIdMap));
    }

    private ChatInfoBinding(
            DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        // Hands the base class the slots it keeps: 12 and 8 are the category and description
        // dividers, 5 the name divider, 2 and 1 the description and name EditTexts, and 3 the
        // CheckBox. Changing a slot here without changing viewIdMap or the layout would cast the
        // wrong view.
        super(bindingComponent, root
                , (View) bindings[12]
                , (View) bindings[8]
                , (EditText) bindings[2]
                , (View) bindings[5]
                , (EditText) bindings[1]
                , (CheckBox) bindings[3]
        );
        this.dirtyFlags = -1L;
        // Resets the tags on the bound views and the ScrollView root before setRootTag attaches
        // this binding to the root view.
        this.descriptionEdit.setTag((Object) null);
        ((ScrollView) bindings[0]).setTag((Object) null);
        this.chatroomNameEdit.setTag((Object) null);
        this.searchCheckBox.setTag((Object) null);
        this.setRootTag(root);
        // Replaces the -1 set just above with 16, so the first executeBindings reads every value.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 16 alone matches all three masks, 25, 26 and 28, in executeBindings, so one pass
            // refreshes every view.
            this.dirtyFlags = 16L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 7 is the viewModel variable, the same id setViewModel passes to
        // notifyPropertyChanged; any other id is ignored and reported with false.
        if (7 == variableId) {
            this.setViewModel((InfoViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0, 1 and 2 are the slots executeBindings passes to
        // updateLiveDataRegistration for name, description and search flag, and the base
        // constructor's count of 3 must match them.
        switch (localFieldId) {
            case 0:
                return this.onChangeViewModelChatroomName((MutableLiveData) object, fieldId);
            case 1:
                return this.onChangeViewModelDescription((MutableLiveData) object, fieldId);
            case 2:
                return this.onChangeViewModelIsSearchIncluded((MutableLiveData) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelChatroomName(MutableLiveData<String> viewModelChatroomName, int fieldId) {
        // Field id 0 means the LiveData's value changed. Other ids return false, so the caller
        // does not request a rebind for them.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelDescription(MutableLiveData<String> viewModelDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsSearchIncluded(MutableLiveData<Boolean> viewModelIsSearchIncluded, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable InfoViewModel viewModel) {
        // The field is written before the flag so the next executeBindings sees the new model; bit
        // 8 lies in all three masks, so every value is re-read from it.
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 8L;
        }

        this.notifyPropertyChanged(7);
        super.requestRebind();
    }

    public final void executeBindings() {
        long _dirtyFlags;
        synchronized (this) {
            // Taking and zeroing the flags under the lock means a change that arrives during this
            // pass sets fresh bits and causes another pass instead of being lost.
            _dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        InfoViewModel viewModel = this.viewModel;
        boolean safeUnbox = false;
        LiveData<String> viewModelChatroomName = null;
        String viewModelChatroomNameGetValue = null;
        LiveData<String> viewModelDescription = null;
        String viewModelDescriptionGetValue = null;
        LiveData<Boolean> viewModelIsSearchIncluded = null;

        // Example: a description change leaves only bit 2 set. 2 & 31 is nonzero, while 2 & 25 and
        // 2 & 28 are zero, so only the description block runs and only descriptionEdit is
        // rewritten.
        if ((_dirtyFlags & 31L) != 0L) {

            if ((_dirtyFlags & 25L) != 0L) {

                if (viewModel != null) {
                    viewModelChatroomName = viewModel.getChatroomName();
                }
                // Runs even when the LiveData is null, replacing whatever was registered on slot 0
                // with the current LiveData or with nothing; the EditText then gets null text.
                this.updateLiveDataRegistration(0, viewModelChatroomName);

                if (viewModelChatroomName != null) {

                    viewModelChatroomNameGetValue = viewModelChatroomName.getValue();
                }
            }

            if ((_dirtyFlags & 26L) != 0L) {


                if (viewModel != null) {
                    viewModelDescription = viewModel.getDescription();
                }
                this.updateLiveDataRegistration(1, viewModelDescription);

                if (viewModelDescription != null) {

                    viewModelDescriptionGetValue = viewModelDescription.getValue();
                }
            }

            if ((_dirtyFlags & 28L) != 0L) {

                if (viewModel != null) {
                    viewModelIsSearchIncluded = viewModel.isSearchIncluded();
                }
                this.updateLiveDataRegistration(2, viewModelIsSearchIncluded);

                Boolean viewModelIsSearchIncludedGetValue = null;
                if (viewModelIsSearchIncluded != null) {

                    viewModelIsSearchIncludedGetValue = viewModelIsSearchIncluded.getValue();
                }
                // safeUnbox turns a null Boolean into false, so a missing view model or value
                // leaves the CheckBox unchecked.
                safeUnbox = safeUnbox(viewModelIsSearchIncludedGetValue);

            }
        }

        // These masks repeat the ones above so a view is written only when its value was re-read;
        // otherwise the local would still hold null and blank that view.
        if ((_dirtyFlags & 26L) != 0L) {

            TextViewBindingAdapter.setText(this.descriptionEdit, viewModelDescriptionGetValue);
        }

        if ((_dirtyFlags & 25L) != 0L) {
            TextViewBindingAdapter.setText(this.chatroomNameEdit, viewModelChatroomNameGetValue);
        }

        if ((_dirtyFlags & 28L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.searchCheckBox, safeUnbox);
        }
    }
}
