/*
 * Builds and serves the order in which pieces of a square puzzle grid are revealed, where each
 * piece is a row-major index `row * gridWidth + col`. `generatePuzzleArrayWithCDF` lays out a full
 * order and then pins positions in `hasFixedPosMap`. To lay out the order it places featured
 * four-piece horizontal groups, spreads edge pieces toward the front of the order, caps edge runs
 * and reorders edge sides. `generateGuideW16` instead pins positions from the scripted
 * `firstGameMap` lists. The step methods pick the next batch by growing breadth-first from "solid"
 * or seed pieces, skipping pieces in `showedIndexes` and any piece already pinned as a value in
 * `hasFixedPosMap`. `showedIndexes` and `hasFixedPosMap` are `lateinit`, so callers must assign
 * them before any method that reads them. The visualize methods only log when
 * `DebugInfoHelper.isShowDebugInfo()` is true.
 */
package app.game

import com.minovex.game.mobile.utils.DebugInfoHelper
import log.Logger2
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.random.Random

/**
 * `gridWidth` is the side length of the grid, so valid piece indexes run from 0 to `gridWidth *
 * gridWidth - 1`, and positions in a reveal order use the same range.
 */
open class PuzzleGenerator(val gridWidth: Int) {

    /**
     * Tag used for most log output here; a few calls log under "PuzzleGenerator" or "W29111"
     * instead.
     */
    val visibleTag = "VisibleConsole"
    /**
     * Every piece index of the grid, filled in `init`; the helpers subtract `showedIndexes` and
     * pinned pieces from it to get candidates.
     */
    val allIndexes: Set<Int>
    /**
     * Outer-ring indexes in ascending order; the ring holds `4 * gridWidth - 4` pieces, for
     * example 28 when `gridWidth` is 8.
     */
    val edgeIndexes: List<Int> // 边缘索引列表
    /**
     * Pieces already revealed. It is never assigned inside this class, so a caller must set it
     * before `appendShowedIndexes`, the step methods or the picking helpers run.
     * `generateNextStep` and `generatePiecesW16` read this same set object rather than a snapshot.
     */
    lateinit var showedIndexes: HashSet<Int>
    /**
     * Maps a position in the reveal order to the piece that must appear there. Its values are
     * treated as reserved pieces, which are kept out of free slots and out of breadth-first
     * growth. It is written by `generatePuzzleArrayWithCDF` and `generateGuideW16`, and is never
     * cleared here, so pins from earlier calls persist unless overwritten.
     */
    lateinit var  hasFixedPosMap: HashMap<Int, Int>

    /**
     * Scripted first-game orders keyed by grid width (8, 10, 12, 15 and 20), each a
     * comma-separated list of piece indexes, one per position. `generateGuideW16` and
     * `getFirstGuide12W16` parse them and do nothing, or return an empty list, for any other
     * width.
     */
    val firstGameMap = hashMapOf(
        8 to "49,56,57,58,48,55,63,54,60,61,33,32,17,22,47,34,8,59,18,6,41,42,43,44,26,62,2,9,16,13,31,52,53,39,12,5,45,0,7,23,30,46,4,40,35,36,37,38,29,50,14,3,27,51,21,10,28,19,1,15,24,25,11,20",
        10 to "81,90,91,92,80,89,99,88,94,95,61,60,31,32,33,34,85,38,3,44,49,30,9,21,22,23,24,59,77,11,1,55,86,50,39,14,83,26,72,17,20,12,19,16,37,36,75,66,43,68,67,74,40,28,54,84,78,0,76,27,10,2,42,6,69,18,4,98,25,53,82,70,62,48,96,71,63,65,15,51,5,46,73,52,58,35,93,47,8,13,45,41,79,29,56,97,64,57,7,87",
        12 to "121,132,133,134,120,131,143,130,136,137,97,96,61,62,63,64,102,110,60,128,59,84,6,15,16,17,18,123,25,101,75,107,34,42,36,11,93,119,129,104,68,127,112,40,26,100,44,38,5,13,14,95,2,117,39,19,28,57,53,41,87,72,142,48,46,74,37,118,91,88,103,56,81,113,80,114,33,31,55,78,98,30,77,35,124,54,22,122,67,21,1,90,73,43,106,47,116,29,108,139,4,89,45,70,58,82,71,24,83,94,50,138,111,66,8,115,85,86,141,9,32,135,49,3,140,0,76,99,23,20,65,69,125,109,51,126,27,52,7,92,12,79,105,10",
        15 to "196,210,211,212,195,209,224,208,214,215,166,165,110,111,112,113,175,176,177,178,219,129,10,222,9,159,38,223,137,50,17,82,153,64,61,189,202,170,158,120,152,73,117,154,40,26,37,12,63,66,139,125,68,128,1,199,216,5,190,183,161,185,108,150,102,194,51,130,47,163,99,94,114,148,8,144,221,36,193,15,35,23,56,49,205,184,169,147,106,59,11,65,126,83,28,149,18,206,155,220,31,67,74,140,171,75,53,131,213,89,136,134,52,3,29,91,109,14,72,44,22,85,19,58,198,135,4,174,192,179,20,104,160,218,62,25,101,87,0,127,162,34,45,6,98,97,105,2,203,156,7,157,81,115,95,121,143,69,90,124,197,80,13,119,138,123,204,24,96,92,103,30,70,182,186,172,86,39,54,187,132,151,33,76,88,84,201,173,217,116,142,71,41,118,145,60,21,200,43,164,32,181,207,78,146,100,122,133,191,107,77,168,141,16,42,57,79,27,188,48,93,55,167,46,180",
        20 to "361,380,381,382,360,379,399,378,384,385,321,320,186,187,188,189,123,299,35,36,37,38,114,386,291,260,69,62,273,29,167,183,53,12,108,49,203,374,87,154,336,202,369,44,394,27,80,240,391,64,11,224,164,198,312,130,103,322,48,176,51,236,61,279,306,329,277,86,298,314,366,392,223,162,1,295,349,72,117,303,107,318,195,193,85,70,73,308,126,42,212,2,389,271,232,345,141,138,200,118,105,3,39,18,181,221,286,90,194,388,296,266,165,76,211,143,227,56,310,274,157,267,124,23,230,179,185,30,19,340,34,241,311,348,339,116,28,47,324,120,305,13,263,163,376,375,100,228,284,15,354,63,300,206,268,159,222,161,335,192,233,99,231,170,220,83,96,81,125,77,292,131,17,259,166,33,197,367,91,173,278,134,330,243,196,248,52,168,282,142,26,309,113,201,396,45,269,7,234,158,338,32,239,246,97,225,250,242,270,172,280,293,397,146,283,145,127,210,235,333,93,358,342,334,254,346,169,180,94,102,344,78,343,256,139,151,101,92,289,178,60,301,275,71,257,368,297,184,307,79,281,148,5,31,372,205,365,325,175,251,353,258,377,54,65,276,89,393,16,95,50,288,150,341,370,21,238,121,244,272,347,152,285,137,319,10,111,213,398,215,245,264,119,160,327,261,262,59,155,22,67,331,383,140,317,226,199,156,129,355,351,133,395,204,153,4,128,352,14,371,144,66,217,216,41,132,313,57,304,390,24,249,323,316,253,356,219,332,362,182,9,74,357,287,171,190,0,135,350,6,58,104,290,136,110,109,214,84,191,177,315,25,88,387,55,20,106,209,122,218,174,82,326,207,8,237,363,359,337,149,75,328,208,147,229,373,364,265,43,40,98,68,294,252,247,302,115,255,112,46"
    )

    init {
        // `allIndexes` must be set before the next line, because `edgeIndexes` is derived from it.
        allIndexes = (0 until gridWidth * gridWidth).toSet()
        edgeIndexes = allIndexes.filter { isEdgePiece(it, gridWidth) }
    }

    // 判断块是否在最外圈
    private fun isOuterEdge(gridWidth: Int, index: Int): Boolean {
        // Same test as `isEdgePiece`. For width 8, index 15 gives row 1 and column 7, so it is on
        // the ring.
        val row = index / gridWidth
        val col = index % gridWidth
        return row == 0 || col == 0 || row == gridWidth - 1 || col == gridWidth - 1
    }

    // 返回块所在的方位：TOP、BOTTOM、LEFT、RIGHT，不在边上则为 INNER
    private fun getEdgeSide(gridWidth: Int, index: Int): String {
        // Rows are checked before columns, so corners resolve to TOP or BOTTOM and never to LEFT
        // or RIGHT. For width 8, index 7 is TOP and index 56 is BOTTOM. `reorderEdges` groups
        // corner pieces by this result.
        val row = index / gridWidth
        val col = index % gridWidth
        if (row == 0) return "TOP"
        if (row == gridWidth - 1) return "BOTTOM"
        if (col == 0) return "LEFT"
        if (col == gridWidth - 1) return "RIGHT"
        return "INNER"
    }

