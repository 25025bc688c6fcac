/*
 * Matches a non-empty parameter list only when none of its string forms is a group the controller
 * reports as active.
 */
package app.calsavo

import ad.tracking.EventInterceptor

class StateGroupCondition(
    val stateGroupController: StateGroupController,
) : EventInterceptor {
    override fun matchesParams(params: List<Any>): Boolean {
        if (params.isEmpty()) return false
        val calsaVo = params.map { it.toString() }
        return !stateGroupController.matchesAny(calsaVo)
    }
}
