/*
 * Stores the arguments for one of two Kl.a overloads and calls it on invoke. Each public
 * constructor fixes kind, so the casts in invoke always match the types that constructor accepted.
 */
package app.tasks

import com.inmobi.media.Kl
import java.io.Serializable
import java.util.ArrayList
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.t0_2
import kotlin.jvm.internal.y0_2
import org.xmlpull.v1.XmlPullParser

class ParserListFunction private constructor(
    val kind: Int,
    val parser: XmlPullParser, val source: Kl,
    val list: ArrayList<*>, val first: Serializable,
    val second: Serializable) : Function0<Any?> {
    /**
     * Sets kind 1: first holds the y0_2 and second holds the extra list.
     */
    constructor(parser: XmlPullParser, source: Kl, list: ArrayList<*>, first: y0_2, second: ArrayList<*>)
            : this(1, parser, source, list, first, second)
    constructor(parser: XmlPullParser, source: Kl, first: t0_2, second: t0_2, list: ArrayList<*>)
            : this(0, parser, source, list, first, second)
    override fun invoke(): Any? {
        return when (kind) {
            // Kind 0 passes list last, after both t0_2 values; kind 1 passes it third, before
            // first and second.
            0 -> Kl.a(parser, source, first as t0_2, second as t0_2, list)
            else -> Kl.a(parser, source, list, first as y0_2, second as ArrayList<*>)
        }
    }
}
