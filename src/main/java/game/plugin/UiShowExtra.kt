/*
 * Holds effect names in a mutable set that keeps insertion order.
 */
package game.plugin

data class UiShowExtra(val effectShowSet: MutableSet<String> = LinkedHashSet()) {
    companion object
}
