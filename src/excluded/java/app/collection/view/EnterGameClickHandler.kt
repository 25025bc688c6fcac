/*
 * Handles a tap on a puzzle picture. It reports click analytics and posts a RefreshEvent, then
 * decides what to do based on host.from, entryType, the picture's unlock_type, the VIP status and
 * whether an ad is ready. It can enter the game through the host, unlock a collection series, or
 * show an unlock dialog from DialogFactory.
 */
package app.collection.view

import android.view.View
import app.base.StringUtils
import app.data.RefreshEvent
import app.dialog.action.DialogFactory
import app.modules.AdModule
import billing.subscribe.VipManager
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.data.entity.StageBasicEntity
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean
import com.minovex.game.mobile.utils.EventUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * Implements Function1<View, Unit>, so an instance can be passed wherever a (View) -> Unit click
 * callback is expected.
 */
class EnterGameClickHandler(
    private val host: PicViewHolder,
    private val activity: BaseActivity,
    private val puzzlePreview: PuzzlePreviewBean, private val pageSource: String,
    private val stageEntity: StageBasicEntity?, private val entryType: Int
) : Function1<View, Unit> {

  override fun invoke(view: View) {
    // These steps run on every tap before any branching, so the callback, both analytics events
    // and the refresh fire even when a dialog is shown instead of the game.
    host.callback?.callback(true)
    EventUtil.sendUniqueClick(puzzlePreview, host.from, entryType)
    EventUtil.sendPicClick(puzzlePreview, host.from, entryType)
    EventBus.getDefault().post(RefreshEvent())
    if (host.from == "library_recommend_refresh") {
      host.enterGameClick(
          stageEntity, activity, puzzlePreview, pageSource)
    } else if (host.from == "collection_detail_scr") {
      // In the collection detail screen, entryType 1 skips the series lock check entirely.
      if (entryType == 1) {
        host.enterGameClick(
            stageEntity, activity, puzzlePreview, pageSource)
        return
      }
      // check is unlocked
      MainScope().launch {
        val series = localPuzzleDao()
            .getSeriesById(puzzlePreview.series_id)
        // Once a series has allUnlock set, every picture in it enters directly.
        if (series.allUnlock) {
          host.enterGameClick(
              stageEntity, activity, puzzlePreview, pageSource)
        } else {
          // Persists allUnlock on the IO dispatcher before unlockCollection runs, so the next tap
          // on this series takes the direct-entry branch.
          withContext(Dispatchers.IO) {
            series.allUnlock = true
            localPuzzleDao()
                .updateSeries(series)
          }
          host.unlockCollection(activity, puzzlePreview)
        }
      }
    } else {
      // A non-null stageEntity means the picture was already started, so it enters even if it is
      // paid. The free path also passes whether host.from is "more_puzzle_list".
      if (!StringUtils.isEmpty(puzzlePreview.unlock_type)
          && puzzlePreview.unlock_type != "FREE"
          && stageEntity == null) { // not free pic
        if (puzzlePreview.unlock_type == "VIDEO" || puzzlePreview.unlock_type == "CURRENCY" || puzzlePreview.unlock_type == "VIDEO_OR_CURRENCY") {
          // VIP users bypass all three paid unlock types. Unrecognised types enter directly.
          if (VipManager.getInstance()
              .isVIP()) {
            host.enterGameClick(
                stageEntity, activity, puzzlePreview,
                pageSource)
          } else {
            if (puzzlePreview.unlock_type == "VIDEO") {
              // With no ready ad for the pic_unlock placement, a VIDEO picture falls back to the
              // currency-only dialog.
              if (!AdModule.isReady(
                      "hint", "pic_unlock",
                      AdModule.createShowId())) {
                DialogFactory
                    .showCurrencyOnlyDialog(
                        activity, puzzlePreview, host.from)
              } else {
                DialogFactory
                    .showVideoOnlyDialog(
                        activity, puzzlePreview, host.from)
              }
            } else if (puzzlePreview.unlock_type == "CURRENCY") {
              DialogFactory
                  .showCurrencyOnlyDialog(
                      activity, puzzlePreview, host.from)
            } else {
              // For VIDEO_OR_CURRENCY, a ready ad shows the combined dialog. Otherwise only
              // currency is offered.
              if (!AdModule.isReady(
                      "hint", "pic_unlock",
                      AdModule.createShowId())) {
                DialogFactory
                    .showCurrencyOnlyDialog(
                        activity, puzzlePreview, host.from)
              } else {
                DialogFactory
                    .showUnlockDialog(
                        activity, puzzlePreview, host.from, true)
              }
            }
          }
        } else {
          // others
          host.enterGameClick(stageEntity, activity,
              puzzlePreview, pageSource)
        }
      } else {
        // free or already started pic
        host.enterGameClick(
            stageEntity, activity, puzzlePreview,
            pageSource, host.from == "more_puzzle_list")
      }
    }
  }
}
