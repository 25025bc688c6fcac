/*
 * Packs many callbacks and validators into one class. The constructor's _kind, the only state an
 * instance holds, decides which branch most overridden methods take. Most branches hand work to a
 * helper or check a value's sign or form. onApplyWindowInsets takes no branch and acts the same
 * for every kind. The companion object adds two static helpers that need no instance.
 */
package app.dispatch2

import android.os.Bundle
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.facebook.internal.FeatureManager
import com.five_corp.ad.internal.view.F
import com.smaato.sdk.video.fi.CheckedFunction
import com.smaato.sdk.video.fi.CheckedFunctionUtils
import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.internal.parser.ListValidator
import com.yandex.div.internal.parser.ValueValidator
import com.yandex.div.internal.parser.doesMatch
import com.yandex.div.serialization.ParsingContext
import io.bidmachine.Function
import io.oblatec.internal.b.g
import io.oblatec.internal.r.j_2
import io.oblatec.internal.r.m_2
import org.json.JSONObject
import util.MessageSupplier
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone

// Each instance serves one behaviour; _kind selects the branch every interface method takes.
class TypedDispatcher(@JvmField val _kind: Int) : m_2.g<j_2>, FeatureManager.Callback, CheckedFunction<Any?, Any?>, Function<Any?, Any?>, MessageSupplier, g.a_2, OnApplyWindowInsetsListener, ValueValidator<Any?>, ListValidator<Any?> {
  /**
   * Kind 8 returns a fixed error message. Any other kind returns the current year, since field 1
   * is Calendar.YEAR.
   */
  override fun get(): Any? {
    return when (this@TypedDispatcher._kind) {
      8 -> "Manifest permission not found: android.permission.ACCESS_NETWORK_STATE. Check the integration."
      else -> {
        // Falls back to a fixed locale, then a fixed time zone, if the default calendar can't be created.
        val instance: Calendar = try {
          Calendar.getInstance()
        } catch (e: Throwable) {
          try {
            Calendar.getInstance(Locale.US)
          } catch (e1: Throwable) {
            Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.US)
          }
        }
        instance.get(1)
      }
    }
  }

  /**
   * Kind 10 reads the bundle with one factory, and every other kind uses the other factory.
   */
  override fun fromBundle(bundle: Bundle): g = when (_kind) {
  10 -> io.oblatec.internal.r0.b_2.a(bundle)
  else -> io.oblatec.internal.r0.m_2.a(bundle)
}

  /**
   * Both branches need at least one item, so an empty list is rejected for any kind.
   */
  override fun isValid(items: kotlin.collections.List<Any?>): kotlin.Boolean {
  return when (this@TypedDispatcher._kind) {
  23 -> items.size >= 1
  else -> items.size >= 1
  }
}

  companion object {
    @JvmStatic
    fun requireValue(values: HashMap<Int, Any>, filename: Int): Any {
      val value = values.get(filename)
      // A missing key makes the !! throw NullPointerException rather than return null.
      return value!!
    }

    @JvmStatic
    fun buildJsonProperty(receiver: ParsingContext, path: String, properties: String): JSONObject {
      val jsonObject: JSONObject = JSONObject()
      // The write fills the object made just above, so each call returns a new JSONObject.
      JsonPropertyParser.write(receiver, jsonObject, path, properties)
      return jsonObject
    }
  }

  override fun apply(t: Any?): Any? = when (this@TypedDispatcher._kind) {
  6 -> CheckedFunctionUtils.c(t)
  else -> t!!.toString()
}

  override fun onApplyWindowInsets(view: View, insets: androidx.core.view.WindowInsetsCompat): androidx.core.view.WindowInsetsCompat = F.a(view, insets)

  override fun onCompleted(success: Boolean): Unit = when (this@TypedDispatcher._kind) {
    // Nothing is enabled when success is false. For kind 2, the two extra groups also depend on
    // the CrashShield and ThreadCheck flags as they stand at call time.
    2 -> if (success) {
      g3.a_2.b.enable()
      if (FeatureManager.isEnabled(FeatureManager.Feature.CrashShield)) {
        e3.b_2.enable()
        h3.a_2.enable()
      }
      if (FeatureManager.isEnabled(FeatureManager.Feature.ThreadCheck)) {
        j3.a_2.enable()
      }
    }
    3 -> if (success) {
      i3.b_2.enable()
    }
    else -> if (success) {
      f3.d.enable()
    }
  }

  override fun getScore(event: j_2): Int = when (this@TypedDispatcher._kind) {
  0 -> m_2.a(event)
  else -> m_2.b(event)
}

  override fun isValid(value: Any?): kotlin.Boolean {
  return when (this@TypedDispatcher._kind) {
  // This kind and the other Long cases accept zero or more, so 0 passes and -1 fails. A value of
  // another type throws ClassCastException at the cast.
  14 -> (value as kotlin.Long) >= 0
  15 -> (value as kotlin.Long) >= 0
  16 -> (value as kotlin.Long) >= 0
  17 -> (value as kotlin.Long) >= 0
  18 -> (value as kotlin.Long) >= 0
  19 -> (value as kotlin.Long) >= 0
  // Accepts a non-empty string that neither starts nor ends with a slash: "a/b" passes, while "/a"
  // and "a/" fail.
  20 -> doesMatch(value as String, "^(?!/)(.+)(?<!/)$")
  21 -> (value as kotlin.Long) >= 0
  22 -> (value as kotlin.Long) >= 0
  // Only this kind checks a Double, and it must be strictly positive, so 0.0 fails.
  24 -> (value as kotlin.Double) > 0
  25 -> (value as kotlin.Long) >= 0
  26 -> (value as kotlin.Long) >= 0
  27 -> (value as kotlin.Long) >= 0
  else -> (value as kotlin.Long) >= 0
  }
}
}
