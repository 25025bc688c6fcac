/*
 * Lays out a RecyclerView of daily puzzles grouped by month. Position 0 is a banner for the first
 * day of the first month, and each month then gets a header row, followed by its remaining days
 * when expanded. initMonthPos turns the per-month expanded flags in myLinkedList and the day
 * counts in dailyBeans into monthPos, the position of each month's header, and into itemCount.
 * getItemViewType, getMonthIndex and getDayPosInMonth read those back to map a position to a row
 * kind, a month and a day. Any change to the data or to a flag must be followed by initMonthPos
 * before notifying the view.
 */
package daily

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.collection.DatabaseManager
import app.collection.StageCache
import app.collection.view.PicViewHolder
import app.config2.MonthNameUtils
import app.dialog.action.TypedDispatcher
import app.graphics2.setCustomClickListener
import app.res.R
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.retrofit.bean.RenneLixDayBean
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean
import com.minovex.game.mobile.utils.DailyImageResolver
import com.minovex.game.mobile.utils.EventUtil
import com.minovex.game.mobile.func.difficultyChoose.DifficultyChooseLauncher
import com.minovex.game.mobile.utils.ImageLoader
import com.minovex.game.mobile.utils.InstallDaysUtils
import com.minovex.game.mobile.utils.RecyclerAdapterBase
import rennelix.RenneLixBean as RenneLixMonth
import featured.JigsawBannerAdapter
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * dailyBeans is held by reference, and setData and addBeans change that same list in place.
 */
class DailyItemAdapter(var dailyBeans: ArrayList<RenneLixMonth>, val activity: BaseActivity) : RecyclerAdapterBase<RecyclerView.ViewHolder>() {

    val TOP_TYPE = 0
    val NORMAL_TYPE = 1
    val MONTH_TYPE = 2
    /**
     * Stays 0 until initMonthPos runs, so a new adapter shows no rows until refresh, setData or
     * addBeans is called.
     */
    private var itemCount = 0
    /**
     * One expanded flag per month, index-aligned with dailyBeans; true shows the month's days,
     * false leaves only its header row.
     */
    val myLinkedList = ArrayList<Boolean>()
    /**
     * Position of each month's header row, in ascending order, rebuilt by initMonthPos.
     */
    private val monthPos = ArrayList<Int>()

    init {
        for (d in dailyBeans) {
            myLinkedList.add(true)
        }
    }

    /**
     * Appends months, then adds an expanded flag for every month now in dailyBeans before
     * recomputing positions.
     */
    fun addBeans(beans: ArrayList<RenneLixMonth>) {
        this.dailyBeans.addAll(beans)
        for (d in this.dailyBeans) {
            myLinkedList.add(true)
        }
        initMonthPos()
        notifyDataSetChanged()
    }

    /**
     * Finds the month whose header starts the range containing pos by scanning consecutive header
     * positions. Positions at or past the last header map to the last month, and every position
     * maps to 0 when there are fewer than two months. With headers [1, 4], positions 1 to 3 give 0
     * and 4 onward give 1.
     */
    fun getMonthIndex(pos: Int): Int {
        if (monthPos.size > 1) {
            for (i in 0 until monthPos.size - 1) {
                if (pos >= monthPos[i] && pos < monthPos[i + 1]) {
                    return i
                }
            }
            return monthPos.size - 1
        } else {
            return 0
        }

    }

    override fun getItemCount(): Int {
        return itemCount
    }

