/*
 * Builds a view binding whose fields are set once and are final. inflate creates the layout and
 * hands its root to bind. bind looks up four required children by id and builds the binding, or
 * throws naming the first id it could not find, so a binding stays tied to the one view tree it
 * was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minovex.game.mobile.widget.RoundImageView2;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * Binding for the view_avatar_in_select2 layout, with a FrameLayout root. Field names differ from
 * the ids: avatar is iv_avatar and tvRankChampionTimes is tv_rank_champion_times.
 */
public final class AvatarSelectItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RoundImageView2 avatar;

  @NonNull
  public final View chosenBg;

  @NonNull
  public final ImageView chosenTick;

  @NonNull
  public final TextView tvRankChampionTimes;

  /**
   * Parameters come in layout id order (chosen_bg, chosen_tick, iv_avatar,
   * tv_rank_champion_times), not field order, matching the call in bind.
   */
  public AvatarSelectItemBinding(@NonNull FrameLayout rootView, @NonNull View chosenBg,
      @NonNull ImageView chosenTick, @NonNull RoundImageView2 avatar,
      @NonNull TextView tvRankChampionTimes) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.chosenBg = chosenBg;
    this.chosenTick = chosenTick;
    this.tvRankChampionTimes = tvRankChampionTimes;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params; attaching is
    // done separately below, so the value returned is the inflated root, not the parent.
    View root = inflater.inflate(LayoutIds.view_avatar_in_select2, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarSelectItemBinding bind(@NonNull View rootView) {
    // On the first missing required view, breaks out with that view's id.
    int id;
    missingId: {
      id = ViewIds.chosen_bg;
      View chosenBg = ViewBindings.findChildViewById(rootView, id);
      if (chosenBg == null) {
        break missingId;
      }

      id = ViewIds.chosen_tick;
      ImageView chosenTick = ViewBindings.findChildViewById(rootView, id);
      if (chosenTick == null) {
        break missingId;
      }

      id = ViewIds.iv_avatar;
      RoundImageView2 avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ViewIds.tv_rank_champion_times;
      TextView tvRankChampionTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvRankChampionTimes == null) {
        break missingId;
      }

      // The root is cast without a check, so bind on a view that is not a FrameLayout throws
      // ClassCastException after all four lookups pass.
      return new AvatarSelectItemBinding((FrameLayout) rootView, chosenBg, chosenTick, avatar,
          tvRankChampionTimes);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
