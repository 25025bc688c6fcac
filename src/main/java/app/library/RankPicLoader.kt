package app.library

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.func.rank.RankManager
import com.minovex.game.mobile.utils.DownloadUtil

/**
 * The pictures of the current rank event: those not on disk yet (a download cut short) are
 * fetched again; a file already there is skipped. Best effort: errors are recorded and swallowed.
 */
object RankPicLoader {
    suspend fun load(fragment: LibraryFragment) {
        val bean = RankManager.rankBean ?: return
        val rootDir = RankManager.getRootDir(fragment.requireContext(), bean.id)
        try {
            DownloadUtil.downloadAnySync(bean.config.element_pic, rootDir, RankManager.ImageType.ELEMENT_PIC.fileName)
            DownloadUtil.downloadAnySync(bean.config.pop_pic, rootDir, RankManager.ImageType.POP_PIC.fileName)
            DownloadUtil.downloadAnySync(bean.config.top_pic, rootDir, RankManager.ImageType.TOP_PIC.fileName)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
