/*
 * Records and replays a touch point: the position as two shorts plus an up flag, written and read
 * in the same order after the base GameEvent fields. On replay, the record player's touchView
 * moves to the point, stays visible while the touch is down and is hidden on release. Nothing
 * happens when recordPlugin or its player's touchView is null.
 */
package app.event

import android.view.View
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import java.io.DataInputStream
import java.io.DataOutputStream

class UserTouchAction(
        var touchX:Int = 0,
        var touchY : Int  = 0,
        var isTouchUp:Boolean = false)
    : GameEvent() {
    override fun getTag(): Int {
        return GameEventTag.NormalUserTouchEvent.eventTag
    }

    override fun handleEvent(activity: PuzzleNormalActivity) {
        activity.recordPlugin?.also {
            val touchView = it.recordRealPlayer?.touchView;
            touchView?.also {
                touchView.translationX = touchX.toFloat();
                touchView.translationY = touchY.toFloat();
                if(isTouchUp){
                    touchView.visibility = View.GONE;
                }else{
                    touchView.visibility = View.VISIBLE;
                }
            }
        }
    }

    override fun readFrom(dataInputStream: DataInputStream) {
        super.readFrom(dataInputStream)
        touchX= dataInputStream.readShort().toInt();
        touchY= dataInputStream.readShort().toInt();
        isTouchUp = dataInputStream.readBoolean()
    }
    override fun writeTo(dataOutputStream: DataOutputStream) {
        super.writeTo(dataOutputStream)
        // Coordinates outside the short range keep only their low 16 bits, so 40000 reads back as
        // -25536.
        dataOutputStream.writeShort(touchX)
        dataOutputStream.writeShort(touchY)
        dataOutputStream.writeBoolean(isTouchUp)
    }


}
