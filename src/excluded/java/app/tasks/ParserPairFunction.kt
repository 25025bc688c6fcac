/*
 * Defers a call to one of two Kl.a overloads. The public constructors differ only in whether
 * source or firstRef comes second. kind records which one was used, and invoke passes the
 * arguments to Kl.a in that same order.
 */
package app.tasks

import com.inmobi.media.Kl
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.t0_2
import org.xmlpull.v1.XmlPullParser

class ParserPairFunction private constructor(val kind: Int, val parser: XmlPullParser, val source: Kl, val firstRef: t0_2, val secondRef: t0_2) : Function0<Any?> {
    constructor(parser: XmlPullParser, source: Kl, firstRef: t0_2, secondRef: t0_2)
            : this(1, parser, source, firstRef, secondRef)
    constructor(parser: XmlPullParser, firstRef: t0_2, source: Kl, secondRef: t0_2)
            : this(0, parser, source, firstRef, secondRef)
    override fun invoke(): Any? {
        return when (kind) {
            0 -> Kl.a(parser, firstRef, source, secondRef)
            else -> Kl.a(parser, source, firstRef, secondRef)
        }
    }
}
