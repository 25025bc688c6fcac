/*
 * Chooses which cells of a square grid to reveal next as solid pieces, where a cell index is row *
 * gridWidth + col, steered by per-ability-level weight tables. The two W19 entry points pick seed
 * cells on the outer ring and pass them to selectPieces. selectPieces grows a chain of interior
 * cells through repeated pickNextNonEdgeBlock calls, each pick becoming the next start, then
 * randomly interleaves the chain with the seeds. The W21 helpers pick starting ring cells by
 * per-side weights and hand them to connected-block helpers. The debug flag and debug config in
 * the companion are shared by every instance and, while debug info is shown, override all tables.
 */
package app.game

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import game.plugin.ScoreCalculator.AbilityLevel as Level
import app.abtest.GameSettings
import app.grid.PuzzleGame
import com.minovex.game.mobile.utils.DebugInfoHelper
import app.res.R
import log.Logger2
import java.util.NoSuchElementException
import kotlin.math.ceil
import kotlin.random.Random

/**
 * 能力块生成算法
 */
class AbilityPieceGenerator(gridWidth: Int) : PuzzleGenerator(gridWidth) {

    /**
     * Tunable weights for one ability level; none must sum to 1, because every consumer divides by
     * the total of the weights it uses. weightDirect, weightIndirect and weightFar choose the
     * neighbour category in pickNextNonEdgeBlock. The four direction weights choose among
     * orthogonal neighbours: directionTopToBottom weights the cell below, directionBottomToTop the
     * cell above, directionLeftToRight the cell to the right and directionRightToLeft the cell to
     * the left. The first* weights choose a side of the ring when seeding and default to an even
     * 0.25 each.
     */
    data class AbilityConfig(
        public var weightDirect: Double,
        public var weightIndirect: Double,
        public var weightFar: Double,

        public var directionLeftToRight: Double,
        public var directionRightToLeft: Double,
        public var directionTopToBottom: Double,
        public var directionBottomToTop: Double,

        // 边界初始随机块
        public var firstTop: Double = 0.25,
        public var firstBottom: Double = 0.25,
        public var firstLeft: Double = 0.25,
        public var firstRight: Double = 0.25,
    )

    /**
     * Shared by all generator instances. isDebugOn only takes effect while
     * DebugInfoHelper.isShowDebugInfo() is also true.
     */
    companion object DebugState {
        var isDebugOn: Boolean = false

        /**
         * Positional order is direct, indirect, far, then left-to-right, right-to-left,
         * top-to-bottom, bottom-to-top, with the side weights left at 0.25. These match the WEAK
         * entry of abilityConfigMap. The reference is a val, but its fields are var, so it can be
         * edited in place.
         */
        val debugAbilityConfig = AbilityConfig(
            1.0, 0.5, 0.05,
            2.0, 0.8, 1.2,  0.9

        ) // 在此处塞测试学习参数
    }


    /**
     * Fallback table, used when neither the W20 nor the W22 table is selected. Every lookup uses
     * !!, so a level missing from a table throws. Example for WEAK when all three categories have
     * candidates: 1.0 / 0.5 / 0.05 sums to 1.55, giving roughly 64.5% direct, 32.3% indirect and
     * 3.2% far.
     */
    val abilityConfigMap: HashMap<Level, AbilityConfig> = hashMapOf(

        Level.WEAK to AbilityConfig(
                1.0,
                0.5,
                0.05,
            2.0,
            0.8,
            1.2, 0.9
        ),

        Level.MEDIUM to AbilityConfig(
                1.0,
            0.6,
            0.1,
            1.2,
            0.9,
            1.1, 1.0
        ),

        Level.STRONG to AbilityConfig(
                1.0,
                0.7,
            0.2,
            1.1,
            1.0,
            1.0, 1.0
        ),
        Level.EXTREMELY_STRONG to AbilityConfig(
                1.0,
                1.0,
            0.5,
            1.0,
            1.0,
            1.0, 1.0
        )
    )

    /**
     * w20
     * 方形方向概率
     */
    val abilityConfigMapW20: HashMap<Level, AbilityConfig> = hashMapOf(
        Level.WEAK to AbilityConfig(
            2.0, 0.5, 0.01,
            6.0, 0.8, 1.5, 0.9,
            0.45, 0.35, 0.1, 0.1),

        Level.MEDIUM to AbilityConfig(
            1.5, 1.0, 0.2,
            4.0, 1.0, 2.0, 1.0,
            0.35,0.25,0.1,0.1),

        Level.STRONG to AbilityConfig(
            1.5, 1.0, 0.2,
            3.0, 1.5, 2.0, 1.5),

        Level.EXTREMELY_STRONG to AbilityConfig(
            1.0, 1.0, 0.5,
            1.0, 1.0, 1.0, 1.0),
    )

