/*
 * Holds the positions of the first and last visible items as one value pair.
 */
package app.task3

data class VisibleItemPositionRange(
    val firstVisibleItemPosition: Int,
    val lastVisibleItemPosition: Int
)
