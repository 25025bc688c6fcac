/*
 * Keeps the signed-in player's progress in step with a game server in both directions.
 * downloadFromServer fetches a login summary, stores collections, gems and install time, then
 * hands off to downloadDetails. downloadDetails pages finished and unlocked pictures into the
 * stage table, resuming from cursors kept in PrefsStore under LAST_KEY_FINISH and LAST_KEY_UNLOCK,
 * where "END" means that listing is complete. Uploads go through sendData's single-thread
 * executor, and realSendData posts userData and pushes unlocked and deleted stages in batches.
 * clearData and resetDownloadReqeust empty the cursors so the next download starts again from the
 * first page.
 */
package com.minovex.game.mobile.utils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.drarania.auth.result.LoginResult
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.data.entity.CollectionEntity
import com.minovex.game.mobile.data.entity.StageEntity
import com.minovex.game.mobile.data.entity.StageForLogin
import com.minovex.game.mobile.func.difficultyChoose.DifficultyChooseActivity
import com.minovex.game.mobile.func.game.bean.GlobalState
import com.minovex.game.mobile.retrofit.bean.LoginData
import com.minovex.game.mobile.widget.IToast
import app.base.PrefsStore
import app.base.StringUtils
import app.network3.ApiClient
import app.api.GameApiService
import app.action.ActionHandler
import com.minovex.game.mobile.utils.LoginUploadAction as StageUploadTask
import com.minovex.game.mobile.utils.ClickListener as DispatchingFunction1
import app.dailytask.PreAdDialog
import app.auth.LoginDialog
import app.login.callback.SuccessCallback
import app.login.callback.LoginFailureCallback
import app.modules.AdModule
import app.data.InstallTimeChangedEvent
import app.res.StringResources
import app.collection.CollectionCache
import app.collection.DatabaseManager
import app.collection.StageCache
import app.claim.DeferredTask
import log.Logger2 as AppLogger
import auth.impl.AuthManager
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * A process-wide singleton, so userData, both executors and the LiveData flag are shared by every
 * caller and by the worker threads that touch them.
 */
object LoginDataManager {

    /**
     * The summary most recently uploaded. It starts as an empty list, 0 and the stored install
     * time converted from milliseconds to seconds (5000 ms becomes 5). realSendData uses it as the
     * baseline to decide whether anything new needs posting.
     */
    private var userData = LoginData.Data(
        ArrayList<String>(),
        0,
        PrefsStore.getLong("SP_KEY_USER_FIRST_INSTALL_TIMESTAMP", 0L) / 1000
    )

    /**
     * Created lazily in sendData with one thread and a one-slot queue. While one task runs and one
     * waits, DiscardPolicy silently drops any further submission.
     */
    private var sendDataExecutor: ThreadPoolExecutor? = null

    /**
     * A fixed pool of three threads, created on first use and reused by every downloadDetails
     * call.
     */
    private var downloadExecutor: ExecutorService? = null

    /**
     * True while idle. downloadFromServer posts false when it starts and posts true on every exit
     * path, including cancellation.
     */
    var downloadDetailTaskDone = MutableLiveData<Boolean>(true)

    fun clearData() {
        // Clearing both cursors means the next download pages from the beginning rather than
        // skipping a listing already marked END.
        resetDownloadReqeust()
        // Rebuilding userData with an empty list resets the upload baseline, so the next
        // realSendData sees every pending collection as new.
        userData = LoginData.Data(
            ArrayList<String>(),
            0,
            PrefsStore.getLong("SP_KEY_USER_FIRST_INSTALL_TIMESTAMP", 0L) / 1000
        )
        // Both DAO calls rewrite every row. What they set is decided inside the DAO methods.
        val stageDao = DatabaseManager.getInstance().stageDao
        stageDao.updateAllEntitiesUnlockState()
        val collectionDao = DatabaseManager.getInstance().collectionDao
        collectionDao.updateAllEntitiesNotUpload()
    }

