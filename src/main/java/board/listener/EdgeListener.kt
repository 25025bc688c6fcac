/*
 * Both edge-completion callbacks default to empty, so an implementer can override either one
 * alone.
 */
package board.listener

/**
 * 拼图边缘完成监听。
 */
interface EdgeListener {
  fun onEdgeComplete() {}

  fun onEdgeCompleteWhenFilterEdge() {}
}
