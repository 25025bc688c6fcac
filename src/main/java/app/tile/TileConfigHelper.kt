/*
 * Chooses random cells on a square board for tile pairs and pairs them with randomly picked
 * element keys. Cells are row-major indexes (row = index / size, column = index % size). Any two
 * chosen cells are kept more than one step apart by Manhattan distance. getTileConfigDetail draws
 * keys with getRandomTileElementRes and cells with getConstraintTileElementFirstIndexes, then maps
 * one onto the other. getColorString and getLottieAnimation turn type strings into a colour string
 * and animation asset paths.
 */
package app.tile

import kotlin.math.abs
import kotlin.math.min

object TileConfigHelper {
    /**
     * Built on the first read of tileElementsMap and reused afterwards, so every caller shares one
     * mutable map.
     */
    private val tileElementsMapLazy: Lazy<LinkedHashMap<String, Int>> = lazy { buildTileElementsMap() }
    val tileElementsMap: LinkedHashMap<String, Int> by tileElementsMapLazy

    /**
     * Same lazy, build-once pattern as the element map.
     */
    private val tileColorMapLazy: Lazy<LinkedHashMap<Int, String>> = lazy { buildTileColorMap() }
    val tileColorMap: LinkedHashMap<Int, String> by tileColorMapLazy

    /**
     * Only its size is read, as the upper bound on pairCount in getRandomTileElementRes.
     */
    val tileElementsRes = intArrayOf()

    /**
     * Maps the i-th key to the i-th cell in the set's iteration order for each i below pairCount.
     * Both sources need at least pairCount entries, or the array index or elementAt throws.
     */
    fun getTileConfigDetail(
        pairCount: Int,
        sudoKuSize: Int, bonusTileHasBorder: Boolean
    ): HashMap<Int, String> {
        val detailMap = HashMap<Int, String>()
        val mElementRes = getRandomTileElementRes(pairCount)
        // sudoKuSize picks the layout branch, and the bonus border flag reserves the first two
        // cells of the bottom row.
        val firstElementIndexList = getConstraintTileElementFirstIndexes(pairCount, sudoKuSize, bonusTileHasBorder)
        for (i in 0 until pairCount) {
            detailMap[firstElementIndexList.elementAt(i)] = mElementRes[i]
        }
        return detailMap
    }

    private fun buildTileElementsMap(): LinkedHashMap<String, Int> {
        val map = LinkedHashMap<String, Int>()
        return map
    }


    private fun buildTileColorMap(): LinkedHashMap<Int, String> {
        val map = LinkedHashMap<Int, String>()
        return map
    }

    /**
     * Reads the text after the last underscore as six hex digits. For example, "leaf_3A7F2C" gives
     * "#3A7F2C", while "leaf_green" falls back to the default. A string with no underscore is
     * checked whole.
     */
    fun getColorString(tileType: String): String {
        val list = tileType.split("_")
        if (list.isEmpty()) {
            return "#0000FF"
        }
        val temp = list.last().trim()
        return if (temp.length == 6 && Regex("^[0-9a-fA-F]{6}$").matches(temp))
            "#$temp"
        else
            "#0000FF"
    }

    /**
     * Returns pairCount distinct map keys in random order, or an empty array when pairCount is
     * zero or less or above tileElementsRes.size. take returns fewer keys when the map holds
     * fewer.
     */
    fun getRandomTileElementRes(pairCount: Int): Array<String> {
        if (pairCount <= 0 || pairCount > tileElementsRes.size) {
            return arrayOf()
        }
        return tileElementsMap.keys.toList().shuffled().take(pairCount).toTypedArray()
    }

    /**
     * Greedily picks random cells, capped at (size*size - size) / 2. For example, size 6 caps at
     * (36 - 6) / 2 = 15. It can stop below the cap when every remaining candidate touches a chosen
     * cell.
     */
    fun getTileElementFirstIndexes(pairCount: Int, size: Int): HashSet<Int> {
        if (pairCount <= 0 || size <= 0) {
            return hashSetOf()
        }
        val mCount = size * size
        val mPairCount = min(pairCount, (mCount - size) / 2)
        if (mPairCount <= 0) {
            return hashSetOf()
        }

        val candidateIndexes = arrayListOf<Int>()
        for (i in 0 until mCount) {
            val row = i / size
            val column = i % size

            // Leaving out the last column keeps index + 1 of every chosen cell in the same row.
            if (column < size - 1) {
                candidateIndexes.add(i)
            }
        }

        val indexes = hashSetOf<Int>()
        for (candidate in candidateIndexes.shuffled()) {
            if (indexes.size >= mPairCount) {
                break
            }
            // Skip candidates that touch an already chosen cell
            if (indexes.any { index ->
                    val row0 = index / size
                    val column0 = index % size

                    val row1 = candidate / size
                    val column1 = candidate % size

                    // A distance of 1 or less rejects the cell itself and its four side
                    // neighbours, but diagonal cells pass.
                    abs(column0 - column1) + abs(row0 - row1) <= 1
                }) {
                continue
            }
            indexes.add(candidate)
        }

        return indexes
    }

