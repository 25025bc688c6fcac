/*
 * Plays sound effects for board events. A link sound plays when chips join, unless exactly two
 * pieces share a non-empty tile type, and an aside sound plays whenever chips lock.
 */
package game.plugin

import app.base.StringUtils
import app.sound2.SoundManager
import com.minovex.game.mobile.func.game.gameFunc.GameActivityInterface

class SoundLinkPlugin(activity: GameActivityInterface) : BasePlugin(activity) {
    val activity = activity
    var repeatCount=0
    override fun onChipLink(linkData: ChipLinkData) {
        super.onChipLink(linkData)
        linkData.allPieces.also {pieces->
            //为相同的puzzle，不触发link音效
            if (pieces.size==2&&!StringUtils.isEmpty(pieces[0].tileType)&&pieces[0].tileType == pieces[1].tileType){

            }else{
                SoundManager.instance.playLink()
            }
        }
    }

    override fun onChipLock(data: ChipLinkData) {
        super.onChipLock(data)
        // Plays on every lock, with no check on the pieces involved.
        SoundManager.instance.playAside()
    }

}
