/*
 * Holds typed references to the views of the rank detail screen layout. inflate creates the layout
 * and hands its root to bind. bind looks up fifteen children by id in a fixed order and builds the
 * binding from fourteen views, counting the root. If any lookup fails, bind throws
 * NullPointerException naming that id, so a layout missing even a view with no field here cannot
 * be bound.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minovex.game.mobile.func.rank.RankTopView;
import com.minovex.game.mobile.widget.CommonRoundBtn;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;
import com.minovex.game.mobile.widget.rank.RankEditView;
import com.minovex.game.mobile.widget.rank.RankingListView;
import com.minovex.game.mobile.widget.shadow.ShadowFrameLayout;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * Instances only hold views: every field is final, set once in the constructor, and has no setter.
 */
public final class RankDetailBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CommonRoundBtn backButton;

  @NonNull
  public final ShadowFrameLayout collectButton;

  /**
   * debugAdd and debugAddSecond are required like every other field, so a layout without them
   * makes bind throw.
   */
  @NonNull
  public final TextView debugAdd;

  @NonNull
  public final TextView debugAddSecond;

  @NonNull
  public final CommonRoundBtn editButton;

  @NonNull
  public final RubikTextView eventNameText;

  @NonNull
  public final FrameLayout mainPart;

  @NonNull
  public final RankEditView rankEditView;

  @NonNull
  public final RubikTextView rankEndText;

  @NonNull
  public final RankingListView rankListView;

  @NonNull
  public final RankTopView rankTopView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RubikTextView timeText;

  /**
   * Takes the root plus thirteen child views; bind supplies all of them from one lookup pass.
   */
  public RankDetailBinding(@NonNull FrameLayout rootView, @NonNull CommonRoundBtn backButton,
      @NonNull ShadowFrameLayout collectButton, @NonNull TextView debugAdd,
      @NonNull TextView debugAddSecond, @NonNull CommonRoundBtn editButton,
      @NonNull RubikTextView eventNameText, @NonNull FrameLayout mainPart,
      @NonNull RankEditView rankEditView, @NonNull RubikTextView rankEndText,
      @NonNull RankingListView rankListView, @NonNull RankTopView rankTopView,
      @NonNull ScrollView scrollView, @NonNull RubikTextView timeText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.collectButton = collectButton;
    this.debugAdd = debugAdd;
    this.debugAddSecond = debugAddSecond;
    this.editButton = editButton;
    this.eventNameText = eventNameText;
    this.mainPart = mainPart;
    this.rankEditView = rankEditView;
    this.rankEndText = rankEndText;
    this.rankListView = rankListView;
    this.rankTopView = rankTopView;
    this.scrollView = scrollView;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the root FrameLayout, which callers attach or show.
    return rootView;
  }

  @NonNull
  public static RankDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RankDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added only when attachToParent is true, and parent
    // must then be non-null or addView throws NullPointerException.
    View root = inflater.inflate(LayoutIds.activity_rank_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RankDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId:       {
      id = ViewIds.back_btn;
      CommonRoundBtn backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ViewIds.collect_btn;
      ShadowFrameLayout collectButton = ViewBindings.findChildViewById(rootView, id);
      if (collectButton == null) {
        break missingId;
      }

      id = ViewIds.debug_add;
      TextView debugAdd = ViewBindings.findChildViewById(rootView, id);
      if (debugAdd == null) {
        break missingId;
      }

      id = ViewIds.debug_add_1;
      TextView debugAddSecond = ViewBindings.findChildViewById(rootView, id);
      if (debugAddSecond == null) {
        break missingId;
      }

      id = ViewIds.edit_btn;
      CommonRoundBtn editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = ViewIds.event_name_tv;
      RubikTextView eventNameText = ViewBindings.findChildViewById(rootView, id);
      if (eventNameText == null) {
        break missingId;
      }

      id = ViewIds.gold_iv;
      // gold_iv must exist for bind to succeed, even though the constructor takes no parameter for
      // it.
      ImageView goldImageView = ViewBindings.findChildViewById(rootView, id);
      if (goldImageView == null) {
        break missingId;
      }

      id = ViewIds.main_part;
      FrameLayout mainPart = ViewBindings.findChildViewById(rootView, id);
      if (mainPart == null) {
        break missingId;
      }

      id = ViewIds.no_net_part;
      // no_net_part is checked the same way: required, then not passed on.
      LinearLayout noNetPart = ViewBindings.findChildViewById(rootView, id);
      if (noNetPart == null) {
        break missingId;
      }

      id = ViewIds.rank_edit_view;
      RankEditView rankEditView = ViewBindings.findChildViewById(rootView, id);
      if (rankEditView == null) {
        break missingId;
      }

      id = ViewIds.rank_end_tv;
      RubikTextView rankEndText = ViewBindings.findChildViewById(rootView, id);
      if (rankEndText == null) {
        break missingId;
      }

      id = ViewIds.rank_list_view;
      RankingListView rankListView = ViewBindings.findChildViewById(rootView, id);
      if (rankListView == null) {
        break missingId;
      }

      id = ViewIds.rank_top_view;
      RankTopView rankTopView = ViewBindings.findChildViewById(rootView, id);
      if (rankTopView == null) {
        break missingId;
      }

      id = ViewIds.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.time_tv;
      RubikTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new RankDetailBinding((FrameLayout) rootView, backButton, collectButton, debugAdd,
          debugAddSecond, editButton, eventNameText, mainPart, rankEditView, rankEndText, rankListView,
          rankTopView, scrollView, timeText);
    }
    // getResourceName turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
