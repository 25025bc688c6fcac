/*
 * Downloads a URL into a directory only when the target file is not already there. It writes to a
 * "<name>.tmp" sibling first and renames that to the final name only after the bytes are written.
 * The blocking variant executes the call directly and then reports true to an optional callback.
 * The suspending variant returns without writing when the API yields null.
 */
package com.minovex.game.mobile.utils

import app.api.FileDownloadApi
import app.api.FileDownloadApi2
import app.core.ClickCallback
import app.network3.CdnClient
import com.minovex.game.mobile.base.BaseActivity
import java.io.File
import java.io.FileOutputStream

object DownloadUtil {

    fun downloadAnySync(
        activity: BaseActivity,
        url: String?,
        rootDir: String,
        fileName: String,
        complete: ClickCallback? = null
    ) {
        val rootFolder = File(rootDir)
        if (!rootFolder.exists()) {
            // mkdir creates only the last directory level, so the parent of rootDir must already
            // exist.
            rootFolder.mkdir()
        }
        val file = File(rootDir, fileName)
        if (file.exists()) {
            return
        }
        val fileTemp = File(rootDir, "$fileName.tmp")
        // A temp file left from an earlier attempt is removed before the new write.
        if (fileTemp.exists()) {
            fileTemp.delete()
        }
        //开始下载
        val getFileRequest = CdnClient.getInstance()
                .create(FileDownloadApi::class.java)
        val task = getFileRequest.downloadFileFromNetSync(url).execute()
        FileOutputStream(fileTemp).use { fos ->
            fos.write(task.body()!!.bytes())
        }
        //改名，完成下载
        fileTemp.renameTo(file)
        if (complete != null) {
            complete.callback(true)

        }
    }

    suspend fun downloadAnySync(
        url: String?,
        rootPath: String,
        fileName: String,
    ) {
        val rootDir = File(rootPath)
        if (!rootDir.exists()) {
            rootDir.mkdir()
        }
        val file = File(rootPath, fileName)
        if (file.exists()) {
            return
        }
        val fileTemp = File(rootPath, "$fileName.tmp")
        if (fileTemp.exists()) {
            fileTemp.delete()
        }
        //开始下载
        val getFileRequest = CdnClient.getInstance().create(FileDownloadApi2::class.java)
        // A null result ends the call before any temp file is created.
        val task = getFileRequest.downloadFileFromNetSync(url) ?: return
        FileOutputStream(fileTemp).use { fos ->
            fos.write(task.bytes())
            //改名，完成下载
            fileTemp.renameTo(file)
        }
    }
}
