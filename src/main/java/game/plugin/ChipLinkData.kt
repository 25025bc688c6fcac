/*
 * Carries one link or lock event to the plugins: its type, the pieces involved, an optional delay
 * and selected piece, and a game-over flag. triggerEffectMap keys effect types by position string,
 * so an effect can be marked and later checked.
 */
package game.plugin

import app.game.JigsawPieceView

/**
 * 拼块连接数据
 * @param lockType 连接类型
 * @param toZenmeTroPieces 需要连接的拼块
 * @param allPieces 当前连接的所有拼块
 * */
class ChipLinkData(
    var lockType: LinkType,
    var toZenmeTroPieces: List<JigsawPieceView>,
    var allPieces: List<JigsawPieceView> = mutableListOf(),
    var delayTime: Long = 0,
    var selectPiece: JigsawPieceView? = null,
    var triggerEffectMap: MutableMap<String, MutableList<EffectType>> = mutableMapOf(),
    var gameOver: Boolean = false
) {
    // 检查效果是否已经触发过
    fun isEffectTriggered(position: EffectPosition, type: EffectType): Boolean {
        val effect = triggerEffectMap[position.position]
        return effect != null && effect.isNotEmpty()  && effect.contains(type)
    }

    // 标记效果为已触发
    fun triggerEffect(position: EffectPosition, type: EffectType) {
        // The list for a position is created on first use; marking the same type twice appends it
        // again, and the check still reports true.
        triggerEffectMap.getOrPut(position.position) { mutableListOf() }.add(type)
    }
}
