/*
 * Adapter initialization outcomes, each carrying a readable status message.
 */
package com.almevia.msp.adapter

enum class AdapterInitStatus(val message: String) {
    SUCCESS("adapter is successfully init"),
    FAILURE("adapter failed to init")
}
