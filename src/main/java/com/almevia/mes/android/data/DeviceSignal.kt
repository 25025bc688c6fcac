/*
 * Holds one immutable snapshot of device, screen, power, memory, storage, network, locale and
 * identifier readings as plain values; as a data class it gets value equality, copy and toString
 * from its constructor properties.
 */
package com.almevia.mes.android.data

/**
 * Only isLowPowerMode, isLowDataMode and lmt have defaults, all false, so every other property
 * must be passed at construction.
 */
data class DeviceSignal(
    val make: String,
    val model: String,
    val os: String,
    val osv: String,
    val kernelv: String,
    val w: Int,
    val h: Int,
    val orientation: String,
    val volumeLevel: Int,
    val brightness: Int,
    val batteryLevel: Int,
    val batteryStatus: String,
    val thermalStatus: String,
    val totalMemoryBytes: Long,
    val availableMemoryBytes: Long,
    val totalStorageBytes: Long,
    val availableStorageBytes: Long,
    val isLowPowerMode: Boolean = false,
    val isLowDataMode: Boolean = false,
    val fontSize: String,
    val theme: String,
    val carrier: String,
    val mccmnc: String,
    val connectionType: ConnectionType,
    val country: String,
    val timezone: String,
    val locale: String,
    val ua: String,
    val ifa: String,
    val ifv: String,
    val lmt: Boolean = false
)