    /**
     * Works like getTileElementFirstIndexes, but per-row quotas are set by size. Sizes 6, 8, 12,
     * 15 and 20 have fixed quotas. Other sizes of 10 or more derive the quota from pairCount. Any
     * other size, such as 7 or 9, returns an empty set. Only columns 0 to size - 2 are drawn.
     */
    fun getConstraintTileElementFirstIndexes(
        pairCount: Int,
        size: Int, bonusTileHasBorder: Boolean
    ): HashSet<Int> {
        if (pairCount <= 0 || size <= 0) {
            return hashSetOf()
        }
        val indexes = hashSetOf<Int>()
        val disableIndexes = hashSetOf<Int>()
        // The first two cells of the last row stay free for the bordered bonus tile
        if (bonusTileHasBorder) {
            // For size 6, these are cells 30 and 31.
            val indexXString = size * (size - 1)
            val indexx = indexXString + 1
            disableIndexes.add(indexXString)
            disableIndexes.add(indexx)
        }

        // Exactly one cell per row gives six cells. Within a row, only the previous row's column,
        // plus the two reserved cells in the last row, can be blocked, so a free column always
        // remains among the five.
        if (size == 6) {
            for (i in 0 until 6) {
                val candidates = (0 until 5).toList().shuffled()

                for (candidate: Int in candidates) {
                    val index: Int = i * size + candidate
                    if (indexes.size >= 6) {
                        break
                    }
                    if (disableIndexes.contains(index)) {
                        continue
                    }

                    if (indexes.isEmpty()) {
                        indexes.add(index)
                        break
                    }

                    // candidate holds a column here, so the test is the Manhattan distance between
                    // (i, candidate) and each chosen cell.
                    if (indexes.any find@{
                            val lineIndex = it / size
                            val middleIndex = it % size
                            val candidateRow = candidate
                            return@find abs(middleIndex - candidateRow) + abs(lineIndex - i) <= 1
                        }) {
                        continue
                    } else {
                        indexes.add(index)
                        break
                    }
                }
            }
        } else if (size == 8) {
            // The quotas sum to 1 + 7 × 2 = 15, matching getPairCount(8). The shuffle decides
            // which row takes only one.
            val numberList = mutableListOf<Int>(
                1, 2, 2, 2, 2, 2, 2, 2
            )
            numberList.shuffle()
            for (i in 0 until 8) {
                val count = numberList[i]
                var j = 0
                // j counts the cells added in this row. The row ends at its quota or once all
                // seven columns have been tried.
                val candidates = (0 until 7).toList().shuffled()
                for (candidate in candidates){
                    if(j >= count){
                        break
                    }
                    val index = i * size + candidate
                    if(disableIndexes.contains(index)){
                        continue
                    }

                    // The first cell skips the neighbour test and goes on filling its row, whereas
                    // the size-6 branch breaks after it.
                    if (indexes.isEmpty()) {
                        indexes.add(index)
                        j ++
                        continue
                    }
                    if (indexes.any find@{
                            val lineIndex = it / size
                            val middleIndex = it % size
                            val candidateRow = candidate
                            return@find abs(middleIndex - candidateRow) + abs(lineIndex - i) <= 1
                        }) {
                        continue
                    }else{
                        indexes.add(index)
                        j ++
                    }
                }
            }
        } else if (size == 12) {
            // The quotas sum to 6 × 3 + 6 × 2 = 30, matching getPairCount(12).
            val numberList = mutableListOf<Int>(
                3 , 3 , 3 , 3 , 3 , 3,
                2 , 2 , 2 , 2 , 2 , 2
            )
            numberList.shuffle()
            for (i in 0 until 12) {
                val count = numberList[i]
                var j = 0
                val candidates = (0 until 11).toList().shuffled()
                for (candidate in candidates){
                    if(j >= count){
                        break
                    }
                    val index = i * size + candidate
                    if(disableIndexes.contains(index)){
                        continue
                    }

                    if (indexes.isEmpty()) {
                        indexes.add(index)
                        j ++
                        continue
                    }
                    if (indexes.any find@{
                            val lineIndex = it / size
                            val middleIndex = it % size
                            val candidateRow = candidate
                            return@find abs(middleIndex - candidateRow) + abs(lineIndex - i) <= 1
                        }) {
                        continue
                    }else{
                        indexes.add(index)
                        j ++
                    }
                }
            }
        } else if (size == 15) {
            // The quotas sum to 10 × 3 + 5 × 2 = 40, matching getPairCount(15).
            val numberList = mutableListOf<Int>(
                3 , 3 , 3 , 3 , 3 , 3,
                3 , 3 , 3 , 3 , 2 , 2,
                2 , 2 , 2
            )
            numberList.shuffle()
            for (i in 0 until 15) {
                val count = numberList[i]
                var j = 0
                val candidates = (0 until 14).toList().shuffled()
                for (candidate in candidates){
                    if(j >= count){
                        break
                    }
                    val index = i * size + candidate
                    if(disableIndexes.contains(index)){
                        continue
                    }

                    if (indexes.isEmpty()) {
                        indexes.add(index)
                        j ++
                        continue
                    }
                    if (indexes.any find@{
                            val lineIndex = it / size
                            val middleIndex = it % size
                            val candidateRow = candidate
                            return@find abs(middleIndex - candidateRow) + abs(lineIndex - i) <= 1
                        }) {
                        continue
                    }else{
                        indexes.add(index)
                        j ++
                    }
                }
            }
        } else if (size == 20) {
            // The quotas sum to 10 × 3 + 10 × 2 = 50, matching getPairCount(20).
            val numberList = mutableListOf<Int>(
                3 , 3 , 3 , 3 , 3 , 3,
                3 , 3 , 3 , 3 , 2 , 2,
                2 , 2 , 2 , 2 , 2 , 2,
                2 , 2
            )
            numberList.shuffle()
            for (i in 0 until 20) {
                val count = numberList[i]
                var j = 0
                val candidates = (0 until 19).toList().shuffled()
                for (candidate in candidates){
                    if(j >= count){
                        break
                    }
                    val index = i * size + candidate
                    if(disableIndexes.contains(index)){
                        continue
                    }

                    if (indexes.isEmpty()) {
                        indexes.add(index)
                        j ++
                        continue
                    }
                    if (indexes.any find@{
                            val lineIndex = it / size
                            val middleIndex = it % size
                            val candidateRow = candidate
                            return@find abs(middleIndex - candidateRow) + abs(lineIndex - i) <= 1
                        }) {
                        continue
                    }else{
                        indexes.add(index)
                        j ++
                    }
                }
            }
        } else if (size >= 10) {
            // Every row takes the same number of tiles, rounded up
            val count = (pairCount + size - 1) / size
            val remainCount = pairCount % size
            // Reached for sizes 10, 11, 13, 14 and sizes above 15 except 20. For example, size 10
            // with pairCount 20 gives a count of (20 + 9) / 10 = 2 per row.
            for (i in 0 until size) {
                var j = 0
                val candidates = (0 until size - 1).toList().shuffled()
                for (candidate in candidates) {
                    if (j >= count) {
                        break
                    }
                    val index = i * size + candidate
                    if (disableIndexes.contains(index)) {
                        continue
                    }

                    if (indexes.isEmpty()) {
                        indexes.add(index)
                        j++
                        continue
                    }

                    if (indexes.any find@ {
                            val lineIndex = it / size
                            val middleIndex = it % size
                            val candidateRow = candidate

                            return@find abs(middleIndex - candidateRow) + abs(lineIndex - i) <= 1
                        }) {
                        continue
                    } else {
                        indexes.add(index)
                        j++
                    }
                }
            }
        }
        return indexes
    }

