/*
 * DSL marker that stops nested builder lambdas from implicitly calling an outer builder's methods.
 */
package com.minovex.game.mobile.widget

@DslMarker
annotation class KeyframeDsl
