/*
 * Immutable data class carrying one token string, with value-based equals, hashCode and copy.
 */
package com.minovex.game.mobile.retrofit.bean

data class DeauthorizeBody (val line_token: String)
