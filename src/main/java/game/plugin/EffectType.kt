package game.plugin

/**
 * The feedback effects a link or lock of pieces can trigger; ChipLinkData records which ones a
 * plugin has already shown, so later plugins skip them.
 */
enum class EffectType {
    COLLECT_ELEMENTS,
    HIGHEST_SCORE,
    LARGE_GROUP_FEEDBACK,
    BIG_BLOCK_LINK,
    CLEAR_BOAR,
    EDGE_NUM_LOCKED,
    FIRST_GAME_REWARD,
    ICE_ALL_BROKE,
    LONG_TIME_NO_MOVE_FEEDBACK,
}
