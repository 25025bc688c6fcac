package image.transition

import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.MainThread
import target.TargetListener

/**
 * A [TargetListener] backed by a [View] whose drawable a [Transition] updates.
 */
interface ImageTarget : TargetListener {

    /**
     * The view whose drawable transitions update.
     */
    val view: View

    /** The current drawable of the target. */
    val drawable: Drawable?

    @MainThread
    override fun onStart(drawable: Drawable?) = super.onStart(drawable)

    @MainThread
    override fun onError(drawable: Drawable?) = super.onError(drawable)

    @MainThread
    override fun onSuccess(drawable: Drawable) = super.onSuccess(drawable)
}
