/*
 * Declares a library-restricted subclass of LineEnvConfig that adds nothing to it.
 */
package app.line.config

import androidx.annotation.RestrictTo
import com.linecorp.linesdk.api.LineEnvConfig

@RestrictTo(RestrictTo.Scope.LIBRARY)
class LineSdkEnvConfig : LineEnvConfig()
