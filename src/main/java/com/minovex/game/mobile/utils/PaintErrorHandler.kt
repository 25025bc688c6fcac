/*
 * Handles a failed paint load as an RxJava error consumer: it logs the throwable, reports it, then
 * tells the callback the load failed.
 */
package com.minovex.game.mobile.utils

import log.Logger2
import app.valtalio.NetworkEventReporter
import io.reactivex.functions.Consumer as ValueConsumer

class PaintErrorHandler(
    private val startTime: Long,
    private val url: String,
    private val callback: UrlJumpManager.ShareLoadCallback
) : ValueConsumer<Throwable> {

    override fun accept(t: Throwable) {
        Logger2.e("UrlJump", t.toString())
        t.printStackTrace()
        // The elapsed time is milliseconds since startTime, narrowed to Int.
        NetworkEventReporter.handleException(t, NetworkEventReporter.PIC_PAINT, (System.currentTimeMillis() - startTime).toInt(), url)

        callback.onFail()

    }
}
