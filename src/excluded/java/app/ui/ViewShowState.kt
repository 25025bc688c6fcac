package app.ui

import android.view.View
import android.view.ViewGroup
import java.lang.ref.WeakReference

/**
 * View show state
 */
class ViewShowState {
  @JvmField
  var parent: WeakReference<ViewGroup>? = null

  @JvmField
  var layoutParam: ViewGroup.LayoutParams? = null

  private var index: Int = -1

  /**
   * Clear the view show state
   */
  fun clear() {
    parent?.clear()
    parent = null
    layoutParam = null
    index = -1
  }

  /**
   * Restore the view show state
   */
  fun restoreViewShowState(view: View) {
    parent?.get()?.let {
      ViewHelper.addViewSafely(it, view, index.coerceAtMost(it.childCount), layoutParam)
    }
    // Cleared so a second restore does nothing.
    clear()
  }

  /**
   * Save the current view show state
   */
  fun saveViewShowState(view: View) {
    val parent = view.parent as? ViewGroup ?: return

    // Held weakly so this state does not keep the parent alive; if the parent is collected,
    // restore adds nothing.
    this.parent = WeakReference(parent)
    this.layoutParam = view.layoutParams

    // The view index is kept so restore puts the view back in the same position
    this.index = parent.indexOfChild(view)
  }
}
