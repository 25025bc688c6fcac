/*
 * Binds a collection card in a list to either a puzzle preview or a collection record, and reports
 * a show event once the card is visible. Each bindView stores its bean, resets loaded and cancels
 * any earlier bind coroutine. It then starts a new coroutine on the main thread that sets the lock
 * overlay, reads the finished count from the stage DAO on the IO dispatcher, fills the size text,
 * loads the banner image and wires the card click. onVisibleChanged reads the stored beans later,
 * so a bind must store them first.
 */
package app.collection.view

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.view.View.OnClickListener
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.base.StringUtils
import app.collection.CollectionCache
import app.dialog.action.TypedDispatcher.Companion.provideStageDao
import app.graphics2.setCustomClickListener
import app.res.ViewIds
import com.minovex.game.mobile.retrofit.bean.CollectionBean
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean
import com.minovex.game.mobile.utils.EventUtil
import com.minovex.game.mobile.utils.ImageLoader
import com.minovex.game.mobile.utils.ScreenUtils
import com.minovex.game.mobile.widget.BannerFrameLayout
import com.minovex.game.mobile.widget.RoundImageView2
import com.minovex.game.mobile.widget.bottomtab.RubikTextView
import com.minovex.game.mobile.widget.rank.RankingItemView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CollectionViewHolder(itemView: View, context: Context, var from: String): VisibilityViewHolder(itemView) {
    val title: TextView = itemView.findViewById(ViewIds.main_title)
    val sizeText: TextView = itemView.findViewById(ViewIds.collection_size_tv)

    val bannerBg: ImageView = itemView.findViewById(ViewIds.banner_bg)
    var cardview: BannerFrameLayout = itemView.findViewById(ViewIds.content)
    val progressBar: View = itemView.findViewById(ViewIds.progressBar)
    val lockPart: View = itemView.findViewById(ViewIds.lock_part)
    val avatarLayout: LinearLayout = itemView.findViewById(ViewIds.ll_avatar)
    val avatarImage: RoundImageView2 = itemView.findViewById(ViewIds.img_avatar)
    val nameText: RubikTextView = itemView.findViewById(ViewIds.tv_name)

    init {
        // imageView is assigned before the listener is added, so it is already set when the first
        // global layout pass reaches LayoutListener.
        imageView = bannerBg
        imageView.viewTreeObserver.addOnGlobalLayoutListener(LayoutListener(this))
    }


    /**
     * Decodes the whole file into a bitmap only to read its top-left pixel as an ARGB int, then
     * recycles the bitmap. A file that fails to decode raises IllegalArgumentException instead of
     * returning a default colour.
     */
    fun getPixelColorFromFile(filePath: String): Int {
        val bitmap: Bitmap? = BitmapFactory.decodeFile(filePath)

        // 确保图片加载成功
        if (bitmap == null) {
            throw IllegalArgumentException("无法加载图片: " + filePath)
        }

        // 获取像素点的颜色
        val pixel: Int = bitmap.getPixel(0, 0)

        // 释放bitmap
        bitmap.recycle()

        return pixel
    }


    /**
     * Each bean is set only by its matching bindView. When both are set, onVisibleChanged reports
     * previewBean in preference to collectionBean.
     */
    var previewBean: PuzzlePreviewBean? = null
    var collectionBean: CollectionBean? = null
    /**
     * Holds the coroutine of the latest bind, so a rebind can cancel it before it writes an older
     * bean's data into the reused views.
     */
    private var bindJob: Job? = null

    @SuppressLint("CheckResult")
    fun bindView(activity: Activity, previewBean: PuzzlePreviewBean) {
        try {
            // Pad adaption is turned on only for cards on the library screen when
            // ScreenUtils.isPad reports true.
            if(from == "library_scr" && ScreenUtils.isPad(activity)){
                cardview.setOutAdapt(true)
            }
            this.previewBean = previewBean
            // Reset so onVisibleChanged sends no show event for this binding until loaded is set
            // again.
            loaded = false
            title.text = previewBean.desc
            bindJob?.cancel()
            // MainScope runs this body on the main thread, where the views may be touched. Only
            // the DAO query below moves to the IO dispatcher.
            bindJob = MainScope().launch {
                val localData = CollectionCache.getCollectionEntity(previewBean.id)
                // && binds before ||, so the lock is hidden when a local entity exists with a
                // loginState other than -1, or when the cost is zero or less. Example: no local
                // entity and unlock_cost 0 hides it; loginState -1 and unlock_cost 50 shows it.
                if (localData != null && localData.loginState != -1 || previewBean.unlock_cost.toInt() <= 0) {
                    lockPart.visibility = View.GONE
                } else {
                    lockPart.visibility = View.VISIBLE
                }
                val collectionFinishCount = withContext(Dispatchers.IO) {
                    provideStageDao().getCollectionFinishCountById(previewBean.id)
                }

                // A paint_count of 0 leaves sizeText as it was. Otherwise the text shows progress
                // only for a local entity whose loginState is not -1: 3 finished of 12 gives
                // "3/12". With no entity, or with loginState -1, it shows just "12".
                if (previewBean.paint_count != 0) {
                    localData?.let {
                        if (localData.loginState != -1) {
                            sizeText.text =
                                "${collectionFinishCount}/${previewBean.paint_count}"
                        } else {
                            sizeText.text = previewBean.paint_count.toString()
                        }
                    }?:run {
                        sizeText.text = previewBean.paint_count.toString()
                    }

                }

                val thumbnailResouce: String = previewBean.thumbnailResouce
                ImageLoader.loadPreviewImage(
                    thumbnailResouce,
                    activity,
                    bannerBg,
                    previewBean.id,
                    false,
                    progressBar,
                    ImageLoader.getCommonType(previewBean),
                    false,
                    false,
                    "collection_list"
                ) {
                    // The image-load completion sets visible and calls VisibilityCallback with 0,
                    // where the collection bind uses 1.
                    visible = true
                    VisibilityCallback(this@CollectionViewHolder, 0).callback(true)
                }


                // The click listener is replaced on every bind and captures this bind's
                // previewBean, with selector 0 for DispatchInvoker.
                cardview.setCustomClickListener(false) {
                    DispatchInvoker(activity, 0, previewBean, this@CollectionViewHolder).invoke(it)
                }

                // The avatar row is shown only when the preview has a share user name.
                if(!StringUtils.isEmpty(previewBean.sharePreviewBean.shareUserName)){
                    avatarLayout.visibility = View.VISIBLE
                    RankingItemView.updateAvatar(
                        nameText,
                        avatarImage,
                        previewBean.sharePreviewBean.shareUserName, previewBean.sharePreviewBean.shareAvatarId
                    )
                } else {
                    avatarLayout.visibility = View.GONE
                }
            }


        } catch (e: Exception) {
        }
    }

    /**
     * Sends a show event only when both visible and loaded are true. The return after the preview
     * event means at most one event is sent per call.
     */
    override fun onVisibleChanged() {
        if(visible && loaded){
            val bean = previewBean
            if (bean != null) {
                EventUtil.sendCollectionShow(bean, from)
                return
            }
            collectionBean?.apply {
                EventUtil.sendCollectionShow(this, from)
            }
        }
    }

    @SuppressLint("CheckResult")
    fun bindView(activity: Activity, collectionBean: CollectionBean) {
        try {
            this.collectionBean = collectionBean

            loaded = false
            title.text = collectionBean.desc
            bindJob?.cancel()
            bindJob = MainScope().launch {
                val localData = CollectionCache.getCollectionEntity(collectionBean.id)
                if (localData != null && localData.loginState != -1 || collectionBean.unlock_cost <= 0) {
                    lockPart.visibility = View.GONE
                } else {
                    lockPart.visibility = View.VISIBLE
                }
                val collectionFinishCount = withContext(Dispatchers.IO) {
                    provideStageDao().getCollectionFinishCountById(collectionBean.id)
                }
                if (collectionBean.paint_count != 0) {
                    localData?.let {
                        if (localData.loginState != -1) {
                            sizeText.text =
                                "${collectionFinishCount}/${collectionBean.paint_count}"
                        } else {
                            sizeText.text = collectionBean.paint_count.toString()
                        }
                    }?:run {
                        sizeText.text = collectionBean.paint_count.toString()
                    }

                }
                ImageLoader.loadPreviewImage(
                    collectionBean.resource,
                    activity,
                    bannerBg,
                    collectionBean.id,
                    false,
                    progressBar,
                    ImageLoader.DownloadMode.NORMAL,
                    false,
                    false,
                    "collection_detail"
                ){
                    visible = true
                    VisibilityCallback(this@CollectionViewHolder, 1).callback(true)
                }

                cardview.setCustomClickListener(false) {
                        DispatchInvoker(activity, 1, collectionBean, this@CollectionViewHolder).invoke(it)
                    }
            }


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
