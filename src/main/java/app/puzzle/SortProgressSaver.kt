/*
 * Saves sort progress as a JSON list of piece indexes ordered by current slot, which is the format
 * parseProgressingGame reads back.
 */
package app.puzzle

import app.animation.GameBasicInfo
import app.animation.OtherTypeSavePlugin
import com.google.gson.Gson
import com.minovex.game.mobile.func.game.jigsort.PuzzleSortActivity

class SortProgressSaver(val activity: PuzzleSortActivity) : OtherTypeSavePlugin(activity) {
    override fun realSave(basicInfo: GameBasicInfo) {
        super.realSave(basicInfo)

        val gameController = activity.gameController
        val checkPieces = gameController.checkPieces

        val gson = Gson()
        val arrayList: ArrayList<Int> = arrayListOf()
        // Pieces 0, 1 and 2 in slots 2, 0 and 1 give [1,2,0].
        checkPieces.sortedWith(PositionComparator())
            .forEach { piece ->
                arrayList.add(piece.pieceIndex)
            }
        saveToDb(activity, basicInfo, gson.toJson(arrayList))
    }

    /**
     * Orders pieces ascending by current slot; equal slots compare as zero.
     */
    class PositionComparator : Comparator<SortPiece> {
        override fun compare(o1: SortPiece, o2: SortPiece): Int {
            return compareValues(o1.currentPosition, o2.currentPosition)

        }

    }
}