    // 连续边块超过 maxContinuousEdgeBlocks 时，在 searchRange 范围内与非边块交换位置，特征组位置不参与交换
    fun adjustArrayForMaxContinuousEdges(
        puzzleArray: MutableList<Int>,
        gridWidth: Int,
        maxContinuousEdgeBlocks: Int,
        featuredPositionsSet: Set<Int>,
        searchRange: Int = 20
    ): List<Int> {
        // Walks `puzzleArray`, an order of piece indexes, counting consecutive positions that hold
        // ring pieces. When a run grows past `maxContinuousEdgeBlocks`, the current position is
        // swapped with the nearest inner piece: forward first, then backward, within
        // `searchRange`. Positions in `featuredPositionsSet` never take part in a swap. The list
        // is changed in place and the same object is returned.
        val size = puzzleArray.size
        var index = 0
        // Length of the current run of ring pieces ending at `index`; any inner piece resets it to
        // 0.
        var continueEdgeBlock = 0
        while (index < size) {
            if (isOuterEdge(gridWidth, puzzleArray[index])) {
                continueEdgeBlock++
            } else {
                continueEdgeBlock = 0
            }
            // With a maximum of 3, the fourth ring piece in a row triggers a swap.
            if (continueEdgeBlock > maxContinuousEdgeBlocks) {
                var hasReplaced = false
                // 先向后查找可交换的非边块
                val maxJudgeEdgePos = min(index + searchRange, size)
                var innerIndex = index + 1
                while (innerIndex < maxJudgeEdgePos) {
                    // The check on `index` is part of both searches, so when the overflowing
                    // position is itself featured no swap happens and the method returns at the
                    // give-up branch.
                    if (!isOuterEdge(gridWidth, puzzleArray[innerIndex])
                        && !featuredPositionsSet.contains(innerIndex)
                        && !featuredPositionsSet.contains(index)
                    ) {
                        val temp = puzzleArray[index]
                        puzzleArray[index] = puzzleArray[innerIndex]
                        puzzleArray[innerIndex] = temp
                        // Scanning resumes `maxContinuousEdgeBlocks` positions back with the
                        // counter at 0, so the run before the swap is recounted. For example,
                        // index 10 with a maximum of 3 resumes at 7.
                        index = max(index - maxContinuousEdgeBlocks, 0)
                        continueEdgeBlock = 0
                        hasReplaced = true
                        break
                    }
                    innerIndex++
                }
                // 向后找不到时再向前查找
                if (hasReplaced.not()) {
                    // The backward window runs from `index - 1` down to `max(index - searchRange,
                    // 0)`, inclusive.
                    val minJudgeEdgePos = max(index - searchRange, 0)
                    innerIndex = index - 1
                    while (innerIndex >= minJudgeEdgePos) {
                        if (!isOuterEdge(gridWidth, puzzleArray[innerIndex])
                            && !featuredPositionsSet.contains(innerIndex)
                            && !featuredPositionsSet.contains(index)
                        ) {
                            val temp = puzzleArray[index]
                            puzzleArray[index] = puzzleArray[innerIndex]
                            puzzleArray[innerIndex] = temp
                            // The rewind starts from `innerIndex` because the earlier position now
                            // holds a ring piece and may form a new run with its neighbours.
                            index = max(innerIndex - maxContinuousEdgeBlocks, 0)
                            continueEdgeBlock = 0
                            hasReplaced = true
                            break
                        }
                        innerIndex--
                    }
                }
                // When no swap is possible in either direction, the rest of the array is returned
                // unchecked.
                if (hasReplaced.not()) {
                    // 不能再调换了
                    return puzzleArray
                }
                // Skips `index++` so the loop re-reads the rewound position.
                continue
            }
            index++
        }
        return puzzleArray
    }

    /**
     * Because `showedIndexes` is a set, pieces already present are ignored.
     */
    fun appendShowedIndexes(list: List<Int>) {
        showedIndexes.addAll(list)
    }

    // 在 withinSet 中找出与 start 连通的所有块
    fun getConnectedSolidGroup(start: Int, withinSet: Set<Int>): Set<Int> {
        // Breadth-first search that returns the four-connected part of `withinSet` containing
        // `start`. Each dequeued piece is compared against every member of `withinSet` not yet
        // grouped. `start` is always in the result, even when it is not in `withinSet`.
        val group = mutableSetOf(start)
        val queue = ArrayDeque<Int>()
        queue.add(start)
        while (queue.isNotEmpty()) {
            val current = queue.removeFirst()
            for (other in withinSet - group) {
                if (isAdjacent(current, other, gridWidth)) {
                    group.add(other)
                    queue.add(other)
                }
            }
        }
        return group
    }

    // 从起始块出发广度优先查找与已出现块或已选块相邻的非边块，直到达到 shouldSize
    private fun selectExtraPieces(
        startBlocks: Set<Int>,
        showedBlocks: Set<Int>,
        edgeBlocks: Set<Int>,
        shouldSize: Int,
        allBlocks: Set<Int>,
        selectedEdgeBlocks: Set<Int>
    ): LinkedHashSet<Int> {
        // Breadth-first search outward from `startBlocks`. A neighbour is selected only when it is
        // unrevealed, not on the ring, not already a chosen edge, and touches a revealed,
        // chosen-edge or already selected piece. Revealed neighbours are queued but not selected,
        // so the search can pass through them. Ring and chosen-edge neighbours are marked visited
        // and dropped. The result can be smaller than `shouldSize`; when `shouldSize` is 0 or less
        // it is empty.
        val queue = ArrayDeque<Int>() // 使用队列进行广度优先搜索
        val visitedBlocks = startBlocks.toMutableSet() // 用于标记已访问的块
        val selectedPieces = LinkedHashSet<Int>() // 用于存储选中的块，保持索引顺序
        startBlocks.forEach { queue.add(it) } // 将初始块加入队列
        // 广度优先搜索部分
        while (queue.isNotEmpty() && selectedPieces.size < shouldSize) {
            val current = queue.removeFirst() // 取出队列中的首个块
            val neighbors = listNeighbors(current, gridWidth)
                .filter { it !in visitedBlocks } // 过滤出未访问的邻居
            for (neighbor in neighbors) {
                visitedBlocks.add(neighbor) // 标记为已访问
                if (neighbor !in showedBlocks && neighbor !in edgeBlocks && neighbor !in selectedEdgeBlocks) {
                    // 未出现的非边块，且与已出现块或已选块相邻
                    if (listNeighbors(neighbor, gridWidth).any { it in showedBlocks || it in selectedEdgeBlocks || it in selectedPieces }) {
                        selectedPieces.add(neighbor)
                        queue.add(neighbor)
                    }
                } else if (neighbor in showedBlocks) {
                    // 已出现的块继续向外扩展
                    queue.add(neighbor)
                }
                // Checked inside the neighbour loop so the search stops at the exact count instead
                // of finishing the current piece's neighbours.
                if (selectedPieces.size >= shouldSize) {
                    return selectedPieces // 达到要求的数量
                }
            }
        }
        // 如果没有找到足够的块，从剩余块中补充与已出现块或已选块相邻的块
        if (selectedPieces.size < shouldSize) {
            // The fallback leaves out every piece the search already visited and rejected. The
            // candidates are shuffled and scanned once; pieces added during the scan can make
            // later candidates qualify.
            val unconnectedBlocks = (allBlocks - showedBlocks - edgeBlocks - selectedEdgeBlocks - selectedPieces - visitedBlocks).shuffled()
            for (candidate in unconnectedBlocks) {
                if (listNeighbors(candidate, gridWidth).any { it in showedBlocks || it in selectedEdgeBlocks || it in selectedPieces }) {
                    selectedPieces.add(candidate)
                    if (selectedPieces.size >= shouldSize) {
                        return selectedPieces
                    }
                }
            }
        }
        return selectedPieces
    }

    // 按累积分布随机计算边块位置，结果排序去重
    fun calculateEdgePositions(c: Double, totalPieces: Int, edgeCount: Int, random: Random = Random): List<Int> {
        // Inverse-CDF sampling: `u` is uniform in [0, 1), and the position is `(1 - (1 - u)^(1 /
        // (c + 1))) * totalPieces`. A `c` of 0 gives a uniform spread, and larger `c` pushes
        // positions toward 0. For example, with `c` 1, `u` 0.75 and 64 pieces: 1 - 0.25^0.5 = 0.5,
        // giving position 32. Because of sorting and `distinct`, fewer than `edgeCount` positions
        // can come back.
        val positions = mutableListOf<Int>()
        for (i in 0 until edgeCount) {
            // `coerceIn(0, totalPieces - 1)` requires `totalPieces` of at least 1, since Kotlin's
            // `coerceIn` throws `IllegalArgumentException` when the minimum exceeds the maximum.
            val position = ((1.0 - Math.pow(1.0 - random.nextDouble(), 1.0 / (c + 1.0))) * totalPieces).toInt()
                .coerceIn(0, totalPieces - 1)
            positions.add(position)
        }
        return positions.sorted().distinct()
    }

    // 生成从 startIndex 开始最多 10 个位置的块：有固定位置的用固定块，否则从候选块里取
    private fun buildPieceOrder(startIndex: Int, candidates: Set<Int>): ArrayList<Int> {
        // Fills positions from `startIndex` up to 10 further, stopping at the grid size. For width
        // 8 and `startIndex` 60, that is only positions 60 to 63. Pinned positions take their
        // pinned piece. Other positions take the first shuffled candidate that is neither used nor
        // pinned elsewhere, and otherwise one random unrevealed piece from `pickUnshowedPieces`.
        val result = ArrayList<Int>()
        val usedPieces = LinkedHashSet<Int>()
        val candidatePieces = candidates.shuffled().toMutableSet()
        // Pieces pinned anywhere are kept out of free slots, so each pinned piece appears only at
        // its own pinned position.
        val fixFatherPieces = hasFixedPosMap.values.toSet()
        val endIndex = min(startIndex + 10, gridWidth * gridWidth)
        for (index in startIndex until endIndex) {
            val fixedPiece = hasFixedPosMap[index]
            if (fixedPiece == null) {
                val piece = candidatePieces.firstOrNull { it !in usedPieces && it !in fixFatherPieces }
                    ?: pickUnshowedPieces(1, usedPieces + fixFatherPieces)[0]
                result.add(piece)
                usedPieces.add(piece)
                candidatePieces.remove(piece)
            } else {
                result.add(fixedPiece)
                usedPieces.add(fixedPiece)
            }
        }
        return result
    }

    // 保底：从未出现的块中随机取 count 个
    private fun pickUnshowedPieces(count: Int, excludedPieces: Set<Int>): List<Int> {
        // Excludes revealed pieces and `excludedPieces`, and returns fewer than `count` when too
        // few remain. Every call is logged at error level, which makes this fallback visible in
        // the logs.
        val unshowedPieces = allIndexes - showedIndexes - excludedPieces
        Logger2.error(visibleTag, "触发了保底逻辑，从unshowed中取")
        return unshowedPieces.toMutableList().shuffled().take(count)
    }

