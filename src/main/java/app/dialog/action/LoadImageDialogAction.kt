/*
 * Loads imgUrl into the dialog's image view and always returns true; the binding argument is never
 * read. Variant 0 loads the original image through the Glide-based loader and needs a non-null
 * URL. Any other variant loads it with a watermark and passes the URL unchanged.
 */
package app.dialog.action

import androidx.appcompat.app.AppCompatActivity
import android.widget.ImageView
import com.minovex.game.mobile.utils.ImageLoader
import com.minovex.game.mobile.widget.CommonDialog
import app.binding.LibraryNormalItemBinding
import app.res.ViewIds

class LoadImageDialogAction(val activity: AppCompatActivity, val imgUrl: String?, val variant: Int) : Function2<CommonDialog, LibraryNormalItemBinding, Any> {
    override fun invoke(dialog: CommonDialog, p2: LibraryNormalItemBinding): Any {
        when (variant) {
            0 -> {
                val target = dialog.findViewById<ImageView>(ViewIds.imageView)
                ImageLoader.loadOriginImageGlide(activity, imgUrl!!, target)

            }

            else -> {
                val target = dialog.findViewById<ImageView>(ViewIds.imageView)
                ImageLoader.loadOriginImageWithWatermark(
                    activity,
                    imgUrl,
                    target
                )
            }
        }
        return true
    }
}
