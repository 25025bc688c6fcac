/*
 * Shows a two-page view where page 0 lists journey awards and page 1 lists event achievements,
 * each page in a grid inside the same inflated layout. Each page reads its list off the main
 * thread: awards through a coroutine that switches to the main dispatcher, achievements through an
 * RxJava stream observed on the main thread. An empty result shows the page's empty part, and a
 * non-empty one hides it and installs a freshly built child adapter on the page's inner
 * RecyclerView.
 */
package app.journey

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.collection.DatabaseManager
import app.res.DrawableIds
import app.res.LayoutIds
import app.res.ViewIds
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.utils.ScreenUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AwardsPagerAdapter(val activity: BaseActivity) : RecyclerView.Adapter<AwardsPagerAdapter.AwardsViewHolder>() {

    /**
     * The count is fixed at two, so positions are only 0 and 1, and the else branch in
     * onBindViewHolder serves page 1.
     */
    override fun getItemCount(): Int {
        return 2
    }

    override fun onBindViewHolder(holder: AwardsViewHolder, position: Int) {

        if (position == 0) {
            // Only page 0 sets the empty picture here; page 1 does not set it.
            holder.emptyImage.setImageDrawable(activity.getDrawable(DrawableIds.empty_img_awards))
            // Load the journey awards off the main thread, then show them on the main thread
            activity.lifecycleScope.launch(
                    Dispatchers.IO
            ) {
                val awards = DatabaseManager.getInstance().journeyDao.getAllAwards()
                // This inner launch is a child of the IO coroutine inside lifecycleScope, so it is
                // cancelled along with the activity's lifecycle scope; Main is needed because the
                // views below may only be touched on the main thread.
                launch(
                        Dispatchers.Main,
                ) {
                    if (awards.isEmpty()) {
                        holder.empltyPart.visibility = View.VISIBLE
                    } else {
                        holder.empltyPart.visibility = View.GONE
                        // A new child adapter is built on every bind, so rebinding page 0 rereads
                        // the database and replaces the previous list.
                        val journeyGiftAdapter = JourneyGiftAdapter(awards, activity)
                        holder.recyclerView.adapter = journeyGiftAdapter
                        journeyGiftAdapter.notifyDataSetChanged()
                    }
                }
            }
        } else {
            // subscribeOn puts the query on the IO scheduler, and observeOn delivers the entities
            // to the main thread before the success lambda touches any view.
            DatabaseManager.getInstance().eventAchieveDao.getAllAchieves()
                    .subscribeOn(
                            Schedulers.io(),
                    )
                    .observeOn(
                            AndroidSchedulers.mainThread(),
                    )
                    .subscribe(
                            { achievementEntities ->
                                if (achievementEntities.isEmpty()) {
                                    holder.empltyPart.visibility = View.VISIBLE
                                } else {
                                    holder.empltyPart.visibility = View.GONE
                                    val journeyMedalAdapter = JourneyMedalAdapter(
                                            achievementEntities,
                                    )
                                    holder.recyclerView.adapter = journeyMedalAdapter
                                    journeyMedalAdapter.notifyDataSetChanged()
                                }
                            },
                    ) {
                        // On error the trace is only printed, and the page's views are left as
                        // they were.
                        it.printStackTrace()
                    }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AwardsViewHolder {
        // Both pages inflate the same layout; attachToRoot is false because RecyclerView attaches
        // the item view itself.
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.layout_awards, parent, false)
        return AwardsViewHolder(view)
    }

    class AwardsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var recyclerView: RecyclerView = view.findViewById(ViewIds.recycler_view)

        init {
            // The span count is 3 on a pad and 2 otherwise; for example, 5 items fill 2 rows on a
            // pad and 3 rows on a phone.
            val layoutManager = GridLayoutManager(
                    view.context,

                    if (ScreenUtils.isPad(view.context)) 3 else 2
            )
            recyclerView.layoutManager = layoutManager
        }

        /**
         * Initializers and the init block run in declaration order, which works here because init
         * only uses recyclerView, assigned above it.
         */
        val empltyPart: View = view.findViewById(ViewIds.ll_no_achieve)
        val emptyImage: ImageView = view.findViewById(ViewIds.img_empty_iv)
    }
}