    /**
     * w22
     * 方形方向概率
     */
    val abilityConfigMapW22: HashMap<Level, AbilityConfig> = hashMapOf(
        Level.WEAK to AbilityConfig(
            4.0, 0.3, 0.01,
            6.0, 0.8, 1.5, 0.9,
            0.45, 0.35, 0.1, 0.1),

        Level.MEDIUM to AbilityConfig(
            4.0, 0.8, 0.05,
            4.0, 1.0, 2.0, 1.0,
            0.35,0.25,0.2,0.2),

        Level.STRONG to AbilityConfig(
            3.0, 1.0, 0.1,
            3.0, 1.5, 2.0, 1.5),

        Level.EXTREMELY_STRONG to AbilityConfig(
            1.0, 1.0, 0.5,
            1.0, 1.0, 1.0, 1.0),
    )


    /**
     * 给定一个索引，找到正斜四个方向（左上、右上、左下、右下）的坐标索引
     * return list
     */
    private fun getDiagonalIndexes(index: Int, gridWidth: Int): List<Int> {
        // Collects up to four diagonal neighbours in the order upper-left, upper-right,
        // lower-left, lower-right. The row and column checks stop a cell on the left or right
        // border from wrapping onto the adjacent row. Example with gridWidth 5: index 0 yields
        // only [6], and index 12 yields [6, 8, 16, 18].
        val result = mutableListOf<Int>()
        val row = index / gridWidth
        val col = index % gridWidth

        // 左上
        if (row > 0 && col > 0) {
            result.add(index - gridWidth - 1)
        }
        // 右上
        if (row > 0 && col < gridWidth - 1) {
            result.add(index - gridWidth + 1)
        }
        // 左下
        if (row < gridWidth - 1 && col > 0) {
            result.add(index + gridWidth - 1)
        }
        // 右下
        if (row < gridWidth - 1 && col < gridWidth - 1) {
            result.add(index + gridWidth + 1)
        }

        return result
    }

    /**
     * W19
     * 以实块所在连通区域触及的边为依据，优先在这些边上选取边块
     */
    fun generateNextStepAbilityWeakW19(
        solidIndexes: List<Int>,
        edgeBlockCount: Int,
        startIndex: Int,
        abilityLevel: Level
    ): List<Int> {
        // A local full-grid set, built fresh on each call.
        val allIndexes = (0 until gridWidth * gridWidth).toSet()

        // 厚度为1的环形边缘区域：上下边缘各gridWidth个，左右边缘中间部分各(gridWidth-2)个
        val edgeIndexes = allIndexes.filter {
            val row = it / gridWidth
            val col = it % gridWidth
            row == 0 || row == gridWidth - 1 || col == 0 || col == gridWidth - 1
        }.toSet()

        // 未放置的实块
        val notShowedPieces = allIndexes - showedIndexes

        // 实块的轮廓
        val solidConnectOfBorderBlocks = solidIndexes.toSet()

        // With no solid cells there is no group to follow, so up to 6 random unrevealed ring cells
        // become the seeds, whatever edgeBlockCount is.
        if (solidConnectOfBorderBlocks.isEmpty()) {
            return selectPieces((edgeIndexes - showedIndexes).shuffled().take(6), edgeIndexes, allIndexes, showedIndexes, startIndex, abilityLevel)
        }

        // 面积连通块：随机取一个实块，找到它所在的连通区域
        val surfaceArea = getConnectedSolidGroup(solidConnectOfBorderBlocks.random(Random), solidConnectOfBorderBlocks)

        // 连通区域触及的边
        val edges = mutableSetOf<String>()
        // Records every grid side the connected group touches. A corner cell adds two sides, and
        // the set drops repeats.
        for (border in surfaceArea) {
            val row = border / gridWidth
            val col = border % gridWidth
            if (row == 0) {
                edges.add("top")
            }
            if (row == gridWidth - 1) {
                edges.add("bottom")
            }
            if (col == 0) {
                edges.add("left")
            }
            if (col == gridWidth - 1) {
                edges.add("right")
            }
        }

        // Seed cells, kept in a set so a cell reached from two sides is counted once.
        val initialHandle = mutableSetOf<Int>()

        // A group that touches no side gives no side preference, so edgeBlockCount seeds are drawn
        // from the whole unrevealed ring.
        if (edges.isEmpty()) {
            initialHandle.addAll((edgeIndexes - showedIndexes).shuffled().take(edgeBlockCount))
        } else {
            // 这些边上尚未揭露的块
            val pivotNeighbours = mutableSetOf<Int>()
            // Each touched side adds its entire unrevealed row or column, not just the cells next
            // to the group.
            for (border in edges) {
                when (border) {
                    "bottom" -> pivotNeighbours.addAll(
                        (0 until gridWidth).map { (gridWidth - 1) * gridWidth + it }.filter { it !in showedIndexes })
                    "top" -> pivotNeighbours.addAll(
                        (0 until gridWidth).map { it }.filter { it !in showedIndexes })
                    "left" -> pivotNeighbours.addAll(
                        (0 until gridWidth).map { it * gridWidth }.filter { it !in showedIndexes })
                    "right" -> pivotNeighbours.addAll(
                        (0 until gridWidth).map { gridWidth - 1 + it * gridWidth }.filter { it !in showedIndexes })
                }
            }

            // Cells belonging to the group itself are excluded, so seeds are the side cells around
            // the group, not on it.
            pivotNeighbours.removeAll(surfaceArea)
            // About 80% of the seeds come from the touched sides, capped by how many exist.
            // Example: edgeBlockCount 5 gives ceil(4.0) = 4, but with only 3 side cells fromPoints
            // is 3. The next statement then draws the remaining 2 from other unrevealed ring
            // cells, excluding side and group cells.
            val fromPoints = ceil(edgeBlockCount * 0.8).toInt().coerceAtMost(pivotNeighbours.size) // 取边缘点的数量
            initialHandle.addAll(pivotNeighbours.shuffled().take(fromPoints))

            // 边缘不足 以其他边块补充
            initialHandle.addAll((edgeIndexes - showedIndexes - pivotNeighbours - surfaceArea).shuffled().take(edgeBlockCount - fromPoints))
        }

        // The seeds go to selectPieces as `selected`, together with this call's local ring and
        // full-grid sets.
        return selectPieces(initialHandle.toList(), edgeIndexes, allIndexes, showedIndexes, startIndex, abilityLevel)
    }

