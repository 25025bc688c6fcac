package app.compare

import app.base.StringUtils
import app.collection.DatabaseManager
import app.collection.EventCache
import app.grid.PuzzleGame
import app.learnings.LearningsLogger
import app.modules.ModuleManager
import app.compliance.SanctionsChecker
import app.login.callback.ProfileCallback
import app.login.callback.SuccessCallback
import auth.impl.AuthManager
import com.inmobi.ads.InMobiAudio
import com.drarania.abcenter.util.AbCenterUtil
import com.drarania.purchase.google.listener.proxy.GoogleBillingClientStateListenerProxy
import com.minovex.game.mobile.data.entity.CollectionEntity
import com.minovex.game.mobile.func.game.bean.GlobalState
import com.minovex.game.mobile.utils.EventReporter
import com.minovex.game.mobile.utils.EventTracker
import com.smaato.sdk.core.util.Objects
import com.smaato.sdk.video.utils.AnimationHelper
import com.smaato.sdk.video.vast.widget.element.VastElementPresenterImpl
import com.smaato.sdk.video.vast.widget.element.VastElementView
import com.yandex.div.core.view2.divs.widgets.DivLineHeightTextView
import com.yandex.div.core.view2.errors.VariableMonitorView
import com.vallania.sdk.base.common.executor.p_2
import consent.PrivacyManager
import consent.UmpManager
import galvivia.GalviViaDialog
import galvivia.RewardCompleteListener
import galvivia.ShowBonusAction
import io.bidmachine.media3.exoplayer.drm.DefaultDrmSession
import io.bidmachine.media3.exoplayer.drm.DefaultDrmSessionManager
import io.bidmachine.media3.exoplayer.drm.DrmSession
import java.util.concurrent.TimeoutException
import kit.init.KitInitParams
import net.pubnative.lite.sdk.network.PNHttpClient
import net.pubnative.lite.sdk.network.PendingRequest
import net.pubnative.lite.sdk.views.PNAPIContentInfoView
import net.pubnative.lite.sdk.views.PNWebView
import privacy.PrivacyFacade
import yads.vg_2
import yads.l00_2
import yads.uj
import yads.wg_2
import yads.wt1
import yads.yc2
import yads.z92

/**
 * Runs one of several deferred actions on [target]; [kind] selects the action.
 */
