/*
 * Binds an InfoViewModel's profile name LiveData to a single EditText in a layout rooted at a
 * ConstraintLayout. Bit 1 of dirtyFlags marks a change in that LiveData, bit 2 a new view model
 * and bit 4 a full invalidation. setViewModel and onFieldChange only set bits and request a
 * rebind. executeBindings takes and clears the bits under the lock, then re-reads the name and
 * writes it into the EditText.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.friend.ViewIds;

import app.menu.InfoViewModel;

public class ProfileInfoBinding extends ProfileInfoBindingBase {

    /**
     * Slot 2 holds the guide view, which has no binding expression; slot 0 is the root and slot 1
     * the EditText, so mapBindings needs 3 entries.
     */
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(ViewIds.displayNameGuide, 2);
    }


    /**
     * Replaced by 4 as soon as the constructor calls invalidateAll.
     */
    public long dirtyFlags = -1L;

    public ProfileInfoBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, null, viewIdMap));
    }

    private ProfileInfoBinding(DataBindingComponent component, View view, Object[] obj) {
        super(component, view, (EditText) obj[1]);

        this.profileNameEdit.setTag((Object) null);
        ((ConstraintLayout) obj[0]).setTag((Object) null);
        this.setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }


    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean bl = true;
        // Id 7 is the viewModel variable, the same id setViewModel passes to
        // notifyPropertyChanged; other ids return false.
        if (7 == variableId) {
            setViewModel((InfoViewModel) variable);
        } else {
            bl = false;
        }
        return bl;
    }

    public final boolean onFieldChange(int n, Object object, int n2) {
        // Only local field 0, the profile name registration, is observed, matching the count of 1
        // passed to the base constructor.
        switch (n) {
            default:
                return false;
            case 0:
                return onChangeViewModelProfileName((MutableLiveData) object, n2);
        }
    }

    private boolean onChangeViewModelProfileName(MutableLiveData<String> mutableLiveData, int n) {
        if (n == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable InfoViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public final void executeBindings() {
        long l;
        synchronized (this) {
            l = dirtyFlags;
            dirtyFlags = 0L;
        }

        InfoViewModel infoViewModel = viewModel;
        LiveData<String> profileName = null;
        String profileNameGetValue = null;
        // Mask 7 covers all three bits, so a name change, a new view model or an invalidation each
        // re-read the name and rewrite the EditText. With a null view model, the registration is
        // cleared and the EditText gets null text.
        if ((7L & l) != 0L) {
            if (infoViewModel != null) {
                profileName = infoViewModel.getProfileName();
            }
            updateLiveDataRegistration(0, profileName);

            if (profileName != null) {
                profileNameGetValue = profileName.getValue();

            }
        }
        if ((l & 7L) != 0L) {
            TextViewBindingAdapter.setText(this.profileNameEdit, profileNameGetValue);
        }
    }
}
