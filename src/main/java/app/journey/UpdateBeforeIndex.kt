/*
 * Saves index in the current journey's database row; a journey must be held, since the bean is
 * read with !!.
 */
package app.journey

import app.collection.DatabaseManager

fun updateBeforeIndex(index: Int) {
    DatabaseManager.getInstance().journeyDao.updateBeforeIndex(index, JourneyManager.journeyBean!!.event_id)
}
