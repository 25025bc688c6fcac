/*
 * Shares the image at shareImagePath from a CommonDialog, and the constructor chosen sets the
 * variant. Passing the activity first gives variant 0, which shares with the flag true and logs
 * the watermark dialog click. Passing the path first gives variant 1, which shares with false and
 * logs nothing.
 */
package app.dialog.action

import androidx.appcompat.app.AppCompatActivity
import com.minovex.game.mobile.utils.EventReporter as Analytics
import com.minovex.game.mobile.utils.ImageShareUtils
import com.minovex.game.mobile.widget.CommonDialog

class ShareImageAction private constructor(val activity: AppCompatActivity, val shareImagePath: String?, val variant: Int): Function1<CommonDialog, Unit> {
    constructor(activity: AppCompatActivity, shareImagePath: String?) : this(activity, shareImagePath, 0)
    constructor( shareImagePath: String?,activity: AppCompatActivity) : this(activity,shareImagePath, 1)

    override fun invoke(p1: CommonDialog) {
        when (variant) {
            0->{
                ImageShareUtils.shareImage(activity, shareImagePath, true)
                Analytics.sendEventBtnClick("share_pic_btn", "watermark_dlg")

           }
            else->{
                // Only this variant stores the path as DialogFactory.lastSuccessId, and it does so before
                // sharing.
                DialogFactory.lastSuccessId = shareImagePath
                ImageShareUtils.shareImage(activity, shareImagePath, false)

           }

        }

    }
}
