/*
 * Holds one check-in window: its start, end and current dates as yyyy-MM-dd strings, today's
 * offset from the start, whether today is checked in, and the stored check-ins within the range.
 */
package game.checkin

import com.minovex.game.mobile.data.entity.CheckInEntity

class CheckInState {
    var currentDayOfWeek = -1
        set(value) {
            field = value
        }
    var currentDate = ""
        set(value) {
            field = value
        }
    var startDate = ""
        set(value) {
            field = value
        }
    var endDate = ""
        set(value) {
            field = value
        }
    var isCurrentDayCheckedIn = false
        set(value) {
            field = value
        }
    var checkedInEntities: MutableList<CheckInEntity> = mutableListOf()
        set(value) {
            field = value
        }

    /**
     * Supports `day in state`. It scans every loaded check-in for a matching dayOfWeek and returns
     * false when the list is empty.
     */
    operator fun contains(dayOfWeek: Int): Boolean {
        for (entity in checkedInEntities) {
            if (entity.dayOfWeek == dayOfWeek) {
                return true
            }
        }
        return false
    }
}
