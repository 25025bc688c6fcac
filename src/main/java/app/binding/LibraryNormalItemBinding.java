/*
 * Binds the normal library item layout but keeps only two views in fields: the SquareFrameLayout
 * root and the SquareCardView found under rootLayout. bind still requires seven IDs, checked in
 * this order: daily_vs, img_avatar, ll_avatar, new_tag_iv, progressBar, rootLayout and tv_name. If
 * any of them is missing, bind throws and names the first one not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minovex.game.mobile.widget.FixedGifProgressBar;
import com.minovex.game.mobile.widget.RoundImageView2;
import com.minovex.game.mobile.widget.SquareCardView;
import com.minovex.game.mobile.widget.SquareFrameLayout;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class LibraryNormalItemBinding implements ViewBinding {
    @NonNull
    public final SquareFrameLayout rootView;

    @NonNull
    public final SquareCardView rootLayout;

    public LibraryNormalItemBinding(@NonNull SquareFrameLayout rootView,
                                     @NonNull SquareCardView rootLayout) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public SquareFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LibraryNormalItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LibraryNormalItemBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only so the inflater can build fitting layout params. Attaching is a
        // separate step, and needs a non-null parent.
        View root = inflater.inflate(LayoutIds.item_library_normal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LibraryNormalItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ViewIds.daily_vs;
            // The found view is cast to ViewStub on assignment. A view of another class under
            // daily_vs would fail here with ClassCastException.
            ViewStub dailyVs = ViewBindings.findChildViewById(rootView, id);
            if (dailyVs == null) {
                break missingId;
            }

            id = ViewIds.img_avatar;
            RoundImageView2 imgAvatar = ViewBindings.findChildViewById(rootView, id);
            if (imgAvatar == null) {
                break missingId;
            }

            id = ViewIds.ll_avatar;
            LinearLayout llAvatar = ViewBindings.findChildViewById(rootView, id);
            if (llAvatar == null) {
                break missingId;
            }

            id = ViewIds.new_tag_iv;
            ImageView newTagIv = ViewBindings.findChildViewById(rootView, id);
            if (newTagIv == null) {
                break missingId;
            }

            id = ViewIds.progressBar;
            FixedGifProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ViewIds.rootLayout;
            // This is the only child lookup kept in a field. Its ID, rootLayout, refers to this
            // card inside the root, not to the root view itself.
            SquareCardView rootLayout = ViewBindings.findChildViewById(rootView, id);
            if (rootLayout == null) {
                break missingId;
            }

            // The root is cast only after the first six IDs are found. So a wrong root type
            // surfaces as ClassCastException only in a layout that has all of them.
            SquareFrameLayout root = (SquareFrameLayout) rootView;

            id = ViewIds.tv_name;
            RubikTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            return new LibraryNormalItemBinding(root, rootLayout);
        }
        // The message names the ID whose lookup stopped the block. A layout lacking new_tag_iv and
        // tv_name reports new_tag_iv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
