package app.ui.click

import actions.ActionItem
import android.view.View
import animation.RankEndDialog
import app.library.pages.CollectionAdapter
import com.chartboost.sdk.impl.c9_2
import com.chartboost.sdk.impl.cl_2
import com.chartboost.sdk.impl.r9_2
import com.inmobi.media.A3
import com.inmobi.media.M3
import com.inmobi.media.sm_2
import com.inmobi.media.tm_2
import com.linecorp.linesdk.widget.LoginButton
import com.minovex.game.mobile.utils.EventReporter
import com.my.target.l9_2
import com.my.target.x8_2
import com.my.target.x_2
import com.yandex.div.internal.widget.SelectView
import com.yandex.div.internal.widget.SwitchView
import com.yandex.div.internal.widget.menu.OverflowMenuWrapper
import dialogs.TaskUtils
import interstitialads.InterstitialCloseHandler
import interstitialads.JsCloseCommand
import io.bidmachine.PrivacySheetData
import io.bidmachine.media3.ui.c
import mediautil.AudioSessionUtil
import mediautil.Checks
import player.MuteController
import privacy.PrivacySheetDialog
import ui.visibility.PlaybackVisibilityController

class DispatchingClickListener(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val outer = (target as c.a_2).`this$0$`
                if (outer.l0?.isCommandAvailable(29) == true) {
                    val disableRendererParameters = outer.l0.trackSelectionParameters
                    AudioSessionUtil.castNonNull(outer.l0)
                        .trackSelectionParameters = disableRendererParameters
                        .buildUpon()
                        .clearOverridesOfType(1)
                        .setTrackTypeDisabled(1, false)
                        .build()
                    outer.h.setSubTextAtPosition(
                        1,
                        outer.resources.getString(R.string.exo_track_selection_auto)
                    )
                    outer.m.dismiss()
                }
                return
            }
            1 -> {
                val trackSelectionAdapter = target as c.f
                val outer = trackSelectionAdapter.`this$0`
                val position = trackSelectionAdapter.bindingAdapterPosition

                val tracks = outer.B
                if (position == 0) {
                    outer.c(outer.i, Checks.checkNotNull(tracks))
                } else if (position == 1) {
                    outer.c(outer.k, Checks.checkNotNull(tracks))
                } else {
                    outer.m.dismiss()
                }
                return
            }
            2 -> {
                val outer = (target as c.i_2).`this$0$`
                if (outer.l0?.isCommandAvailable(29) == true) {
                    val tracks = outer.l0.trackSelectionParameters
                    outer.l0.trackSelectionParameters = tracks
                        .buildUpon()
                        .clearOverridesOfType(3)
                        .setIgnoredTextSelectionFlags(-3)
                        .setPreferredTextLanguage(null)
                        .setPreferredTextRoleFlags(0)
                        .build()
                    outer.m.dismiss()
                }
                return
            }
            3 -> {
                val basePlugin = target as BasePlugin
                basePlugin.resetHideCallbacks()

                if (view.id == R.id.exo_overflow_show) {
                    basePlugin.overflowShowAnimator.start()
                } else if (view.id == R.id.exo_overflow_hide) {
                    basePlugin.overflowHideAnimator.start()
                }
                return
            }
            4 -> {
                c9_2.a(target as c9_2, view)
                return
            }
            5 -> {
                cl_2.a(target as cl_2, view)
                return
            }
            6 -> {
                r9_2.b.a(target as r9_2, view)
                return
            }
            7 -> {
                A3.a(target as A3, view)
                return
            }
            8 -> {
                M3.a(target as M3, view)
                return
            }
            9 -> {
                sm_2.a(target as tm_2, view)
                return
            }
            10 -> {
                val muteControl = target as MuteController
                if (muteControl.muteState == MuteController.MuteState.MUTED) {
                    muteControl.unMute()
                } else {
                    muteControl.mute()
                }
                return
            }
            11 -> {
                val adapter = target as CollectionAdapter
                adapter.bottomButtonClick?.invoke()
                EventReporter.sendEventBtnClick("more_collection_btn", "my_collection_scr")
                return
            }
            12 -> {
                LoginButton.a(target as LoginButton, view)
                return
            }
            13 -> {
                val privacySheetData = target as PrivacySheetData
                PrivacySheetDialog.show(
                    TaskUtils.findDialogContext(view.context, view),
                    privacySheetData.privacySheetParams,
                )
                return
            }
            14 -> {
                val parameters = target as InterstitialCloseHandler
                val interstitial = parameters.interstitialView
                JsCloseCommand(
                    interstitial.context,
                    parameters.closeConfig,
                    interstitial
                ).closeThroughJS()

                parameters.listener.interstitialClosed(interstitial)
                return
            }
            15 -> {
                val dialog = target as RankEndDialog
                dialog.dismissOwn()
                return
            }
            16 -> {
                SelectView.a(target as SelectView, view)
                return
            }
            17 -> {
                SwitchView.a(target as SwitchView, view)
                return
            }
            18 -> {
                val visibility = target as PlaybackVisibilityController
                visibility.playbackState = PlaybackVisibilityController.PlaybackState.PLAYBACK_NOT_STARTED
                visibility.updatePlayback()
                return
            }
            19 -> {
                // the click is consumed without any action
                return
            }
            20 -> {
                (target as com.my.target.d).a(view)
                return
            }
            21 -> {
                (target as l9_2).a(view)
                return
            }
            22 -> {
                (target as x_2).a(view)
                return
            }
            23 -> {
                (target as x8_2).a(view)
                return
            }
            24 -> {
                OverflowMenuWrapper.a(target as OverflowMenuWrapper, view)
                return
            }
            else -> {
                (target as ActionItem).onClickAction.invoke()
                return
            }
        }
    }
}
