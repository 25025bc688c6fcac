/*
 * Builds the app's modal dialogs from one singleton. Nearly every function fills a CommonDialog or
 * CommonGuideDialog with resource strings, drawables and listener objects and then shows it;
 * getNoConnectDialog instead returns its dialog unshown. Button, show, dismiss and finish
 * behaviour comes from the callable objects passed as named arguments, so each function mostly
 * wires behaviour rather than holding it. Nested classes hold the suspend work some dialogs start:
 * the no-connection retry, saving a new-user collection, resetting a stage and deleting an
 * account, each switching dispatcher with withContext. Shared state sits in PrefsStore keys,
 * GlobalState and OfflineUtils.offlineDialog.
 */
package app.dialog.action

import androidx.appcompat.app.AppCompatActivity
import android.content.Context
import app.api.GameApiService
import app.clicks.ClickActionFunction
import app.collection.view.ActionDispatcher
import app.config2.AppPreferences
import event.DeletePicEvent
import app.library.LibraryFragment
import app.net.CoordinateConverter as DialogActionHandler
import app.net.FlagActionHandler
import app.net.PredicateWrapper
import app.network3.ApiClient
import app.abtest.GameSettings
import app.base.PrefsStore
import app.collection.DatabaseManager
import dialog.privacy.PrivacyDialogHelper
import app.res.DrawableIds
import app.res.StringResources
import billing.subscribe.VipManager
import com.minovex.game.mobile.data.entity.StageBasicEntity
import com.minovex.game.mobile.func.category.collectionDetail.CollectionDetailActivity
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.func.game.bean.GlobalState
import com.minovex.game.mobile.retrofit.bean.CategoryItemBean
import com.minovex.game.mobile.retrofit.bean.CollectionBean
import com.minovex.game.mobile.retrofit.bean.DownloadShareBean
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean
import com.minovex.game.mobile.utils.ActionFunction0
import com.minovex.game.mobile.utils.SwitchingFunction as CallbackInvoker
import com.minovex.game.mobile.utils.DialogClickHandler
import com.minovex.game.mobile.utils.ClickListener as DispatchingFunction1
import com.minovex.game.mobile.utils.EventReporter
import com.minovex.game.mobile.utils.ImageLoader
import com.minovex.game.mobile.utils.InstallDaysUtils
import com.minovex.game.mobile.utils.LoginDataManager
import com.minovex.game.mobile.utils.OfflineUtils
import com.minovex.game.mobile.utils.ShareRewardFunction
import com.minovex.game.mobile.widget.CommonDialog
import com.minovex.game.mobile.widget.CommonGuideDialog
import com.minovex.game.mobile.widget.IToast
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 对话框工厂类，用于统一创建和管理应用中的各种对话框
 * 包含了无网络、分享、添加宝石、更改拆分、隐私政策、隐私政策AB测试、删除、引导等各类对话框
 */
/** The no-connection dialog's retry, run by DialogClickHandler on its activity's scope. */
suspend fun retryNoConnect(activity: AppCompatActivity, dialog: CommonDialog) =
    DialogFactory.NoConnectRetryAction(activity, dialog).run()

/**
 * A Kotlin object, so there is one instance, and every function here can be called without
 * creating anything. Most functions take an AppCompatActivity because the strings are resolved
 * through it and CommonDialog is built on it. lastSuccessId is a public mutable nullable field on
 * this object, so every caller shares its value.
 */
object DialogFactory {
    // 上次成功的ID
    var lastSuccessId: String? = null

    /**
     * 创建无网络连接对话框
     * @param context 当前Activity
     * @param hasConnected 传给关闭回调的标记
     * @return CommonDialog 返回创建的无网络对话框
     */
    fun getNoConnectDialog(context: AppCompatActivity, hasConnected: Boolean): CommonDialog {
        // The dialog is returned without show(), so the caller decides when it appears. Touching
        // outside and pressing back are both turned off, so the dialog can only be left through
        // its buttons or by code. hasConnected is not used here; it is only handed to
        // FlagActionHandler, which runs as the dismiss listener.
        return CommonDialog(
            context,
            isRate = false,
            titleString = context.getString(StringResources.no_connect),
            isRoasDialog = false,
            iconID = DrawableIds.img_no_connect_pop_bg,
            confirmBtnString = context.getString(StringResources.try_again),
            cancelBtnString = context.getString(StringResources.exit),
            confirmListener = DialogClickHandler(context, 4), // 重试按钮点击事件
            cancelListener = DialogClickHandler(context, 5), // 取消按钮点击事件
            dismissListener = FlagActionHandler(hasConnected, 1),
            cancelOnTouchOutside = false, // 点击外部不取消
            cancelOnBack = false, // 按返回键不取消
            showPhoneFrame = false
        )
    }

    /**
     * 无网络重试动作
     */
    class NoConnectRetryAction(private val activity: AppCompatActivity, private val
    dialog: CommonDialog) {
        /**
         * The offline check and the click report run on whatever dispatcher calls run(), before
         * the switch to Main. The retry event is therefore sent on every tap, whether the network
         * has come back or not.
         */
        suspend fun run() {
            // 检查当前是否离线
            val offline = OfflineUtils.isOffline(activity)
            // 发送点击事件
            EventReporter.sendEventBtnClick("retry_btn", "connect_error_dlg")
            // Dismissing the dialog and showing a toast both touch views, so this block is moved
            // to the main dispatcher even when run() was started elsewhere.
            withContext(Dispatchers.Main) {
                // If the device is back online, the dialog is closed and the shared offline state
                // is cleared. If it is still offline, the dialog stays open and only a toast is
                // shown, so the user can tap retry again.
                if (!offline) {
                    // 网络连接正常，关闭对话框
                    dialog.dismiss()
                    // The counter is reset and OfflineUtils.offlineDialog is cleared only after a
                    // successful retry. A failed retry leaves both untouched, and the shared field
                    // keeps pointing at this still-open dialog.
                    OfflineUtils.resetConsecutiveOfflineTimes()
                    // 设置离线对话框为null
                    OfflineUtils.offlineDialog = null
                } else {
                    // 网络仍然不可用，显示提示
                    IToast.showLong(StringResources.connect_error)
                }
            }
        }

    }

