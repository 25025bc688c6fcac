package app.event

import app.base.PrefsStore
import java.io.File
import java.io.IOException

/**
 * Screen metrics that name a game record (kept in prefs so later sessions find the same file) and
 * the upload of a record file.
 */
object RecordUploadManager {
    const val SP_SCREEN_WIDTH = "SP_RECORD_SCREEN_WIDTH"
    const val SP_SCREEN_HEIGHT = "SP_RECORD_SCREEN_HEIGHT"
    const val SP_DENSITY = "SP_RECORD_DENSITY"

    /** Set by the game screen; 0 until then, when the stored value is used. */
    var screenWidth = 0
        get() = if (field > 0) field else PrefsStore.getInt(SP_SCREEN_WIDTH, 0)

    var screenHeight = 0
        get() = if (field > 0) field else PrefsStore.getInt(SP_SCREEN_HEIGHT, 0)

    var density = 0
        get() = if (field > 0) field else PrefsStore.getInt(SP_DENSITY, 0)

    /**
     * Sends [file] under [fileName] to the record server and returns its log line. The record
     * server is not reachable from this build, so every upload fails with an IOException.
     */
    @Throws(IOException::class)
    fun uploadFile(file: File, fileName: String): String {
        throw IOException("record server not available: $fileName (${file.length()} bytes)")
    }
}
