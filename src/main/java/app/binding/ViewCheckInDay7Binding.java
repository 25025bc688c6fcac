/*
 * Binds the view_check_in_day7 layout, whose root is a ConstraintLayout, into final fields.
 * inflate builds the layout detached, attaches it by hand when asked, and passes the root to bind.
 * bind requires sixteen children, checks them in a fixed order and throws a NullPointerException
 * naming the first one missing. Only eleven of those children are kept in fields alongside the
 * root; the other five only have to be present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

import com.minovex.game.mobile.widget.bottomtab.RubikTextView;

/**
 * View binding for the view_check_in_day7 layout.
 */
public final class ViewCheckInDay7Binding implements ViewBinding {
  /**
   * Set from the cast of the view given to bind, not from a lookup.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clUncheckedIn;

  @NonNull
  public final ConstraintLayout clUncheckedInTomorrow;

  @NonNull
  public final ImageView ivConfetti;

  @NonNull
  public final ImageView ivGiftsUncheckedIn;

  @NonNull
  public final TextView tvDay7Title;

  @NonNull
  public final TextView tvDay7TitleUncheckedIn;

  @NonNull
  public final TextView tvDay7TitleUncheckedInTomorrow;

  @NonNull
  public final TextView tvWeeklyDescUncheckedIn;

  @NonNull
  public final RubikTextView tvWeeklyGetMoreUncheckedIn;

  @NonNull
  public final TextView tvWeeklyDesc;

  @NonNull
  public final RubikTextView tvWeeklyGetMore;

  /**
   * Five parameters are plain TextView, so the compiler cannot catch two of them passed in swapped
   * positions; bind must supply them in exactly this order.
   */
  public ViewCheckInDay7Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clUncheckedIn, @NonNull ConstraintLayout clUncheckedInTomorrow,
      @NonNull ImageView ivConfetti, @NonNull ImageView ivGiftsUncheckedIn,
      @NonNull TextView tvDay7Title, @NonNull TextView tvDay7TitleUncheckedIn,
      @NonNull TextView tvDay7TitleUncheckedInTomorrow, @NonNull TextView tvWeeklyDescUncheckedIn,
      @NonNull RubikTextView tvWeeklyGetMoreUncheckedIn, @NonNull TextView tvWeeklyDesc,
      @NonNull RubikTextView tvWeeklyGetMore) {
    this.rootView = rootView;
    this.clUncheckedIn = clUncheckedIn;
    this.clUncheckedInTomorrow = clUncheckedInTomorrow;
    this.ivConfetti = ivConfetti;
    this.ivGiftsUncheckedIn = ivGiftsUncheckedIn;
    this.tvDay7Title = tvDay7Title;
    this.tvDay7TitleUncheckedIn = tvDay7TitleUncheckedIn;
    this.tvDay7TitleUncheckedInTomorrow = tvDay7TitleUncheckedInTomorrow;
    this.tvWeeklyDescUncheckedIn = tvWeeklyDescUncheckedIn;
    this.tvWeeklyGetMoreUncheckedIn = tvWeeklyGetMoreUncheckedIn;
    this.tvWeeklyDesc = tvWeeklyDesc;
    this.tvWeeklyGetMore = tvWeeklyGetMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCheckInDay7Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCheckInDay7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned view as the layout's root for bind; addView attaches
    // it afterwards when requested.
    View root = inflater.inflate(LayoutIds.view_check_in_day7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCheckInDay7Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; id keeps the one that is missing.
    int id;
    // A null from any lookup breaks out here with id naming that child, and the constructor is
    // skipped.
    missingId: {
      // cl_checked_in must be present but is not kept; the same holds for iv_gifts,
      // iv_gifts_unchecked_in_tomorrow, tv_weekly_desc_unchecked_in_tomorrow and
      // tv_weekly_get_more_unchecked_in_tomorrow.
      id = ViewIds.cl_checked_in;
      ConstraintLayout clCheckedIn = ViewBindings.findChildViewById(rootView, id);
      if (clCheckedIn == null) {
        break missingId;
      }

      id = ViewIds.cl_unchecked_in;
      ConstraintLayout clUncheckedIn = ViewBindings.findChildViewById(rootView, id);
      if (clUncheckedIn == null) {
        break missingId;
      }

      id = ViewIds.cl_unchecked_in_tomorrow;
      ConstraintLayout clUncheckedInTomorrow = ViewBindings.findChildViewById(rootView, id);
      if (clUncheckedInTomorrow == null) {
        break missingId;
      }

      id = ViewIds.iv_confetti;
      ImageView ivConfetti = ViewBindings.findChildViewById(rootView, id);
      if (ivConfetti == null) {
        break missingId;
      }

      id = ViewIds.iv_gifts;
      ImageView ivGifts = ViewBindings.findChildViewById(rootView, id);
      if (ivGifts == null) {
        break missingId;
      }

      id = ViewIds.iv_gifts_unchecked_in;
      ImageView ivGiftsUncheckedIn = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftsUncheckedIn == null) {
        break missingId;
      }

      id = ViewIds.iv_gifts_unchecked_in_tomorrow;
      ImageView ivGiftsUncheckedInTomorrow = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftsUncheckedInTomorrow == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException only after the seven lookups above have succeeded.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = ViewIds.tv_day7_title;
      TextView tvDay7Title = ViewBindings.findChildViewById(rootView, id);
      if (tvDay7Title == null) {
        break missingId;
      }

      id = ViewIds.tv_day7_title_unchecked_in;
      TextView tvDay7TitleUncheckedIn = ViewBindings.findChildViewById(rootView, id);
      if (tvDay7TitleUncheckedIn == null) {
        break missingId;
      }

      id = ViewIds.tv_day7_title_unchecked_in_tomorrow;
      TextView tvDay7TitleUncheckedInTomorrow = ViewBindings.findChildViewById(rootView, id);
      if (tvDay7TitleUncheckedInTomorrow == null) {
        break missingId;
      }

      id = ViewIds.tv_weekly_desc;
      TextView tvWeeklyDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvWeeklyDesc == null) {
        break missingId;
      }

      id = ViewIds.tv_weekly_desc_unchecked_in;
      TextView tvWeeklyDescUncheckedIn = ViewBindings.findChildViewById(rootView, id);
      if (tvWeeklyDescUncheckedIn == null) {
        break missingId;
      }

      id = ViewIds.tv_weekly_desc_unchecked_in_tomorrow;
      TextView tvWeeklyDescUncheckedInTomorrow = ViewBindings.findChildViewById(rootView, id);
      if (tvWeeklyDescUncheckedInTomorrow == null) {
        break missingId;
      }

      id = ViewIds.tv_weekly_get_more;
      RubikTextView tvWeeklyGetMore = ViewBindings.findChildViewById(rootView, id);
      if (tvWeeklyGetMore == null) {
        break missingId;
      }

      id = ViewIds.tv_weekly_get_more_unchecked_in;
      RubikTextView tvWeeklyGetMoreUncheckedIn = ViewBindings.findChildViewById(rootView, id);
      if (tvWeeklyGetMoreUncheckedIn == null) {
        break missingId;
      }

      id = ViewIds.tv_weekly_get_more_unchecked_in_tomorrow;
      RubikTextView tvWeeklyGetMoreUncheckedInTomorrow = ViewBindings.findChildViewById(rootView, id);
      if (tvWeeklyGetMoreUncheckedInTomorrow == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed; the arguments follow the constructor's
      // parameter order, not the lookup order.
      return new ViewCheckInDay7Binding(root, clUncheckedIn, clUncheckedInTomorrow, ivConfetti,
          ivGiftsUncheckedIn, tvDay7Title, tvDay7TitleUncheckedIn, tvDay7TitleUncheckedInTomorrow,
          tvWeeklyDescUncheckedIn, tvWeeklyGetMoreUncheckedIn, tvWeeklyDesc, tvWeeklyGetMore);
    }
    // Example: a layout lacking tv_weekly_get_more stops at that check with id equal to
    // ViewIds.tv_weekly_get_more, and the message carries that id's resource name.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
