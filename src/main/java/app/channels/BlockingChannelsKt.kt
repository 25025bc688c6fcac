package app.channels

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.runBlocking

/**
 * Adds a message to the channel, blocking if necessary until space becomes available.
 *
 * This is a blocking variant of the standard [SendChannel.send] method, a thin wrapper on top of
 * [runBlocking] that runs its content on the calling thread.
 */
public fun <E> SendChannel<E>.sendBlocking(element: E) {
    // Trying a non-suspending send first avoids starting runBlocking whenever the channel can take
    // the element at once.
    val result = trySend(element)
    if (result.isSuccess) return
    // Unlike trySendBlocking, any failure from send here propagates to the caller.
    runBlocking { send(element) }
}

/**
 * Tries to add [element] without suspending first; otherwise sends it inside [runBlocking].
 * A failed send is reported as a closed result carrying the failure.
 */
@OptIn(InternalCoroutinesApi::class)
public fun <E> SendChannel<E>.trySendBlocking(element: E): ChannelResult<Unit> {
    val result = trySend(element)
    if (result.isSuccess) return ChannelResult.success(Unit)
    return runBlocking {
        try {
            send(element)
            ChannelResult.success(Unit)
        } catch (e: Throwable) {
            // Every throwable from send, including cancellation, comes back as a closed result
            // instead of being thrown.
            ChannelResult.closed(e)
        }
    }
}
