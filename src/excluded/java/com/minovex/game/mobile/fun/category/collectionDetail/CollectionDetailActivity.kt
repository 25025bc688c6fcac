/*
 * Shows one collection's detail screen: a header image and title, a grid of the collection's
 * paints, a gem counter with a daily free-gem button, and an unlock bar that later gives way to a
 * share button. The companion's start2 stores the CollectionBean in a static field before
 * launching, and onCreateInit finishes at once unless both the intent's ID and that static bean
 * are present. onCreateInit starts loadCollectionDetail in a coroutine and the network request
 * loadFromRemote side by side; the first successful response builds the adapter, caches the detail
 * and fills the header, then updateUnlockBtn runs. An unlock goes through handleUnlockClick and a
 * dialog, and a PurchaseSuccessEvent then deducts gems, saves the collection, hides the unlock bar
 * and shows the share button.
 */
package com.minovex.game.mobile.`fun`.category.collectionDetail

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.support.v4.media.session.d
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator

import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding

import autodispose2.AutoDispose
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.AppConfig
import com.minovex.game.mobile.base.BaseBindingActivity
import com.minovex.game.mobile.data.entity.CollectionEntity
import com.minovex.game.mobile.`fun`.game.bean.GlobalState
import com.minovex.game.mobile.retrofit.bean.BaseResponse
import com.minovex.game.mobile.retrofit.bean.CollectionBean
import com.minovex.game.mobile.retrofit.bean.CollectionDetailBean
import com.minovex.game.mobile.utils.Analytics
import com.minovex.game.mobile.utils.DisplayUtil
import com.minovex.game.mobile.utils.GemManager
import com.minovex.game.mobile.utils.ImageExtension
import com.minovex.game.mobile.utils.SerializableCache
import com.minovex.game.mobile.utils.UserNameHelper
import com.minovex.game.mobile.widget.BezierInterpolator
import com.minovex.game.mobile.widget.IToast

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import jigsaw.puzzle.game.banana.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import dialog.DialogManager

import storage.CollectionCache
import storage.CollectionDatabase

import databinding.ActivityCollectionDetailBinding

import event.CampaignRefreshEvent
import event.GemChangeEvent
import event.PurchaseSuccessEvent

import detail.CollectionDetailAdapter
import detail.OffsetChangedListener
import common.DateUtils
import common.RecyclerSetup
import vip.VipHelper
import prefs.PreferenceUtils
import share.InviteShareBean
import stats.RequestStats
import text.StringUtil
import ext.setSingleDebounceOnClickListener
import network.ApiClient
import api.CollectionApi

class CollectionDetailActivity: BaseBindingActivity() {

    companion object {

        /**
         * onCreateInit writes the id of the most recently created detail screen here.
         */
        @JvmStatic
        var currentCollectionId = ""

        /**
         * Only start2 sets it, and every instance reads the same field, so a later start2 replaces
         * the bean that an already open screen uses.
         */
        @JvmStatic
        private var collectionBean: CollectionBean? = null
        /**
         * When true, checkShowGuide returns before showing the share guide.
         */
        @JvmStatic
        var fromShare = false
        /**
         * The statics are assigned before startActivity, so they are in place by the time
         * onCreateInit reads them; the intent itself carries only the id.
         */
        fun start2(ctx: Activity, collectionBean: CollectionBean, fromShare: Boolean) {
            val intent = Intent(ctx, CollectionDetailActivity::class.java).apply {
                putExtra("ID", collectionBean.id)
            }
            this.collectionBean = collectionBean
            this.fromShare = fromShare
            ctx.startActivity(intent)
        }

        /**
         * Builds the entity the same way in both branches, except that share fields come from
         * shareBean with the current time as the timestamp, or are null, 0, 0L and 0 when there is
         * none. The in-memory map is written first, keyed by collectionID so a duplicate id
         * replaces the older entry, then the database, then the user name refresh, all on the
         * caller's thread.
         */
        fun saveCollection(
            id: String, desc: String, resource: String,
            totalNum: Int, loginState: Int, shareBean: InviteShareBean?
        ) {
            val entity = if (shareBean != null)
                CollectionEntity(
                    id,
                    resource,
                    desc,
                    totalNum,
                    loginState,
                    shareBean.shareId,
                    shareBean.shareCount,
                    System.currentTimeMillis(),
                    shareBean.shareType
                )
            else
                CollectionEntity(
                    id,
                    resource,
                    desc,
                    totalNum,
                    loginState,
                    null,
                    0,
                    0L,
                    0
                )

            CollectionCache.entities[entity.collectionID] = entity
            CollectionDatabase.dao().save(entity)
            UserNameHelper.refresh(false)
        }
    }