    /**
     * Cuts the list into consecutive subList views of at most batchSize items and calls splitTodo
     * on each one, in order, on the calling thread. With 1050 items and a batch size of 500, the
     * views are [0,500), [500,1000) and [1000,1050). An empty list makes no calls. The views are
     * backed by the original list, so it must not be resized until every call returns. batchSize
     * must be positive, because at zero index never advances.
     */
    fun <T> doSplitToDoSomething(
        list: List<T>,
        splitTodo: (List<T>) -> Unit, batchSize: Int = 500
    ) {
        val aaa = ArrayList<List<T>>()
        var index = 0
        while (index < list.size) {
            val newVm = list.subList(index, Math.min(index + batchSize, list.size))
            aaa.add(newVm)
            index += batchSize
        }

        aaa.forEach {
            splitTodo(it)
        }

    }

    fun sendData(isImagineSync: Boolean = false) {
        // isImagineSync bypasses the login check. loginSuccess uses it to upload a brand-new
        // account's data.
        if (!isLogin() && !isImagineSync) {
            return
        }

        if (sendDataExecutor == null) {
            sendDataExecutor = ThreadPoolExecutor(
                1,
                1,
                0L,
                TimeUnit.MILLISECONDS,
                ArrayBlockingQueue(1),
                ThreadPoolExecutor.DiscardPolicy()
            )
        }
        // Only the flag is passed here. What the task does with it is defined by SendDataTask.
        sendDataExecutor?.submit(SendDataTask(isImagineSync))
    }


