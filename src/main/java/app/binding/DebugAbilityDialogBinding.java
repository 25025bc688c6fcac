/*
 * Gives typed access to the views of the debug ability dialog layout, whose root is a ScrollView.
 * Callers get an instance either from inflate, which builds the layout and then delegates to bind,
 * or from bind on a view inflated elsewhere. bind finds eight required children by id and passes
 * them, with the cast root, to the constructor. All fields are final and set once.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.LayoutIds;
import app.res.ViewIds;

public final class DebugAbilityDialogBinding implements ViewBinding {
  @NonNull
  public final ScrollView root;

  @NonNull
  public final Button btnReset;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final TextView currentFcTv;

  @NonNull
  public final TextView currentMeanTv;

  @NonNull
  public final EditText divideEt;

  @NonNull
  public final EditText dragEt;

  @NonNull
  public final TextView resultTv;

  @NonNull
  public final EditText thisGameEt;

  /**
   * Takes views that bind has already looked up and performs no checks of its own, so direct
   * callers must pass the matching views in this exact order.
   */
  public DebugAbilityDialogBinding(@NonNull ScrollView root, @NonNull Button btnReset,
      @NonNull Button btnSubmit, @NonNull TextView currentFcTv, @NonNull TextView currentMeanTv,
      @NonNull EditText divideEt, @NonNull EditText dragEt, @NonNull TextView resultTv,
      @NonNull EditText thisGameEt) {
    this.root = root;
    this.btnReset = btnReset;
    this.btnSubmit = btnSubmit;
    this.currentFcTv = currentFcTv;
    this.currentMeanTv = currentMeanTv;
    this.divideEt = divideEt;
    this.dragEt = dragEt;
    this.resultTv = resultTv;
    this.thisGameEt = thisGameEt;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static DebugAbilityDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the root gets no layout params derived from a
    // parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugAbilityDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent, when given, only supplies layout params; attaching happens separately
    // below, and attachToParent true needs a non-null parent because addView is called on it.
    View root = inflater.inflate(LayoutIds.dialog_debug_ability, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugAbilityDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // A missing view breaks out of this labeled block with id still holding that view's id, so
    // only a complete set of views reaches the return inside.
    missingId: {
      id = ViewIds.btn_reset;
      Button btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = ViewIds.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = ViewIds.current_fc_tv;
      TextView currentFcTv = ViewBindings.findChildViewById(rootView, id);
      if (currentFcTv == null) {
        break missingId;
      }

      id = ViewIds.current_mean_tv;
      TextView currentMeanTv = ViewBindings.findChildViewById(rootView, id);
      if (currentMeanTv == null) {
        break missingId;
      }

      id = ViewIds.divide_et;
      EditText divideEt = ViewBindings.findChildViewById(rootView, id);
      if (divideEt == null) {
        break missingId;
      }

      id = ViewIds.drag_et;
      EditText dragEt = ViewBindings.findChildViewById(rootView, id);
      if (dragEt == null) {
        break missingId;
      }

      id = ViewIds.result_tv;
      TextView resultTv = ViewBindings.findChildViewById(rootView, id);
      if (resultTv == null) {
        break missingId;
      }

      id = ViewIds.this_game_et;
      EditText thisGameEt = ViewBindings.findChildViewById(rootView, id);
      if (thisGameEt == null) {
        break missingId;
      }

      return new DebugAbilityDialogBinding((ScrollView) rootView, btnReset, btnSubmit, currentFcTv,
          currentMeanTv, divideEt, dragEt, resultTv, thisGameEt);
    }
    // getResourceName turns the numeric id into its package:type/entry name. The search stops at
    // the first null lookup, so views after it are never checked and the message names only that
    // first one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
