/*
 * Chooses up to six cells of a square board, held as row-major indexes (row * width + col), next
 * to an anchor cell taken from the board's solidSequence. Each reSort method walks anchor
 * candidates in its own order: solidSequence from its last entry back, anti-diagonals spreading
 * from a corner, or rings from the centre outwards. For an anchor, every 3x3 block lying wholly on
 * the board and containing it is scanned for cells absent from solidSequence but present in
 * appearedRclIndexes. The best block's cells are then cut to the six nearest the anchor. The board
 * is only read and the object keeps no state.
 */
package com.minovex.game.mobile.utils

import app.grid.PuzzleBoard
import log.Logger2
import java.util.Collections
import kotlin.math.abs

object GridTraversal {
    /**
     * Returns the nine indexes of the 3x3 block centred on (row, col), or an empty list when any
     * of them falls off the board. Only centres at least one cell away from every edge give a
     * block; e.g. size 4, (1, 1) gives 0, 1, 2, 4, 5, 6, 8, 9, 10.
     */
    fun neighborIndexes(
        size: Int,
        row: Int,
        col: Int
    ): List<Int> {
        val result = ArrayList<Int>()

        for (dr in -1..1) {
            for (dc in -1..1) {
                val r = row + dr
                val c = col + dc
                if (r !in 0..<size || c !in 0..<size) return emptyList()
                val index = r * size + c
                result.add(index)
            }
        }

        return result.sorted()
    }



    /**
     * Reorders gridList in place: entries that are among k's eight neighbours move to the front in
     * their existing order, and the rest follow shuffled. When it is passed a subList view, the
     * change writes through to the list behind it.
     */
    private fun prioritizeEdgeNeighbors(k: Int, gridWidth: Int, gridList: MutableList<Int>) {
        val maxIndex = gridWidth * gridWidth
        val adjacentSet = hashSetOf<Int>()

        val definedAdjacent = intArrayOf(
            k - 1,                  // 左 (West)
            k + gridWidth - 1,      // 左下 (SouthWest)
            k + gridWidth,          // 下 (South)
            k + gridWidth + 1,      // 右下 (SouthEast)
            k + 1,                  // 右 (East)
            k - gridWidth + 1,      // 右上 (NorthEast)
            k - gridWidth,          // 上 (North)
            k - gridWidth - 1       // 左上 (NorthWest)
        )

        // On the left or right column, the cells on the missing side would wrap to another row, so
        // they are left out; e.g. with width 4, k = 4 would otherwise take 3, the last cell of the
        // row above, as its west neighbour.
        val finalAdjacent = when {
            k % gridWidth == 0 -> {
                intArrayOf(
                    k + gridWidth,        // 下 (South)
                    k + gridWidth + 1,    // 右下 (SouthEast)
                    k + 1,                // 右 (East)
                    k - gridWidth + 1,    // 右上 (NorthEast)
                    k - gridWidth         // 上 (North)
                )
            }
            k % gridWidth == gridWidth - 1 -> {
                intArrayOf(
                    k - 1,                // 左 (West)
                    k + gridWidth - 1,    // 左下 (SouthWest)
                    k + gridWidth,        // 下 (South)
                    k - gridWidth,        // 上 (North)
                    k - gridWidth - 1     // 左上 (NorthWest)
                )
            }
            else -> definedAdjacent
        }

        // The range check drops indexes above the first row or below the last.
        for (index in finalAdjacent) {
            if (index in 0..<maxIndex && !adjacentSet.contains(index)) {
                adjacentSet.add(index)
            }
        }

        val neededList = arrayListOf<Int>()
        for (i in gridList) {
            if (i in adjacentSet) {
                neededList.add(i)
            }
        }

        // Neighbours are taken out, the rest shuffled, and the neighbours put back at position 0,
        // so the list keeps its size.
        gridList.removeAll(neededList)
        gridList.shuffle()
        gridList.addAll(0, neededList)
    }

