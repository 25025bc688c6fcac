/*
 * Configurable dialog whose public fields are set before it is first shown. onCreate picks a
 * layout from style and from whether a negative text id is set, then fills the image, title,
 * description, positive, negative, close and custom view from those fields. Button clicks go
 * through DialogButtonClickListener, which reads the same fields when clicked. dismissListener
 * receives reason 1 for close, 3 for positive and 4 for negative from the click listener, and 2 or
 * 5 from cancel, depending on whether back was pressed.
 */
package com.minovex.game.mobile.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import app.res.LayoutIds;
import app.res.StyleRes2;
import app.res.ViewIds;

public final class PbnStyledDialog extends BaseDialog {

    /**
     * Only 1, 2 and 3 are handled, and onCreate throws IllegalStateException for any other value.
     * Styles 2 and 3 share layouts, and style 1 adds dismissal by tapping outside the card.
     */
    @PbnCommonDialog.StyleDef
    public final int style;

    /**
     * Mirrors the last setCancelable value, so onBackPressed can tell whether back will cancel.
     */
    public boolean cancelable = true;

    /**
     * Set when back is pressed while the dialog is cancelable. This class never resets it, so a
     * later cancel() still reports reason 2.
     */
    public boolean backPressed;

    public CharSequence title;

    public CharSequence desc;

    /**
     * Resource ids use 0 to mean unset. A nonzero id takes priority over the matching CharSequence
     * field, for example titleResId over title.
     */
    public int titleResId;

    public int negativeTextResId;

    public int imageResId;

    public int positiveTextResId;

    public int positiveIconResId;

    /**
     * Passed to setGravity every time, so its default of 0 also replaces whatever gravity the
     * layout gives tv_desc.
     */
    public int descGravity;

    public int descResId;

    /**
     * All three default to false. Unless positiveEnabled is set, the positive button shows disabled
     * and gets no click listener.
     */
    public boolean dismissOnPositive;

    public boolean dismissOnNegative;

    public boolean positiveEnabled;

    /**
     * Added in onCreate to fill the dynamic_view frame.
     */
    public View customView;

    /**
     * Besides hiding the close frame, this picks space_top instead of space_top_2 when no image is
     * shown.
     */
    public boolean hideClose;

    public DialogInterface.OnClickListener positiveListener;

    public DialogInterface.OnClickListener negativeListener;

    public DialogInterface.OnClickListener closeListener;

    /**
     * Image sources are tried in order: imageResId, then imageViewDelegate, then lottieDelegate.
     * With none set, the image is hidden and spacer views are shown.
     */
    public PbnCommonDialog.CustomOnDismissListener dismissListener = null;

    public PbnCommonDialog.ImageViewDelegate imageViewDelegate = null;

    public PbnCommonDialog.LottieDelegate lottieDelegate = null;

    public PbnStyledDialog(Context context, int style) {
        // The theme is always StyleRes2.PbnCommonDialog; the style argument only selects the
        // layout.
        super(context, StyleRes2.PbnCommonDialog);
        this.style = style;
    }

