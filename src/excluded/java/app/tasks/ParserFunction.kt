/*
 * Defers a parser call until invoke: kind 0 calls Kl.b, any other kind calls Kl.a, each with
 * parser, source and ref.
 */
package app.tasks

import com.inmobi.media.Kl
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.t0_2
import org.xmlpull.v1.XmlPullParser

class ParserFunction(val parser: XmlPullParser, val source: Kl, val ref: t0_2, val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> Kl.b(parser, source, ref)
            else -> Kl.a(parser, source, ref)
        }
    }
}
