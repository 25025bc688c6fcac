/*
 * Records and replays the outcome of a piece merge. On recording, writeTo serialises a JoinChecker
 * MergeResult (imported as PieceMerger): two connection flags, the target piece index and every
 * moved piece. On replay, readFrom fills the flags, the index and the PieceRecord list.
 * handleEvent then rebuilds a MergeResult from the live pieces, restores their recorded positions
 * and passes it to the PieceMergeHandler touch plugin. readFrom must run before handleEvent,
 * because handleEvent reads only the fields that readFrom sets.
 */
package app.event

import log.Logger2
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import game.plugin.PieceMergeHandler
import game.plugin.JoinChecker as PieceMerger
import java.io.DataInputStream
import java.io.DataOutputStream

/**
 * The constructor arguments are used only by writeTo; a replayed instance keeps the defaults and
 * gets its state from readFrom.
 */
class MergeResultAction(

    val mergeResult: PieceMerger.MergeResult = PieceMerger.MergeResult(),
    val gridWidth:Int = 0,
): GameEvent(){

    var isConnectToSolid = false
    var isConnectToLink  = false
    /**
     * Holds -1 when the recording had no target; handleEvent then leaves pieceToBeConnect unset.
     */
    var pieceToBeConnectIndex = 0
    var allPieceResult = ArrayList<PieceRecord>()

     /**
      * One moved piece: its grid index, its translation and its link offsets, which stay 0 when
      * the stream did not store them.
      */
     class PieceRecord(val index:Int, val translateX:Float,val translateY:Float,val mergeX:Float,val mergeY:Float)

    /**
     * Reads an int index and two floats, then two more floats only when isLink is true, so a
     * record is 12 bytes without offsets and 20 bytes with them.
     */
    fun fromRecord(dataInputStream: DataInputStream, isLink: Boolean): PieceRecord {
        val index = dataInputStream.readInt();
        val translateX = dataInputStream.readFloat();
        val translateY = dataInputStream.readFloat();
        var mergeX = 0f;
        var mergeY = 0f;
        // merge offsets are only stored for link merges
        if (isLink) {
            mergeX = dataInputStream.readFloat();
            mergeY = dataInputStream.readFloat();
        }
        return PieceRecord(index, translateX, translateY, mergeX, mergeY);
    }

    override fun getTag(): Int {
        return GameEventTag.MergeResultEvent.eventTag;
    }

    override fun readFrom(dataInputStream: DataInputStream) {
        super.readFrom(dataInputStream);

        isConnectToSolid = dataInputStream.readBoolean();
        isConnectToLink = dataInputStream.readBoolean();
        // A negative value marks a missing target and sets pieceToBeConnectIndex to -1.
        val shortIndex = dataInputStream.readShort()
        if(shortIndex>=0)
            pieceToBeConnectIndex = shortIndex.toInt();
        else
            pieceToBeConnectIndex = -1;
        val pieceCount = dataInputStream.readShort();
        // Only a link-without-solid merge carries offsets: solid=false with link=true gives true,
        // and solid=true gives false whatever the link flag is.
        val itDontNeedXY = (!isConnectToSolid && isConnectToLink);
        // pieceCount is a signed short, so a negative count makes the loop run zero times.
        for( i in 0 until pieceCount){
            val pr = fromRecord(dataInputStream,itDontNeedXY);
            allPieceResult.add(pr);
        }
    }

    override fun writeTo(dataOutputStream: DataOutputStream) {
        // When neither flag is set, nothing is written at all, not even the base GameEvent fields,
        // so the merge leaves no event in the stream.
        if((!mergeResult.isConnectToLink && !mergeResult.isConnectToSolid)
        ){
            return;
        }

        //写总事件
        super.writeTo(dataOutputStream);
        dataOutputStream.writeBoolean(mergeResult.isConnectToSolid);
        dataOutputStream.writeBoolean(mergeResult.isConnectToLink);
        // A null target is written as -1, which readFrom maps back to -1; writeShort keeps only
        // the low 16 bits of the index.
        dataOutputStream.writeShort(mergeResult.pieceToBeConnect?.getIndex(gridWidth) ?: (-1))
        dataOutputStream.writeShort(mergeResult.allZenmeTroPieces.size);
        Logger2.e("janedoeandsgew",mergeResult.toString());
        // Uses the same rule as readFrom; each piece's toRecord gets this flag and must produce
        // the layout that fromRecord expects.
        val itDontNeedXY = (!mergeResult.isConnectToSolid && mergeResult.isConnectToLink);
        for(p in mergeResult.allZenmeTroPieces) {
            p.toRecord(dataOutputStream,gridWidth,itDontNeedXY);

        }

    }

    override fun handleEvent(activity: PuzzleNormalActivity) {
        // The cast requires gameTouchPlugin to be a PieceMergeHandler; any other type throws
        // ClassCastException.
        val mer = ((activity.mainRoutinePlugin).gameTouchPlugin as PieceMergeHandler)
        val mergeResult = PieceMerger.MergeResult()
        mergeResult.isConnectToSolid = isConnectToSolid;
        mergeResult.isConnectToLink = isConnectToLink;
        if(pieceToBeConnectIndex>=0)
            mergeResult.pieceToBeConnect = activity.gameController.getCheckPieceAt(pieceToBeConnectIndex).realPiece;

        // Translation and link offsets are set on the real piece views before handleMergeResult
        // runs on the rebuilt result.
        for(pr in allPieceResult){
            val piece = activity.gameController.getCheckPieceAt(pr.index).realPiece;
            piece.translationX = pr.translateX;
            piece.translationY = pr.translateY;
            piece.linkOffsetX = pr.mergeX;
            piece.linkOffsetY = pr.mergeY;
            Logger2.e("playRecord","zenmetro ${piece.getIndex(gridWidth)}");
            mergeResult.allZenmeTroPieces.add(piece)
        }



        ( mer   ).handleMergeResult(mergeResult);
    }

}
