/*
 * Compares list indices by the values stored at them, in descending order of value.
 */
package app.rank

import kotlin.comparisons.compareValues

class IndexComparator<T : Comparable<T>> (val list: List<T>) : Comparator<Int> {
    override fun compare(indexA: Int, indexB: Int): Int {
        return compareValues(list[indexB], list[indexA])
    }
}
