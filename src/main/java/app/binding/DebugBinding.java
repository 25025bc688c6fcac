/*
 * Builds a typed handle to the debug screen's inflated view tree. inflate creates the views from
 * the debug layout, and bind then looks up every required child by ID in a fixed order. The first
 * missing child stops the lookups and raises an exception that names its resource. The binding
 * keeps the RelativeLayout root and twelve of the children as final fields. Many of the other
 * children are looked up only to confirm they exist, so taking any of them out of the layout still
 * makes bind throw.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class DebugBinding implements ViewBinding {
    /**
     * Root of the inflated tree, returned by getRoot. bind casts the root it is given to
     * RelativeLayout, so a layout whose root is another class fails in bind.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final Button adSetSubmit;

    @NonNull
    public final EditText adsetEt;

    @NonNull
    public final Button btnChangeNation;

    @NonNull
    public final EditText campaignId;

    @NonNull
    public final EditText capabilityEt;

    @NonNull
    public final Button capabilitySubmit;

    @NonNull
    public final Button debugRankDialog;

    /**
     * Declared as a plain View, so any view class carrying this ID is accepted.
     */
    @NonNull
    public final View dividerLine;

    @NonNull
    public final EditText etNation;

    /**
     * Filled from the view that bind finds under the groupidET ID.
     */
    @NonNull
    public final EditText groupidEt;

    @NonNull
    public final Button userAbilityTest;

    @NonNull
    public final Button userTagDebug;

    /**
     * Only stores the references; no lookup or null check happens here, so callers other than bind
     * must pass views they have already found.
     */
    public DebugBinding(@NonNull RelativeLayout rootView,
                                @NonNull Button adSetSubmit,
                                @NonNull EditText adsetEt,
                                @NonNull Button btnChangeNation,
                                @NonNull EditText campaignId,
                                @NonNull EditText capabilityEt,
                                @NonNull Button capabilitySubmit,
                                @NonNull Button debugRankDialog,
                                @NonNull View dividerLine,
                                @NonNull EditText etNation,
                                @NonNull EditText groupidEt,
                                @NonNull Button userAbilityTest,
                                @NonNull Button userTagDebug) {
        this.rootLayout = rootView;
        this.adSetSubmit = adSetSubmit;
        this.adsetEt = adsetEt;
        this.btnChangeNation = btnChangeNation;
        this.campaignId = campaignId;
        this.capabilityEt = capabilityEt;
        this.capabilitySubmit = capabilitySubmit;
        this.debugRankDialog = debugRankDialog;
        this.dividerLine = dividerLine;
        this.etNation = etNation;
        this.groupidEt = groupidEt;
        this.userAbilityTest = userAbilityTest;
        this.userTagDebug = userTagDebug;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DebugBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, LayoutInflater does not resolve the root's layout_* attributes against a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DebugBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root's layout params are created for it; attaching is
        // left to the next step so that the view is added exactly once.
        View root = inflater.inflate(LayoutIds.activity_debug, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // The views just inflated go through the same checks as any externally supplied tree.
        return bind(root);
    }

    @NonNull
    public static DebugBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress; after a break it still names the view that was
        // not found.
        int id;
        // A break out of this labeled block skips the constructor call and goes straight to the
        // error path below the block.
        missingId:
        {
            // Lookups run in this order and stop at the first null. For example, if only
            // btn_change_nation is absent, the nine lookups before it succeed, id is left as
            // ViewIds.btn_change_nation, and the message names that resource.
            id = ViewIds.active_day_et;
            // findChildViewById searches the descendants of rootView. Its generic result is cast
            // at this assignment, so a view of the wrong class under this ID throws
            // ClassCastException instead of returning null.
            EditText activeDayEt = ViewBindings.findChildViewById(rootView, id);
            if (activeDayEt == null) {
                break missingId;
            }

            id = ViewIds.activeSubmitBtn;
            Button activeSubmitBtn = ViewBindings.findChildViewById(rootView, id);
            if (activeSubmitBtn == null) {
                break missingId;
            }

            // First lookup whose result is kept as a field; the two lookups before it only confirm
            // that their views exist.
            id = ViewIds.adSetSubmit;
            Button adSetSubmit = ViewBindings.findChildViewById(rootView, id);
            if (adSetSubmit == null) {
                break missingId;
            }

            id = ViewIds.addGem;
            Button addGem = ViewBindings.findChildViewById(rootView, id);
            if (addGem == null) {
                break missingId;
            }

            id = ViewIds.addHint;
            Button addHint = ViewBindings.findChildViewById(rootView, id);
            if (addHint == null) {
                break missingId;
            }

            id = ViewIds.adsetEt;
            EditText adsetEt = ViewBindings.findChildViewById(rootView, id);
            if (adsetEt == null) {
                break missingId;
            }

            id = ViewIds.alarmBtn;
            SwitchCompat alarmBtn = ViewBindings.findChildViewById(rootView, id);
            if (alarmBtn == null) {
                break missingId;
            }

            id = ViewIds.alarmidET;
            TextView alarmIdET = ViewBindings.findChildViewById(rootView, id);
            if (alarmIdET == null) {
                break missingId;
            }

            id = ViewIds.bg_change;
            Button bgChange = ViewBindings.findChildViewById(rootView, id);
            if (bgChange == null) {
                break missingId;
            }

            id = ViewIds.btn_change_nation;
            Button btnChangeNation = ViewBindings.findChildViewById(rootView, id);
            if (btnChangeNation == null) {
                break missingId;
            }

            id = ViewIds.btn_test_animation;
            Button btnTestAnimation = ViewBindings.findChildViewById(rootView, id);
            if (btnTestAnimation == null) {
                break missingId;
            }

            id = ViewIds.campaignId;
            EditText campaignId = ViewBindings.findChildViewById(rootView, id);
            if (campaignId == null) {
                break missingId;
            }

            id = ViewIds.capability_et;
            EditText capabilityEt = ViewBindings.findChildViewById(rootView, id);
            if (capabilityEt == null) {
                break missingId;
            }

            id = ViewIds.capabilitySubmit;
            Button capabilitySubmit = ViewBindings.findChildViewById(rootView, id);
            if (capabilitySubmit == null) {
                break missingId;
            }

            id = ViewIds.changeLanguage;
            Button changeLanguage = ViewBindings.findChildViewById(rootView, id);
            if (changeLanguage == null) {
                break missingId;
            }

            id = ViewIds.clearDataBtn;
            Button clearDataBtn = ViewBindings.findChildViewById(rootView, id);
            if (clearDataBtn == null) {
                break missingId;
            }

            id = ViewIds.completeTitleDebug;
            Button completeTitleDebug = ViewBindings.findChildViewById(rootView, id);
            if (completeTitleDebug == null) {
                break missingId;
            }

            id = ViewIds.debug_multiplier_unlock;
            Button debugMultiplierUnlock = ViewBindings.findChildViewById(rootView, id);
            if (debugMultiplierUnlock == null) {
                break missingId;
            }

            id = ViewIds.debug_rank_dialog;
            Button debugRankDialog = ViewBindings.findChildViewById(rootView, id);
            if (debugRankDialog == null) {
                break missingId;
            }

            id = ViewIds.debug_reward_gem;
            Button debugRewardGem = ViewBindings.findChildViewById(rootView, id);
            if (debugRewardGem == null) {
                break missingId;
            }

            id = ViewIds.debug_reward_gem_and_hint;
            Button debugRewardGemAndHint = ViewBindings.findChildViewById(rootView, id);
            if (debugRewardGemAndHint == null) {
                break missingId;
            }

            id = ViewIds.debug_task_reward_ui_bnt;
            Button debugTaskRewardUiBnt = ViewBindings.findChildViewById(rootView, id);
            if (debugTaskRewardUiBnt == null) {
                break missingId;
            }

            id = ViewIds.debugTxt;
            TextView debugTxt = ViewBindings.findChildViewById(rootView, id);
            if (debugTxt == null) {
                break missingId;
            }

            id = ViewIds.dividerLine;
            // Any View subclass satisfies this lookup, matching the field's plain View type.
            View dividerLine = ViewBindings.findChildViewById(rootView, id);
            if (dividerLine == null) {
                break missingId;
            }

            id = ViewIds.doneTxt;
            TextView doneTxt = ViewBindings.findChildViewById(rootView, id);
            if (doneTxt == null) {
                break missingId;
            }

            id = ViewIds.et_nation;
            EditText etNation = ViewBindings.findChildViewById(rootView, id);
            if (etNation == null) {
                break missingId;
            }

            id = ViewIds.groupidET;
            // Stored in the groupidEt field; the spelling of the local and the field differ.
            EditText groupidET = ViewBindings.findChildViewById(rootView, id);
            if (groupidET == null) {
                break missingId;
            }

            id = ViewIds.groupidSubmitBtn;
            Button groupidSubmitBtn = ViewBindings.findChildViewById(rootView, id);
            if (groupidSubmitBtn == null) {
                break missingId;
            }

            id = ViewIds.grt_sdk_debug;
            Button grtSdkDebug = ViewBindings.findChildViewById(rootView, id);
            if (grtSdkDebug == null) {
                break missingId;
            }

            id = ViewIds.install_day_et;
            EditText installDayEt = ViewBindings.findChildViewById(rootView, id);
            if (installDayEt == null) {
                break missingId;
            }

            id = ViewIds.installSubmitBtn;
            Button installSubmitBtn = ViewBindings.findChildViewById(rootView, id);
            if (installSubmitBtn == null) {
                break missingId;
            }

            id = ViewIds.jn_pic_id;
            EditText jnPicId = ViewBindings.findChildViewById(rootView, id);
            if (jnPicId == null) {
                break missingId;
            }

            id = ViewIds.journey_enter;
            Button journeyEnter = ViewBindings.findChildViewById(rootView, id);
            if (journeyEnter == null) {
                break missingId;
            }

            id = ViewIds.library_loading;
            Button libraryLoading = ViewBindings.findChildViewById(rootView, id);
            if (libraryLoading == null) {
                break missingId;
            }

            id = ViewIds.login_deletepics;
            Button loginDeletepics = ViewBindings.findChildViewById(rootView, id);
            if (loginDeletepics == null) {
                break missingId;
            }

            id = ViewIds.login_finishlibrary;
            Button loginFinishlibrary = ViewBindings.findChildViewById(rootView, id);
            if (loginFinishlibrary == null) {
                break missingId;
            }

            id = ViewIds.login_library1000;
            Button loginLibrary1000 = ViewBindings.findChildViewById(rootView, id);
            if (loginLibrary1000 == null) {
                break missingId;
            }

            id = ViewIds.login_unlockcollections;
            Button loginUnlockcollections = ViewBindings.findChildViewById(rootView, id);
            if (loginUnlockcollections == null) {
                break missingId;
            }

            id = ViewIds.maxDebug;
            Button maxDebug = ViewBindings.findChildViewById(rootView, id);
            if (maxDebug == null) {
                break missingId;
            }

            id = ViewIds.mocknetslow;
            TextView mocknetslow = ViewBindings.findChildViewById(rootView, id);
            if (mocknetslow == null) {
                break missingId;
            }

            id = ViewIds.mocknetslowSwitch;
            SwitchCompat mocknetslowSwitch = ViewBindings.findChildViewById(rootView, id);
            if (mocknetslowSwitch == null) {
                break missingId;
            }

            id = ViewIds.openKonfettiDebug;
            SwitchCompat openKonfettiDebug = ViewBindings.findChildViewById(rootView, id);
            if (openKonfettiDebug == null) {
                break missingId;
            }

            id = ViewIds.print_game_config;
            Button printGameConfig = ViewBindings.findChildViewById(rootView, id);
            if (printGameConfig == null) {
                break missingId;
            }

            id = ViewIds.removeAds;
            SwitchCompat removeAdsSwitch = ViewBindings.findChildViewById(rootView, id);
            if (removeAdsSwitch == null) {
                break missingId;
            }

            id = ViewIds.title;
            // The child with this ID must itself be a RelativeLayout, like the root.
            RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds.toServerBtn;
            Button toServerBtn = ViewBindings.findChildViewById(rootView, id);
            if (toServerBtn == null) {
                break missingId;
            }

            id = ViewIds.toTestServerBtn;
            Button toTestServerBtn = ViewBindings.findChildViewById(rootView, id);
            if (toTestServerBtn == null) {
                break missingId;
            }

            id = ViewIds.uploadCrash;
            Button uploadCrash = ViewBindings.findChildViewById(rootView, id);
            if (uploadCrash == null) {
                break missingId;
            }

            id = ViewIds.useMockLuid;
            TextView useMockLuid = ViewBindings.findChildViewById(rootView, id);
            if (useMockLuid == null) {
                break missingId;
            }

            id = ViewIds.useMockLuidSwitch;
            SwitchCompat useMockLuidSwitch = ViewBindings.findChildViewById(rootView, id);
            if (useMockLuidSwitch == null) {
                break missingId;
            }

            id = ViewIds.user_ability_test;
            Button userAbilityTest = ViewBindings.findChildViewById(rootView, id);
            if (userAbilityTest == null) {
                break missingId;
            }

            id = ViewIds.user_tag_debug;
            Button userTagDebug = ViewBindings.findChildViewById(rootView, id);
            if (userTagDebug == null) {
                break missingId;
            }

            // Reached only when all lookups above returned non-null. The root cast throws
            // ClassCastException if the layout's root is not a RelativeLayout.
            return new DebugBinding((RelativeLayout) rootView, adSetSubmit, adsetEt,
                    btnChangeNation, campaignId, capabilityEt, capabilitySubmit,
                    debugRankDialog, dividerLine, etNation, groupidET, userAbilityTest,
                    userTagDebug);
        }
        // getResourceName gives the full "package:type/entry" form, for example ending in
        // "id/btn_change_nation", which is more useful in a crash report than the raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException so that the missing view surfaces as an unchecked error
        // from bind and both inflate overloads.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