    /**
     * Returns true when k has an up, down, left or right neighbour on the board that is outside
     * solidSet and inside allSet. Diagonal cells are not checked, and the wrapping side is dropped
     * on edge columns.
     */
    private fun hasAdjacentCandidate(
        k: Int,
        gridWidth: Int,
        solidSet: HashSet<Int>,
        allSet: HashSet<Int>
    ): Boolean {
        val maxIndex = gridWidth * gridWidth
        val adjacentSet = hashSetOf<Int>()

        val definedAdjacent = intArrayOf(
            k - 1,                  // 左 (West)
            k + 1,                  // 右 (East)
            k - gridWidth,          // 上 (North)
            k + gridWidth           // 下 (South)
        )

        val finalAdjacent = when {
            k % gridWidth == 0 -> intArrayOf(k + 1, k - gridWidth, k + gridWidth)
            k % gridWidth == gridWidth - 1 -> intArrayOf(k - 1, k - gridWidth, k + gridWidth)
            else -> definedAdjacent
        }

        for (index in finalAdjacent) {
            if (index in 0..<maxIndex && !adjacentSet.contains(index)) {
                adjacentSet.add(index)
            }
        }

        for (index in adjacentSet) {
            if (index !in solidSet && index in allSet) {
                return true
            }
        }

        return false
    }

    /**
     * Lists every 3x3 block that lies wholly on the board and contains k: up to nine, fewer near
     * edges. E.g. width 4, k = 0 yields only the block centred on (1, 1); widths under 3 have no
     * such block.
     */
    fun find3x3GridsContainingK(k: Int, gridWidth: Int): List<List<Int>> {
        if (gridWidth < 3) return emptyList()
        val allGrids = mutableListOf<List<Int>>()
        val kCol = k % gridWidth
        val kRow = k / gridWidth
        // This is the block centred on k itself; the loop below skips offset (0, 0) so it is not
        // added twice.
        if (kRow >= 0 && kRow < gridWidth && kCol >= 0 && kCol < gridWidth) {
            val centerGrid = neighborIndexes(gridWidth, kRow, kCol)
            if (centerGrid.isNotEmpty()) {
                allGrids.add(centerGrid)
            }
        }


        for (rowOffset in -1..1) {
            for (colOffset in -1..1) {
                if (rowOffset == 0 && colOffset == 0) continue

                // Moving the centre opposite to the offset keeps k within one row and one column
                // of it, so k stays inside the block.
                val centerRow = kRow - rowOffset
                val centerCol = kCol - colOffset


                if (centerRow < 0 || centerRow >= gridWidth ||
                    centerCol < 0 || centerCol >= gridWidth) {
                    continue
                }


                val grid = neighborIndexes(gridWidth, centerRow, centerCol)
                if (grid.isNotEmpty()) {
                    allGrids.add(grid)
                }
            }
        }


        return allGrids.distinct()
    }

    /**
     * Orders raw index values by their absolute difference from center, not by position on the
     * grid.
     */
    class DistanceComparator(private val center: Int) : Comparator<Int> {
        override fun compare(a: Int, b: Int): Int {
            return abs(a - center) - abs(b - center)
        }
    }

    /**
     * Gives the squared straight-line distance, from row = index / width and column = index %
     * width; e.g. width 5, cells 0 and 7 sit at (0, 0) and (1, 2), giving 1 + 4 = 5.
     */
    fun getDistanceSquare(center: Int, target: Int, gridWidth: Int): Int {
        val cx = center / gridWidth
        val cy = center % gridWidth
        val tx = target / gridWidth
        val ty = target % gridWidth
        return (cx - tx) * (cx - tx) + (cy - ty) * (cy - ty)
    }

