/*
 * One class implements many single-method interfaces, and the constructor's type number picks
 * which branch several overrides take. Most overrides cast their argument and pass it to a static
 * helper of another class, so an item of the wrong type throws ClassCastException. The companion
 * holds small static helpers. getConstructor loads media3 FLAC or MIDI extractor classes by name
 * through reflection.
 */
package dispatch

import android.animation.ValueAnimator
import android.os.Bundle

import com.vallania.sdk.video.guava.eb_2
import com.vallania.sdk.video.guava.ig
import com.vallania.sdk.video.guava.k9_2
import com.vallania.sdk.video.guava.md_2
import com.vallania.sdk.video.guava.n5
import com.vallania.sdk.video.guava.od_2
import com.vallania.sdk.video.guava.oq_2
import com.vallania.sdk.video.guava.p0_2
import com.vallania.sdk.video.guava.q6_2
import com.vallania.sdk.video.guava.ql
import com.vallania.sdk.video.guava.rl_2
import com.vallania.sdk.video.guava.s8_2
import com.vallania.sdk.video.guava.ug_2
import com.vallania.sdk.video.guava.vf
import com.vallania.sdk.video.guava.vg_2
import com.vallania.sdk.video.guava.wp_2
import com.vallania.sdk.video.guava.x5_2
import com.vallania.sdk.video.guava.xb_2
import com.vallania.sdk.video.guava.xe_2
import com.vallania.sdk.video.guava.xp_2
import com.vallania.sdk.video.guava.yb_2
import com.vallania.sdk.video.guava.yk
import com.vallania.sdk.video.guava.za_2

import io.bidmachine.media3.exoplayer.ExoPlaybackException
import io.bidmachine.media3.exoplayer.ExoTimeoutException
import io.oblatec.internal.a0.c0_2
import io.oblatec.internal.a0.j0
import io.oblatec.internal.a0.k0
import io.oblatec.internal.a0.l0_2

import java.lang.reflect.Constructor
import java.util.ArrayList

import kotlin.jvm.internal.Intrinsics

/**
 * type is fixed at construction. Each when below checks it against its own set of codes, and any
 * code not listed falls into that method's else branch.
 */
