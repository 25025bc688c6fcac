/*
 * Runs one task chosen by kind, such as requesting consent info, opening the difficulty screen,
 * animating the splash slogan, guiding new-user jigsaw pieces, adding an SDK tag, gating a
 * completion callback or loading local event config. Every branch casts target and argument to the
 * types it needs, so a mismatched pair throws ClassCastException when run. A kind with no branch
 * does nothing, and the object keeps no state beyond its three values.
 */
package app.tasks

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Message
import android.text.TextUtils
import com.google.android.ump.ConsentRequestParameters
import app.adconfig.AppContext
import com.minovex.game.mobile.func.MainActivity
import com.minovex.game.mobile.func.SplashActivity
import com.minovex.game.mobile.func.difficultyChoose.DifficultyChooseLauncher
import com.minovex.game.mobile.func.newuserDialog.NewuserActivityContainer
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean
import com.minovex.game.mobile.widget.bottomtab.RubikTextView
import com.minovex.game.mobile.widget.DispatchAnimatorUpdateListener
import app.ads4.LogUtil
import app.game.JigsawPieceView
import game.plugin.PieceGuideHelper
import app.main.callbacks.SplashAnimatorListener
import app.luid.LuidListener
import app.luid.LuidManager
import app.analytics.event.AnalyticsEvent
import app.util2.FileUtils2
import app.util2.LogUtils
import app.config5.ConfigManager
import app.tracking.AppInfo
import sdk.core.SdkFacade
import app.complete.CompleteGamePresenter
import com.minovex.game.mobile.MyApplication as AppInitializer
import app.res.R
import animation.RankRulesDialog
import consent.UmpManager
import consent.ConsentLoadListener
import java.util.HashMap

class DispatchRunnable(val kind: Int, val target: Any?, val argument: Any?) : Runnable {

    /**
     * Builds a kind 27 task, with appInfo as target and listener as argument, matching the casts
     * in that branch.
     */
    constructor(configManager: ConfigManager?, appInfo: AppInfo?, listener: ConfigManager.ConfigListener?) :
            this(27, appInfo, listener)

    /**
     * Casts to List<String?>? and to () -> Unit check only the raw type, so a wrong element or
     * function type would fail later, at use.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            8 -> {
                val manager = target as UmpManager
                val listener = argument as UmpManager.OnConsentGrantedListener
                LogUtil.i("UMPManager", "start checkCMP")
                AnalyticsEvent.Builder("ump_consent_info_request_start").build().send()
                val consentInformation = manager.consentInfo
                val currentValidActivity = AppContext.get().getResumedActivity()
                // When the manager has no request parameters, a default ConsentRequestParameters
                // built with no options is used.
                val requestParameters = manager.requestParams
                // Two separate ConsentLoadListener instances, built from the same manager and
                // listener, serve as the success and the failure callback of the update request.
                consentInformation.requestConsentInfoUpdate(
                    currentValidActivity,
                    requestParameters ?: ConsentRequestParameters.Builder().build(),
                    ConsentLoadListener(manager, listener),
                    ConsentLoadListener(manager, listener)
                )
            }
            9 -> {
                // Only the first list element is used; an empty list throws
                // IndexOutOfBoundsException.
                DifficultyChooseLauncher.startActivity(target as MainActivity, (argument as List<*>)[0] as PuzzlePreviewBean)
            }
            10 -> {
                val tv = target as RubikTextView
                val activity = argument as SplashActivity
                tv.setTypeface(AppInitializer.getInstance().getFontGeorGia())
                var folkPieceTime = 60
                val stopChaseTime = 400

                // Each letter starts a little sooner after the previous one, down to 40 ms apart
                val spaceTimeAndImmediateSpace = HashMap<Int, Pair<Int, Int>>()
                // Maps each letter index to its (start, end) window, where end is start plus
                // stopChaseTime; for a 3-letter slogan the windows are (0,400), (60,460) and
                // (119,519).
                val sloganSize = activity.slogan.length
                var startTime = 0
                var pieceTime = 60
                for (index in 0 until sloganSize) {
                    val pair = Pair(startTime, startTime + stopChaseTime)
                    spaceTimeAndImmediateSpace[index] = pair
                    startTime += pieceTime
                    if (pieceTime > 40) {
                        pieceTime--
                    }
                }

                // Repeats the same spacing sequence to get the total: for 3 letters 60+59+58 =
                // 177, plus stopChaseTime gives 577, which runs 58 past the last window's end.
                var duration = 0
                for (i in 0 until activity.slogan.length) {
                    duration += folkPieceTime
                    if (folkPieceTime > 40) {
                        folkPieceTime--
                    }
                }
                duration += stopChaseTime
                // The value goes from 0 to duration over duration milliseconds, so each frame's
                // value is elapsed time on the same scale as the windows.
                val animator = ValueAnimator.ofFloat(0.0f, duration.toFloat())
                animator.addUpdateListener(
                    DispatchAnimatorUpdateListener(
                        activity,
                        spaceTimeAndImmediateSpace,
                        tv,
                        2
                    )
                )
                animator.duration = duration.toLong()
                animator.addListener(SplashAnimatorListener(activity))
                // The 250 ms delay comes on top of duration and does not shift the windows.
                animator.startDelay = 250L
                animator.start()
            }
            13 -> {
                // The single piece is wrapped in a one-element list for guidePiecesNewUser.
                arrayListOf<JigsawPieceView>(target as JigsawPieceView).let { PieceGuideHelper.guidePiecesNewUser(it,
                        (argument as NewuserActivityContainer).guideAbilityNewUser
                )}
            }

            20 -> LuidManager.get().addLuidListener(target as Context, argument as LuidListener)

            // argument may be null, since the cast allows a null list.
            21 -> SdkFacade.addLocalTag(target as String, argument as List<String?>?)

            22 -> {
                val presenter = target as CompleteGamePresenter
                val callback = argument as () -> Unit
                // The callback runs only while the presenter is in front and the gem completion
                // dialog has not been shown; otherwise the task does nothing.
                if (presenter._isFront && (!presenter.hasShowGemCompleteDialog)) {
                    callback()
                }
            }
            27 -> {
                val appInfo = target as AppInfo
                val listener = argument as ConfigManager.ConfigListener
                // The config file location comes from the context held by appInfo.
                val file = ConfigManager.getConfigFile(appInfo.getContext())
                // A missing file is only logged and empty content is ignored, so in both cases the
                // listener gets no callback. Errors from parseEvents are not caught here.
                if (!file.exists()) {
                    LogUtils.log("GRT_ConfigManager", "get local config failed, file not exist")
                } else {
                    val content = FileUtils2.readLocalFileContent(file)
                    if (!TextUtils.isEmpty(content)) {
                        listener.onSuccess(ConfigManager.parseEvents(content))
                    }
                }
            }
            28 -> {
                val dialog = target as RankRulesDialog
                val txt = argument as String
                if (dialog.binding.ruleTitle.layout != null) {
                    val updateText = dialog.context.getString(R.string.update)
                    txt.indexOf(updateText)
                    updateText.length
                    val location = IntArray(2)
                    dialog.binding.ruleTitle.getLocationOnScreen(location)
                    val location2 = IntArray(2)
                    dialog.binding.root.getLocationOnScreen(location2)
                }
            }

        }
    }
}