    // 按累积分布生成拼图块顺序，并记录特征组与边块的固定位置
    fun generatePuzzleArrayWithCDF(
        featuredNum: Int,
        c: Double,
        maxContinueEdgeBlock: Int = 3,
        probSame: Int = 3,    // 相同方位概率
        probAdjacent: Int = 2,// 相邻方位概率
        probOpposite: Int = 1 // 对面方位概率
    ): List<Int> {
        // Builds the full reveal order. Steps: choose featured groups and their positions; write
        // each group's four pieces into four consecutive positions; place ring pieces at biased
        // positions; fill every other position with inner pieces; cap ring runs; reorder ring
        // sides. Finally, every featured position and every ring piece's position is pinned in
        // `hasFixedPosMap`.
        Logger2.debug(visibleTag,"当前参数 featuredNum = $featuredNum c = $c maxContinueEdgeBlock = $maxContinueEdgeBlock probSame = $probSame probAdjacent = $probAdjacent probOpposite = $probOpposite")
        val size = gridWidth * gridWidth
        val entries = (0 until size).toMutableList()
        // 特征组
        val groups = selectNonOverlappingGroups(gridWidth, featuredNum)
        // 特征组的块的概率分布随机位置
        val featuredGroupPos = generateFeaturedGroupPositions(featuredNum, size, 5)
        // 特征组展开
        val mutableListOf = MutableList(size) { null as Int? } // 将数组初始化为null元素
        // 已放入特征组的块
        val fixPositionSet = mutableSetOf<Int>()
        // Groups are matched to position blocks by index. When fewer blocks than groups exist, the
        // extra groups are skipped and their pieces stay in `entries` to be placed normally. When
        // fewer groups than blocks exist, the extra blocks are filled by ordinary pieces but still
        // count as featured positions below.
        groups.forEachIndexed { index, intArrayOf ->
            featuredGroupPos.getOrNull(index)?.forEachIndexed { positionIndex, position ->
                val featuredId = intArrayOf[positionIndex]
                // The group's left-to-right pieces go to the block's ascending positions, so a
                // featured group is revealed as four consecutive pieces.
                mutableListOf[position] = featuredId
                fixPositionSet.add(featuredId)
            }
        }
        // 已放入特征组的块不能再出现
        entries.removeAll(fixPositionSet)

        val random = Random
        // The groups come from `getPossibleHorizontalGroups`, which never includes ring pieces, so
        // every ring piece is still among these items.
        val remainingItems = entries.toMutableList()
        // 筛选出边缘块
        var edgeItems: MutableList<Int> = remainingItems.filter { isEdgePiece(it, gridWidth) }.shuffled().toMutableList()
        // 非边缘块
        var nonEdgeItems: MutableList<Int> = remainingItems.filter { !isEdgePiece(it, gridWidth) }.shuffled().toMutableList()
        // 特征组占用的位置
        val featuresLists = featuredGroupPos.flatten().toSet()
        // 0到size-1中不属于特征组的所有可放置位置
        val possibleIndexRange = (0 until size).filter { !featuresLists.contains(it) }
        // 按概率分布选取放置边块的位置
        val avgEdgePos = mutableSetOf<Int>()
        // The loop draws until it has `4 * gridWidth - 4` distinct positions or has used every
        // non-featured position; repeated draws are absorbed by the set. For width 8 with two
        // featured groups, it picks 28 of the 56 free positions.
        while (avgEdgePos.size < gridWidth * 4 - 4 && avgEdgePos.size < possibleIndexRange.size) {
            // `u^(c + 1)` skews draws toward the front of the free positions. With `c` 1 and `u`
            // 0.5, the draw is 0.25 × 56 = 14, which selects `possibleIndexRange[14]`.
            val nextInt = (Math.pow(random.nextDouble(), c + 1) * possibleIndexRange.size).toInt().coerceIn(0, possibleIndexRange.size-1)
            avgEdgePos.add(possibleIndexRange[nextInt])
        }
        // Ring pieces are handed out in shuffled order. A position gets null if they run out, and
        // `filterNotNull` below drops such slots.
        avgEdgePos.forEach {
            // 从边缘列表拿出一个边缘块
            mutableListOf[it] = edgeItems.removeFirstOrNull()
        }
        // 开始填充
        var remainingItemsIndex = 0
        (0 until size).forEach { index ->
            val item = mutableListOf[index]
            // `remainingItemsIndex` advances on every iteration, so it always equals `index` and
            // each empty slot is filled in place. Inner pieces are used first, and leftover ring
            // pieces after them.
            if (item == null ) {
                mutableListOf[remainingItemsIndex] = if (nonEdgeItems.isNotEmpty()) {
                    nonEdgeItems.removeAt(0)
                } else {
                    edgeItems.removeFirstOrNull()
                }
            }
            remainingItemsIndex++

        }
        // Run capping happens before side reordering. `reorderEdges` only permutes ring pieces
        // among positions that already hold ring pieces, so run lengths and the inner-only
        // featured positions are kept.
        val previewResult = reorderEdges(
            adjustArrayForMaxContinuousEdges(
                mutableListOf.filterNotNull().toMutableList(),
                gridWidth,
                maxContinueEdgeBlock,
                featuresLists
            ).toMutableList(),
            gridWidth, probSame, probAdjacent, probOpposite
        )
        // 特征组位置和边块记录为固定位置
        previewResult.forEachIndexed { index, value ->
            if (featuresLists.contains(index) || isEdgePiece(value, gridWidth)) {
                // Pins the final piece at every featured position and at every position holding a
                // ring piece; other positions stay free for later steps.
                hasFixedPosMap[index] = value
            }
        }
        // Logs the pinned layout only when debug info is on.
        visualizePuzzleArray()
        return previewResult
    }

    /**
     *  特征块的位置生成: featuredNum 生成特征组的数量 totalPieces 该层总块数
     *  每个特征组占 4 个连续位置，组与组之间至少间隔 minGap
     */
    fun generateFeaturedGroupPositions(featuredNum: Int, totalPieces: Int, minGap: Int = 5, earliestStartPos: Int = 12): List<List<Int>> {
        // 随机数生成器
        val random = Random

        // 存储生成的随机位置及其特征块索引
        val positions = mutableListOf<List<Int>>()

        // 初始化可用的起始位置列表（从earliestStartPos到totalPieces - 4）
        val availablePositions = (earliestStartPos..totalPieces - 4).toMutableList()

        // 持续生成特征块位置，直到生成的数量达到 featuredNum
        while (positions.size < featuredNum && availablePositions.isNotEmpty()) {
            // 从当前可用的起始位置中随机选择一个作为特征块的起始位置
            val startPos = availablePositions.random(random)
            // Each pick is a random start between `earliestStartPos` and `totalPieces - 4` that is
            // still allowed, and it claims four positions. The method returns fewer blocks than
            // `featuredNum` when allowed starts run out, and the result is sorted by first
            // position.
            val endPos = startPos + 4

            // 将当前特征块标记为已选定
            positions.add((startPos until endPos).toList())

            // 计算受影响的范围（前后 minGap 的范围）
            val rangeStart = maxOf(earliestStartPos, startPos - minGap - 3)
            // Removes every start whose block would come within `minGap` positions of this one.
            // For start 20 and gap 5, the block is 20 to 23 and starts 12 to 28 are removed, so
            // the nearest later block starts at 29, leaving positions 24 to 28 between them.
            val rangeEnd = minOf(totalPieces - 1, endPos + minGap - 1)

            // 在 availablePositions 中排除已覆盖的部分
            availablePositions.removeAll { pos -> pos in rangeStart..rangeEnd }
        }
        // 按起始位置排序
        return positions.sortedBy { it[0] }
    }

    // 按首局引导数据固定边块和横向连续的 4 块
    fun generateGuideW16(gridWidth: Int) {
        // Loads the scripted order for this width and returns without pinning when none exists. It
        // pins every ring piece at its scripted position, and pins any four-position window whose
        // pieces form one horizontal run of the grid. Earlier entries in `hasFixedPosMap` are kept
        // unless overwritten.
        val mapStr = firstGameMap[gridWidth] ?: return
        val list = mapStr.split(",").map { it.trim().toInt() }
        // 每行所有横向连续 4 个位置的区间
        val groupRanges = ArrayList<IntRange>()
        for (row in 0 until gridWidth) {
            // Windows are taken over positions in the order, in chunks of `gridWidth`, without
            // crossing a chunk boundary. For width 8 that gives 5 windows per chunk and 40 in
            // total.
            for (column in 0..gridWidth - 4) {
                val start = row * gridWidth + column
                groupRanges.add(start until start + 4)
            }
        }
        // 边块固定在引导中的位置
        list.forEachIndexed { index, value ->
            if (isEdgePiece(value, gridWidth)) {
                hasFixedPosMap[index] = value
            }
        }
        // 连续 4 个位置上的块在同一行且横向连续时也固定位置
        for (range in groupRanges) {
            // The window's first piece sets the row and starting column, so the window only
            // matches when its first piece is leftmost. For width 8, pieces 20, 21, 22, 23 match
            // (row 2, columns 4 to 7), but 21, 20, 22, 23 fail because piece 20's column 4 is
            // outside columns 5 to 8.
            val values = range.map { list[it] }
            val row = values[0] / gridWidth
            val startCol = values[0] % gridWidth
            val isHorizontalGroup = values.all { it / gridWidth == row && it % gridWidth in startCol until startCol + 4 }
            if (isHorizontalGroup) {
                for (position in range) {
                    hasFixedPosMap[position] = list[position]
                }
            }
        }
        visualizePuzzleArray()
    }