    /**
     * 分享收藏夹对话框
     * @param context 当前Activity
     * @param collectionBean 收藏夹数据
     * @param finishCallback 结束回调
     */
    fun shareCollectionDialog(
        context: AppCompatActivity,
        collectionBean: CollectionBean,
        finishCallback: () -> Unit
    ) {
        // The same CollectionBean goes both to the dialog's collection slot and to
        // CollectionDialogAction on the confirm button, so the confirm action works on the
        // collection the dialog shows. finishCallback is passed through unchanged to CommonDialog.
        val dialog = CommonDialog(
            context,
            isRate = true,
            titleString = context.getString(StringResources.share_with_friends),
            contentString = context.getString(StringResources.give_collection_to_play),
            isCenter = true,
            confirmBtnString = context.getString(StringResources.str_share),
            collection = collectionBean,
            confirmListener = CollectionDialogAction(context, collectionBean),
            canAutoRun = true,
            finishCallback = finishCallback
        )
        // The dialog is created and shown in the same call; this function returns nothing, so the
        // caller keeps no handle to the dialog.
        dialog.show()
    }

    /**
     * 添加宝石对话框
     * @param context 当前Activity
     * @param dismissCallback 对话框关闭动作
     * @param btnClickCallback 奖励按钮点击动作
     */
    fun showAddGemDialog(
        context: AppCompatActivity,
        dismissCallback: () -> Any? = SwitchFunction(11),
        btnClickCallback: () -> Any? = SwitchFunction(12)
    ) {
        // btnClickCallback is not attached to the dialog directly. It is wrapped in
        // AddGalviViaListener, which runs it inside sendRewardBtnClick after its own reporting and
        // timestamp.
        val value = AddGalviViaListener(btnClickCallback)

        // The literal 10 is formatted into both the title and the content, so the two strings
        // always show the same amount; a change to one value must be made in both places. The
        // caller's dismissCallback reaches the dialog only through CallbackInvoker as
        // finishCallback, while the dialog's own dismissListener is the fixed SwitchFunction(4).
        CommonDialog(
            context,
            titleString = String.format(context.resources.getString(StringResources.str_free_gems), 10),
            contentString = String.format(context.resources.getString(StringResources.str_watch_video_for_gems), 10),
            isRoasDialog = false,
            iconID = DrawableIds.add_gem_top,
            confirmBtnString = context.getString(StringResources.watch_1_video),
            rightIconID = DrawableIds.icon_video_new,
            onShowListener = DialogClickHandler(context, 2),
            rewardListener = value,
            confirmListener = DialogActionHandler(7),
            dismissListener = SwitchFunction(4),
            finishCallback = CallbackInvoker(dismissCallback, 6)
        ).show()
    }

    /**
     * A screen's gem button (from names the screen): the add-gem dialog; a new install day resets
     * the day's count of free gems first, and after three on one day only a toast is shown.
     */
    fun showGemNotEnoughDialog(activity: AppCompatActivity, from: String) {
        // GlobalState.explored is set before any branch, so it is set even when only the limit
        // toast is shown.
        GlobalState.explored = true
        // The button click is reported on every path, including when the daily limit has been
        // reached and no dialog opens.
        EventReporter.sendEventBtnClick("free_gem_btn", from)
        // The day count comes from InstallDaysUtils and is compared with the last day stored under
        // LAST_ADD_GEM, which reads as 0 when it was never written.
        val days = InstallDaysUtils.getInstallDays()
        // A later install day starts a new daily window. For example, with day 5 and a stored 4,
        // CURRENT_GET_TIMES is reset to 0, LAST_ADD_GEM becomes 5 and the dialog opens. If
        // getInstallDays returns 0 while the stored value is still 0, this test is false and the
        // count check below decides.
        if (days > PrefsStore.getInt("LAST_ADD_GEM", 0)) {
            PrefsStore.setInt("CURRENT_GET_TIMES", 0)
            PrefsStore.setInt("LAST_ADD_GEM", days)
            showAddGemDialog(activity)
        } else if (PrefsStore.getInt("CURRENT_GET_TIMES", 0) >= 3) {
            // VIP and non-VIP users hit the same limit of 3; only the toast text differs.
            IToast.showLong(if (VipManager.getInstance().isVIP) StringResources.str_vip_chances_used else StringResources.times_limit, activity)
        } else {
            // Below the limit on the same day, the dialog opens without touching either
            // preference.
            showAddGemDialog(activity)
        }
    }

    /**
     * 添加宝石奖励邀请好友的对话框
     *
     * @param context 当前Activity
     * @param installsShareBeans 分享列表
     * @param callback 回调函数
     */
    fun showAddGemsInviteFriends(
        context: AppCompatActivity,
        installsShareBeans: List<DownloadShareBean>,
        callback: () -> Unit
    ) {
        // The title is the same for one friend or many. Only the content text depends on how many
        // share records were passed in.
        val title = context.getString(StringResources.together_to_win)
        // With more than one record, both the count and count × 300 are formatted in; for 3
        // records the string gets 3 and 900. With exactly one record, or an empty list, the fixed
        // single-friend string is used.
        val content = if (installsShareBeans.size > 1) {
            String.format(
                context.getString(StringResources.reward_by_invite_friends), installsShareBeans.size,
                installsShareBeans.size * 300
            )
        } else {
            context.getString(StringResources.reward_by_invite_one_friend)
        }
        // The same list reaches the dialog three ways: as listRate for display, to
        // ShareRewardFunction as the show listener, and to ActionFunction0 as finishCallback
        // together with the activity and the caller's callback.
        CommonDialog(
            context,
            isRate = true,
            titleString = title,
            contentString = content,
            isRoasDialog = false,
            confirmBtnString = context.getString(StringResources.claim),
            listRate = installsShareBeans,
            onShowListener = ShareRewardFunction(installsShareBeans, 1),
            showShareList = true,
            finishCallback = ActionFunction0(installsShareBeans, 2, context, callback)
        ).show()
    }

