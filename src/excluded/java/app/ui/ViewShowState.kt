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

  /**
   * Clear the view show state
   */
  fun clear() {
    parent?.clear()
    parent = null
    layoutParam = null
  }

  /**
   * Restore the view show state
   */
  fun restoreViewShowState(view: View) {
    parent?.get()?.let {
      ViewHelper.addViewSafely(it, view, -1, layoutParam)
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

    // The view index is looked up but not kept
    parent.indexOfChild(view)
  }
}
