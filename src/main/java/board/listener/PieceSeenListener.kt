/*
 * Two required callbacks that report the first and last seen values separately, each with its new
 * value.
 */
package board.listener

/**
 * 拼图块可见监听。
 */
interface PieceSeenListener {
  fun onFirstSeenChanged(firstSeen: Int)
  fun onLastSeenChanged(lastSeen: Int)
}