    /**
     * W19
     * 随机选取边块后按能力配置补足
     */
    fun generateNextStepW19(
        solidIndexes: List<Int>,
        edgeBlockCount: Int,
        startIndex: Int,
        abilityLevel: Level
    ): List<Int> {
        // Builds the same full-grid and ring sets as generateNextStepAbilityWeakW19, but draws its
        // seeds without regard to where the solid cells lie.
        val allIndexes = (0 until gridWidth * gridWidth).toSet()

        // 厚度为1的环形边缘区域：上下边缘各gridWidth个，左右边缘中间部分各(gridWidth-2)个
        val edgeIndexes = allIndexes.filter {
            val row = it / gridWidth
            val col = it % gridWidth
            row == 0 || row == gridWidth - 1 || col == 0 || col == gridWidth - 1
        }.toSet()

        // 未放置的实块
        val notShowedPieces = allIndexes - showedIndexes

        // 实块的轮廓
        val solidConnectOfBorderBlocks = solidIndexes.toSet()

        // Near the end of a board the weighting is skipped. Example: with 8 cells unrevealed, all
        // 8 are returned, ring cells included.
        if (notShowedPieces.size < 10) {
            return notShowedPieces.toList()
        }

        // An empty solid list forces 6 seeds; otherwise edgeBlockCount random unrevealed ring
        // cells are used.
        if (solidConnectOfBorderBlocks.isEmpty()) {
            return selectPieces((edgeIndexes - showedIndexes).shuffled().take(6), edgeIndexes, allIndexes, showedIndexes, startIndex, abilityLevel)
        } else {
            return selectPieces((edgeIndexes - showedIndexes).shuffled().take(edgeBlockCount), edgeIndexes, allIndexes, showedIndexes, startIndex, abilityLevel)
        }
    }

    /**
     * w21
     * 按方向概率选取一个边块，返回与其相连的块
     */
    fun getEdgeConnectedIndexesW21(
        size: Int = 7,
        abilityLevel: Level, gameController: PuzzleGame): List<Int> {

        // The debug config wins only when both debug switches are on. Otherwise the controller
        // decides between the W22 table and the default table; the W20 table is never chosen here.
        val abilityConfig = if (DebugInfoHelper.isShowDebugInfo() && isDebugOn) {
            debugAbilityConfig
        } else if (gameController.useSegmentSplit25W22Or23()) {
            abilityConfigMapW22[abilityLevel]!!
        } else {
            abilityConfigMap[abilityLevel]!!
        }

        val firstTop = abilityConfig.firstTop
        val firstBottom = abilityConfig.firstBottom
        val firstLeft = abilityConfig.firstLeft
        val firstRight = abilityConfig.firstRight

        // Draws one ring cell from the member edgeIndexes, using only the four side weights of the
        // chosen config.
        val edge =
            pickOneEdgeBlockByDirectionProbabilities(edgeIndexes, gridWidth, firstTop, firstBottom, firstLeft, firstRight)

        // The !! throws when no ring cell could be picked, for example when edgeIndexes is empty.
        // size, 7 by default, is forwarded unchanged to getConnectedBlocks.
        return getConnectedBlocks(edge!!, gridWidth, allIndexes.toSet(), size)
    }

