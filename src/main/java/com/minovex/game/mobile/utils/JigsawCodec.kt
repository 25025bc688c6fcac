/*
 * Wraps a string in two reversible layers, first UTF-8 text to URL-safe Base64 without line breaks
 * and then URL encoding, and removes them in the opposite order.
 */
package com.minovex.game.mobile.utils

import android.util.Base64
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

object JigsawCodec {

    fun encodeBase64ForJigsaw(input: String): String {
        val b64 = Base64.encodeToString(
            input.toByteArray(StandardCharsets.UTF_8),
            Base64.URL_SAFE or Base64.NO_WRAP
        )
        return try {
            // Base64 padding survives, so "ab" becomes YWI= and then YWI%3D.
            URLEncoder.encode(b64, "UTF-8")
        } catch (_: Exception) {
            b64
        }
    }

    fun decodeBase64ForJigsaw(encoded: String): String {
        val decodedUrl = try {
            URLDecoder.decode(encoded, "UTF-8")
        } catch (_: Exception) {
            encoded
        }
        val bytes = Base64.decode(decodedUrl.toByteArray(StandardCharsets.UTF_8), Base64.URL_SAFE or Base64.NO_WRAP)
        return String(bytes, StandardCharsets.UTF_8)
    }

}
