/*
 * Shows one picture collection and lets the player unlock it with gems or share it once it is
 * owned. Callers go through the companion's startActivity, which stores the collection bean and
 * share flag in static fields and passes only the id and source page in the intent. onCreateInit
 * reads those values, starts a local load and a remote load, and wires the gem, unlock, share and
 * retry controls. EventBus subscribers refresh the gem count, reload on campaign changes and,
 * after a purchase, save the collection and switch the screen to its unlocked layout. Whether the
 * collection counts as unlocked is always judged from its stored entity: a missing entity or a
 * loginState of -1 means locked.
 */
package com.minovex.game.mobile.func.category.collectionDetail

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import anim.AnimUtils
import app.api.GameApiService
import app.base.PrefsStore
import app.base.StringUtils
import app.binding.ActivityCollectionDetailBinding
import app.collection.CollectionCache
import app.collection.DatabaseManager
import app.data.CampaignRefreshEvent
import app.data.CollectionHolder
import app.data.GetGemEvent
import app.dialog.action.CollectionSaveTask
import app.dialog.action.DialogFactory
import app.graphics2.setCustomClickListener
import app.network3.ApiClient
import app.res.ColorResources
import app.res.DimenRes
import app.res.DrawableIds
import app.res.StringResources
import app.res.StyleRes2
import app.tasks.ConstantInvoker
import billing.subscribe.VipManager
import collection.detail.ui.CollectionDetailAdapter
import collection.detail.ui.CollectionDetailCallback
import collection.detail.ui.CollectionDetailClickListener
import collection.detail.ui.CollectionDetailConsumer
import collection.detail.ui.CollectionDetailRunnable
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.base.BaseBindingActivity
import com.minovex.game.mobile.data.entity.CollectionEntity
import com.minovex.game.mobile.func.game.bean.GlobalState
import com.minovex.game.mobile.retrofit.bean.CollectionBean
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean
import com.minovex.game.mobile.utils.ChannelUtil
import com.minovex.game.mobile.utils.EventReporter
import com.minovex.game.mobile.utils.EventUtil
import com.minovex.game.mobile.utils.UserWallet
import com.minovex.game.mobile.widget.BezierInterpolator
import com.minovex.game.mobile.widget.IToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import share.UserInfo2 as UserInfo

class CollectionDetailActivity : BaseBindingActivity() {
    private var savedInstanceState: Bundle? = null
    /**
     * Process-wide state shared between the launcher, this screen and the picture holders. It is
     * set before the activity starts, so a fresh process begins with the bean null, and
     * onCreateInit then finishes the screen.
     */
    companion object {
        var currentCollectionBean: CollectionBean? = null
        var fromShare: Boolean = false
        var currentCollectionId = ""

        fun startActivity(
            activity: Activity,
            previewBean: PuzzlePreviewBean
        ) {
            // The source page is reported with later collection events and depends on which tab
            // the preview was opened from.
            val fromPage = if (GlobalState.isAllTab) "library_scr" else "category"
            startActivity(
                activity,
                previewBean.toCollectionBean(),
                fromPage = fromPage
            )
        }

        /**
         * Inserts a cache entity for the collection. With share info, the sharer's name, avatar,
         * gem value and the current time are stored; without it, those fields become null, 0, 0L
         * and 0.
         */
        fun saveInitCollection(
            id: String,
            desc: String,
            resource: String,
            paintCount: Int,
            unlockCost: Int,
            shareBean: UserInfo?
        ) {
            CollectionCache.insert(
                shareBean?.let {
                    CollectionEntity(
                        id,
                        resource,
                        desc,
                        paintCount,
                        unlockCost,
                        it.name,
                        it.avatarId,
                        System.currentTimeMillis(),
                        it.gem
                    )
                } ?: CollectionEntity(
                    id,
                    resource,
                    desc,
                    paintCount,
                    unlockCost,
                    null,
                    0,
                    0L,
                    0
                )
            )
        }

        /**
         * Must be the way this screen is opened. The intent carries only the id and page, while
         * the full bean and share flag go through the companion, so opening the activity any other
         * way leaves currentCollectionBean stale or null.
         */
        fun startActivity(
            activity: Activity,
            collectionBean: CollectionBean,
            isFromShare: Boolean = false,
            fromPage: String = ""
        ) {
            val intent = Intent(activity, CollectionDetailActivity::class.java)
            intent.putExtra("ID", collectionBean.id)
            intent.putExtra("FromPage", fromPage)
            currentCollectionBean = collectionBean
            fromShare = isFromShare
            activity.startActivity(intent)
        }
    }

