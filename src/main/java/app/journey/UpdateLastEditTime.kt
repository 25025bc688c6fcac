/*
 * Saves lastEditTime under the given bean's event id, which need not be the current journey.
 */
package app.journey

import com.minovex.game.mobile.retrofit.bean.JourneyBean
import app.collection.DatabaseManager

fun updateLastEditTime(lastEditTime: Long, bean: JourneyBean) {
    DatabaseManager.getInstance().journeyDao.updateLastTime(lastEditTime, bean.event_id)
}
