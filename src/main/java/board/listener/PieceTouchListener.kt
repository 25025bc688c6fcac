/*
 * Board touch callbacks. Every one has an empty default, so implementers override only what they
 * need. Only onTouchDown accepts a null piece; the other piece callbacks take a non-null view.
 */
package board.listener

import app.game.JigsawPieceView

interface PieceTouchListener {
  fun onTouchDown(piece: JigsawPieceView?, x: Float, y: Float) {
  }

  fun onTouchUp(x: Float, y: Float) {}

  fun onMoving(moveX: Float, moveY: Float) {}

  fun onPieceMoving(piece: JigsawPieceView) {}

  fun onPieceMoveEnd(piece: JigsawPieceView) {}

  fun onTouchUpOnPiece(piece: JigsawPieceView) {}

  fun onTouchStartMove(piece: JigsawPieceView) {}
}
