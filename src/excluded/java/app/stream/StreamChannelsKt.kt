/*
 * Both extensions turn an InputStream into a ByteReadChannel by wrapping it with asSource and
 * passing it, with the coroutine context, to BaseEventModel.
 */
package app.stream

import eu.a_2
import eu.e_2
import ey.asSource
import io.ktor.utils.io.ByteReadChannel
import java.io.InputStream
import java.nio.ByteBuffer
import kotlin.coroutines.CoroutineContext
import tx.a1_2

fun InputStream.toByteReadChannel(
    context: CoroutineContext = a1_2.IO,
    pool: e_2<ByteBuffer>
): ByteReadChannel = BaseEventModel(asSource(), context)

/**
 * The context defaults to a1_2.IO, as in the function above.
 */
fun InputStream.toByteReadChannelWithArrayPool(
    context: CoroutineContext = a1_2.IO,
    pool: e_2<ByteArray> = a_2.ByteArrayPool
): ByteReadChannel = BaseEventModel(asSource(), context)
