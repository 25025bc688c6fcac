/*
 * Feeds a carousel of BannerBean items, choosing one of five layouts and holder classes for each
 * item type and binding each with an image, text, progress and click routing. getItemViewType
 * turns the item's type string into a view type, and onCreateHolder turns that view type into the
 * matching layout and holder. onBindView then fills the holder, starting coroutines on the shared
 * MainScope that read the database on the IO dispatcher and write views back on the main thread.
 * Each holder keeps its latest Job so that a rebind cancels stale work. destroy cancels that scope
 * and removes timer callbacks when the host goes away.
 */
package featured

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.StringUtils
import app.collection.DatabaseManager
import app.collection.StageCache
import app.config2.MonthNameUtils
import app.data.PieceCell
import app.library.ContinuousBannerManager
import log.Logger2
import app.res.LayoutIds
import app.res.ViewIds
import app.ui2.ThrottledClickListener
import com.airbnb.lottie.LottieAnimationView
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.data.entity.StageBasicEntity
import com.minovex.game.mobile.func.category.collection.CollectionListActivity
import com.minovex.game.mobile.func.category.collectionDetail.CollectionDetailActivity
import com.minovex.game.mobile.func.difficultyChoose.DifficultyChooseLauncher
import com.minovex.game.mobile.retrofit.bean.BannerBean
import com.minovex.game.mobile.utils.EventUtil
import com.minovex.game.mobile.utils.DailyImageResolver
import com.minovex.game.mobile.utils.ImageLoader
import com.minovex.game.mobile.utils.TimeUtil as TimeUtils
import com.youth.banner.adapter.BannerAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class JigsawBannerAdapter(
    var activity: androidx.appcompat.app.AppCompatActivity,
    mDatas: java.util.ArrayList<BannerBean>,
) : BannerAdapter<BannerBean, JigsawBannerAdapter.BannerHolder>(mDatas) {
    /**
     * Both daily and ordinary picture banners use this on click; isDaily is true only for DAILY
     * items.
     */
    fun enterNormalPic(data: BannerBean, isDaily: Boolean) {
        DifficultyChooseLauncher.startActivity(activity, data, isDaily)
    }

    // Event banners get a distinct view type per position
    override fun getItemViewType(position: Int): Int {
        // mDatas is indexed through getRealPosition, but the EVENT value is built from the raw
        // position, so position 3 gives 1003.
        if (mDatas[getRealPosition(position)].type == "EVENT") {
            return position + 1000
        }
        if (mDatas[getRealPosition(position)].type == "COLLECTION") {
            // The values 101, 102, 103 and anything from 1000 up must stay in step with the checks
            // in onCreateHolder; any other value is bound as a plain picture banner.
            return 101
        }
        if (mDatas[getRealPosition(position)].type == "DAILY") {
            return 102
        }
        if (mDatas[getRealPosition(position)].type == "CATEGORY") {
            return 103
        }
        return super.getItemViewType(position)
    }

    /**
     * This indexes mDatas directly without getRealPosition, so the caller must pass a data index,
     * not a carousel position.
     */
    fun getBeanByPosition(position: Int): BannerBean = mDatas[position]!!

    fun getAllBeans(): List<BannerBean> = mDatas

    fun getData() = mDatas as ArrayList<BannerBean>

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerHolder {
        // The view type picks both the layout and the holder class, and the two chains must agree,
        // because each holder's findViewById calls expect ids that exist in its own layout.
        val view = if (viewType == 101) {
            LayoutInflater.from(MyApplication.getContext()).inflate(LayoutIds.item_featured_collection, parent, false)
        } else if (viewType == 102) {
            LayoutInflater.from(MyApplication.getContext()).inflate(LayoutIds.item_featured_daily, parent, false)
        } else if (viewType == 103) {
            LayoutInflater.from(MyApplication.getContext()).inflate(LayoutIds.item_featured_category, parent, false)
        } else if (viewType >= 1000) {
            LayoutInflater.from(MyApplication.getContext()).inflate(LayoutIds.item_featured_event, parent, false)
        } else {
            LayoutInflater.from(MyApplication.getContext()).inflate(LayoutIds.item_featured_pic, parent, false)
        }
        // EVENT types start at 1000, so the >= 1000 test catches every event position. The
        // remaining values fall through to PicHolder.
        return if (viewType == 101) {
            CollectionHolder(view)
        } else if (viewType == 102) {
            DailyHolder(view)
        } else if (viewType == 103) {
            CategoryHolder(view)
        } else if (viewType >= 1000) {
            EventHolder(view)
        } else {
            PicHolder(view)
        }
    }

    /**
     * Keyed animation views whose animations stopLottie cancels.
     */
    val lottieViews = HashMap<String, LottieAnimationView>()
    /**
     * Blocks launched here resume on the main thread after withContext(Dispatchers.IO), so they
     * can touch views directly. The scope is shared by all holders until destroy cancels it.
     */
    private val scope = MainScope()
    override fun onBindView(holder: BannerHolder?, data: BannerBean?, position: Int, size: Int) {
        // Any exception while binding is caught and logged under "imageAdapter". The page may then
        // be left partly bound instead of crashing the carousel.
        try {
            if (activity == null) {
                return
            }
            val imgUrl = (data as BannerBean).resource
            // The background image is loaded for every holder type before any type-specific work.
            ImageLoader.loadPreviewImage(imgUrl, activity, holder!!.imageView, null, false, holder.loadingView, null, false, false, "banner") {
            }
            // Cancels the coroutine from this holder's previous bind, so a slow read for an
            // earlier bean cannot overwrite views after the holder is recycled.
            holder.job?.cancel()
            if (holder is CollectionHolder) {
                try {
                    holder.job = scope.launch {
                        val fromDb = withContext(Dispatchers.IO) {
                            DatabaseManager.getInstance().collectionDao.getCollection(data.data.id)
                        }
                        holder.titleTv.text = data.desc
                        // A missing row or a loginState of -1 is shown as not started. The lock
                        // appears only when unlock_cost converts to an Int above 0, and the count
                        // shows the total paint_count alone.
                        if (fromDb == null || fromDb!!.loginState == -1) {
                            if (data.data != null && data.data.unlock_cost != null && data.data.unlock_cost!!.toInt() > 0) {
                                holder.lockPart.visibility = View.VISIBLE
                            } else {
                                holder.lockPart.visibility = View.GONE
                            }
                            holder.collectionPart.visibility = View.VISIBLE
                            holder.collectionSizeTv.text = data.data.paint_count.toString()
                        } else {
                            holder.lockPart.visibility = View.GONE
                            holder.collectionPart.visibility = View.VISIBLE
                            // For a started collection, the count reads finished/total: 3 finished
                            // stages out of a paint_count of 20 shows "3/20".
                            val doneCount = withContext(Dispatchers.IO) {
                                DatabaseManager.getInstance().stageDao.getCollectionFinishCountById(
                                    data.data.id
                                )
                            }
                            holder.collectionSizeTv.text = doneCount.toString() + "/" + data.data.paint_count
                        }
                    }
                } catch (e: Exception) {
                    // A failed launch is ignored; the click listener is still set below
                }
            }
            if (holder is DailyHolder) {
                val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                val calendar = Calendar.getInstance()
                try {
                    // Title and day image are made visible first because a recycled holder may
                    // still have them hidden from an earlier parse failure.
                    holder.titleTv.visibility = VISIBLE
                    holder.dayIv.visibility = VISIBLE
                    // The daily field must parse as yyyy-MM-dd.
                    val date = formatter.parse(data.data.daily)
                    calendar.time = date
                    // Calendar.MONTH is zero-based, hence the +1 before the month name is looked
                    // up. The day of month selects the day image.
                    holder.titleTv.text = MonthNameUtils.getEnMonth(activity, calendar.get(Calendar.MONTH) + 1)
                    holder.dayIv.setImageResource(
                        DailyImageResolver.getDailyImage(
                            activity,
                            calendar.get(
                                Calendar.DAY_OF_MONTH
                            )
                        )
                    )
                } catch (e: ParseException) {
                    // An unparsable date hides both the month title and the day image, and binding
                    // continues with the progress overlay.
                    holder.titleTv.visibility = GONE
                    holder.dayIv.visibility = GONE
                    e.printStackTrace()
                }
                // Cached stage entities are drawn at once. Otherwise the entity is read on IO,
                // stored in StageCache so later binds skip the query, and then drawn. handlePicUi
                // accepts a null result.
                if (StageCache.contains(data.data.id)) {
                    val basicPicEntity = StageCache.getCache(data.data.id)
                    handlePicUi(holder, basicPicEntity)
                } else {
                    holder.job = scope.launch {
                        val basicPicEntity = withContext(Dispatchers.IO) {
                            DatabaseManager.getInstance().stageDao.getBasicStage(data.data.id)
                        }
                        StageCache.addCache(data.data.id, basicPicEntity)
                        handlePicUi(holder, basicPicEntity)
                    }
                }
            } else if (holder is CategoryHolder) {
                holder.titleTv.text = data.desc
                holder.descTv.text = data.subtitle
            } else if (holder is PicHolder) {
                holder.titleTv.text = data.desc
                // Posting waits until the TextView has been laid out, so its height reflects the
                // bound text. With a density of 3, the threshold is 126 px; anything taller is
                // allowed two lines, otherwise one.
                holder.titleTv.post {
                    if (holder.titleTv.height > 42 * activity.resources.displayMetrics.density) {
                        holder.titleTv.maxLines = 2
                    } else {
                        holder.titleTv.maxLines = 1
                    }
                }
                if (StageCache.contains(data.data.id)) {
                    val basicPicEntity = StageCache.getCache(data.data.id)
                    handlePicUi(holder, basicPicEntity)
                } else {
                    holder.job = scope.launch {
                        val basicPicEntity = withContext(Dispatchers.IO) {
                            DatabaseManager.getInstance().stageDao.getBasicStage(data.data.id)
                        }
                        StageCache.addCache(data.data.id, basicPicEntity)
                        handlePicUi(holder, basicPicEntity)
                    }
                }
            } else if (holder is EventHolder) {
                // Shows the remaining time from end_date right away; the callback below keeps it
                // updated.
                holder.titleTv.text = TimeUtils.getInternalBeforeEvent(data.end_date)
                holder.descTv.text = data.desc
                val callback = object : TimeUtils.TimeUpdateCallback {
                    // Ensures the PieceCell event is posted once per callback object, even if "0m
                    // 0s" arrives repeatedly.
                    var shouldSend = true
                    override fun onTimeUpdate(timeStr: String, eventId: String) {
                        // Updates are applied only when the eventId equals this bean's data id, so
                        // ticks meant for other banners leave this holder alone.
                        if (eventId == data.data.id) {
                            holder.titleTv.text = timeStr
                            if (timeStr == "0m 0s" && shouldSend) {
                                shouldSend = false
                                //发送事件通知定时器过期了
                                EventBus.getDefault().post(PieceCell())
                            }
                        }
                    }
                }
                // The callback is registered under the holder's toString() key; destroy calls
                // removeTimeTaskCallback.
                TimeUtils.addTimeTaskCallback(holder.toString(), callback)
            }
            // DAILY opens the difficulty chooser as daily. COLLECTION without an id opens the list
            // screen, and COLLECTION with an id opens its detail screen. CATEGORY opens the list
            // screen with id and route. Every other type, EVENT included, opens the chooser as
            // non-daily.
            holder.rootView.setOnClickListener(object : ThrottledClickListener() {
                override fun onMultiClick(v: View) {
                    val daliy = data.type == "DAILY"
                    if (daliy) {
                        enterNormalPic(data, true)
                    } else {
                        if (data.type == "COLLECTION" ) {
                            // A missing data object or an empty id sends the user to the
                            // collection list instead of a single collection's detail page.
                            if(data.data == null || StringUtils.isEmpty(data.data.id)) {
                                val intent = Intent(activity, CollectionListActivity::class.java)
                                intent.putExtra("type", data.type)
                                intent.putExtra("title", data.desc)
                                intent.putExtra("resource", data.resource)
                                activity.startActivity(intent)
                            } else {
                                val bean = data.data.toCollectionBean()
                                CollectionDetailActivity.startActivity(
                                    activity,
                                    bean,
                                    false,
                                    "collection_banner"
                                )
                            }
                        } else {
                            if(data.type == "CATEGORY") {
                                val intent = Intent(activity, CollectionListActivity::class.java)
                                intent.putExtra("id", data.data.id)
                                intent.putExtra("type", data.type)
                                intent.putExtra("route", data.data.route)
                                intent.putExtra("title", data.desc)
                                intent.putExtra("resource", data.resource)
                                activity.startActivity(intent)
                            } else  {
                                enterNormalPic(data, false)
                            }
                        }
                    }
                    // These run after whichever branch was taken, so every click is recorded.
                    ContinuousBannerManager.clickBanner()
                    EventUtil.sendBannerClick(data)
                }
            })
        } catch (e: Exception) {
            Logger2.e("imageAdapter", e.toString())
            e.printStackTrace()
        }
    }

    /**
     * Call this when the host is torn down. Once the scope is cancelled, blocks launched by later
     * binds do not run their database reads or view updates.
     */
    fun destroy() {
        TimeUtils.removeTimeTaskCallback()
        scope.cancel()
    }

    fun stopLottie() {
        try {
            // Cancels the animation of every stored view; any exception raised while doing so is
            // swallowed.
            lottieViews?.let { keys ->
                keys.keys.forEach { key ->
                    keys[key]?.cancelAnimation()
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Holds the views that every banner layout provides. job keeps the coroutine from the latest
     * bind so that onBindView can cancel it on the next one.
     */
    abstract class BannerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imageView: ImageView = itemView.findViewById(ViewIds.banner_bg)
        var loadingView: View = itemView.findViewById(ViewIds.progressBar)
        var titleTv: TextView = itemView.findViewById(ViewIds.main_title)
        var bannerTypeTv: TextView = itemView.findViewById(ViewIds.banner_type_tv)
        var rootView: View = itemView.findViewById(ViewIds.content)
        var job: Job? = null
    }

    inner class CategoryHolder(itemView: View) : BannerHolder(itemView) {
        /**
         * CategoryHolder and EventHolder read the same banner_category_desc view; for a category
         * it shows the subtitle, and for an event the description.
         */
        var descTv: TextView = itemView.findViewById(ViewIds.banner_category_desc)
    }

    inner class EventHolder(itemView: View) : BannerHolder(itemView) {
        var descTv: TextView = itemView.findViewById(ViewIds.banner_category_desc)
    }

    inner class CollectionHolder(itemView: View) : BannerHolder(itemView) {
        /**
         * lockPart and collectionPart are toggled in onBindView from the collection's database row
         * and unlock_cost.
         */
        var lockPart: View = itemView.findViewById(ViewIds.lock_part)
        var collectionPart: View = itemView.findViewById(ViewIds.collection_size_part)
        var collectionSizeTv: TextView = itemView.findViewById(ViewIds.collection_size_tv)
    }

    /**
     * This class is open so DailyHolder inherits the progress views and can be passed to
     * handlePicUi.
     */
    open class PicHolder(itemView: View) : BannerHolder(itemView) {
        var progressTv: TextView = itemView.findViewById(ViewIds.progress_txt)
        var progressFl: FrameLayout = itemView.findViewById(ViewIds.states_cover)
        var collectedIv: ImageView = itemView.findViewById(ViewIds.collectFlag)
    }

    class DailyHolder(itemView: View) : PicHolder(itemView) {
        var dayIv: ImageView = itemView.findViewById(ViewIds.day_iv)
    }

    companion object {
        /**
         * The overlay stays hidden unless the stage has been played. A completed stage shows the
         * collected flag without a percentage; an unfinished one shows a percentage.
         */
        fun handlePicUi(holder: PicHolder, basicPicEntity: StageBasicEntity?) {
            if (basicPicEntity != null && basicPicEntity.has_played) {
                if (basicPicEntity.isCompleted) {
                    holder.progressFl.visibility = VISIBLE
                    holder.collectedIv.visibility = VISIBLE
                    holder.progressTv.visibility = GONE
                } else {
                    holder.progressFl.visibility = VISIBLE
                    holder.collectedIv.visibility = GONE
                    holder.progressTv.visibility = VISIBLE
                    // The fraction is truncated toward zero and then raised to at least 1. For
                    // example, 3 of 500 filled gives 0.6, which becomes 0 and is shown as 1%,
                    // while 250 of 500 shows 50%.
                    var value = (basicPicEntity.filledCount * 1f / basicPicEntity.allCount * 100).toInt()
                    if (value < 1) {
                        value = 1
                    }
                    holder.progressTv.text = "$value%"
                }
            } else {
                holder.progressFl.visibility = GONE
            }
        }
    }
}
