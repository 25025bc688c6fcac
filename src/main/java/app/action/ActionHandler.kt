package app.action

import app.collection.DatabaseManager

/**
 * Callback chosen by [kind]. Kind 6 ends a background preload of an original picture, which only
 * fills the cache, so its result is not used. Kind 9 marks the given collection ids as uploaded,
 * after the server has accepted them.
 */
class ActionHandler(private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            9 -> DatabaseManager.getInstance().collectionDao.updateEntitiesUploaded(value as List<String>)
        }
    }
}
