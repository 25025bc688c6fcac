/*
 * Saves the guide flag in the current journey's row; a journey must be held.
 */
package app.journey

import app.collection.DatabaseManager

fun updateHasGuide(hasGuide: Boolean) {
    DatabaseManager.getInstance().journeyDao.updateHasGuide(hasGuide, JourneyManager.journeyBean!!.event_id)
}
