/*
 * Downloads link-lock effect archives into a folder under the app's files directory and later
 * turns a stage's archive into bitmaps. Both paths take the local file name from the text after
 * the last slash. Download and lookup therefore reach the same file only when the stage's
 * linkFeedbackResource ends in the same name as the downloaded URL. Downloads are serialized by a
 * shared mutex, while getDownloadFeedbackResource reads the database and the zip without taking
 * it.
 */
package app.zenmetro

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.utils.DownloadUtil
import app.collection.DatabaseManager
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import log.Logger2
import java.io.File
import java.io.FileInputStream
import java.util.zip.ZipInputStream

class ZenmeTroResourceHelper {

    companion object {
        private val mutex = Mutex()

        /**
         * Holding the mutex makes concurrent downloads run one after another. An existing file is
         * not fetched again, and any failure is printed, logged and swallowed.
         */
        suspend fun download(url:String) = mutex.withLock{
            try {
                val fileName = extractFileName(url)
                if (fileName != null) {
                    val dirPath = "${MyApplication.instance.filesDir}/link_lock_effect_res/"
                    val dir = File(dirPath, fileName)
                    if (!dir.exists()) {
                        DownloadUtil.downloadAnySync(url,dirPath,fileName)
                    }
                }
            }catch (tr:Throwable){
                tr.printStackTrace()
                Logger2.d("jdoe", Unit.toString())
            }
        }

        /**
         * 若资源存在则解压并转换成Bitmap，若不存在返回空
         */
        fun getDownloadFeedbackResource(picId: String): List<Bitmap>? {
            try {
                // Returns null when the stage is not found or its resource has no slash-separated
                // name. A missing archive yields an empty list instead.
                val stage = DatabaseManager.getInstance().stageDao.getStage(picId) ?: return null
                val fileName = extractFileName(stage.linkFeedbackResource)?:return null
                val dirPath = "${MyApplication.instance.filesDir}/link_lock_effect_res/"
                val dir = File(dirPath, fileName)
                val result = mutableListOf<Bitmap>()
                if(dir.exists()){
                    ZipInputStream(FileInputStream(dir)).use { ins ->
                        var entry = ins.nextEntry
                        while (entry != null) {
                            // Only .png and .jpg entries, matched case-insensitively, are decoded,
                            // and entries that fail to decode are skipped.
                            if (!entry.isDirectory) {
                                val name = entry.name
                                if (name.endsWith(".png", true) || name.endsWith(".jpg", true)){
                                    // The zip stream yields only the current entry's bytes, so
                                    // each decode reads exactly one image.
                                    BitmapFactory.decodeStream(ins)?.let {
                                        result.add(it)
                                    }
                                }
                            }
                            ins.closeEntry()
                            entry = ins.nextEntry
                        }
                    }
                }
                return result
            }catch (tr:Throwable){
                tr.printStackTrace()
                Logger2.d("jdoe", Unit.toString())
            }
            return null
        }


        /**
         * 返回url中最后一个 / 之后的文件名，如 .../res/rice_zenmeTro.zip 返回 rice_zenmeTro.zip
         */
        private fun extractFileName(url:String?):String?{
            if(url.isNullOrEmpty()){
                return null
            }
            try {
                // Example: a string without any slash gives null, and one ending in a slash gives
                // an empty name.
                val last = url.lastIndexOf("/")
                if(last != -1){
                    return url.substring(last +1)
                }
            }catch (tr:Throwable){
                return null
            }
            return null
        }
    }
}