    /**
     * 显示通过邀请安装获得的宝石奖励对话框
     *
     * @param context 当前Activity
     * @param callback 领取动作
     */
    fun showAddInstallGemsByInvited(context: AppCompatActivity, callback: () -> Unit) {
        // The literal 300 in the content is the same per-friend figure used in
        // showAddGemsInviteFriends and showInviteNewUserDialog. The caller's callback is handed to
        // both the confirm and the close listener, each wrapped in CallbackFunction with a
        // different integer. Back is disabled, so the dialog is not closed with the back key.
        CommonDialog(
            context,
            isRate = true,
            titleString = context.getString(StringResources.together_to_win),
            contentString = String.format(context.getString(StringResources.thanks_for_install), 300),
            isRoasDialog = false,
            iconID = DrawableIds.img_be_invited_top,
            confirmBtnString = context.getString(StringResources.claim),
            onShowListener = DialogActionHandler(14),
            confirmListener = CallbackFunction(callback, 4),
            closeListener = CallbackFunction(callback, 5),
            cancelOnBack = false,
            autoHideCloseBtn = true
        ).show()
    }

    /**
     * 显示修改拆分对话框
     *
     * @param context 当前Activity
     * @param entity 数据实体
     * @param starNewClick 开始新拼图动作
     */
    fun showChangeSplitDialog(
        context: AppCompatActivity,
        entity: StageBasicEntity,
        starNewClick: () -> Unit
    ) {
        // Only the confirm button reaches caller code, through CallbackFunction wrapping
        // starNewClick. Cancel and show use fixed DialogActionHandler instances, so the caller
        // gets no notice when the user cancels.
        CommonDialog(
            context,
            isRate = false,
            titleString = context.getString(StringResources.progress_dlg_tip),
            isRoasDialog = false,
            confirmBtnString = context.getString(StringResources.start_new_puzzle),
            cancelBtnString = context.getString(StringResources.pbn_common_btn_cancel),
            onShowListener = DialogActionHandler(6),
            confirmListener = CallbackFunction(starNewClick, 3),
            cancelListener = DialogActionHandler(13)
        ).show()
    }

    /**
     * 显示唯一货币对话框
     *
     * @param context 当前Activity
     * @param previewBean 预览图数据
     * @param from 图来源
     */
    fun showCurrencyOnlyDialog(
        context: AppCompatActivity,
        previewBean: PuzzlePreviewBean,
        from: String
    ) {
        // The unlock price falls back to 30 when the preview has no positive unlock_cost. An
        // unlock_cost of 0 or less gives 30, while 50 stays 50. showUnlockDialog applies the same
        // rule.
        val cost: Int
        if (previewBean.unlock_cost > 0) {
            cost = previewBean.unlock_cost
        } else {
            cost = 30
        }
        // The single cost value feeds the button label, GemCheckAction as priceAction and
        // UnlockPuzzleAction on confirm, so the shown price and the price those actions receive
        // cannot drift apart. The from tag reaches both UnlockPuzzleAction and UnlockFunction on
        // dismiss.
        CommonDialog(
            context,
            titleString = context.getString(StringResources.get_this_puzzle),
            confirmBtnString = String.format(context.getString(StringResources.unlock_with), cost),
            rightIconID = DrawableIds.ic_gem_entrance,
            priceIcon = DrawableIds.ic_gem_disable,
            bean = previewBean,
            onShowListener = DialogActionHandler(5),
            priceAction = GemCheckAction(cost, 0),
            confirmListener = UnlockPuzzleAction(previewBean, cost, from, 0),
            dismissListener = UnlockFunction(from, 0),
            hasShowClose = false
        ).show()
    }

    /**
     * 显示删除账号对话框
     *
     * @param context 当前Activity
     * @param deleteSuccess 删除成功动作
     */
    fun showDeleteAccount(context: AppCompatActivity, deleteSuccess: () -> Unit) {
        // Confirm goes through DeleteAccountAction, with the caller's deleteSuccess and mode 0.
        // Cancel, close and dismiss use fixed handlers, and back is disabled, so the caller's code
        // runs only from the confirm button.
        CommonDialog(
            context,
            titleString = context.resources.getString(StringResources.str_delete_account),
            contentString = context.resources.getString(StringResources.str_delete_dialog_content),
            isRoasDialog = false,
            confirmBtnString = context.resources.getString(StringResources.str_delete),
            cancelBtnString = context.resources.getString(StringResources.pbn_common_btn_cancel),
            onShowListener = DialogClickHandler(context, 3),
            confirmListener = DeleteAccountAction(context, deleteSuccess, 0),
            cancelListener = DialogActionHandler(11),
            closeListener = DialogActionHandler(12),
            dismissListener = SwitchFunction(7),
            cancelOnBack = false,
            showPhoneFrame = false
        ).show()
    }

