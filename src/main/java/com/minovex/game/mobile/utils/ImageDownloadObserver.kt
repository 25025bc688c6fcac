/*
 * Observes an image download and reports its outcome to an optional listener and to EventReporter.
 * onSubscribe hands the Disposable to the shared holder so the request can be cancelled elsewhere.
 * onComplete reports 1. onError reports 0, deletes the target and its temp file, and sends a
 * failure event with a code chosen from the exception type.
 */
package com.minovex.game.mobile.utils

import log.Logger2 as AppLogger
import okhttp3.ResponseBody
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import retrofit2.HttpException
import java.io.File
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class ImageDownloadObserver(
    private val disposableHolder: DisposableHolder,
    private val listener: ImageLoader.DownloadCallback?,
    private val destDir: String,
    private val outputFileName: String,
    private val tempSuffix: String,
    private val startTime: Long,
    private val downloadMode: ImageLoader.DownloadMode,
    private val pictureId: String,
    private val resourceType: String,
    private val sourceTag: String,
) : Observer<ResponseBody> {


    override fun onComplete() {
        AppLogger.e("imageUtil", "download onComplete $outputFileName")
        listener?.downLoadFinish(1)
    }

    override fun onError(e: Throwable) {
        AppLogger.e("imageUtil " + e.message)
        // The mode is compared by identity; animated downloads are flagged in every failure
        // report.
        val isAnimated = this.downloadMode === ImageLoader.DownloadMode.ANIMATED
        listener?.downLoadFinish(0)
        // Both the final file and the name with tempSuffix are removed, so no partial image is
        // left behind.
        val target = File(destDir, outputFileName)
        if (target.exists()) {
            target.delete()
        }
        val temp = File(destDir, outputFileName + tempSuffix)
        if (temp.exists()) {
            temp.delete()
        }
        // The duration runs from startTime to the failure.
        val duration = System.currentTimeMillis() - startTime

        // HTTP errors report the server's status code and message, and return before the type
        // checks below.
        if (e is HttpException) {
            val msg = e.response()!!.message()
            val code: Int = e.response()!!.code()
            AppLogger.e("imageUtil", "code = " + code + " msg =" + msg)
            EventReporter.sendPicReqFail(
                pictureId, resourceType, code, msg,
                true, duration, sourceTag, isAnimated
            )
            return
        }
        // Codes 0 for an unknown host, 1 for a socket timeout and -1 for anything else keep the
        // failure kinds apart in the report; the -1 case sends the exception text as its message.
        when (e) {
            is UnknownHostException -> {
                AppLogger.e("imageUtil", "code=0  msg = no net")
                EventReporter.sendPicReqFail(
                    pictureId, resourceType, 0, "no net",
                    true, duration, sourceTag, isAnimated
                )
                return
            }

            is SocketTimeoutException -> {
                AppLogger.e("imageUtil", "code=1 msg =" + e + "   " + e.javaClass)
                EventReporter.sendPicReqFail(
                    pictureId, resourceType, 1, "socket timeout",
                    true, duration, sourceTag, isAnimated
                )
                return
            }

            else -> {
                AppLogger.e(
                    "imageUtil",
                    "code=-1 msg =" + e + "   " + e.javaClass
                )
                EventReporter.sendPicReqFail(
                    pictureId, resourceType, -1,
                    e.toString(),
                    true, duration, sourceTag, isAnimated
                )
                return
            }
        }
    }

    override fun onNext(responseBody: ResponseBody) {

    }

    override fun onSubscribe(d: Disposable) {
        this.disposableHolder.disposable = d
    }

}