    /**
     * 获取正方形邻域，
     * 排除中心点及正上、正下、正左、正右相邻的点。
     *
     * @param index 中心点索引
     * @param gridWidth 网格宽度
     * @param n 偏移层数，邻域为 (2n+1)x(2n+1)
     * @return List<Int> 符合条件的索引列表
     */
    fun getSquareNeighborsExcludeCenterAndDirect(index: Int, gridWidth: Int, n: Int): List<Int> {
        // Scans the (2n+1) x (2n+1) square around the cell, clipped at the borders. The -1
        // placeholders in directNeighbors never match, because every scanned index is at least 0.
        // Example with gridWidth 10, index 55 and n 2: 25 cells minus the centre and its 4
        // orthogonal neighbours leaves 20. Cells two steps away in a straight line, such as 35,
        // stay in.
        val resultWithoutCurrent = mutableListOf<Int>()

        val row = index / gridWidth
        val col = index % gridWidth

        // 遍历 (2n+1)x(2n+1) 的正方形邻域区域，包含中心
        val startRow = row - n
        val endRow = row + n
        val startCol = col - n
        val endCol = col + n

        // 中心点及正上、正下、正左、正右相邻坐标
        val directNeighbors = setOf(
            index,
            if (row > 0) index - gridWidth else -1,      // 正上
            if (row < gridWidth - 1) index + gridWidth else -1,  // 正下
            if (col > 0) index - 1 else -1,    // 正左
            if (col < gridWidth - 1) index + 1 else -1,   // 正右
        )

        for (r in startRow..endRow) {
            for (c in startCol..endCol) {
                if (r < 0 || r >= gridWidth || c < 0 || c >= gridWidth) continue // 越界过滤

                val i = r * gridWidth + c

                // 排除中心点及正方向相邻
                if (i in directNeighbors) continue

                resultWithoutCurrent.add(i)
            }
        }

        // Logs the full result on every call, including each call made from pickNextNonEdgeBlock.
        Logger2.e("W23CorePlay", "getSquareNeighborsExcludeCenterAndDirect $resultWithoutCurrent")

        return resultWithoutCurrent
    }

    /**
     * w21
     * 按方向概率选取种子边块，返回与其相连的块
     */
    fun getThirdAndAfterIndexesW21(
        size: Int,
        abilityLevel: Level, gameController: PuzzleGame): List<Int> {

        // Uses the same config rule as getEdgeConnectedIndexesW21, so the W20 table is not
        // reachable here either.
        val abilityConfig = if (DebugInfoHelper.isShowDebugInfo() && isDebugOn) {
            debugAbilityConfig
            } else if (gameController.useSegmentSplit25W22Or23()) {
                abilityConfigMapW22[abilityLevel]!!
            } else {
            abilityConfigMap[abilityLevel]!!
        }

        val firstTop = abilityConfig.firstTop
        val firstBottom = abilityConfig.firstBottom
        val firstLeft = abilityConfig.firstLeft
        val firstRight = abilityConfig.firstRight

        // 边块
        val edgeConnectedIndexes = randomSeedPiecesWithDirectionProbabilities(
            edgeIndexes, gridWidth, firstTop, firstBottom, firstLeft, firstRight)

        // Expands the 1 to 3 non-adjacent seed cells with pickConnectedPieces, up to `size`, and
        // returns a mutable copy of the result.
        val caculates = pickConnectedPieces(
            edgeConnectedIndexes, allIndexes, gridWidth, size)

        return caculates.toMutableList()
    }



