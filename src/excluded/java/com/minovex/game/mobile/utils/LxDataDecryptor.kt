/*
 * Restores a payload whose leading and trailing blocks were swapped and returns it paired with a
 * Job status. It reads the block length as a big-endian value from bytes 4 and 5 and a trailer
 * length from byte 7. testDecrypt applies it to a whole file.
 */
package com.minovex.game.mobile.utils

import java.io.File

fun lxDataDecrypt(data: ByteArray, length: Int): Pair<ByteArray?, Job> {
    val size0 = SizeConstants.sizeTable[0]
    val val0 = IntConstants.VALUES[0]

    // Inputs shorter than the header and trailer sizes together are rejected before any byte is
    // read.
    if (length < size0 + val0) {
        return Pair<ByteArray?, Job>(null, Job.DataTooShort)
    }

    return try {
        val len1 = ((data[4].toInt() and 0xFF) shl 8) or (data[5].toInt() and 0xFF)
        val len2 = data[7].toInt() and 0xFF

        // Only the body is kept. With length 100, size0 8, val0 4, len2 3 and len1 10, residual1
        // is 85: bytes 83 to 93 fill output 0 to 10, bytes 18 to 83 fill 10 to 75, and bytes 8 to
        // 18 fill 75 to 85.
        val residual1 = length - size0 - val0 - len2
        val output = ByteArray(residual1)

        // Swaps the leading and trailing blocks of the payload back into place
        System.arraycopy(
            data, length - val0 - len2 - len1,
            output, 0, len1
        )

        val residual2 = residual1 - (len1 * 2)
        if (residual2 > 0) {
            System.arraycopy(
                data, SizeConstants.sizeTable[0] + len1,
                output, len1, residual2
            )
        }

        System.arraycopy(
            data, SizeConstants.sizeTable[0],
            output, residual1 - len1, len1
        )

        // The rebuilt bytes are returned only when sizeTable[0] is 8; otherwise they are dropped.
        if (SizeConstants.sizeTable[0] == 8) {
            Pair<ByteArray?, Job>(output, Job.Null)
        } else {
            Pair<ByteArray?, Job>(null, Job.NotEncrypted)
        }
    } catch (e: Exception) {
        // Any exception, such as an index past the buffer or a negative array size, is reported as
        // NotEncrypted.
        Pair<ByteArray?, Job>(null, Job.NotEncrypted)
    }
}

fun testDecrypt(fileName: String): ByteArray? {
    return try {
        val test = File(fileName).readBytes()
        val result = lxDataDecrypt(test, test.size)
        // Only the bytes are returned, so null covers both a bad status and a read error.
        result.component1()
    } catch (e: Exception) {
        println("发生异常: " + e.message)
        null
    }
}