    /**
     * 显示删除对话框
     *
     * @param context 当前Activity
     * @param entity 数据实体
     */
    fun showDeleteDialog(context: AppCompatActivity, entity: StageBasicEntity) {
        // The stage entity is converted with transferToPreviewBean so it fits the dialog's
        // preview-bean slot, while the original entity goes to PredicateWrapper on confirm. This
        // function performs no deletion itself; that happens in the confirm action.
        CommonDialog(
            context,
            isRate = false,
            titleString = context.getString(StringResources.delete_title),
            confirmBtnString = context.getString(StringResources.str_delete),
            cancelBtnString = context.getString(StringResources.pbn_common_btn_cancel),
            bean = entity.transferToPreviewBean(),
            confirmListener = PredicateWrapper(entity, 5),
            cancelListener = DialogActionHandler(16)
        ).show()
    }

    /**
     * 显示分类引导对话框
     *
     * @param context 当前Activity
     * @param categoryItemBean 分类数据
     * @param callback 点击动作
     * @param source 传给点击动作的参数
     */
    fun showGuideCategoryDialog(
        context: AppCompatActivity,
        categoryItemBean: CategoryItemBean,
        callback: (Int) -> Unit,
        source: Int
    ) {
        // The caller's callback and source travel together into ClickActionFunction, so source
        // only ever reaches the callback through the confirm button. Cancel and finish use fixed
        // handlers and never call the caller's callback.
        CommonDialog(
            context,
            isRate = false,
            titleString = context.getString(StringResources.str_Category),
            confirmBtnString = context.getString(StringResources.go),
            cancelBtnString = context.getString(StringResources.maybe_later),
            categoryItemBean = categoryItemBean,
            onShowListener = DialogActionHandler(1),
            confirmListener = ClickActionFunction(callback, source, 3),
            cancelListener = DialogActionHandler(2),
            showPhoneFrame = true,
            changeGuideSize = true,
            linkDetail = true,
            finishCallback = CaseFunction(27)
        ).show()
    }

    /**
     * 显示非兴趣性图预览引导对话框
     *
     * @param context 当前Activity
     * @param puzzlePreviewBeans 预览图列表
     */
    fun showGuidePicsDialog(context: AppCompatActivity, puzzlePreviewBeans: List<PuzzlePreviewBean>) {
        // The preview list is passed as listData with isPicGuide and changeGuideSize set. Only the
        // cancel button has a listener here, and the finish step is the fixed SwitchFunction(6).
        CommonDialog(
            context,
            isRate = false,
            titleString = context.getString(StringResources.no_interested),
            contentString = context.getString(StringResources.how_about_look_at),
            confirmBtnString = "",
            cancelBtnString = context.getString(StringResources.maybe_later),
            listData = puzzlePreviewBeans,
            onShowListener = DialogActionHandler(8),
            cancelListener = DialogActionHandler(9),
            showPhoneFrame = true,
            changeGuideSize = true,
            isPicGuide = true,
            finishCallback = SwitchFunction(6)
        ).show()
    }

    /**
     * 邀请新用户对话框
     *
     * @param context 当前Activity
     * @param showBtn 传给显示回调的标记
     * @param onFinish 结束回调
     */
    fun showInviteNewUserDialog(
        context: AppCompatActivity,
        showBtn: Boolean = true,
        onFinish: () -> Any? = SwitchFunction(3)
    ) {
        // showBtn is used only by InviteFriendsDialogAction, which runs when the dialog is shown.
        // onFinish defaults to SwitchFunction(3) when the caller passes nothing, and is given to
        // the dialog as finishCallback.
        CommonDialog(
            context,
            isRate = true,
            titleString = context.getString(StringResources.invite_friends),
            contentString = String.format(context.getString(StringResources.enjoy_jigsaw_to_invite), 300),
            isRoasDialog = false,
            iconID = DrawableIds.img_invite_top,
            confirmBtnString = context.getString(StringResources.invite),
            onShowListener = InviteFriendsDialogAction(showBtn, 0),
            confirmListener = DialogClickHandler(context, 1),
            showCloseButton = true,
            finishCallback = onFinish
        ).show()
    }

    /**
     * 注销确认对话框
     *
     * @param context 当前Activity
     * @param confirmLogout 确认动作
     */
    fun showLogOutConfirmDialog(
        context: AppCompatActivity,
        confirmLogout: () -> Unit
    ) {
        // The caller's confirmLogout runs only through the confirm listener. Back is disabled, so
        // leaving otherwise goes through the cancel or close buttons, each with its own fixed
        // handler.
        CommonDialog(
            context,
            titleString = context.resources.getString(StringResources.log_out_confirm_title),
            contentString = context.resources.getString(StringResources.log_out_confirm_content),
            isRoasDialog = false,
            confirmBtnString = context.resources.getString(StringResources.str_log_out),
            cancelBtnString = context.resources.getString(StringResources.pbn_common_btn_cancel),
            confirmListener = CallbackFunction(confirmLogout, 10),
            cancelListener = DialogActionHandler(21),
            closeListener = DialogActionHandler(22),
            dismissListener = SwitchFunction(14),
            cancelOnBack = false,
            showPhoneFrame = false
        ).show()
    }

    /**
     * 显示登录引导对话框
     *
     * @param context 当前Activity
     * @param onFinish 结束回调
     */
    fun showLoginGuideDialog(
        context: AppCompatActivity,
        onFinish: () -> Any? = SwitchFunction(15)
    ) {
        // onFinish becomes the finish callback. Confirm is handled by DialogClickHandler bound to
        // the activity, and close by a fixed handler; back is disabled.
        CommonDialog(
            context,
            titleString = context.getString(StringResources.login_now),
            contentString = context.getString(StringResources.login_guide_content),
            isRoasDialog = false,
            iconID = DrawableIds.login_guide_top,
            confirmBtnString = context.getString(StringResources.OK),
            confirmListener = DialogClickHandler(context, 6),
            closeListener = DialogActionHandler(17),
            dismissListener = SwitchFunction(13),
            cancelOnBack = false,
            finishCallback = onFinish
        ).show()
    }

