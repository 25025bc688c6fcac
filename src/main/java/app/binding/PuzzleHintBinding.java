/*
 * A data binding for a layout with no bound expressions. It maps the layout's views once, passes
 * three of them to the superclass and keeps only a dirty flag, which executeBindings clears.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.minovex.game.mobile.widget.bottomtab.RubikTextView;

import app.res.ViewIds;

public class PuzzleHintBinding extends EmptyPartBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds.put(ViewIds.no_puzzles_hint, 1);
    sViewsWithIds.put(ViewIds.play_btn, 2);
    sViewsWithIds.put(ViewIds.tv_positive, 3);
    sViewsWithIds.put(ViewIds.progressBar, 4);
  }

  public PuzzleHintBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private PuzzleHintBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
      Object[] bindings) {
    super(bindingComponent, root, (LinearLayout) bindings[0], (RubikTextView) bindings[1],
        (ConstraintLayout) bindings[2]);
    layoutRoot.setTag(null);
    setRootTag(root);
    // invalidateAll sets the flag, so hasPendingBindings reports work until the first
    // executeBindings.
    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      // There is nothing to bind, so a pass only clears the flag.
      mDirtyFlags = 0L;
      return;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags == 0L) {
        return false;
      }
    }
    return true;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Field changes never request a rebind.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns true for any id and value without storing it.
    return true;
  }
}
