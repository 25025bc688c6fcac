/*
 * Deletes cached thumbnail images for the fragment's context, recording any exception to
 * Crashlytics rather than throwing.
 */
package app.library

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.utils.FileUtils3

fun LibraryFragment.clearThumbNail() {
    try {
        FileUtils3.clearThumbImage(context)
    } catch (e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
    }
}
