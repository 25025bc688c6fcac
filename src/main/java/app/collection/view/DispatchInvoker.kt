/*
 * Packs four unrelated callbacks into one Function1 object: the constructor captures up to three
 * values, and mode decides which body runs when it is invoked. Modes 0 and 1 open the collection
 * detail screen and report the click with the holder's from value. Mode 2 fills an event entity
 * from a server event response and starts one postcard download per level. Mode 3 renames a
 * temporary download file to its final name.
 */
package app.collection.view

import android.app.Activity
import android.content.Context
import android.view.View

import com.google.gson.Gson
import com.minovex.game.mobile.bean.EventItemConfig
import com.minovex.game.mobile.data.entity.EventEntity
import com.minovex.game.mobile.func.category.collectionDetail.CollectionDetailActivity
import com.minovex.game.mobile.retrofit.bean.BaseResponse
import com.minovex.game.mobile.retrofit.bean.CollectionBean
import com.minovex.game.mobile.retrofit.bean.EventDetailBean
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean
import com.minovex.game.mobile.utils.EventReporter
import com.minovex.game.mobile.utils.ImageLoader

import download.DownloadTask

import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * 按 mode 选择执行的回调集合。
 */
class DispatchInvoker(val first: Any?, val mode: Int,
                      val second: Any?, val third: Any?):
    Function1<Any?, Any?> {
    /**
     * mode picks the branch, and each branch casts first, second, third and p1 to its own types. A
     * mismatched value throws ClassCastException. Branch 2 returns its zipped downloads, and the
     * rest return Unit.
     */
    override operator fun invoke(p1: Any?): Any? {
        when (mode) {
            // Opens the detail screen for a puzzle preview. p1 is never read, but it must still be
            // a View or the cast throws.
            0 -> {
                val activity = first as Activity
                val puzzleBean = second as PuzzlePreviewBean
                val helper = third as CollectionViewHolder
                val it = p1 as View
                CollectionDetailActivity.startActivity(activity, puzzleBean)
                EventReporter.sendCollectionBtnClick(puzzleBean, helper.from)
            }
            // Same as mode 0, but the static type CollectionBean selects the collection overload
            // of startActivity and sendCollectionBtnClick.
            1 -> {
                val activity = first as Activity
                val collection = second as CollectionBean
                val helper = third as CollectionViewHolder
                val it = p1 as View
                CollectionDetailActivity.startActivity(activity, collection)
                EventReporter.sendCollectionBtnClick(collection, helper.from)
            }
            2 -> {
                val baseResponse = p1 as BaseResponse<EventDetailBean>
                val entity = first as EventEntity
                val background = second as String
                val context = third as Context
                // eventId must be set before the loops below, because getPostcardPath and
                // downloadPostCard receive the entity or its eventId.
                entity.eventId = baseResponse.getData().getId()
                val calendar = Calendar.getInstance()
                // Locale.US keeps date parsing independent of the device language. The default
                // time zone makes each yyyy-MM-dd date local midnight, and a malformed date makes
                // parse throw ParseException.
                val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                dateFormat.timeZone = TimeZone.getDefault()
                calendar.time = dateFormat.parse(baseResponse.getData().getStart_date())
                entity.startTime = calendar.timeInMillis
                calendar.time = dateFormat.parse(baseResponse.getData().getEnd_date())
                // Adding 86,400,000 ms makes the end date cover its whole day: if the end date
                // parses to midnight T, endTime becomes T plus 24 hours.
                entity.endTime = 24 * 60 * 60 * 1000 + calendar.timeInMillis
                entity.smallBackgroundImage = background
                entity.backgroundImage = baseResponse.getData().getResource()
                entity.eventName = baseResponse.getData().getEvent_name()
                // The entity is marked not completed each time a response fills it.
                entity.isCompleted = false
                val itemsConfig = ArrayList<EventItemConfig>()
                // Builds one config per level, each holding its index and the level count; three
                // levels give indices 0, 1 and 2, each with count 3.
                baseResponse.getData().getData().getLevels().forEachIndexed { i, _ ->
                    itemsConfig.add(EventItemConfig(
                        EventItemConfig.getPostcardPath(entity.eventId, i),
                        baseResponse.getData().getData().getLevels().size,
                        i))
                }
                // The list is stored on the entity as a Gson JSON string, not as objects.
                entity.itemsConfig = Gson().toJson(itemsConfig)
                val downloadTasks = ArrayList<DownloadTask>()
                // Download tasks are created in level order, so task i matches config i and level
                // i.
                baseResponse.getData().getData().getLevels().forEachIndexed { index, b ->
                    downloadTasks.add(
                        ImageLoader.downloadPostCard(
                            context,
                            b.data.resource,
                            entity, index))
                }
                return ImageLoader.zipDownloadTasks(downloadTasks,
                    baseResponse.getData().getData().getLevels())
            }
            3 -> {
                val path = first as String
                val fileName = second as String
                val tmpSuffix = third as String
                val downloadTask = p1 as DownloadTask
                // Example: path "/a", fileName "b.png" and tmpSuffix ".tmp" rename "/a/b.png.tmp"
                // to "/a/b.png".
                val tmpPath = "$path/$fileName$tmpSuffix"
                File(tmpPath).renameTo(File(path, fileName))
            }
        }
        // A mode outside 0 to 3 matches no branch, so nothing runs and Unit is returned.
        return Unit
    }
}
