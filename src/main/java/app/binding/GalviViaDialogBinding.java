/*
 * Gives typed access to the views of the dialog_game_gem_reward layout through Android data
 * binding. Every inflate overload and both bind methods end in a ViewDataBinding helper keyed by
 * that one layout id. The single-argument and three-argument forms fill in the default
 * DataBindingComponent, while the deprecated forms take one from the caller. The class is
 * abstract, so those helpers return an instance of a concrete subclass, which passes the views it
 * found to this constructor to fill the public final fields.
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

import app.res.LayoutIds;
import com.airbnb.lottie.LottieAnimationView;
import com.minovex.game.mobile.widget.SlotMachineView;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;
import com.minovex.game.mobile.widget.reward.RewardCollectTopbarView;

public abstract class GalviViaDialogBinding extends ViewDataBinding {
  @NonNull
  public final RubikTextView firstText;

  @NonNull
  public final RubikTextView secondText;

  @NonNull
  public final RubikTextView thirdText;

  @NonNull
  public final LinearLayout firstRow;

  @NonNull
  public final RubikTextView fourthText;

  @NonNull
  public final FrameLayout frameOne;

  @NonNull
  public final FrameLayout frameTwo;

  @NonNull
  public final FrameLayout frameThree;

  @NonNull
  public final View dividerView;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final View spacerView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout thirdRow;

  @NonNull
  public final LinearLayout fourthRow;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final SlotMachineView slotMachine;

  @NonNull
  public final RewardCollectTopbarView topbarReward;

  @NonNull
  public final FrameLayout frameFour;

  @NonNull
  public final RubikTextView fifthText;

  @NonNull
  public final RubikTextView sixthText;

  @NonNull
  public final TextView plainText;

  public GalviViaDialogBinding(DataBindingComponent _bindingComponent, View _root,
      RubikTextView firstText, RubikTextView secondText, RubikTextView thirdText,
      LinearLayout firstRow, RubikTextView fourthText, FrameLayout frameOne, FrameLayout frameTwo,
      FrameLayout frameThree, View dividerView, LinearLayout secondRow, View spacerView,
      ImageView iconImage, LinearLayout thirdRow, LinearLayout fourthRow,
      LottieAnimationView lottieView, SlotMachineView slotMachine,
      RewardCollectTopbarView topbarReward, FrameLayout frameFour, RubikTextView fifthText,
      RubikTextView sixthText, TextView plainText) {
    // The trailing 0 is the count of local observable fields, so this binding registers no
    // observed variables. The cast to Object matches the parameter type of the ViewDataBinding
    // constructor.
    super((Object) _bindingComponent, _root, 0);
    // Each view reference is kept as passed for the life of the binding. The fields are final, so
    // a binding never switches to a different view tree.
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.firstRow = firstRow;
    this.fourthText = fourthText;
    this.frameOne = frameOne;
    this.frameTwo = frameTwo;
    this.frameThree = frameThree;
    this.dividerView = dividerView;
    this.secondRow = secondRow;
    this.spacerView = spacerView;
    this.iconImage = iconImage;
    this.thirdRow = thirdRow;
    this.fourthRow = fourthRow;
    this.lottieView = lottieView;
    this.slotMachine = slotMachine;
    this.topbarReward = topbarReward;
    this.frameFour = frameFour;
    this.fifthText = fifthText;
    this.sixthText = sixthText;
    this.plainText = plainText;
  }

  @NonNull
  public static GalviViaDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // This behaves like inflating with no parent and no attach, since the delegated overload
    // passes null and false to inflateInternal.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GalviViaDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag goes straight to inflateInternal, so any attaching happens during inflation
    // rather than through a separate addView call as in the view-binding classes.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GalviViaDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // All inflate paths reach inflateInternal through this method or the two-argument form. Both
    // name LayoutIds.dialog_game_gem_reward, so changing that id retargets every overload.
    return ViewDataBinding.<GalviViaDialogBinding>inflateInternal(inflater,
        LayoutIds.dialog_game_gem_reward, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static GalviViaDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GalviViaDialogBinding>inflateInternal(inflater,
        LayoutIds.dialog_game_gem_reward, null, false, component);
  }

  public static GalviViaDialogBinding bind(@NonNull View view) {
    // This form uses the default component. The two-argument form shows how the view is matched.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GalviViaDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view should be the root of an inflated dialog_game_gem_reward layout, because the lookup
    // is keyed by that layout id and the generic result is cast to this type.
    return (GalviViaDialogBinding) ViewDataBinding.bind(component, view,
        LayoutIds.dialog_game_gem_reward);
  }
}
