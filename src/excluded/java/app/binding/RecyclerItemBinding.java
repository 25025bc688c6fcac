/*
 * Keeps a recycler list, two images, an overlay and a prompt layout in sync with the LiveData
 * fields of an EventViewModel, and gives the list an adapter and its items. Setters and LiveData
 * callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later snapshots
 * those bits, reads just the LiveData values they touch, re-registers observers for them and
 * pushes the results to the views. The list container's visibility depends on the pending stage,
 * loading and all-completed values, and all-completed is read only when the stage is negative and
 * loading is true.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.minovex.game.mobile.widget.SquareFrameLayout;

import app.game.grid.StageGridAdapter;

import game.binding.ImageBindingAdapter;
import game.binding.RecyclerBindingAdapter;

import ic.EventViewModel;

import java.util.List;

public class RecyclerItemBinding extends FeedbackRunnable {

  /**
   * Bit layout: 0x1 allCompleted, 0x2 pendingStage, 0x4 columnCount, 0x8 postCardPath, 0x10
   * isLoading, 0x20 stageItems, 0x40 showPrompt, 0x80 vm, 0x100 adapter, 0x200 full invalidation.
   * executeBindings adds higher bits only to its local copy. The field starts with all bits set;
   * the constructor's invalidateAll then replaces it with 0x200.
   */
  public long mDirtyFlags = -1L;
  @NonNull
  public final ImageView previewImage;
  @NonNull
  public final ImageView secondImage;
  @NonNull
  public final FrameLayout overlayLayout;

  /**
   * Asks mapBindings for six view slots with no include layouts and no id table.
   */
  public RecyclerItemBinding(@Nullable DataBindingComponent bindingDependsComponent, @NonNull View root) {
    this(bindingDependsComponent, root,
        ViewDataBinding.mapBindings(bindingDependsComponent, root, 6, null, null));
  }

  private RecyclerItemBinding(@Nullable DataBindingComponent bindingDependsComponent, @NonNull View root,
      Object[] bindMap) {
    // Slot 4 is cast to RecyclerView and slot 1 to FrameLayout and handed to the superclass; the
    // casts throw ClassCastException if the layout's views have other types.
    super(bindingDependsComponent, root, (RecyclerView) bindMap[4], (FrameLayout) bindMap[1]);
    // Clears the tag on each mapped view, including slot 0, which is only cast here.
    mboundView0.setTag(null);
    ((SquareFrameLayout) bindMap[0]).setTag(null);
    this.previewImage = (ImageView) bindMap[2];
    this.previewImage.setTag(null);
    this.secondImage = (ImageView) bindMap[3];
    this.secondImage.setTag(null);
    this.overlayLayout = (FrameLayout) bindMap[5];
    this.overlayLayout.setTag(null);
    this.constraintLayout2.setTag(null);
    // setRootTag links the root view to this binding; invalidateAll then marks everything dirty so
    // the first executeBindings fills every view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x200 falls inside each per-field mask (0x293, 0x284, 0x288, 0x290, 0x3a0, 0x2c0), so one
      // full invalidation recomputes all of them.
      mDirtyFlags = 512L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Pending work is reported while any bit is still set; executeBindings zeroes the word.
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only ids 8 and 1 are accepted. A value of the wrong type throws ClassCastException at the
    // cast, and any other id returns false.
    boolean variableSet = true;
    if (8 == variableId) {
      setVm((EventViewModel) variable);
    } else if (1 == variableId) {
      setAdapter((StageGridAdapter) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable EventViewModel Vm) {
    // Bit 0x80 is in every per-field mask, so the next pass reads registration ids 1 to 6 from the
    // new instance and moves their observers over to it.
    this.mVm = Vm;
    synchronized (this) {
      mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  public void setAdapter(@Nullable StageGridAdapter adapter) {
    // Bit 0x100 appears only in the stage-items mask 0x3a0, so a new adapter re-runs bindList
    // alone, which gets it together with the current item list.
    this.mAdapter = adapter;
    synchronized (this) {
      mDirtyFlags |= 0x100L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the id given to updateLiveDataRegistration in executeBindings: 0
    // allCompleted, 1 pendingStage, 2 columnCount, 3 postCardPath, 4 isLoading, 5 stageItems, 6
    // showPrompt. An unknown id returns false, so no rebind is requested.
    switch (localFieldId) {
    case 0:
      return onChangeVmAllCompleted((MutableLiveData<Boolean>) object, fieldId);
    case 1:
      return onChangeVmPendingStage((MutableLiveData<Integer>) object, fieldId);
    case 2:
      return onChangeVmColumnCount((MutableLiveData<Integer>) object, fieldId);
    case 3:
      return onChangeVmPostCardPath((MutableLiveData<String>) object, fieldId);
    case 4:
      return onChangeVmIsLoading((MutableLiveData<Boolean>) object, fieldId);
    case 5:
      return onChangeVmStageItems((MutableLiveData<List<?>>) object, fieldId);
    case 6:
      return onChangeVmShowPrompt((MutableLiveData<Boolean>) object, fieldId);
    }
    return false;
  }

  /**
   * Each handler reacts only to fieldId 0. It sets its one dirty bit and returns true so a rebind
   * follows; any other fieldId is ignored.
   */
  private boolean onChangeVmAllCompleted(MutableLiveData<Boolean> VmAllCompleted, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeVmPendingStage(MutableLiveData<Integer> VmPendingStage, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeVmColumnCount(MutableLiveData<Integer> VmColumnCount, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeVmPostCardPath(MutableLiveData<String> VmPostCardPath, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeVmIsLoading(MutableLiveData<Boolean> VmIsLoading, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeVmStageItems(MutableLiveData<List<?>> VmStageItems,
      int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeVmShowPrompt(MutableLiveData<Boolean> VmShowPrompt, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    // Copying and zeroing the flags under the lock means changes that arrive while views are being
    // updated set fresh bits and cause another pass instead of being lost.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    EventViewModel vm = mVm;
    StageGridAdapter adapter = mAdapter;
    Boolean vmAllCompletedFallback = null;
    int containerVisibility = 0;
    boolean vmPendingStageNotNegative;
    int columnCount;
    String vmPostCardPathGetValue;
    LiveData vmIsLoading;
    Boolean vmIsLoadingGetValue;
    boolean loading;
    int vmIsLoadingViewVISIBLEViewGONE;
    List vmStageItemsGetValue;
    int vmShowPromptViewVISIBLEViewGONE;
    int vmIsLoadingViewGONEViewVISIBLE;

    // When none of the ten stored bits is set, the else branch gives every local a default, and
    // each view update below is skipped because its mask test fails.
    if ((dirtyFlags & 0x3ffL) != 0L) {
      // 0x293 covers pendingStage, allCompleted, isLoading, vm and full invalidation, which are
      // all inputs to the container's visibility, so a change to any of them re-reads the pending
      // stage.
      long pendingStageDirty = dirtyFlags & 0x293L;
      if (pendingStageDirty != 0L) {
        LiveData vmPendingStage;
        if (vm != null) {
          vmPendingStage = vm.pendingStage;
        } else {
          vmPendingStage = null;
        }
        updateLiveDataRegistration(1, vmPendingStage);
        // safeUnbox turns a null value or a missing LiveData into 0, so an unset stage counts as
        // not negative and leaves the container visible.
        vmPendingStageNotNegative = ViewDataBinding.safeUnbox(
            vmPendingStage != null ? (Integer) vmPendingStage.getValue() : null) >= 0;
        if (pendingStageDirty != 0L) {
          if (vmPendingStageNotNegative) {
            // 0x80000 marks a non-negative stage and 0x40000 a negative one; only 0x40000 is
            // tested later, to decide whether loading and all-completed matter.
            dirtyFlags |= 0x80000L;
          } else {
            dirtyFlags |= 0x40000L;
          }
        }
      } else {
        vmPendingStageNotNegative = false;
      }
      if ((dirtyFlags & 0x284L) != 0L) {
        LiveData vmColumnCount;
        if (vm != null) {
          vmColumnCount = vm.columnCount;
        } else {
          vmColumnCount = null;
        }
        updateLiveDataRegistration(2, vmColumnCount);
        // A null count becomes 0 before it reaches setSpanCount.
        columnCount = ViewDataBinding.safeUnbox(
            vmColumnCount != null ? (Integer) vmColumnCount.getValue() : null);
      } else {
        columnCount = 0;
      }
      if ((dirtyFlags & 0x288L) != 0L) {
        LiveData vmPostCardPath;
        if (vm != null) {
          vmPostCardPath = vm.postCardPath;
        } else {
          vmPostCardPath = null;
        }
        updateLiveDataRegistration(3, vmPostCardPath);
        if (vmPostCardPath != null) {
          vmPostCardPathGetValue = (String) vmPostCardPath.getValue();
        } else {
          vmPostCardPathGetValue = null;
        }
      } else {
        vmPostCardPathGetValue = null;
      }
      long isLoadingDirty = dirtyFlags & 0x290L;
      if (isLoadingDirty != 0L) {
        if (vm != null) {
          vmIsLoading = vm.isLoading;
        } else {
          vmIsLoading = null;
        }
        updateLiveDataRegistration(4, vmIsLoading);
        if (vmIsLoading != null) {
          vmIsLoadingGetValue = (Boolean) vmIsLoading.getValue();
        } else {
          vmIsLoadingGetValue = null;
        }
        // A null loading value reads as false, which shows the overlay and hides both images.
        loading = ViewDataBinding.safeUnbox(vmIsLoadingGetValue);
        if (isLoadingDirty != 0L) {
          if (loading) {
            dirtyFlags |= 0xa000L;
          } else {
            dirtyFlags |= 0x5000L;
          }
        }
        // With a negative stage, loading picks the next step: 0x200000 asks for allCompleted to be
        // read, while 0x100000 leads to a hidden container without reading it.
        if ((dirtyFlags & 0x40000L) != 0L) {
          if (loading) {
            dirtyFlags |= 0x200000L;
          } else {
            dirtyFlags |= 0x100000L;
          }
        }
        // The two values are opposites: loading true gives the images VISIBLE and the overlay
        // GONE.
        vmIsLoadingViewVISIBLEViewGONE = loading ? View.VISIBLE : View.GONE;
        vmIsLoadingViewGONEViewVISIBLE = loading ? View.GONE : View.VISIBLE;
      } else {
        vmIsLoadingViewVISIBLEViewGONE = 0;
        loading = false;
        vmIsLoadingViewGONEViewVISIBLE = 0;
        vmIsLoading = null;
        vmIsLoadingGetValue = null;
      }
      if ((dirtyFlags & 0x3a0L) != 0L) {
        LiveData vmStageItems;
        if (vm != null) {
          vmStageItems = vm.stageItems;
        } else {
          vmStageItems = null;
        }
        updateLiveDataRegistration(5, vmStageItems);
        if (vmStageItems != null) {
          // The list may be null here and is passed to bindList as it is.
          vmStageItemsGetValue = (List) vmStageItems.getValue();
        } else {
          vmStageItemsGetValue = null;
        }
      } else {
        vmStageItemsGetValue = null;
      }
      long showPromptDirty = dirtyFlags & 0x2c0L;
      if (showPromptDirty != 0L) {
        LiveData vmShowPrompt;
        if (vm != null) {
          vmShowPrompt = vm.showPrompt;
        } else {
          vmShowPrompt = null;
        }
        updateLiveDataRegistration(6, vmShowPrompt);
        boolean showPrompt = ViewDataBinding.safeUnbox(
            vmShowPrompt != null ? (Boolean) vmShowPrompt.getValue() : null);
        if (showPromptDirty != 0L) {
          dirtyFlags |= showPrompt ? 0x800L : 0x400L;
        }
        // Only a true value shows the prompt layout; null reads as false and hides it.
        vmShowPromptViewVISIBLEViewGONE = showPrompt ? View.VISIBLE : View.GONE;
      } else {
        vmShowPromptViewVISIBLEViewGONE = 0;
      }
    } else {
      columnCount = 0;
      vmPendingStageNotNegative = false;
      vmIsLoadingViewVISIBLEViewGONE = 0;
      vmShowPromptViewVISIBLEViewGONE = 0;
      vmIsLoadingViewGONEViewVISIBLE = 0;
      loading = false;
      vmPostCardPathGetValue = null;
      vmIsLoading = null;
      vmStageItemsGetValue = null;
      vmIsLoadingGetValue = null;
    }
    // A negative stage can be dirty while 0x290 is clean, for example when only pendingStage (0x2)
    // changed. loading was then not read above, so it is fetched and its observer registered here
    // before the container decision.
    if ((dirtyFlags & 0x40000L) != 0L) {
      if (vm != null) {
        vmIsLoading = vm.isLoading;
      }
      updateLiveDataRegistration(4, vmIsLoading);
      loading = ViewDataBinding.safeUnbox(
          vmIsLoading != null ? (Boolean) vmIsLoading.getValue() : vmIsLoadingGetValue);
      if ((dirtyFlags & 0x290L) != 0L) {
        if (loading) {
          dirtyFlags |= 0xa000L;
        } else {
          dirtyFlags |= 0x5000L;
        }
      }
      if ((dirtyFlags & 0x40000L) != 0L) {
        if (loading) {
          dirtyFlags |= 0x200000L;
        } else {
          dirtyFlags |= 0x100000L;
        }
      }
    }
    // allCompleted is read and observed only when the stage is negative and loading is true; in
    // every other case this pass does not register its observer.
    long allCompletedDirty = dirtyFlags & 0x200000L;
    int vmAllCompletedViewGONEViewVISIBLE;
    if (allCompletedDirty != 0L) {
      LiveData vmAllCompleted;
      if (vm != null) {
        vmAllCompleted = vm.allCompleted;
      } else {
        vmAllCompleted = null;
      }
      updateLiveDataRegistration(0, vmAllCompleted);
      boolean allCompleted = ViewDataBinding.safeUnbox(
          vmAllCompleted != null ? (Boolean) vmAllCompleted.getValue() : vmAllCompletedFallback);
      if (allCompletedDirty != 0L) {
        dirtyFlags |= allCompleted ? 0x20000L : 0x10000L;
      }
      vmAllCompletedViewGONEViewVISIBLE = allCompleted ? View.GONE : View.VISIBLE;
    } else {
      vmAllCompletedViewGONEViewVISIBLE = 0;
    }
    // With a negative pending stage the list shows only while loading and not all completed.
    if ((dirtyFlags & 0x40000L) != 0L) {
      if (!loading) {
        vmAllCompletedViewGONEViewVISIBLE = View.GONE;
      }
    } else {
      // Without a negative stage this value is never copied into containerVisibility, so the 0
      // here does not reach a view.
      vmAllCompletedViewGONEViewVISIBLE = 0;
    }
    // Worked cases: stage 2 leaves containerVisibility at 0 (VISIBLE); stage -1 with loading true
    // and allCompleted false gives VISIBLE; stage -1 with loading false gives GONE; stage -1 with
    // loading and allCompleted both true gives GONE.
    long containerDirty = dirtyFlags & 0x293L;
    if (containerDirty != 0L && !vmPendingStageNotNegative) {
      containerVisibility = vmAllCompletedViewGONEViewVISIBLE;
    }
    if ((dirtyFlags & 0x284L) != 0L) {
      // Span count is reapplied only when the column count, the view model or a full invalidation
      // is dirty.
      RecyclerBindingAdapter.setSpanCount(mboundView0, columnCount);
    }
    if (containerDirty != 0L) {
      mboundView0.setVisibility(containerVisibility);
    }
    if ((dirtyFlags & 0x3a0L) != 0L) {
      // The adapter and item list are always passed together, so the list gets both even when only
      // one changed.
      RecyclerBindingAdapter.bindList(mboundView0, adapter, vmStageItemsGetValue);
    }
    if ((dirtyFlags & 0x288L) != 0L) {
      // A null path is passed straight to setFileImage.
      ImageBindingAdapter.setFileImage(this.previewImage, vmPostCardPathGetValue);
    }
    if ((dirtyFlags & 0x290L) != 0L) {
      this.previewImage.setVisibility(vmIsLoadingViewVISIBLEViewGONE);
      this.secondImage.setVisibility(vmIsLoadingViewVISIBLEViewGONE);
      this.overlayLayout.setVisibility(vmIsLoadingViewGONEViewVISIBLE);
    }
    if ((dirtyFlags & 0x2c0L) != 0L) {
      // constraintLayout2 follows showPrompt alone.
      this.constraintLayout2.setVisibility(vmShowPromptViewVISIBLEViewGONE);
    }
  }
}
