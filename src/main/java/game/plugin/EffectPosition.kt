package game.plugin

/**
 * Where on screen an effect shows; ChipLinkData keys its triggered effects by [position], so one
 * effect a place at a time.
 */
enum class EffectPosition(val position: String) {
    TOP_OP_PIECE("top_op_piece"),
    POSITION_LARGE_GROUP("large_group"),
    CENTER_GAME_BOARD("center_game_board"),
    GLOBAL("global"),
}
