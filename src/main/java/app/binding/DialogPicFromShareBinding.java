/*
 * Plain view-binding holder for the dialog_pic_from_share layout, built without the data-binding
 * runtime. inflate loads the layout and hands its root to bind, which finds each required child by
 * id and passes them to the constructor. bind fails fast, naming the first id it cannot find, so a
 * layout edit that drops or renames a required view surfaces at bind time. The root
 * ConstraintLayout is exposed both through getRoot and through the root field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResIds;

import com.minovex.game.mobile.widget.FixedGifProgressBar;
import com.minovex.game.mobile.widget.RoundImageView2;
import com.minovex.game.mobile.widget.ShareFreeGemsView;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;
import com.minovex.game.mobile.widget.shadow.ShadowFrameLayout;

public final class DialogPicFromShareBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView backBtn;

    @NonNull
    public final View dialogCover;

    @NonNull
    public final RoundImageView2 imgAvatar;

    @NonNull
    public final ImageView imgButterflyBow;

    @NonNull
    public final RoundImageView2 imgPic;

    @NonNull
    public final ShadowFrameLayout playBtn;

    @NonNull
    public final FixedGifProgressBar progressBar;

    /**
     * This is the same object as rootView, because bind casts the root view itself into this field
     * instead of looking up a child.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RubikTextView tvDesc;

    @NonNull
    public final RubikTextView tvName;

    @NonNull
    public final RubikTextView tvPlay;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ShareFreeGemsView viewFreeGems;

    public DialogPicFromShareBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backBtn,
            @NonNull View dialogCover, @NonNull RoundImageView2 imgAvatar,
            @NonNull ImageView imgButterflyBow, @NonNull RoundImageView2 imgPic,
            @NonNull ShadowFrameLayout playBtn, @NonNull FixedGifProgressBar progressBar,
            @NonNull ConstraintLayout root, @NonNull RubikTextView tvDesc,
            @NonNull RubikTextView tvName, @NonNull RubikTextView tvPlay, @NonNull TextView tvTitle,
            @NonNull ShareFreeGemsView viewFreeGems) {
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.dialogCover = dialogCover;
        this.imgAvatar = imgAvatar;
        this.imgButterflyBow = imgButterflyBow;
        this.imgPic = imgPic;
        this.playBtn = playBtn;
        this.progressBar = progressBar;
        this.root = root;
        this.tvDesc = tvDesc;
        this.tvName = tvName;
        this.tvPlay = tvPlay;
        this.tvTitle = tvTitle;
        this.viewFreeGems = viewFreeGems;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root view that bind received, the same object held in root.
        return rootView;
    }

    @NonNull
    public static DialogPicFromShareBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root element's XML layout params are not applied and the view stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPicFromShareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent goes to the inflater so it can build layout params, but attaching is left to
        // the next lines.
        View root = inflater.inflate(ResIds.LayoutIds.dialog_pic_from_share, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPicFromShareBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        // Each break leaves the block with id still holding the id of the lookup that failed, and
        // the lines after the block turn it into the error message. The return at the end of the
        // block is the only other way out.
        missingId: {
            id = ResIds.ViewIds.back_btn;
            // findChildViewById searches below rootView and yields null when no descendant has the
            // id, which is what each null check below tests.
            ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
            if (backBtn == null) {
                break missingId;
            }

            id = ResIds.ViewIds.dialog_cover;
            View dialogCover = ViewBindings.findChildViewById(rootView, id);
            if (dialogCover == null) {
                break missingId;
            }

            id = ResIds.ViewIds.diff_cardview;
            ShadowFrameLayout diffCardview = ViewBindings.findChildViewById(rootView, id);
            if (diffCardview == null) {
                break missingId;
            }

            id = ResIds.ViewIds.img_avatar;
            RoundImageView2 imgAvatar = ViewBindings.findChildViewById(rootView, id);
            if (imgAvatar == null) {
                break missingId;
            }

            id = ResIds.ViewIds.img_butterfly_bow;
            ImageView imgButterflyBow = ViewBindings.findChildViewById(rootView, id);
            if (imgButterflyBow == null) {
                break missingId;
            }

            id = ResIds.ViewIds.img_pic;
            RoundImageView2 imgPic = ViewBindings.findChildViewById(rootView, id);
            if (imgPic == null) {
                break missingId;
            }

            id = ResIds.ViewIds.ll_avatar;
            LinearLayout llAvatar = ViewBindings.findChildViewById(rootView, id);
            if (llAvatar == null) {
                break missingId;
            }

            id = ResIds.ViewIds.play_btn;
            ShadowFrameLayout playBtn = ViewBindings.findChildViewById(rootView, id);
            if (playBtn == null) {
                break missingId;
            }

            id = ResIds.ViewIds.progressBar;
            FixedGifProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // This is a cast, not a lookup. If the root is not a ConstraintLayout, this line
            // throws ClassCastException, and that error does not go through the missing-id
            // message.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = ResIds.ViewIds.tv_desc;
            RubikTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = ResIds.ViewIds.tv_name;
            RubikTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = ResIds.ViewIds.tv_play;
            RubikTextView tvPlay = ViewBindings.findChildViewById(rootView, id);
            if (tvPlay == null) {
                break missingId;
            }

            id = ResIds.ViewIds.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = ResIds.ViewIds.view_free_gems;
            ShareFreeGemsView viewFreeGems = ViewBindings.findChildViewById(rootView, id);
            if (viewFreeGems == null) {
                break missingId;
            }

            // Argument order must follow the constructor's parameters. Several share a type (three
            // RubikTextView, two RoundImageView2, two ConstraintLayout), so a swap would compile
            // and bind the wrong views.
            return new DialogPicFromShareBinding((ConstraintLayout) rootView, backBtn, dialogCover,
                    imgAvatar, imgButterflyBow, imgPic, playBtn, progressBar, root, tvDesc, tvName,
                    tvPlay, tvTitle, viewFreeGems);
        }
        // Turns the numeric id into its package:id/name resource name, so a missing tv_title is
        // reported by that name instead of a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown before any binding object is built, so no partly filled binding is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
