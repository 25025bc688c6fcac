/*
 * Serves as one of two callbacks depending on the constructor used. The event-detail constructor
 * (mode 0) stores a fetched event and reports success. The channel constructor (mode 1) copies
 * each ByteBuffer into a channel until a running byte total reaches a limit. The total lives in a
 * shared Ref.LongRef, so successive calls continue from where the last one stopped.
 */
package com.minovex.game.mobile.utils

import app.collection.DatabaseManager
import app.collection.EventCache
import app.data.FlagWithName
import app.valtalio.NetworkEventReporter
import com.minovex.game.mobile.data.entity.EventEntity
import org.greenrobot.eventbus.EventBus
import java.io.Serializable
import java.nio.ByteBuffer
import java.nio.channels.WritableByteChannel
import kotlin.jvm.internal.Ref

class EventSaveAction private constructor(
    private val mode: Int,
    private val payloadA: Serializable,
    private val payloadB: Any,
    // request start time in mode 0, byte limit in mode 1
    private val startTime: Long,
) : (Any) -> Unit {

    constructor(eventId: String, eventEntity: EventEntity, startTime: Long) : this(
        0,
        eventId,
        eventEntity,
        startTime
    )

    constructor(limit: Long, written: Ref.LongRef, channel: WritableByteChannel) : this(
        1,
        written,
        channel,
        limit
    )

    override fun invoke(buffer: Any) {
        if (this.mode != 0) {
            // Writes the buffer to the channel without going past the byte limit
            val written = payloadA as Ref.LongRef
            val dst = payloadB as WritableByteChannel
            val byteBuffer = buffer as ByteBuffer
            // With a limit of 100, 90 already written and 25 bytes remaining, toTransfer is 10, so
            // the limit is narrowed to send only 10 bytes and the other 15 stay unread.
            val toTransfer = startTime - written.element
            if (toTransfer < byteBuffer.remaining()) {
                val oldLimit = byteBuffer.limit()
                byteBuffer.limit(byteBuffer.position() + toTransfer.toInt())
                // write may take only part of the buffer, hence the loop until nothing remains.
                while (byteBuffer.hasRemaining()) {
                    dst.write(byteBuffer)
                }
                // Restoring the limit leaves the unsent bytes visible to the caller.
                byteBuffer.limit(oldLimit)
                written.element += toTransfer
            } else {
                var writtenNow = 0L
                while (byteBuffer.hasRemaining()) {
                    val w = dst.write(byteBuffer)
                    writtenNow += w
                }
                written.element += writtenNow
            }
            return
        }
        val eventId = payloadA as String
        val eventEntity = payloadB as EventEntity
        // The cast only checks the type; the list content is not used.
        buffer as List<*>

        // The id is marked finished and removed from eventLoadingMap before the insert, just as
        // the error path in EventLoadCallback does.
        eventInitFinishMap[eventId] = true
        eventLoadingMap.remove(eventId)

        val database = DatabaseManager.getInstance()
        val eventDao = database.eventDao


        eventDao.insert(eventEntity)
        EventCache.addCache(eventEntity)
        EventBus.getDefault().post(FlagWithName(true, eventId))
        NetworkEventReporter.handleSuccess(
            NetworkEventReporter.EVENT,
            (System.currentTimeMillis() - startTime).toInt(),
            eventId
        )
    }

}
