/*
 * Packs a target object and an integer type code into a Runnable, so that many unrelated small
 * actions can be posted through one class. run switches on the code, casts the target to the class
 * that branch expects and acts on it. Both fields are fixed at construction and nothing else is
 * shared, so an instance performs the same action each time it runs. Branches cover deep-link
 * setup in the SDK, opening a debug screen, building the game-complete task queue, dialog and
 * layout animations, and delivering a test config to a listener.
 */
package app.background

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import anim.AnimUtils
import app.adconfig.AppContext
import app.binding.PuzzleActivityBinding
import app.attribution.DeepLinkData
import com.airbnb.lottie.LottieAnimationView
import com.drarania.usertag.debug.UserTagDebugActivity
import com.minovex.game.mobile.utils.DeferredSnapshotAction
import app.complete.CompleteGamePresenter
import app.config5.ConfigManager
import debugmenu.ConfigSettings
import app.deeplink.DeepLinkListener2
import app.effect.LargePicToggle
import app.util2.FileUtils2
import gamecomplete.CheckRemainDialogsTask
import gamecomplete.CompleteLayoutTask
import gamecomplete.GalviViaTask
import gamecomplete.ScoreCompleteTask
import gamecomplete.ShowDailyTaskTask
import gamecomplete.ShowGalviViaTask
import gamecomplete.ShowRecommendTask
import app.rank.AnimationEndListener
import app.rank.RankEndDialog
import app.rank.RankRewardDialog
import sdk.core.SdkFacade
import app.threading.MainThreadDisposable

/**
 * Runs one of several small tasks on [target], chosen by [type].
 */
class TaskDispatcher(@JvmField val target: Any?, @JvmField val type: Int) : Runnable {

    /**
     * Binds the listener as the target with type 19, so run reads the test config asset and hands
     * the parsed events to that listener.
     */
    constructor(configManager: ConfigManager, listener: ConfigManager.ConfigListener) : this(listener, 19)

