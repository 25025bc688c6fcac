/*
 * Fluent builder that collects dialog settings in fields and turns them into a PbnStyledDialog.
 * Each setter stores its argument and returns this, so calls chain. The image, title and
 * description setters reject a competing second source with IllegalStateException. create() needs
 * a prior setStyle with one of the three STYLE constants and throws otherwise; it then copies the
 * fields onto a new PbnStyledDialog and sets its cancel behaviour from the style.
 */
package com.minovex.game.mobile.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.airbnb.lottie.LottieAnimationView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PbnCommonDialog {

    /**
     * Allowed values for setStyle. With SOURCE retention this only guides lint, so create()
     * repeats the check at run time.
     */
    @IntDef({STYLE_CANCELABLE, STYLE_NOT_CANCELABLE, STYLE_NOT_CANCELABLE_NOT_SKIP})
    @Retention(RetentionPolicy.SOURCE)
    public @interface StyleDef {

    }

    /**
     * Reason codes handed to CustomOnDismissListener.onDismiss, drawn from the DISMISS_BY
     * constants below.
     */
    @IntDef({DISMISS_BY_CLOSE, DISMISS_BY_BACKPRESS, DISMISS_BY_POSITIVE_CLICK, DISMISS_BY_NAGETIVE_CLICK, DISMISS_BY_TOUCH_OUTSIDE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DismissReason {

    }

    /**
     * Dismiss reason codes numbered 1 to 5; receivers compare the int they get against these.
     */
    public static final int DISMISS_BY_CLOSE = 1;
    public static final int DISMISS_BY_BACKPRESS = 2;
    public static final int DISMISS_BY_POSITIVE_CLICK = 3;
    public static final int DISMISS_BY_NAGETIVE_CLICK = 4;
    public static final int DISMISS_BY_TOUCH_OUTSIDE = 5;

    /**
     * Style codes 1 to 3. The field default 0 matches none of them, which is how create() detects
     * that setStyle was never called.
     */
    public static final int STYLE_CANCELABLE = 1;
    public static final int STYLE_NOT_CANCELABLE = 2;
    public static final int STYLE_NOT_CANCELABLE_NOT_SKIP = 3;// 不能取消

    private final Context mContext;
    //style为0 代表没有使用setStyle()方法或者使用了但是没有输入style
    @StyleDef
    private int style = 0;

    /**
     * Zero means no drawable; the delegate setImage overloads treat any nonzero value as an image
     * already chosen.
     */
    private int imageResId;
    private ImageViewDelegate imageViewDelegate = null;
    private LottieDelegate lottieDelegate = null;

    private View dynamicView;

    /**
     * Receives a DismissReason; it is separate from onDismissListener, which is the plain platform
     * listener set directly on the dialog.
     */
    private CustomOnDismissListener customOnDismissListener = null;
    private DialogInterface.OnDismissListener onDismissListener = null;

    private int titleTextResId = 0;
    private CharSequence titleText;
    private CharSequence descText;
    private int descTextResId = 0;
    private int descTvGravity = Gravity.CENTER;
    private int positiveBtnTextResId = 0;
    private int positiveBtnIconResId = 0;
    private boolean positiveBtnEnable = true;
    /**
     * Changed only by the setPositiveBtn overloads that take dismissAtClk; the (text, icon,
     * listener) overload keeps the earlier value.
     */
    private boolean dismissPositiveAtClk = true;

    private int negativeBtnTextResId = 0;
    private boolean dismissNegativeAtClk = true;

    private boolean hideCloseBtn = false;

    private DialogInterface.OnClickListener onClickListenerPositive = null;
    private DialogInterface.OnClickListener onClickListenerNegative = null;
    private DialogInterface.OnClickListener onClickListenerClose = null;
    private DialogInterface.OnShowListener onShowListener = null;

    /**
     * Private so instances come only from builder().
     */
    private PbnCommonDialog(@NonNull Context context) {
        this.mContext = context;
    }

    public static PbnCommonDialog builder(@NonNull Context context) {
        return new PbnCommonDialog(context);
    }

    public PbnCommonDialog hideCloseBtn() {
        this.hideCloseBtn = true;
        return this;
    }

    public PbnCommonDialog setCustomOnDismissListener(CustomOnDismissListener customOnDismissListener) {
        this.customOnDismissListener = customOnDismissListener;
        return this;
    }

    public PbnCommonDialog setDescGravity(int gravity) {
        this.descTvGravity = gravity;
        return this;
    }

    public PbnCommonDialog setDescription(@StringRes int textResId) {
        this.descTextResId = textResId;
        return this;
    }

    /**
     * The three image sources exclude each other: once a delegate is set this throws, and a
     * nonzero id here makes both delegate overloads throw. Passing 0 leaves the image unset, so a
     * delegate can still be added afterwards.
     */
    public PbnCommonDialog setImage(@DrawableRes int imageResId) {
        if (this.imageViewDelegate != null || this.lottieDelegate != null) {
            throw new IllegalStateException("image already set");
        }
        this.imageResId = imageResId;
        return this;
    }

    /**
     * Shorthand for the four-argument overload with dismissAtClk true, so dismissOnNegative
     * reaches the dialog as true.
     */
    public PbnCommonDialog setNegativeBtn(@StringRes int textResId, @Nullable DialogInterface.OnClickListener onClickListenerNegative) {
        return setNegativeBtn(textResId, onClickListenerNegative, false, true);
    }

    public PbnCommonDialog setOnCloseClickListener(DialogInterface.OnClickListener onClickListenerClose) {
        this.onClickListenerClose = onClickListenerClose;
        return this;
    }

    public PbnCommonDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.onDismissListener = listener;
        return this;
    }

    public PbnCommonDialog setOnShowListener(DialogInterface.OnShowListener listener) {
        this.onShowListener = listener;
        return this;
    }

    /**
     * Same as the three-argument overload with dismissAtClk true; the icon id keeps whatever value
     * it had before.
     */
    public PbnCommonDialog setPositiveBtn(@StringRes int textResId, @Nullable DialogInterface.OnClickListener onClickListenerPositive) {
        return setPositiveBtn(textResId, onClickListenerPositive, true);
    }

    /**
     * One-way: nothing in the builder sets positiveBtnEnable back to true.
     */
    public PbnCommonDialog setPositiveBtnDisable() {
        positiveBtnEnable = false;
        return this;
    }

    public PbnCommonDialog setStyle(@StyleDef int style) {
        this.style = style;
        return this;
    }

    /**
     * Throws if a CharSequence title was stored first, and the CharSequence overload throws once
     * this one stored a nonzero id, so the first form chosen wins: setTitle("Hi") followed by
     * setTitle(someResId) throws.
     */
    public PbnCommonDialog setTitle(@StringRes int textResId) {
        if (titleText != null) {
            throw new IllegalStateException("title already set");
        }
        this.titleTextResId = textResId;
        return this;
    }

    /**
     * Throws only when a description resource id was stored first; a later setDescription(int)
     * still records its id beside this text, and both are passed to the dialog.
     */
    public PbnCommonDialog setDescription(CharSequence text) {
        if (descTextResId != 0) {
            throw new IllegalStateException("description already set");
        }
        this.descText = text;
        return this;
    }

    /**
     * A second call replaces the text, listener and dismiss flag set by the first.
     */
    public PbnCommonDialog setNegativeBtn(@StringRes int textResId, @Nullable DialogInterface.OnClickListener onClickListenerNegative, boolean notClickCanceled, boolean dismissAtClk) {
        this.negativeBtnTextResId = textResId;
        this.onClickListenerNegative = onClickListenerNegative;
        this.dismissNegativeAtClk = dismissAtClk;
        return this;
    }

    public PbnCommonDialog setPositiveBtn(@StringRes int textResId,
                                          @Nullable DialogInterface.OnClickListener onClickListenerPositive, boolean dismissAtClk) {
        this.positiveBtnTextResId = textResId;
        this.onClickListenerPositive = onClickListenerPositive;
        this.dismissPositiveAtClk = dismissAtClk;
        return this;
    }

    public PbnCommonDialog setImage(ImageViewDelegate imageViewDelegate) {
        if (imageResId != 0 || this.lottieDelegate != null) {
            throw new IllegalStateException("image already set");
        }
        this.imageViewDelegate = imageViewDelegate;
        return this;
    }

    public PbnCommonDialog setTitle(CharSequence text) {
        if (titleTextResId != 0) {
            throw new IllegalStateException("title already set");
        }
        this.titleText = text;
        return this;
    }

    /**
     * Unlike the four-argument form, this leaves dismissPositiveAtClk at its current value, true
     * by default.
     */
    public PbnCommonDialog setPositiveBtn(@StringRes int textResId, @DrawableRes int iconId, @Nullable DialogInterface.OnClickListener onClickListenerPositive) {
        this.positiveBtnTextResId = textResId;
        this.positiveBtnIconResId = iconId;
        this.onClickListenerPositive = onClickListenerPositive;
        return this;
    }

    public PbnCommonDialog setImage(LottieDelegate lottieDelegate) {
        if (imageViewDelegate != null || imageResId != 0) {
            throw new IllegalStateException("image already set");
        }
        this.lottieDelegate = lottieDelegate;
        return this;
    }

    public PbnCommonDialog setPositiveBtn(@StringRes int textResId, @DrawableRes int iconId, @Nullable DialogInterface.OnClickListener onClickListenerPositive, boolean dismissAtClk) {
        this.positiveBtnTextResId = textResId;
        this.positiveBtnIconResId = iconId;
        this.onClickListenerPositive = onClickListenerPositive;
        this.dismissPositiveAtClk = dismissAtClk;
        return this;
    }

    /**
     * Alternative to onDismissListener that also receives the DismissReason that ended the dialog.
     */
    public interface CustomOnDismissListener {
        void onDismiss(DialogInterface dialog, @PbnCommonDialog.DismissReason int reason);
    }

    /**
     * Lets the caller fill the dialog's ImageView itself instead of giving a drawable id.
     */
    public interface ImageViewDelegate {
        void setImageDrawable(DialogInterface dialog, ImageView image);
    }

    /**
     * Lets the caller configure the dialog's Lottie animation view, the third image option.
     */
    public interface LottieDelegate {
        void setLottieView(DialogInterface dialog, LottieAnimationView lottieAnimationView);
    }

    /**
     * Each call builds a fresh PbnStyledDialog from the current fields, so one builder can produce
     * several dialogs. Throws RuntimeException while style is still 0 or holds any value outside
     * the three STYLE constants.
     */
    public Dialog create() {
        if (style != STYLE_NOT_CANCELABLE
                && style != STYLE_CANCELABLE
                && style != STYLE_NOT_CANCELABLE_NOT_SKIP) {
            throw new RuntimeException("setStyle(int) may be not called correctly");
        }
        PbnStyledDialog dialog = new PbnStyledDialog(mContext, style);

        dialog.imageResId = this.imageResId;
        dialog.descGravity = descTvGravity;
        dialog.imageViewDelegate = this.imageViewDelegate;
        dialog.lottieDelegate = this.lottieDelegate;

        dialog.titleResId = this.titleTextResId;
        dialog.title = this.titleText;

        dialog.desc = this.descText;
        dialog.descResId = this.descTextResId;

        dialog.positiveTextResId = this.positiveBtnTextResId;
        dialog.negativeTextResId = this.negativeBtnTextResId;

        dialog.positiveListener = this.onClickListenerPositive;
        dialog.negativeListener = this.onClickListenerNegative;
        dialog.closeListener = this.onClickListenerClose;
        dialog.dismissListener = this.customOnDismissListener;

        dialog.positiveEnabled = positiveBtnEnable;
        dialog.positiveIconResId = positiveBtnIconResId;
        dialog.hideClose = this.hideCloseBtn;

        dialog.customView = dynamicView;

        dialog.dismissOnPositive = dismissPositiveAtClk;
        dialog.dismissOnNegative = dismissNegativeAtClk;


        // Only non-null listeners are passed on, so an unset one causes no setter call on the
        // dialog.
        if (this.onShowListener != null) {
            dialog.setOnShowListener(onShowListener);
        }

        if (this.onDismissListener != null) {
            dialog.setOnDismissListener(onDismissListener);
        }

        // NOT_SKIP blocks both back press and outside touch, NOT_CANCELABLE allows back press but
        // ignores outside touches, and CANCELABLE allows both.
        if (style == STYLE_NOT_CANCELABLE_NOT_SKIP) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        } else if (style == STYLE_NOT_CANCELABLE) {
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
        } else {
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
        }
        return dialog;
    }
}