    /**
     * 显示多选引导对话框
     *
     * @param context 当前Context
     * @param activity 当前PuzzleNormalActivity（可空）
     * @param dismissCallback 关闭动作
     */
    fun showMultiChooseGuide(
        context: Context,
        activity: PuzzleNormalActivity? = null,
        dismissCallback: () -> Any? = CaseFunction(29)
    ) {
        // The activity's isShowingOthers flag is raised before the guide is shown. When the
        // activity is null, the safe call skips it and no flag is set.
        activity?.isShowingOthers = true
        // The animation JSON and its image folder are given as asset-relative paths. The caller's
        // dismissCallback is wrapped in HideOthersFunction with the same nullable activity, so the
        // dismiss side receives the activity whose flag was raised here.
        CommonGuideDialog(
            context,
            "animi/multichoose_guide2/data.json",
            "animi/multichoose_guide2/images/",
            dismissCallback = HideOthersFunction(activity, dismissCallback, 0)
        ).show()
    }

    /**
     * 显示新用户收藏对话框
     *
     * @param context 当前Activity
     * @param collectionBean 收藏数据
     * @param fragment 所在Fragment
     * @param finishCallback 结束回调
     */
    fun showNewUserCollectionDialog(
        context: AppCompatActivity,
        collectionBean: CollectionBean,
        fragment: LibraryFragment,
        finishCallback: () -> Unit
    ) {
        // The collection appears in two listeners: CollectionDialogAction on show, built with the
        // bean first, and ActionDispatcher on confirm, which also gets the fragment and
        // finishCallback. The close button runs finishCallback through CallbackFunction, so the
        // caller's finish step is reachable from both confirm and close.
        CommonDialog(
            context,
            isRate = true,
            titleString = context.getString(StringResources.newcomer_gift),
            isCenter = true,
            confirmBtnString = context.getString(StringResources.ios_shortcut_surprise_btn),
            rightIconID = DrawableIds.ic_gem_entrance,
            collection = collectionBean,
            onShowListener = CollectionDialogAction(collectionBean, context),
            confirmListener = ActionDispatcher(3, context, finishCallback, fragment, collectionBean),
            closeListener = CallbackFunction(finishCallback, 6),
            cancelOnBack = false,
            hasShowClose = true,
            closePlaySound = true
        ).show()
    }

    /**
     * 显示带回调的无网络连接对话框
     *
     * @param context 当前Activity
     * @param callback 重试回调
     */
    fun showNoConnectionWithCallback(context: AppCompatActivity, callback: () -> Unit) {
        // Unlike getNoConnectDialog, this one is shown right away, and its retry runs the caller's
        // callback through CallbackFunction instead of NoConnectRetryAction. Outside touches and
        // back are both disabled.
        CommonDialog(
            context,
            isRate = false,
            titleString = context.getString(StringResources.connect_error),
            isRoasDialog = false,
            iconID = DrawableIds.img_no_network_popup,
            confirmBtnString = context.getString(StringResources.try_again),
            cancelBtnString = context.getString(StringResources.exit),
            confirmListener = CallbackFunction(callback, 1),
            dismissListener = SwitchFunction(1),
            cancelOnTouchOutside = false,
            cancelOnBack = false
        ).show()
    }

    /**
     * 显示设置打开对话框
     *
     * @param context 当前Activity
     * @param callback 回调
     */
    fun showOpenSettingDialog(context: AppCompatActivity, callback: () -> Unit) {
        // The caller's callback is wired to confirm (through DeleteAccountAction with mode 1),
        // cancel, close and onCancel, so every way out except plain dismiss passes it to one of
        // these wrappers.
        CommonDialog(
            context,
            titleString = context.resources.getString(StringResources.push_guide_title),
            contentString = context.resources.getString(StringResources.push_guide_msg),
            isRoasDialog = false,
            iconID = DrawableIds.img_dialog_gems,
            confirmBtnString = context.resources.getString(StringResources.push_guide_confirm),
            cancelBtnString = context.resources.getString(StringResources.push_guide_cancel),
            confirmListener = DeleteAccountAction(context, callback, 1),
            cancelListener = CallbackFunction(callback, 7),
            closeListener = CallbackFunction(callback, 8),
            dismissListener = SwitchFunction(10),
            onCancelListener = CallbackFunction(callback, 9)
        ).show()
    }

    /**
     * 显示ABTest隐私政策对话框
     *
     * @param context 当前Activity
     * @param callback 点击动作
     */
    fun showPrivacyDialogABTest(context: AppCompatActivity, callback: () -> Any? = SwitchFunction(2)) {
        // The body text is built by PrivacyDialogHelper.buildContentABTest rather than read from
        // one resource. Outside touches and back are disabled, so the dialog offers the accept
        // button as its way forward. The callback defaults to SwitchFunction(2).
        CommonDialog(
            context,
            isRate = false,
            titleString = context.getString(StringResources.welcome_to_jigsaw),
            contentString = PrivacyDialogHelper.buildContentABTest(context),
            isRoasDialog = false,
            iconID = DrawableIds.img_privacy_top,
            confirmBtnString = context.getString(StringResources.accept),
            onShowListener = DialogActionHandler(4),
            confirmListener = CallbackFunction(callback, 2),
            cancelOnTouchOutside = false,
            cancelOnBack = false
        ).show()
    }

