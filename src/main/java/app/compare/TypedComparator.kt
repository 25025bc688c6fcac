package app.compare

import ad.tracker.AdUnit2
import algorithm.AdShowRecord
import android.graphics.Rect
import ads.adapter2.NetworkAdapter
import ads2.AdInstance
import app.dispatch7.GamAdWrapper
import app.dispatch7.ScoredCandidate
import app.grid.PieceQueueGenerator
import bo.AudioSessionUtil
import com.chartboost.sdk.impl.w6_2
import conflict.taskbus.BusTask
import io.bidmachine.protobuf.Waterfall
import io.oblatec.internal.m0.e_2
import io.oblatec.internal.m0.i_2
import media.download.DownloadRecord
import mediation.MediationAdapter
import ordering.RankedKey
import queueing.OrderedQueue
import queueing.TimedItem
import yads.hj0
import yads.kj0
import yads.nx0
import yads.oo3
import yads.po3
import yads.to_2
import yads.uo_2
import yads.vo_2
import yads.wo3
import java.io.File
import java.util.Comparator

// kind selects which element type is compared and in which order
class TypedComparator(val kind: Int) : Comparator<Any?>
{
    /**
     * Each kind casts both arguments to its own element type, so using a kind on other elements
     * throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun compare(a: Any?, b: Any?): Int = when (kind)
    {
        0  -> kj0.a(a as hj0, b as hj0)
        1  -> po3.a(a as po3, b as po3)
        2  -> to_2.a(a as nx0, b as nx0)
        3  -> vo_2.a(a as uo_2, b as uo_2)
        4  -> wo3.a(a as oo3, b as oo3)
        // Ascending by showTs, with the difference narrowed to Int.
        5  -> ((a as AdShowRecord).showTs - (b as AdShowRecord).showTs).toInt()
        // Ascending by rank, and equal ranks fall back to ascending key.
        6  -> (a as RankedKey).let { r -> var d = r.rank.compareTo((b as RankedKey).rank); if (d == 0) d = r.key.compareTo(b.key); d }
        // The negation gives largest area first, for example a 10x20 rect (200) before a 5x5 rect
        // (25).
        7  -> - (a as Rect).let { r -> (r.width()*r.height()).toFloat() }.compareTo((b as Rect).let { r -> (r.width()*r.height()).toFloat() })
        8  -> com.vallania.sdk.base.common.download.utils.b_2.a(a as File, b as File)
        9  -> {
            val a2 = a as OrderedQueue.Entry; val b2 = b as OrderedQueue.Entry
            a2.item.order.compareTo(b2.item.order)
        }
        10 -> (a as TimedItem).timestamp.compareTo((b as TimedItem).timestamp)
        // Operands are swapped, so cells with more candidates come first.
        11 -> (b as PieceQueueGenerator.CellCandidate).candidates.size - (a as PieceQueueGenerator.CellCandidate).candidates.size
        12 -> io.oblatec.internal.e0.b_2.a_2.a(a as io.oblatec.internal.e0.b_2.a_2, b as io.oblatec.internal.e0.b_2.a_2)
        // Higher ecpm first, and equal ecpm returns 0, so a stable sort keeps their input order.
        13 -> { val ca = a as AdUnit2; val cb = b as AdUnit2; if (ca.ecpm == cb.ecpm) 0 else if (ca.ecpm < cb.ecpm) 1 else -1 }
        // Same ordering as kind 13.
        14 -> { val ca = a as AdUnit2; val cb = b as AdUnit2; if (ca.ecpm == cb.ecpm) 0 else if (ca.ecpm < cb.ecpm) 1 else -1 }
        15 -> (a as BusTask).priority.compareTo((b as BusTask).priority)
        // Negated, so this is descending by scope.
        16 -> - (a as GamAdWrapper).scope.compareTo((b as GamAdWrapper).scope)
        17 -> -(a as ScoredCandidate).score.compareTo((b as ScoredCandidate).score)
        18 -> (a as MediationAdapter).versionForWhichCompiled.compareTo((b as MediationAdapter).versionForWhichCompiled)
        // Descending by b, with ties broken by ascending c and then ascending d.
        19 -> (b as io.bidmachine.media3.ui.e_2.b_2).b.compareTo((a as io.bidmachine.media3.ui.e_2.b_2).b)
                .let { if (it == 0) (a as io.bidmachine.media3.ui.e_2.b_2).c.compareTo((b as io.bidmachine.media3.ui.e_2.b_2).c) else it }
                .let { if (it == 0) (a as io.bidmachine.media3.ui.e_2.b_2).d.compareTo((b as io.bidmachine.media3.ui.e_2.b_2).d) else it }
        // Every key is compared b-to-a, so this is descending by a, then c, then d.
        20 -> (b as io.bidmachine.media3.ui.e_2.b_2).a.compareTo((a as io.bidmachine.media3.ui.e_2.b_2).a)
                .let { if (it == 0) (b as io.bidmachine.media3.ui.e_2.b_2).c.compareTo((a as io.bidmachine.media3.ui.e_2.b_2).c) else it }
                .let { if (it == 0) (b as io.bidmachine.media3.ui.e_2.b_2).d.compareTo((a as io.bidmachine.media3.ui.e_2.b_2).d) else it }
        21 -> w6_2.a(a as File, b as File)
        22 -> -(a as AdInstance).price.compareTo((b as AdInstance).price)
        23 -> (a as NetworkAdapter).versionForWhichCompiled.compareTo((b as NetworkAdapter).versionForWhichCompiled)
        24 -> {
            val a2 = a as Waterfall.Configuration.AdUnit; val b2 = b as Waterfall.Configuration.AdUnit
            -a2.price.compareTo(b2.price)
        }
        25 -> AudioSessionUtil.compareLong((a as DownloadRecord).startTimeMs, (b as DownloadRecord).startTimeMs)
        26 -> io.oblatec.internal.m0.f.b_2.a(a as io.oblatec.internal.m0.f.b_2, b as io.oblatec.internal.m0.f.b_2)
        27 -> i_2.a(a as e_2, b as e_2)
        // Natural ordering, which requires a to be Comparable.
        28 -> (a as Comparable<Any?>).compareTo(b)
        else -> io.oblatec.internal.n0.b_2.a(a as io.oblatec.internal.b.t_2, b as io.oblatec.internal.b.t_2)
    }
}
