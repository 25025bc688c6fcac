package app.ui

/**
 * Consumer that helps reduce null safety checks
 */
fun interface NullSafeAction<I> {
  fun execute(item: I)

  /**
   * Returns false without calling execute when the item is null.
   */
  fun executeSafely(item: I?): Boolean {
    if (item == null) {
      return false
    }
    execute(item)
    return true
  }
}