    /**
     * 显示Return On Ad Spend对话框
     *
     * @param context 当前Activity
     * @param puzzlePreviewBean 数据bean
     */
    fun showROASDialog(context: AppCompatActivity, puzzlePreviewBean: PuzzlePreviewBean) {
        // The ROAS preference mark is set and the dyeing tag is applied before the type check.
        // Both happen even when the function returns without showing anything.
        AppPreferences.markShowRoasPicDialog()
        GameSettings.instance.dyeing(GameSettings.dyeingTag)
        // The dialog appears only when roasPicType is TEST; every other type leaves right after
        // the bookkeeping above.
        if (GameSettings.instance.roasPicType != GameSettings.RoasPicType.TEST) {
            return
        }
        // Only the preview's id goes to LoadImageDialogAction, while PuzzlePreviewDialogAction on
        // confirm receives the whole bean.
        val id = puzzlePreviewBean.id
        // The content string starts with a newline, which pushes the text down one line inside the
        // dialog. slideTouchEvent is set to 1 and isRoasDialog is true only for this dialog and
        // the watermark dialog.
        CommonDialog(
            context,
            isRate = true,
            contentString = "\n${context.getString(StringResources.puzzle_for_you_grab_it)}",
            isRoasDialog = true,
            confirmBtnString = context.getString(StringResources.lets_go),
            cancelIconID = DrawableIds.icon_video_new,
            rewardAction = LoadImageDialogAction(context, id, 0),
            confirmListener = PuzzlePreviewDialogAction(context, puzzlePreviewBean, 0),
            dismissListener = CaseFunction(28),
            slideTouchEvent = 1
        ).show()
    }

    /**
     * 显示评分对话框
     *
     * @param context 当前Activity
     * @param autoTrigger 是否自动触发
     * @param onFinish 结束回调
     */
    fun showRateUsDialog(context: AppCompatActivity, autoTrigger: Boolean, onFinish:
    () -> Any? = SwitchFunction(8)) {
        // autoTrigger is used only by FlagActionHandler on dismiss. Cancel and onCancel have
        // separate fixed handlers, and back is disabled, so the onCancel path is not driven by the
        // back key.
        CommonDialog(
            context,
            isRate = false,
            titleString = context.getString(StringResources.pbn_dlg_rateus_normal_title),
            contentString = context.getString(StringResources.pbn_dlg_rateus_msg),
            isRoasDialog = false,
            iconID = DrawableIds.rate_us_top,
            confirmBtnString = context.getString(StringResources.pbn_common_btn_rate_us),
            cancelBtnString = context.getString(StringResources.pbn_common_btn_cancel),
            confirmListener = DialogClickHandler(context, 8),
            cancelListener = DialogActionHandler(19),
            dismissListener = FlagActionHandler(autoTrigger, 2),
            cancelOnBack = false,
            onCancelListener = DialogActionHandler(20),
            finishCallback = onFinish
        ).show()
    }

    /**
     * 显示旋转信息对话框
     *
     * @param context 当前Activity
     */
    fun showRotateInfoDialog(context: AppCompatActivity) {
        // This is an information dialog with a single OK button and a fixed handler; no caller
        // code is run.
        CommonDialog(
            context,
            titleString = context.getString(StringResources.rotate_title),
            contentString = context.getString(StringResources.rotate_content),
            isRoasDialog = false,
            confirmBtnString = context.getString(StringResources.OK),
            confirmListener = DialogActionHandler(3)
        ).show()
    }

    /**
     * 显示分享图片对话框
     *
     * @param context 当前Activity
     * @param previewBean 数据bean
     * @param from 来源
     */
    fun showSharePicDialog(
        context: AppCompatActivity,
        previewBean: PuzzlePreviewBean,
        from: String
    ) {
        // The bean goes to both the preview slot and PuzzlePreviewDialogAction with mode 1, the
        // same action class showROASDialog uses with mode 0. canAutoRun is set as in
        // shareCollectionDialog.
        CommonDialog(
            context,
            titleString = context.getString(StringResources.share_with_friends),
            contentString = context.getString(StringResources.invite_friends_to_play_puzzle),
            confirmBtnString = context.getString(StringResources.str_share),
            bean = previewBean,
            confirmListener = PuzzlePreviewDialogAction(context, previewBean, 1),
            dismissListener = SwitchFunction(5),
            canAutoRun = true
        ).show()
    }

    /**
     * 显示订阅成功对话框
     *
     * @param context 当前Activity
     */
    fun showSubscribeSuccess(context: AppCompatActivity) {
        // The literal "Plus" is the format argument of pbn_congrats_plus. Back is disabled, so the
        // I-understand button is the way out.
        CommonDialog(
            context,
            isRate = false,
            titleString = context.resources.getString(StringResources.pbn_congrats_plus, "Plus"),
            isRoasDialog = false,
            confirmBtnString = context.getString(StringResources.I_understand),
            onShowListener = DialogClickHandler(context, 7),
            confirmListener = DialogActionHandler(18),
            cancelOnBack = false
        ).show()
    }

    /**
     * 显示滑动引导对话框
     *
     * @param activity 当前Activity
     */
    fun showSweepGuide(activity: PuzzleNormalActivity) {
        // The activity is non-null here, so the flag is always raised. It is passed whole to
        // ActivityCallback on dismiss, and the caller supplies no callback of its own.
        activity.isShowingOthers = true
        CommonGuideDialog(
            activity,
            "animi/back_guide_sweep/data.json",
            "animi/back_guide_sweep/images",
            dismissCallback = ActivityCallback(activity, 0)
        ).show()
    }

    /**
     * 显示拼图引导对话框
     *
     * @param context 当前Context
     * @param activity 当前PuzzleNormalActivity（可空）
     * @param dismissCallback 关闭动作
     */
    fun showTileGuide(
        context: Context,
        activity: PuzzleNormalActivity? = null,
        dismissCallback: () -> Any? = SwitchFunction(0)
    ) {
        // As in showMultiChooseGuide, the flag is set only when an activity is passed in.
        activity?.isShowingOthers = true
        // The tip string is resolved from the Context up front and passed as the guide's title.
        val tip = context.resources.getString(StringResources.click_to_match_lock)
        // This uses the same HideOthersFunction wrapping as showMultiChooseGuide, with mode 1
        // instead of 0 and a default callback of SwitchFunction(0).
        CommonGuideDialog(
            context,
            "animi/lottie_tile_guide/data.json",
            "animi/lottie_tile_guide/images/",
            title = tip,
            dismissCallback = HideOthersFunction(activity, dismissCallback, 1)
        ).show()
    }