    /**
     * 返回所有满足条件的横向连续四块的索引列表。
     *
     * @param gridWidth 网格的宽度。
     * @return 不含边块且与边块相邻的横向连续四块的索引列表。
     */
    private fun getPossibleHorizontalGroups(gridWidth: Int): List<List<Int>> {
        // 初始化结果列表
        val groups = mutableListOf<List<Int>>()

        // 遍历每一行
        for (row in 1 until gridWidth - 1) {
            // 遍历当前行的所有可能的四个连续特征块的起始索引
            for (column in 1..(gridWidth - 4)) {
                // Candidate windows start in rows 1 to `gridWidth - 2` and columns 1 to `gridWidth
                // - 4`. Windows reaching the last column are dropped by the ring check. The rest
                // are kept only if they touch the ring. For width 8: row 3 starting at column 3
                // covers columns 3 to 6, and column 6 touches column 7, so it is kept. Row 3
                // starting at column 2 touches no ring piece, so it is dropped.
                val groupStartIndex = column + row * gridWidth
                // 获取当前特征块的坐标区间
                val coordinates = (0..3).map { groupStartIndex + it }

                // 判断当前特征块是否为边缘特征块
                val isContainEdgePiece = coordinates.any { isEdgePiece(it) }
                if (isContainEdgePiece.not()) {
                    // 判断当前特征块是否与边界相邻
                    val isAdjacentToEdge = isAdjacentToEdge(coordinates, gridWidth)
                    if (isAdjacentToEdge) {
                        // 将当前特征块的坐标区间添加到结果列表中
                        groups.add(coordinates)
                    }
                }
            }
        }

        // 返回所有满足条件的特征块坐标区间
        return groups
    }

    /**
     * True when any up, right, down or left neighbour of any listed index lies on the ring. The
     * ring list is rebuilt on each call.
     */
    fun isAdjacentToEdge(indices: List<Int>, gridWidth: Int): Boolean {
        // 所有边缘块的索引
        val edgeIndices = (0 until gridWidth * gridWidth).filter { isEdgePiece(it, gridWidth) }
        // 遍历特征块的索引，检查是否有相邻的块在边缘
        return indices.flatMap { getAdjacentIndices(it, gridWidth) }.distinct().any { it in edgeIndices }
    }

    // 筛选出不重叠的特征组
    private fun selectNonOverlappingGroups(gridWidth: Int, featuredNum: Int): List<List<Int>> {
        // 获取打乱后的可能的组
        val sortedGroups = getPossibleHorizontalGroups(gridWidth).shuffled()

        // 初始化结果列表
        val selectedGroups = mutableListOf<List<Int>>()

        // 用于存储每个选中的组的索引
        val selectedIndices = mutableSetOf<Int>()

        // 遍历打乱后的组
        for (group in sortedGroups) {
            // 检查当前组是否与已选中的组重叠
            if (!group.any { it in selectedIndices }) {
                // 将不重叠的组添加到结果列表中
                selectedGroups.add(group)
                // 将组的所有索引添加到 selectedIndices 集合中
                selectedIndices.addAll(group)
                // 如果已经选择了所需数量的组，退出循环
                if (selectedGroups.size == featuredNum) {
                    // The break only fires on an exact count match. With a `featuredNum` of 0 or
                    // less it never fires, and every non-overlapping group in the shuffled order
                    // is kept.
                    break
                }
            }
        }
        // The shortfall is only printed; the caller gets the smaller list.
        if (selectedGroups.size < featuredNum) {
            println("Warn: 无法选择足够数量的不重叠的特征组，仅选择了 ${selectedGroups.size} 个")
        }
        return selectedGroups
    }

    // 返回一堆要求生成的碎片 数组顺序随机，并非大小顺序
    fun generateNextStep(solidIndexes: List<Int>, edgeBlockCount: Int, showCount: Int) : List<Int> {
        // Returns a shuffled batch of unrevealed pieces. On the first step (no solid pieces), the
        // batch is up to 6 ring pieces plus inner pieces touching revealed pieces or those ring
        // pieces, 10 in total where possible. Later steps combine `edgeBlockCount` random
        // unrevealed ring pieces with pieces grown by `selectExtraPieces` from the connected group
        // around one random solid piece.
        val gridWidth = gridWidth
        val allBlocks = (0 until gridWidth * gridWidth).toSet() // 所有块的索引
        val edgeBlocks = allBlocks.filter { getEdgeSide(gridWidth, it) != "INNER" }.toSet() // 边块索引
        val showedBlocks = this.showedIndexes // 使用集合更高效
        val solidSet = solidIndexes.toSet() // 不能移动的索引
        val remainingBlocks = allBlocks - showedBlocks
        // 至少要有指定数量的边缘块
        val selectedBlocks = (edgeBlocks - showedBlocks).shuffled().take(edgeBlockCount).toMutableSet()

        // This branch ignores `edgeBlockCount` and `showCount` and uses its own fixed sizes.
        if (solidSet.isEmpty()) {
            // 第一次先一二排
            val firstTwoLineBlock = LinkedHashSet<Int>()
            val firstEdgeBlocks = (edgeBlocks - showedBlocks).shuffled().take(6)
            firstTwoLineBlock.addAll(firstEdgeBlocks)
            // Inner pieces fill what the ring pieces leave of 10. If only 2 unrevealed ring pieces
            // remain, 8 inner pieces are wanted.
            val firstTwoLineShouldSize = 10 - firstTwoLineBlock.size
            // 通过边缘块判断特征块
            val firstBlocks = showedBlocks + firstEdgeBlocks // 第一块是边缘块 其他必须特征块旁边
            val remainingPiece = remainingBlocks - edgeBlocks // 第一块必须特征块旁边
            val firstSelecBlocks = remainingPiece.filter { pieceIndex ->
                listNeighbors(pieceIndex, gridWidth).any { it in firstBlocks }
            }.shuffled()
            // Neighbours are taken first. Any remaining shortfall is filled from random unrevealed
            // inner pieces, which can still leave the batch short.
            if (firstSelecBlocks.size >= firstTwoLineShouldSize) {
                // 第一块是边缘块 其他必须特征块旁边 达到数量
                firstTwoLineBlock.addAll(firstSelecBlocks.take(firstTwoLineShouldSize))
            } else {
                // 其他必须特征块旁边 抽出来的块数量不够
                val remainingSize = firstTwoLineShouldSize - firstSelecBlocks.size
                firstTwoLineBlock.addAll(firstSelecBlocks)
                firstTwoLineBlock.addAll((remainingBlocks - edgeBlocks - firstSelecBlocks.toSet()).shuffled().take(remainingSize))
            }
            return firstTwoLineBlock.toList().shuffled()
        }
        // 后面从随机一个Solid块所在的连通块检索联通
        val connectedSolidBlocks = getConnectedSolidGroup(solidSet.random(Random), solidSet)
        // The count still needed is `showCount` minus the ring pieces taken. For example,
        // `showCount` 10 with 3 ring pieces asks for 7.
        val connectedSelectPiecesExtraPieces = selectExtraPieces(
            connectedSolidBlocks,
            showedBlocks,
            edgeBlocks,
            showCount - selectedBlocks.size,
            allBlocks,
            selectedBlocks
        )
        // `selectExtraPieces` never returns ring pieces, so this union adds no duplicates.
        val nextSelectedBlocks = selectedBlocks + connectedSelectPiecesExtraPieces
        return nextSelectedBlocks.toList().shuffled()
    }

