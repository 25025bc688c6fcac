package app.coroutine

import app.collection.DatabaseManager

/**
 * Batch step of the login sync, chosen by [kind]. Kind 9 marks the given collection ids as
 * uploaded, after the server has accepted them.
 */
class ActionHandler(private val kind: Int) : (List<String>) -> Unit {
    override fun invoke(ids: List<String>) {
        when (kind) {
            9 -> DatabaseManager.getInstance().collectionDao.updateEntitiesUploaded(ids)
        }
    }
}
