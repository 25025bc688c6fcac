/*
 * Returns one object chosen by mode each time it is invoked. Mode 0 gives a LevelFeedback and mode
 * 1 a LinkFeedbackController, both bound to the host and its activity. Any other mode gives a
 * freshly shuffled list of particle shapes built from the activity's drawables.
 */
package game.plugin

import android.graphics.drawable.Drawable
import app.res.DrawableIds
import particle.Shape

class ComponentFactory(
    private val host: GameFeedbackManager,
    private val mode: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (mode) {
            0 -> LevelFeedback(
                host,
                host.activity
            )

            1 -> LinkFeedbackController(
                host,
                host.activity
            )

            else -> {
                val d1: Drawable = host.activity.resources.getDrawable(
                    DrawableIds.explode_shape_rect
                )
                val d2 =
                    Shape.DrawableShape(d1, true)
                val c = Shape.CircleShape
                val d3: Drawable = host.activity.resources.getDrawable(DrawableIds.explode_shape_one)
                val c2 = Shape.DrawableShape(d3, false)

                val d4: Drawable = host.activity.resources.getDrawable(DrawableIds.explode_shape_two)
                val c3 = Shape.DrawableShape(d4, false)
                val list = arrayListOf<Shape>()
                // The list always holds 20 entries: 6 of the first drawable shape, 8 circles, and
                // 3 each of the other two drawable shapes. The same shape instance is added
                // repeatedly rather than a new one being created.
                for (i in 0 until 6) list.add(d2)
                for (i in 0 until 8) list.add(c)
                for (i in 0 until 3) list.add(c2)
                for (i in 0 until 3) list.add(c3)
                // Shuffling changes only the order, so the counts stay the same on every call.
                list.shuffle()
                list
            }
        }
    }
}
