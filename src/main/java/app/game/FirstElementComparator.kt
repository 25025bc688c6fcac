/*
 * Orders integer lists by their first element; an empty list throws NoSuchElementException.
 */
package app.game

class FirstElementComparator: Comparator<List<Int>> {
    override fun compare(o1: List<Int>, o2: List<Int>): Int {
        return compareValues(o1.first(), o2.first())
    }

}
