/*
 * Binds the views of the rank-promote dialog layout to typed fields. Either inflate overload
 * builds the layout without attaching it and passes the root to bind. bind looks up each required
 * child id in a fixed order and stops at the first one that is absent, throwing with that id's
 * resource name. Several children must exist for bind to succeed even though the binding keeps
 * only the root, two background views, the content layout and the scroll view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

import com.minovex.game.mobile.widget.bottomtab.RubikTextView;
import com.minovex.game.mobile.widget.rank.RankingPromoteListView2;

import nl.dionsegijn.konfetti.xml.KonfettiView;

public final class GameRankPromoteDialogBinding implements ViewBinding {

    /**
     * Set by bind from a cast of the view it was given; contentLayout refers to this same object.
     */
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final View bgCover;
    @NonNull
    public final View bgView;
    @NonNull
    public final FrameLayout contentLayout;
    @NonNull
    public final ScrollView scrollView;

    /**
     * Stores the given views as they are; bind passes views taken from one inflated layout, all
     * checked to be non-null first.
     */
    public GameRankPromoteDialogBinding(
            @NonNull FrameLayout root,
            @NonNull View bgCover,
            @NonNull View bgView,
            @NonNull FrameLayout contentLayout,
            @NonNull ScrollView scrollView) {
        this.root = root;
        this.bgCover = bgCover;
        this.bgView = bgView;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Each step writes the id it is about to search for into id, so when a lookup returns null and
     * breaks out of the labeled block, id still names the missing view. The lookup order decides
     * which id is reported when several are absent: with both bg_view and tv_title missing,
     * bg_view is named.
     */
    @NonNull
    public static GameRankPromoteDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = ViewIds.bg_cover;
            View bgCover = ViewBindings.findChildViewById(rootView, id);
            if (bgCover == null) {
                break missingId;
            }

            id = ViewIds.bg_view;
            View bgView = ViewBindings.findChildViewById(rootView, id);
            if (bgView == null) {
                break missingId;
            }

            id = ViewIds.btn_continue;
            RubikTextView btnContinue = ViewBindings.findChildViewById(rootView, id);
            if (btnContinue == null) {
                break missingId;
            }

            // The cast is unchecked, so a root that is not a FrameLayout ends bind with
            // ClassCastException. It comes after three lookups, so a missing bg_cover is still
            // reported first.
            FrameLayout root = (FrameLayout) rootView;

            id = ViewIds.fl_particles;
            KonfettiView flParticles = ViewBindings.findChildViewById(rootView, id);
            if (flParticles == null) {
                break missingId;
            }

            id = ViewIds.iv_level_large;
            ImageView ivLevelLarge = ViewBindings.findChildViewById(rootView, id);
            if (ivLevelLarge == null) {
                break missingId;
            }

            id = ViewIds.no_net_part;
            ImageView noNetPart = ViewBindings.findChildViewById(rootView, id);
            if (noNetPart == null) {
                break missingId;
            }

            id = ViewIds.rank_layout;
            LinearLayout rankLayout = ViewBindings.findChildViewById(rootView, id);
            if (rankLayout == null) {
                break missingId;
            }

            id = ViewIds.rank_list_view;
            RankingPromoteListView2 rankListView = ViewBindings.findChildViewById(rootView, id);
            if (rankListView == null) {
                break missingId;
            }

            id = ViewIds.scroll_view;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = ViewIds.time_tv;
            RubikTextView timeTv = ViewBindings.findChildViewById(rootView, id);
            if (timeTv == null) {
                break missingId;
            }

            id = ViewIds.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root frame also serves as the content layout.
            return new GameRankPromoteDialogBinding(root, bgCover, bgView, root, scrollView);
        }
        // Reached only through a break; getResourceName turns the numeric id into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static GameRankPromoteDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToParent false so the parent only supplies layout params, then adds the
     * root by hand when asked. Passing true with a null parent fails at addView.
     */
    @NonNull
    public static GameRankPromoteDialogBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.dialog_game_rank_promote, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
