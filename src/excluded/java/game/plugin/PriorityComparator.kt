/*
 * Sorts Edge.Item values by descending priority; any other element type throws ClassCastException.
 */
package game.plugin

class PriorityComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues(
            (o2 as Edge.Item<*>).priority,
            (o1 as Edge.Item<*>).priority
        )
    }
}
