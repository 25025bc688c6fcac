package game.plugin

/**
 * How pieces came to be linked or locked: by the player's drag, by a hint, by the guide, or by
 * turning into a gold star.
 */
enum class LinkType {
    NORMAL,
    HINT,
    GUIDE,
    BECOM_GOLD_STAR,
}