    /**
     * Lists every cell once, anti-diagonal by anti-diagonal from the top-left corner to the
     * bottom-right. Diagonals of three or more cells are reordered from their middle outwards.
     */
    fun getTraversalIndexes(width: Int): MutableList<Int> {
        val result = mutableListOf<Int>()
        val diagonals = getTR(width)
        for (diag in diagonals) {
            if (diag.size <= 2) {
                result.addAll(diag)
            } else {
                val start = diag.first()
                val end = diag.last()
                // Indexes along an anti-diagonal step by width - 1, so this is the middle value;
                // e.g. width 4, diagonal 3, 6, 9, 12 has midpoint 7 and sorts to 6, 9, 3, 12.
                val midPosition = (start + end) / 2

                // The sort is stable, so equally distant cells keep row order: 2, 5, 8 on width 4
                // becomes 5, 2, 8.
                diag.sortWith(DistanceComparator(midPosition))
                result.addAll(diag)
            }
        }

        return result
    }

    /**
     * Sorts in place; equal squared distances keep their current order because Collections.sort is
     * stable.
     */
    fun sortIndexesByDistance(anchor: Int, gridWidth: Int, indexes: MutableList<Int>) {
        // Nearest cells to the anchor (by squared grid distance) come first
        Collections.sort(indexes) { a, b ->
            getDistanceSquare(a, anchor, gridWidth) - getDistanceSquare(b, anchor, gridWidth)
        }
    }

    /**
     * Tries anchors from the last solidSequence entry back to the first. It returns the candidate
     * cells (at most six) of the first anchor that has any, or an empty list.
     */
    fun reSortByLastAnchor(gameInfo: PuzzleBoard): List<Int> {
        val maxselectedCount = 6
        for (index in gameInfo.solidSequence.indices) {
            var k = gameInfo.solidSequence[gameInfo.solidSequence.size - index - 1]
            var maxResult = arrayListOf<Int>()
            val size = gameInfo.gridWidth
            val solidSet = HashSet(gameInfo.solidSequence)
            val allSet = HashSet(gameInfo.appearedRclIndexes)
            if (k in solidSet) {
                val grids = find3x3GridsContainingK(k, size)
                for (grid in grids) {
                    val result = arrayListOf<Int>()
                    for (n in grid) {
                        if (n !in solidSet && n in allSet) {
                            result.add(n)
                        }
                    }
                    // The comparison is strictly greater, so among equal-sized blocks the one
                    // listed first by find3x3GridsContainingK is kept.
                    if (result.size > maxResult.size) {
                        maxResult = result
                    }

                    // This applies only for the last solidSequence entry: the first block reaching
                    // six candidates is returned at once, without looking for a larger one.
                    if (index == 0 && result.size >= maxselectedCount) {
                        val needResult = if (result.size > maxselectedCount) {
                            sortIndexesByDistance(k, size, result)
                            // The returned list is a view over the sorted list's first six
                            // entries.
                            result.subList(0, maxselectedCount)
                        } else {
                            result
                        }
                        return needResult
                    }
                }

                if (maxResult.size > 0) {
                    val needResult = if (maxResult.size > maxselectedCount) {
                        sortIndexesByDistance(k, size, maxResult)
                        maxResult.subList(0, maxselectedCount)
                    } else {
                        maxResult
                    }
                    return needResult
                }
            }
        }

        return arrayListOf()
    }

