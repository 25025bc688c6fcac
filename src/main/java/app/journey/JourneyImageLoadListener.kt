/*
 * Glide listener that shows a loaded image in topImage and then has the surrounding views measured
 * again.
 */
package app.journey

import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.ScrollView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class JourneyImageLoadListener(
    private val scrollView: ScrollView,
    private val topImage:  ImageView,
    private val dialogTopImage: ImageView,
    private val middleImage: ImageView) : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // Returning false leaves Glide's default failure handling in place.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // Apply the loaded picture once the scroll view has been laid out.
        scrollView.post {
            topImage.setImageDrawable(resource)
            // The dialog image, middle image and scroll view are laid out again because topImage's
            // content has just changed.
            dialogTopImage.requestLayout()
            middleImage.requestLayout()
            scrollView.requestLayout()
        }
        // Returning false lets Glide also deliver the drawable to its target as usual.
        return false
    }
}
