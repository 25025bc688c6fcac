/*
 * Gives dialog code direct references to the sixteen child views of the dialog_daily_rewards
 * layout: text fields, icons, frames, rows, a divider and a gem shimmer view. It declares no
 * bindable variables and tracks no observable fields, so nothing here updates a view on its own,
 * and callers change the views directly. Every inflate and bind overload reaches the data-binding
 * runtime with the one layout id, and the shorter forms supply the default component.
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.ResIds;

import com.minovex.game.mobile.widget.bottomtab.RubikTextView;
import com.minovex.game.mobile.widget.reward.GemShimmerView;

public abstract class DialogDailyRewardsBinding extends ViewDataBinding {
    @NonNull
    public final RubikTextView amountText;

    @NonNull
    public final LinearLayout rewardRow;

    @NonNull
    public final RubikTextView dayText;

    @NonNull
    public final FrameLayout dayFrame;

    @NonNull
    public final GemShimmerView gemShimmer;

    @NonNull
    public final FrameLayout claimFrame;

    @NonNull
    public final RubikTextView claimText;

    @NonNull
    public final ImageView gemIcon;

    @NonNull
    public final ImageView coinIcon;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView bonusIcon;

    @NonNull
    public final LinearLayout rowLeft;

    @NonNull
    public final LinearLayout rowRight;

    @NonNull
    public final FrameLayout lockFrame;

    @NonNull
    public final RubikTextView statusText;

    @NonNull
    public final TextView countText;

    /**
     * Parameters are positional, and several share a type: five RubikTextView, four FrameLayout,
     * three ImageView and two LinearLayout. Swapping two of them at a call site compiles but wires
     * each field to the other view.
     */
    public DialogDailyRewardsBinding(DataBindingComponent _bindingComponent, View _root,
            RubikTextView amountText, LinearLayout rewardRow, RubikTextView dayText,
            FrameLayout dayFrame, GemShimmerView gemShimmer, FrameLayout claimFrame,
            RubikTextView claimText, ImageView gemIcon, ImageView coinIcon, View divider,
            ImageView bonusIcon, LinearLayout rowLeft, LinearLayout rowRight, FrameLayout lockFrame,
            RubikTextView statusText, TextView countText) {
        // A count of zero means the base class tracks no observable fields for this layout.
        super((Object) _bindingComponent, _root, 0);
        this.amountText = amountText;
        this.rewardRow = rewardRow;
        this.dayText = dayText;
        this.dayFrame = dayFrame;
        this.gemShimmer = gemShimmer;
        this.claimFrame = claimFrame;
        this.claimText = claimText;
        this.gemIcon = gemIcon;
        this.coinIcon = coinIcon;
        this.divider = divider;
        this.bonusIcon = bonusIcon;
        this.rowLeft = rowLeft;
        this.rowRight = rowRight;
        this.lockFrame = lockFrame;
        this.statusText = statusText;
        this.countText = countText;
    }

    @NonNull
    public static DialogDailyRewardsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards root and attachToRoot unchanged, so the inflater can use root for layout params
        // whether or not the view is attached.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogDailyRewardsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<DialogDailyRewardsBinding>inflateInternal(inflater, ResIds.LayoutIds.dialog_daily_rewards, root, attachToRoot, component);
    }

    @NonNull
    public static DialogDailyRewardsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogDailyRewardsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and no attach, so the root element's XML layout params are not
        // applied.
        return ViewDataBinding.<DialogDailyRewardsBinding>inflateInternal(inflater, ResIds.LayoutIds.dialog_daily_rewards, null, false, component);
    }

    public static DialogDailyRewardsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogDailyRewardsBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Attaches to a view tree that already exists instead of inflating a new one, and casts
        // the runtime's result to this type.
        return (DialogDailyRewardsBinding)bind(component, view, ResIds.LayoutIds.dialog_daily_rewards);
    }
}
