/*
 * Immutable data class pairing a success flag with a message string, compared by value.
 */
package com.minovex.game.mobile.retrofit.bean

data class DeauthorizeResponse (val success: Boolean, val message: String)
