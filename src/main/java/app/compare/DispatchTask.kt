/*
 * Wraps one of several deferred jobs in a Runnable chosen by an integer code. The jobs cover login
 * callbacks, loading saved stage statistics into the shared GlobalState, reporting completion
 * events after a puzzle ends, starting the kit's modules, a consent check and closing a bonus
 * dialog. The statistics branch overwrites GlobalState fields that other code reads. In the kit
 * branch, privacy agreement decides how far start-up goes.
 */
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
import com.drarania.abcenter.util.AbCenterUtil
import com.minovex.game.mobile.data.entity.CollectionEntity
import com.minovex.game.mobile.func.game.bean.GlobalState
import com.minovex.game.mobile.utils.EventReporter
import com.minovex.game.mobile.utils.EventTracker
import consent.PrivacyManager
import consent.UmpManager
import galvivia.GalviViaDialog
import galvivia.RewardCompleteListener
import galvivia.ShowBonusAction
import kit.init.KitInitParams
import privacy.PrivacyFacade

/**
 * Runs one of several deferred actions on [target]; [kind] selects the action.
 */
class DispatchTask(val target: Any?, val kind: Int) : Runnable {
    /**
     * The kind selects a branch, and each branch casts target to its own type, so a mismatched
     * target throws ClassCastException. Any kind not listed falls to the ShowBonusAction
     * branch.
     */
    override fun run() {
        when (kind) {
            // The current user is read when the task runs, not when it was built.
            6 -> (target as ProfileCallback).onSuccess(AuthManager.currentUser)
            7 -> (target as SuccessCallback).onSuccess()
            12 -> {
                val databaseManager = target as DatabaseManager
                // Both ID lists become hash sets that replace the previous sets rather than
                // merging into them.
                GlobalState.currentFinishIds = databaseManager.db.getStageDao().getAllFinishedStageIds().toHashSet()
                GlobalState.currentPlayedIds = databaseManager.db.getStageDao().getAllPlayedStageIds().toHashSet()
                val finishedPicCount = databaseManager.db.getStageDao().getCompletedPicCount()
                GlobalState.everFinishCount = finishedPicCount
                val hasInProgress = databaseManager.db.getStageDao().getInProgressCount() > 0
                // Three finished with none in progress gives true; any stage in progress, or none
                // finished, gives false.
                GlobalState.shouldShowMyPuzzleFirst = databaseManager.db.getStageDao().getFinishedCount() > 0 && !hasInProgress
                GlobalState.everFinish100Count = databaseManager.db.getStageDao().getCompletedPicCount100()
                GlobalState.everFinish36Count = databaseManager.db.getStageDao().getCompletedPicCount36()
                GlobalState.firstRankTimes = databaseManager.db.getRankDao().firstPosNum
                // The event cache is set up only after every GlobalState field above has been
                // filled.
                EventCache.initCache()
            }

            13 -> {
                val puzzleGame = target as PuzzleGame

                // Completion counters are traced only for stages outside a journey, meaning an
                // empty journeyId.
                if (StringUtils.isEmpty(puzzleGame.stage.journeyId)) {
                    EventTracker.tracePicCompletedCountEvent()
                    EventTracker.traceFirstDayCompleteBigDivideEvent()
                    EventTracker.traceCompleteCountEvent()
                }

                // Collection progress is checked only when the stage names a collection that
                // exists in the database.
                if (!StringUtils.isEmpty(puzzleGame.stage.collectionID)) {
                    val collectionEntity: CollectionEntity? = DatabaseManager.getInstance().getCollectionDao().getCollection(puzzleGame.stage.collectionID)
                    if (collectionEntity != null) {
                        val collectionFinishCount: Int = DatabaseManager.getInstance().getStageDao().getCollectionFinishCountById(puzzleGame.stage.collectionID)

                        // An allCount of 10 with 10 finished sends the done event, while an
                        // allCount of 0 never does, so an empty collection cannot count as done.
                        // Nothing here records an earlier send, so a later finish in the same
                        // collection sends it again.
                        if (collectionFinishCount >= collectionEntity.allCount && collectionEntity.allCount > 0) {
                            EventReporter.sendCollectionDone(puzzleGame.stage.collectionID)
                        }
                    }
                }
            }

            27 -> {
                val kitInitParams = target as KitInitParams;
                val context = kitInitParams.context
                // A blocked context only shows the dialog; no consent or module set-up happens.
                if (SanctionsChecker.isBlocked(context)) {
                    SanctionsChecker.showBlockDialog()
                } else {
                    UmpManager.get().init(context)
                    val isPrivacyPolicyAgreed = PrivacyFacade.isPrivacyPolicyAgreed(context)
                    LearningsLogger.i("LearningsKit init KitInitParams: $kitInitParams")
                    LearningsLogger.i("LearningsKit init isPrivacyPolicyAgreed: $isPrivacyPolicyAgreed")
                    LearningsLogger.i("LearningsKit init privacyAgreeData: " + AbCenterUtil.toJsonString(PrivacyManager.getPrivacyAgreeData(context)))
                    LearningsLogger.i("LearningsKit init userData: " + AbCenterUtil.toJsonString(PrivacyManager.getUserData(context)))

                    // The parameters reach the manager before the base modules start.
                    ModuleManager.get().init(kitInitParams);
                    ModuleManager.get().initModules();

                    // Without agreement the privacy-dependent modules are skipped here, and only a
                    // waiting note is logged.
                    if (isPrivacyPolicyAgreed) {
                        ModuleManager.get().initModulesRelyPrivacy(context)
                    } else {
                        LearningsLogger.i("LearningsKit initModulesRelyPrivacy wait agreePrivacyPolicy")
                    }
                }
            }

            // The listener may be null and is passed on as it is.
            28 -> UmpManager.get().checkCMP(target as UmpManager.OnFinishListener?)
            else -> {
                val showBonusAction: ShowBonusAction = target as ShowBonusAction;
                val galviViaDialog: GalviViaDialog = showBonusAction.dialog
                // The dialog is dismissed first, and the reward fires only while it is still
                // attached to an activity, so a detached dialog grants nothing.
                galviViaDialog.dismissAllowingStateLoss()
                if (galviViaDialog.activity != null) {
                    val rewardCompleteListener: RewardCompleteListener? = galviViaDialog.completeCallback
                    rewardCompleteListener?.onRewardComplete()
                }
            }
        }
    }
}
