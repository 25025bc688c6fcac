/*
 * Holds typed references to the views of the game rank dialog layout, found by id. inflate builds
 * the layout and passes its root to bind, which looks up each required child in a fixed order.
 * bind either returns a binding holding all of them or throws NullPointerException naming the
 * first id it could not find.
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

import com.minovex.game.mobile.widget.bottomtab.RubikTextView;
import com.minovex.game.mobile.widget.rank.RankingListView2;

import app.res.LayoutIds;
import app.res.ViewIds;

import nl.dionsegijn.konfetti.xml.KonfettiView;

public final class GameRankDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View bgCover;

  @NonNull
  public final View bgView;

  @NonNull
  public final RubikTextView btnContinue;

  @NonNull
  public final FrameLayout flBg;

  @NonNull
  public final KonfettiView particlesView;

  @NonNull
  public final ImageView noNetImage;

  @NonNull
  public final LinearLayout rankLayout;

  @NonNull
  public final RankingListView2 rankListView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RubikTextView timeTv;

  @NonNull
  public final TextView titleText;

  public GameRankDialogBinding(@NonNull FrameLayout rootView, @NonNull View bgCover,
      @NonNull View bgView, @NonNull RubikTextView btnContinue,
      @NonNull FrameLayout flBg, @NonNull KonfettiView particlesView,
      @NonNull ImageView noNetImage, @NonNull LinearLayout rankLayout,
      @NonNull RankingListView2 rankListView, @NonNull ScrollView scrollView,
      @NonNull RubikTextView timeTv, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.bgCover = bgCover;
    this.bgView = bgView;
    this.btnContinue = btnContinue;
    this.flBg = flBg;
    this.particlesView = particlesView;
    this.noNetImage = noNetImage;
    this.rankLayout = rankLayout;
    this.rankListView = rankListView;
    this.scrollView = scrollView;
    this.timeTv = timeTv;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the layout's outermost view, which callers attach or show.
    return rootView;
  }

  @NonNull
  public static GameRankDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameRankDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added afterwards only when attachToParent is true.
    // parent must then be non-null, or addView throws NullPointerException. Passing parent still
    // lets inflate build layout params for the root.
    View root = inflater.inflate(LayoutIds.dialog_game_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameRankDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId:       {
      id = ViewIds.bg_cover;
      View bgCover = ViewBindings.findChildViewById(rootView, id);
      if (bgCover == null) {
        break missingId;
      }

      id = ViewIds.bg_view;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = ViewIds.btn_continue;
      RubikTextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      // flBg is the root itself, not a looked-up child, so it needs no null check. The
      // cast throws ClassCastException if the root is not a FrameLayout.
      FrameLayout flBg = (FrameLayout) rootView;

      id = ViewIds.fl_particles;
      KonfettiView particlesView = ViewBindings.findChildViewById(rootView, id);
      if (particlesView == null) {
        break missingId;
      }

      id = ViewIds.no_net_part;
      ImageView noNetImage = ViewBindings.findChildViewById(rootView, id);
      if (noNetImage == null) {
        break missingId;
      }

      id = ViewIds.rank_layout;
      LinearLayout rankLayout = ViewBindings.findChildViewById(rootView, id);
      if (rankLayout == null) {
        break missingId;
      }

      id = ViewIds.rank_list_view;
      RankingListView2 rankListView = ViewBindings.findChildViewById(rootView, id);
      if (rankListView == null) {
        break missingId;
      }

      id = ViewIds.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.time_tv;
      RubikTextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The first argument and flBg refer to the same view.
      return new GameRankDialogBinding((FrameLayout) rootView, bgCover, bgView, btnContinue,
          flBg, particlesView, noNetImage, rankLayout, rankListView, scrollView, timeTv,
          titleText);
    }
    // getResourceName turns the numeric id into its resource name so the message says which view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