    /**
     * Returns at once; the work runs in a coroutine on Dispatchers.IO. That coroutine starts two
     * async jobs on downloadExecutor, waits for both, reports the outcome, then refreshes
     * GlobalState from the database.
     */
    fun downloadDetails(isFromLogin: Boolean = true) {
        if (downloadExecutor == null) {
            downloadExecutor = Executors.newFixedThreadPool(3)
        }

        // A new scope over the shared pool is made on each call and is never cancelled, so the
        // jobs run to the end even if the caller goes away.
        val scope = CoroutineScope(downloadExecutor!!.asCoroutineDispatcher())

        // Ref holders let both async blocks and the collection task write to the same success flag
        // and counters. A failure in either job turns isTaskSuccess false.
        val isTaskSuccess = Ref.BooleanRef().apply {
            element = true
        }
        val sendLogTime = System.currentTimeMillis()
        val taskDownloadPic = Ref.IntRef()
        val taskDownloadColletion = Ref.IntRef()
        CoroutineScope(Dispatchers.IO).launch {
            // On the login path, clearing both cursors forces full listings even if an earlier
            // session had marked them END.
            if (isFromLogin) {
                PrefsStore.setString("LAST_KEY_FINISH", "")
                PrefsStore.setString("LAST_KEY_UNLOCK", "")
            }
            // The finished listing and the unlocked listing run one after the other inside this
            // single job.
            val picTask = scope.async {
                // This listing is skipped once marked END. Otherwise it resumes from the stored
                // cursor, so an interrupted run continues after the last saved page.
                if (PrefsStore.getString(
                        "LAST_KEY_FINISH",
                        ""
                    ) != "END"
                ) {
                    try {
                        // 下载完成过的图片
                        do {
                            val currentLastKey =
                                PrefsStore.getString("LAST_KEY_FINISH", "")
                            // Each page request sends the current cursor and the stored cookie.
                            // execute() blocks, which is acceptable on a pool thread.
                            val res =
                                ApiClient.getInstance().create(GameApiService::class.java)
                                    .getFinishedData(
                                        currentLastKey,
                                        PrefsStore.getString("SP_LOGIN_COOKIE", "")
                                    ).execute()
                            // A non-2xx reply aborts the listing. The cursor stays at the last
                            // saved page, so a later call resumes there, and the run counts as
                            // failed.
                            if (!res.isSuccessful) {
                                throw Exception("server return error ")
                            }
                            // A missing body or data throws a NullPointerException, which the
                            // catch below also treats as a failure.
                            val mData: LoginData.GetFinishedPic = res.body()!!.data!!
                            mData.items.forEach {
                                val isDaily = !StringUtils.isEmpty(it.daily)
                                if (isDaily) {
                                    DifficultyChooseActivity.realSaveInitDaily(it.daily, it.id)
                                }
                                // Finished items carry their finish time and hasplayed=true, so
                                // insertGame marks them completed.
                                insertGame(
                                    it.id,
                                    it.resource,
                                    it.thumbnail,
                                    it.mode,
                                    it.finished_time,
                                    it.collection_id,
                                    it.categories,
                                    it.major_content_tags,
                                    isDaily,
                                    false,
                                    true,
                                    it.data_source
                                )
                                GlobalState.currentFinishIds.add(it.id)
                            }
                            // This count is used only in the success report at the end.
                            taskDownloadPic.element += mData.items.size
                            // The cursor is saved after every page, before the end check, so
                            // progress survives a crash between pages.
                            PrefsStore.setString("LAST_KEY_FINISH", mData.last_key)
                            // An empty last_key marks the final page. Signing out mid-run also
                            // stops paging. Either way the listing is marked END and skipped until
                            // the cursors are reset.
                            if (StringUtils.isEmpty(res.body()?.data?.last_key) || !isLogin()) {
                                PrefsStore.setString(
                                    "LAST_KEY_FINISH",
                                    "END"
                                )
                                break
                            }
                        } while (true)
                    } catch (e: Exception) {
                        isTaskSuccess.element = false
                        AppLogger.e(
                            "okhttp",
                            e.toString()
                        )
                    }
                }

                if (PrefsStore.getString(
                        "LAST_KEY_UNLOCK",
                        ""
                    ) != "END"
                ) {
                    try {
                        // 下载解锁的图片
                        do {
                            val currentLastKey =
                                PrefsStore.getString("LAST_KEY_UNLOCK", "")
                            val unlockRes =
                                ApiClient.getInstance().create(GameApiService::class.java)
                                    .getUnlockPicData(
                                        currentLastKey,
                                        PrefsStore.getString("SP_LOGIN_COOKIE", "")
                                    ).execute()
                            if (!unlockRes.isSuccessful) {
                                throw Exception("server return error ")
                            }
                            unlockRes.body()!!.data!!.items.forEach {
                                val isDaily = !StringUtils.isEmpty(it.daily)
                                if (isDaily) {
                                    DifficultyChooseActivity.realSaveInitDaily(it.daily, it.id)
                                }
                                // Unlocked items pass finish time 0 and hasplayed=false.
                                // insertGame then leaves the completion flags and edit time alone,
                                // and keeps the loginState of a stage that is already completed.
                                insertGame(
                                    it.id,
                                    it.resource,
                                    it.thumbnail,
                                    it.mode,
                                    0,
                                    it.collection_id,
                                    it.categories,
                                    it.major_content_tags,
                                    isDaily,
                                    false,
                                    false,
                                    it.data_source
                                )
                            }
                            PrefsStore.setString(
                                "LAST_KEY_UNLOCK",
                                unlockRes.body()!!.data!!.last_key
                            )
                        } while (!StringUtils.isEmpty(unlockRes.body()!!.data!!.last_key) && isLogin())
                        PrefsStore.setString("LAST_KEY_UNLOCK", "END")
                    } catch (e: Exception) {
                        isTaskSuccess.element = false
                        AppLogger.e(
                            "okhttp",
                            e.toString()
                        )
                    }
                }
            }

            // Runs in parallel with picTask. It hands the collections the DAO reports as pending
            // download to the ClickListener instance in batches of 200, sharing the collection
            // counter and the success flag.
            val collectionTask = scope.async {
                val colletionsToDownload =
                    DatabaseManager.getInstance().collectionDao.allToDownloadColletions
                val task = DispatchingFunction1(
                    0,
                    taskDownloadColletion,
                    isTaskSuccess
                )
                doSplitToDoSomething(colletionsToDownload, { task(it) }, 200)
            }

            // The report below waits for both jobs, so its counts and duration cover the whole
            // download.
            listOf(picTask, collectionTask).awaitAll()

            // On success the real counts and elapsed milliseconds are reported. On failure both
            // counts are sent as -1.
            if (isTaskSuccess.element) {
                val duration = (System.currentTimeMillis() - sendLogTime).toInt()
                EventReporter.sendLogTimeDownload(
                    taskDownloadPic.element,
                    taskDownloadColletion.element,
                    "success",
                    "data_download",
                    duration
                )
                EventReporter.sendLogDltDownload()

            } else {
                EventReporter.sendLogTimeDownload(
                    -1,
                    -1,
                    "fail",
                    "data_download",
                    (System.currentTimeMillis() - sendLogTime).toInt()
                )
            }
            // Recomputed from the database whatever the outcome, so the counts include rows stored
            // by this run and by earlier runs.
            GlobalState.everFinishCount = DatabaseManager.getInstance().stageDao.completedPicCount
            GlobalState.currentFinishIds =
                DatabaseManager.getInstance().stageDao.allFinishedStageIds.toHashSet()
        }

    }

