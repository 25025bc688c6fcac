/*
 * Wraps the activity_debug_to_journey_games layout, whose root is a ConstraintLayout. No children
 * are exposed, so bind does no child lookups and only checks and casts the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.res.LayoutIds;

public final class DebugToJourneyGamesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public DebugToJourneyGamesBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugToJourneyGamesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugToJourneyGamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.activity_debug_to_journey_games, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugToJourneyGamesBinding bind(@NonNull View rootView) {
    // This explicit check runs even though the parameter is marked NonNull, so a null root fails
    // with a NullPointerException whose message is "rootView" instead of producing a binding with
    // a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new DebugToJourneyGamesBinding((ConstraintLayout) rootView);
  }
}
