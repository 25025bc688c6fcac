/*
 * Binds the rank-edit layout and exposes the avatar grid, the chosen-item area, the name field,
 * the close and save controls, and the background and bottom-area views as typed fields. inflate
 * produces the layout without attaching it and passes it to bind. bind fetches the eight required
 * children in a fixed order and, at the first id that cannot be found, throws a
 * NullPointerException naming that id. The root is taken by cast as a FrameLayout, so this binding
 * fits only a layout whose root is one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

import com.minovex.game.mobile.widget.rank.RankEditItemView;
import com.minovex.game.mobile.widget.shadow.ShadowFrameLayout;

public final class RankEditBinding implements ViewBinding {

    @NonNull
    public final FrameLayout root;
    @NonNull
    public final GridLayout avatarGrid;
    @NonNull
    public final FrameLayout chosenAreaFl;
    /**
     * Found under the current_chosen_iv id.
     */
    @NonNull
    public final RankEditItemView currentChosenItem;
    @NonNull
    public final View editBgView;
    @NonNull
    public final ShadowFrameLayout editBottomArea;
    @NonNull
    public final ImageView editCloseBtn;
    @NonNull
    public final EditText nameEt;
    @NonNull
    public final ShadowFrameLayout saveBtn;

    /**
     * Stores the nine views in the order given. bind passes them in field order, so adding a view
     * means changing the field, this signature and the call in bind together.
     */
    public RankEditBinding(
            @NonNull FrameLayout root,
            @NonNull GridLayout avatarGrid,
            @NonNull FrameLayout chosenAreaFl,
            @NonNull RankEditItemView currentChosenItem,
            @NonNull View editBgView,
            @NonNull ShadowFrameLayout editBottomArea,
            @NonNull ImageView editCloseBtn,
            @NonNull EditText nameEt,
            @NonNull ShadowFrameLayout saveBtn) {
        this.root = root;
        this.avatarGrid = avatarGrid;
        this.chosenAreaFl = chosenAreaFl;
        this.currentChosenItem = currentChosenItem;
        this.editBgView = editBgView;
        this.editBottomArea = editBottomArea;
        this.editCloseBtn = editCloseBtn;
        this.nameEt = nameEt;
        this.saveBtn = saveBtn;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Each lookup assigns id first, so a null result that breaks out of the labeled block leaves
     * id pointing at the absent view. With avatar_gridlayout present but chosen_area_fl absent,
     * the message names chosen_area_fl and no later id is checked.
     */
    @NonNull
    public static RankEditBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = ViewIds.avatar_gridlayout;
            GridLayout avatarGrid = ViewBindings.findChildViewById(rootView, id);
            if (avatarGrid == null) {
                break missingId;
            }

            id = ViewIds.chosen_area_fl;
            FrameLayout chosenAreaFl = ViewBindings.findChildViewById(rootView, id);
            if (chosenAreaFl == null) {
                break missingId;
            }

            id = ViewIds.current_chosen_iv;
            RankEditItemView currentChosenItem = ViewBindings.findChildViewById(rootView, id);
            if (currentChosenItem == null) {
                break missingId;
            }

            id = ViewIds.edit_bg_view;
            View editBgView = ViewBindings.findChildViewById(rootView, id);
            if (editBgView == null) {
                break missingId;
            }

            id = ViewIds.edit_bottom_area;
            ShadowFrameLayout editBottomArea = ViewBindings.findChildViewById(rootView, id);
            if (editBottomArea == null) {
                break missingId;
            }

            id = ViewIds.edit_close_btn;
            ImageView editCloseBtn = ViewBindings.findChildViewById(rootView, id);
            if (editCloseBtn == null) {
                break missingId;
            }

            id = ViewIds.name_et;
            EditText nameEt = ViewBindings.findChildViewById(rootView, id);
            if (nameEt == null) {
                break missingId;
            }

            id = ViewIds.save_btn;
            ShadowFrameLayout saveBtn = ViewBindings.findChildViewById(rootView, id);
            if (saveBtn == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeeded, so every argument is non-null as the
            // annotations require.
            return new RankEditBinding((FrameLayout) rootView, avatarGrid, chosenAreaFl, currentChosenItem,
                    editBgView, editBottomArea, editCloseBtn, nameEt, saveBtn);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static RankEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is false, the parent, if any, only supplies layout params during
     * inflation. When it is true, the root is added afterwards and parent must not be null.
     */
    @NonNull
    public static RankEditBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.view_rank_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