    /**
     * Takes as anchor the first cell, in the anti-diagonal order rotated by 90, that is in
     * solidSet and has a qualifying orthogonal neighbour and yields candidates. Its best block is
     * cut to six by distance, then passed through prioritizeEdgeNeighbors.
     */
    fun reSortByLeftBottomCorner(area: Int, gameInfo: PuzzleBoard): List<Int> {
        val maxselectedCount = 6
        // For area 3 this order begins 6, 3, 7, starting from the bottom-left corner.
        val innerToOutList = getTraversalIndexes(area, 90)
        val solidSet = HashSet(gameInfo.solidSequence)
        val allSet = HashSet(gameInfo.appearedRclIndexes)
        val totalRange = area * area
        // The order has one entry per cell, so indexes up to area * area - 1 stay in range.
        for (index in 0..<totalRange) {
            Logger2.e("innerToOutList $index  ${innerToOutList[index]}")
            var k = innerToOutList[index]
            if (k !in solidSet) {
                continue
            }

            // Anchors whose only candidates are diagonal are skipped here, even if a block would
            // contain them.
            if (!hasAdjacentCandidate(k, area, solidSet, allSet)) {
                continue
            }
            var maxResult = arrayListOf<Int>()
            val size = area
            val grids = find3x3GridsContainingK(k, size)
            for (grid in grids) {
                val result = arrayListOf<Int>()
                for (n in grid) {
                    if (n !in solidSet && n in allSet) {
                        result.add(n)
                    }
                }
                if (result.size > maxResult.size) {
                    maxResult = result
                }

                // Here index is the traversal position, so this early exit applies only when the
                // very first cell of the order is an anchor.
                if (index == 0 && result.size >= maxselectedCount) {
                    return if (result.size > maxselectedCount) {
                        sortIndexesByDistance(k, area, result)
                        val needResult = result.subList(0, maxselectedCount)
                        // Reordering the six-entry view also reorders the first six entries of
                        // result.
                        prioritizeEdgeNeighbors(k, area, needResult)
                        needResult
                    } else {
                        prioritizeEdgeNeighbors(k, area, result)
                        result
                    }
                }
            }

            if (maxResult.size > 0) {
                return if (maxResult.size > maxselectedCount) {
                    sortIndexesByDistance(k, area, maxResult)
                    val needResult = maxResult.subList(0, maxselectedCount)
                    prioritizeEdgeNeighbors(k, area, needResult)
                    needResult
                } else {
                    prioritizeEdgeNeighbors(k, area, maxResult)
                    maxResult
                }
            }
        }

        return arrayListOf()
    }

    /**
     * Groups cells into anti-diagonals (row + column = o) for o from 0 to 2n - 2, each by rising
     * row; e.g. n = 3 gives [0], [1, 3], [2, 4, 6], [5, 7], [8].
     */
    private fun getTR(area: Int): MutableList<MutableList<Int>> {
        val diagonals = mutableListOf<MutableList<Int>>()
        val n = area
        for (o in 0 until 2 * n - 1) {
            val d1 = mutableListOf<Int>()
            for (p in 0 until n) {
                val child = o - p
                if(child in 0..<n) {
                    d1.add(p * n + child)
                }
            }
            if(d1.isNotEmpty()) {
                diagonals.add(d1)
            }
        }
        return diagonals
    }

    /**
     * Maps each cell of the diagonal order through a rotation chosen by angle. Each mapping is
     * one-to-one, so every cell is still listed once; any angle other than 0, 90 and 180 takes the
     * last branch.
     */
    fun getTraversalIndexes(area: Int, angle: Int): List<Int> {
        val targetList = mutableListOf<Int>()
        val result = getTraversalIndexes(area)
        for (i in result) {
            var sourcePoint = i
            val y0 = i % area
            val x0 = i / area
            val pictTarget = when (angle) {
                0 -> i

                // Cell (row, col) goes to (area - 1 - col, row); for area 3, cell 0 maps to 6.
                90 -> {
                    val y1 = area - 1 - y0
                    val x1 = x0
                    val newIndex = y1 * area + x1
                    newIndex
                }

                // Cell (row, col) goes to (area - 1 - row, area - 1 - col), so the order starts at
                // the bottom-right corner.
                180 -> {
                    val y1 = area - 1 - x0
                    val x1 = area - 1 - y0
                    x1 + y1 * area
                }

                else -> {
                    // Cell (row, col) goes to (col, area - 1 - row), so the order starts at the
                    // top-right corner.
                    val y1 = y0
                    val x1 = area - 1 - x0
                    x1 + y1 * area
                }
            }
            sourcePoint = pictTarget
            targetList.add(sourcePoint)
        }
        return targetList
    }

