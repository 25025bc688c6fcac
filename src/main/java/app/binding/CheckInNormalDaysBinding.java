/*
 * Wraps one inflated check-in layout and holds typed references to its child views, so callers can
 * reach them without repeated lookups. A caller either inflates the layout through one of the two
 * inflate methods or passes an existing view tree to bind. Both routes end in bind, which looks up
 * every required child by id and then either builds the holder or throws, naming the first child
 * it could not find. The constructor only stores what it is given, so the non-null promise on the
 * fields rests on the checks in bind. Each field is final, so a built holder never changes which
 * views it points at.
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
 * Implements ViewBinding, so getRoot is the one method a generic caller needs; every other member
 * is a public final view reference set once in the constructor.
 */
public final class CheckInNormalDaysBinding implements ViewBinding {
  /**
   * Top of the view tree. bind casts the view it was given to ConstraintLayout, so a layout whose
   * root is another view type fails there with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAds;

  @NonNull
  public final ConstraintLayout clUncheckedIn;

  @NonNull
  public final ConstraintLayout clUncheckedInTomorrow;

  @NonNull
  public final ImageView ivAdsVideo;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivIconTomorrow;

  @NonNull
  public final ImageView ivLeftIcon;

  @NonNull
  public final ImageView ivLeftIconTomorrow;

  @NonNull
  public final ImageView ivLeftSmallIcon;

  @NonNull
  public final ImageView ivRightIcon;

  @NonNull
  public final ImageView ivRightIconTomorrow;

  @NonNull
  public final ImageView ivRightSmallIcon;

  @NonNull
  public final ImageView ivRotateLight;

  @NonNull
  public final ImageView ivRotateLightTomorrow;

  /**
   * The text views use the project's own RubikTextView class. The generic lookup helper returns
   * whatever view carries the id, and the result is cast on assignment, so a child with the right
   * id but another class throws ClassCastException instead of taking the missing-view path.
   */
  @NonNull
  public final RubikTextView tvFreeCheckUp;

  @NonNull
  public final RubikTextView tvReward1Num;

  @NonNull
  public final RubikTextView tvReward1NumTomorrow;

  @NonNull
  public final RubikTextView tvReward2Num;

  @NonNull
  public final RubikTextView tvReward2NumTomorrow;

  @NonNull
  public final RubikTextView tvRewarded1Num;

  @NonNull
  public final RubikTextView tvRewarded2Num;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleComplete;

