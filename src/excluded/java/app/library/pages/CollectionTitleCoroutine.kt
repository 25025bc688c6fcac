/*
 * A suspend function object that ignores its scope, reads allCollectionsCount from the collection
 * DAO and returns the fragment's getTitle built from a localized label and that value.
 */
package app.library.pages

import app.collection.DatabaseManager
import app.res.StringResources
import kotlinx.coroutines.CoroutineScope

class CollectionTitleCoroutine(private val fragment: MyPuzzleFragment) :
    suspend (CoroutineScope) -> String {
    override suspend fun invoke(scope: CoroutineScope): String {
        return DatabaseManager.getInstance().collectionDao.allCollectionsCount.run {
            fragment.getTitle(fragment.getString(StringResources.str_Collection), this)
        }
    }
}
