/*
 * Records and replays one step of a piece drag, packed into four shorts: grid index, integer x and
 * y translation, and scale times 1000. The isUp flag changes the header: it writes a
 * PieceMoveNormalUpEvent tag and a timestamp in place of the base header, so the last step of a
 * drag carries its own tag. On replay, the looked-up piece and this event go to
 * GameRecordUtil.changeLayerToDraggingLayer.
 */
package app.event

import app.game.JigsawPieceView
import app.game.PieceGroup
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import java.io.DataInputStream
import java.io.DataOutputStream

class PieceMoveNormalAction(
        val piece: JigsawPieceView? = null,
        val gridWidth:Int = 0,
        var isUp : Boolean = false)
    : GameEvent() {
    override fun getTag(): Int {
        return GameEventTag.PieceMoveNormalEvent.eventTag;
    }

    /**
     * Filled only by readFrom; translation is read as whole units.
     */
    var shortIndex:Short = 0;
    var translateX = 0;
    var translateY = 0;
    var scaleX = 0f;

    override fun readFrom(dataInputStream: DataInputStream) {
        super.readFrom(dataInputStream)
        shortIndex = dataInputStream.readShort();
        translateX = dataInputStream.readShort().toInt();
        translateY = dataInputStream.readShort().toInt();
        // scale is stored in thousandths
        scaleX = dataInputStream.readShort()/1000f;


    }
    override fun writeTo(dataOutputStream: DataOutputStream) {
        if(piece==null)

            return;

        if(isUp){
            dataOutputStream.writeShort(GameEventTag.PieceMoveNormalUpEvent.eventTag);
            writeTimeStamp(dataOutputStream);

        }else{
            super.writeTo(dataOutputStream)
        }

        // A group is recorded by the index of its first member.
        val index =if(piece is PieceGroup){
            piece.pieceGroup[0].getIndex(gridWidth)
        }else{
            piece.getIndex(gridWidth)
        }

        dataOutputStream.writeShort(index);
        // Translation is truncated toward zero (for example -12.7 becomes -12), and then only the
        // low 16 bits are written.
        dataOutputStream.writeShort(piece.translationX.toInt());
        dataOutputStream.writeShort(piece.translationY.toInt());
        // For example, scale 1.25 is written as 1250 and read back as 1.25, while 0.9996 becomes
        // 999 and reads back as 0.999.
        dataOutputStream.writeShort((piece.scaleX*1000).toInt());
    }

    override fun handleEvent(activity: PuzzleNormalActivity) {
        val piece = activity.gameController.getCheckPieceAt(shortIndex.toInt()).realPiece;
        GameRecordUtil.changeLayerToDraggingLayer(activity.ownBinding,piece, this)
    }
}
