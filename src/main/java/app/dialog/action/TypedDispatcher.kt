package app.dialog.action

import android.os.Bundle
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.drarania.auth.result.AuthError
import com.smaato.sdk.core.util.fi.Function
import com.smaato.sdk.core.util.fi.FunctionUtils
import app.login.callback.LoginFailureCallback
import app.collection.DatabaseManager
import app.stage.StageDao
import app.notification.Logger2
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.Flags
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker
import yads.af2
import yads.am1
import yads.ao0
import yads.ar_2
import yads.bf0
import yads.bj1
import yads.d6_2
import yads.du_2
import yads.e6_2
import yads.el2
import yads.em1
import yads.f0
import yads.fu_2
import yads.fy0
import yads.gc2
import yads.gw0
import yads.h63
import yads.nq0
import yads.nx0
import yads.oe2
import yads.of1
import yads.p73
import yads.sq0
import yads.wq_2
import yads.xq_2
import java.util.Locale

// One class serving several callbacks; the variant picks the behaviour.
class TypedDispatcher(val variant: Int) : LoginFailureCallback, bo.o_2.b_2, io.oblatec.internal.b.g.a_2,
    Function<Any?, Any?>, io.oblatec.internal.q0.o_2.b_2, wq_2, of1, du_2, sq0, OnApplyWindowInsetsListener {
  /**
   * Variant 3 reads the bundle with its own factory; every other variant uses the nested one.
   */
  override fun fromBundle_2(bundle: Bundle?): io.oblatec.internal.b.g? {
    when (variant) {
        3 -> return io.oblatec.internal.b0.a_2.a(bundle)
        else -> return io.oblatec.internal.b0.a_2.a_3.a(bundle)

    }
  }

  /**
   * Every variant behaves the same here, and the arguments pass through unchanged.
   */
  override fun a(i: Int, nx: nx0?, z: Boolean, list: List<*>?, p: p73?, af: af2?): fu_2? {
    return ar_2.a(i, nx, z, list, p, af)

  }

  /**
   * Each listed variant has its own bundle reader; any unlisted variant, including 0, falls back
   * to h63.
   */
  override fun fromBundle(bundle: Bundle?): xq_2? {
    when (variant) {
        14 -> return am1.a(bundle)
        17 -> return bf0.a(bundle)
        19 -> return d6_2.a(bundle)
        20 -> return e6_2.a(bundle)
        22 -> return em1.a(bundle)
        27 -> return gc2.b(bundle)

      else -> {
        return h63.b(bundle)

      }
    }
  }



  /**
   * Variants 18, 21 and 23 have their own extractor sets; every other variant gets gw0's.
   */
  override fun createExtractors_3(): Array<nq0>? {
    when (variant) {
        18 -> return bj1.a()
        21 -> return el2.a()
        23 -> return f0.a()

      else -> {

        return gw0.a()
      }
    }
  }

  /**
   * Only logs the failure, so a failed logout is never shown to the user.
   */
  override fun onFailed(errorInfo: AuthError) {
    Logger2.i(
      "LoginLog",
      "logout error code = "
          + errorInfo.errorCode
          + ", errorMsg="
          + errorInfo.errorMsg
    )

  }

  /**
   * Variants 24 and 25 pick their own inset handlers; every other variant uses fy0.b.
   */
  override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {


    when (variant) {
        24 -> return fy0.c(v, insets)
        25 -> return fy0.a(v, insets)
        else-> return fy0.b(v, insets )

    }


  }

  override fun apply(p0: Any?): Any? {
    return FunctionUtils.c(p0)

  }

  override fun invoke(p1: Any?) {

    // Throws ClassCastException if p1 is neither null nor an oe2.
    ao0.b(p1 as oe2?)
  }

  override fun invoke(p1: Any?, p2: io.oblatec.internal.q0.l_2?) {
    io.oblatec.internal.c.a_2.a(p1 as io.oblatec.internal.c.b_2?, p2)

  }

  override fun invoke(p1: Any?, p2: yn.o_2?) {
    // Only the cast runs, so this throws if p1 is not a jo.b_2; p2 is ignored.
    p1 as jo.b_2?
  }

  companion object {
    @JvmStatic
    fun
    /**
     * result is ignored; this always returns the stage DAO of the shared database.
     */
    getStageDao(result: Any?): StageDao {
      return DatabaseManager.getInstance().stageDao
    }


    @JvmStatic
    fun readBooleanFlag(field: Flags.BooleanFlagField, flags: Int, fileName: String?): Boolean {
      return field.get(flags)
    }

    @JvmStatic
    fun createNewStringBuilderWithDistance(inputString: String, parent: FqName, message: String?): FqName {
      // Adds inputString as one name segment, e.g. parent a.b with "c" gives a.b.c; message is
      // ignored.
      return parent.child(Name.identifier(inputString))
    }

    @JvmStatic
    fun getFilesDir(values: Array<Any?>, varargs: Int, locale: Locale?, format: String, args: String?): String {
      // Only the first varargs values reach the format, and slots past the array end are null.
      // E.g. values [1, 2, 3], varargs 2 and "%d-%d" give "1-2".
      return String.format(locale, format, *values.copyOf(varargs))
    }

    @JvmStatic
    fun appendToStringBuilder(first: Int, second: Int, prefix: String?, separator: String?, sb: StringBuilder): String {
      sb.append(prefix)
      sb.append(first)
      sb.append(separator)
      sb.append(second)
      return sb.toString()
    }

    @JvmStatic
    fun concatenateSummary(sun: String, typeConstructor: SimpleTypeMarker?, suffix: String?): java.lang.StringBuilder {
      // A null typeConstructor or suffix is appended as the text "null".
      return java.lang.StringBuilder(sun).append(typeConstructor).append(suffix)
    }

    @JvmStatic
    fun concatenateToString(summary: String, memberSummaries: List<*>?): String {
      // The list is appended through its toString, e.g. "S" with [a, b] gives "S[a, b]"; null
      // gives "Snull".
      return java.lang.StringBuilder(summary).append(memberSummaries).toString()
    }

    @JvmStatic
    fun generateAbsoluteUrl(segments: CharSequence, index: Int, start: Function1<in Char, Any?>): Any? {
        // index must lie within segments, or the character lookup throws.
        return start.invoke(segments[index])

    }
  }


}
