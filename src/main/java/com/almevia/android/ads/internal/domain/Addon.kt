/*
 * A sealed base type with no members; only its declared subclasses extend it.
 */
package com.almevia.android.ads.internal.domain

sealed class Addon
