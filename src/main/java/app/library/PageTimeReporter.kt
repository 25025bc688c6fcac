package app.library

import android.view.View
import com.minovex.game.mobile.utils.EventReporter2

class PageTimeReporter(private val view: View, private val fragment: LibraryFragment) : Runnable {
    /**
     * Reports the library create time as a develop event and resets the page start time.
     */
    override fun run() {
        // A zero start time means there is nothing to report.
        if (fragment.pageStartTime > 0) {
            val time = System.currentTimeMillis() - fragment.pageStartTime
            EventReporter2.sendDevelopEvent("LIBRARY_CREATE_TIME", time.toString())
        }
        // Resetting to zero makes later runs skip the report until a new start time is set.
        fragment.pageStartTime = 0
    }
}