    /**
     * Makes the same selection as reSortByLeftBottomCorner, but anchors come from centre-out
     * rings, with no orthogonal-neighbour filter and no prioritizeEdgeNeighbors.
     */
    fun reSortByLeftBottomCornerTmp(area: Int, gameInfo: PuzzleBoard): List<Int> {
        val maxselectedCount = 6
        // Cell indexes in rings from the centre outwards
        val spiralList = mutableListOf<Int>()
        // For an odd area, i1 and midValue are both the centre row, and ring index covers rows and
        // columns midValue - index to i1 + index.
        var i1 = area / 2
        val midValue = (area - 1) / 2
        for (index in 0..i1) {
            var start = midValue - index
            var end = i1 + index
            val list0 = start
            val list0End = end
            // Only the innermost ring of an odd board has start == end; it is the centre cell,
            // area * area / 2, which is 4 on a 3x3 board.
            if (list0 == list0End) {
                spiralList.add(area * area / 2)
                continue
            }
            var list1 = start
            var list1End = end
            var list2 = start + 1
            var list2End = end
            var list3 = end - 1
            var list3End = start + 1
            // Each ring starts at its bottom-left corner, goes up the left side, along the top,
            // down the right side and back along the bottom; for area 3 the outer ring is 6, 3, 0,
            // 1, 2, 5, 8, 7.
            val list0Range = list0End downTo list0 + 1
            val list1Range = list1 .. list1End
            val list2Range = list2 .. list2End
            val list3Range = list3 downTo list3End
            for (j in list0Range) {
                val stValue = area * j + start
                spiralList.add(stValue)
            }
            for (j in list1Range) {
                val edValue = area * start + j
                spiralList.add(edValue)
            }
            for (j in list2Range) {
                val stValue = area * j + end
                spiralList.add(stValue)
            }
            for (j in list3Range) {
                val edValue = area * end + j
                spiralList.add(edValue)
            }
        }

        val solidSet = HashSet(gameInfo.solidSequence)
        val allSet = HashSet(gameInfo.appearedRclIndexes)
        val totalRange = area * area
        // Inner rings come first, so an anchor nearer the centre wins over an outer one.
        for (index in 0..<totalRange) {
            Logger2.e("innerToOutList $index  ${spiralList[index]}")
            var k = spiralList[index]
            if (k !in solidSet) {
                continue
            }

            var maxResult = arrayListOf<Int>()
            val size = area
            val grids = find3x3GridsContainingK(k, size)
            for (grid in grids) {
                val result = arrayListOf<Int>()
                for (n in grid) {
                    if (n !in solidSet && n in allSet) {
                        result.add(n)
                    }
                }
                if (result.size > maxResult.size) {
                    maxResult = result
                }

                if (index == 0 && result.size >= maxselectedCount) {
                    return if (result.size > maxselectedCount) {
                        sortIndexesByDistance(k, area, result)
                        val needResult = result.subList(0, maxselectedCount)
                        needResult
                    } else {
                        result
                    }
                }
            }

            if (maxResult.size > 0) {
                return if (maxResult.size > maxselectedCount) {
                    sortIndexesByDistance(k, area, maxResult)
                    val needResult = maxResult.subList(0, maxselectedCount)
                    needResult
                } else {
                    maxResult
                }
            }
        }
        return arrayListOf()
    }



