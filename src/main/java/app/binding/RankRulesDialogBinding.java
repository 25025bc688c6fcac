/*
 * View binding for the rank rules dialog. bind finds each required child by id in a fixed order
 * and wraps them with the root FrameLayout in a holder of final references, while inflate loads
 * the layout detached and optionally attaches it. The root is stored twice, as rootLayout and as
 * contentRoot, so both fields name one object and changes through either affect the same view. A
 * missing child ends the lookups and throws a NullPointerException naming the id being searched.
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

import com.minovex.game.mobile.widget.bottomtab.RubikTextView;
import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * @noinspection ALL
 */
public final class RankRulesDialogBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final View bgView;

    @NonNull
    public final FrameLayout btn1Layout;

    @NonNull
    public final RubikTextView btn1Tv;

    @NonNull
    public final ImageView closeBtn;

    @NonNull
    public final LinearLayout dialogPart;

    @NonNull
    public final LinearLayout guideRoot;

    @NonNull
    public final ImageView ivRankBronze;

    @NonNull
    public final ImageView ivRankDiamond;

    @NonNull
    public final ImageView ivRankGold;

    @NonNull
    public final ImageView ivRankGrandmaster;

    @NonNull
    public final ImageView ivRankMaster;

    @NonNull
    public final ImageView ivRankPlatinum;

    @NonNull
    public final ImageView ivRankSilver;

    /**
     * Same FrameLayout as rootLayout, since bind passes the root for both parameters.
     */
    @NonNull
    public final FrameLayout contentRoot;

    @NonNull
    public final RubikTextView tvRuleContent;

    @NonNull
    public final RubikTextView tvRuleRankDetail;

    @NonNull
    public final RubikTextView tvRuleTitle;

    /**
     * Assigns every reference without checking it. bind passes only values that its lookups found
     * non-null, or the root itself.
     */
    public RankRulesDialogBinding(@NonNull FrameLayout rootLayout, @NonNull View bgView,
        @NonNull FrameLayout btn1Layout, @NonNull RubikTextView btn1Tv,
        @NonNull ImageView closeBtn, @NonNull LinearLayout dialogPart,
        @NonNull LinearLayout guideRoot, @NonNull ImageView ivRankBronze,
        @NonNull ImageView ivRankDiamond, @NonNull ImageView ivRankGold,
        @NonNull ImageView ivRankGrandmaster, @NonNull ImageView ivRankMaster,
        @NonNull ImageView ivRankPlatinum, @NonNull ImageView ivRankSilver,
        @NonNull FrameLayout contentRoot, @NonNull RubikTextView tvRuleContent,
        @NonNull RubikTextView tvRuleRankDetail, @NonNull RubikTextView tvRuleTitle) {
        this.rootLayout = rootLayout;
        this.bgView = bgView;
        this.btn1Layout = btn1Layout;
        this.btn1Tv = btn1Tv;
        this.closeBtn = closeBtn;
        this.dialogPart = dialogPart;
        this.guideRoot = guideRoot;
        this.ivRankBronze = ivRankBronze;
        this.ivRankDiamond = ivRankDiamond;
        this.ivRankGold = ivRankGold;
        this.ivRankGrandmaster = ivRankGrandmaster;
        this.ivRankMaster = ivRankMaster;
        this.ivRankPlatinum = ivRankPlatinum;
        this.ivRankSilver = ivRankSilver;
        this.contentRoot = contentRoot;
        this.tvRuleContent = tvRuleContent;
        this.tvRuleRankDetail = tvRuleRankDetail;
        this.tvRuleTitle = tvRuleTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // The returned view is also the one contentRoot refers to.
        return rootLayout;
    }

    @NonNull
    public static RankRulesDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the caller adds the view itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RankRulesDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation passes false even when a parent is given, so root is always the layout's own
        // root and bind can cast it. With attachToParent true and a null parent, addView throws
        // NullPointerException.
        View root = inflater.inflate(LayoutIds.dialog_rank_rules_test1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RankRulesDialogBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it naming the child that failed.
        missingId: {
            id = ViewIds.bg_view;
            View bgView = ViewBindings.findChildViewById(rootView, id);
            if (bgView == null) {
                break missingId;
            }

            id = ViewIds.btn1_layout;
            FrameLayout btn1Layout = ViewBindings.findChildViewById(rootView, id);
            if (btn1Layout == null) {
                break missingId;
            }

            id = ViewIds.btn1_tv;
            RubikTextView btn1Tv = ViewBindings.findChildViewById(rootView, id);
            if (btn1Tv == null) {
                break missingId;
            }

            id = ViewIds.close_btn;
            ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }

            id = ViewIds.dialog_part;
            LinearLayout dialogPart = ViewBindings.findChildViewById(rootView, id);
            if (dialogPart == null) {
                break missingId;
            }

            id = ViewIds.guide_root;
            LinearLayout guideRoot = ViewBindings.findChildViewById(rootView, id);
            if (guideRoot == null) {
                break missingId;
            }

            // The seven rank images are all required. If any is absent, the lookups after it never
            // run.
            id = ViewIds.iv_rank_bronze;
            ImageView ivRankBronze = ViewBindings.findChildViewById(rootView, id);
            if (ivRankBronze == null) {
                break missingId;
            }

            id = ViewIds.iv_rank_diamond;
            ImageView ivRankDiamond = ViewBindings.findChildViewById(rootView, id);
            if (ivRankDiamond == null) {
                break missingId;
            }

            id = ViewIds.iv_rank_gold;
            ImageView ivRankGold = ViewBindings.findChildViewById(rootView, id);
            if (ivRankGold == null) {
                break missingId;
            }

            id = ViewIds.iv_rank_grandmaster;
            ImageView ivRankGrandmaster = ViewBindings.findChildViewById(rootView, id);
            if (ivRankGrandmaster == null) {
                break missingId;
            }

            id = ViewIds.iv_rank_master;
            ImageView ivRankMaster = ViewBindings.findChildViewById(rootView, id);
            if (ivRankMaster == null) {
                break missingId;
            }

            id = ViewIds.iv_rank_platinum;
            ImageView ivRankPlatinum = ViewBindings.findChildViewById(rootView, id);
            if (ivRankPlatinum == null) {
                break missingId;
            }

            id = ViewIds.iv_rank_silver;
            ImageView ivRankSilver = ViewBindings.findChildViewById(rootView, id);
            if (ivRankSilver == null) {
                break missingId;
            }

            // The cast sits between lookups. If every rank image is found but the root is not a
            // FrameLayout, ClassCastException is thrown before the three text views are searched,
            // so a missing text view is not reported in that case.
            FrameLayout ivNormalBg = (FrameLayout) rootView;

            id = ViewIds.tv_rule_content;
            RubikTextView tvRuleContent = ViewBindings.findChildViewById(rootView, id);
            if (tvRuleContent == null) {
                break missingId;
            }

            id = ViewIds.tv_rule_rank_detail;
            RubikTextView tvRuleRankDetail = ViewBindings.findChildViewById(rootView, id);
            if (tvRuleRankDetail == null) {
                break missingId;
            }

            id = ViewIds.tv_rule_title;
            RubikTextView tvRuleTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvRuleTitle == null) {
                break missingId;
            }

            // ivNormalBg is passed first as the root and again in the contentRoot position.
            return new RankRulesDialogBinding(ivNormalBg, bgView, btn1Layout, btn1Tv,
                closeBtn, dialogPart, guideRoot, ivRankBronze, ivRankDiamond, ivRankGold,
                ivRankGrandmaster, ivRankMaster, ivRankPlatinum, ivRankSilver, ivNormalBg,
                tvRuleContent, tvRuleRankDetail, tvRuleTitle);
        }
        // Reached only through a break. getResourceName turns the stored id into a resource name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
