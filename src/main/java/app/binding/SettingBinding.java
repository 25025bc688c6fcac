/*
 * Gives typed, final access to the views of the activity_setting layout, resolved once instead of
 * through repeated lookups. The inflate overloads inflate that layout and pass its root to bind.
 * bind runs a fixed sequence of id lookups beneath the root and builds the binding only when every
 * one finds a view. The first lookup that returns null ends the sequence and becomes a
 * NullPointerException naming that id. Nothing is reassigned after construction, so one instance
 * stays valid for as long as its views do.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

import com.minovex.game.mobile.widget.AvatarView;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;

public final class SettingBinding implements ViewBinding {
    /**
     * The layout root as passed to bind, cast to FrameLayout; a root of any other class makes bind
     * throw ClassCastException before the constructor runs.
     */
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final LinearLayout afterLoginPart;

    @NonNull
    public final FrameLayout autoCompleteFl;

    /**
     * Typed as AvatarView, so the view at avatar_view must be that class or a subclass; bind's
     * generic lookup casts on assignment and throws ClassCastException otherwise.
     */
    @NonNull
    public final AvatarView avatarView;

    /**
     * FrameLayout found at btnBack; ivBack is a separate ImageView looked up at iv_back, and bind
     * requires both to exist.
     */
    @NonNull
    public final FrameLayout btnBack;

    @NonNull
    public final FrameLayout btnLogout;

    @NonNull
    public final FrameLayout itemAiHelp;

    /**
     * Required like every other field: a layout without item_debug_view makes bind throw rather
     * than leave this null.
     */
    @NonNull
    public final FrameLayout itemDebugView;

    @NonNull
    public final FrameLayout itemDebugViewAb;

    @NonNull
    public final FrameLayout itemFaceBook;

    @NonNull
    public final FrameLayout itemInstagram;

    @NonNull
    public final FrameLayout itemLogin;

    /**
     * Declared LinearLayout while most item fields are FrameLayout; the layout's item_manager_sub
     * view must match this type, and the same holds for itemShop.
     */
    @NonNull
    public final LinearLayout itemManagerSub;

    @NonNull
    public final FrameLayout itemPolicy;

    @NonNull
    public final FrameLayout itemPrivacyPref;

    @NonNull
    public final FrameLayout itemRateUs;

    @NonNull
    public final FrameLayout itemRecord;

    @NonNull
    public final FrameLayout itemShareApp;

    @NonNull
    public final LinearLayout itemShop;

    @NonNull
    public final FrameLayout itemSound;

    @NonNull
    public final FrameLayout itemTermsOfUse;

    @NonNull
    public final FrameLayout itemVibrate;

    @NonNull
    public final ImageView ivBack;

    /**
     * RubikTextView fields need that class or a subclass at their ids for the cast in bind to
     * succeed.
     */
    @NonNull
    public final RubikTextView loginNameTv;

    @NonNull
    public final LinearLayout loginPart;

    @NonNull
    public final RubikTextView loginSyncTv;

    @NonNull
    public final FrameLayout multichooseItem;

    @NonNull
    public final FrameLayout rankSwitchFl;

    @NonNull
    public final ImageView refreshImg;

    @NonNull
    public final FrameLayout rotateItem;

    @NonNull
    public final LinearLayout subsribePart;

    /**
     * Each sw field is an ImageView, so any ImageView subclass works in the layout, but a view of
     * another class at these ids fails the cast in bind.
     */
    @NonNull
    public final ImageView swMultiChoose;

    @NonNull
    public final ImageView swRank;

    @NonNull
    public final ImageView swRecord;

    @NonNull
    public final ImageView swRotate;

    @NonNull
    public final ImageView swSounds;

    @NonNull
    public final ImageView swVibrate;

    @NonNull
    public final LinearLayout unloginGuestPart;

    @NonNull
    public final RubikTextView versionTv;

    /**
     * Declared as plain View, the only field here that accepts a view of any class without a cast
     * failure.
     */
    @NonNull
    public final View viewUnread;

    @NonNull
    public final LinearLayout socialLayout;

    /**
     * Last in field order, lookup order and constructor order; a new view must be added to the
     * fields, constructor parameters, assignments and the constructor call in bind at matching
     * positions.
     */
    @NonNull
    public final FrameLayout hiddenItem;

    /**
     * Positional parameters for the root and 41 child views; many neighbours share FrameLayout,
     * LinearLayout or ImageView, so swapping two of the same type still compiles and binds the
     * wrong view without any error.
     */
    public SettingBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout afterLoginPart,
            @NonNull FrameLayout autoCompleteFl, @NonNull AvatarView avatarView,
            @NonNull FrameLayout btnBack, @NonNull FrameLayout btnLogout,
            @NonNull FrameLayout itemAiHelp, @NonNull FrameLayout itemDebugView,
            @NonNull FrameLayout itemDebugViewAb, @NonNull FrameLayout itemFaceBook,
            @NonNull FrameLayout itemInstagram, @NonNull FrameLayout itemLogin,
            @NonNull LinearLayout itemManagerSub, @NonNull FrameLayout itemPolicy,
            @NonNull FrameLayout itemPrivacyPref, @NonNull FrameLayout itemRateUs,
            @NonNull FrameLayout itemRecord, @NonNull FrameLayout itemShareApp,
            @NonNull LinearLayout itemShop, @NonNull FrameLayout itemSound,
            @NonNull FrameLayout itemTermsOfUse, @NonNull FrameLayout itemVibrate,
            @NonNull ImageView ivBack, @NonNull RubikTextView loginNameTv,
            @NonNull LinearLayout loginPart, @NonNull RubikTextView loginSyncTv,
            @NonNull FrameLayout multichooseItem, @NonNull FrameLayout rankSwitchFl,
            @NonNull ImageView refreshImg, @NonNull FrameLayout rotateItem,
            @NonNull LinearLayout subsribePart, @NonNull ImageView swMultiChoose,
            @NonNull ImageView swRank, @NonNull ImageView swRecord, @NonNull ImageView swRotate,
            @NonNull ImageView swSounds, @NonNull ImageView swVibrate,
            @NonNull LinearLayout unloginGuestPart, @NonNull RubikTextView versionTv,
            @NonNull View viewUnread, @NonNull LinearLayout socialLayout,
            @NonNull FrameLayout hiddenItem) {
        // Plain assignments with no checks, so the @NonNull promise rests on the caller; bind
        // reaches this constructor only after every lookup succeeded.
        this.root = rootView;
        this.afterLoginPart = afterLoginPart;
        this.autoCompleteFl = autoCompleteFl;
        this.avatarView = avatarView;
        this.btnBack = btnBack;
        this.btnLogout = btnLogout;
        this.itemAiHelp = itemAiHelp;
        this.itemDebugView = itemDebugView;
        this.itemDebugViewAb = itemDebugViewAb;
        this.itemFaceBook = itemFaceBook;
        this.itemInstagram = itemInstagram;
        this.itemLogin = itemLogin;
        this.itemManagerSub = itemManagerSub;
        this.itemPolicy = itemPolicy;
        this.itemPrivacyPref = itemPrivacyPref;
        this.itemRateUs = itemRateUs;
        this.itemRecord = itemRecord;
        this.itemShareApp = itemShareApp;
        this.itemShop = itemShop;
        this.itemSound = itemSound;
        this.itemTermsOfUse = itemTermsOfUse;
        this.itemVibrate = itemVibrate;
        this.ivBack = ivBack;
        this.loginNameTv = loginNameTv;
        this.loginPart = loginPart;
        this.loginSyncTv = loginSyncTv;
        this.multichooseItem = multichooseItem;
        this.rankSwitchFl = rankSwitchFl;
        this.refreshImg = refreshImg;
        this.rotateItem = rotateItem;
        this.subsribePart = subsribePart;
        this.swMultiChoose = swMultiChoose;
        this.swRank = swRank;
        this.swRecord = swRecord;
        this.swRotate = swRotate;
        this.swSounds = swSounds;
        this.swVibrate = swVibrate;
        this.unloginGuestPart = unloginGuestPart;
        this.versionTv = versionTv;
        this.viewUnread = viewUnread;
        this.socialLayout = socialLayout;
        // Every final field must be assigned exactly once in this constructor, or the class does
        // not compile.
        this.hiddenItem = hiddenItem;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the same FrameLayout that bind received, which contains every bound child.
        return root;
    }

    @NonNull
    public static SettingBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes produce no layout params and the view
        // is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false even when attaching, so the inflater returns the layout's own root
        // and the parent only supplies layout params; attachment is left to addView so the binding
        // always wraps that root.
        View root = inflater.inflate(LayoutIds.activity_setting, parent, false);
        if (attachToParent) {
            // The view is attached before bind runs, so a bind failure leaves it in the parent.
            parent.addView(root);
        }
        // Any missing child makes bind throw, so this never returns a partly filled binding.
        return bind(root);
    }

    @NonNull
    public static SettingBinding bind(@NonNull View rootView) {
        // A missing child view leaves the block with its id for the error message.
        int id;
        // Each lookup sets id first and then breaks out on null, so after the block id names the
        // first view that was not found. Example: if after_login_part, auto_complete_fl and
        // avatar_view are found but btnBack is not, id still holds btnBack when control reaches
        // the exception below.
        missingId: {
            id = ViewIds.after_login_part;
            // findChildViewById searches the views beneath rootView, so an id carried only by
            // rootView itself does not satisfy a lookup.
            LinearLayout afterLoginPart = ViewBindings.findChildViewById(rootView, id);
            if (afterLoginPart == null) {
                break missingId;
            }

            id = ViewIds.auto_complete_fl;
            FrameLayout autoCompleteFl = ViewBindings.findChildViewById(rootView, id);
            if (autoCompleteFl == null) {
                break missingId;
            }

            id = ViewIds.avatar_view;
            AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            id = ViewIds.btnBack;
            FrameLayout btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            // Ids mix snake_case and camelCase names, so each lookup must use the ViewIds constant
            // exactly as spelled, as with btn_logout next to btnBack.
            id = ViewIds.btn_logout;
            FrameLayout btnLogout = ViewBindings.findChildViewById(rootView, id);
            if (btnLogout == null) {
                break missingId;
            }

            id = ViewIds.guest_name;
            RubikTextView guestName = ViewBindings.findChildViewById(rootView, id);
            if (guestName == null) {
                break missingId;
            }

            id = ViewIds.itemAiHelp;
            FrameLayout itemAiHelp = ViewBindings.findChildViewById(rootView, id);
            if (itemAiHelp == null) {
                break missingId;
            }

            id = ViewIds.item_debug_view;
            FrameLayout itemDebugView = ViewBindings.findChildViewById(rootView, id);
            if (itemDebugView == null) {
                break missingId;
            }

            id = ViewIds.item_debug_view_ab;
            FrameLayout itemDebugViewAb = ViewBindings.findChildViewById(rootView, id);
            if (itemDebugViewAb == null) {
                break missingId;
            }

            id = ViewIds.itemFaceBook;
            FrameLayout itemFaceBook = ViewBindings.findChildViewById(rootView, id);
            if (itemFaceBook == null) {
                break missingId;
            }

            id = ViewIds.itemInstagram;
            FrameLayout itemInstagram = ViewBindings.findChildViewById(rootView, id);
            if (itemInstagram == null) {
                break missingId;
            }

            id = ViewIds.itemLogin;
            FrameLayout itemLogin = ViewBindings.findChildViewById(rootView, id);
            if (itemLogin == null) {
                break missingId;
            }

            id = ViewIds.item_manager_sub;
            LinearLayout itemManagerSub = ViewBindings.findChildViewById(rootView, id);
            if (itemManagerSub == null) {
                break missingId;
            }

            id = ViewIds.itemPolicy;
            FrameLayout itemPolicy = ViewBindings.findChildViewById(rootView, id);
            if (itemPolicy == null) {
                break missingId;
            }

            id = ViewIds.itemPrivacyPref;
            FrameLayout itemPrivacyPref = ViewBindings.findChildViewById(rootView, id);
            if (itemPrivacyPref == null) {
                break missingId;
            }

            id = ViewIds.itemRateUs;
            FrameLayout itemRateUs = ViewBindings.findChildViewById(rootView, id);
            if (itemRateUs == null) {
                break missingId;
            }

            id = ViewIds.itemRecord;
            FrameLayout itemRecord = ViewBindings.findChildViewById(rootView, id);
            if (itemRecord == null) {
                break missingId;
            }

            id = ViewIds.itemShareApp;
            FrameLayout itemShareApp = ViewBindings.findChildViewById(rootView, id);
            if (itemShareApp == null) {
                break missingId;
            }

            id = ViewIds.item_shop;
            // item_shop must be a LinearLayout to match the field, unlike the FrameLayout rows
            // around it.
            LinearLayout itemShop = ViewBindings.findChildViewById(rootView, id);
            if (itemShop == null) {
                break missingId;
            }

            id = ViewIds.itemSound;
            FrameLayout itemSound = ViewBindings.findChildViewById(rootView, id);
            if (itemSound == null) {
                break missingId;
            }

            id = ViewIds.itemTermsOfUse;
            FrameLayout itemTermsOfUse = ViewBindings.findChildViewById(rootView, id);
            if (itemTermsOfUse == null) {
                break missingId;
            }

            id = ViewIds.item_vibrate;
            FrameLayout itemVibrate = ViewBindings.findChildViewById(rootView, id);
            if (itemVibrate == null) {
                break missingId;
            }

            id = ViewIds.ivAiHelp;
            ImageView ivAiHelp = ViewBindings.findChildViewById(rootView, id);
            if (ivAiHelp == null) {
                break missingId;
            }

            id = ViewIds.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = ViewIds.ivFaceBook;
            ImageView ivFaceBook = ViewBindings.findChildViewById(rootView, id);
            if (ivFaceBook == null) {
                break missingId;
            }

            id = ViewIds.ivInstagram;
            ImageView ivInstagram = ViewBindings.findChildViewById(rootView, id);
            if (ivInstagram == null) {
                break missingId;
            }

            id = ViewIds.ivPolicy;
            ImageView ivPolicy = ViewBindings.findChildViewById(rootView, id);
            if (ivPolicy == null) {
                break missingId;
            }

            id = ViewIds.ivPrivacyPref;
            ImageView ivPrivacyPref = ViewBindings.findChildViewById(rootView, id);
            if (ivPrivacyPref == null) {
                break missingId;
            }

            id = ViewIds.ivRateUs;
            ImageView ivRateUs = ViewBindings.findChildViewById(rootView, id);
            if (ivRateUs == null) {
                break missingId;
            }

            id = ViewIds.ivShare;
            ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
            if (ivShare == null) {
                break missingId;
            }

            id = ViewIds.ivTermsOfUse;
            ImageView ivTermsOfUse = ViewBindings.findChildViewById(rootView, id);
            if (ivTermsOfUse == null) {
                break missingId;
            }

            id = ViewIds.login_name_tv;
            RubikTextView loginNameTv = ViewBindings.findChildViewById(rootView, id);
            if (loginNameTv == null) {
                break missingId;
            }

            id = ViewIds.login_part;
            LinearLayout loginPart = ViewBindings.findChildViewById(rootView, id);
            if (loginPart == null) {
                break missingId;
            }

            id = ViewIds.login_sync_tv;
            RubikTextView loginSyncTv = ViewBindings.findChildViewById(rootView, id);
            if (loginSyncTv == null) {
                break missingId;
            }

            id = ViewIds.multichoose_item;
            FrameLayout multichooseItem = ViewBindings.findChildViewById(rootView, id);
            if (multichooseItem == null) {
                break missingId;
            }

            id = ViewIds.rank_switch_fl;
            FrameLayout rankSwitchFl = ViewBindings.findChildViewById(rootView, id);
            if (rankSwitchFl == null) {
                break missingId;
            }

            id = ViewIds.refresh_img;
            ImageView refreshImg = ViewBindings.findChildViewById(rootView, id);
            if (refreshImg == null) {
                break missingId;
            }

            id = ViewIds.rotate_item;
            FrameLayout rotateItem = ViewBindings.findChildViewById(rootView, id);
            if (rotateItem == null) {
                break missingId;
            }

            id = ViewIds.subsribe_part;
            LinearLayout subsribePart = ViewBindings.findChildViewById(rootView, id);
            if (subsribePart == null) {
                break missingId;
            }

            id = ViewIds.swAutoComplete;
            ImageView swAutoComplete = ViewBindings.findChildViewById(rootView, id);
            if (swAutoComplete == null) {
                break missingId;
            }

            // A break skips all remaining lookups, so when several views are missing only the
            // earliest in this sequence is reported, and fixing it may reveal the next.
            id = ViewIds.swMultiChoose;
            ImageView swMultiChoose = ViewBindings.findChildViewById(rootView, id);
            if (swMultiChoose == null) {
                break missingId;
            }

            id = ViewIds.swRank;
            ImageView swRank = ViewBindings.findChildViewById(rootView, id);
            if (swRank == null) {
                break missingId;
            }

            id = ViewIds.swRecord;
            ImageView swRecord = ViewBindings.findChildViewById(rootView, id);
            if (swRecord == null) {
                break missingId;
            }

            id = ViewIds.swRotate;
            ImageView swRotate = ViewBindings.findChildViewById(rootView, id);
            if (swRotate == null) {
                break missingId;
            }

            id = ViewIds.swSounds;
            ImageView swSounds = ViewBindings.findChildViewById(rootView, id);
            if (swSounds == null) {
                break missingId;
            }

            id = ViewIds.swVibrate;
            ImageView swVibrate = ViewBindings.findChildViewById(rootView, id);
            if (swVibrate == null) {
                break missingId;
            }

            id = ViewIds.title;
            RubikTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds.unlogin_guest_part;
            LinearLayout unloginGuestPart = ViewBindings.findChildViewById(rootView, id);
            if (unloginGuestPart == null) {
                break missingId;
            }

            id = ViewIds.version_tv;
            RubikTextView versionTv = ViewBindings.findChildViewById(rootView, id);
            if (versionTv == null) {
                break missingId;
            }

            id = ViewIds.viewUnread;
            // No narrowing here, since viewUnread is declared View; only a missing id can fail
            // this step.
            View viewUnread = ViewBindings.findChildViewById(rootView, id);
            if (viewUnread == null) {
                break missingId;
            }

            id = ViewIds.social_layout;
            LinearLayout socialLayout = ViewBindings.findChildViewById(rootView, id);
            if (socialLayout == null) {
                break missingId;
            }

            // Final lookup; passing this check means every id in the sequence was found.
            id = ViewIds.hidden_item;
            FrameLayout hiddenItem = ViewBindings.findChildViewById(rootView, id);
            if (hiddenItem == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; the arguments follow the constructor's
            // parameter order exactly, so the cast root and each stored view land in the matching
            // field.
            return new SettingBinding((FrameLayout) rootView, afterLoginPart, autoCompleteFl,
                    avatarView, btnBack, btnLogout, itemAiHelp, itemDebugView, itemDebugViewAb,
                    itemFaceBook, itemInstagram, itemLogin, itemManagerSub, itemPolicy,
                    itemPrivacyPref, itemRateUs, itemRecord, itemShareApp, itemShop, itemSound,
                    itemTermsOfUse, itemVibrate, ivBack, loginNameTv, loginPart, loginSyncTv,
                    multichooseItem, rankSwitchFl, refreshImg, rotateItem, subsribePart,
                    swMultiChoose, swRank, swRecord, swRotate, swSounds, swVibrate, unloginGuestPart,
                    versionTv, viewUnread, socialLayout, hiddenItem);
        }
        // getResourceName gives the full package:type/entry form of the id for the message, and
        // itself throws Resources.NotFoundException if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception propagates out of bind and both inflate overloads, so no caller receives a
        // partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