    // 小能力弱版本
    fun generateNextStepAbilityWeak(solidIndexes: List<Int>, edgeBlockCount: Int, showCount: Int) : List<Int> {
        // Same first step as `generateNextStep`. Later steps take most ring pieces from the sides
        // that the chosen solid group touches, then grow inner pieces from that group with
        // `selectExtraPieces`.
        val gridWidth = gridWidth
        val allBlocks = (0 until gridWidth * gridWidth).toSet() // 所有块的索引
        val edgeBlocks = allBlocks.filter { getEdgeSide(gridWidth, it) != "INNER" }.toSet() // 边块索引
        val showedBlocks = this.showedIndexes // 使用集合更高效
        val solidSet = solidIndexes.toSet() // 不能移动的索引
        val remainingBlocks = allBlocks - showedBlocks

        // 第一二排的方案
        if (solidSet.isEmpty()) {
            // 第一次先一二排
            val firstTwoLineBlock = LinkedHashSet<Int>()
            val max = remainingBlocks.filter { getEdgeSide(gridWidth, it) != "INNER" }.shuffled().take(6)
            firstTwoLineBlock.addAll(max)
            val firstTwoLineShouldSize = 10 - firstTwoLineBlock.size
            // 通过边缘块判断特征块
            val firstBlocks = showedBlocks + max // 第一块是边缘块 其他必须特征块旁边
            val remainingPiece = remainingBlocks - edgeBlocks // 第一块必须特征块旁边
            val firstSelecBlocks = remainingPiece.filter { pieceIndex ->
                listNeighbors(pieceIndex, gridWidth).any { it in firstBlocks }
            }.shuffled()
            if (firstSelecBlocks.size >= firstTwoLineShouldSize) {
                // 第一块是边缘块 其他必须特征块旁边 达到数量
                firstTwoLineBlock.addAll(firstSelecBlocks.take(firstTwoLineShouldSize))
            } else {
                // 其他必须特征块旁边 抽出来的块数量不够
                val remainingSize = firstTwoLineShouldSize - firstSelecBlocks.size
                firstTwoLineBlock.addAll(firstSelecBlocks)
                firstTwoLineBlock.addAll((remainingBlocks - edgeBlocks - firstSelecBlocks.toSet()).shuffled().take(remainingSize))
            }
            return firstTwoLineBlock.toList().shuffled()
        }

        // 小能力弱的方案,通过Solid块找出来连通块
        // 从solid块连通出来的
        val connectedSolidBlocks = getConnectedSolidGroup(solidSet.random(Random), solidSet)
        // Collects the sides the solid group touches; a corner piece adds two sides.
        val connectedEdges = mutableSetOf<String>()
        // 连通块接触到的边
        connectedSolidBlocks.forEach {
            val indexToRowCol = it
            val row = indexToRowCol / gridWidth // 计算行号
            val col = indexToRowCol % gridWidth // 计算列号

            // 检查行边界
            if (row == 0) connectedEdges.add("top") // 上边界已连接
            if (row == gridWidth - 1) connectedEdges.add("bottom") // 下边界已连接
            // 检查列边界
            if (col == 0) connectedEdges.add("left") // 左边界已连接
            if (col == gridWidth - 1) connectedEdges.add("right") // 右边界已连接
        }
        // 选中的边块
        val selectedEdgeBlocks = LinkedHashSet<Int>()

        val gridSize = gridWidth
        // A group that touches no side gets `edgeBlockCount` random unrevealed ring pieces.
        if (connectedEdges.isEmpty()) {
            selectedEdgeBlocks.addAll((edgeBlocks - showedBlocks).shuffled().take(edgeBlockCount))
        } else {
            // 连通块接触到的边上未出现的索引
            val remainingEdgeSet = LinkedHashSet<Int>()
            // For each touched side, adds the unrevealed pieces along that full side, corners
            // included.
            for (edge in connectedEdges) {
                when (edge) {
                    "top" -> {
                        val topIndexes = (0 until gridSize).map {  it }
                        remainingEdgeSet.addAll(topIndexes.filter { it !in showedBlocks })
                    }
                    "bottom" -> {
                        val bottomIndexes = (0 until gridSize).map { (gridSize - 1) * gridSize + it }
                        remainingEdgeSet.addAll(bottomIndexes.filter { it !in showedBlocks })
                    }
                    "left" -> {
                        val leftIndexes = (0 until gridSize).map { it * gridSize }
                        remainingEdgeSet.addAll(leftIndexes.filter { it !in showedBlocks })
                    }
                    "right" -> {
                        val rightIndexes = (0 until gridSize).map { it * gridSize + gridSize - 1 }
                        remainingEdgeSet.addAll(rightIndexes.filter { it !in showedBlocks })
                    }
                }
            }
            // 去掉连通块本身
            remainingEdgeSet.removeAll(connectedSolidBlocks)
            // 边缘命中数：约 80% 的边块从连通块接触到的边上选
            val edgeHitCount = Math.ceil(edgeBlockCount * 0.8).toInt().coerceAtMost(remainingEdgeSet.size)
            // `edgeHitCount` is `ceil(edgeBlockCount * 0.8)`, capped by what the touched sides
            // offer. For 6 that is 5, with 1 taken elsewhere; for 4 it rounds up to all 4.
            selectedEdgeBlocks.addAll(remainingEdgeSet.shuffled().take(edgeHitCount))
            // The remainder comes from unrevealed ring pieces off the touched sides, excluding the
            // group itself.
            selectedEdgeBlocks.addAll((edgeBlocks - showedBlocks - remainingEdgeSet - connectedSolidBlocks).shuffled().take(edgeBlockCount - edgeHitCount))
        }
        // Inner pieces fill `showCount` minus the ring pieces chosen; `selectExtraPieces` returns
        // nothing once that count is 0 or less.
        val extraPieces = selectExtraPieces(
            connectedSolidBlocks,
            showedBlocks,
            edgeBlocks,
            showCount - selectedEdgeBlocks.size,
            allBlocks,
            selectedEdgeBlocks
        )
        val nextSelectedBlocks = selectedEdgeBlocks + extraPieces
        return nextSelectedBlocks.toList().shuffled()
    }

    /**
     * Logs two grids. The first shows revealed indexes padded to four digits; a piece that is both
     * revealed and in `newAppear` shows three digits plus "+". For example, index 7 shows as
     * "0007", or "007+" when also new. The second marks new pieces N, revealed ring pieces E and
     * all others X, including revealed inner pieces.
     */
    fun visualizePuzzleStateForAndroid(showedSet: HashSet<Int>, newAppear: List<Int>) {
        if (DebugInfoHelper.isShowDebugInfo()) {
            val extraSet = newAppear.toSet() // 使用集合更高效
            val result1 = StringBuilder("结果 1：当前已出现拼图块（显示数字）\n")
            // 结果 1：当前已出现拼图块（显示数字）
            for (index in 0 until gridWidth) {
                for (position in 0 until gridWidth) {
                    val linearIndex = position + index * gridWidth
                    val result = if (showedSet.contains(linearIndex) && extraSet.contains(linearIndex)) {
                        "${linearIndex.toString().padStart(3, '0')}+"
                    } else if (showedSet.contains(linearIndex)) {
                        linearIndex.toString().padStart(4, '0')
                    } else {
                        " XXX"
                    }
                    result1.append("$result ") // 添加间隔
                }
                result1.appendLine() // 换行
            }
            val result2 = StringBuilder("结果 2：(E边块、N新出现块、X未出现块)\n")
            // 结果 2：边块、新出现块、未出现块
            for (index in 0 until gridWidth) {
                for (position in 0 until gridWidth) {
                    val linearIndex = position + index * gridWidth
                    val result = if (extraSet.contains(linearIndex)) {// 新出现的拼图块
                        " N "
                    } else if (isEdgePiece(linearIndex, gridWidth) && showedSet.contains(linearIndex)) {//显示边块
                        " E "
                    } else {
                        " X "
                    }
                    result2.append("$result")
                }
                result2.appendLine() // 换行
            }

            // 输出结果
            Logger2.debug(visibleTag, result1.toString())
            Logger2.debug(visibleTag, result2.toString())
        }
    }

    /**
     * Logs three things: the pinned order as a list, with -1 for free positions; a grid where each
     * cell holds the position its piece is revealed at; and the featured groups found in the
     * pinned order.
     */
    fun visualizePuzzleArray() {
        if (DebugInfoHelper.isShowDebugInfo()) {
            val fixedArray = mutableListOf<Int>()
            for (i in 0 until gridWidth * gridWidth) {
                val value = hasFixedPosMap[i]
                fixedArray.add(value ?: -1)
            }
            Logger2.debug(visibleTag, "拼图数组: $fixedArray")

            // 查找所有特征组
            val featureGroups = mutableListOf<List<Int>>()
            // The scan starts at position 12, the same default `earliestStartPos` used by
            // `generateFeaturedGroupPositions`.
            var i = 12
            while (i <= fixedArray.size - 4) {
                val group = fixedArray.subList(i, i + 4)

                // 检查组是否满足条件
                val isContinuous = !group.contains(-1) && group.size == 4
                val rows = group.map { it / gridWidth }
                val cols = group.map { it % gridWidth }
                val sameRow = rows.toSet().size == 1
                // The four pinned pieces must share a grid row and cover four consecutive columns
                // in any order.
                val horizontallyContinuous = sameRow && cols.sorted().let { sorted ->
                    sorted[3] - sorted[0] == 3 && 
                    sorted[1] - sorted[0] == 1 && 
                    sorted[2] - sorted[1] == 1 && 
                    sorted[3] - sorted[2] == 1
                }
                val notEdge = group.all { !isEdgePiece(it, gridWidth) }

                if (isContinuous && horizontallyContinuous && notEdge) {
                    featureGroups.add(group)
                    // Matched windows are skipped whole, so reported groups never overlap.
                    i += 4
                } else {
                    i++
                }
            }

            // 生成2D网格表示
            val gridArray = Array(gridWidth) { IntArray(gridWidth) { -1 } }
            for (pos in fixedArray.indices) {
                val value = fixedArray[pos]
                if (value != -1) {
                    // The cell is located by the piece's row and column, and the stored value is
                    // the position in the order.
                    val row = value / gridWidth
                    val col = value % gridWidth
                    gridArray[row][col] = pos
                }
            }

            Logger2.debug(visibleTag, "\n拼图布局 (显示每个索引在数组中的位置,-1为未填充):")
            for (i in 0 until gridWidth) {
                val rowBuilder = StringBuilder()
                for (j in 0 until gridWidth) {
                    if (gridArray[i][j] == -1) {
                        rowBuilder.append(" -1 ")
                    } else {
                        rowBuilder.append("%3d ".format(gridArray[i][j]))
                    }
                }
                Logger2.debug(visibleTag, rowBuilder.toString())
            }

            // 输出特征组信息
            if (featureGroups.isNotEmpty()) {
                Logger2.debug(visibleTag, "\n特征组:")
                for (idx in featureGroups.indices) {
                    val group = featureGroups[idx]
                    // `indexOf` reports the first position holding each piece.
                    val positions = group.map { fixedArray.indexOf(it) }
                    Logger2.debug(visibleTag, "特征组 ${idx + 1}: ${group} (在数组中的位置: ${positions})")
                }
            }
        }
    }

    // 判断指定索引的块是否是边缘块
    fun isEdgePiece(index: Int): Boolean {
        // Same test as the two-argument overload, using this generator's `gridWidth`.
        val row = index / gridWidth
        val col = index % gridWidth
        // 检查是否是第一行、最后一行、第一列或最后一列
        if (row == 0 || row == gridWidth - 1 || col == 0 || col == gridWidth - 1) {
            return true
        }
        return false
    }


    // 获取指定索引上、右、下、左方向的相邻索引
    fun getAdjacentIndices(index: Int, gridWidth: Int): List<Int> {
        // Neighbours come in the order up, right, down, left; `(row + 1) * gridWidth + col` equals
        // `index + gridWidth`.
        val row = index / gridWidth
        val col = index % gridWidth
        val adjacentIndices = mutableListOf<Int>()

        if (row > 0) {
            adjacentIndices.add(index - gridWidth) // 上
        }
        if (col < gridWidth - 1) {
            adjacentIndices.add(index + 1) // 右
        }
        if (row < gridWidth - 1) {
            adjacentIndices.add((row + 1) * gridWidth + col)
        } // 下
        if (col > 0) {
            adjacentIndices.add(index - 1)
        } // 左

        return adjacentIndices
    }

    // 判断指定索引的块是否是边缘块
    fun isEdgePiece(index: Int, gridWidth: Int): Boolean {
        // Takes the width as a parameter so callers can pass it explicitly; with the same width it
        // matches the one-argument version.
        val row = index / gridWidth
        val col = index % gridWidth
        // 检查是否是第一行、最后一行、第一列或最后一列
        if (row == 0 || row == gridWidth - 1 || col == 0 || col == gridWidth - 1) {
            return true
        }
        return false
    }

