/*
 * Builds a typed handle to the share-picture view tree. inflate creates the views from the
 * share-picture layout and bind looks up the required children by ID in a fixed order. The first
 * missing child raises an exception naming its resource. The FrameLayout root and three children
 * are kept as fields; the card container is checked for presence but not stored.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minovex.game.mobile.widget.RoundImageView2;
import com.minovex.game.mobile.widget.ShareFreeGemsView;
import com.minovex.game.mobile.widget.shadow.ShadowFrameLayout;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class SharePicBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final ImageView imageBow;

    /**
     * Filled from the view found under the img_pic ID.
     */
    @NonNull
    public final RoundImageView2 imagePic;

    @NonNull
    public final ShareFreeGemsView freeGemsView;

    public SharePicBinding(@NonNull FrameLayout rootView,
                               @NonNull ImageView imageBow,
                               @NonNull RoundImageView2 imagePic,
                               @NonNull ShareFreeGemsView freeGemsView) {
        this.rootLayout = rootView;
        this.imageBow = imageBow;
        this.imagePic = imagePic;
        this.freeGemsView = freeGemsView;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static SharePicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SharePicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for the root's layout params; attachment happens in the next
        // step so the view is added exactly once.
        View root = inflater.inflate(LayoutIds.view_share_pic, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SharePicBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Must be present even though it is not kept. If it is missing, id stays diff_cardview
            // and the error names that resource.
            id = ViewIds.diff_cardview;
            ShadowFrameLayout diffCardview = ViewBindings.findChildViewById(rootView, id);
            if (diffCardview == null) {
                break missingId;
            }

            id = ViewIds.img_bow;
            ImageView imageBow = ViewBindings.findChildViewById(rootView, id);
            if (imageBow == null) {
                break missingId;
            }

            id = ViewIds.img_pic;
            // The generic lookup is cast here, so a view under this ID that is not a
            // RoundImageView2 throws ClassCastException.
            RoundImageView2 imgPic = ViewBindings.findChildViewById(rootView, id);
            if (imgPic == null) {
                break missingId;
            }

            id = ViewIds.view_free_gems;
            ShareFreeGemsView freeGemsView = ViewBindings.findChildViewById(rootView, id);
            if (freeGemsView == null) {
                break missingId;
            }

            // Reached only after all four lookups succeed. The root cast fails if the layout's
            // root is not a FrameLayout.
            return new SharePicBinding((FrameLayout) rootView, imageBow, imgPic, freeGemsView);
        }
        // id still holds the ID of the failed lookup because each assignment happens just before
        // its search.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
