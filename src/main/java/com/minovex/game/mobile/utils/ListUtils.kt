/*
 * Reorders a puzzle's piece list so that border pieces and chosen interior groups turn up in a
 * controlled spread instead of a plain shuffle. Each public entry point splits PuzzleGame.pieces
 * by the isBoxed and isSolo flags and arranges the border pieces first. It then builds a complete
 * new order and only after that clears and refills gameController.pieces. initPiecesSort
 * interleaves border and interior pieces through mergeLists, while the two test variants drop
 * border pieces into slots picked by sampleIndices and add runs of solved-order pieces read from
 * checkPieces. When a new order fails its size or duplicate check, or initPiecesSort hits any
 * exception, the existing list is shuffled in place instead.
 */
package com.minovex.game.mobile.utils

import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.game.JigsawPieceView
import app.grid.PuzzleGame
import kotlin.random.Random

internal object ListUtils {
    /**
     * Picks 3 random positions out of each run of 5 in 0 until n and returns them ascending. A
     * trailing chunk with fewer than 3 indices gives nothing: n = 12 makes chunks 0..4, 5..9 and
     * 10..11, so 6 indices come back. For n = 64 the last chunk is 60..63, so 13 × 3 = 39 indices.
     */
    private fun sampleIndices(n: Int): IntArray {
        val list: MutableList<Int> = mutableListOf<Int>()
        val chunkSize = 5

        var i = 0
        while (i < n) {
            val chunk: List<Int> = (i until minOf<Int>(i + chunkSize, n)).toList()
            if (chunk.size >= 3) {
                list.addAll(chunk.shuffled().take(3))
            }

            i += chunkSize
        }

        // Sorting matters because take(3) keeps the shuffled order, and callers fill these slots
        // in list order from the front.
        return list.toIntArray().sortedArray()
    }

    /**
     * Run length used for mini-groups and cut points: widths up to 10 give 4, 11 and 12 give 5,
     * anything wider gives 6.
     */
    private fun getSegmentLength(gameController: PuzzleGame): Int {
        return if (gameController.gridWidth <= 10) {
            4
        } else if (gameController.gridWidth <= 12) {
            5
        } else {
            6
        }
    }

    // Helper function to combine groups and new groups
    private fun combineGroups(
        first: List<Int>,
        second: List<Int>,
        third: ArrayList<MutableList<Int>>,
        fourth: ArrayList<MutableList<Int>>
    ): ArrayList<List<Int>> {
        // Only the first entry of third and of fourth is used, and each is skipped when empty, so
        // the result holds 2 to 4 groups; initPiecesSortTest2 always passes one entry in each,
        // giving 4.
        val result: ArrayList<List<Int>> = arrayListOf()
        result.add(first)
        result.add(second)
        if (third.isNotEmpty()) {
            result.add(third[0])
        }
        if (fourth.isNotEmpty()) {
            result.add(fourth[0])
        }
        return result
    }

