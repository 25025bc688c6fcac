/*
 * Pairs total and available storage, both counted in bytes.
 */
package com.almevia.msp.util

data class StorageStats(
    val totalStorageBytes: Long,
    val availableStorageBytes: Long
)