    /**
     * 选取10个实块。
     * 已选的块与按能力配置生成的非边缘块随机交错，不足10个时以边块补充。
     * @param startIndex 从哪一块开始搜索。
     */
    fun selectPieces(selected: List<Int>, edgeCells: Set<Int>, allCells: Set<Int>, showed: Set<Int>, startIndex: Int,abilityLevel: Level): List<Int> {

        // 当前添加实块的边块策略
        val abilityConfig = if (DebugInfoHelper.isShowDebugInfo() && isDebugOn) {
            // Config precedence: debug, then chipTrayOrder 14 or 15 uses the W22 table, then 12 or
            // 13 uses the W20 table, and any other value uses the default table.
            debugAbilityConfig
        } else if (GameSettings.getInstance().chipTrayOrder == 14 || GameSettings.getInstance().chipTrayOrder == 15) {
            abilityConfigMapW22[abilityLevel]!!
        } else if(GameSettings.getInstance().chipTrayOrder == 12 || GameSettings.getInstance().chipTrayOrder == 13) {
            abilityConfigMapW20[abilityLevel]!!
        } else {
            abilityConfigMap[abilityLevel]!!
        }

        // The interior pool is every cell that is neither on the ring nor revealed. Both callers
        // pass ring cells as `selected`, so seeds and interior picks never overlap.
        val notShowedPieces = (allCells - edgeCells - showed).toMutableSet()

        /**
         * 直接概率
         */
        val p1 = abilityConfig.weightDirect

        /**
         * 间接相邻的块
         */
        val p2 = abilityConfig.weightIndirect

        /**
         * 非相邻块
         */
        val p3 = abilityConfig.weightFar

        val directionTopToBottom = abilityConfig.directionTopToBottom
        val directionBottomToTop = abilityConfig.directionBottomToTop
        val directionLeftToRight = abilityConfig.directionLeftToRight
        val directionRightToLeft = abilityConfig.directionRightToLeft

        Logger2.e("W19CorePlay","p1 $p1" + " p2 $p2" + " p3 $p3" + " p4 $directionTopToBottom" +  " p5 $directionBottomToTop" + " p6 $directionLeftToRight" + " p7 $directionRightToLeft")

        val pieces = mutableListOf<Int>()

        var currentStartIndex = startIndex

        // The chain needs 10 - selected.size cells; with 4 seeds it stops at 6 picks. Passing each
        // pick as the next start makes the chain wander step by step from startIndex. With 10 or
        // more seeds the loop never runs.
        while (pieces.size < 10 - selected.size && notShowedPieces.isNotEmpty()) {
            val pickIndex = pickNextNonEdgeBlock(currentStartIndex, p1, p2, p3, directionTopToBottom, directionBottomToTop, directionLeftToRight, directionRightToLeft, notShowedPieces, gridWidth)
            // null comes back only when the pool has no candidate in any category.
            if (pickIndex == null) {
                break
            }
            Logger2.e("W19CorePlay","选中块 ${pickIndex + 1}")
            pieces.add(pickIndex)
            notShowedPieces.remove(pickIndex)
            currentStartIndex = pickIndex
        }

        // If the loop stopped early, the rest is topped up with random cells from what is left of
        // the pool.
        if (pieces.size < 10 - selected.size) {
            pieces.addAll((notShowedPieces - pieces.toSet()).shuffled().take(10 - selected.size - pieces.size))
        }


        val pickSelectedPiece = ArrayList<Int>()


        // 合并两笔
        val shuffledSelected = selected.shuffled()
        val pickSize = shuffledSelected.size
        val createSize = pieces.size
        var pickCount = 0
        var createCount = 0

        while (pickSelectedPiece.size < pickSize + createSize) {
            val pickLeft = pickSize - pickCount
            val createLeft = createSize - createCount

            val total = pickLeft + createLeft

            // A seed is taken with probability seedsLeft / totalLeft. Example: with 3 seeds and 6
            // picks left, the chance is 1/3. When seedsLeft reaches 0 the chance is 0, so only
            // picks follow.
            val shouldPickRaise = Random.nextDouble() < pickLeft.toDouble() / total

            // Read as (shouldPickRaise && pickLeft > 0) || createLeft == 0, so once the picks run
            // out every remaining seed is appended.
            if (shouldPickRaise && pickLeft > 0 || createLeft == 0) {
                pickSelectedPiece.add(shuffledSelected[pickCount])
                pickCount++
            } else if (createLeft > 0) {
                pickSelectedPiece.add(pieces[createCount])
                createCount++
            }
        }

        // Fills a shortfall from the ring. Example: 4 seeds and only 3 interior cells give 7, so 3
        // random unrevealed ring cells not already chosen are added. With more than 10 seeds, the
        // list is longer than 10.
        if (pickSelectedPiece.size < 10) {
            pickSelectedPiece.addAll((edgeCells - showed - selected).shuffled().take(10 - pickSelectedPiece.size))
        }

        return pickSelectedPiece
    }