    fun resetDownloadReqeust() {
        // downloadFromServer's early return depends on both keys being END, so emptying them
        // re-enables it.
        PrefsStore.setString("LAST_KEY_FINISH", "")
        PrefsStore.setString("LAST_KEY_UNLOCK", "")
    }

    /**
     * @param succesCallback 下载成功、登录成功回调
     * @param activity 如果来自页面的请求，要使用页面的生命周期
     * @param isFromLogin 是否处于登录成功的路径，这种情况下数据下载成功，才算登录成功
     */
    fun downloadFromServer(
        succesCallback: () -> Unit,
        failCallback: () -> Unit,
        dialogPre: PreAdDialog?,
        dialogOthers: LoginDialog?,
        activity: BaseActivity?,
        isFromLogin: Boolean = true,
    ) {
        // Returns when both listings are already complete. No callback runs and
        // downloadDetailTaskDone is not touched in this case.
        if (PrefsStore.getString(
                "LAST_KEY_FINISH",
                ""
            ) == "END" && PrefsStore.getString(
                "LAST_KEY_UNLOCK",
                ""
            ) == "END"
        ) {
            return
        }
        // With an activity, the work is tied to its lifecycle and is cancelled when the activity
        // is destroyed. Without one, it runs in GlobalScope.
        val scope = activity?.lifecycleScope ?: GlobalScope
        scope.launch(Dispatchers.IO) {
            downloadDetailTaskDone.postValue(false)
            val sendLogTime = System.currentTimeMillis()
            val downloaded = Ref.BooleanRef()
            try {
                val res =
                    ApiClient.getInstance().create(GameApiService::class.java).getAllLoginData(
                        PrefsStore.getString(
                            "SP_LOGIN_COOKIE", ""
                        )
                    ).execute()
                if (!res.isSuccessful) {
                    throw Exception("server error return ${res.code()}")
                }
                val mData: LoginData.Data = res.body()!!.data!!
                // Each collection id is inserted with loginState -1. insertConflictIgnore keeps
                // any existing row, and the cache entry is dropped so the next read goes to the
                // database.
                for (collectionId in mData.collection_ids) {

                    val collectionEntity = CollectionEntity()
                    collectionEntity.collectionID = collectionId
                    collectionEntity.loginState = -1
                    DatabaseManager.getInstance().collectionDao.insertConflictIgnore(
                        collectionEntity
                    )
                    CollectionCache.removeCache(collectionId)
                }

                UserWallet.setGem(mData.gems)

                // install_date is in seconds, and only an earlier server date replaces the local
                // one. With a local value of 5000 s and a server value of 4000, 4000000 ms is
                // stored and InstallTimeChangedEvent is posted. A server value of 6000, or 0 or
                // less, changes nothing.
                val current = mData.install_date
                if (current > 0) {
                    val original = PrefsStore.getLong(
                        "SP_KEY_USER_FIRST_INSTALL_TIMESTAMP",
                        0L
                    ) / 1000
                    if (original > current) {
                        PrefsStore.setLong(
                            "SP_KEY_USER_FIRST_INSTALL_TIMESTAMP",
                            current * 1000
                        )
                        EventBus.getDefault().post(InstallTimeChangedEvent())
                    }
                }
                // isLogin requires this flag, so it is set before downloadDetails, whose paging
                // loops stop as soon as isLogin() is false.
                PrefsStore.setBoolean("LOGIN_SERVER_STATE", true)
                // downloadDetails does not wait for its pages. The success callback and
                // downloadDetailTaskDone=true below therefore fire before the detail downloads
                // finish.
                downloadDetails(isFromLogin)
                // Recorded so the finally block can pick the right callback if the scope is
                // cancelled.
                downloaded.element = true

                // The dialogs are dismissed and the success toast shown only on the login path
                // with both dialogs present. Otherwise only the sync time, the flag and the
                // callback are updated.
                if (!isFromLogin || dialogPre == null || dialogOthers == null) {
                    launch(Dispatchers.Main) {
                        PrefsStore.setLong(
                            "SP_LAST_SYNC_TIME",
                            System.currentTimeMillis()
                        )
                        downloadDetailTaskDone.postValue(true)
                        succesCallback.invoke()
                    }
                } else {
                    launch(Dispatchers.Main) {
                        dialogPre.dismiss()
                        dialogOthers.dismissOwn()
                        PrefsStore.setLong(
                            "SP_LAST_SYNC_TIME",
                            System.currentTimeMillis()
                        )
                        downloadDetailTaskDone.postValue(true)
                        succesCallback.invoke()
                        IToast.showLong(StringResources.login_success)
                    }
                }
            } catch (e: Exception) {
                // Any failure, whether an HTTP error, a missing body or a database error, is
                // reported with -1 counts.
                EventReporter.sendLogTimeDownload(
                    -1,
                    -1,
                    "fail",
                    "data_download",
                    (System.currentTimeMillis() - sendLogTime).toInt()
                )
                if (!isFromLogin) {
                    launch(Dispatchers.Main) {
                        downloadDetailTaskDone.postValue(true)
                        failCallback.invoke()
                    }
                } else {
                    // On the login path, a failed download signs the user out with empty handlers
                    // before closing the optional dialog and showing the failure toast.
                    logout({}, {})
                    launch(Dispatchers.Main) {
                        dialogPre?.dismiss()
                        downloadDetailTaskDone.postValue(true)
                        failCallback.invoke()
                        IToast.showLong(StringResources.login_fail)
                    }
                }
            } finally {
                // isActive is false once the scope is cancelled, for example when the activity is
                // destroyed. The callback is posted through GlobalScope so it still runs, and it
                // is chosen by whether the summary had been stored.
                if (!isActive) {
                    // 如果协程在callback前取消 则callback永远不会执行，需要在这里补上
                    downloadDetailTaskDone.postValue(true)
                    val isDownloaded = downloaded.element
                    GlobalScope.launch(Dispatchers.Main) {
                        if (isDownloaded) succesCallback.invoke() else failCallback.invoke()
                    }
                }
            }
        }
    }

