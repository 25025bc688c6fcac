/*
 * Has one callback with no default body, so every implementer must handle a board clear.
 */
package board.listener

/**
 * 清除拼图块监听。
 */
interface ClearBoardListener {
  fun onClearBoard()
}
