/*
 * Declares three callbacks, each keyed by a day index; two of them also take two counts.
 */
package game.checkin

interface CheckInListener {
    fun add(day: Int, num: Int, gemNum: Int)
    fun addDay7(day: Int, num: Int, gemNum: Int)
    fun clickUncheckedInPreDay(day: Int)
}
