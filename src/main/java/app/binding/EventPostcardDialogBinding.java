/*
 * Holds typed references to the views of the postcard dialog layout. Callers either inflate the
 * layout, which then binds it, or bind a view that is already inflated. bind looks up each
 * required child by id and builds the binding only if every one is found; otherwise it throws,
 * naming the first id that was not found. The root view is kept twice, as rootView and as
 * container.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

import com.minovex.game.mobile.widget.bottomtab.RubikTextView;

public final class EventPostcardDialogBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final LinearLayout btnClaim;

    @NonNull
    public final ImageView closeBtn;

    @NonNull
    public final RubikTextView dateTv;

    @NonNull
    public final FrameLayout imgFl;

    /**
     * Not a child lookup: bind fills this with the root view itself, so it is the same object as
     * rootView.
     */
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final ImageView postcardImg;

    /**
     * Unlike rootView, this is a child found by the root_view id inside the inflated layout.
     */
    @NonNull
    public final FrameLayout rootView2;

    @NonNull
    public final TextView titlePostcard;

    public EventPostcardDialogBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout btnClaim,
                                      @NonNull ImageView closeBtn, @NonNull RubikTextView dateTv,
                                      @NonNull FrameLayout imgFl, @NonNull FrameLayout container,
                                      @NonNull ImageView postcardImg, @NonNull FrameLayout rootView2,
                                      @NonNull TextView titlePostcard) {
        this.rootView = rootView;
        this.btnClaim = btnClaim;
        this.closeBtn = closeBtn;
        this.dateTv = dateTv;
        this.imgFl = imgFl;
        this.container = container;
        this.postcardImg = postcardImg;
        this.rootView2 = rootView2;
        this.titlePostcard = titlePostcard;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EventPostcardDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attaches nothing, so the caller must add the root to a view
        // hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EventPostcardDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches; the view is added by hand below, so the returned binding
        // always wraps the inflated root rather than the parent. A true attachToParent needs a
        // non-null parent.
        View root = inflater.inflate(LayoutIds.dialog_event_postcard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EventPostcardDialogBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup records its id so the error below can name the missing view
        missingId:
        {
            id = ViewIds.btn_claim;
            LinearLayout btnClaim = ViewBindings.findChildViewById(rootView, id);
            if (btnClaim == null) {
                break missingId;
            }

            id = ViewIds.close_btn;
            ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }

            id = ViewIds.date_tv;
            RubikTextView dateTv = ViewBindings.findChildViewById(rootView, id);
            if (dateTv == null) {
                break missingId;
            }

            id = ViewIds.img_fl;
            FrameLayout imgFl = ViewBindings.findChildViewById(rootView, id);
            if (imgFl == null) {
                break missingId;
            }

            // Needs no id, so id keeps its last value here; the root must be a FrameLayout, or
            // this cast throws a ClassCastException.
            FrameLayout container = (FrameLayout) rootView;

            id = ViewIds.postcard_img;
            ImageView postcardImg = ViewBindings.findChildViewById(rootView, id);
            if (postcardImg == null) {
                break missingId;
            }

            id = ViewIds.root_view;
            FrameLayout rootView2 = ViewBindings.findChildViewById(rootView, id);
            if (rootView2 == null) {
                break missingId;
            }

            id = ViewIds.title_postcard;
            TextView titlePostcard = ViewBindings.findChildViewById(rootView, id);
            if (titlePostcard == null) {
                break missingId;
            }

            return new EventPostcardDialogBinding((FrameLayout) rootView, btnClaim, closeBtn, dateTv,
                    imgFl, container, postcardImg, rootView2, titlePostcard);
        }
        // id still holds the lookup that failed. For example, if close_btn is absent, btn_claim
        // was found and id was then set to close_btn, so the message names close_btn.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