class RewardDialog(val type: Int): n5, md_2, eb_2, xe_2,
    com.vallania.sdk.video.exo.k_2, ug_2, go.a_2, gp.j_2.a_2.a_3,
    io.oblatec.internal.q0.h_2, io.oblatec.internal.b.g.a_2, h.c.c_2, gp.r_2,
    bo.o_2.a_2 {

    companion object {

        @JvmStatic
        fun Int.sumWithLength(other: Int, text: String): Int {
            // Adds the receiver, other and the text's character count, so 2.sumWithLength(3,
            // "abcd") gives 9.
            return text.length + this + other
        }

        @JvmStatic
        fun addAndSum(value: Int, list: ArrayList<Int>, first: Int, second: Int): Int {
            // The list is changed as a side effect, and value takes no part in the returned sum:
            // addAndSum(5, list, 1, 2) appends 5 and returns 3.
            list.add(value)

            return first + second
        }

        // Throws a NullPointerException carrying the given message when there is no animated value.
        @JvmStatic
        fun ValueAnimator?.getAnimatedValueOrThrow(parameterName: String, message: String): Any {
            // The receiver check runs first, so a null animator fails with that parameter name
            // before animatedValue is read.
            Intrinsics.checkNotNullParameter(this, parameterName)
            return this!!.animatedValue ?: throw NullPointerException(message)
        }

        @JvmStatic
        fun String.concatWith(other: l30.i_2): String {
            // StringBuilder.append takes other as an Object, so its toString form is what gets
            // joined.
            return StringBuilder(this).append(other).toString()
        }

        @JvmStatic
        fun f20.n_2.branchAll(
            block: String,
            markNode: String,
            emptyBranch: String,
            lessBranch: String
        ) {
            // Calls branch on the receiver four times, in this fixed order.
            branch(block)
            branch(markNode)
            branch(emptyBranch)
            branch(lessBranch)
        }
    }

    override fun a_6(item: Any): Int {
        // Type 7 uses vg_2.a and every other type uses vg_2.b. Both branches cast item to ig
        // first.
        when (type) {
            7 -> {
                val value = item as ig
                return vg_2.a(value)
            }
            else -> {
                val value = item as ig
                return vg_2.b(value)
            }
        }
    }

    override fun accept(item: Any) {
        when (type) {
            // Only type 18 casts item to c0_2.c. Any other type passes item uncast to j0.a.
            18 -> {
                val value = item as c0_2.c
                c0_2.a(value)
            }
            else -> {
                j0.a(item)
            }
        }
    }

    override fun b(): Array<za_2> {
        // Types 2, 6, 10 and 13 each have their own factory. Any other type, type 0 for example,
        // returns yk.a().
        when (type) {
            2 -> {
                return oq_2.a()
            }
            6 -> {
                return vf.a()
            }
            10 -> {
                return com.vallania.sdk.video.guava.x_2.a()
            }
            13 -> {
                return yb_2.a()
            }
            else -> {
                return yk.a()
            }
        }
    }

    override fun buildCacheKey(dataSpec: fo.g): String {
        // Uses dataSpec.h when it is non-null and otherwise the string form of a_5.
        return dataSpec.h ?: dataSpec.a_5.toString()
    }

    override fun create(request: t.i_2): h.c {
        return h.c.c_2.a_2.`_access$NONE$lambda_0`(request)
    }

    override fun createExtractors(): Array<gp.n_2> {
        // Builds a new one-element array on each call.
        return arrayOf(hp.a_2())
    }

    override fun fromBundle_2(bundle: Bundle): io.oblatec.internal.b.g {
        // Type 20 restores through k0.a, and every other type through l0_2.a.
        when (type) {
            20 -> {
                return k0.a(bundle)
            }
            else -> {
                return l0_2.a(bundle)
            }
        }
    }

    override fun getConstructor(): Constructor<*>? {
        when (type) {
            16 -> {
                // takeIf yields null unless the static isAvailable, invoked with a null receiver,
                // returns true. In that case the method returns null rather than a constructor. If
                // a named class is absent, Class.forName throws ClassNotFoundException out of this
                // method.
                return gp.j_2.t.takeIf {
                    val clazz =
                        Class.forName("io.bidmachine.media3.decoder.flac.FlacLibrary")
                    clazz.getMethod("isAvailable").invoke(null) == true
                }?.let {
                    // asSubclass checks that the loaded class is a gp.n_2, and the lookup asks for
                    // a constructor taking one primitive int.
                    Class
                        .forName("io.bidmachine.media3.decoder.flac.FlacExtractor")
                        .asSubclass(gp.n_2::class.java).getConstructor(Int::class.javaPrimitiveType)
                }
            }
            else -> {
                // Every type other than 16 loads the MIDI extractor class and returns its
                // no-argument constructor. The value of gp.j_2.t is not used on this path.
                return gp.j_2.t.let {
                    Class
                        .forName("io.bidmachine.media3.decoder.midi.MidiExtractor")
                        .asSubclass(gp.n_2::class.java).getConstructor()
                }
            }
        }
    }

    override fun invoke(item: Any) {
        // item must be a yn.a0_2.c, or the cast throws ClassCastException.
        val listener = item as yn.a0_2.c
        io.bidmachine.media3.exoplayer.h_2.A0
        // The listener receives an unexpected-failure ExoPlaybackException with code 1003,
        // wrapping an ExoTimeoutException built with 1.
        listener.onPlayerError(
            ExoPlaybackException.createForUnexpected(ExoTimeoutException(1), 1003)
        )
    }

    override fun a(bundle: Bundle): com.vallania.sdk.video.exo.l_2 {
        // Types 5, 9 and 11 each pick a different Bundle reader, and all others use xp_2.a.
        when (type) {
            5 -> {
                return s8_2.a(bundle)
            }
            9 -> {
                return wp_2.a(bundle)
            }
            11 -> {
                return x5_2.a(bundle)
            }
            else -> {
                return xp_2.a(bundle)
            }
        }
    }

    override fun a(item: Any) {
        when (type) {
            // Type 0 calls b on a k9_2. All others cast item to ql and hand it to rl_2.a.
            0 -> {
                val value = item as k9_2
                value.b()
            }
            else -> {
                val value = item as ql
                rl_2.a(value)
            }
        }
    }

    override fun a(item: Any, xb: xb_2) {
        // type is ignored here, and item must be a p0_2.
        val value = item as p0_2
        q6_2.a(value, xb)
    }

    override fun a(first: Int, second: Int, third: Int, fourth: Int, fifth: Int): Boolean {
        // type is ignored, and the five ints pass to od_2.b unchanged.
        return od_2.b(first, second, third, fourth, fifth)
    }
}
