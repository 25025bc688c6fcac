/*
 * Holds one mutable, app-wide tile pair count, starting at five.
 */
package app.tile

object TileSettings {
    var tilePairCount = 5
}
