/*
 * Typed holder for a debug panel layout made of buttons, two seek bars and two text views. inflate
 * creates the tree and hands it to bind. bind looks up seventeen child ids in a fixed order, keeps
 * fifteen of them as fields alongside the FrameLayout root, and throws on the first id it cannot
 * find. Nothing is cached or shared between instances; each bind call searches the given tree
 * afresh.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class LayoutGameDebugBinding implements ViewBinding {
  /**
   * The inflated root; getRoot returns it, and bind casts the given view to FrameLayout to fill
   * it.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Button btnAbilityConfig;

  @NonNull
  public final Button btnChangeAbility;

  @NonNull
  public final Button btnFastComplete;

  @NonNull
  public final Button btnHideIndex;

  @NonNull
  public final Button btnSolidPieces;

  @NonNull
  public final Button btnSortStupid;

  @NonNull
  public final Button clearAudioCache;

  @NonNull
  public final Button konfettiParamConfig;

  @NonNull
  public final Button konfettiPlay;

  @NonNull
  public final SeekBar seekBar1;

  @NonNull
  public final SeekBar seekBar2;

  /**
   * Bound to the send_bullet_screen id, not to an id of its own name.
   */
  @NonNull
  public final Button sendPeldaTix;

  @NonNull
  public final Button starsFeedBackConfig;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView tvValue1;

  /**
   * Stores each reference as given, without checks; bind calls it only after every lookup has
   * succeeded.
   */
  public LayoutGameDebugBinding(@NonNull FrameLayout rootView, @NonNull Button btnAbilityConfig,
      @NonNull Button btnChangeAbility, @NonNull Button btnFastComplete,
      @NonNull Button btnHideIndex, @NonNull Button btnSolidPieces, @NonNull Button btnSortStupid,
      @NonNull Button clearAudioCache,
      @NonNull Button konfettiParamConfig, @NonNull Button konfettiPlay, @NonNull SeekBar seekBar1,
      @NonNull SeekBar seekBar2, @NonNull Button sendPeldaTix,
      @NonNull Button starsFeedBackConfig, @NonNull TextView textView2, @NonNull TextView tvValue1) {
    this.rootView = rootView;
    this.btnAbilityConfig = btnAbilityConfig;
    this.btnChangeAbility = btnChangeAbility;
    this.btnFastComplete = btnFastComplete;
    this.btnHideIndex = btnHideIndex;
    this.btnSolidPieces = btnSolidPieces;
    this.btnSortStupid = btnSortStupid;
    this.clearAudioCache = clearAudioCache;
    this.konfettiParamConfig = konfettiParamConfig;
    this.konfettiPlay = konfettiPlay;
    this.seekBar1 = seekBar1;
    this.seekBar2 = seekBar2;
    this.sendPeldaTix = sendPeldaTix;
    this.starsFeedBackConfig = starsFeedBackConfig;
    this.textView2 = textView2;
    this.tvValue1 = tvValue1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGameDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root carries no container layout parameters until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGameDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so suitable layout parameters are built; attaching is done
    // separately below.
    View root = inflater.inflate(LayoutIds.layout_game_debug, parent, false);
    if (attachToParent) {
      // Runs only when attaching is requested, and then the parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGameDebugBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Suppose seekBar1 is found but seekBar2 is not. id holds seekBar2 at the break, the exception
    // names that id, and send_bullet_screen and every id after it are never looked up.
    missingId: {
      id = ViewIds.btn_ability_config;
      Button btnAbilityConfig = ViewBindings.findChildViewById(rootView, id);
      if (btnAbilityConfig == null) {
        break missingId;
      }

      id = ViewIds.btn_change_ability;
      Button btnChangeAbility = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeAbility == null) {
        break missingId;
      }

      id = ViewIds.btn_fast_complete;
      Button btnFastComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnFastComplete == null) {
        break missingId;
      }

      id = ViewIds.btn_hide_index;
      Button btnHideIndex = ViewBindings.findChildViewById(rootView, id);
      if (btnHideIndex == null) {
        break missingId;
      }

      id = ViewIds.btn_solid_pieces;
      Button btnSolidPieces = ViewBindings.findChildViewById(rootView, id);
      if (btnSolidPieces == null) {
        break missingId;
      }

      id = ViewIds.btn_sort_stupid;
      Button btnSortStupid = ViewBindings.findChildViewById(rootView, id);
      if (btnSortStupid == null) {
        break missingId;
      }

      id = ViewIds.clear_audio_cache;
      Button clearAudioCache = ViewBindings.findChildViewById(rootView, id);
      if (clearAudioCache == null) {
        break missingId;
      }

      // debug_scale must exist in the tree, but no field keeps it.
      id = ViewIds.debug_scale;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = ViewIds.konfetti_param_config;
      Button konfettiParamConfig = ViewBindings.findChildViewById(rootView, id);
      if (konfettiParamConfig == null) {
        break missingId;
      }

      id = ViewIds.konfetti_play;
      Button konfettiPlay = ViewBindings.findChildViewById(rootView, id);
      if (konfettiPlay == null) {
        break missingId;
      }

      id = ViewIds.seekBar1;
      SeekBar seekBar1 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar1 == null) {
        break missingId;
      }

      id = ViewIds.seekBar2;
      SeekBar seekBar2 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar2 == null) {
        break missingId;
      }

      // The view under send_bullet_screen is stored as sendPeldaTix.
      id = ViewIds.send_bullet_screen;
      Button sendPeldaTix = ViewBindings.findChildViewById(rootView, id);
      if (sendPeldaTix == null) {
        break missingId;
      }

      id = ViewIds.stars_feed_back_config;
      Button starsFeedBackConfig = ViewBindings.findChildViewById(rootView, id);
      if (starsFeedBackConfig == null) {
        break missingId;
      }

      id = ViewIds.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = ViewIds.tv_value1;
      TextView tvValue1 = ViewBindings.findChildViewById(rootView, id);
      if (tvValue1 == null) {
        break missingId;
      }

      // Last required id. Like debug_scale, it is checked for presence only, yet a layout lacking
      // it still fails to bind.
      id = ViewIds.vibrate_debug_part;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. Many parameters share the
      // Button type, so a swapped pair would still compile.
      return new LayoutGameDebugBinding((FrameLayout) rootView, btnAbilityConfig, btnChangeAbility,
          btnFastComplete, btnHideIndex, btnSolidPieces, btnSortStupid, clearAudioCache,
          konfettiParamConfig, konfettiPlay, seekBar1, seekBar2, sendPeldaTix,
          starsFeedBackConfig, textView2, tvValue1);
    }
    // Converts the failing numeric id to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
