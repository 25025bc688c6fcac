/*
 * Binds the guide avatar layout: three avatar views, a recommendation row and a description text
 * under a FrameLayout root. inflate delegates to bind. bind looks up the five children in order
 * and throws a NullPointerException naming the first missing resource, so the layout file and this
 * lookup list must stay in step.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minovex.game.mobile.widget.LibraryGuideAvatarView;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * 引导页面中的头像
 */
public final class GuideAvatarsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final LibraryGuideAvatarView avatar1;

  @NonNull
  public final LibraryGuideAvatarView avatar2;

  @NonNull
  public final LibraryGuideAvatarView avatar3;

  @NonNull
  public final LinearLayout recommendLayout;

  @NonNull
  public final RubikTextView desc;

  public GuideAvatarsBinding(@NonNull FrameLayout root,
      @NonNull LibraryGuideAvatarView avatar1, @NonNull LibraryGuideAvatarView avatar2,
      @NonNull LibraryGuideAvatarView avatar3, @NonNull LinearLayout recommendLayout,
      @NonNull RubikTextView desc) {
    this.root = root;
    this.avatar1 = avatar1;
    this.avatar2 = avatar2;
    this.avatar3 = avatar3;
    this.recommendLayout = recommendLayout;
    this.desc = desc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static GuideAvatarsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideAvatarsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent while not attaching gives the root layout params that suit that parent.
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(LayoutIds.view_guide_pics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideAvatarsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ID names differ in form: avatar1 has no underscore, while avatar_2 and avatar_3 do.
      // Each must match the layout exactly, or bind throws for that ID.
      id = ViewIds.avatar1;
      LibraryGuideAvatarView avatar1 = ViewBindings.findChildViewById(rootView, id);
      if (avatar1 == null) {
        break missingId;
      }

      id = ViewIds.avatar_2;
      LibraryGuideAvatarView avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = ViewIds.avatar_3;
      LibraryGuideAvatarView avatar3 = ViewBindings.findChildViewById(rootView, id);
      if (avatar3 == null) {
        break missingId;
      }

      id = ViewIds.ll_recommend;
      LinearLayout recommendLayout = ViewBindings.findChildViewById(rootView, id);
      if (recommendLayout == null) {
        break missingId;
      }

      id = ViewIds.tv_desc;
      RubikTextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root. Another root type throws ClassCastException rather
      // than the missing-view message.
      return new GuideAvatarsBinding((FrameLayout) rootView, avatar1, avatar2, avatar3,
          recommendLayout, desc);
    }
    // id names the lookup that failed. If ll_recommend and tv_desc are both absent, only
    // ll_recommend is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
