/*
 * Loads the events current at first use from the event DAO, once. ID lookups search that list
 * first and fall back to the DAO.
 */
package app.collection

import com.minovex.game.mobile.data.entity.EventEntity
import java.util.concurrent.atomic.AtomicBoolean

object EventCache {
    private val events = ArrayList<EventEntity>()
    private val initialized = AtomicBoolean(false)

    fun addCache(entity: EventEntity) {
        events.add(entity)
    }

    fun getEventById(id: String): EventEntity? {
        initCache()
        for (event in events) {
            if (event.eventId == id) {
                return event
            }
        }
        return DatabaseManager.getInstance().getEventDao().getEventById(id)
    }

    // Loads the currently running events once.
    fun initCache() {
        if (!initialized.get()) {
            initialized.set(true)
            // Any entries added through addCache before the first initCache call are dropped here.
            events.clear()
            events.addAll(DatabaseManager.getInstance().getEventDao().getCurrentEvents(System.currentTimeMillis()))
        }
    }
}