    /**
     * 显示解锁收藏对话框
     *
     * @param context 当前Activity
     * @param collectionBean 收藏数据
     * @param bean 预览图数据（可空）
     * @param showClose 是否显示关闭按钮
     */
    fun showUnlockCollectionDialog(
        context: AppCompatActivity,
        collectionBean: CollectionBean,
        bean: PuzzlePreviewBean?,
        showClose: Boolean = false
    ) {
        // The button label uses collectionBean.unlock_cost as it is, without the 30 fallback the
        // picture dialogs apply. The nullable preview bean is passed straight to
        // DispatchingFunction1 with the collection. closeOnKeyDown is set and the close button
        // follows showClose.
        CommonDialog(
            context,
            isRate = true,
            titleString = context.getString(StringResources.get_collection),
            isCenter = true,
            confirmBtnString = String.format(context.getString(StringResources.unlock_with), collectionBean.unlock_cost),
            rightIconID = DrawableIds.ic_gem_entrance,
            collection = collectionBean,
            confirmListener = DispatchingFunction1(12, bean, collectionBean),
            hasShowClose = showClose,
            closeOnKeyDown = true
        ).show()
    }

    /**
     * 显示解锁对话框
     *
     * @param context 当前Activity
     * @param previewBean 预览图数据
     * @param from 图来源
     * @param hasShowClose 关闭按钮显示标记
     */
    fun showUnlockDialog(
        context: AppCompatActivity,
        previewBean: PuzzlePreviewBean,
        from: String,
        hasShowClose: Boolean = false
    ) {
        // The same fallback as in showCurrencyOnlyDialog: a missing or non-positive unlock_cost
        // becomes 30.
        val cost: Int
        if (previewBean.unlock_cost > 0) {
            cost = previewBean.unlock_cost
        } else {
            cost = 30
        }
        // Roles are swapped here compared with showCurrencyOnlyDialog. Confirm is the watch-video
        // path (StartPuzzleAction with a reward listener), while the gem unlock sits on the cancel
        // button with GemCheckAction as cancelPriceAction. hasShowClose is fixed to false, and the
        // caller's flag becomes delayShowClose instead.
        CommonDialog(
            context,
            titleString = context.getString(StringResources.get_this_puzzle),
            confirmBtnString = context.getString(StringResources.watch_1_video),
            rightIconID = DrawableIds.icon_video_new,
            cancelBtnString = String.format(context.getString(StringResources.unlock_with), cost),
            cancelPriceIcon = DrawableIds.ic_gem_disable,
            cancelIconID = DrawableIds.ic_gem_entrance,
            bean = previewBean,
            onShowListener = DialogActionHandler(15),
            cancelPriceAction = GemCheckAction(cost, 1),
            rewardListener = UnlockPicRewardListener(),
            confirmListener = StartPuzzleAction(previewBean, 1),
            cancelListener = UnlockPuzzleAction(previewBean, cost, from, 1),
            dismissListener = UnlockFunction(from, 2),
            hasShowClose = false,
            delayShowClose = hasShowClose
        ).show()
    }

    /**
     * 仅视频对话框
     *
     * @param context 当前Activity
     * @param previewBean 预览图数据
     * @param from 图来源
     */
    fun showVideoOnlyDialog(
        context: AppCompatActivity,
        previewBean: PuzzlePreviewBean,
        from: String
    ) {
        // The video is the only unlock route, with no gem price or cancel button. This function
        // shares StartPuzzleAction with showUnlockDialog, using mode 0 instead of 1.
        CommonDialog(
            context,
            titleString = context.getString(StringResources.get_this_puzzle),
            confirmBtnString = context.getString(StringResources.watch_1_video),
            rightIconID = DrawableIds.icon_video_new,
            bean = previewBean,
            onShowListener = DialogActionHandler(10),
            rewardListener = VideoOnlyRewardListener(),
            confirmListener = StartPuzzleAction(previewBean, 0),
            dismissListener = UnlockFunction(from, 1),
            hasShowClose = false
        ).show()
    }

    /**
     * 显示水印对话框
     *
     * @param context 当前Activity
     * @param id ID
     */
    fun showWaterMaskDialog(context: AppCompatActivity, id: String) {
        // The id reaches three actions: LoadImageDialogAction as the reward action, and
        // ShareImageAction twice, once on confirm and once on the cancel (remove-watermark)
        // button. The two ShareImageAction calls take their arguments in opposite order, so they
        // use different constructors.
        CommonDialog(
            context,
            isRate = true,
            titleString = context.getString(StringResources.share_with_friends),
            isRoasDialog = true,
            confirmBtnString = context.getString(StringResources.str_share),
            cancelBtnString = context.getString(StringResources.remove_watermark),
            cancelIconID = DrawableIds.icon_video_new,
            rewardListener = WatermarkRewardListener(),
            rewardAction = LoadImageDialogAction(context, id, 1),
            confirmListener = ShareImageAction(context, id),
            cancelListener = ShareImageAction(id, context),
            dismissListener = SwitchFunction(9)
        ).show()
    }

    // ========================= 以下为对话框使用的监听器与协程任务类 =========================

    class WatermarkRewardListener : CommonDialog.RewardBtnListener() {
        /**
         * These three overrides are the only difference from the base reward listener; they fix
         * the ad source, ad position and button index reported for this dialog.
         */
        override val adsSource = "watermark_dlg"
        override val adsPosition = "remove_watermark"
        override val btnIndex = 2
    }

