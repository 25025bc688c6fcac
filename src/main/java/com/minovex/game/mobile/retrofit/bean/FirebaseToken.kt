/*
 * Immutable data class wrapping a single token string, compared by value.
 */
package com.minovex.game.mobile.retrofit.bean

data class FirebaseToken (val token: String)
