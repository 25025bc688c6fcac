/*
 * A suspend function object that ignores its scope, reads allSharedStageCount from the stage DAO
 * and returns getTitle built from a localized label and that value.
 */
package app.library.pages

import app.collection.DatabaseManager
import app.res.StringResources
import kotlinx.coroutines.CoroutineScope

class SharedTitleCoroutine(private val fragment: MyPuzzleFragment) : suspend (CoroutineScope) -> String {
    override suspend fun invoke(scope: CoroutineScope): String {
        return DatabaseManager.getInstance().stageDao.allSharedStageCount.run {
            fragment.getTitle(fragment.getString(StringResources.friends_share), this)
        }
    }
}