    // The action given at construction runs on every reward-button click, after the base
    // reporting.
    class AddGalviViaListener(private val action: () -> Any?) : CommonDialog
    .RewardBtnListener() {
        // super runs first, so the base class's click handling completes before the timestamp is
        // stored and the caller's action is invoked.
        override fun sendRewardBtnClick() {
            super.sendRewardBtnClick()
            // Stores the click time in epoch milliseconds under SP_CLICK_ADD_GEM_VIDEO_BTN; a
            // later click overwrites the value.
            PrefsStore.setLong(
                "SP_CLICK_ADD_GEM_VIDEO_BTN", System
                    .currentTimeMillis()
            )
            // The action's return value is ignored; only its side effects matter.
            action.invoke()
        }

        // Ad tracking values for the free-gem dialog, the counterpart of the watermark listener's
        // values.
        override val adsSource = "free_gem_dlg"
        override val adsPosition = "free_gem"
        override val btnIndex = 1
    }

    /**
     * 新用户收藏领取：在IO线程保存收藏后刷新页面并打开收藏详情
     */
    class NewUserCollectionAction(
        private val fragment: LibraryFragment,
        private val activity: AppCompatActivity,
        private val bean: CollectionBean
    ) {
        /**
         * The collection is saved first, in one database transaction on IO. Only after that does
         * the coroutine return to the caller's dispatcher to refresh the fragment and open the
         * detail screen. Those last two calls touch the UI, so run must be started from a
         * main-thread coroutine.
         */
        suspend fun run() {
            // Because withContext suspends until the transaction finishes, the detail screen never
            // opens before the save has completed.
            withContext(Dispatchers.IO) {
                DatabaseManager.getInstance().db.runInTransaction(CollectionSaveTask(bean, 0))
            }
            // onResume is called directly on the fragment to refresh its content, rather than by a
            // lifecycle change.
            fragment.onResume()
            CollectionDetailActivity.startActivity(activity, bean)
        }
    }

    // Reports the same source, position and button index as UnlockPicRewardListener, so ad
    // tracking cannot tell these two dialogs apart.
    class VideoOnlyRewardListener : CommonDialog.RewardBtnListener() {
        override val adsSource = "unlock_dlg"
        override val adsPosition = "pic_unlock_dlg"
        override val btnIndex = 1
    }

    // Has values identical to VideoOnlyRewardListener; it is a separate class used only by
    // showUnlockDialog.
    class UnlockPicRewardListener : CommonDialog.RewardBtnListener() {
        override val adsSource = "unlock_dlg"
        override val adsPosition = "pic_unlock_dlg"
        override val btnIndex = 1
    }

    /**
     * 删除关卡进度：在IO线程重置关卡数据并删除本地图片
     */
    class DeleteStageAction(private val entity: StageBasicEntity) {
        /**
         * The stage row is reset and written back before its image is deleted and its id leaves
         * the finished set. The DeletePicEvent is posted last, so anything reacting to it finds
         * the stage already cleared. The whole sequence runs on IO.
         */
        suspend fun run() {
            // The whole reset runs on IO, so the database reads and writes, the file deletion and
            // the sync call all stay off the main thread.
            withContext(Dispatchers.IO) {
                val dao = DatabaseManager.getInstance().stageDao
                // The stored row is loaded by picId and changed in place with apply, which clears
                // play state, progress, size and saved content.
                val stage = dao.getStage(entity.picId).apply {
                    has_played = false
                    isEverCompleted = false
                    filledCount = 0
                    sideLength = 0
                    isCompleted = false
                    gameContent = null
                    // loginState is set to 2 only for logged-in users; for guests the stored value
                    // is left as it was.
                    if (LoginDataManager.isLogin()) {
                        loginState = 2
                    }
                }
                // The changed row is written back with insert, using the same dao.
                DatabaseManager.getInstance().stageDao.insert(stage)
                // The image is deleted only after the row has been written.
                ImageLoader.deletePic(entity.picId)
                // The id leaves the shared finished set after the database and file changes.
                GlobalState.currentFinishIds.remove(entity.picId)
                // Login is checked a second time here; logged-in users get
                // LoginDataManager.sendData after the local reset, while guests skip the sync.
                if (LoginDataManager.isLogin()) {
                    LoginDataManager.sendData()
                }

                // DeletePicEvent carries no data, so receivers must re-read the stage themselves;
                // it is posted from the IO dispatcher.
                EventBus.getDefault().post(DeletePicEvent())
            }
        }
    }

    /**
     * 删除账号任务
     * 用于在用户确认删除账号后，调用接口删除当前登录账号
     */
    /** DeleteAccountCallback's success step: the game account goes once the login account is gone. */
    suspend fun onAccountDeleted() = DeleteAccountTask().run()

    // run reports only failures, with a toast. The result of deleteAccount is never inspected, so
    // any call that returns without throwing counts as success, and nothing further happens here
    // in that case.
    class DeleteAccountTask {
        /**
         * 执行删除账号操作，失败时提示删除失败
         */
        suspend fun run() {
            // Any Exception from creating the service or from the call is reported as a failed
            // deletion. The cookie is read at call time, so it reflects the current stored login.
            try {
                // 创建游戏API服务实例
                val service = ApiClient.getInstance().create(GameApiService::class.java)
                // 获取登录cookie
                val cookie = PrefsStore.getString("SP_LOGIN_COOKIE", "")
                // 调用删除账户API
                service.deleteAccount(cookie)
            } catch (e: Exception) {
                // 删除失败时提示用户
                IToast.showLong(StringResources.acc_del_fail)
            }
        }
    }

}
