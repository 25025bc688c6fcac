/*
 * Orders grid indices by squared distance from the player's position, nearest first; a null index
 * throws.
 */
package com.minovex.game.mobile.utils

class DistanceComparator(val playerX:Int,val playerY:Int):(Int?, Int?) -> Int {
    override fun invoke(o1: Int?, o2: Int?): Int {
        return GridTraversal.getDistanceSquare(o1!!, playerX, playerY).compareTo(GridTraversal.getDistanceSquare(o2!!, playerX, playerY))
    }

}