    // W16 版本：生成接下来位置上的块
    fun generatePiecesW16(solidIndexes: List<Int>, shouldSize: Int, seedCount: Int) : List<Int> {
        // 获取已出现的索引
        val showedIndex = showedIndexes.size
        // The count of revealed pieces is used as the next position in the reveal order. With no
        // solid pieces, the next up to 10 positions are filled from all unrevealed pieces.
        // Otherwise, pieces grown from solid groups are used for the positions that are not
        // pinned. The result length is set by `buildPieceOrder`'s 10-position window, not by
        // `shouldSize`.
        val showedSet: HashSet<Int> = showedIndexes
        val solidSet = solidIndexes.toSet()
        Logger2.error("PuzzleGenerator", "generatePiecesW16  showedSet = $showedSet")
        val notshowedIndexs = allIndexes - showedSet
        // 防止数量过大
        val pieceNum = min(shouldSize, notshowedIndexs.size)
        Logger2.error("PuzzleGenerator", "generatePiecesW16  notshowed = $notshowedIndexs")
        if (solidSet.isEmpty()) {
            return buildPieceOrder(showedIndex, notshowedIndexs)
        }
        // 接下来 10 个位置中已有固定块的数量
        val hasFixedNum = (showedIndex until showedIndex + 10).count { hasFixedPosMap[it] != null }
        val remainNum = pieceNum - hasFixedNum
        val maybePieces = expandFromMultipleSolidGroups(solidSet, showedSet, edgeIndexes.toSet(), allIndexes, seedCount, remainNum)
        Logger2.error(visibleTag, "hasFixedNum = $hasFixedNum remainNum = $remainNum maybePieces = $maybePieces")
        return buildPieceOrder(showedIndex, maybePieces)
    }

    /**
     * First splits `solidSet` into four-connected groups by breadth-first search. Then a random
     * `solidGroupCount` of those groups are each grown outward for their share of
     * `totalExpandCount`. `solidSet` must be non-empty and `solidGroupCount` at least 1, because a
     * group count of 0 makes the division below throw `ArithmeticException`.
     */
    fun expandFromMultipleSolidGroups(
        solidSet: Set<Int>,
        showedSet: Set<Int>,
        edgePieces: Set<Int>,
        allPieces: Set<Int>,
        solidGroupCount: Int,   // 参与扩展的Solid联通块数量
        totalExpandCount: Int   // 所有Solid联通块要求生成的数量总和
    ): Set<Int> {
        // 1. 联通块聚类
        val components = mutableListOf<Set<Int>>()
        val gridWidth = this.gridWidth
        val solidRemaining = solidSet.toMutableSet()
        while (solidRemaining.isNotEmpty()) {
            val start = solidRemaining.first()
            val component = mutableSetOf(start)
            val queue = ArrayDeque<Int>()
            queue.add(start)

            while (queue.isNotEmpty()) {
                val cur = queue.removeFirst()
                // Each dequeued piece is compared against every solid piece not yet in the group.
                val neighbors = solidSet - component
                for (nb in neighbors) {
                    // 判断是否相邻
                    val r1 = cur / gridWidth
                    val c1 = cur % gridWidth
                    val r2 = nb / gridWidth
                    val c2 = nb % gridWidth
                    val adjacent = (r1 == r2 && abs(c1 - c2) == 1) || (c1 == c2 && abs(r1 - r2) == 1)
                    if (adjacent) {
                        component.add(nb)
                        queue.add(nb)
                    }
                }
            }
            // Pieces are removed from `solidRemaining` only after their group is complete, so each
            // solid piece lands in exactly one group.
            components.add(component)
            solidRemaining.removeAll(component)
        }
        // 随机选取 solidGroupCount 个联通块
        val selectedGroups = components
            .shuffled().take(solidGroupCount.coerceAtMost(components.size))
        val maybePieces = LinkedHashSet<Int>()
        // The base share is the integer quotient. For 7 pieces over 3 groups, the shares are 3, 2
        // and 2.
        val baseNum = totalExpandCount / selectedGroups.size    // 每组兜底生成数量
        var randomAddnum = totalExpandCount % selectedGroups.size // 余数依次分给前面的组，每组多一块
        val fixFatherPieces = hasFixedPosMap.values.toSet()
        // 2. 每个 Solid块组
        selectedGroups.forEach { component ->
            val extraNum = if (randomAddnum > 0) {
                randomAddnum--
                1
            } else {
                0
            }
            val needNum = baseNum + extraNum
            if (needNum > 0) {
                // Pieces picked by earlier groups are excluded, so groups never return the same
                // piece.
                val excludedPieces = fixFatherPieces + maybePieces
                // 每一组连通块成为队列 用邻居方式向外扩展 数量足够后停止 不够则随机补齐
                val queue = ArrayDeque<Int>()
                // Marking the group visited up front means its own pieces are never selected.
                val visitedSet = component.toMutableSet()
                val selectedPiece = LinkedHashSet<Int>()
                component.forEach { queue.add(it) }
                while (queue.isNotEmpty() && selectedPiece.size < needNum) {
                    val cur = queue.removeFirst()
                    val neighbors = listNeighbors(cur, gridWidth).filter { it !in visitedSet }
                    for (nb in neighbors) {
                        visitedSet.add(nb)
                        // Qualifying pieces are selected and expanded; revealed pieces are only
                        // passed through. Ring, reserved and earlier-picked pieces stop the search
                        // there.
                        if (nb !in showedSet && nb !in edgePieces && nb !in excludedPieces) {
                            selectedPiece.add(nb)
                            queue.add(nb)
                        } else if (nb in showedSet || nb in selectedPiece) {
                            // 已出现的块继续向外扩展
                            queue.add(nb)
                        }
                        // Leaves only the neighbour loop; the outer loop then stops because its
                        // size condition fails.
                        if (selectedPiece.size >= needNum) {
                            break
                        }
                    }
                }
                if (selectedPiece.size < needNum) {
                    // 覆盖拿到的块不够时，从剩余库存中随机补齐
                    val others = (allPieces - showedSet - edgePieces - excludedPieces - selectedPiece).shuffled()
                    // The top-up draws any remaining unrevealed inner piece, whether or not it
                    // touches the group.
                    for (piece in others) {
                        selectedPiece.add(piece)
                        if (selectedPiece.size >= needNum) {
                            break
                        }
                    }
                }
                Logger2.error(visibleTag, "连通块中间结果  connectsolid $component selected $selectedPiece 需要块数 ：$needNum")
                // Shares are concatenated in group order, so the result can be smaller than
                // `totalExpandCount` when pieces run out.
                maybePieces.addAll(selectedPiece)
            }
        }
        Logger2.error(visibleTag, "连通块结果 ：" + selectedGroups + " " + maybePieces)
        return maybePieces
    }

    // 辅助函数：获取指定索引在 allPieces 内且未访问过的邻居索引
    fun getNeighbors(current: Int, gridWidth: Int, allPieces: Set<Int>, visited: Set<Int>): List<Int> {
        // Neighbours come in the order up, down, left, right, limited to `allPieces` and skipping
        // `visited`. The row and column bounds stop wrapping across rows.
        val neighbors = mutableListOf<Int>()
        val row = current / gridWidth
        val col = current % gridWidth

        // 上
        if (row > 0) {
            val upIndex = current - gridWidth
            if (upIndex in allPieces && upIndex !in visited) neighbors.add(upIndex)
        }
        // 下
        if (row < gridWidth - 1) {
            val downIndex = current + gridWidth
            if (downIndex in allPieces && downIndex !in visited) neighbors.add(downIndex)
        }
        // 左
        if (col > 0) {
            val leftIndex = current - 1
            if (leftIndex in allPieces && leftIndex !in visited) neighbors.add(leftIndex)
        }
        // 右
        if (col < gridWidth - 1) {
            val rightIndex = current + 1
            if (rightIndex in allPieces && rightIndex !in visited) neighbors.add(rightIndex)
        }

        return neighbors
    }

    // 辅助函数：检查 a 和 b 是否相邻
    fun isAdjacent(a: Int, b: Int, gridWidth: Int): Boolean {
        // Four-neighbour adjacency. The row check prevents wrapping: for width 8, pieces 7 and 8
        // are at row 0 column 7 and row 1 column 0, so they are not adjacent.
        val row1 = a / gridWidth
        val col1 = a % gridWidth
        val row2 = b / gridWidth
        val col2 = b % gridWidth
        return (row1 == row2 && abs(col1 - col2) == 1) || (col1 == col2 && abs(row1 - row2) == 1)
    }

    // 可锁定的块：未出现的边块，或与固定块相邻的未出现块
    fun getAllCanLockIndexes(solidIndexes: List<Int>): List<Int> {
        // Returns every unrevealed ring piece, plus unrevealed inner pieces with an up, down, left
        // or right neighbour in `solidIndexes`. The order follows set iteration.
        val solidSet = solidIndexes.toSet() // 不能移动的索引
        val noShowSet = allIndexes - showedIndexes// 未显示的索引
        val canLockBlocks = noShowSet.mapNotNull { noShowIndex ->
            val isEdge = isEdgePiece(noShowIndex, gridWidth)
            if (isEdge) {
                noShowIndex
            } else {
                val result = listNeighbors(noShowIndex, gridWidth).any { it in solidSet }
                if (result) {
                    noShowIndex
                } else {
                    null
                }
            }
        }
        return canLockBlocks
    }

    /**
     * Neighbours come in the order up, down, left, right; unlike `getNeighbors`, no set filtering
     * happens here.
     */
    fun listNeighbors(index: Int, gridWidth: Int): ArrayList<Int> {
        val neighbors = ArrayList<Int>()
        val row = index / gridWidth
        val col = index % gridWidth
        // 添加邻居索引
        if (row > 0) neighbors.add(index - gridWidth) // 上
        if (row < gridWidth - 1) neighbors.add(index + gridWidth) // 下
        if (col > 0) neighbors.add(index - 1) // 左
        if (col < gridWidth - 1) neighbors.add(index + 1) // 右
        return neighbors
    }

