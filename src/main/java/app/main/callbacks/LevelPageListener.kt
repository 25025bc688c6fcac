/*
 * Optional callback for the level page, whose default body does nothing.
 */
package app.main.callbacks

interface LevelPageListener {
    fun onLevelPage() {}
}
