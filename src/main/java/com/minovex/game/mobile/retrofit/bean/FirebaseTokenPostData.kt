/*
 * Immutable data class pairing two strings, custom_uid and line_token, with value equality.
 */
package com.minovex.game.mobile.retrofit.bean

data class FirebaseTokenPostData (val custom_uid: String, val line_token: String)
