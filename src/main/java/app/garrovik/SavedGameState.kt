/*
 * Gson-serialisable snapshot of a ring puzzle: per-ring rotation and free flag in checkPieces
 * order, plus the join groups. initByPieces records it and transferToController applies it back to
 * a GarroVikController.
 */
package app.garrovik

import log.Logger2
import app.puzzle.SortPiece

class SavedGameState {
    val eachAngleList = arrayListOf<Float>()
    val canMoveList = arrayListOf<Boolean>()

     var joinMap = hashMapOf<Int, HashSet<Int>>()

    fun initByPieces(pieces:ArrayList<SortPiece>,joinMap:HashMap<Int, HashSet<Int>>){
        eachAngleList.clear()
        canMoveList.clear()
        pieces.forEach {
             eachAngleList.add(it.imgPiece.rotation % 360)
            canMoveList.add(it.isFree)
        }
        // The caller's map is kept by reference, not copied.
        this.joinMap = joinMap
        Logger2.e("dasvweewqw","SAVE joinmap = $joinMap")
    }
    fun transferToController(garroVikGameController: GarroVikController) {
        garroVikGameController.joinMap.clear()
        garroVikGameController.joinMap.putAll(joinMap)
        Logger2.e("dasvweewqw","GET joinmap = $joinMap")
        garroVikGameController.checkPieces.forEach {
            // Entries are read by pieceIndex, so the saved lists must hold at least as many
            // entries as the controller has pieces.
            it.imgPiece.rotation = eachAngleList[it.pieceIndex]
            it.isFree = canMoveList[it.pieceIndex]
        }
    }
}
