/*
 * A data-binding implementation whose views are found in one pass by ViewDataBinding.mapBindings
 * and passed to the superclass by slot. The binding has no variables or observed fields, so
 * dirtyFlags only tracks whether a rebind was requested. invalidateAll sets the flag and schedules
 * a rebind, executeBindings clears it, and hasPendingBindings reports it. dirtyFlags is read and
 * written under the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ViewIds;

public class MovePieceDataBinding extends ViewGameGuideNewExpBinding
{

        @NonNull
    public final FrameLayout root;
  /**
   * Starts at -1, with all bits set, so the binding counts as pending from construction until the
   * first executeBindings.
   */
  public long dirtyFlags = -1;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, so eight ids
        // need an array of nine.
        sViewsWithIds = new SparseIntArray();
          sViewsWithIds.put(ViewIds.fl_top, 1);
          sViewsWithIds.put(ViewIds.fl_center, 2);
          sViewsWithIds.put(ViewIds.view_bg, 3);
          sViewsWithIds.put(ViewIds.imageView, 4);
          sViewsWithIds.put(ViewIds.fl_bottom, 5);
          sViewsWithIds.put(ViewIds.move_piece, 6);
          sViewsWithIds.put(ViewIds.move_piece_2, 7);
          sViewsWithIds.put(ViewIds.move_hand, 8);
      }


  public MovePieceDataBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 9 must stay one more than the highest slot in sViewsWithIds, otherwise mapBindings has
    // no room for move_hand at slot 8.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }

  // Views are looked up once and handed to the superclass by their binding index.
  private MovePieceDataBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots go to the superclass as fl_bottom (5), fl_center (2), fl_top (1) and view_bg (3);
    // changing a slot number above requires changing the index here too.
    super(bindingComponent, root
        , (FrameLayout) bindings[5]
        , (FrameLayout) bindings[2]
        , (FrameLayout) bindings[1]
        , (View) bindings[3]
        );
    this.root = (FrameLayout) bindings[0];
    this.root.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and requests a rebind, so executeBindings runs at least once.
    invalidateAll();
  }

    @Override
      public final void executeBindings() {
        synchronized(this) {
                this.dirtyFlags = 0;
        }
    }
    @Override
      public boolean hasPendingBindings() {
        synchronized(this) {
                    if (dirtyFlags == 0) {
                        return false;
                    }
                }
        return true;
      }
    @Override
      public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 1;
            }
            requestRebind();
      }
    @Override
      public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and returns true for any variableId.
        boolean variableSet = true;
          return variableSet;
      }

    @Override
      public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false, so no field change triggers a rebind.
        return false;
    }

}
