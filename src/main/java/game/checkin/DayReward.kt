/*
 * Sets the gem and hint reward for a day index from 0 to 6; any other index gives zero of both.
 */
package game.checkin

class DayReward(val day: Int, checkedInDays: Int = 0) {

    var hintNum: Int = 0
    var gemNum: Int = 0

    init {
        if (day == 0) {
            gemNum = 15
        } else if (day == 1) {
            hintNum = 1
        } else if (day == 2) {
            gemNum = 45
        } else if (day == 3) {
            gemNum = 30
            hintNum = 1
        } else if (day == 4) {
            gemNum = 75
        } else if (day == 5) {
            hintNum = 3
        } else if (day == 6) {
            // Day 6 scales with checked-in days: up to 1 gives 30 gems and 2 hints, up to 3 gives
            // 45 and 2, up to 5 gives 60 and 2, and anything more gives 100 and 3. For example, 4
            // days gives 60 gems.
            if (checkedInDays <= 1) {
                gemNum = 30
                hintNum = 2
            } else if (checkedInDays <= 3) {
                gemNum = 45
                hintNum = 2
            } else if (checkedInDays <= 5) {
                gemNum = 60
                hintNum = 2
            } else {
                gemNum = 100
                hintNum = 3
            }
        }
    }


}