    /**
     * 按p1-p3的权重在直接相邻、间隔相邻和非相邻三类块中选择一类，
     * 然后在选中的类别中选取块；选中直接相邻时再按p4-p7的方向权重选取方向。
     * @param startIndex 起始块索引
     * @param p1 选取直接相邻的块的权重
     * @param p2 选取间隔相邻的块的权重
     * @param p3 选取非相邻的块的权重
     * @param p4 选取下方的块的权重
     * @param p5 选取上方的块的权重
     * @param p6 选取右方的块的权重
     * @param p7 选取左方的块的权重
     */
    fun pickNextNonEdgeBlock(
    startIndex: Int,
    p1: Double,
    p2: Double,
    p3: Double,
    p4: Double,
    p5: Double,
    p6: Double,
    p7: Double,
    notShowedPieces: Set<Int>,
    gridWidth: Int
    ): Int? {
        // Logs indexes one-based, as the other log lines in this class do.
        Logger2.e("W19CorePlay","起始块 startIndex " + (startIndex + 1))

        // 获取直接相邻的块，需要当前块存在相应的方向，且该块未被揭露
        val directNeighbors = buildMap {
            // The row and column checks keep left and right neighbours from wrapping across rows.
            // The filter keeps only cells still in the pool.
            val row = startIndex / gridWidth      // 当前块的行号 (0-based)
            val col = startIndex % gridWidth      // 当前块的列号 (0-based)

            // 上方邻居
            if (row > 0) put("up", startIndex - gridWidth)
            // 下方邻居
            if (row < gridWidth - 1) put("down", startIndex + gridWidth)
            // 左方邻居
            if (col > 0) put("left", startIndex - 1)
            // 右方邻居
            if (col < gridWidth - 1) put("right", startIndex + 1)
        }.filterValues { it in notShowedPieces }

        Logger2.d("W19CorePlay","直接相邻的块 ${directNeighbors.values.map { it + 1 }}")

        // chipTrayOrder 15 widens the "indirect" band on larger boards: diagonals up to width 8, a
        // 5x5 square up to width 12, and a 7x7 square beyond. Every other order uses diagonals
        // only.
        val indirectNeighbors = if (GameSettings.getInstance().chipTrayOrder == 15) {
            if (gridWidth <= 8) {
                getDiagonalIndexes(startIndex, gridWidth).filter {
                    it in notShowedPieces
                }
            } else if (gridWidth <= 12){
                getSquareNeighborsExcludeCenterAndDirect(startIndex, gridWidth, 2).filter { it in notShowedPieces }
            } else {
                getSquareNeighborsExcludeCenterAndDirect(startIndex, gridWidth, 3).filter { it in notShowedPieces }
            }
        } else {
            getDiagonalIndexes(startIndex, gridWidth).filter {
                it in notShowedPieces
            }
        }

        Logger2.d("W19CorePlay","间接相邻的块 ${indirectNeighbors.map { it + 1 }}")

        // 非相邻块
        val otherCandidates = notShowedPieces - directNeighbors.values - indirectNeighbors

        // Empty categories are dropped before normalizing, so their weight goes to the rest.
        // Example for WEAK with no orthogonal candidates: indirect gets 0.5/0.55 ≈ 0.91 and far
        // gets ≈ 0.09.
        val options = listOf(
            Triple("direct", directNeighbors.values.toList(), p1),
            Triple("indirect", indirectNeighbors, p2),
            Triple("nonAdjacent", otherCandidates.toList(), p3)
        ).filter { it.second.isNotEmpty() }

        // Since the far category is the pool minus the other two, all three are empty only when
        // notShowedPieces is empty.
        if (options.isEmpty()) return null

        // 归一化概率
        val normalizedOptions = options.map { (name, list, weight) ->
            Triple(name, list, weight / options.sumOf { it.third })
        }

        // Roulette draw in list order direct, indirect, far. Example for WEAK with all three
        // present: cumulative bounds 0.645, 0.968 and 1.0, so rand 0.7 selects indirect.
        val rand = Random.nextDouble()
        var cumulative = 0.0

        for ((name, list, prob) in normalizedOptions) {
            cumulative += prob
            if (rand <= cumulative) {
                Logger2.d("W19CorePlay","选中相邻情况 $name")

                if (name == "direct") {

                        // 区分上下左右
                        val keys = directNeighbors.keys.toList()

                    // Example for WEAK with all four neighbours free: up 0.9, down 1.2, left 0.8
                    // and right 2.0 sum to 4.9, so right is chosen about 40.8% of the time, down
                    // 24.5%, up 18.4% and left 16.3%.
                    val weightedDirections = keys.map { dir ->
                        val weight = when (dir) {
                            "up" -> p5
                            "down" -> p4
                            "left" -> p7
                            "right" -> p6
                            else -> 1.0
                        }
                        dir to weight
                    }
                    val weightSum = weightedDirections.sumOf { it.second }
                    val normalizedWeighted = weightedDirections.map { (dir, w) ->
                        dir to (w / weightSum)
                    }

                    val rand2 = Random.nextDouble()
                    var cumulative2 = 0.0

                    for ((dir, prob) in normalizedWeighted) {
                        cumulative2 += prob
                        if (rand2 <= cumulative2) {
                            Logger2.d("W19CorePlay","选中方向 $dir")
                            return directNeighbors[dir]
                        }
                    }

                    // Reached only when no cumulative bound reaches rand2, for example when the
                    // weights sum to 0 and normalizing yields NaN.
                    throw NoSuchElementException("Collection contains no element matching the predicate.")
                }

                    // The indirect and far categories are drawn uniformly, with no direction
                    // weighting.
                    return list.random(Random)
            }
        }

        // Reached under the same conditions as above, for the category weights.
        throw NoSuchElementException("Collection contains no element matching the predicate.")
    }

