/*
 * Holds shape items keyed by dot in one process-wide map, and adding with an existing dot replaces
 * the earlier item. getAllShapeItems returns a copy, while getSpecialShapeMap hands out the live
 * map, so later adds or clears show through it.
 */
package app.ability

import com.minovex.game.mobile.func.game.bean.SpecialShapeInfo.ShapeItem

object SpecialShapeRegistry {
    private val shapeItems = mutableMapOf<Int, ShapeItem>()

    fun addShapeItem(dot: Int, item: ShapeItem) {
        shapeItems[dot] = item
    }

    fun clearShapeItems() {
        shapeItems.clear()
    }

    fun getAllShapeItems(): Map<Int, ShapeItem> {
        return shapeItems.toMap()
    }

    fun getNonEmptyDescItems(): List<ShapeItem> {
        val nonEmptyItems = mutableListOf<ShapeItem>()
        for (item in shapeItems.values) {
            val desc = item.shapeDesc
            // Items whose shapeDesc is null or empty are skipped, and the rest keep the map's
            // insertion order.
            if (!desc.isNullOrEmpty()) {
                nonEmptyItems.add(item)
            }
        }
        return nonEmptyItems
    }

    fun getShapeItem(dot: Int): ShapeItem? {
        return shapeItems[dot]
    }

    fun getSpecialShapeMap(): Map<Int, ShapeItem> {
        return shapeItems
    }
}
