/*
 * Saves a response body under a temporary name and then renames it to the final file name, so the
 * final name appears only after the write ends.
 */
package com.minovex.game.mobile.utils

import android.content.Context
import okhttp3.ResponseBody
import java.io.File

internal class ResponseBodySaver(
    private val context: Context,
    private val fileName: String,
    private val fileSize: Long,
    private val directory: String,
    private val url: String?
) : (ResponseBody) -> Boolean {

    override fun invoke(body: ResponseBody): Boolean {
        // Write to a temporary file first, then move it into place
        val destinationName = "$fileName.tmp"
        ImageLoader.writeResponseBodyToDisk(body, directory, destinationName)
        val src = File("$directory/$fileName.tmp")
        val des = File(directory, fileName)
        // Returns false if the rename fails.
        return src.renameTo(des)
    }
}