    var collectionId = ""
    private lateinit var binding: ActivityCollectionDetailBinding

    private var adapter: CollectionDetailAdapter? = null
    /**
     * Stays true until the first successful response; only that response fills the views, and
     * onResume skips updateUnlockBtn until then.
     */
    private var firstLoad: Boolean = true
    /**
     * Kept so onRefreshCampaign can dispose an in-flight request before starting a new one.
     */
    var request: Disposable? = null


    override fun onCreateInit(bundle: Bundle?) {

        intent?.let {
            // The non-null assertion throws if the intent has no ID extra; a null intent leaves
            // the id empty, which the check below catches.
            collectionId = it.getStringExtra("ID")!!
        }
        if (StringUtil.isEmpty(collectionId) || collectionBean == null) {
            finish()
            return
        }

        currentCollectionId = collectionId

        // With no item animator, the notifyItemRangeChanged call in onResume redraws cells without
        // change animations.
        binding.recyclerview.itemAnimator = null

        // Both start hidden; updateUnlockBtn and onPurchaseSuccess decide later whether they
        // appear.
        binding.unlockPart.isVisible = false
        binding.shareBtn.isVisible = false

        // This coroutine and the network request below start together and neither waits for the
        // other.
        lifecycleScope.launch {
            loadCollectionDetail(this@CollectionDetailActivity)
        }
        loadFromRemote()


        binding.backBtn.setSingleDebounceOnClickListener(true) {
            onBackPressed()
        }

        binding.shareBtn.setSingleDebounceOnClickListener(true) {
            if (collectionBean != null) {
                shareCollection()
            }
        }

        binding.gemNumTv.text = "${collectionBean?.unlock_cost}"
        // For a valid VIP status the struck-through figure is the cost divided by 0.7 and
        // truncated, e.g. a cost of 70 shows 100.
        if (VipHelper.status.isValid()) {
            val unlockCost = "" + collectionBean!!.unlock_cost
            binding.gemNumTv.text = unlockCost

            val oldCost = "" + (collectionBean!!.unlock_cost / 0.7f).toInt()
            binding.vipNumTv.text = oldCost
            binding.vipNumTv.paint.flags = binding.vipNumTv.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        }

        // Down and move show the pressed backgrounds, and any other action such as up or cancel
        // restores the normal ones; returning false lets the event reach the click listener set
        // below.
        binding.gemPart.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (event?.getAction() == MotionEvent.ACTION_DOWN || event?.getAction() ==  MotionEvent.ACTION_MOVE) {
                    binding.gemLeft.setBackgroundResource(R.drawable.img_nav_icon_pressed_bg_left)
                    binding.gemRight.setBackgroundResource(R.drawable.img_nav_icon_pressed_bg_right)
                    binding.gemCenter.setBackgroundResource(R.drawable.img_nav_icon_pressed_bg_middle)
                } else {
                    binding.gemLeft.setBackgroundResource(R.drawable.half_circle_left)
                    binding.gemRight.setBackgroundResource(R.drawable.half_circle_right)
                    binding.gemCenter.setBackgroundResource(R.drawable.gem_center_part)
                }

                return false
            }

        })

        binding.gemPart.setSingleDebounceOnClickListener(true) {
            GlobalState.explored = true
            Analytics.logButtonClick("free_gem_btn",
                AppConfig.getInstance().currentScreen())
            // LAST_ADD_GEM holds the day value from DateUtils.currentDay at the last reset; a
            // larger current value means a new day, so the counter is reset and the dialog opens.
            // Otherwise three or more recorded claims show a limit toast, with different text for
            // VIP, and fewer open the dialog; this handler never increments the counter.
            val lastAddGemTime = PreferenceUtils.getInt("LAST_ADD_GEM", 0)
            val todayStart = DateUtils.currentDay()
            if (todayStart > lastAddGemTime) {
                //新的一天，重置当天的领取次数
                PreferenceUtils.putInt("CURRENT_GET_TIMES", 0)
                PreferenceUtils.putInt("LAST_ADD_GEM", todayStart)
                DialogManager.showFreeGemDialog(this, null, 6)
            } else {
                val currentGetTimes = PreferenceUtils.getInt("CURRENT_GET_TIMES", 0)
                if (currentGetTimes >= 3) {
                    if (VipHelper.status.isValid())
                        IToast.showLong(R.string.str_vip_chances_used, this)
                    else
                        IToast.showLong(R.string.times_limit, this)
                } else {
                    DialogManager.showFreeGemDialog(this, null, 6)
                }
            }
        }

        binding.gemCountTv.text = GemManager.getGemCount().toString()

        binding.unlockPart.setSingleDebounceOnClickListener(true) {
            handleUnlockClick()
        }

        binding.toolbar.setTitleTextColor(resources.getColor(R.color.white))
        binding.toolbar.setTitleTextAppearance(this, R.style.collectiontitle)


        binding.appBarLayout.addOnOffsetChangedListener(object : OffsetChangedListener() {
            override fun onStateChanged(state: Int) {
                // State 1 clears the title's end margin; state 2 reserves the gem part's width
                // plus dp_16 so the title does not run under it; other states leave the margin as
                // it was.
                if (state == 1) {
                    binding.toolbar.titleMarginEnd = 0
                } else if (state == 2) {
                    val marginEnd = binding.gemPart.width + resources.getDimensionPixelOffset(R.dimen.dp_16)
                    binding.toolbar.titleMarginEnd = marginEnd
                }
            }
        })

        // The retry hides the card and shows the progress bar until a response hides the whole
        // container or an error shows the card again.
        binding.noNetPart.noNetAgainBtn.setSingleDebounceOnClickListener(true) {
            loadFromRemote()
            binding.noNetPart.cardNoNet.isVisible = false
            binding.noNetPart.progressBar.isVisible = true
        }

        Analytics.logScreenShow("collection_detail_scr", AppConfig.getInstance().sourceScreen(),collectionId)


        binding.layoutShare.content.text = resources.getString(R.string.share_this_unlocked_collection)
    }

    /**
     * Work runs on the IO scheduler and results arrive on the main thread; AutoDispose ends the
     * subscription on the lifecycle event matching the state at subscribe time, e.g. onDestroy for
     * the call made from onCreateInit.
     */
    @SuppressLint("AutoDispose")
    fun loadFromRemote() {
        val startTime = System.currentTimeMillis()
        val task = (ApiClient.Holder.api() as CollectionApi).getCollectionDetail(collectionId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))) //自动dispose
            .subscribe({ handleLoadResponse(it, startTime) }, { handleLoadError(it, startTime) })
        request = task
    }


    /**
     * Any success hides the no-net container. Only the first success builds or refreshes the
     * adapter, uses 3 grid columns on tablets and 2 otherwise, saves the detail under the key
     * COLLECTION_ followed by the id, loads the header image and copies the description into the
     * static bean and the toolbar. Later responses, such as after onRefreshCampaign, only refresh
     * the unlock button and log timing; the casts throw if data.data is null.
     */
    private fun handleLoadResponse(data: BaseResponse<CollectionDetailBean>, startTime: Long) {

        binding.noNetPart.noNetContainer.isVisible = false

        if (firstLoad) {
            if (adapter == null) {
                adapter = CollectionDetailAdapter(data.data as CollectionDetailBean, this)
                binding.recyclerview.adapter = adapter
                if (DisplayUtil.isTablet(this)) {
                    binding.recyclerview.layoutManager = GridLayoutManager(this, 3)
                } else {
                    binding.recyclerview.layoutManager = GridLayoutManager(this, 2)
                }

                RecyclerSetup.setup(binding.recyclerview, this)

            } else {
                // An adapter that already exists keeps its instance; it gets the new detail and
                // the whole list is refreshed.
                adapter?.detail = data.data as CollectionDetailBean
                adapter?.notifyDataSetChanged()
            }

            SerializableCache.save(this, data.data as CollectionDetailBean,"COLLECTION_$collectionId")

            val resUrl = (data.data as CollectionDetailBean).resource

            ImageExtension.loadImage(resUrl, this, binding.topImg, null, binding.progressBar, null, false, null, 984)
            collectionBean?.desc = (data.data as CollectionDetailBean).desc
            binding.toolbar.title = (data.data as CollectionDetailBean).desc
        }


        firstLoad = false
        updateUnlockBtn()
        val endTime = System.currentTimeMillis()
        // Elapsed time is in milliseconds, cast to Int.
        RequestStats.logSuccess((endTime - startTime).toInt(),"collection_detail",collectionId)
    }

    /**
     * The failure is always logged, but the no-net views change only when their container is
     * already visible; otherwise nothing on screen changes.
     */
    private fun handleLoadError(throwable: Throwable, startTime: Long) {
        val endTime = System.currentTimeMillis()
        val time = (endTime - startTime).toInt()
        RequestStats.logFailure("collection_detail",time, collectionId,throwable)

        if (binding.noNetPart.noNetContainer?.isVisible == true) {
            binding.noNetPart.cardNoNet?.isVisible = true
            binding.noNetPart.progressBar?.isVisible = false
            binding.noNetPart.defaultImage?.setImageResource(R.drawable.empty_img_networks)
        }
    }

    private fun updateUnlockBtn() {
        lifecycleScope.launch {
            updateUnlockButton(this@CollectionDetailActivity)
        }
    }

    /**
     * Redraws every paint cell in case it changed while this screen was hidden, and refreshes the
     * unlock button once the first response has arrived.
     */
    override fun onResume() {
        super.onResume()

        adapter?.apply {
            notifyItemRangeChanged(0, detail.paints.size)
        }

        if (!firstLoad) {
            updateUnlockBtn()
        }
    }

    /**
     * Returns at once without a bean. The dialog opens only when no entity is saved for this id or
     * its loginState is -1, the cost is above zero and GemManager reports enough gems; too few
     * gems give a toast and a cost of zero or less does nothing. Gems are deducted in
     * onPurchaseSuccess, not here.
     */
    fun handleUnlockClick() {
        val collection = collectionBean ?: return
        lifecycleScope.launch {
            val entity = withContext(Dispatchers.IO) {
                // The lookup uses this screen's own collectionId and runs on IO off the main
                // thread.
                CollectionDatabase.dao().findCollection(collectionId)
            }

            if (entity == null || entity.loginState == -1) {
                if (collection.unlock_cost > 0) {
                    val isSuccess = GemManager.hasEnoughGems(collection.unlock_cost)
                    if (isSuccess) {
                        Analytics.logDialogAction(
                            "collection_purchase_dlg",
                            "click",
                            "collection_detail_scr"
                        )

                        DialogManager.showUnlockCollectionDialog(this@CollectionDetailActivity, collection, null)
                    } else {
                        IToast.showLong(R.string.insufficient_gems, this@CollectionDetailActivity)
                    }
                }
            }
        }

    }

    override fun onBackPressed() {
        Analytics.logScreenBack(AppConfig.getInstance().lastScreen(),"collection_detail_scr")
        super.onBackPressed()
    }

    override fun getBindingView(): ViewBinding {
        // binding is lateinit, so any use of it before this method has run throws.
        binding = ActivityCollectionDetailBinding.bind(layoutInflater.inflate(R.layout.activity_collection_detail,null,false))

        return binding
    }

    override fun onStart() {
        super.onStart()
        // registerMessage pairs with unRegisterMessage in onDestroy.
        registerMessage()
    }

    override fun onDestroy() {
        super.onDestroy()
        unRegisterMessage()
    }


    /**
     * A cost of zero or less is replaced by 400 on the shared static bean before the dialog opens,
     * so that value persists for this bean. A null bean makes the assertion throw, and that
     * exception, like any other here, is reported to Crashlytics instead of crashing.
     */
    private fun shareCollection() {
        try {
            if (collectionBean!!.unlock_cost <= 0) {
                collectionBean!!.unlock_cost = 400
            }
            DialogManager.showShareCollectionDialog(this@CollectionDetailActivity, collectionBean!!, {})
            Analytics.logButtonClick("share_btn", "collection_detail_scr")
        } catch (throwable: Exception) {
            FirebaseCrashlytics.getInstance().recordException(throwable)
        }
    }


    /**
     * The gem part is shifted right by dp_50 and slides back to 0 while the share button fades in
     * from transparent; both take 200 ms with deceleration.
     */
    private fun showShareBtnAnim() {
        binding.shareBtn.alpha = 0f
        binding.shareBtn.isVisible = true
        val widthOffset = resources.getDimension(R.dimen.dp_50)
        binding.gemPart.translationX = widthOffset
        binding.gemPart.animate()
            .translationX(0f)
            .setDuration(200)
            .setInterpolator(DecelerateInterpolator())
            .start()
        binding.shareBtn.animate()
            .alpha(1f)
            .setDuration(200)
            .setInterpolator(DecelerateInterpolator())
            .start()
    }



    /**
     * Skipped when opened from a share, when the preference records an earlier showing, or while
     * the guide is already visible. The flag is written as soon as the guide appears, so it shows
     * at most once while that preference is kept; tapping the guide hides it, and tapping its
     * share area hides it and opens sharing.
     */
    private fun checkShowGuide() {
        if (fromShare) return
        if (PreferenceUtils.getBoolean("SP_EVER_GUIDE_SHARE_COLLECTION", false)) return
        if (binding.layoutShare.guideContainer.isVisible) return

        binding.layoutShare.guideContainer.apply {
            alpha = 0f
            isVisible = true
            d.g(this, 1f, 200L).setInterpolator(BezierInterpolator.easeOut()).start()
        }
        PreferenceUtils.putBoolean("SP_EVER_GUIDE_SHARE_COLLECTION", true)
        binding.layoutShare.guideContainer.setOnClickListener {
            binding.layoutShare.guideContainer.isVisible = false
        }
        binding.layoutShare.layoutShare.setOnClickListener {
            binding.layoutShare.guideContainer.isVisible = false
            shareCollection()
        }
    }

    /**
     * Gems are subtracted locally only when enough remain: 500 gems and a cost of 200 leave 300,
     * while 150 stays 150. The collection is saved in a transaction on IO in a child coroutine,
     * and GemChangeEvent is posted without waiting for that save. The unlock bar is then hidden,
     * the share button is animated in, the guide is checked and the grid padding is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPurchaseSuccess(purchaseSuccessEvent: PurchaseSuccessEvent) {
        lifecycleScope.launch {
            val collection = purchaseSuccessEvent.collection
            val cost = collection.unlock_cost

            GemManager.refreshUserInfo()
            val userInfo = GemManager.userInfo
            val gemNumber = userInfo.gemNumber
            if (gemNumber >= cost) {
                userInfo.gemNumber = gemNumber - cost
            }

            val f = GemManager.getGemCount()
            Analytics.logCollectionPurchase(collection.id, null, collection.unlock_cost, f ,false)

            launch(Dispatchers.IO) {
                CollectionDatabase.database.runInTransaction(Runnable {
                    CollectionDatabase.save(collection)
                })
            }
            EventBus.getDefault().post(GemChangeEvent())
            binding.unlockPart.isVisible = false
            showShareBtnAnim()
            checkShowGuide()
            binding.recyclerview.setPadding(
                resources.getDimensionPixelSize(R.dimen.dp_10),
                resources.getDimensionPixelSize(R.dimen.dp_8),
                resources.getDimensionPixelSize(R.dimen.dp_10),
                resources.getDimensionPixelSize(R.dimen.dp_16),
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshCampaign(campaignRefreshEvent: CampaignRefreshEvent) {
        // Disposing first keeps the old request's callback from running after the new one; since
        // firstLoad is false by now, the reload only refreshes the unlock button.
        request?.dispose()
        loadFromRemote()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGemChanged(gemChange: GemChangeEvent) {
        binding.gemCountTv.text = GemManager.getGemCount().toString()
    }

}
