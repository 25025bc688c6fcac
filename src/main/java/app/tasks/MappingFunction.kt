package app.tasks

import android.animation.ValueAnimator
import android.view.View
import com.inmobi.media.I2
import com.inmobi.media.Yg
import com.inmobi.media.Zg
import com.inmobi.media.bk
import com.inmobi.media.f6_2
import com.inmobi.media.gi_2
import com.inmobi.media.oi_2
import com.inmobi.media.t7_2
import com.inmobi.media.y3_2
import com.yandex.div.internal.parser.JsonParser
import com.yandex.div.internal.parser.JsonParsers
import kotlin.jvm.functions.Function1
import org.json.JSONObject
import tx.m1
import app.link.JumpUtils
import registry.RegisteredObject

/**
 * Each kind maps p1 with its own function, and p1 is cast to the type that kind expects. A
 * mismatch throws ClassCastException, except in kinds 15 and 16, which return null instead.
 */
class MappingFunction(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> Yg.a((p1 as Zg))
            1 -> bk.a(p1 as I2)
            2 -> f6_2.a(p1 as Int)
            3 -> gi_2.a(p1 as JSONObject)
            4 -> gi_2.b(p1 as oi_2)
            5 -> gi_2.a(p1 as oi_2)
            6 -> gi_2.c(p1 as oi_2)
            7 -> t7_2.a(p1 as gi_2)
            8 -> y3_2.a(p1 as I2)
            // Kinds 9 and 10 ignore the input and return Unit, and kind 19 always returns true.
            9 -> Unit
            10 -> Unit
            // Entries are rebuilt with the key converted. Kind 11 unwraps content, and kind 12
            // wraps a String key case-insensitively.
            11 -> with (p1 as Map.Entry<*, *>) { tt.o_2((key as tt.h_2).content, value) }
            12 -> with (p1 as Map.Entry<*, *>) { tt.o_2(tt.d0_2.caseInsensitive((key as String)), value) }
            13 -> (p1 as tt.h_2).content
            14 -> tt.d0_2.caseInsensitive((p1 as String))
            15 -> p1 as? tx.g0_2
            16 -> p1 as? m1
            17 -> JsonParser.a((p1))
            18 -> JsonParsers.b((p1))
            19 -> true
            20 -> {
                val animator = p1 as ValueAnimator
                // This only sets the duration and returns Unit. It does not start the animator.
                animator.duration = 2000L
                Unit
            }
            21 -> (p1 as RegisteredObject).isDead
            else -> {
                val view = p1 as View
                JumpUtils.jumpWithUri(view.context, "https://social.example/puzzle_studio/")
                Unit
            }
        }
    }
}
