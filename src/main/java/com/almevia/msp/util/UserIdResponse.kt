/*
 * Decoded reply, where code 0 means success and id_str holds the ID.
 */
package com.almevia.msp.util

data class UserIdResponse(
    val id_str: String,
    val code: Int,
    val message: String,
)
