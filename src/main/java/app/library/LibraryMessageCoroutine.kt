/*
 * Loads the last stage on the IO dispatcher, parses its category field as a JSON string array, and
 * picks the next category to look for among the fragment's tabs. If the first category is the
 * selected tab, it is skipped. For a tab matching the remaining first id, the routine returns
 * early when the library guide was shown today or a game started this session. A missing stage,
 * empty category or no tabs ends it at once, and any exception is recorded to Crashlytics.
 */
package app.library

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.minovex.game.mobile.func.game.bean.GlobalState
import com.minovex.game.mobile.utils.TimeUtil
import app.base.PrefsStore
import app.base.StringUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LibraryFragment.libraryMessageCoroutine() {
    try {
        val lastStage = withContext(Dispatchers.IO) { this@libraryMessageCoroutine.lastStage() }
        if (lastStage == null || StringUtils.isEmpty(lastStage.category)) {
            return
        }
        // A category that is not a JSON string array throws, and the catch below records it.
        val categoryList = Gson().fromJson<Array<String>>(lastStage.category, Array<String>::class.java)

        val list = categoryList.toMutableList()
        if (list.isNullOrEmpty() || tabCategories.isEmpty()) {
            return
        }
        // Example: categories [a, b] with tab a selected leaves [b], so tab b is searched for;
        // with tab c selected, a is searched for.
        if (list[0] == tabCategories[binding.categoryTablayout.selectedTabPosition].id) {
            list.remove(list[0])
        }
        if (!list.isNullOrEmpty()) {
            for (itemBean in tabCategories) {
                if (itemBean.id == list[0]) {
                    // A missing preference reads as 0.
                    val lastShowLibraryGuideTime: Long = PrefsStore.getLong("SP_LAST_SHOW_LIBRARY_GUIDE_TIME", 0)

                    // Stop once the guide was already shown today or a game was started in this session
                    if (TimeUtil.isSameDay(System.currentTimeMillis(), lastShowLibraryGuideTime) || GlobalState.startGameInSession) {
                        return
                    }
                }
            }
        }
    } catch (e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
    }
}