    // feedSize 是否补满
    fun getIndexesAfterDirectLock(solidIndexes: List<Int>, size: Int, feedSize: Boolean = false): List<Int> {
        // Chooses 1 to 3 non-adjacent seeds among the lockable pieces, then grows over unrevealed
        // pieces up to `size`. Seeds count toward the total, so the result can exceed `size` when
        // there are more seeds than `size`. With `feedSize` true, a shortfall is topped up with
        // random unrevealed pieces.
        val solidSet = getAllCanLockIndexes(solidIndexes)
        val pickIndexes = randomSeedPieces(solidSet, gridWidth)
        val notShowedSet = allIndexes - showedIndexes
        val connectedPieces = pickConnectedPieces(pickIndexes, notShowedSet, gridWidth, size)
        return if (feedSize && connectedPieces.size < size) {
            val others = (notShowedSet - connectedPieces).shuffled().take(size - connectedPieces.size)
            Logger2.error("W29111", "others = $others")
            (connectedPieces + others).toList()
        } else {
            connectedPieces.toList()
        }
    }

    // 从随机一个角出发取出 size 个连通块
    fun getSecondGameCornerIndexes(size: Int): List<Int> {
        // The four corners are 0, `gridWidth - 1`, `gridWidth * gridWidth - 1` and `(gridWidth -
        // 1) * gridWidth`. Growth covers every index, revealed or not.
        val indexList = listOf(0, gridWidth- 1, gridWidth * gridWidth - 1, (this.gridWidth - 1) * this.gridWidth)
        val index = indexList.random(Random)
        return getConnectedBlocks(index, gridWidth, allIndexes.toSet(), size)
    }

    // 取第一个引导的前 12 个块
    fun getFirstGuide12W16(gridWidth: Int): List<Int> {
        // Uses the width parameter, not the field, to pick the scripted list.
        val mapStr = firstGameMap[gridWidth] ?: return emptyList()
        val list = mapStr.split(",").map { it.trim().toInt() }
        return list.take(12)
    }

    // 首局引导左下角的块
    fun getFirstGameCornerIndexes(): List<Int> {
        // For width 8 this returns 56, 57, 58, 49, 50, 48, 40, which needs a width of at least 3.
        val indexes = mutableListOf<Int>()
        indexes.add((gridWidth - 1) * gridWidth)
        indexes.add((gridWidth - 1) * gridWidth + 1)
        indexes.add((gridWidth - 1) * gridWidth + 2)
        indexes.add((gridWidth - 2) * gridWidth + 1)
        indexes.add((gridWidth - 2) * gridWidth + 2)
        indexes.add((gridWidth - 2) * gridWidth)
        indexes.add((gridWidth - 3) * gridWidth)
        return  indexes
    }

    // 首局引导左下角区域的 12 个块
    fun getFirstGameCornerIndexes2(): List<Int> {
        // Offsets from `firstIndex = (gridWidth - 1) * gridWidth`. For width 8 they give 49, 56,
        // 57, 58, 48, 55, 63, 54, 60, 61, 33, 32.
        val indexes = mutableListOf<Int>()
        val firstIndex = (gridWidth - 1) * gridWidth
        indexes.add(firstIndex - gridWidth + 1)
        indexes.add(firstIndex)
        indexes.add(firstIndex + 1)
        indexes.add(firstIndex + 2)
        indexes.add(firstIndex - gridWidth)
        indexes.add(firstIndex - 1)
        indexes.add(firstIndex + gridWidth - 1)
        indexes.add(firstIndex - 2)
        indexes.add(firstIndex + 4)
        indexes.add(firstIndex + 5)
        indexes.add(firstIndex - gridWidth * 3 + 1)
        indexes.add(firstIndex - gridWidth * 3)
        return  indexes
    }

    // 获取所有未出现的索引
    fun getUnShowedPieces(): List<Int> {
        // Returns the unrevealed pieces in random order, not sorted.
        return (allIndexes - showedIndexes).shuffled()
    }

    // 从起点广度优先取出 targetCount 个在候选集合内连通的块
    fun getConnectedBlocks(start: Int, gridWidth: Int, candidateSet: Set<Int>, targetCount: Int): List<Int> {
        // Breadth-first growth with shuffled neighbour order, returning up to `targetCount` pieces
        // in visit order. `start` is always first, even when it is outside `candidateSet`. Fewer
        // pieces come back when the reachable region is smaller.
        val connected = mutableSetOf<Int>().apply { this.add(start) }
        val result = mutableListOf<Int>()
        val queue = ArrayDeque<Int>()
        queue.add(start)
        while (queue.isNotEmpty() && result.size < targetCount) {
            var curIndex = queue.removeFirst()
            if (result.contains(curIndex).not()) {
                result.add(curIndex)
            }
            listNeighbors(curIndex, gridWidth)
                .shuffled().forEach { index ->
                    if (candidateSet.contains(index) && result.contains(index).not() && queue.contains(index).not()) {
                        queue.add(index)
                    }
                }
        }
        return result
    }

    // 从随机一个边块出发取出 size 个连通块
    fun getEdgeConnectedIndexes(size: Int = 7): List<Int> {
        // The start is a random ring piece, and growth spreads over every index, revealed ones
        // included.
        val edgeIndexes = allIndexes.filterTo(ArrayList()) { isEdgePiece(it, gridWidth) }
        val index = edgeIndexes.random(Random)
        return getConnectedBlocks(index, gridWidth, allIndexes.toSet(), size)
    }

    // w16 前 12 个位置的块：有固定位置的用固定块，其余从种子块连通生长得到
    fun getSecondPiecesW16(seedCount: Int): List<Int> {
        // Builds the order for positions 0 to 11. Pinned positions keep their pinned piece, and
        // the rest are taken in growth order from `pickConnectedPiecesW16`. For example, with 5
        // pinned positions, 7 pieces are grown.
        var fixedNum = 0

        val fixedMap = LinkedHashMap<Int, Int>()
        (0 until 12).forEach {
            val fixedIndex = hasFixedPosMap[it]
            if (fixedIndex != null) {
                fixedNum++
                fixedMap[it] = fixedIndex
            }

        }
        val num = 12 - fixedNum
        val list = mutableListOf<Int>().apply {
            // `pickConnectedPiecesW16` fills a `LinkedHashSet`, so `removeAt(0)` hands out pieces
            // in the order they were grown.
            val result = pickConnectedPiecesW16(allIndexes, gridWidth, num, seedCount).toMutableList()
            val resultList = ArrayList<Int>()
            (0 until 12).forEach {
                if (fixedMap[it] != null) {
                    resultList.add(fixedMap[it]!!)
                } else {
                    resultList.add(result.removeAt(0))
                }
            }
            // Only used in the log line below.
            val originPieces = resultList.filter {
                hasFixedPosMap.values.contains(it)
            }
            addAll(resultList)
            Logger2.error(visibleTag, "result = $resultList those origin = $originPieces")
        }
        return list
    }

    /**
     * Seeds come from unrevealed ring pieces and growth covers unrevealed pieces. With no
     * unrevealed ring pieces, `randomSeedPieces` uses 2 random unrevealed pieces as seeds.
     */
    fun getThirdAndAfterIndexes(size: Int): List<Int> {
        val pieces = pickConnectedPieces(randomSeedPieces(edgeIndexes - showedIndexes, gridWidth), allIndexes - showedIndexes, gridWidth, size)
        return ArrayList(pieces)
    }

    // 从前 12 个固定位置中的边块里选出 seedCount 个彼此不相邻的种子块，1000 次都找不到则抛出异常
    fun pickSeedPiecesFromFirst12Edges(map: HashMap<Int, Int>, gridWidth: Int, seedCount: Int): Set<Int> {
        // 只从前 12 个位置中筛选落在最外圈的块
        val edgePieces : MutableList<Int> = (0 until 12).mapNotNull { index ->
            map[index]?.takeIf { isEdgePiece(it, gridWidth) }
        }.toMutableList()

        // 当边块数量为 0，取固定位置中第一个边块
        if (edgePieces.isEmpty()) {
            // Collects ring pieces pinned at positions 0 to 11. When there are none, it uses the
            // first ring piece pinned at any position up to the second-to-last, and `!!` throws
            // `NullPointerException` if none is pinned there either. It then picks `min(seedCount,
            // greedy count)` mutually non-adjacent seeds, retrying shuffles up to 1000 times.
            var remainEdgePiece: Int? = null
            for (index in 0 until gridWidth * gridWidth -1) {
                val value = map[index]
                if (value == null) {
                    continue
                }
                if (isEdgePiece(value, gridWidth)) {
                    remainEdgePiece = value
                    break
                }
            }
            edgePieces.clear()
            edgePieces.add(remainEdgePiece!!)
        }
        // 边界块不相邻数量
        var edgePiecesCountPickedNoAdjacent: Int = 0
        // A greedy pass over the sorted pieces fixes how many non-adjacent seeds the target may
        // ask for.
        if (edgePieces.isNotEmpty()) {
            val picked = mutableSetOf<Int>()
            for (idx in edgePieces.sorted()) {
                if (picked.none { isAdjacent(it, idx, gridWidth) }) {
                    picked.add(idx)
                }
            }
            edgePiecesCountPickedNoAdjacent = picked.size
        }
        // 最大能满足的目标数量 最大值为边块不相邻的数量
        val targetCount = minOf(seedCount, edgePiecesCountPickedNoAdjacent)
        val random = Random
        // A greedy pass in a random order can end below the sorted pass's count, so several
        // shuffles are tried.
        repeat(1000) {
            val pool = edgePieces.shuffled(random)
            val picked = mutableSetOf<Int>()
            for (idx in pool) {
                if (picked.none { isAdjacent(it, idx, gridWidth) }) {
                    picked.add(idx)
                }
                // The size is checked only after a piece is added, so `seedCount` must be at least
                // 1 for the target to be reachable.
                if (picked.size == targetCount) {
                    return picked
                }
            }
        }
        throw IllegalStateException("无法满足 $targetCount 个彼此不相邻的种子块要求")
    }

