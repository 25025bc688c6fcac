/*
 * Records and replays a multi-piece selection as piece indices. writeTo stores a short count
 * followed by one short per index, and readFrom reads the same layout into chooseList. handleEvent
 * maps each index to its live piece view and passes the list to MultiChooseView.realSend.
 */
package app.event

import app.game.JigsawPieceView
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.widget.MultiChooseView
import java.io.DataInputStream
import java.io.DataOutputStream

class MultiChooseAction(
    var chooseList : ArrayList<Int> = ArrayList()
       ) : GameEvent() {
    override fun getTag(): Int {
        return GameEventTag.MultiChooseEvent.eventTag
    }

    override fun readFrom(dataInputStream: DataInputStream) {
        super.readFrom(dataInputStream)
        val pieceCount =  dataInputStream.readShort().toInt();
        // Clearing first keeps a reused instance from appending to entries it read earlier.
        chooseList.clear()
        for( i in 0 until pieceCount){
            val pieceIndex =  dataInputStream.readShort();
            chooseList.add(pieceIndex.toInt())
        }

    }
    override fun writeTo(dataOutputStream: DataOutputStream) {
        super.writeTo(dataOutputStream)
        dataOutputStream.writeShort(chooseList.size);
        for( i in chooseList){
            // writeShort keeps only the low 16 bits of each index.
            dataOutputStream.writeShort(i);
        }

    }

    override fun handleEvent(activity: PuzzleNormalActivity) {
        val list = ArrayList<JigsawPieceView>();
        for(i in chooseList){
            list.add(activity.gameController.getCheckPieceAt(i).realPiece)
        }
        // realSend runs only when multiChoosePlugin is non-null; the plugin itself is not passed
        // to it.
        activity.multiChoosePlugin?.also {
            MultiChooseView.realSend(activity.binding.zoomLayout,list,activity.gameController,activity.ownBinding.unSolidLayout, activity.ownBinding.boxListView,activity);
        }
    }

}