    @Override
    public void cancel() {
        // Reports after super.cancel(): reason 2 if back was pressed while the dialog was
        // cancelable, otherwise 5.
        super.cancel();
        PbnCommonDialog.CustomOnDismissListener customOnDismissListener = this.dismissListener;
        if (customOnDismissListener != null) {
            if (this.backPressed) {
                customOnDismissListener.onDismiss(this, 2);
            } else {
                customOnDismissListener.onDismiss(this, 5);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The flag is set before super.onBackPressed, which calls cancel() when the dialog is
        // cancelable, so cancel sees the flag.
        if (this.cancelable) {
            this.backPressed = true;
        }
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout choice depends only on whether a negative text id exists. For example, style
        // 1 with negativeTextResId set gives dialog_pbn_common_3, and style 2 without it gives
        // dialog_pbn_common_2.
        boolean hasNegative = this.negativeTextResId != 0;
        int dialogStyle = this.style;
        if (dialogStyle != 2 && dialogStyle != 3) {
            if (dialogStyle == 1) {
                if (hasNegative) {
                    setContentView(LayoutIds.dialog_pbn_common_3);
                } else {
                    setContentView(LayoutIds.dialog_pbn_common_4);
                }
            } else {
                // Reached for any style other than 1, 2 or 3, such as 0 or 4, so such a dialog
                // throws on create.
                throw new IllegalStateException("style逻辑异常");
            }
        } else if (hasNegative) {
            setContentView(LayoutIds.dialog_pbn_common_1);
        } else {
            setContentView(LayoutIds.dialog_pbn_common_2);
        }
        ConstraintLayout root = (ConstraintLayout) findViewById(ViewIds.root);
        if (dialogStyle == 1) {
            // tapping outside the card dismisses the dialog
            root.setOnClickListener(new DialogButtonClickListener(this, 0));
            // Making the card clickable lets it consume its own taps, so only taps outside it
            // reach the root listener.
            findViewById(ViewIds.card).setClickable(true);
        }
        ImageView image = (ImageView) findViewById(ViewIds.image);
        int imageRes = this.imageResId;
        if (imageRes != 0) {
            image.setImageResource(imageRes);
        } else {
            PbnCommonDialog.ImageViewDelegate imageViewDelegate = this.imageViewDelegate;
            if (imageViewDelegate != null) {
                imageViewDelegate.setImageDrawable(this, image);
            } else if (this.lottieDelegate != null) {
                LottieAnimationView lottieAnimationView = (LottieAnimationView) findViewById(ViewIds.lottieView);
                lottieAnimationView.setVisibility(View.VISIBLE);
                image.setVisibility(View.GONE);
                this.lottieDelegate.setLottieView(this, lottieAnimationView);
            } else {
                image.setVisibility(View.GONE);
                // With no image, the top spacer depends on hideClose: space_top when the close
                // button is hidden, space_top_2 when it is shown.
                if (this.hideClose) {
                    findViewById(ViewIds.space_top).setVisibility(View.VISIBLE);
                } else {
                    findViewById(ViewIds.space_top_2).setVisibility(View.VISIBLE);
                }
                findViewById(ViewIds.space_title).setVisibility(View.VISIBLE);
            }
        }
        TextView tvTitle = (TextView) findViewById(ViewIds.tv_title);
        int titleRes = this.titleResId;
        if (titleRes != 0) {
            tvTitle.setText(titleRes);
        } else {
            CharSequence titleText = this.title;
            if (titleText != null) {
                tvTitle.setText(titleText);
            } else {
                tvTitle.setVisibility(View.GONE);
            }
        }
        TextView tvDesc = (TextView) findViewById(ViewIds.tv_desc);
        tvDesc.setGravity(this.descGravity);
        int descRes = this.descResId;
        if (descRes != 0) {
            tvDesc.setText(descRes);
        } else {
            CharSequence descText = this.desc;
            if (descText != null) {
                tvDesc.setText(descText);
                // Only Spannable text gets the link movement method, which keeps its spans
                // clickable; text set through descResId never gets it.
                if (this.desc instanceof Spannable) {
                    tvDesc.setMovementMethod(DefineLinkMovementMethod.getInstance());
                }
            } else {
                tvDesc.setVisibility(View.GONE);
            }
        }
        TextView tvPositive = (TextView) findViewById(ViewIds.tv_positive);
        ImageView ivPositive = (ImageView) findViewById(ViewIds.iv_positive);
        View shimmer = findViewById(ViewIds.shimmer);
        int positiveTextRes = this.positiveTextResId;
        // With no positive text id, the whole shimmer button is hidden, and positiveEnabled and
        // the icon have no effect.
        if (positiveTextRes != 0) {
            tvPositive.setText(positiveTextRes);
            int positiveIconRes = this.positiveIconResId;
            if (positiveIconRes != 0) {
                ivPositive.setImageResource(positiveIconRes);
            } else {
                ivPositive.setVisibility(View.GONE);
            }
            // A disabled shimmer gets no listener, so its clicks never reach dismissOnPositive or
            // positiveListener.
            if (!this.positiveEnabled) {
                tvPositive.setEnabled(false);
                shimmer.setEnabled(false);
            } else {
                shimmer.setOnClickListener(new DialogButtonClickListener(this, 2));
            }
        } else {
            shimmer.setVisibility(View.GONE);
        }
        FrameLayout dynamic = (FrameLayout) findViewById(ViewIds.dynamic_view);
        // The negative text is wired to the type-1 listener only in the layouts chosen when
        // hasNegative is true, dialog_pbn_common_1 and dialog_pbn_common_3.
        if (hasNegative) {
            TextView tvNegative = (TextView) findViewById(ViewIds.tv_negative);
            int negativeTextRes = this.negativeTextResId;
            if (negativeTextRes != 0) {
                tvNegative.setText(negativeTextRes);
                tvNegative.setOnClickListener(new DialogButtonClickListener(this, 1));
            } else {
                tvNegative.setVisibility(View.GONE);
            }
        }
        View view = this.customView;
        if (view != null) {
            // The custom view fills the dynamic frame. addView throws IllegalStateException if the
            // view already has a parent, so the same view cannot be reused in another dialog while
            // still attached.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            dynamic.addView(view, layoutParams);
        }
        View frameClose = (FrameLayout) findViewById(ViewIds.frame_close);
        if (this.hideClose) {
            frameClose.setVisibility(View.GONE);
        } else {
            ImageView ivClose = (ImageView) findViewById(ViewIds.iv_close);
            // The close frame uses type 3, which falls into the listener's default branch.
            frameClose.setOnClickListener(new DialogButtonClickListener(this, 3));
        }
        Window window = getWindow();
        if (window != null) {
            // The window fills the screen, so the root covers all of it, and for style 1 every tap
            // outside the card dismisses the dialog.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void setCancelable(boolean cancelable) {
        // Calls super first, then updates the mirror field that onBackPressed reads.
        super.setCancelable(cancelable);
        this.cancelable = cancelable;
    }

    @Override
    public void show() {
        // Adds nothing to Dialog.show; the content is built in onCreate, which Dialog runs on the
        // first show.
        super.show();
    }
}