    /**
     * Makes the same selection as reSortByLeftBottomCorner over the unrotated anti-diagonal order,
     * which begins at cell 0, the top-left corner.
     */
    fun reSortByLeftTopCorner(area: Int, gameInfo: PuzzleBoard): List<Int> {
        val maxselectedCount = 6
        val innerToOutList = getTraversalIndexes(area)
        val solidSet = HashSet(gameInfo.solidSequence)
        val allSet = HashSet(gameInfo.appearedRclIndexes)
        val totalRange = area * area
        for (index in 0..<totalRange) {
            Logger2.e("innerToOutList $index  ${innerToOutList[index]}")
            var k = innerToOutList[index]
            if (k !in solidSet) {
                continue
            }

            if (!hasAdjacentCandidate(k, area, solidSet, allSet)) {
                continue
            }
            var maxResult = arrayListOf<Int>()
            val size = area
            val grids = find3x3GridsContainingK(k, size)
            for (grid in grids) {
                val result = arrayListOf<Int>()
                for (n in grid) {
                    if (n !in solidSet && n in allSet) {
                        result.add(n)
                    }
                }
                if (result.size > maxResult.size) {
                    maxResult = result
                }

                if (index == 0 && result.size >= maxselectedCount) {
                    return if (result.size > maxselectedCount) {
                        sortIndexesByDistance(k, area, result)
                        val needResult = result.subList(0, maxselectedCount)
                        prioritizeEdgeNeighbors(k, area, needResult)
                        needResult
                    } else {
                        prioritizeEdgeNeighbors(k, area, result)
                        result
                    }
                }
            }

            if (maxResult.size > 0) {
                return if (maxResult.size > maxselectedCount) {
                    sortIndexesByDistance(k, area, maxResult)
                    val needResult = maxResult.subList(0, maxselectedCount)
                    prioritizeEdgeNeighbors(k, area, needResult)
                    needResult
                } else {
                    prioritizeEdgeNeighbors(k, area, maxResult)
                    maxResult
                }
            }
        }

        return arrayListOf()
    }

    /**
     * Works like reSortByLeftBottomCornerTmp except for the ring order.
     */
    fun reSortByLeftTopCornerTmp(area: Int, gameInfo: PuzzleBoard): List<Int> {
        val maxselectedCount = 6
        // Cell indexes in rings from the centre outwards
        val spiralList = mutableListOf<Int>()
        var i1 = area / 2
        val midValue = (area - 1) / 2
        for (index in 0..i1) {
            var start = midValue - index
            var end = i1 + index
            val list0 = start
            val list0End = end
            if (list0 == list0End) {
                spiralList.add(area * area / 2)
                continue
            }
            var list1 = start + 1
            var list1End = end
            var list2 = end - 1
            var list2End = start
            var list3 = end - 1
            var list3End = start + 1
            // Each ring runs along the top row left to right, down the right side, along the
            // bottom row right to left, then up the left side; for area 3 the full list is 4, 0,
            // 1, 2, 5, 8, 7, 6, 3.
            val list0Range = list0 .. list0End
            val list1Range = list1 .. list1End
            val list2Range = list2 downTo list2End
            val list3Range = list3 downTo list3End
            for (j in list0Range) {
                val stValue = area * start + j
                spiralList.add(stValue)
            }
            for (j in list1Range) {
                val edValue = area * j + end
                spiralList.add(edValue)
            }
            for (j in list2Range) {
                val stValue = area * end + j
                spiralList.add(stValue)
            }
            for (j in list3Range) {
                val edValue = area * j + start
                spiralList.add(edValue)
            }
        }

        val solidSet = HashSet(gameInfo.solidSequence)
        val allSet = HashSet(gameInfo.appearedRclIndexes)
        val totalRange = area * area
        for (index in 0..<totalRange) {
            Logger2.e("innerToOutList $index  ${spiralList[index]}")
            var k = spiralList[index]
            if (k !in solidSet) {
                continue
            }

            var maxResult = arrayListOf<Int>()
            val size = area
            val grids = find3x3GridsContainingK(k, size)
            for (grid in grids) {
                val result = arrayListOf<Int>()
                for (n in grid) {
                    if (n !in solidSet && n in allSet) {
                        result.add(n)
                    }
                }
                if (result.size > maxResult.size) {
                    maxResult = result
                }

                if (index == 0 && result.size >= maxselectedCount) {
                    return if (result.size > maxselectedCount) {
                        sortIndexesByDistance(k, area, result)
                        val needResult = result.subList(0, maxselectedCount)
                        needResult
                    } else {
                        result
                    }
                }
            }

            if (maxResult.size > 0) {
                return if (maxResult.size > maxselectedCount) {
                    sortIndexesByDistance(k, area, maxResult)
                    val needResult = maxResult.subList(0, maxselectedCount)
                    needResult
                } else {
                    maxResult
                }
            }
        }
        return arrayListOf()
    }

}
