/*
 * View binding for the dialog_debug_complete_title layout, whose ScrollView root holds a submit
 * button, four text inputs, a spinner and a result label. inflate always creates the layout
 * detached and then optionally adds it to the parent, and both paths end in bind. bind checks
 * seven child ids in a fixed order. It either returns a binding holding all of them or throws
 * NullPointerException with the name of the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class DialogDebugCompleteTitleBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etPersonalHistory;

  @NonNull
  public final EditText etTodayGameDuration;

  @NonNull
  public final EditText etTotalFinished;

  @NonNull
  public final TextView resultTv;

  @NonNull
  public final Spinner spinnerOptions;

  @NonNull
  public final EditText todayNumber;

  public DialogDebugCompleteTitleBinding(@NonNull ScrollView rootView, @NonNull Button btnSubmit,
      @NonNull EditText etPersonalHistory, @NonNull EditText etTodayGameDuration,
      @NonNull EditText etTotalFinished, @NonNull TextView resultTv,
      @NonNull Spinner spinnerOptions, @NonNull EditText todayNumber) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etPersonalHistory = etPersonalHistory;
    this.etTodayGameDuration = etTodayGameDuration;
    this.etTotalFinished = etTotalFinished;
    this.resultTv = resultTv;
    this.spinnerOptions = spinnerOptions;
    this.todayNumber = todayNumber;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDebugCompleteTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root carries no parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDebugCompleteTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching is done by hand on the next lines
    // so bind receives the inflated root itself.
    View root = inflater.inflate(LayoutIds.dialog_debug_complete_title, parent, false);
    if (attachToParent) {
      // Passing attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDebugCompleteTitleBinding bind(@NonNull View rootView) {
    // On the first missing required view, breaks out with that view's id.
    int id;
    // Example: if the layout has btn_submit, et_personal_history and et_today_game_duration but
    // lacks et_total_finished, id is left at et_total_finished when the break happens. The message
    // then names that id, and the three views already found are dropped.
    missingId: {
      id = ViewIds.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = ViewIds.et_personal_history;
      EditText etPersonalHistory = ViewBindings.findChildViewById(rootView, id);
      if (etPersonalHistory == null) {
        break missingId;
      }

      id = ViewIds.et_today_game_duration;
      EditText etTodayGameDuration = ViewBindings.findChildViewById(rootView, id);
      if (etTodayGameDuration == null) {
        break missingId;
      }

      id = ViewIds.et_total_finished;
      EditText etTotalFinished = ViewBindings.findChildViewById(rootView, id);
      if (etTotalFinished == null) {
        break missingId;
      }

      id = ViewIds.result_tv;
      TextView resultTv = ViewBindings.findChildViewById(rootView, id);
      if (resultTv == null) {
        break missingId;
      }

      id = ViewIds.spinner_options;
      Spinner spinnerOptions = ViewBindings.findChildViewById(rootView, id);
      if (spinnerOptions == null) {
        break missingId;
      }

      id = ViewIds.today_number;
      EditText todayNumber = ViewBindings.findChildViewById(rootView, id);
      if (todayNumber == null) {
        break missingId;
      }

      // Reaching here means all seven lookups succeeded; the root is cast to ScrollView without a
      // check, so a root of another type fails with ClassCastException instead.
      return new DialogDebugCompleteTitleBinding((ScrollView) rootView, btnSubmit,
          etPersonalHistory, etTodayGameDuration, etTotalFinished, resultTv, spinnerOptions,
          todayNumber);
    }
    // getResourceName yields the full package:type/entry name; it throws
    // Resources.NotFoundException itself if id does not resolve in rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
