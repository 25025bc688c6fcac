/*
 * Saves the played flag in the current journey's row, and does nothing when no journey is held.
 */
package app.journey

import app.collection.DatabaseManager

fun updateHasPlayed(hasPlayed: Boolean) {
    if (JourneyManager.journeyBean == null) return
    DatabaseManager.getInstance().journeyDao.updateHasPlayed(hasPlayed, JourneyManager.journeyBean!!.event_id)
}
