/*
 * Binds the rank-promote detail screen layout: back and edit buttons, a collect control, event,
 * time and rank-end text, the level image and description, two rank-edit views, the ranking list,
 * a scroll view and four Lottie animations. inflate builds the layout without attaching it and
 * passes its root to bind. bind checks twenty-two children in a fixed sequence and throws a
 * NullPointerException carrying the resource name of the first absent one. Two of them,
 * no_net_part and rank_top_view, must be present but are not kept in the binding.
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

import com.airbnb.lottie.LottieAnimationView;
import com.minovex.game.mobile.widget.CommonRoundBtn;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;
import com.minovex.game.mobile.widget.rank.RankEditView;
import com.minovex.game.mobile.widget.rank.RankEditView2;
import com.minovex.game.mobile.widget.rank.RankingPromoteListView;
import com.minovex.game.mobile.widget.shadow.ShadowFrameLayout;

public final class RankPromoteDetailBinding implements ViewBinding {

    @NonNull
    public final FrameLayout root;
    @NonNull
    public final CommonRoundBtn backButton;
    /**
     * A ShadowFrameLayout found under the collect_btn id.
     */
    @NonNull
    public final ShadowFrameLayout collectLayout;
    @NonNull
    public final TextView debugAdd;
    /**
     * Found under the debug_add_1 id, while debugAdd comes from debug_add.
     */
    @NonNull
    public final TextView debugAddOne;
    @NonNull
    public final CommonRoundBtn editButton;
    @NonNull
    public final RubikTextView eventNameText;
    @NonNull
    public final LottieAnimationView haloLottie;
    @NonNull
    public final ImageView levelLargeImage;
    /**
     * Found under the id spelled level_decs_layout.
     */
    @NonNull
    public final LinearLayout levelDescLayout;
    @NonNull
    public final FrameLayout mainPart;
    /**
     * Holds a RankEditView2 from rank_edit_view, while rankEditViewOld holds a RankEditView from
     * rank_edit_view_old.
     */
    @NonNull
    public final RankEditView2 rankEditView;
    @NonNull
    public final RankEditView rankEditViewOld;
    @NonNull
    public final RubikTextView rankEndText;
    @NonNull
    public final RankingPromoteListView rankListView;
    @NonNull
    public final ScrollView scrollView;
    /**
     * The three star fields map in order to star_lottie1, star_lottie2 and star_lottie3.
     */
    @NonNull
    public final LottieAnimationView starLottieOne;
    @NonNull
    public final LottieAnimationView starLottieTwo;
    @NonNull
    public final LottieAnimationView starLottieThree;
    @NonNull
    public final RubikTextView timeText;
    @NonNull
    public final RubikTextView levelDescText;

    /**
     * Takes twenty-one views by position. Several share a type: four LottieAnimationView, four
     * RubikTextView, two CommonRoundBtn and two TextView. Swapping two of these in the call from
     * bind would still compile but bind the wrong view.
     */
    public RankPromoteDetailBinding(
            @NonNull FrameLayout root,
            @NonNull CommonRoundBtn backButton,
            @NonNull ShadowFrameLayout collectLayout,
            @NonNull TextView debugAdd,
            @NonNull TextView debugAddOne,
            @NonNull CommonRoundBtn editButton,
            @NonNull RubikTextView eventNameText,
            @NonNull LottieAnimationView haloLottie,
            @NonNull ImageView levelLargeImage,
            @NonNull LinearLayout levelDescLayout,
            @NonNull FrameLayout mainPart,
            @NonNull RankEditView2 rankEditView,
            @NonNull RankEditView rankEditViewOld,
            @NonNull RubikTextView rankEndText,
            @NonNull RankingPromoteListView rankListView,
            @NonNull ScrollView scrollView,
            @NonNull LottieAnimationView starLottieOne,
            @NonNull LottieAnimationView starLottieTwo,
            @NonNull LottieAnimationView starLottieThree,
            @NonNull RubikTextView timeText,
            @NonNull RubikTextView levelDescText) {
        this.root = root;
        this.backButton = backButton;
        this.collectLayout = collectLayout;
        this.debugAdd = debugAdd;
        this.debugAddOne = debugAddOne;
        this.editButton = editButton;
        this.eventNameText = eventNameText;
        this.haloLottie = haloLottie;
        this.levelLargeImage = levelLargeImage;
        this.levelDescLayout = levelDescLayout;
        this.mainPart = mainPart;
        this.rankEditView = rankEditView;
        this.rankEditViewOld = rankEditViewOld;
        this.rankEndText = rankEndText;
        this.rankListView = rankListView;
        this.scrollView = scrollView;
        this.starLottieOne = starLottieOne;
        this.starLottieTwo = starLottieTwo;
        this.starLottieThree = starLottieThree;
        this.timeText = timeText;
        this.levelDescText = levelDescText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * id is overwritten before each lookup, so the failure path reports only the first absent
     * view. For example, with both halo_lottie and time_tv missing, the message names halo_lottie
     * because it is searched earlier.
     */
    @NonNull
    public static RankPromoteDetailBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = ViewIds.back_btn;
            CommonRoundBtn backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = ViewIds.collect_btn;
            ShadowFrameLayout collectLayout = ViewBindings.findChildViewById(rootView, id);
            if (collectLayout == null) {
                break missingId;
            }

            id = ViewIds.debug_add;
            TextView debugAdd = ViewBindings.findChildViewById(rootView, id);
            if (debugAdd == null) {
                break missingId;
            }

            id = ViewIds.debug_add_1;
            TextView debugAddOne = ViewBindings.findChildViewById(rootView, id);
            if (debugAddOne == null) {
                break missingId;
            }

            id = ViewIds.edit_btn;
            CommonRoundBtn editButton = ViewBindings.findChildViewById(rootView, id);
            if (editButton == null) {
                break missingId;
            }

            id = ViewIds.event_name_tv;
            RubikTextView eventNameText = ViewBindings.findChildViewById(rootView, id);
            if (eventNameText == null) {
                break missingId;
            }

            id = ViewIds.halo_lottie;
            LottieAnimationView haloLottie = ViewBindings.findChildViewById(rootView, id);
            if (haloLottie == null) {
                break missingId;
            }

            id = ViewIds.iv_level_large;
            ImageView levelLargeImage = ViewBindings.findChildViewById(rootView, id);
            if (levelLargeImage == null) {
                break missingId;
            }

            id = ViewIds.level_decs_layout;
            LinearLayout levelDescLayout = ViewBindings.findChildViewById(rootView, id);
            if (levelDescLayout == null) {
                break missingId;
            }

            id = ViewIds.main_part;
            FrameLayout mainPart = ViewBindings.findChildViewById(rootView, id);
            if (mainPart == null) {
                break missingId;
            }

            // Must exist and be a LinearLayout for bind to succeed, since the generic lookup
            // result is cast on assignment. It is not passed to the constructor.
            id = ViewIds.no_net_part;
            LinearLayout noNetPart = ViewBindings.findChildViewById(rootView, id);
            if (noNetPart == null) {
                break missingId;
            }

            id = ViewIds.rank_edit_view;
            RankEditView2 rankEditView = ViewBindings.findChildViewById(rootView, id);
            if (rankEditView == null) {
                break missingId;
            }

            id = ViewIds.rank_edit_view_old;
            RankEditView rankEditViewOld = ViewBindings.findChildViewById(rootView, id);
            if (rankEditViewOld == null) {
                break missingId;
            }

            id = ViewIds.rank_end_tv;
            RubikTextView rankEndText = ViewBindings.findChildViewById(rootView, id);
            if (rankEndText == null) {
                break missingId;
            }

            id = ViewIds.rank_list_view;
            RankingPromoteListView rankListView = ViewBindings.findChildViewById(rootView, id);
            if (rankListView == null) {
                break missingId;
            }

            // Like no_net_part, this is a presence and type check only; the view is not stored.
            id = ViewIds.rank_top_view;
            ImageView rankTopView = ViewBindings.findChildViewById(rootView, id);
            if (rankTopView == null) {
                break missingId;
            }

            id = ViewIds.scroll_view;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = ViewIds.star_lottie1;
            LottieAnimationView starLottieOne = ViewBindings.findChildViewById(rootView, id);
            if (starLottieOne == null) {
                break missingId;
            }

            id = ViewIds.star_lottie2;
            LottieAnimationView starLottieTwo = ViewBindings.findChildViewById(rootView, id);
            if (starLottieTwo == null) {
                break missingId;
            }

            id = ViewIds.star_lottie3;
            LottieAnimationView starLottieThree = ViewBindings.findChildViewById(rootView, id);
            if (starLottieThree == null) {
                break missingId;
            }

            id = ViewIds.time_tv;
            RubikTextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            id = ViewIds.tv_level_desc;
            RubikTextView levelDescText = ViewBindings.findChildViewById(rootView, id);
            if (levelDescText == null) {
                break missingId;
            }

            // Argument order must match the constructor's parameter list exactly. The root cast
            // happens here, after all lookups, so a root of the wrong type fails with
            // ClassCastException only once every child has been found.
            return new RankPromoteDetailBinding((FrameLayout) rootView, backButton, collectLayout, debugAdd,
                    debugAddOne, editButton, eventNameText, haloLottie, levelLargeImage, levelDescLayout,
                    mainPart, rankEditView, rankEditViewOld, rankEndText, rankListView, scrollView,
                    starLottieOne, starLottieTwo, starLottieThree, timeText, levelDescText);
        }
        // id still holds the last value assigned before the break, which is the id whose lookup
        // returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent, so the root's own layout params from the layout are not applied
     * until it is added to some container.
     */
    @NonNull
    public static RankPromoteDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false and attaches the root by hand when asked, so the
     * binding's root is the inflated view itself and not the parent. attachToParent true requires
     * a non-null parent.
     */
    @NonNull
    public static RankPromoteDetailBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.activity_rank_promote_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
