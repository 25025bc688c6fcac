/*
 * Works on a square grid indexed row-major, where index = row * gridSize + column. It returns the
 * orthogonal border around a set of cells, and cells grouped into rings by step distance or by
 * Chebyshev distance from a point. Both ring functions return an empty list for a non-positive
 * size or an out-of-range point.
 */
package app.grid

import kotlin.math.abs
import kotlin.math.max

object GridNeighbors {
    fun getAdjacentPieces(
        pieceIndices: Set<Int>,
        gridSize: Int,
        totalPieces: Int = gridSize * gridSize,
    ): Set<Int> {
        // Keeps insertion order, so results follow piece order and then up, right, down, left. For
        // gridSize 3 and pieces {4}, the result is {1, 5, 7, 3}.
        val adjacentPieces = LinkedHashSet<Int>()
        for (piece in pieceIndices) {
            val row = piece / gridSize
            val column = piece % gridSize
            for (neighborIndex in listOf(piece - gridSize, piece + 1, piece + gridSize, piece - 1)) {
                // Drops vertical neighbours that fall off the grid. A totalPieces below gridSize *
                // gridSize also cuts off a partial last row.
                if (neighborIndex < 0 || neighborIndex >= totalPieces) {
                    continue
                }
                // Horizontal neighbours must not wrap to another row.
                if (neighborIndex == piece + 1 && column == gridSize - 1) {
                    continue
                }
                if (neighborIndex == piece - 1 && column == 0) {
                    continue
                }
                if (!pieceIndices.contains(neighborIndex)) {
                    adjacentPieces.add(neighborIndex)
                }
            }
        }
        return adjacentPieces
    }

    // Breadth-first rings of cells grouped by their step distance from the point.
    fun getExpandingRings(gridSize: Int, point: Int): List<List<Int>> {
        val rings = ArrayList<MutableList<Int>>()
        if (gridSize <= 0 || point < 0 || point >= gridSize * gridSize) {
            return rings
        }

        val pointRow = point / gridSize
        val pointColumn = point % gridSize
        val directions = arrayOf(
            intArrayOf(-1, 0),
            intArrayOf(0, 1),
            intArrayOf(1, 0),
            intArrayOf(0, -1),
        )
        val queue = ArrayDeque<Pair<Pair<Int, Int>, Int>>()
        val visited = LinkedHashSet<Int>()

        queue.add(Pair(Pair(pointRow, pointColumn), 0))
        // The start is marked visited before the loop so that no neighbour enqueues it again.
        visited.add(pointRow * gridSize + pointColumn)

        while (!queue.isEmpty()) {
            val node = queue.removeFirst()
            val row = node.first.first
            val column = node.first.second
            val distance = node.second
            // The queue yields nondecreasing distances, so a new ring is needed only when distance
            // reaches rings.size. For gridSize 3 and point 0, the rings are [0], [1, 3], [2, 4,
            // 6], [5, 7], [8].
            if (distance >= rings.size) {
                rings.add(ArrayList())
            }
            rings[distance].add(row * gridSize + column)

            for (direction in directions) {
                val nextRow = row + direction[0]
                val nextColumn = column + direction[1]
                val nextIndex = nextRow * gridSize + nextColumn
                // Row and column are bounds-checked before visited is consulted, because an
                // off-grid nextIndex can alias a real cell: column -1 maps to the previous row's
                // last cell.
                if (nextRow in 0 until gridSize && nextColumn in 0 until gridSize &&
                    !visited.contains(nextIndex)
                ) {
                    visited.add(nextIndex)
                    queue.add(Pair(Pair(nextRow, nextColumn), distance + 1))
                }
            }
        }

        return rings
    }

    // Square rings of cells grouped by their Chebyshev distance from the point.
    fun getSquareRings(gridSize: Int, point: Int): List<List<Int>> {
        val rings = ArrayList<List<Int>>()
        if (gridSize <= 0 || point < 0 || point >= gridSize * gridSize) {
            return rings
        }

        val pointRow = point / gridSize
        val pointColumn = point % gridSize
        // This is the distance to the farthest edge, so the last ring reaches a corner. For
        // gridSize 3 and point 4, it is 1, giving [4] and then the other eight cells.
        val maxDistance = maxOf(
            pointRow,
            gridSize - 1 - pointRow,
            pointColumn,
            gridSize - 1 - pointColumn,
        )

        // Ring 0 is [point] alone, so the loop starts at distance 1 and ring d sits at index d.
        rings.add(arrayListOf(point))
        for (distance in 1..maxDistance) {
            val ring = ArrayList<Int>()
            // Each ring rescans the whole grid, so cells come out in row-major order.
            for (row in 0 until gridSize) {
                for (column in 0 until gridSize) {
                    if (max(abs(row - pointRow), abs(column - pointColumn)) == distance) {
                        ring.add(row * gridSize + column)
                    }
                }
            }
            rings.add(ring)
        }
        return rings
    }
}
