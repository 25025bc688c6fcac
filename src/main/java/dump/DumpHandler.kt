/*
 * Exposes one optional global handler that may claim a dump command and reports whether it did.
 */
package dump

import java.io.PrintWriter

interface DumpHandler {

    fun maybeDump(cmd: String, pw: PrintWriter, args: Array<out String?>?): Boolean

    companion object Companion {

        var instance: DumpHandler? = null
    }
}
