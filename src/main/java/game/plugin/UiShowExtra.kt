package game.plugin

/**
 * Passed to the plugins when the game shows with no entry ad or after it closed; [effectShowSet]
 * holds the keys of the bubbles and effects now on screen, so one can wait for another.
 */
class UiShowExtra {
    var effectShowSet: MutableSet<String>? = mutableSetOf()
}
