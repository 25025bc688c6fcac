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
 * Data binding for the dialog_game_gem_reward_opt_exp1 layout. The class is abstract, and bind and
 * inflate cast whatever the data binding library returns to this type.
 */
public abstract class DialogGalviViaOptBinding extends ViewDataBinding {
    public final RubikTextView titleText;

    public final RubikTextView subtitleText;

    public final RubikTextView tvDBL;

    public final LinearLayout tvFL;

    public final RubikTextView tvGR;

    public final FrameLayout tvQR;

    public final FrameLayout tvRL;

    public final View tvRS;

    public final LottieAnimationView tvS;

    public final FrameLayout tvSD;

    public final LinearLayout tvT;

    public final FrameLayout tvTV;

    public final LottieAnimationView tvUC;

    public final FrameLayout effectLayer;

    public final ImageView rewardIcon;

    public final KonfettiView konfettiView;

    public final LinearLayout contentRow;

    public final LinearLayout llFBL;

    public final LottieAnimationView lavFG;

    public final SlotMachineView smvNW;

    public final RewardCollectTopbarView rt2;

    public final FrameLayout tvGrandN;

    public final RubikTextView tvTB;

    public final RubikTextView tvTC;

    public final RubikTextView tvTD;

    public final GradientStrokeShadowTextViewForReward tvTGR;

    public final RubikTextView tvTH;

    public DialogGalviViaOptBinding(DataBindingComponent component, View view, RubikTextView titleText, RubikTextView subtitleText, RubikTextView tvDBL, LinearLayout tvFL, RubikTextView tvGR, FrameLayout tvQR, FrameLayout tvRL, View tvRS, LottieAnimationView tvS, FrameLayout tvSD, LinearLayout tvT, FrameLayout tvTV, LottieAnimationView tvUC, FrameLayout effectLayer, ImageView rewardIcon, KonfettiView konfettiView, LinearLayout contentRow, LinearLayout llFBL, LottieAnimationView lavFG, SlotMachineView smvNW, RewardCollectTopbarView rt2, FrameLayout tvGrandN, RubikTextView tvTB, RubikTextView tvTC, RubikTextView tvTD, GradientStrokeShadowTextViewForReward tvTGR, RubikTextView tvTH) {
        // The trailing 0 tells ViewDataBinding that this binding observes no fields, so no change
        // listeners are registered for it.
        super((Object) component, view, 0);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.tvDBL = tvDBL;
        this.tvFL = tvFL;
        this.tvGR = tvGR;
        this.tvQR = tvQR;
        this.tvRL = tvRL;
        this.tvRS = tvRS;
        this.tvS = tvS;
        this.tvSD = tvSD;
        this.tvT = tvT;
        this.tvTV = tvTV;
        this.tvUC = tvUC;
        this.effectLayer = effectLayer;
        this.rewardIcon = rewardIcon;
        this.konfettiView = konfettiView;
        this.contentRow = contentRow;
        this.llFBL = llFBL;
        this.lavFG = lavFG;
        this.smvNW = smvNW;
        this.rt2 = rt2;
        this.tvGrandN = tvGrandN;
        this.tvTB = tvTB;
        this.tvTC = tvTC;
        this.tvTD = tvTD;
        this.tvTGR = tvTGR;
        this.tvTH = tvTH;
    }

    public static DialogGalviViaOptBinding bind(@NonNull View view) {
        // Uses the default DataBindingComponent set through DataBindingUtil, which is null when
        // none was set.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogGalviViaOptBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id lets the library pick the binding class for view. The cast holds only when
        // view was inflated from that layout.
        return (DialogGalviViaOptBinding) bind(component, view, LayoutIds.dialog_game_gem_reward_opt_exp1);
    }

    @NonNull
    public static DialogGalviViaOptBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogGalviViaOptBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // Inflates with no parent and does not attach the result anywhere.
        return (DialogGalviViaOptBinding) inflateInternal(layoutInflater, LayoutIds.dialog_game_gem_reward_opt_exp1, null, false, component);
    }

    @NonNull
    public static DialogGalviViaOptBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogGalviViaOptBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object component) {
        // z is passed through as the attach flag, so when z is true the view is added to viewGroup
        // during inflation.
        return (DialogGalviViaOptBinding) inflateInternal(layoutInflater, LayoutIds.dialog_game_gem_reward_opt_exp1, viewGroup, z, component);
    }
}