    fun loginSuccess(
        result: LoginResult,
        succesCallback: () -> Unit,
        failCallback: () -> Unit,
        dialog: PreAdDialog,
        loginDialog: LoginDialog
    ) {
        AppLogger.e("LoginLog", "success")
        // The ad module is registered with the profile email only when the application instance
        // exists.
        if (MyApplication.getInstance() != null) {
            AdModule.registerUid2(MyApplication.getInstance(), result.userProfile.email)
        }

        if (result.isNewUser) {
            // New accounts have nothing to download. The server flag is set first so that later
            // isLogin checks pass.
            PrefsStore.setBoolean("LOGIN_SERVER_STATE", true)
            sendData(true)
            // Marking both listings END makes any later downloadFromServer return immediately
            // until the cursors are reset.
            PrefsStore.setString("LAST_KEY_FINISH", "END")
            PrefsStore.setString("LAST_KEY_UNLOCK", "END")
            dialog.dismiss()
            loginDialog.dismissOwn()
            succesCallback.invoke()
            PrefsStore.setLong("SP_LAST_SYNC_TIME", System.currentTimeMillis())
            IToast.showLong(StringResources.login_success)
        } else {
            // A null activity makes downloadFromServer run in GlobalScope, and isFromLogin
            // defaults to true, so a failure signs the user out.
            LoginDataManager.downloadFromServer(
                succesCallback = succesCallback,
                failCallback = failCallback,
                dialog,
                loginDialog,
                null
            )
        }
    }