    /**
     * Gives the pair count for a board size, matching the quota sums in
     * getConstraintTileElementFirstIndexes. Sizes without an entry return 0.
     */
    fun getPairCount(type: Int): Int {
        when (type) {
            6 -> {
                return 6
            }

            8 -> {
                return 15
            }

            10 -> {
                return 20
            }

            12 -> {
                return 30
            }

            15 -> {
                return 40
            }

            20 -> {
                return 50
            }

            else -> {
                return 0
            }
        }
    }

    /**
     * Returns the images folder and data.json path of a break animation. Types starting with
     * couple_01 to couple_04 pick sets 1 to 4, and null or anything else picks set 5. The checks
     * run in order, so couple_010 also takes set 1.
     */
    fun getLottieAnimation(pictureType: String?): Pair<String, String> {
        if (pictureType == null) {
            return Pair("animi/lottie_tile_break5/images", "animi/lottie_tile_break5/data.json")
        }
        return if (pictureType.startsWith("couple_01")) {
            Pair("animi/lottie_tile_break1/images", "animi/lottie_tile_break1/data.json")
        } else if (pictureType.startsWith("couple_02")) {
            Pair("animi/lottie_tile_break2/images", "animi/lottie_tile_break2/data.json")
        } else if (pictureType.startsWith("couple_03")) {
            Pair("animi/lottie_tile_break3/images", "animi/lottie_tile_break3/data.json")
        } else if (pictureType.startsWith("couple_04")) {
            Pair("animi/lottie_tile_break4/images", "animi/lottie_tile_break4/data.json")
        } else {
            Pair("animi/lottie_tile_break5/images", "animi/lottie_tile_break5/data.json")
        }
    }

}