    /**
     * Builds the border order in one of two branches, interleaves it with a shuffled copy of the
     * interior pieces through mergeLists, and writes the result back. Any exception, such as an
     * index out of range with fewer than 4 boxed pieces or fewer than 2 unboxed solo pieces, is
     * recorded with Crashlytics, and the current list is then shuffled in place.
     */
    fun initPiecesSort(gameController: PuzzleGame, mBegin: Boolean) {
        // Every group of 5 pieces (3 from edge, 2 from center) is shuffled in random order
        try {
            // Get the pieces from the game controller
            val disOrderedPieces = gameController.pieces

            // Separate edge and center pieces
            val disOrdereBoxedEdgePieces =
                disOrderedPieces.filter { piece -> piece.isBoxed }.toMutableList()
            val disOrdereNonBoxedEdgePieces =
                disOrderedPieces.filter { piece -> !piece.isBoxed && piece.isSolo }.toMutableList()
            // Every piece with isSolo false lands here, whatever its isBoxed value.
            val disOrdereNonBoxedCenterPieces =
                disOrderedPieces.filter { piece -> !piece.isSolo }.toMutableList()
            val combinedEdgePieces = mutableListOf<JigsawPieceView>()
            val shuffledCenterPieces = disOrdereNonBoxedCenterPieces.shuffled()

            // With mBegin, the boxed piece at index 2, whichever piece directly follows it in the
            // current list, and the boxed piece at index 3 become the first three border entries
            // in that order. This needs at least 4 boxed pieces and needs the index-2 piece not to
            // be last in the list.
            if (mBegin) {
                val vipPiece = disOrdereBoxedEdgePieces[2]
                val vipIndex = disOrderedPieces.indexOf(vipPiece)
                val firstNonBoxEdgePiece = disOrderedPieces[vipIndex + 1]
                val lastBoxedEdgePiece = disOrdereBoxedEdgePieces[3]
                combinedEdgePieces.add(firstNonBoxEdgePiece)
                combinedEdgePieces.add(vipPiece)
                combinedEdgePieces.add(lastBoxedEdgePiece)
                // Removing the three fixed pieces keeps them from appearing a second time when the
                // remainders are appended after them.
                disOrdereBoxedEdgePieces.removeAll(combinedEdgePieces)
                disOrdereNonBoxedEdgePieces.removeAll(combinedEdgePieces)
                disOrdereNonBoxedEdgePieces.shuffle()
                disOrdereBoxedEdgePieces.shuffle()
                // The rest of the border order is the shuffled boxed pieces, then the shuffled
                // unboxed solo pieces.
                combinedEdgePieces.addAll(disOrdereBoxedEdgePieces)
                combinedEdgePieces.addAll(disOrdereNonBoxedEdgePieces)
            } else {
                // Without mBegin, every boxed piece plus two random unboxed solo pieces are
                // shuffled together to lead the border order, and the other unboxed solo pieces
                // follow in their shuffled order.
                val tempCombinedEdgePieces = mutableListOf<JigsawPieceView>()
                tempCombinedEdgePieces.addAll(disOrdereBoxedEdgePieces)
                disOrdereNonBoxedEdgePieces.shuffle()
                tempCombinedEdgePieces.add(disOrdereNonBoxedEdgePieces[0])
                tempCombinedEdgePieces.add(disOrdereNonBoxedEdgePieces[1])
                tempCombinedEdgePieces.shuffle()
                disOrdereNonBoxedEdgePieces.removeAll(tempCombinedEdgePieces)
                combinedEdgePieces.addAll(tempCombinedEdgePieces)
                combinedEdgePieces.addAll(disOrdereNonBoxedEdgePieces)
            }

            // Combine the edge and center pieces
            val shuffledPieces = mergeLists(combinedEdgePieces, shuffledCenterPieces)

            // Add the shuffled pieces back to the game controller
            gameController.pieces.clear()
            // The new order lives in the separate list returned by mergeLists, so clearing
            // gameController.pieces just before this does not empty it.
            gameController.pieces.addAll(shuffledPieces)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            gameController.pieces.shuffle()
        }
    }

    /**
     * Builds a new list in rounds. Each round takes up to 3 pieces from listA, then up to 2 from
     * listB, shuffles that round's pieces among themselves and appends them. While both lists
     * last, every block of 5 holds 3 from listA and 2 from listB in random order: 6 and 4 pieces
     * give two such blocks.
     */
    fun mergeLists(
        listA: List<JigsawPieceView>,
        listB: List<JigsawPieceView>
    ): MutableList<JigsawPieceView> {
        val mergedList = mutableListOf<JigsawPieceView>()
        var indexA = 0
        var indexB = 0

        // Merge in groups of up to 3 pieces from listA and 2 pieces from listB
        while (indexA < listA.size || indexB < listB.size) {
            val tempList = mutableListOf<JigsawPieceView>()

            // Add up to 3 pieces from listA
            for (i in 0 until 3) {
                if (indexA < listA.size) {
                    tempList.add(listA[indexA])
                    indexA++
                } else {
                    break
                }
            }

            // Add up to 2 pieces from listB
            for (i in 0 until 2) {
                if (indexB < listB.size) {
                    tempList.add(listB[indexB])
                    indexB++
                } else {
                    break
                }
            }
            // Once listA is exhausted, fill up the current group of 5 from listB
            if (indexA >= listA.size) {
                // The top-up size comes from the merged length before this round, not from
                // tempList. With listA = 4 and listB = 10, the rounds add 5, then 3 (merged 8),
                // then 2 plus a top-up of 5 − 8 % 5 = 2 (merged 12), then the last 2 (merged 14).
                if ((mergedList.size % 5) != 0) {
                    for (j in 0 until (5 - (mergedList.size % 5))) {
                        if (indexB < listB.size) {
                            tempList.add(listB[indexB])
                            indexB++
                        } else {
                            break
                        }
                    }
                }
            }
            // Shuffle the order of the pieces within the group
            tempList.shuffle()

            // Add all pieces from tempList to mergedList
            mergedList.addAll(tempList)
        }
        // Add any remaining pieces from listB
        while (indexB < listB.size) {
            mergedList.add(listB[indexB])
            indexB++
        }

        return mergedList
    }