    /**
     * 边缘实块生成策略
     * @param edgePieces 边缘块列表
     * @param gridWidth 网格宽度
     * @param pTop 上边缘概率
     * @param pBottom 下边缘概率
     * @param pLeft 左边缘概率
     * @param pRight 右边缘概率
     */
    fun pickOneEdgeBlockByDirectionProbabilities(
        edgePieces: List<Int>,
        gridWidth: Int,
        pTop: Double,
        pBottom: Double,
        pLeft: Double,
        pRight: Double
    ): Int? {
        // A null result makes the !! in getEdgeConnectedIndexesW21 throw.
        if (edgePieces.isEmpty()) return null

        Logger2.e(visibleTag, "pTop $pTop pBottom $pBottom pLeft $pLeft pRight $pRight")

        // 分类边界块
        val topEdge = edgePieces.filter { it / gridWidth == 0 }
        // Corner cells land in two side lists, so a corner can be reached through either side's
        // weight.
        val bottomEdge = edgePieces.filter { it / gridWidth == gridWidth - 1 }
        val leftEdge = edgePieces.filter { it % gridWidth == 0 }
        val rightEdge = edgePieces.filter { it % gridWidth == gridWidth - 1 }

        // 方向概率和边块映射
        val directionWeights = mapOf(
            "top" to (pTop to topEdge),
            "bottom" to (pBottom to bottomEdge),
            "left" to (pLeft to leftEdge),
            "right" to (pRight to rightEdge)
        ).filterValues { it.second.isNotEmpty() } // 仅保留有边块的方向

        // Sides without cells are dropped first, and their weight goes to the remaining sides.
        if (directionWeights.isEmpty()) return null

        // 计算总权重
        val totalWeight = directionWeights.values.sumOf { it.first }

        // 归一化权重
        val normalizedWeights = directionWeights.mapValues { it.value.first / totalWeight }

        // 抽取方向
        var rand = Random.nextDouble()
        var cumulative = 0.0
        // mapOf keeps insertion order, so the cumulative bounds run top, bottom, left, right.
        // Example with four 0.25 weights: rand 0.6 falls in the third band, left, and a cell is
        // then drawn uniformly from the left column.
        for ((dir, weight) in normalizedWeights) {
            cumulative += weight
            if (rand <= cumulative) {
                return when (dir) {
                    "top" -> topEdge.random(Random)
                    "bottom" -> bottomEdge.random(Random)
                    "left" -> leftEdge.random(Random)
                    "right" -> rightEdge.random(Random)
                    else -> null
                }
            }
        }

        // Reached only when no bound reaches rand, for example when all side weights are 0.
        throw NoSuchElementException("Collection contains no element matching the predicate.")
    }

    /**
     * 按方向概率随机选取彼此不直接相邻的边块（1~3个）
     *
     * @param edgePieces 所有边块索引列表
     * @param gridWidth 网格宽度（用于计算坐标）
     * @param pTop 上方向被选中的概率
     * @param pBottom 下方向被选中的概率
     * @param pLeft 左方向被选中的概率
     * @param pRight 右方向被选中的概率
     * @return 选中的边块（彼此不相邻）
     */
    fun randomSeedPiecesWithDirectionProbabilities(
        edgePieces: List<Int>,
        gridWidth: Int,
        pTop: Double,
        pBottom: Double,
        pLeft: Double,
        pRight: Double
    ): Set<Int> {
        // Builds seeds for getThirdAndAfterIndexesW21; unlike
        // pickOneEdgeBlockByDirectionProbabilities, it can return several cells.
        Logger2.e(visibleTag, "pTop $pTop pBottom $pBottom pLeft $pLeft pRight $pRight")

        val seed = Random

        // 按方向分类边块
        val topEdge = edgePieces.filter { it / gridWidth == 0 }
        val bottomEdge = edgePieces.filter { it / gridWidth == gridWidth - 1 }
        val leftEdge = edgePieces.filter { it % gridWidth == 0 }
        val rightEdge = edgePieces.filter { it % gridWidth == gridWidth - 1 }

        // 概率加权集合
        val weightedCandidates = mutableListOf<Int>()
        // Weighting is done by repetition: each cell appears (weight * 100).toInt() times. A 0.45
        // side weight gives about 45 copies per cell, and any weight below 0.01 gives none, so
        // that side is never seeded. Corner cells collect copies from both of their sides.
        weightedCandidates += topEdge.flatMap { List((pTop * 100).toInt()) { _ -> it } }
        weightedCandidates += bottomEdge.flatMap { List((pBottom * 100).toInt()) { _ -> it } }
        weightedCandidates += leftEdge.flatMap { List((pLeft * 100).toInt()) { _ -> it } }
        weightedCandidates += rightEdge.flatMap { List((pRight * 100).toInt()) { _ -> it } }

        // Thrown when every side weight truncates to zero copies or no ring cells were passed.
        if (weightedCandidates.isEmpty()) {
            throw IllegalStateException("无有效边块可供选择")
        }


        // 确定要选取几个彼此不相邻的块，1到3个
        repeat(1_000) {
            val targetCount = seed.nextInt(1, 4) // 1, 2, or 3

            val candidates = weightedCandidates.shuffled()
            val selected = mutableSetOf<Int>()

            for (candidate in candidates) {
                if (selected.isEmpty() || selected.none { isAdjacent(it, candidate, gridWidth) }) {
                    selected.add(candidate)
                }
                if (selected.size == targetCount) break
            }

            if (selected.size == targetCount) {
                Logger2.e("VisibleConsole", "种子块数量 $targetCount 种子: $selected")
                return selected
            }
        }

        // Thrown only after all 1000 attempts fall short of their target, which can happen when
        // very few distinct ring cells are available.
        throw IllegalStateException("无法找到满足条件的随机非相邻种子块")
    }


