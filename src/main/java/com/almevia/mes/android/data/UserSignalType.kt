/*
 * Enumerates three user signal kinds; declaration order fixes each constant's ordinal.
 */
package com.almevia.mes.android.data

enum class UserSignalType {
    USER_SIGNAL_TYPE_INTO_FOREGROUND,
    USER_SIGNAL_TYPE_INTO_BACKGROUND,
    USER_SIGNAL_TYPE_INTO_ATTRIBUTION,
}
