/*
 * View binding for the view_rank_edit2 layout: inflate creates the view tree, and bind looks up
 * fifteen child views by id, stopping with an exception at the first one absent. The constructor
 * only stores the root and those views in final fields. There are no variables or rebind cycle;
 * callers read the fields directly and use getRoot as the view to show.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.minovex.game.mobile.widget.rank.RankAvatarFrameView;
import com.minovex.game.mobile.widget.rank.RankEditItemView2;
import com.minovex.game.mobile.widget.shadow.ShadowFrameLayout;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class RankAvatarEditBinding implements ViewBinding {
    /**
     * bind casts the view it receives to FrameLayout, so the layout's root must be a FrameLayout.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final GridLayout avatarGrid;

    @NonNull
    public final LinearLayout chosenAreaFl;

    @NonNull
    public final RankAvatarFrameView currentChosenView;

    @NonNull
    public final ImageView dividerChampion;

    @NonNull
    public final View editBgView;

    @NonNull
    public final ShadowFrameLayout editBottomArea;

    @NonNull
    public final ImageView editCloseBtn;

    @NonNull
    public final FrameLayout flChampion;

    @NonNull
    public final GridLayout frameGridlayout;

    @NonNull
    public final ImageView ivChampionNew;

    @NonNull
    public final RankEditItemView2 ivFrameChampion;

    @NonNull
    public final EditText nameEt;

    @NonNull
    public final ShadowFrameLayout saveBtn;

    /**
     * Filled from the id sv_frames, so the field name and the layout id differ here.
     */
    @NonNull
    public final ScrollView frameArea;

    @NonNull
    public final TabLayout tabLayout;

    /**
     * No lookups or null checks happen here; bind is the path that guarantees every argument was
     * found.
     */
    public RankAvatarEditBinding(@NonNull FrameLayout rootView, @NonNull GridLayout avatarGrid,
            @NonNull LinearLayout chosenAreaFl, @NonNull RankAvatarFrameView currentChosenView,
            @NonNull ImageView dividerChampion, @NonNull View editBgView,
            @NonNull ShadowFrameLayout editBottomArea, @NonNull ImageView editCloseBtn,
            @NonNull FrameLayout flChampion, @NonNull GridLayout frameGridlayout,
            @NonNull ImageView ivChampionNew, @NonNull RankEditItemView2 ivFrameChampion,
            @NonNull EditText nameEt, @NonNull ShadowFrameLayout saveBtn,
            @NonNull ScrollView frameArea, @NonNull TabLayout tabLayout) {
        this.rootView = rootView;
        this.avatarGrid = avatarGrid;
        this.chosenAreaFl = chosenAreaFl;
        this.currentChosenView = currentChosenView;
        this.dividerChampion = dividerChampion;
        this.editBgView = editBgView;
        this.editBottomArea = editBottomArea;
        this.editCloseBtn = editCloseBtn;
        this.flChampion = flChampion;
        this.frameGridlayout = frameGridlayout;
        this.ivChampionNew = ivChampionNew;
        this.ivFrameChampion = ivFrameChampion;
        this.nameEt = nameEt;
        this.saveBtn = saveBtn;
        this.frameArea = frameArea;
        this.tabLayout = tabLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the same FrameLayout given to the constructor, which ViewBinding callers add to
        // their hierarchy.
        return rootView;
    }

    @NonNull
    public static RankAvatarEditBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and false, so the returned root is detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RankAvatarEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with false even when attachToParent is true and adds the root by hand below, so
        // parent only supplies layout parameters during inflation; attachToParent true needs a
        // non-null parent since addView is called on it.
        View root = inflater.inflate(LayoutIds.view_rank_edit2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RankAvatarEditBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so after a break it names the view that was not
        // found.
        int id;
        // The labeled block lets any failed lookup jump straight to the error path after it with a
        // single break.
        missingId: {
            id = ViewIds.avatar_gridlayout;
            // findChildViewById searches the descendants of rootView and yields null when the id
            // is absent; lookups run in field order and stop at the first miss. For example, if
            // edit_close_btn is absent, the first six lookups succeed, id is left as
            // edit_close_btn, and the exception names that resource.
            GridLayout avatarGrid = ViewBindings.findChildViewById(rootView, id);
            if (avatarGrid == null) {
                break missingId;
            }

            id = ViewIds.chosen_area_fl;
            LinearLayout chosenAreaFl = ViewBindings.findChildViewById(rootView, id);
            if (chosenAreaFl == null) {
                break missingId;
            }

            id = ViewIds.current_chosen_iv;
            RankAvatarFrameView currentChosenView = ViewBindings.findChildViewById(rootView, id);
            if (currentChosenView == null) {
                break missingId;
            }

            id = ViewIds.divider_champion;
            ImageView dividerChampion = ViewBindings.findChildViewById(rootView, id);
            if (dividerChampion == null) {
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

            id = ViewIds.fl_champion;
            FrameLayout flChampion = ViewBindings.findChildViewById(rootView, id);
            if (flChampion == null) {
                break missingId;
            }

            id = ViewIds.frame_gridlayout;
            GridLayout frameGridlayout = ViewBindings.findChildViewById(rootView, id);
            if (frameGridlayout == null) {
                break missingId;
            }

            id = ViewIds.iv_champion_new;
            ImageView ivChampionNew = ViewBindings.findChildViewById(rootView, id);
            if (ivChampionNew == null) {
                break missingId;
            }

            id = ViewIds.iv_frame_champion;
            RankEditItemView2 ivFrameChampion = ViewBindings.findChildViewById(rootView, id);
            if (ivFrameChampion == null) {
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

            id = ViewIds.sv_frames;
            ScrollView frameArea = ViewBindings.findChildViewById(rootView, id);
            if (frameArea == null) {
                break missingId;
            }

            id = ViewIds.tl_avatar_edit;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups found a view; the cast throws
            // ClassCastException if rootView is not a FrameLayout.
            return new RankAvatarEditBinding((FrameLayout) rootView, avatarGrid, chosenAreaFl,
                    currentChosenView, dividerChampion, editBgView, editBottomArea, editCloseBtn,
                    flChampion, frameGridlayout, ivChampionNew, ivFrameChampion, nameEt, saveBtn,
                    frameArea, tabLayout);
        }
        // Runs only after a break; getResourceName turns the numeric id into its resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is "Missing required view with ID: " followed by that name, so a layout
        // lacking a required view fails when binding rather than on first use of the field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
