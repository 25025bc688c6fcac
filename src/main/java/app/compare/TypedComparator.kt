/*
 * Sorts mixed element types, with kind choosing both the cast applied to each argument and the
 * direction. Any unlisted kind falls back to natural Comparable order, and an argument of the
 * wrong type throws ClassCastException.
 */
package app.compare

import ad.tracker.AdUnit2
import algorithm.AdShowRecord
import android.graphics.Rect
import app.grid.PieceQueueGenerator
import conflict.taskbus.BusTask
import media.download.DownloadRecord
import java.io.File
import java.util.Comparator

// kind selects which element type is compared and in which order
class TypedComparator(val kind: Int) : Comparator<Any?>
{
    @Suppress("UNCHECKED_CAST")
    override fun compare(a: Any?, b: Any?): Int = when (kind)
    {
        // Ascending by showTs.
        5  -> (a as AdShowRecord).showTs.compareTo((b as AdShowRecord).showTs)
        // Descending by area: the negation puts the larger width times height first.
        7  -> - (a as Rect).let { r -> (r.width()*r.height()).toFloat() }.compareTo((b as Rect).let { r -> (r.width()*r.height()).toFloat() })
        // b minus a gives descending order by number of candidates.
        11 -> (b as PieceQueueGenerator.CellCandidate).candidates.size - (a as PieceQueueGenerator.CellCandidate).candidates.size
        // Higher ecpm sorts first; equal ecpm ties.
        13 -> { val ca = a as AdUnit2; val cb = b as AdUnit2; if (ca.ecpm == cb.ecpm) 0 else if (ca.ecpm < cb.ecpm) 1 else -1 }
        14 -> { val ca = a as AdUnit2; val cb = b as AdUnit2; if (ca.ecpm == cb.ecpm) 0 else if (ca.ecpm < cb.ecpm) 1 else -1 }
        15 -> (a as BusTask).getPriority().compareTo((b as BusTask).getPriority())
        else -> (a as Comparable<Any?>).compareTo(b)
    }
}
