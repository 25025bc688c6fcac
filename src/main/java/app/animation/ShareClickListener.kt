/*
 * Handles taps on the share button. VIP users, and others whose picture matches
 * DialogFactory.lastSuccessId, share the image directly; everyone else gets the watermark dialog.
 * Every tap reports a button click and a share event.
 */
package app.animation

import android.view.View
import app.dialog.action.DialogFactory
import app.game.binding.GameViewHolder
import app.ui2.ThrottledClickListener
import billing.subscribe.VipManager
import com.minovex.game.mobile.utils.EventReporter
import com.minovex.game.mobile.utils.ImageShareUtils

class ShareClickListener constructor(private val ownBinding: GameViewHolder) : ThrottledClickListener() {

    override fun onMultiClick(v: View) {
        if (VipManager.getInstance().isVIP) {
            ImageShareUtils.shareImage(ownBinding.activity, ownBinding.picId, false)
        } else {
            // picId is nullable here, so a null picId that reaches the dialog branch throws on the
            // non-null assertion below.
            if (ownBinding.picId == DialogFactory
                    .lastSuccessId
            ) {
                ImageShareUtils.shareImage(ownBinding.activity, ownBinding.picId, false)
            } else {
                DialogFactory.showWaterMaskDialog(
                    ownBinding.activity,
                    ownBinding.picId!!
                )
            }
        }

        EventReporter.sendEventBtnClick(
            "share_pic_btn",
            "level_finish_scr"
        )

        EventReporter.sendEventSharePic(ownBinding.picId)
    }
}