    /**
     * Builds and shows a dialog for editing debugAbilityConfig; the OK button is handled by
     * WeightConfigListener, which receives every input field and the context.
     */
    fun showDebugConfigDialog(context: Context) {
        val view: View = LayoutInflater.from(context)
            .inflate(R.layout.debug_config_dialog, null)


        // The debug flag is switched on as soon as the dialog opens, so the checkbox always starts
        // ticked, and pressing Cancel leaves the flag on.
        isDebugOn = true

        val checkboxDebugOn: CheckBox = view.findViewById(R.id.checkbox_debug_on)

        // 权重输入框
        val etWeightDirect: EditText = view.findViewById(R.id.edit_weight_direct)
        val etWeightIndirect: EditText = view.findViewById(R.id.edit_weight_indirect)
        val etWeightFar: EditText = view.findViewById(R.id.edit_weight_far)

        val etL2R: EditText = view.findViewById(R.id.edit_dir_left_to_right)
        val etR2L: EditText = view.findViewById(R.id.edit_dir_right_to_left)
        val etT2D: EditText = view.findViewById(R.id.edit_dir_top_to_bottom)
        val etD2T: EditText = view.findViewById(R.id.edit_dir_bottom_to_top)

        // 出块倾向
        val edInitTop: EditText = view.findViewById(R.id.edit_dir_init_top)
        val edInitBottom: EditText = view.findViewById(R.id.edit_dir_init_bottom)
        val edInitLeft: EditText = view.findViewById(R.id.edit_dir_init_left)
        val edInitRight: EditText = view.findViewById(R.id.edit_dir_init_Right)

        // 初始化UI显示当前配置
        checkboxDebugOn.isChecked = isDebugOn

        // The fields are pre-filled from the shared debug config itself, so they show any values
        // set earlier.
        val initialAbilityConfig = debugAbilityConfig
        etWeightDirect.setText(initialAbilityConfig.weightDirect.toString())
        etWeightIndirect.setText(initialAbilityConfig.weightIndirect.toString())
        etWeightFar.setText(initialAbilityConfig.weightFar.toString())

        etL2R.setText(initialAbilityConfig.directionLeftToRight.toString())
        etR2L.setText(initialAbilityConfig.directionRightToLeft.toString())
        etT2D.setText(initialAbilityConfig.directionTopToBottom.toString())
        etD2T.setText(initialAbilityConfig.directionBottomToTop.toString())

        edInitTop.setText(initialAbilityConfig.firstTop.toString())
        edInitBottom.setText(initialAbilityConfig.firstBottom.toString())
        edInitLeft.setText(initialAbilityConfig.firstLeft.toString())
        edInitRight.setText(initialAbilityConfig.firstRight.toString())

        // The Cancel button is given a null listener, so it only closes the dialog.
        AlertDialog.Builder(context)
            .setTitle("Debug能力配置")
            .setView(view)
            .setPositiveButton(
                "确定",
                WeightConfigListener(
                    checkboxDebugOn, etWeightDirect, etWeightIndirect, etWeightFar,
                    etL2R, etR2L, etT2D, etD2T, edInitTop, edInitBottom, edInitLeft, edInitRight,
                    context
                )
            )
            .setNegativeButton("取消", null)
            .show()
    }

}