    fun logout(successHandler: SuccessCallback, errorHandler: LoginFailureCallback) {
        // Signs out through AuthManager with the caller's handlers, then queues DeferredTask(17)
        // on the global thread pool without waiting for it.
        AuthManager.logout(successHandler, errorHandler)
        ThreadPools.getInstance().getGlobalThreadPool()
            .execute(DeferredTask(17))
    }

    /**
     * Runs synchronously in three steps: the summary with its pending collection ids, then
     * unlocked stages, then deleted stages. A single success flag collects the result of all three
     * and drives the report. currentTime counts retries.
     */
    fun realSendData(isImagineSync: Boolean, currentTime: Int = 0) {
        val success = Ref.BooleanRef().apply {
            element = true
        }
        val sendLogTime = System.currentTimeMillis()

        val mstageListOnce: List<String> =
            DatabaseManager.getInstance().collectionDao.getAllCollectionsNotUpload()

        // Taken before shouldUpdateAndUpdate runs. If the post fails, this copy is put back so the
        // change is still treated as pending next time.
        val sentData = userData.copy()
        if (userData.shouldUpdateAndUpdate(mstageListOnce)) {
            try {
                val res = ApiClient.getInstance().create(GameApiService::class.java)
                    .postLoginData(
                        userData,
                        PrefsStore.getString("SP_LOGIN_COOKIE", "")
                    ).execute()
                if (!res.isSuccessful) {
                    success.element = false
                } else {
                    // Only after a successful post are the uploaded ids passed, in batches of 500,
                    // to ActionHandler(9).
                    doSplitToDoSomething(mstageListOnce, ActionHandler(9))
                }

            } catch (e: Exception) {
                success.element = false
                e.printStackTrace()
            }
            if (!success.element) {
                userData = sentData
            }
        }

        val unlockGamesListOnce: MutableList<StageForLogin> =
            DatabaseManager.getInstance().stageDao.getUnlockUploadStage()

        if (unlockGamesListOnce.isNotEmpty()) {
            // Unlocked stages go in batches of 200 through a LoginUploadAction built with 0. That
            // action shares the success flag, so a failed batch marks the whole upload failed.
            doSplitToDoSomething(unlockGamesListOnce, StageUploadTask(success, 0), 200)
        }

        val deleteGamesListOnce: MutableList<String> =
            DatabaseManager.getInstance().stageDao.getDeleteUploadStage()

        if (deleteGamesListOnce.isNotEmpty()) {
            try {
                // Deleted stages use the same action type built with 1. Only this step is wrapped
                // in try, so an exception from the unlock step propagates to the caller.
                doSplitToDoSomething(deleteGamesListOnce, StageUploadTask(success, 1), 200)
            } catch (e: Exception) {
                success.element = false
                e.printStackTrace()
            }
        }


        // update log
        if (success.element) {
            val duration = (System.currentTimeMillis() - sendLogTime).toInt()
            // The counts are the sizes of the unlock list and the pending-collection list. The
            // size of the delete list is not reported.
            EventReporter.sendLogTimeDownload(
                unlockGamesListOnce.size,
                mstageListOnce.size,
                "success",
                "data_upload",
                duration
            )
        } else {
            EventReporter.sendLogTimeDownload(
                unlockGamesListOnce.size,
                mstageListOnce.size,
                "fail",
                "data_upload",
                (System.currentTimeMillis() - sendLogTime).toInt()
            )

            // The first failed forced sync retries itself, up to currentTime 3: 0→1→2→3. That is
            // four attempts in all, run synchronously on the same thread.
            if (isImagineSync && currentTime < 3) {
                realSendData(isImagineSync, currentTime + 1)
            }
        }
    }

