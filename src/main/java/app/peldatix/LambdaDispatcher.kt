package app.peldatix

import log.Logger2 as Logger
import app.valtalio.NetworkEventReporter
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.concurrent.TimeUnit

// One body shared by several captured lambdas; kind picks the action to run.
internal class LambdaDispatcher(
    private val time: Long,
    private val kind: Int,
) : Function1<Any?, Any?> {

    /**
     * Kind 0 treats time as a reference moment; kinds 3 and 4 treat it as a start time
     * for elapsed milliseconds.
     */
    override fun invoke(arg: Any?): Any {
        val t = time
        return when (kind) {
            0 -> {
                val it = arg as PeldaTixManager.Record
                // True keeps the record: seen at most 10 times, or first seen under two days
                // (172,800,000 ms) before t.
                it.count <= 10 ||
                        t - it.firstAppearTime < TimeUnit.DAYS.toMillis(2)
            }
            3 -> {
                val throwable = arg as Throwable
                FirebaseCrashlytics.getInstance().recordException(throwable)
                // Elapsed time is cut to Int, which holds spans up to about 24.8 days.
                NetworkEventReporter.handleException(
                    throwable,
                    "config",
                    (System.currentTimeMillis() - t).toInt(),
                )
                // Error branches return Unit rather than a value.
                Unit
            }
            4 -> {
                val throwable = arg as Throwable
                Logger.e("LibraryFragment", throwable.toString())
                throwable.printStackTrace()
                NetworkEventReporter.handleException(
                    throwable,
                    NetworkEventReporter.BANNER,
                    (System.currentTimeMillis() - t).toInt(),
                )
                Unit
            }
            else -> t
        }
    }
}