class DispatchTask(val target: Any, val kind: Int) : Runnable {
    /**
     * The kind selects a branch, and each branch casts target to its own type, so a mismatched
     * target throws ClassCastException. Any kind outside 0 to 28 falls to the ShowBonusAction
     * branch.
     */
    override fun run() {
        when (kind) {
            0 -> (target as uj).b()
            1 -> wg_2.a(target as vg_2)
            2 -> wt1.a(target as wt1)
            3 -> wt1.a(target as l00_2)
            4 -> yc2.a(target as yc2)
            5 -> z92.a(target as z92)
            6 -> (target as ProfileCallback).onSuccess(AuthManager.currentUser)
            7 -> (target as SuccessCallback).onSuccess()
            8 -> {
                val instance = target as m2.c
                // If m2.c is reported as crashing, kind 8 skips the call entirely. Otherwise any
                // Throwable from a() goes to handleThrowable and does not propagate out of run().
                if (!h3.a_2.isObjectCrashing(m2.c::class.java)) {
                    try {
                        instance.a()
                    } catch (e: Throwable) {
                        h3.a_2.handleThrowable(e, m2.c::class.java)
                    }
                }
            }
            9 -> VastElementPresenterImpl.c(target as VastElementPresenterImpl)
            10 -> VastElementView.e(target as VastElementView)
            11 -> DivLineHeightTextView.a(target as DivLineHeightTextView)
            12 -> {
                val databaseManager = target as DatabaseManager
                // The finished and played id lists become hash sets, so duplicate stage ids
                // collapse into a single entry.
                GlobalState.currentFinishIds = databaseManager.db.getStageDao().getAllFinishedStageIds().toHashSet()
                GlobalState.currentPlayedIds = databaseManager.db.getStageDao().getAllPlayedStageIds().toHashSet()
                val finishedPicCount = databaseManager.db.getStageDao().getCompletedPicCount()
                GlobalState.everFinishCount = finishedPicCount
                val hasInProgress = databaseManager.db.getStageDao().getInProgressCount() > 0
                // This is true only when at least one stage is finished and none is in progress.
                // For example, 3 finished and 0 in progress gives true, while 3 finished and 1 in
                // progress gives false.
                GlobalState.shouldShowMyPuzzleFirst = databaseManager.db.getStageDao().getFinishedCount() > 0 && !hasInProgress
                GlobalState.everFinish100Count = databaseManager.db.getStageDao().getCompletedPicCount100()
                GlobalState.everFinish36Count = databaseManager.db.getStageDao().getCompletedPicCount36()
                GlobalState.firstRankTimes = databaseManager.db.getRankDao().firstPosNum
                // The cache is initialised only after every GlobalState field above has been
                // assigned.
                EventCache.initCache()
            }

            13 -> {
                val puzzleGame = target as PuzzleGame

                // The completion count events are sent only for stages with an empty journeyId.
                if (StringUtils.isEmpty(puzzleGame.stage.journeyId)) {
                    EventTracker.tracePicCompletedCountEvent()
                    EventTracker.traceFirstDayCompleteBigDivideEvent()
                    EventTracker.traceCompleteCountEvent()
                }

                if (!StringUtils.isEmpty(puzzleGame.stage.collectionID)) {
                    val collectionEntity: CollectionEntity? = DatabaseManager.getInstance().getCollectionDao().getCollection(puzzleGame.stage.collectionID)
                    if (collectionEntity != null) {
                        val collectionFinishCount: Int = DatabaseManager.getInstance().getStageDao().getCollectionFinishCountById(puzzleGame.stage.collectionID)

                        // Without the allCount > 0 guard, a collection with a count of 0 would
                        // pass 0 >= 0 on every completion. Because the check uses >=, the done
                        // event is sent again on each later completion once the collection is
                        // full. For example, allCount 10 with 10 finished sends it.
                        if (collectionFinishCount >= collectionEntity.allCount && collectionEntity.allCount > 0) {
                            EventReporter.sendCollectionDone(puzzleGame.stage.collectionID)
                        }
                    }
                }
            }

            14 -> PNHttpClient.a(target as PendingRequest)
            15 -> (target as PNAPIContentInfoView).closeLayout()
            16 -> (target as PNWebView).destroy()
            17 -> {
                val r = target as ni.b_2
                // The flag is cleared before anything else. If r.b is null, requireNonNull throws,
                // and the view action runs only when getView() is non-null.
                r.e = false
                val adView3: VastElementView? = r.getView()
                val skipButtonComponentObserver: AnimationHelper = r.b
                java.util.Objects.requireNonNull(skipButtonComponentObserver)
                Objects.onNotNull(adView3, bh.d(skipButtonComponentObserver, 28))
            }

            18 -> VariableMonitorView.a(target as VariableMonitorView)
            19 -> (target as p_2).b()
            20 -> {
                val networkRequest = target as ns.e_2
                // The request is completed with a TimeoutException wrapped by ns.d.
                val error = ns.d(TimeoutException("NetworkRequest timeout reached"))
                networkRequest.a(true, error)
            }

            21 -> GoogleBillingClientStateListenerProxy.a(target as GoogleBillingClientStateListenerProxy)
            22 -> {
                val drmSessionReference = target as DefaultDrmSessionManager.d
                // The e flag makes this branch run at most once per reference, with one release
                // and one removal from n. If c is null, the release is skipped, but the removal
                // and the flag still happen.
                if (!drmSessionReference.e) {
                    val session: DrmSession? = drmSessionReference.c
                    session?.release(drmSessionReference.b)
                    drmSessionReference.`this$0`.n.remove(drmSessionReference)
                    drmSessionReference.e = true
                }
            }

            23 -> (target as DefaultDrmSession).release(null)
            24 -> io.oblatec.internal.f.c.f.a(target as io.oblatec.internal.f.c.f)
            25 -> io.oblatec.internal.f.c.h_2.a(target as io.oblatec.internal.f.b_2)
            26 -> InMobiAudio.a(target as InMobiAudio)
            27 -> {
                val kitInitParams = target as KitInitParams;
                val context = kitInitParams.context
                // A blocked context gets only the dialog. No consent, logging or module init runs.
                if (SanctionsChecker.isBlocked(context)) {
                    SanctionsChecker.showBlockDialog()
                } else {
                    // Consent is initialised before the privacy agreement is read and before any
                    // module init.
                    UmpManager.get().init(context)
                    val isPrivacyPolicyAgreed = PrivacyFacade.isPrivacyPolicyAgreed(context)
                    LearningsLogger.info("LearningsKit init KitInitParams: $kitInitParams")
                    LearningsLogger.info("LearningsKit init isPrivacyPolicyAgreed: $isPrivacyPolicyAgreed")
                    LearningsLogger.info("LearningsKit init privacyAgreeData: " + AbCenterUtil.toJsonString(PrivacyManager.getPrivacyAgreeData(context)))
                    LearningsLogger.info("LearningsKit init userData: " + AbCenterUtil.toJsonString(PrivacyManager.getUserData(context)))

                    // init must receive the params before initModules runs.
                    ModuleManager.get().init(kitInitParams);
                    ModuleManager.get().initModules();

                    // Privacy-dependent modules start only after agreement. Otherwise they are
                    // left pending and only a log line is written.
                    if (isPrivacyPolicyAgreed) {
                        ModuleManager.get().initModulesRelyPrivacy(context)
                    } else {
                        LearningsLogger.info("LearningsKit initModulesRelyPrivacy wait agreePrivacyPolicy")
                    }
                }
            }

            28 -> UmpManager.get().checkCMP(target as UmpManager.OnFinishListener)
            else -> {
                val showBonusAction: ShowBonusAction = target as ShowBonusAction;
                val galviViaDialog: GalviViaDialog = showBonusAction.dialog
                // dismissAllowingStateLoss avoids the exception a plain dismiss throws after the
                // host has saved its state.
                galviViaDialog.dismissAllowingStateLoss()
                // The reward callback fires only while the dialog is still attached to an
                // activity.
                if (galviViaDialog.activity != null) {
                    val rewardCompleteListener: RewardCompleteListener? = galviViaDialog.completeCallback
                    rewardCompleteListener?.onRewardComplete()
                }
            }
        }
    }
}
