package app.ui

/**
 * This class represents a generic cancel/discard/dismiss property.
 */
interface Cancelable2 {
  /**
   * Get whether the element on which this method is called has been cancelled.
   * @return Whether the element on which this method is called has been cancelled
   */
  fun isCanceled(): Boolean

  /**
   * Set whether the element on which this method is called has been cancelled.
   * @param cancel Whether the element should be cancelled
   */
  fun setCancel(cancel: Boolean)
}