  public CheckInNormalDaysBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAds, @NonNull ConstraintLayout clUncheckedIn,
      @NonNull ConstraintLayout clUncheckedInTomorrow, @NonNull ImageView ivAdsVideo,
      @NonNull ImageView ivIcon, @NonNull ImageView ivIconTomorrow,
      @NonNull ImageView ivLeftIcon, @NonNull ImageView ivLeftIconTomorrow,
      @NonNull ImageView ivLeftSmallIcon, @NonNull ImageView ivRightIcon,
      @NonNull ImageView ivRightIconTomorrow, @NonNull ImageView ivRightSmallIcon,
      @NonNull ImageView ivRotateLight, @NonNull ImageView ivRotateLightTomorrow,
      @NonNull RubikTextView tvFreeCheckUp, @NonNull RubikTextView tvReward1Num,
      @NonNull RubikTextView tvReward1NumTomorrow, @NonNull RubikTextView tvReward2Num,
      @NonNull RubikTextView tvReward2NumTomorrow, @NonNull RubikTextView tvRewarded1Num,
      @NonNull RubikTextView tvRewarded2Num, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleComplete) {
    this.rootView = rootView;
    this.clAds = clAds;
    this.clUncheckedIn = clUncheckedIn;
    this.clUncheckedInTomorrow = clUncheckedInTomorrow;
    this.ivAdsVideo = ivAdsVideo;
    this.ivIcon = ivIcon;
    this.ivIconTomorrow = ivIconTomorrow;
    this.ivLeftIcon = ivLeftIcon;
    this.ivLeftIconTomorrow = ivLeftIconTomorrow;
    this.ivLeftSmallIcon = ivLeftSmallIcon;
    this.ivRightIcon = ivRightIcon;
    this.ivRightIconTomorrow = ivRightIconTomorrow;
    this.ivRightSmallIcon = ivRightSmallIcon;
    this.ivRotateLight = ivRotateLight;
    this.ivRotateLightTomorrow = ivRotateLightTomorrow;
    this.tvFreeCheckUp = tvFreeCheckUp;
    this.tvReward1Num = tvReward1Num;
    this.tvReward1NumTomorrow = tvReward1NumTomorrow;
    this.tvReward2Num = tvReward2Num;
    this.tvReward2NumTomorrow = tvReward2NumTomorrow;
    this.tvRewarded1Num = tvRewarded1Num;
    this.tvRewarded2Num = tvRewarded2Num;
    this.tvTitle = tvTitle;
    this.tvTitleComplete = tvTitleComplete;
  }

  /**
   * Returns the same root view that bind was given; this is the view a caller adds to a window or
   * parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached: it passes a null parent and false, so the result has no parent and gets no
   * layout params from one.
   */
  @NonNull
  public static CheckInNormalDaysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the attach step calls
   * parent.addView on it.
   */
  @NonNull
  public static CheckInNormalDaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given. The parent still supplies
    // layout params for the root, and attaching is done separately on the next line, so the
    // layout's own root, not the parent, is what reaches bind.
    View root = inflater.inflate(LayoutIds.view_check_in_normal_days, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so a child missing from the inflated layout surfaces as the
    // NullPointerException thrown in bind.
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order, nesting each null check inside the previous
   * one. The first lookup that returns null leaves every enclosing block and falls through to the
   * throw at the end.
   */
  @NonNull
  public static CheckInNormalDaysBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup just attempted, so when the nesting is left early it names
    // the view that was missing, not the last one that was found.
    int id;
    id = ViewIds.cl_ads;
    // findChildViewById searches the descendants of rootView; a null result means no descendant
    // carries this id.
    ConstraintLayout clAds = ViewBindings.findChildViewById(rootView, id);
    if (clAds != null) {
      id = ViewIds.cl_both;
      ConstraintLayout clBoth = ViewBindings.findChildViewById(rootView, id);
      if (clBoth != null) {
        id = ViewIds.cl_both_tomorrow;
        ConstraintLayout clBothTomorrow = ViewBindings.findChildViewById(rootView, id);
        if (clBothTomorrow != null) {
          id = ViewIds.cl_checked_in;
          ConstraintLayout clCheckedIn = ViewBindings.findChildViewById(rootView, id);
          if (clCheckedIn != null) {
            id = ViewIds.cl_unchecked_in;
            ConstraintLayout clUncheckedIn = ViewBindings.findChildViewById(rootView, id);
            if (clUncheckedIn != null) {
              id = ViewIds.cl_unchecked_in_tomorrow;
              ConstraintLayout clUncheckedInTomorrow = ViewBindings.findChildViewById(rootView, id);
              if (clUncheckedInTomorrow != null) {
                id = ViewIds.iv_ads_video;
                ImageView ivAdsVideo = ViewBindings.findChildViewById(rootView, id);
                if (ivAdsVideo != null) {
                  id = ViewIds.iv_icon;
                  ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
                  // For example, if the layout lacks iv_icon, this test fails while id still
                  // equals ViewIds.iv_icon. Control skips every remaining lookup, and the message
                  // becomes the fixed prefix followed by that id's full resource name.
                  if (ivIcon != null) {
                    id = ViewIds.iv_icon_complete;
                    ImageView ivIconComplete = ViewBindings.findChildViewById(rootView, id);
                    if (ivIconComplete != null) {
                      id = ViewIds.iv_icon_tomorrow;
                      ImageView ivIconTomorrow = ViewBindings.findChildViewById(rootView, id);
                      if (ivIconTomorrow != null) {
                        id = ViewIds.iv_left_icon;
                        ImageView ivLeftIcon = ViewBindings.findChildViewById(rootView, id);
                        if (ivLeftIcon != null) {
                          id = ViewIds.iv_left_icon_tomorrow;
                          ImageView ivLeftIconTomorrow = ViewBindings.findChildViewById(rootView, id);
                          if (ivLeftIconTomorrow != null) {
                            id = ViewIds.iv_left_small_icon;
                            ImageView ivLeftSmallIcon = ViewBindings.findChildViewById(rootView, id);
                            if (ivLeftSmallIcon != null) {
                              id = ViewIds.iv_right_icon;
                              ImageView ivRightIcon = ViewBindings.findChildViewById(rootView, id);
                              if (ivRightIcon != null) {
                                id = ViewIds.iv_right_icon_tomorrow;
                                ImageView ivRightIconTomorrow = ViewBindings.findChildViewById(rootView, id);
                                if (ivRightIconTomorrow != null) {
                                  id = ViewIds.iv_right_small_icon;
                                  ImageView ivRightSmallIcon = ViewBindings.findChildViewById(rootView, id);
                                  if (ivRightSmallIcon != null) {
                                    id = ViewIds.iv_rotate_light;
                                    ImageView ivRotateLight = ViewBindings.findChildViewById(rootView, id);
                                    if (ivRotateLight != null) {
                                      id = ViewIds.iv_rotate_light_tomorrow;
                                      ImageView ivRotateLightTomorrow = ViewBindings.findChildViewById(rootView, id);
                                      if (ivRotateLightTomorrow != null) {
                                        id = ViewIds.tv_free_check_up;
                                        RubikTextView tvFreeCheckUp = ViewBindings.findChildViewById(rootView, id);
                                        if (tvFreeCheckUp != null) {
                                          id = ViewIds.tv_reward1_num;
                                          RubikTextView tvReward1Num = ViewBindings.findChildViewById(rootView, id);
                                          if (tvReward1Num != null) {
                                            id = ViewIds.tv_reward1_num_tomorrow;
                                            RubikTextView tvReward1NumTomorrow = ViewBindings.findChildViewById(rootView, id);
                                            if (tvReward1NumTomorrow != null) {
                                              id = ViewIds.tv_reward2_num;
                                              RubikTextView tvReward2Num = ViewBindings.findChildViewById(rootView, id);
                                              if (tvReward2Num != null) {
                                                id = ViewIds.tv_reward2_num_tomorrow;
                                                RubikTextView tvReward2NumTomorrow = ViewBindings.findChildViewById(rootView, id);
                                                if (tvReward2NumTomorrow != null) {
                                                  id = ViewIds.tv_rewarded1_num;
                                                  RubikTextView tvRewarded1Num = ViewBindings.findChildViewById(rootView, id);
                                                  if (tvRewarded1Num != null) {
                                                    id = ViewIds.tv_rewarded2_num;
                                                    RubikTextView tvRewarded2Num = ViewBindings.findChildViewById(rootView, id);
                                                    if (tvRewarded2Num != null) {
                                                      id = ViewIds.tv_title;
                                                      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                                                      if (tvTitle != null) {
                                                        id = ViewIds.tv_title_complete;
                                                        TextView tvTitleComplete = ViewBindings.findChildViewById(rootView, id);
                                                        if (tvTitleComplete != null) {
                                                          id = ViewIds.tv_title_tomorrow;
                                                          TextView tvTitleTomorrow = ViewBindings.findChildViewById(rootView, id);
                                                          // Only when this innermost check passes have all the
                                                          // lookups succeeded; this is the single way bind can
                                                          // return normally.
                                                          if (tvTitleTomorrow != null) {
                                                            // The arguments follow the constructor's parameter
                                                            // order, not the lookup order. rootView is cast
                                                            // here, so a root that is not a ConstraintLayout
                                                            // throws before any holder exists.
                                                            return new CheckInNormalDaysBinding((ConstraintLayout) rootView,
                                                                clAds, clUncheckedIn,
                                                                clUncheckedInTomorrow, ivAdsVideo, ivIcon,
                                                                ivIconTomorrow, ivLeftIcon,
                                                                ivLeftIconTomorrow, ivLeftSmallIcon, ivRightIcon,
                                                                ivRightIconTomorrow, ivRightSmallIcon, ivRotateLight,
                                                                ivRotateLightTomorrow, tvFreeCheckUp, tvReward1Num,
                                                                tvReward1NumTomorrow, tvReward2Num, tvReward2NumTomorrow,
                                                                tvRewarded1Num, tvRewarded2Num, tvTitle,
                                                                tvTitleComplete);
                                                          }
                                                        }
                                                      }
                                                    }
                                                  }
                                                }
                                              }
                                            }
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only when some lookup returned null. getResourceName turns the numeric id into its
    // package:type/entry name for the message, and it throws Resources.NotFoundException if these
    // resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Putting the resource name in the NullPointerException lets a crash report point straight at
    // the view entry the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