    /**
     * Position 0 is always the banner; any other position is a header if it is listed in monthPos
     * and a day row otherwise.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> TOP_TYPE
            else -> getPosType(position)
        }
    }

    fun getPosType(position: Int): Int {
        return if (monthPos.contains(position)) {
            MONTH_TYPE
        } else {
            NORMAL_TYPE
        }

    }

    /**
     * Walks the months in order, records each header at the current position, then advances past
     * the header and, if the month is expanded, past its days. Month 0 adds one day fewer because
     * that day sits in the banner. Example: months of 3 and 2 days, both expanded, give monthPos
     * [1, 4] and itemCount 7; collapsing month 0 gives [1, 2] and 5.
     */
    fun initMonthPos() {
        monthPos.clear()
        var startPos = 1
        for (i in 0 until dailyBeans.size) {
            monthPos.add(startPos)
            if (myLinkedList[i]) {
                // The first day of the first month is shown in the top item.
                if (i == 0) {
                    startPos += dailyBeans[i].previewBeans.size - 1;
                } else {
                    startPos += dailyBeans[i].previewBeans.size;
                }
            }
            startPos++
        }
        itemCount = startPos
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Any exception thrown while binding is caught and ignored, so the row keeps what it
        // showed before.
        try {
            when (position) {
                0 -> {
                    if (dailyBeans.size >= 1) {
                        holder as JigsawBannerAdapter.DailyHolder
                        // The day's date string is parsed as yyyy-MM-dd to pick the month name and
                        // the day-number image; if parsing fails, both views are hidden.
                        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                        val calendar = Calendar.getInstance()
                        val firstDay = dailyBeans[0].previewBeans[0] as RenneLixDayBean
                        ImageLoader.loadPreviewImage(firstDay.resource, activity, holder.imageView, progressBar = holder.loadingView, source = "daily")
                        try {
                            val date: Date = simpleDateFormat.parse((dailyBeans[0].previewBeans[0] as RenneLixDayBean).daily)
                            calendar.time = date
                            holder.titleTv.text = MonthNameUtils.getEnMonth(activity, calendar[Calendar.MONTH] + 1);
                            holder.dayIv.setImageResource(DailyImageResolver.getDailyImage(activity, calendar[Calendar.DAY_OF_MONTH]))
                        } catch (e: ParseException) {
                            holder.titleTv.visibility = View.GONE
                            holder.dayIv.visibility = View.GONE
                            e.printStackTrace()
                        }
                        val id = firstDay.id
                        // Banner stage data comes from StageCache when present; otherwise it is
                        // read from the stage DAO on the IO dispatcher, stored in the cache and
                        // then applied on the main thread.
                        MainScope().launch {
                            if (StageCache.contains(id)) {
                                JigsawBannerAdapter.handlePicUi(holder as JigsawBannerAdapter.PicHolder, StageCache.getCache(id))
                            } else {
                                MainScope().launch {
                                    val stageEntity = withContext(Dispatchers.IO) {
                                        TypedDispatcher.provideStageDao().getBasicStage(id)
                                    }
                                    StageCache.addCache(id, stageEntity)
                                    JigsawBannerAdapter.handlePicUi(holder as JigsawBannerAdapter.PicHolder, stageEntity)
                                }
                            }
                            // Show events and the click handler are set inside the coroutine after
                            // the cache check; a click opens the difficulty chooser for the first
                            // day.
                            EventUtil.sendPicShow(dailyBeans[0].previewBeans[0], "daily_scr", 1)
                            EventUtil.sendUniqueShow(dailyBeans[0].previewBeans[0], "daily_scr", 1)
                            holder.itemView.setCustomClickListener {
                                EventUtil.sendPicClick(dailyBeans[0].previewBeans[0] as PuzzlePreviewBean, "daily_scr", 1);
                                DifficultyChooseLauncher.startActivity(activity, dailyBeans[0].previewBeans[0], dailyBean = null)
                            }
                        }
                    }

                }
                else -> {
                    if (getPosType(position) == MONTH_TYPE) {
                        holder as MonthViewHolder
                        val monthIndex = getMonthIndex(position)
                        // The header at position 1 belongs to month 0; when that month has only
                        // the banner day, its time_fl view is hidden and nothing more is bound.
                        if (position == 1) {
                            if (dailyBeans[0].previewBeans.size == 1) {
                                holder.timeFl?.visibility = View.GONE
                                return
                            } else {
                                holder.timeFl?.visibility = View.VISIBLE
                            }
                        } else {
                            holder.timeFl?.visibility = View.VISIBLE
                        }
                        val dailyMonth = dailyBeans[monthIndex]

                        // The arrow is turned 180 degrees for an expanded month and 0 degrees for
                        // a collapsed one.
                        if (myLinkedList[monthIndex]) {
                            holder.expandIv.rotation = 180f
                        } else {
                            holder.expandIv.rotation = 0f
                        }
                        val dayMax = InstallDaysUtils.getDayOfMonth(dailyMonth.year, dailyMonth.month)
                        MainScope().launch {
                            // Finished days are counted in the database from the ids of this
                            // month's day beans, off the main thread.
                            val allFinishSize = withContext(Dispatchers.IO) {
                                val arrayList = ArrayList<String>()
                                for (p in dailyMonth.previewBeans) {
                                    arrayList.add(p.getId())
                                }
                                DatabaseManager.getInstance().dailyChallengeDao.getFinishCountByIds(arrayList)
                            }
                            // The holder may have been rebound to another row while the query ran,
                            // so the result is dropped unless the holder is still at this
                            // position.
                            if (holder.adapterPosition != position) return@launch
                            // The year is added to the month name only for months outside the
                            // current calendar year.
                            if (Calendar.getInstance().get(Calendar.YEAR) == dailyMonth.year) {
                                holder.monthTv.text = MonthNameUtils.getEnMonth(activity, dailyMonth.month)
                            } else {
                                holder.monthTv.text = MonthNameUtils.getEnMonth(activity, dailyMonth.month) + " " + dailyMonth.year
                            }
                            // Shows finished days over the days in that calendar month, for
                            // example " 12/31".
                            holder.progressTv.text = " $allFinishSize/$dayMax"
                            // Toggling a month's flag changes which rows exist, so all positions
                            // are recomputed and the whole list is redrawn.
                            holder.timeFl.setCustomClickListener {
                                if (myLinkedList[monthIndex]) {
                                    myLinkedList[monthIndex] = false
                                } else {
                                    myLinkedList[monthIndex] = true
                                }
                                initMonthPos()
                                notifyDataSetChanged()
                            }
                        }
                    } else {
                        holder as PicViewHolder
                        val monthIndex = getMonthIndex(position)
                        val dayInMonth = getDayPosInMonth(position)
                        // In month 0, day index 0 is shown in the banner, so its rows start at
                        // index 1. With headers [1, 4], position 2 reads index 1 of month 0, and
                        // position 5 reads index 0 of month 1.
                        val realDayPos = if (monthIndex == 0) dayInMonth + 1 else dayInMonth

                        val dayBean = dailyBeans[monthIndex].previewBeans[realDayPos]
                        holder.bindView(dayBean, activity, position - monthIndex)

                    }
                }
            }
        } catch (e: Exception) {
        }

    }