    /**
     * Places border pieces into the slots from sampleIndices and inserts runs of solved-order
     * pieces into the shuffled interior list at chosen offsets. It then fills every free slot from
     * that list and writes the result back only if it passes a size and duplicate check. Only the
     * getIndex scan sits inside a try, so an index out of range elsewhere reaches the caller.
     */
    fun initPiecesSortTest(gameController: PuzzleGame, mBegin: Boolean) {
        // Get the pieces from the game controller
        val disOrderedPieces = gameController.pieces

        // Separate edge and center pieces
        val disOrdereBoxedEdgePieces =
            disOrderedPieces.filter { piece -> piece.isBoxed }.toMutableList()
        val disOrdereNonBoxedEdgePieces =
            disOrderedPieces.filter { piece -> !piece.isBoxed && piece.isSolo }.toMutableList()
        val disOrdereNonBoxedCenterPieces =
            disOrderedPieces.filter { piece -> !piece.isSolo }.toMutableList()
        val combinedEdgePieces = mutableListOf<JigsawPieceView>()
        // Ascending board positions reserved for border pieces, 39 of them for 64 pieces.
        val sampledIndices = sampleIndices(disOrderedPieces.size)
        // placeholder array to restore position
        val placeholder: Array<JigsawPieceView?> =
            arrayOfNulls<JigsawPieceView>(disOrderedPieces.size)
        placeholder.fill(null) // All are now initialized to null
        // Same border arrangement as initPiecesSort, except that the non-mBegin branch does not
        // shuffle the boxed pieces with the two picked solo pieces, so the boxed pieces keep their
        // list order.
        if (mBegin) {
            val vipPiece = disOrdereBoxedEdgePieces[2]
            val vipIndex = disOrderedPieces.indexOf(vipPiece)
            val firstNonBoxEdgePiece = disOrderedPieces[vipIndex + 1]
            val lastBoxedEdgePiece = disOrdereBoxedEdgePieces[3]
            combinedEdgePieces.add(firstNonBoxEdgePiece)
            combinedEdgePieces.add(vipPiece)
            combinedEdgePieces.add(lastBoxedEdgePiece)
            disOrdereBoxedEdgePieces.removeAll(combinedEdgePieces)
            disOrdereNonBoxedEdgePieces.removeAll(combinedEdgePieces)
            disOrdereNonBoxedEdgePieces.shuffle()
            disOrdereBoxedEdgePieces.shuffle()
            combinedEdgePieces.addAll(disOrdereBoxedEdgePieces)
            combinedEdgePieces.addAll(disOrdereNonBoxedEdgePieces)
        } else {
            val tempCombinedEdgePieces = mutableListOf<JigsawPieceView>()
            tempCombinedEdgePieces.addAll(disOrdereBoxedEdgePieces)
            disOrdereNonBoxedEdgePieces.shuffle()
            tempCombinedEdgePieces.add(disOrdereNonBoxedEdgePieces[0])
            tempCombinedEdgePieces.add(disOrdereNonBoxedEdgePieces[1])
            disOrdereNonBoxedEdgePieces.removeAll(tempCombinedEdgePieces)
            combinedEdgePieces.addAll(tempCombinedEdgePieces)
            combinedEdgePieces.addAll(disOrdereNonBoxedEdgePieces)
        }
        // Assign 1st, VIP and Last in placeholder
        for (index in 0 until (gameController.gridWidth - 1) * 4) {
            // (gridWidth - 1) * 4 is the border cell count of a square grid, 28 for width 8, so
            // this loop needs that many sampled slots and that many border pieces. The slots are
            // ascending and the first three fall in positions 0..4, so the mBegin trio lands in
            // order within the first five positions.
            placeholder[sampledIndices[index]] = combinedEdgePieces[index]
        }

        // Create of mini group -- manual handling
        val miniGroupEdgeList = mutableListOf<List<JigsawPieceView>>()
        val gridWidth = gameController.gridWidth
        // nextInt's upper bound is exclusive, so widths up to 8 get 2 or 3 runs, widths up to 12
        // get 3 or 4, and wider grids get 4 to 6.
        val miniGroupCount: Int = if (gameController.gridWidth <= 8) {
            Random.nextInt(2, 4)
        } else if (gameController.gridWidth <= 12) {
            Random.nextInt(3, 5)
        } else {
            Random.nextInt(4, 7)
        }
        val miniGroupStartLength = getSegmentLength(gameController)

        // Candidate rows are 1 through gridWidth - 2, so no run lies on the top or bottom border
        // row, and each chosen row is distinct.
        val indices = (1..<gameController.gridWidth - 1).toList()
        val selectedIndices = indices.shuffled().take(miniGroupCount)

        // get mini-group cue piece
        for (index in selectedIndices.indices) {
            // A coin flip takes a run of length seg in solved order, either starting at column 1
            // or ending at column gridWidth - 2 of the chosen row. Width 8, seg 4, row 3: the left
            // run is indices 25..28 and the right run is 27..30.
            if (Random.nextInt(0, 2) == 0) {
                val miniGroup =
                    gameController.checkPieces.subList(
                        selectedIndices[index] * gridWidth + 1,
                        selectedIndices[index] * gridWidth + miniGroupStartLength + 1
                    )
                miniGroupEdgeList.add(miniGroup)
            } else {
                val miniGroup =
                    gameController.checkPieces.subList(
                        (selectedIndices[index] + 1) * gridWidth - miniGroupStartLength - 1,
                        (selectedIndices[index] + 1) * gridWidth - 1
                    )
                miniGroupEdgeList.add(miniGroup)
            }
        }

        // remove mini-group cue piece
        for (group in miniGroupEdgeList) {
            // Run pieces leave the interior list so that each appears only once, inside its
            // inserted run.
            disOrdereNonBoxedCenterPieces.removeAll(group)
        }

        // arrList collects one offset into the interior list per run: 0 always, then
        // remoteCutPoint, since there are always at least 2 runs, then up to runs − 2
        // width-dependent candidates.
        var miniGroupCutPoint = miniGroupEdgeList.size
        val arrList: MutableList<Int> = ArrayList()

        arrList.add(0)
        // remoteCutPoint is derived from the last border slot. Width 8 with that slot at 47 and
        // seg 4 gives 47 − 28 − 4 + 1 = 16.
        val remoteEdgePieceIndex: Int = sampledIndices[(gameController.gridWidth - 1) * 4 - 1]
        val remoteCutPoint: Int =
            remoteEdgePieceIndex - (gameController.gridWidth - 1) * 4 - getSegmentLength(
                gameController
            ) + 1
        if (miniGroupCutPoint > 1) {
            arrList.add(remoteCutPoint)
        }

        if (miniGroupCutPoint - 2 > 0) {
            // Each range yields one random value and the list is shuffled, so take picks random
            // ranges. Every branch offers at least runs − 2 candidates, so arrList ends with
            // exactly one offset per run; widths up to 8 offer one candidate, matching their
            // maximum of 3 runs.
            val candidates = when {
                gameController.gridWidth <= 8 -> {
                    listOf(
                        (22..27).shuffled()[0],
                    )
                }

                gameController.gridWidth <= 10 -> {
                    listOf(
                        (8..11).shuffled()[0],
                        (23..29).shuffled()[0],
                    ).shuffled()
                }

                gameController.gridWidth <= 12 -> {
                    listOf(
                        (12..17).shuffled()[0],
                        (40..44).shuffled()[0],
                        (60..64).shuffled()[0],
                        (75..79).shuffled()[0],
                    ).shuffled()
                }

                gameController.gridWidth <= 15 -> {
                    listOf(
                        (20..34).shuffled()[0],
                        (66..79).shuffled()[0],
                        (95..104).shuffled()[0],
                        (120..149).shuffled()[0]
                    ).shuffled()
                }

                else -> {
                    listOf(
                        (20..29).shuffled()[0],
                        (46..55).shuffled()[0],
                        (95..104).shuffled()[0],
                        (125..139).shuffled()[0],
                        (160..174).shuffled()[0],
                        (200..239).shuffled()[0],
                    ).shuffled()
                }
            }
            arrList.addAll(
                candidates.take(miniGroupCutPoint - 2)
            )
        }
        // Sorted ascending so that runs can be inserted from the highest offset down.
        var segmentPoint = arrList.sorted()

        disOrdereNonBoxedCenterPieces.shuffle()
        val seg = getSegmentLength(gameController)
        // Insert mini-group cue piece
        for (i in segmentPoint.size - 1 downTo 0) {
            // Inserting from the last offset down and subtracting seg for each earlier run puts
            // each run at its own offset, since every later insert at a lower position shifts it
            // right by exactly seg. Offsets 0, 16, 24 with seg 4 insert at 16, then 12, then 0,
            // leaving the runs at 0, 16 and 24. A position beyond the list's size throws.
            val position = segmentPoint[i] - seg * i
            disOrdereNonBoxedCenterPieces.addAll(position, miniGroupEdgeList[i])
        }

        // Fill the remaining slots with center pieces
        var index = 0
        // Free slots take interior pieces in list order, so each run stays consecutive in the list
        // but may be split on the board by border slots between its pieces. The list needs at
        // least as many pieces as there are free slots.
        for (i in disOrderedPieces.indices) {
            if (placeholder[i] == null) {
                placeholder[i] = disOrdereNonBoxedCenterPieces[index]
                index++
            }
        }
        val segmentedPlaceholder = placeholder.filterNotNull()
        // Add a check before setting the new pieces
        var hasDuplicates = false
        // Reads the new order in segmentedPlaceholder, before it is written back. An
        // exception from getIndex is only recorded and leaves hasDuplicates false.
        try {
            val allIndices = mutableListOf<Int>()
            val seenIndices = mutableSetOf<Int>()

            // segmentedPlaceholder is indexed with the original piece count. If it came out
            // shorter, the access throws and is recorded, and the size check below then sends the
            // method to the fallback shuffle.
            for (i in disOrderedPieces.indices) {
                val checkIdx =
                    segmentedPlaceholder[i]
                        .getIndex(gameController.gridWidth)

                allIndices.add(checkIdx)

                // Two pieces reporting the same getIndex value mark the order as invalid, and the
                // scan stops at the first repeat.
                if (seenIndices.contains(checkIdx)) {
                    hasDuplicates = true
                    break
                }
                seenIndices.add(checkIdx)
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        // Verify the results
        if (segmentedPlaceholder.size == gameController.checkPieces.size && !hasDuplicates) {
            // only setting the pieces when we know the order is correct
            gameController.pieces.clear()
            gameController.pieces.addAll(segmentedPlaceholder)
        } else {
            // Fallback to standard shuffle if segmentation fails
            gameController.pieces.shuffle()
        }
    }
    /**
     * Like initPiecesSortTest, but the runs are fixed shapes of board positions near corners and
     * along one side, all rotated together. They go straight into free board slots from chosen
     * board positions rather than into the interior list. Interior pieces from the two rings just
     * inside the border are set aside and placed ahead of all other interior pieces. Only widths
     * of 8 or more build any shapes.
     */
    fun initPiecesSortTest2(gameController: PuzzleGame, mBegin: Boolean) {
        // Get the pieces from the game controller
        val disOrderedPieces = gameController.pieces

        // Separate edge and center pieces
        val disOrdereBoxedEdgePieces =
            disOrderedPieces.filter { piece -> piece.isBoxed }.toMutableList()
        val disOrdereNonBoxedEdgePieces =
            disOrderedPieces.filter { piece -> !piece.isBoxed && piece.isSolo }.toMutableList()
        val disOrdereNonBoxedCenterPieces =
            disOrderedPieces.filter { piece -> !piece.isSolo }.toMutableList()
        val combinedEdgePieces = mutableListOf<JigsawPieceView>()
        val sampledIndices = sampleIndices(disOrderedPieces.size)
        // placeholder array to restore position
        val placeholder: Array<JigsawPieceView?> =
            arrayOfNulls<JigsawPieceView>(disOrderedPieces.size)
        placeholder.fill(null) // All are now initialized to null
        val mEPieces = mutableListOf<JigsawPieceView>() // two middle row E - E piece

        // Collects the two rings of cells next to the border: rows 1, 2, gridWidth − 3 and
        // gridWidth − 2 across columns 1..gridWidth − 2, then columns 1, 2, gridWidth − 3 and
        // gridWidth − 2 for rows 3..gridWidth − 4. For width 8 that is 24 + 8 = 32 pieces, every
        // interior cell except the central 2 × 2.
        for (column in 1..<gameController.gridWidth - 1) {
            mEPieces.add(gameController.getCheckPieceAt(gameController.gridWidth + column)) // 1st row
            mEPieces.add(gameController.getCheckPieceAt(gameController.gridWidth * (gameController.gridWidth - 2) + column)) // 2nd last row
            mEPieces.add(gameController.getCheckPieceAt(gameController.gridWidth * 2 + column)) // 2nd row
            mEPieces.add(gameController.getCheckPieceAt(gameController.gridWidth * (gameController.gridWidth - 3) + column)) // 3rd last row
        }

        for (row in 3..<gameController.gridWidth - 3) {
            mEPieces.add(gameController.getCheckPieceAt(row * gameController.gridWidth + 1)) // left columns
            mEPieces.add(gameController.getCheckPieceAt(row * gameController.gridWidth + 2)) // left columns
            mEPieces.add(gameController.getCheckPieceAt((row + 1) * gameController.gridWidth - 2)) // right columns
            mEPieces.add(gameController.getCheckPieceAt((row + 1) * gameController.gridWidth - 3)) // right columns
        }
        mEPieces.shuffle()
        // These pieces leave the interior list here and go back in front of it once the group
        // pieces are taken out.
        disOrdereNonBoxedCenterPieces.removeAll(mEPieces)
        if (mBegin) {
            val vipPiece = disOrdereBoxedEdgePieces[2]
            val vipIndex = disOrderedPieces.indexOf(vipPiece)
            val firstNonBoxEdgePiece = disOrderedPieces[vipIndex + 1]
            val lastBoxedEdgePiece = disOrdereBoxedEdgePieces[3]
            combinedEdgePieces.add(firstNonBoxEdgePiece)
            combinedEdgePieces.add(vipPiece)
            combinedEdgePieces.add(lastBoxedEdgePiece)
            disOrdereBoxedEdgePieces.removeAll(combinedEdgePieces)
            disOrdereNonBoxedEdgePieces.removeAll(combinedEdgePieces)
            disOrdereNonBoxedEdgePieces.shuffle()
            disOrdereBoxedEdgePieces.shuffle()
            combinedEdgePieces.addAll(disOrdereBoxedEdgePieces)
            combinedEdgePieces.addAll(disOrdereNonBoxedEdgePieces)
        } else {
            val tempCombinedEdgePieces = mutableListOf<JigsawPieceView>()
            tempCombinedEdgePieces.addAll(disOrdereBoxedEdgePieces)
            disOrdereNonBoxedEdgePieces.shuffle()
            tempCombinedEdgePieces.add(disOrdereNonBoxedEdgePieces[0])
            tempCombinedEdgePieces.add(disOrdereNonBoxedEdgePieces[1])
            disOrdereNonBoxedEdgePieces.removeAll(tempCombinedEdgePieces)
            combinedEdgePieces.addAll(tempCombinedEdgePieces)
            combinedEdgePieces.addAll(disOrdereNonBoxedEdgePieces)
        }
        // Assign 1st, VIP and Last in placeholder
        for (index in 0 until (gameController.gridWidth - 1) * 4) {
            placeholder[sampledIndices[index]] = combinedEdgePieces[index]
        }

        // Create of mini group -- manual handling
        val positionGroups = ArrayList<List<Int>>()
        val randomSide = Random.nextInt(2)
        val gridWidth = gameController.gridWidth
        // For width 8 a position is row × 8 + column. first is the 2 × 2 block at rows 1–2,
        // columns 1–2, with 18 last. second is the top-right block (13, 14, 22, then 21) or the
        // bottom-right block (46, 53, 54, then 45). Each head is shuffled before its last piece or
        // tail is appended, so the appended pieces always come last.
        if (gridWidth == 8) {
            val first = mutableListOf(9, 10, 17)
            first.shuffle()
            first.add(18)
            val second = if (randomSide == 0) {
                mutableListOf(13, 14, 22)
            } else {
                mutableListOf(46, 53, 54)
            }
            second.shuffle()
            second.add(if (randomSide == 0) 21 else 45)
            val twoMList: ArrayList<MutableList<Int>> = ArrayList()
            val middList: ArrayList<MutableList<Int>> = ArrayList()
            // The row and column groups avoid second's corner. With second at the bottom right,
            // they are row 1 columns 3–6 with 20 and 21 below it, and column 1 rows 3–6 with 34
            // and 42 beside it. Otherwise they are row 6 and column 6, with their tails on row 5
            // and column 5.
            if (randomSide == 1) {
                val rowGroup = mutableListOf(11, 12, 13, 14)
                rowGroup.shuffle()
                val rowGroupTail = mutableListOf(20, 21)
                rowGroupTail.shuffle()
                twoMList.add(rowGroup)
                twoMList[0].addAll(rowGroupTail)

                val columnGroup = mutableListOf(25, 33, 41, 49)
                columnGroup.shuffle()
                val columnGroupTail = mutableListOf(34, 42)
                columnGroupTail.shuffle()
                middList.add(columnGroup)
                middList[0].addAll(columnGroupTail)
            } else {
                val rowGroup = mutableListOf(49, 50, 51, 52)
                rowGroup.shuffle()
                val rowGroupTail = mutableListOf(42, 43)
                rowGroupTail.shuffle()
                twoMList.add(rowGroup)
                twoMList[0].addAll(rowGroupTail)

                val columnGroup = mutableListOf(30, 38, 46, 54)
                columnGroup.shuffle()
                val columnGroupTail = mutableListOf(37, 45)
                columnGroupTail.shuffle()
                middList.add(columnGroup)
                middList[0].addAll(columnGroupTail)
            }
            positionGroups.addAll(combineGroups(first, second, twoMList, middList))
        } else if (gridWidth > 8) {
            // Wider grids use five-cell L shapes: first is (1,1), (1,2), (1,3), (2,1), (3,1)
            // shuffled, then (2,2) last. second mirrors it at the top right, or for side 1 at the
            // bottom right, with (2, gridWidth − 3) or (gridWidth − 3, gridWidth − 3) last.
            val twoG = gridWidth * 2
            val threeG = gridWidth * 3
            val first = mutableListOf(gridWidth + 1, gridWidth + 2, gridWidth + 3, twoG + 1, threeG + 1)
            first.shuffle()
            first.add(twoG + 2)

            val second = if (randomSide == 0) {
                mutableListOf(twoG - 2, twoG - 3, twoG - 4, threeG - 2, gridWidth * 4 - 2)
            } else {
                mutableListOf(
                    gridWidth * (gridWidth - 1) - 2,
                    gridWidth * (gridWidth - 1) - 3,
                    gridWidth * (gridWidth - 1) - 4,
                    gridWidth * (gridWidth - 2) - 2,
                    gridWidth * (gridWidth - 3) - 2
                )
            }
            second.shuffle()
            second.add(if (randomSide == 0) threeG - 3 else gridWidth * (gridWidth - 2) - 3)

            val twoMList: ArrayList<MutableList<Int>> = ArrayList()
            val middList: ArrayList<MutableList<Int>> = ArrayList()
            // Integer division gives offset 0 for widths 9 to 11, 1 for 12 and 13, and 2 for 14
            // and 15, moving the row and column groups toward the middle on wider grids.
            val offset = (gridWidth - 10) / 2
            // Row group near the top or the bottom edge
            val rowStart = if (randomSide == 1) gridWidth + offset else (gridWidth - 2) * gridWidth + offset
            val nextRowStart = if (randomSide == 1) twoG + offset else (gridWidth - 3) * gridWidth + offset

            // Width 12, side 1: rowStart 13 gives the row group 17..21 (row 1, columns 5–9) and
            // the tail 30..32 (row 2, columns 6–8). The column group is the transpose at column 1,
            // rows 5–9, with its tail on column 2.
            val rowGroup = mutableListOf(rowStart + 4, rowStart + 5, rowStart + 6, rowStart + 7, rowStart + 8)
            rowGroup.shuffle()
            val rowGroupTail = mutableListOf(nextRowStart + 5, nextRowStart + 6, nextRowStart + 7)
            rowGroupTail.shuffle()
            twoMList.add(rowGroup)
            twoMList[0].addAll(rowGroupTail)

            // Column group near the left edge
            val columnGroup = mutableListOf(
                (offset + 4) * gridWidth + 1,
                (offset + 5) * gridWidth + 1,
                (offset + 6) * gridWidth + 1,
                (offset + 7) * gridWidth + 1,
                (offset + 8) * gridWidth + 1
            )
            columnGroup.shuffle()
            val columnGroupTail = mutableListOf(
                (offset + 5) * gridWidth + 2,
                (offset + 6) * gridWidth + 2,
                (offset + 7) * gridWidth + 2
            )
            columnGroupTail.shuffle()
            middList.add(columnGroup)
            middList[0].addAll(columnGroupTail)
            positionGroups.addAll(combineGroups(first, second, twoMList, middList))
        }

        // Rotate every group by a random multiple of 90 degrees
        val rotationAngle = Random.nextInt(4) * 90
        for (i in 0 until positionGroups.size) {
            positionGroups[i] = positionGroups[i].map { pos ->
                val col = pos % gridWidth
                val row = pos / gridWidth
                when (rotationAngle) {
                    0 -> pos
                    90 -> (gridWidth - 1 - col) * gridWidth + row
                    180 -> (gridWidth - 1 - row) * gridWidth + (gridWidth - 1 - col)
                    else -> gridWidth - 1 - row + col * gridWidth
                }
            }
        }

        // get mini-group cue piece
        val groupEdgeList = ArrayList<List<JigsawPieceView>>()
        for (group in positionGroups) {
            // getCheckPieceAt turns positions into pieces, and shuffling the group order makes the
            // pairing of groups with segment points random.
            groupEdgeList.add(group.map { gameController.getCheckPieceAt(it) })
        }
        groupEdgeList.shuffle()

        // remove mini-group cue piece
        for (group in groupEdgeList) {
            // Group pieces leave the ring list so that each one is placed only once, by the group
            // loop below.
            mEPieces.removeAll(group)
            mEPieces.shuffle()
        }

        val segmentPoint = mutableListOf<Int>()
        // layerPoint is the board position right after the last border slot. With 0 and two more
        // points there are four start positions, one per group, so the placement loop requires
        // gridWidth ≥ 8, the only widths that build the four groups.
        val layerPoint =
            sampledIndices[(gameController.gridWidth - 1) * 4 - 1] + 1
        segmentPoint.add(0)
        segmentPoint.add(layerPoint)
        var maxGap = 8
        // Width 8 uses fixed windows, 20 or 21 and 56 or 57. Wider grids place the later points
        // after layerPoint, spaced by a group's size plus a random 5..7, or 5..9 for widths above
        // 10. When that group is absent, the gap is 9..13 instead.
        if (gameController.gridWidth <= 8) {
            segmentPoint.add(Random.nextInt(20, 22))
            segmentPoint.add(Random.nextInt(56, 58))
        } else {
            if (gameController.gridWidth > 10) {
                maxGap = 10
            }
            val secondPoint = if (groupEdgeList.size > 1) {
                groupEdgeList[1].size + layerPoint + Random.nextInt(5, maxGap)
            } else {
                layerPoint + Random.nextInt(9, 14)
            }
            segmentPoint.add(secondPoint)
            val thirdPoint = if (groupEdgeList.size > 2) {
                groupEdgeList[2].size + secondPoint + Random.nextInt(5, maxGap)
            } else {
                secondPoint + Random.nextInt(9, 14)
            }
            segmentPoint.add(thirdPoint)
        }

        val segmentPointSort = segmentPoint.sorted()
        disOrdereNonBoxedCenterPieces.shuffle()
        // Ring pieces go ahead of the shuffled deeper interior pieces, so they take the earliest
        // slots still free after the groups are placed.
        disOrdereNonBoxedCenterPieces.addAll(0, mEPieces)
        // Insert each mini-group into the free slots from its segment point on
        for (i in segmentPointSort.indices) {
            // Each sorted point starts one group, which fills free slots from that position on and
            // skips slots already holding border or earlier group pieces, so close points never
            // overwrite. With width 8, border slots take three of every five early positions, so a
            // four-piece group starting at 0 ends within positions 0..9.
            var groupIndex = 0
            for (position in segmentPointSort[i] until disOrderedPieces.size) {
                if (placeholder[position] == null) {
                    placeholder[position] = groupEdgeList[i][groupIndex]
                    groupIndex++
                    if (groupIndex >= groupEdgeList[i].size) {
                        break
                    }
                }
            }
        }

        // Fill the remaining slots with center pieces
        var index = 0
        // The interior list must cover every slot still empty, and ring pieces are used first.
        for (i in disOrderedPieces.indices) {
            if (placeholder[i] == null) {
                placeholder[i] = disOrdereNonBoxedCenterPieces[index]
                index++
            }
        }
        val segmentedPlaceholder = placeholder.filterNotNull()
        // Add a check before setting the new pieces
        var hasDuplicates = false
        try {
            val allIndices = mutableListOf<Int>()
            val seenIndices = mutableSetOf<Int>()

            // Same check as in initPiecesSortTest: a shorter result throws on indexing, the
            // exception is recorded, and the size test below still rejects the result.
            for (i in disOrderedPieces.indices) {
                val checkIdx =
                    segmentedPlaceholder[i]
                        .getIndex(gameController.gridWidth)

                allIndices.add(checkIdx)

                if (seenIndices.contains(checkIdx)) {
                    hasDuplicates = true
                    break
                }
                seenIndices.add(checkIdx)
            }
        } catch (e:Exception){
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        // Verify the results
        if (segmentedPlaceholder.size == gameController.checkPieces.size
            && !hasDuplicates
        ) {
            // only setting the pieces when we know the order is correct
            gameController.pieces.clear()
            gameController.pieces.addAll(segmentedPlaceholder)
        } else {
            // fallback if output is wrong
            gameController.pieces.shuffle()
        }
    }

}
