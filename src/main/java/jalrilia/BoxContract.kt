/*
 * Declares the piece box view, its adapter, and the calls that build and fill them.
 */
package jalrilia

import app.puzzle.box.BoxScrollView
import game.plugin.PieceListAdapter

interface BoxContract {
    val boxListView: BoxScrollView
    val boxAdapter: PieceListAdapter

    fun initBoxAndPosition()
    /**
     * 匹配拼图的底层盒子。
     * 判断盒子的显示范围和显隐状态。
     */
    fun initBoxContent()
}