    /**
     * Returns how many rows pos lies after the nearest header below it, minus one for the header
     * itself. A header's own position matches no range and falls through to the last header, so
     * this only gives a usable result for day rows.
     */
    private fun getDayPosInMonth(pos: Int): Int {
        if (monthPos.size <= 1) {
            return pos - monthPos[0] - 1
        }
        for (i in 0 until monthPos.size - 1) {
            if (pos > monthPos[i] && pos < monthPos[i + 1]) {
                return pos - monthPos[i] - 1
            }
        }
        return pos - monthPos[monthPos.size - 1] - 1
    }

    /**
     * Picks the layout for each type from getItemViewType: the banner, a month header, or the
     * day-row layout for everything else.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TOP_TYPE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_daily_top, parent, false)
                JigsawBannerAdapter.DailyHolder(view)
            }
            MONTH_TYPE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_daily_month, parent, false)
                MonthViewHolder(view, activity)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_library_normal, parent, false)
                PicViewHolder(view, activity, "daily_scr")
            }
        }
    }


    /**
     * Recomputes positions, then marks rows 0 up to the new item count as changed.
     */
    fun refresh() {
        initMonthPos()
        notifyItemRangeChanged(0, getItemCount())
    }

    /**
     * Clears and refills the list given to the constructor, then resets every month to expanded.
     */
    fun setData(beans: ArrayList<RenneLixMonth>) {
        dailyBeans.clear()
        dailyBeans.addAll(beans)
        myLinkedList.clear()
        for (d in dailyBeans) {
            myLinkedList.add(true)
        }
        initMonthPos()
        notifyDataSetChanged()
    }

    /**
     * Looks up the header's views once, when the holder is created.
     */
    class MonthViewHolder(itemView: View, context: Context) : RecyclerView.ViewHolder(itemView) {
        var timeFl = itemView.findViewById<FrameLayout>(R.id.time_fl) as FrameLayout
        var monthTv = itemView.findViewById<TextView>(R.id.month_tv) as TextView
        val progressTv = itemView.findViewById<TextView>(R.id.progress_tv) as TextView
        val expandIv = itemView.findViewById<ImageView>(R.id.expand_iv) as ImageView

    }
}
