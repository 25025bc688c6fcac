package core

/**
 * Tap on a list row, by the row's position.
 */
interface ItemClickCallback {
    fun onItemClick(selectedPos: Int)
}
