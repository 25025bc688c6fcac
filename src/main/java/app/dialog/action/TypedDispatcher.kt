/*
 * Logs a logout failure with its code and message, and holds static helpers that can be called
 * from Java. They fetch the stage DAO, format a string, join two numbers into a builder, append a
 * list to a summary and apply a function to one character.
 */
package app.dialog.action

import com.drarania.auth.result.AuthError
import app.login.callback.LoginFailureCallback
import app.collection.DatabaseManager
import app.stage.StageDao
import log.Logger2
import java.util.Locale

// One class serving several callbacks; the variant picks the behaviour.
class TypedDispatcher(val variant: Int) : LoginFailureCallback {
  override fun onFailed(errorInfo: AuthError) {
    Logger2.i(
      "LoginLog",
      "logout error code = "
          + errorInfo.errorCode
          + ", errorMsg="
          + errorInfo.errorMsg
    )

  }

  companion object {
    @JvmStatic
    fun
    provideStageDao(result: Any? = null): StageDao {
      return DatabaseManager.getInstance().stageDao
    }

    @JvmStatic
    fun getFilesDir(values: Array<Any?>, varargs: Int, locale: Locale?, format: String, args: String?): String {
      // Only the first varargs values are formatted, and copyOf pads with nulls if varargs exceeds
      // the array size. The args parameter is ignored.
      return String.format(locale, format, *values.copyOf(varargs))
    }

    @JvmStatic
    fun appendToStringBuilder(first: Int, second: Int, prefix: String?, separator: String?, sb: StringBuilder): String {
      // Appends onto whatever sb already holds. For example, an empty builder with 3, 4, "(" and
      // "," gives "(3,4".
      sb.append(prefix)
      sb.append(first)
      sb.append(separator)
      sb.append(second)
      return sb.toString()
    }

    @JvmStatic
    fun concatenateToString(summary: String, memberSummaries: List<*>?): String {
      return java.lang.StringBuilder(summary).append(memberSummaries).toString()
    }

    @JvmStatic
    fun generateAbsoluteUrl(segments: CharSequence, index: Int, start: Function1<in Char, Any?>): Any? {
        return start.invoke(segments[index])

    }
  }


}