    /**
     * The target must be of the class that the type's branch casts to, or the cast throws
     * ClassCastException. Any type not listed does nothing.
     */
    override fun run() {
        when (this.type) {
            1 -> {
                // Type 1 forwards to the disposable's own onDispose.
                val disposable = this.target as MainThreadDisposable
                disposable.onDispose()
                return
            }
            // Types 6 to 8 each pass the target straight to a static SdkFacade method.
            6 -> {
                SdkFacade.setDeepLinkData(this.target as DeepLinkData)
                return
            }
            7 -> {
                SdkFacade.setDeepLinkListener(this.target as DeepLinkListener2)
                return
            }
            8 -> {
                // The spread operator expands the array into the vararg call, so an empty array
                // passes no activities.
                SdkFacade.addDisObserveActivity(*(this.target as Array<Class<out Activity>>))
                return
            }
            9 -> {
                // The target activity is both the Intent's context and the one that starts the
                // debug screen.
                val activity = this.target as Activity
                activity.startActivity(
                    Intent(
                        activity,
                        UserTagDebugActivity::class.java
                    )
                )
                return
            }
            10 -> {
                val presenter = this.target as CompleteGamePresenter
                val tasks = presenter.taskList
                // Clearing first keeps a repeated run from adding a second copy of each task to
                // the list.
                tasks.clear()
                val taskQueue = presenter.taskManager
                // Seven tasks are added in this order, from layout through recommendation, and
                // handed to initTasks as one list; each shares the same queue, presenter and
                // activity.
                tasks.add(CompleteLayoutTask(taskQueue, presenter, presenter.activity))
                tasks.add(GalviViaTask(taskQueue, presenter, presenter.activity))
                tasks.add(ScoreCompleteTask(taskQueue, presenter, presenter.activity))
                tasks.add(ShowGalviViaTask(taskQueue, presenter, presenter.activity))
                tasks.add(
                    ShowDailyTaskTask(
                        presenter.taskManager,
                        presenter,
                        presenter.activity,
                        false,
                        true
                    )
                )
                tasks.add(CheckRemainDialogsTask(taskQueue, presenter, presenter.activity))
                tasks.add(ShowRecommendTask(taskQueue, presenter, presenter.activity))
                taskQueue.initTasks(tasks)
                // Execution is tied to the activity's lifecycleScope, and checkAllTasks runs only
                // after the queue has been initialised and started.
                taskQueue.executeQueue(presenter.activity.lifecycleScope)
                taskQueue.checkAllTasks()
                return
            }
            // Type 11 only dismisses the reward dialog.
            11 -> {
                (this.target as RankRewardDialog).dismiss()
                return
            }
            // Types 12 and 13 both invoke the deferred action with no arguments.
            12 -> {
                (this.target as DeferredSnapshotAction).invoke()
                return
            }
            13 -> {
                (this.target as DeferredSnapshotAction).invoke()
                return
            }
            14 -> {
                // The layout is first pushed down by its own height, so a 600 px tall layout
                // starts at translationY 600. It is then made visible and animated back to 0 over
                // 300 ms, while the background fades to alpha 0.8 over the same 300 ms.
                val rankEndDialog = this.target as RankEndDialog
                rankEndDialog.binding.rankEndLayout.setTranslationY(rankEndDialog.binding.rankEndLayout.height.toFloat())
                rankEndDialog.binding.rankEndLayout.visibility = View.VISIBLE
                val slideInAnimator =
                    rankEndDialog.binding.rankEndLayout.animate().translationY(0.0f)
                slideInAnimator.setDuration(300L)
                slideInAnimator.start()
                AnimUtils.animateAlpha(rankEndDialog.binding.bgView, 0.8f, 300L)
                    .setListener(AnimationEndListener()).start()
                return
            }
            // Only the third view plays, so the array needs at least three entries or indexing
            // throws ArrayIndexOutOfBoundsException.
            15 -> {
                (this.target as Array<LottieAnimationView>)[2].playAnimation()
                return
            }
            // The asset at the configured test path is read and parsed synchronously on whichever
            // thread runs this Runnable, and the result goes straight to onSuccess.
            19 -> {
                (this.target as ConfigManager.ConfigListener).onSuccess(
                    ConfigManager.parseEvents(
                        FileUtils2.readAssetFileContent(
                            AppContext.get().application,
                            ConfigSettings.get().testConfigPath
                        )
                    )
                )
                return
            }
            20 -> {
                val puzzleBinding = this.target as PuzzleActivityBinding
                // The solid layout and the main layout both fade to fully transparent over the
                // same 400 ms; one animator is built directly and the other through animateAlpha.
                val fadeOutAnimator = puzzleBinding.solidLayout.animate().alpha(0.0f)
                fadeOutAnimator.setDuration(400L)
                AnimUtils.start(fadeOutAnimator)
                val layoutAnimator = AnimUtils.animateAlpha(puzzleBinding.layout, 0.0f, 400L)
                AnimUtils.start(layoutAnimator)
                return
            }
            21 -> {
                val layoutTask = this.target as CompleteLayoutTask
                // The plugin's resources are released before the task completes and removes
                // itself.
                layoutTask.plugin.recycleResources()
                layoutTask.completeAndRemove()
                return
            }
            22 -> {
                val rankEndDialog = this.target as animation.PromoteRankEndDialog
                // Same slide-in as type 14, but for animation.PromoteRankEndDialog with
                // animation.AnimationEndListener.
                rankEndDialog.binding.rankEndLayout.setTranslationY(rankEndDialog.binding.rankEndLayout.height.toFloat())
                rankEndDialog.binding.rankEndLayout.visibility = View.VISIBLE
                val slideInAnimator =
                    rankEndDialog.binding.rankEndLayout.animate().translationY(0.0f)
                slideInAnimator.setDuration(300L)
                slideInAnimator.start()
                AnimUtils.animateAlpha(rankEndDialog.binding.bgView, 0.8f, 300L)
                    .setListener(animation.AnimationEndListener()).start()
                return
            }
            27 -> {
                val toggle = this.target as LargePicToggle
                // The view and the game's pause are updated together so they stay in agreement.
                toggle.hideView()
                return
            }
        }
    }
}