    /**
     * Returns null when there is no profile or its photo URL is empty, and the URL otherwise.
     * getUserProfile is called up to three times.
     */
    val userProfile: String?
        get() = if (AuthManager.getUserProfile() == null || StringUtils.isEmpty(
                AuthManager.getUserProfile().photoUrl
            )
        ) {
            null
        } else AuthManager.getUserProfile().photoUrl

    /**
     * Only the first provider's id is compared. An empty provider list gives false, and the
     * profile itself must be non-null.
     */
    val platformFacebook: Boolean
        get() = AuthManager.getUserProfile().providers.size > 0 && AuthManager.getUserProfile().providers[0].providerId == "facebook"

    val platformGoogle: Boolean
        get() = AuthManager.getUserProfile().providers.size > 0 && AuthManager.getUserProfile().providers[0].providerId == "google"

    /**
     * An empty profile name falls back to a fixed display name.
     */
    val userName: String
        get() = if (StringUtils.isEmpty(AuthManager.getUserProfile().name)) "Jigsawscapes fan" else AuthManager.getUserProfile().name

    /**
     * Upserts one stage row. It loads the existing row, or creates one with picId set, applies the
     * server fields, evicts the cached entry, then writes the row. Fields not touched here keep
     * their stored values.
     */
    fun insertGame(
        imgId: String,
        imgUrl: String,
        miniImgUrl: String?,
        mode: String,
        finish_time: Long,
        collectionID: String? = null,
        category: List<String>? = null,
        catTag: List<String>? = null,
        isDaily: Boolean = false,
        isCustom: Boolean = false,
        hasplayed: Boolean = true,
        dataSource: String? = null,
    ) {
        var stageEntity: StageEntity? =
            DatabaseManager.getInstance().stageDao.getStage(imgId)
        if (stageEntity == null) {
            stageEntity = StageEntity()
            stageEntity.picId = imgId
        }

        // Only played items set the completion flags. finish_time is in seconds and is stored as
        // milliseconds, so 1200 becomes 1200000.
        if (hasplayed) {
            stageEntity.has_played = true
            stageEntity.isCompleted = true
            stageEntity.isEverCompleted = true
            stageEntity.lastEditTime = finish_time * 1000
        }

        stageEntity.resource = imgUrl
        stageEntity.thumbnail = miniImgUrl
        // Only "MYSTERY" changes the mode. Any other value leaves the mode as stored or as the
        // default.
        if (mode == "MYSTERY") {
            stageEntity.mode = StageEntity.MODE_MYSTERY
        }
        if (dataSource != null) {
            stageEntity.dataSource = dataSource
        }
        // gameFrom is 1 for daily items. A collection id then overrides it to 2, so an item that
        // is both daily and in a collection ends up as 2.
        if (isDaily) {
            stageEntity.gameFrom = 1
        }
        if (collectionID != null) {
            stageEntity.collectionID = collectionID
            stageEntity.gameFrom = 2
        }
        // Gson writes a null list as the text "null", so callers that pass no categories store
        // that text.
        stageEntity.category = Gson().toJson(category)
        stageEntity.mainTag = Gson().toJson(catTag)
        // Custom stages get loginState 1. An unlocked-only item that lands on an already completed
        // stage leaves loginState unchanged, and every other case resets it to 0.
        if (isCustom) {
            stageEntity.loginState = 1
        } else {
            if (!hasplayed && stageEntity.isCompleted) {
                // 当前有完成图，且服务端下来的解锁图状态，跳过覆盖。
            } else {
                stageEntity.loginState = 0
            }
        }
        // Evicting the cache entry makes the next lookup read the row just written.
        StageCache.removeById(imgId)
        DatabaseManager.getInstance().stageDao.insert(stageEntity)
    }

    fun isLogin(): Boolean {
        // All three checks must pass: an auth session, the server flag set by downloadFromServer
        // or loginSuccess, and the channel check. If any one fails, sendData returns early and
        // both paging loops stop.
        return AuthManager.isLoggedIn() && PrefsStore.getBoolean(
            "LOGIN_SERVER_STATE",
            false
        ) && ChannelUtil.isGoogleChannel()
    }
}
