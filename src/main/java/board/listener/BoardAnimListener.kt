/*
 * Board animation callbacks with empty defaults, so implementers override only what they need.
 */
package board.listener

interface BoardAnimListener {
  fun onAllPieceResized() {}

  fun onStartAnimFinished() {}
}
