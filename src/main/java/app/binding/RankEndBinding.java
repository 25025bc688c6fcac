/*
 * Holds typed references to the views of the dialog_rank_end layout. inflate creates that layout
 * and hands it to bind. bind looks up each required child by id in a fixed order and either builds
 * the binding or throws, naming the first id it could not find. The root must be a FrameLayout,
 * and the fields never change after construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;
import com.minovex.game.mobile.widget.shadow.ShadowFrameLayout;

public final class RankEndBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View bgView;

  @NonNull
  public final FrameLayout btn1Layout;

  @NonNull
  public final ShadowFrameLayout rankEndLayout;

  @NonNull
  public final RubikTextView rankNameEnd;

  @NonNull
  public final RubikTextView rankPosTip;

  @NonNull
  public final FrameLayout rewardBoxLayout;

  @NonNull
  public final RubikTextView rewardNumText;

  /**
   * Only stores the given views and does no checks; bind is the path that verifies each view
   * exists before calling this.
   */
  public RankEndBinding(@NonNull FrameLayout rootView, @NonNull View bgView,
      @NonNull FrameLayout btn1Layout, @NonNull ShadowFrameLayout rankEndLayout,
      @NonNull RubikTextView rankNameEnd, @NonNull RubikTextView rankPosTip,
      @NonNull FrameLayout rewardBoxLayout, @NonNull RubikTextView rewardNumText) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.btn1Layout = btn1Layout;
    this.rankEndLayout = rankEndLayout;
    this.rankNameEnd = rankNameEnd;
    this.rankPosTip = rankPosTip;
    this.rewardBoxLayout = rewardBoxLayout;
    this.rewardNumText = rewardNumText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RankEndBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root element's layout parameters are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RankEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and added afterward, so bind sees the layout root
    // itself; if attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(LayoutIds.dialog_rank_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RankEndBinding bind(@NonNull View rootView) {

    // Holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // The first null lookup breaks out of this labelled block and skips the rest; for example, if
    // bg_view is found but btn1_layout is not, the error names btn1_layout.
    missingId: {
      id = ViewIds.bg_view;
      // findChildViewById searches the root's descendants and never matches the root itself; a
      // view of a different class under this id throws ClassCastException at the assignment.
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

      id = ViewIds.rank_end_layout;
      ShadowFrameLayout rankEndLayout = ViewBindings.findChildViewById(rootView, id);
      if (rankEndLayout == null) {
        break missingId;
      }

      id = ViewIds.rank_name_end;
      RubikTextView rankNameEnd = ViewBindings.findChildViewById(rootView, id);
      if (rankNameEnd == null) {
        break missingId;
      }

      id = ViewIds.rank_pos_tip;
      RubikTextView rankPosTip = ViewBindings.findChildViewById(rootView, id);
      if (rankPosTip == null) {
        break missingId;
      }

      id = ViewIds.reward_box_fl;
      FrameLayout rewardBoxLayout = ViewBindings.findChildViewById(rootView, id);
      if (rewardBoxLayout == null) {
        break missingId;
      }

      id = ViewIds.reward_num_tv;
      RubikTextView rewardNumText = ViewBindings.findChildViewById(rootView, id);
      if (rewardNumText == null) {
        break missingId;
      }

      id = ViewIds.win_first_times;
      RubikTextView winFirstTimes = ViewBindings.findChildViewById(rootView, id);
      if (winFirstTimes == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root fails here with
      // ClassCastException after every id has been found.
      return new RankEndBinding((FrameLayout) rootView, bgView, btn1Layout, rankEndLayout,
          rankNameEnd, rankPosTip, rewardBoxLayout, rewardNumText);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
