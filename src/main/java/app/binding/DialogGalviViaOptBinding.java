/*
 * Holds typed references to the views of the dialog_game_gem_reward_opt_exp1 layout for the data
 * binding library. Each static bind and inflate overload ends in ViewDataBinding's bind or
 * inflateInternal with that one layout id. The overloads without a component argument fill in
 * DataBindingUtil's default component. The class declares no bindable variables of its own: the
 * constructor tells its parent to observe zero fields and only stores the 27 views it is given.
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutIds;

import com.airbnb.lottie.LottieAnimationView;
import com.minovex.game.mobile.widget.GradientStrokeShadowTextViewForReward;
import com.minovex.game.mobile.widget.SlotMachineView;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;
import com.minovex.game.mobile.widget.reward.RewardCollectTopbarView;

import nl.dionsegijn.konfetti.xml.KonfettiView;

/**
 * Abstract, so instances come from the data binding library when bind or inflate runs for this
 * layout id. Views are reached through the public final fields, which the constructor sets once.
 */
public abstract class DialogGalviViaOptBinding extends ViewDataBinding {
    public final RubikTextView textPrimary;

    public final RubikTextView textSecondary;

    public final RubikTextView textTertiary;

    public final LinearLayout linearFirst;

    public final RubikTextView textTitle;

    public final FrameLayout frameFirst;

    public final FrameLayout frameSecond;

    public final View separatorView;

    public final LottieAnimationView animationPrimary;

    public final FrameLayout frameThird;

    public final LinearLayout linearSecond;

    public final FrameLayout frameFourth;

    public final LottieAnimationView animationSecondary;

    public final FrameLayout frameFifth;

    public final ImageView iconImage;

    public final KonfettiView confettiView;

    public final LinearLayout linearThird;

    public final LinearLayout linearFourth;

    public final LottieAnimationView animationTertiary;

    public final SlotMachineView slotMachine;

    public final RewardCollectTopbarView rewardTopbar;

    public final FrameLayout frameSixth;

    public final RubikTextView textFour;

    public final RubikTextView textFive;

    public final RubikTextView textSix;

    public final GradientStrokeShadowTextViewForReward gradientRewardText;

    public final RubikTextView textSeven;

    /**
     * Stores each located view unchanged. Several parameters share a type, such as the
     * RubikTextView and FrameLayout ones, so a caller that passes two of them in swapped order
     * still compiles but wires the wrong views.
     */
    public DialogGalviViaOptBinding(DataBindingComponent component, View view, RubikTextView textPrimary, RubikTextView textSecondary, RubikTextView textTertiary, LinearLayout linearFirst, RubikTextView textTitle, FrameLayout frameFirst, FrameLayout frameSecond, View separatorView, LottieAnimationView animationPrimary, FrameLayout frameThird, LinearLayout linearSecond, FrameLayout frameFourth, LottieAnimationView animationSecondary, FrameLayout frameFifth, ImageView iconImage, KonfettiView confettiView, LinearLayout linearThird, LinearLayout linearFourth, LottieAnimationView animationTertiary, SlotMachineView slotMachine, RewardCollectTopbarView rewardTopbar, FrameLayout frameSixth, RubikTextView textFour, RubikTextView textFive, RubikTextView textSix, GradientStrokeShadowTextViewForReward gradientRewardText, RubikTextView textSeven) {
        // The third argument sizes the parent's table of observed local fields; zero means this
        // base registers no field-change listeners.
        super((Object) component, view, 0);
        this.textPrimary = textPrimary;
        this.textSecondary = textSecondary;
        this.textTertiary = textTertiary;
        this.linearFirst = linearFirst;
        this.textTitle = textTitle;
        this.frameFirst = frameFirst;
        this.frameSecond = frameSecond;
        this.separatorView = separatorView;
        this.animationPrimary = animationPrimary;
        this.frameThird = frameThird;
        this.linearSecond = linearSecond;
        this.frameFourth = frameFourth;
        this.animationSecondary = animationSecondary;
        this.frameFifth = frameFifth;
        this.iconImage = iconImage;
        this.confettiView = confettiView;
        this.linearThird = linearThird;
        this.linearFourth = linearFourth;
        this.animationTertiary = animationTertiary;
        this.slotMachine = slotMachine;
        this.rewardTopbar = rewardTopbar;
        this.frameSixth = frameSixth;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.gradientRewardText = gradientRewardText;
        this.textSeven = textSeven;
    }

    /**
     * Binds an already inflated view using the default component from DataBindingUtil, which is
     * null unless one was set.
     */
    public static DialogGalviViaOptBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogGalviViaOptBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast straight to this class, so the view must have been inflated from this
        // same layout for the cast to hold.
        return (DialogGalviViaOptBinding) bind(component, view, LayoutIds.dialog_game_gem_reward_opt_exp1);
    }

    @NonNull
    public static DialogGalviViaOptBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent and no attaching, so the root gets no LayoutParams from a
        // container.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogGalviViaOptBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // Uses a null parent and false, the same as the one-argument overload but with an explicit
        // component.
        return (DialogGalviViaOptBinding) inflateInternal(layoutInflater, LayoutIds.dialog_game_gem_reward_opt_exp1, null, false, component);
    }

    @NonNull
    public static DialogGalviViaOptBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Only adds the default component; the other three arguments go through unchanged.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogGalviViaOptBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        // attachToParent is passed through as the attach flag, so when attachToParent is true the
        // view is added to viewGroup during inflation.
        return (DialogGalviViaOptBinding) inflateInternal(layoutInflater, LayoutIds.dialog_game_gem_reward_opt_exp1, viewGroup, attachToParent, component);
    }
}