    lateinit var binding: ActivityCollectionDetailBinding
    /**
     * Kept so the retry button and campaign refresh can dispose the pending remote call before
     * starting a new one.
     */
    var request: io.reactivex.disposables.Disposable? = null
    var adapter: CollectionDetailAdapter? = null
    var collectionId: String = ""
    /**
     * Starts true and is not cleared anywhere in this class, so onResume skips updateUnlockBtn
     * until something else sets it to false.
     */
    var needsRefresh: Boolean = true
    private var fromPage: String = ""

    override fun getBindingView(): ViewBinding {
        binding = ActivityCollectionDetailBinding.inflate(layoutInflater)
        return binding
    }

    override fun onCreateInit(savedInstanceState: Bundle?) {
        this.savedInstanceState = savedInstanceState
        if (intent != null) {
            // The intent must carry ID. If the extra is missing, this throws before the empty-id
            // check below can run.
            collectionId = intent.getStringExtra("ID")!!
            intent.getStringExtra("FromPage")?.let {
                fromPage = it
            }
        }
        if (StringUtils.isEmpty(collectionId) || currentCollectionBean == null) {
            finish()
            return
        }
        // Kept in the companion because the picture holders look up the entity by this id.
        currentCollectionId = collectionId
        // Both unlock and share controls stay hidden until updateUnlockBtn or a purchase decides
        // which one applies.
        binding.recyclerview.itemAnimator = null
        binding.unlockPart.visibility = View.GONE
        binding.shareBtn.visibility = View.GONE
        // The local load runs in a coroutine while the remote request starts right after it, so
        // the two run at the same time and their results may arrive in either order.
        lifecycleScope.launch {
            LoadFromLocalCoroutine(this@CollectionDetailActivity)()
        }
        loadFromRemote()
        binding.backBtn.setCustomClickListener {
            onBackPressed()
        }
        binding.shareBtn.setCustomClickListener {
            shareCollection()
        }

        binding.gemNumTv.text = "" + currentCollectionBean?.unlock_cost
        if (VipManager.getInstance().isVIP) {
            binding.gemNumTv.text = "" + currentCollectionBean!!.unlock_cost
            // For VIP users, a struck-through higher price is shown next to the real cost. For
            // example, a cost of 140 divided by 0.7 is about 200. toInt truncates, so float
            // rounding can show one less.
            binding.vipNumTv.text = "" + (currentCollectionBean!!.unlock_cost / 0.7f).toInt()
            binding.vipNumTv.paint.flags = binding.vipNumTv.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        // Swaps the three gem-pill backgrounds to their pressed look on down or move and restores
        // them on any other action. Returning false lets the click listener below still receive
        // the tap.
        binding.gemPart.setOnTouchListener { view, event ->
            if (event?.action == MotionEvent.ACTION_DOWN || event?.action == MotionEvent.ACTION_MOVE) {
                binding.gemLeft.setBackgroundResource(DrawableIds.img_nav_icon_pressed_bg_left)
                binding.gemRight.setBackgroundResource(DrawableIds.img_nav_icon_pressed_bg_right)
                binding.gemCenter.setBackgroundResource(DrawableIds.img_nav_icon_pressed_bg_middle)
            } else {
                binding.gemLeft.setBackgroundResource(DrawableIds.half_circle_left)
                binding.gemRight.setBackgroundResource(DrawableIds.half_circle_right)
                binding.gemCenter.setBackgroundResource(DrawableIds.gem_center_part)
            }
            false
        }
        binding.gemPart.setCustomClickListener {
            val activity = this@CollectionDetailActivity
            // Opens the gem-not-enough dialog on every tap, whatever the current balance.
            DialogFactory.showGemNotEnoughDialog(activity, "collection_detail_scr")
        }
        binding.gemCountTv.text = UserWallet.getGemNum().toString()
        binding.unlockPart.setCustomClickListener {
            handleUnlockClick()
        }

        binding.toolbar.setTitleTextColor(resources.getColor(ColorResources.white))
        binding.toolbar.setTitleTextAppearance(
            this,
            StyleRes2.collectiontitle
        )
        // When the bar is fully collapsed, the title's end margin makes room for the gem pill plus
        // 16dp so the title does not run under it. Intermediate states keep whichever margin was
        // last set.
        binding.appBarLayout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                if (state == State.EXPANDED) {
                    binding.toolbar.titleMarginEnd = 0
                } else if (state == State.COLLAPSED) {
                    binding.toolbar.titleMarginEnd =
                        binding.gemPart.width + resources.getDimensionPixelOffset(DimenRes.dp_16)
                }
            }
        })

        // Retry on the no-network panel cancels any request still in flight, so only one remote
        // load is active at a time.
        binding.noNetPart.content.setCustomClickListener {
            request?.dispose()
            loadFromRemote()
        }
        EventUtil.sendToCollectionDetailActivity(collectionId)
        binding.layoutShare.tvDesc.text =
            resources.getString(StringResources.share_this_unlocked_collection)
    }

    /**
     * The DAO is queried on the IO dispatcher and the result is handled back on the main thread. A
     * collection with a zero or negative cost does nothing here. Otherwise the player sees either
     * the unlock dialog, after a purchase event is sent, or an insufficient-gems toast.
     */
    fun handleUnlockClick() {
        val bean = currentCollectionBean ?: return
        lifecycleScope.launch {
            val entity =
                withContext(Dispatchers.IO) {
                    DatabaseManager.getInstance().collectionDao
                        .getCollection(collectionId)
                }
            if (entity == null || entity.loginState == -1) {
                if (bean.unlock_cost > 0) {
                    if (UserWallet.hasEnoughGem(bean.unlock_cost)) {
                        EventUtil.sendCollectionPurchase("collection_detail_scr")
                        val activity = this@CollectionDetailActivity
                        DialogFactory.showUnlockCollectionDialog(activity, bean, null, false)
                    } else {
                        IToast.showLong(StringResources.insufficient_gems, this@CollectionDetailActivity)
                    }
                }
            }
        }
    }

    /**
     * A cost of zero or less is overwritten with 400 on the shared bean itself before the dialog
     * gets it, so later reads of currentCollectionBean also see 400. Any exception is only
     * recorded in Crashlytics, and then the share click event is not sent.
     */
    fun shareCollection() {
        try {
            if (currentCollectionBean!!.unlock_cost <= 0) {
                currentCollectionBean!!.unlock_cost = 400
            }
            DialogFactory.shareCollectionDialog(
                this@CollectionDetailActivity,
                currentCollectionBean!!,
                { ConstantInvoker(16)() }
            )
            EventReporter.sendEventBtnClick("share_btn", "collection_detail_scr")
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * A campaign change drops the pending request and fetches the collection again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshCampaign(campaignRefreshEvent: CampaignRefreshEvent) {
        request?.dispose()
        loadFromRemote()
    }

    /**
     * Every resume re-binds all adapter items so picture progress made elsewhere shows up.
     */
    override fun onResume() {
        super.onResume()
        if (savedInstanceState == null) {
            // With a saved state, the adapter refresh and unlock button update are skipped.
            adapter?.notifyAllChanged()

            if (!needsRefresh) {
                updateUnlockBtn()
            }
        }
    }

    override fun onBackPressed() {
        EventUtil.sendBackFromCollectionDetail()
        super.onBackPressed()
    }

    /**
     * Also triggered by this screen's own post after a purchase, which keeps the counter in step
     * with consumeGemCache.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGemChanged(gemChange: GetGemEvent) {
        binding.gemCountTv.text = UserWallet.getGemNum().toString()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPurchaseSuccess(purchaseSuccessEvent: CollectionHolder) {
        lifecycleScope.launch {
            val collectionBean = purchaseSuccessEvent.collectionBean
            UserWallet.consumeGemCache(collectionBean.unlock_cost)
            EventReporter.sendEventPropUseGem(
                collectionBean.unlock_cost,
                UserWallet.getGemNum(),
                collectionBean.id,
                false,
                null
            )
            launch(Dispatchers.IO) {
                DatabaseManager.getInstance().db
                    .runInTransaction(CollectionSaveTask(collectionBean, 1))
            }
            EventUtil.sendCollectionGet(
                collectionBean.id,
                collectionBean.paint_count,
                fromPage
            )
            EventBus.getDefault().post(GetGemEvent())
            binding.unlockPart.visibility = View.GONE
            if (ChannelUtil.isGoogleChannel()) {
                showShareBtnAnim()
                checkShowGuide()
            }
            // The bottom padding drops to 16dp because the unlock bar is gone. updateUnlockBtn
            // uses 128dp while the bar is shown.
            binding.recyclerview.setPadding(
                resources.getDimensionPixelSize(DimenRes.dp_10),
                resources.getDimensionPixelSize(DimenRes.dp_8),
                resources.getDimensionPixelSize(DimenRes.dp_10),
                resources.getDimensionPixelSize(DimenRes.dp_16)
            )
        }
    }

    /**
     * The gem pill is moved 50dp toward the end and slides back over 200ms while the share button
     * fades in, so the two appear to make room for each other.
     */
    private fun showShareBtnAnim() {
        binding.shareBtn.alpha = 0f
        binding.shareBtn.visibility = View.VISIBLE
        binding.gemPart.translationX = resources.getDimension(DimenRes.dp_50)
        AnimUtils.startAnim(
            binding.gemPart.animate()
                .translationX(0f).setDuration(200)
        )
        AnimUtils.startAnim(
            binding.shareBtn.animate()
                .alpha(1f).setDuration(200)
        )
    }

    /**
     * Shows the share guide at most once per install. It is skipped when the screen was opened
     * from a share, and the preference is set as soon as the guide appears, not when it is
     * dismissed.
     */
    fun checkShowGuide() {
        if (!fromShare && !PrefsStore.getBoolean(
                "SP_EVER_GUIDE_SHARE_COLLECTION",
                false
            )
        ) {
            // Checking visibility stops a second call from restarting the fade or rebinding the
            // listeners while the guide is already showing.
            if (binding.layoutShare.firstGuideFl.visibility != View.VISIBLE) {
                binding.layoutShare.firstGuideFl.alpha = 0f
                binding.layoutShare.firstGuideFl.visibility = View.VISIBLE
                AnimUtils.animateAlpha(binding.layoutShare.firstGuideFl, 1f, 200L)
                    .setInterpolator(BezierInterpolator.easeOut()).start()
                PrefsStore.setBoolean("SP_EVER_GUIDE_SHARE_COLLECTION", true)
                binding.layoutShare.firstGuideFl.setOnClickListener(
                    CollectionDetailClickListener(
                        this@CollectionDetailActivity,
                        0
                    )
                )
                binding.layoutShare.shareBtn.setOnClickListener(
                    CollectionDetailClickListener(
                        this@CollectionDetailActivity,
                        1
                    )
                )
            }
        }
    }

    /**
     * Subscribers are registered in onStart but unregistered only in onDestroy, so events can
     * still arrive while the activity is stopped.
     */
    override fun onStart() {
        super.onStart()
        registerEventBus()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus()
    }

    /**
     * Reads the entity from CollectionCache, not the DAO used by handleUnlockClick, and applies
     * the same locked rule. An unlocked collection hides the unlock bar and shrinks the bottom
     * padding. On the Google channel it also shows the share button and posts a task with a 400ms
     * delay on the main handler.
     */
    fun updateUnlockBtn() {
        lifecycleScope.launch {
            val entity = CollectionCache.getCollectionEntity(collectionId)
            if (entity != null && entity.loginState != -1) {
                binding.unlockPart.visibility = View.GONE
                binding.recyclerview.setPadding(
                    resources.getDimensionPixelSize(DimenRes.dp_10),
                    resources.getDimensionPixelSize(DimenRes.dp_8),
                    resources.getDimensionPixelSize(DimenRes.dp_10),
                    resources.getDimensionPixelSize(DimenRes.dp_16)
                )
                if (ChannelUtil.isGoogleChannel()) {
                    binding.shareBtn.visibility = View.VISIBLE
                    MyApplication.mainHandler.postDelayed(
                        CollectionDetailRunnable(this@CollectionDetailActivity, 2),
                        400
                    )
                }
            } else {
                binding.unlockPart.visibility = View.VISIBLE
                binding.shareBtn.visibility = View.GONE
                binding.recyclerview.setPadding(
                    resources.getDimensionPixelSize(DimenRes.dp_10),
                    resources.getDimensionPixelSize(DimenRes.dp_8),
                    resources.getDimensionPixelSize(DimenRes.dp_10),
                    resources.getDimensionPixelSize(DimenRes.dp_128)
                )
            }
        }
    }

    @SuppressLint("AutoDispose")
    fun loadFromRemote()
    {
        // The start time is passed to both callbacks so they can measure how long the request
        // took.
        val startTime = System.currentTimeMillis()
        // The request runs on the IO scheduler and delivers results on the main thread.
        // AutoDispose ends the subscription with the activity lifecycle, and the stored Disposable
        // still lets callers cancel it earlier.
        request = ApiClient.getInstance().create(GameApiService::class.java)
            .getCollectionById(collectionId)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .`as`(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(this)))
            .subscribe(
                CollectionDetailConsumer(CollectionDetailCallback(this, startTime), 0),
                CollectionDetailConsumer(CollectionDetailCallback(startTime, this), 1)
            )
    }
}
