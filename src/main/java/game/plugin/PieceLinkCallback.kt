/*
 * Callback pair run after pieces link and after they turn solid.
 */
package game.plugin

interface PieceLinkCallback {
    fun dealAfterPieceLink()
    fun dealAfterPieceSolid()

}
