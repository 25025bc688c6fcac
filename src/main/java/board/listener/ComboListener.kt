package board.listener

/**
 * combo 监听
 */
interface ComboListener {
  /**
   * Receives the combo count; no range is enforced here.
   */
  fun onTriggerCombo(combo: Int)
}
