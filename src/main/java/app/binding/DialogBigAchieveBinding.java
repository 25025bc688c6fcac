/*
 * Data-binding holder for the big achievement dialog layout. It exposes the dialog's root frame,
 * body frame and icon, and carries one bindable EventAchieveEntity that subclasses receive through
 * setEntity. The static inflate and bind methods only route to the data-binding library with the
 * dialog_big_achieve layout id, and the library builds the concrete binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutIds;

import com.minovex.game.mobile.data.entity.EventAchieveEntity;

public abstract class DialogBigAchieveBinding extends ViewDataBinding {
  @NonNull
  public final ImageView achieveIcon;

  @NonNull
  public final FrameLayout frameBody;

  @NonNull
  public final FrameLayout frameRoot;

  /**
   * Null until an entity is stored, and getEntity returns it unchanged.
   */
  @Bindable
  public EventAchieveEntity mEntity;

  public DialogBigAchieveBinding(DataBindingComponent _bindingComponent, View _root,
      FrameLayout frameRoot, ImageView achieveIcon, FrameLayout frameBody) {
    // A local field count of zero means the base class tracks no observable objects for this
    // binding.
    super((Object) _bindingComponent, _root, 0);
    this.frameRoot = frameRoot;
    this.achieveIcon = achieveIcon;
    this.frameBody = frameBody;
  }

  public abstract void setEntity(@Nullable EventAchieveEntity entity);

  @Nullable
  public EventAchieveEntity getEntity() {
    return mEntity;
  }

  @NonNull
  public static DialogBigAchieveBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default component, with no parent and no attaching, through the
    // Object-component overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogBigAchieveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogBigAchieveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogBigAchieveBinding>inflateInternal(inflater, LayoutIds.dialog_big_achieve, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogBigAchieveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogBigAchieveBinding>inflateInternal(inflater, LayoutIds.dialog_big_achieve, null, false, component);
  }

  public static DialogBigAchieveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogBigAchieveBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the view to come from dialog_big_achieve, the layout id the library is
    // asked to bind.
    return (DialogBigAchieveBinding)bind(component, view, LayoutIds.dialog_big_achieve);
  }
}
