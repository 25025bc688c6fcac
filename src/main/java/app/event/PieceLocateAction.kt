/*
 * Records and replays a piece being placed onto the game board. writeTo saves the piece's grid
 * index, translation and horizontal scale after the base GameEvent fields, and readFrom reads them
 * back in the same order. handleEvent moves the matching piece view into the board layout and
 * applies those values.
 */
package app.event

import android.view.View
import android.view.ViewGroup
import app.game.JigsawPieceView
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import java.io.DataInputStream
import java.io.DataOutputStream

class PieceLocateAction(
    val piece: JigsawPieceView? = null,
    val gridWidth:Int = 0
)
    : GameEvent() {

    /**
     * These four fields are filled only by readFrom; piece and gridWidth are used only when
     * writing.
     */
    var shortIndex:Short = 0;
    var translateX = 0.0f;
    var translateY = 0.0f;
    var scaleX = 0.0f;

    override fun getTag(): Int {
        return GameEventTag.PieceLocateToGameBoardEvent.eventTag;
    }

    override fun readFrom(dataInputStream: DataInputStream) {
        super.readFrom(dataInputStream)
        shortIndex = dataInputStream.readShort();
        translateX = dataInputStream.readFloat();
        translateY = dataInputStream.readFloat();
        scaleX = dataInputStream.readFloat();
    }

    override fun writeTo(dataOutputStream: DataOutputStream) {
        super.writeTo(dataOutputStream)
        if(piece==null)
            return;
        // The index is written as a short, and the three values after it are floats, matching the
        // reads in readFrom.
        dataOutputStream.writeShort(piece.getIndex(gridWidth));
        dataOutputStream.writeFloat(piece.translationX);
        dataOutputStream.writeFloat(piece.translationY);
        dataOutputStream.writeFloat(piece.scaleX);
    }

    override fun handleEvent(activity: PuzzleNormalActivity) {
        val piece = activity.gameController.getCheckPieceAt(shortIndex.toInt()).realPiece;
        // An Android ViewGroup rejects a child that already has a parent, so the piece is detached
        // before addView.
        if(piece.parent!=null){
            (piece.parent as ViewGroup).removeView(piece)
        }
        activity.binding.layout.addView(piece);
        piece.isOutAdapter = true;
        piece.setTranslationX(translateX);
        piece.setTranslationY(translateY);
        // Only one scale value is recorded, and it is applied to both axes.
        piece.setScaleX(scaleX);
        piece.setScaleY(scaleX);
        piece.setVisibility(View.VISIBLE);
    }
}