    fun randomSeedPieces(candidatePieces: List<Int>, gridWidth: Int): Set<Int> {
        // With no candidates, 2 random unrevealed pieces are returned without an adjacency check.
        if (candidatePieces.isEmpty()) {
            return (allIndexes - showedIndexes).shuffled().take(2).toSet()
        }
        val random = Random

        // 重试循环，最多 1000 次
        repeat(1000) {
            // Each attempt draws a target of 1, 2 or 3 (the upper bound is exclusive). A target of
            // 1 is met by the first piece, so the exception is reached only after 1000 draws of 2
            // or 3 that all fail.
            val minSeeds =  random.nextInt(1, 4)
            // 如果候选块数量不足要求，直接返回全部候选块
            if (candidatePieces.size <= minSeeds) {
                // Candidates no larger than the target are returned whole, without an adjacency
                // check.
                return candidatePieces.toSet()
            }

            // 随机打乱候选块，准备选点
            val shuffled = candidatePieces.shuffled(random)
            val picked = mutableSetOf<Int>()

            // 贪心挑点，保证任意两点不相邻
            for (idx in shuffled) {
                if (picked.none { isAdjacent(it, idx, gridWidth) }) {
                    picked.add(idx)
                }
                // 找到足够的种子块，立即返回该集合
                if (picked.size == minSeeds) {
                    return picked
                }
            }
        }

        // 1000 次都没找到，抛出异常
        throw IllegalStateException("无法找到满足要求的随机种子块")
    }

    // w16 从前 12 个固定块中的种子边块出发连通生长，取够 totalCount 个块，不够时重试，重试 10 次后随机补齐
    fun pickConnectedPiecesW16(
        allPieces: Set<Int>,
        gridWidth: Int,
        totalCount: Int,
        seedCount: Int,
        tryCount: Int = 0
    ): Set<Int> {
        // Seeds are pinned ring pieces from the first 12 positions. Growth runs breadth-first in
        // random neighbour order over `allPieces`. Seeds are not counted in the result, and other
        // pinned pieces are marked visited but neither picked nor expanded. A short result retries
        // with fresh seeds; after `tryCount` reaches 10 (11 attempts in all), the gap is filled
        // from random unrevealed pieces.
        val seedPieces = pickSeedPiecesFromFirst12Edges(hasFixedPosMap, gridWidth, seedCount)
        val random = Random
        val picked = mutableSetOf<Int>()
        // All seeds start in the queue together, so growth spreads from each seed in turn.
        val queue = ArrayDeque<Int>().apply { addAll(seedPieces) }
        // Seeds are visited, so they are never picked as neighbours.
        val visited = seedPieces.toMutableSet()
        val fixFatherPieces = hasFixedPosMap.values.toSet()
        while (queue.isNotEmpty() && picked.size < totalCount) {
            val cur = queue.removeFirst()
            // 随机邻居保证连通性
            val nbs = getNeighbors(cur, gridWidth, allPieces, visited).shuffled(random)
            for (nb in nbs) {
                // `add` returns false for a piece already visited, which skips it.
                if (visited.add(nb)) {
                // 如果当前节点为继承父块的 则不加入到队列
                    if (fixFatherPieces.contains(nb)) {
                        continue
                    } else {
                        picked.add(nb)
                        queue.addLast(nb)
                        // Leaves the neighbour loop; the outer loop then ends on its size check.
                        if (picked.size == totalCount) break
                    }
                }
            }
        }
        if (picked.size < totalCount) {
            if (tryCount < 10) {
                // Each retry draws new seeds and a new growth order; the result of the short
                // attempt is discarded.
                return pickConnectedPiecesW16(allPieces, gridWidth, totalCount, seedCount, tryCount + 1)
            } else {
                picked.addAll(pickUnshowedPieces(totalCount - picked.size, fixFatherPieces + picked))
            }
        }
        return picked
    }

    // 从种子块出发连通生长，跳过已有固定位置的块，直到取够 totalCount 个
    fun pickConnectedPieces(seeds: Set<Int>, allPieces: Set<Int>, gridWidth: Int, totalCount: Int): Set<Int> {
        // Seeds count toward `totalCount` and stay at the front of the insertion order. Pinned
        // pieces are visited but skipped, so growth never passes through them. The result is
        // smaller than `totalCount` when growth runs out.
        val random = Random
        val picked = LinkedHashSet<Int>(seeds)
        val queue = ArrayDeque<Int>(seeds)
        val visited = seeds.toMutableSet()
        // 继承父块
        val fixFatherPieces = hasFixedPosMap.values.toSet()
        while (queue.isNotEmpty() && picked.size < totalCount) {
            val current = queue.removeFirst()
            val neighbors = getNeighbors(current, gridWidth, allPieces, visited).shuffled(random)
            for (nb in neighbors) {
                if (visited.add(nb)) {
                    if (fixFatherPieces.contains(nb).not()) {
                        picked.add(nb)
                        queue.addLast(nb)
                        if (picked.size == totalCount) break
                    }

                }
            }
        }
        return picked
    }

    // 按概率重新排列边块的出现顺序：相同方位、相邻方位或对面方位
    fun reorderEdges(puzzleArray: MutableList<Int>, gridWidth: Int, probSame: Int, probAdjacent: Int, probOpposite: Int): List<Int> {
        // Collects the positions holding ring pieces and groups them by the side of their piece. A
        // random walk over sides then chooses the same side, an adjacent side or the opposite
        // side, with weights `probSame`, `probAdjacent` and `probOpposite`. The k-th ring
        // position, in ascending order, receives the piece from the k-th position chosen by the
        // walk.
        val random = Random
        // 边块所在的位置
        val edgePositions = puzzleArray.indices.filter { getEdgeSide(gridWidth, puzzleArray[it]) != "INNER" }
        // 按方位分组的边块位置
        val sidePositions = mutableMapOf(
            "TOP" to ArrayList<Int>(),
            "RIGHT" to ArrayList<Int>(),
            "BOTTOM" to ArrayList<Int>(),
            "LEFT" to ArrayList<Int>()
        )
        for (position in edgePositions) {
            // Each side list is in ascending position order, so each side's pieces keep their
            // relative order.
            sidePositions[getEdgeSide(gridWidth, puzzleArray[position])]!!.add(position)
        }
        val orderedPositions = ArrayList<Int>()
        var currentSide = listOf("TOP", "RIGHT", "BOTTOM", "LEFT").random(random)
        // Needs at least one ring piece in `puzzleArray`; with none, no side is ever non-empty and
        // this loop does not end.
        while (sidePositions[currentSide]!!.isEmpty()) {
            currentSide = listOf("TOP", "RIGHT", "BOTTOM", "LEFT").random(random)
        }
        orderedPositions.add(sidePositions[currentSide]!!.removeAt(0))
        while (orderedPositions.size < edgePositions.size) {
            // `availableSides` is not read later in the loop.
            val availableSides = sidePositions.filter { it.value.isNotEmpty() }.keys
            val weights = LinkedHashMap<String, Int>()
            // Same, adjacent and opposite together cover all four sides; only sides with positions
            // left are offered.
            val sameSides = if (sidePositions[currentSide]!!.isNotEmpty()) listOf(currentSide) else emptyList()
            val adjacentSides = when (currentSide) {
                "TOP" -> listOf("LEFT", "RIGHT")
                "LEFT" -> listOf("TOP", "BOTTOM")
                "RIGHT" -> listOf("TOP", "BOTTOM")
                "BOTTOM" -> listOf("LEFT", "RIGHT")
                else -> emptyList()
            }.filter { sidePositions[it]!!.isNotEmpty() }
            val oppositeSide = when (currentSide) {
                "TOP" -> "BOTTOM"
                "LEFT" -> "RIGHT"
                "RIGHT" -> "LEFT"
                "BOTTOM" -> "TOP"
                else -> ""
            }
            val oppositePositions = sidePositions[oppositeSide]
            val oppositeSides = if (oppositePositions != null && oppositePositions.isNotEmpty()) listOf(oppositeSide) else emptyList()
            if (sameSides.isEmpty() && adjacentSides.isEmpty() && oppositeSides.isEmpty()) {
                break
            }
            // Weights are added in a fixed order. With 3, 2 and 1 all present, `randomValue` 0 to
            // 2 picks SAME, 3 to 4 picks ADJACENT and 5 picks OPPOSITE.
            if (sameSides.isNotEmpty()) weights["SAME"] = probSame
            if (adjacentSides.isNotEmpty()) weights["ADJACENT"] = probAdjacent
            if (oppositeSides.isNotEmpty()) weights["OPPOSITE"] = probOpposite
            // 按权重随机选择下一个方位
            val randomValue = random.nextInt(weights.values.sum())
            var cumulative = 0
            val chosen = weights.entries.first { entry ->
                cumulative += entry.value
                randomValue < cumulative
            }
            // Adjacent has two possible sides, chosen at random among those still non-empty.
            currentSide = when (chosen.key) {
                "SAME" -> sameSides.first()
                "ADJACENT" -> adjacentSides.random(random)
                "OPPOSITE" -> oppositeSides.first()
                else -> currentSide
            }
            // The next position is always the lowest remaining one on the chosen side.
            orderedPositions.add(sidePositions[currentSide]!!.removeAt(0))
        }
        val originalValues = edgePositions.map { puzzleArray[it] }
        val reorderedValues = ArrayList<Int>()
        for (position in orderedPositions) {
            // All values are read before any write-back, so overwriting positions below cannot
            // change what is read here.
            reorderedValues.add(puzzleArray[position])
        }
        // 按新顺序写回边块所在的位置
        edgePositions.forEachIndexed { index, position ->
            puzzleArray[position] = reorderedValues[index]
        }
        return puzzleArray
    }
}
