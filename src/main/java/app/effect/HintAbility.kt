/*
 * Drives the hint button in the puzzle top bar. A click may launch a rewarded video instead of a
 * hint, depending on the wallet and ad state. In early chip-tray rounds outside step games, it
 * picks a connected region of loose pieces, slides them together and merges them into the join
 * map. Otherwise it falls back to a timed series of single-piece locks through reallyHint. Each
 * path that gives a hint consumes one hint, refreshes the badge through refreshHintView and
 * reports analytics; refreshHintView keeps the badge in line with VIP state, hint count and ad
 * availability.
 */
package app.effect

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.abtest.GameSettings
import app.channels.ClickHandler
import app.config2.ChipMoveCounter
import app.event.ClickHintEvent
import app.game.JigsawPieceView
import app.game.PieceGroup
import app.graphics2.GraphicsUtils
import app.modules.AdModule
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ViewIds
import app.sound2.SoundManager
import billing.subscribe.VipManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.func.game.bean.GamePicModeEnum
import com.minovex.game.mobile.func.game.bean.GamePicModeInfoUtil
import com.minovex.game.mobile.utils.AdsUtil
import com.minovex.game.mobile.utils.EventReporter
import com.minovex.game.mobile.utils.RewardVideoAdListener
import com.minovex.game.mobile.utils.UserWallet
import game.plugin.ChipLinkData
import game.plugin.LinkType
import game.plugin.CoordinateConverter as PieceLayoutHelper
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import kotlin.random.Random

class HintAbility(val activity: PuzzleNormalActivity, icon: ImageView) : SelectableIcon(
  activity,
  DrawableIds.ic_play_hint_new,
  DrawableIds.ic_play_hint_new_dark,
  icon, false
) {

  val gameController = activity.gameController
  /**
   * Hint-count badge in the top bar; refreshHintView shows, hides, fills and restyles it.
   */
  val tvHintNum: TextView = activity.ownBinding.flTopBar.findViewById(ViewIds.tv_hint_num)
  /**
   * Video marker next to the badge; refreshHintView hides it only for VIP users.
   */
  private val hintVideoView: View = activity.ownBinding.flTopBar.findViewById(ViewIds.hint_video_iv)

  override fun onIconClick() {
    super.onIconClick()

    // Ignores clicks while a piece is being handled or an animation runs; playHintAnimation sets
    // this flag for the whole auto-hint sequence.
    if (activity.isOperatingPieceOrDoingAnim()) {
      return
    }

    // When the wallet says a click should offer ads, the click never gives a hint: it shows the
    // rewarded video if the placement is valid, does nothing otherwise, and returns in both cases.
    val canShowAds = UserWallet.shouldShowAdsClickHint()
    if (canShowAds) {
      if (AdModule.isValid("hint", "hint_0_click")) {
        ChipMoveCounter.resetContinuousCount(gameController.gameInfo.tagParams)
        EventReporter.sendInGameBtnClick(
          "hint_btn", "game_scr",
          activity.gameController.gameInfo.gameId, null, true
        )
        AdsUtil.showRewardVideo(
          activity,
          HintAdCallback(this),
          "hint_0_click"
        )

        GamePicModeInfoUtil.addNormalEvent('u')
        GamePicModeInfoUtil.addLogicEvent(
          GamePicModeEnum.CLICK_ITEM_BAR,
          System.currentTimeMillis()
        )
      }
      return
    }

    // Runs before either hint path, so it also runs when the region search finds nothing and
    // playHintAnimation is used.
    activity.clearBoardEffectPlugin?.updateScatterCount(true)

    val round = GameSettings.getInstance().chipTrayOrder

    //drag whole large box
    if (round < 7 && !gameController.isStepGame) {
      // number of pieces in the hinted region, by grid width
      val gridWidth = gameController.gridWidth
      // Grid widths up to 6 or exactly 8 give 3 pieces, and 10 or 12 give 5. Every other width (7,
      // 9, 11, above 12) gives 7, so a width of 7 needs a 7-piece region.
      val regionSize = if (gridWidth <= 6 || gridWidth == 8) {
        3
      } else if (gridWidth == 10 || gridWidth == 12) {
        5
      } else {
        7
      }

      var hinted = false
      try {
        // Turns off the large-picture toggle and resets zoom to 1.0 at scroll origin before pieces
        // are moved; reallyHint does the same.
        getAbilityByType(LargePicToggle::class.java)?.setSelect(false)
        activity.ownBinding.zoomLayout.scrollTo(0, 0)
        activity.ownBinding.zoomLayout.setScale(1.0f, 0, 0)
        gameController.gameInfo.zoomScale = 1.0f

        // Keeps loose pieces that are unlinked, free, touchable and lockable, and grows a region
        // from each one's grid index. Only regions of exactly regionSize survive. The region with
        // the most isOutAdapter pieces wins; since sortedByDescending is stable, the earlier
        // shuffle breaks ties at random. No match yields an empty list.
        val targetPieces = gameController.checkPieces
          .shuffled()
          .filter { it.linkedPuzzlePieces == null && it.isFree && it.canBeTouched() }
          .filter { PieceLayoutHelper.checkCanBeLocked(activity.gameController, it) }
          .map {
            // A null result is dropped by the size filter below, since null?.size never equals
            // regionSize.
            PieceLayoutHelper.findConnectedRegion(
              it.getIndex(
                gameController.gridWidth
              ),
              gameController.gridWidth,
              ClickHandler(this, 8) as (Int) -> Boolean,
              regionSize
            )
          }
          .filter { it?.size == regionSize }
          .map { indexArray ->
            indexArray?.map { index -> gameController.checkPieces[index] }?.toList()
              ?: emptyList()
          }
          .sortedByDescending { jigsawPieceSet -> jigsawPieceSet.count { it.isOutAdapter } }
          .firstOrNull()
          .orEmpty()

        if (targetPieces.isNotEmpty()) {
          // Bounding box of the chosen region in grid columns and rows.
          val minX = targetPieces.minBy { it.column }!!.column
          val maxX = targetPieces.maxBy { it.column }!!.column
          val minY = targetPieces.minBy { it.row }!!.row
          val maxY = targetPieces.maxBy { it.row }!!.row
          // If minX + maxX exceeds gridWidth, the region leans right and is pushed left, else
          // right, by dp_30 * [0,1) + dp_20, i.e. 20 to 50 dp. Example: gridWidth 8, columns 5..7
          // gives 12 > 8, so a negative shift.
          val moveX = if (minX + maxX > gameController.gridWidth) {
            -activity.resources.getDimension(DimenRes.dp_30) * Random.nextFloat() - activity.resources.getDimension(
              DimenRes.dp_20
            )
          } else {
            activity.resources.getDimension(DimenRes.dp_30) * Random.nextFloat() + activity.resources.getDimension(
              DimenRes.dp_20
            )
          }
          // Rows are also compared against gridWidth, not a separate height.
          val moveY = if (minY + maxY > gameController.gridWidth) {
            -activity.resources.getDimension(DimenRes.dp_30) * Random.nextFloat() - activity.resources.getDimension(
              DimenRes.dp_20
            )
          } else {
            activity.resources.getDimension(DimenRes.dp_30) * Random.nextFloat() + activity.resources.getDimension(
              DimenRes.dp_20
            )
          }
          // One listener is shared by all piece animations, built with a counter starting at 0 and
          // the region size.
          val callCount = AtomicInteger(0)
          val totalCount = targetPieces.size
          val targetPiecesRef = Ref.ObjectRef<List<JigsawPieceView>>()
          targetPiecesRef.element = targetPieces
          val animListener = LinkChipsAnimListener(
            callCount,
            totalCount, this, targetPiecesRef
          )

          // Every piece gets the same offset from its base position, so the region keeps its shape
          // while it animates for 350 ms.
          targetPieces.forEach {
            it.animateToSolid(
              it.baseX + moveX, it.baseY + moveY, activity, 350,
              false
            ).addListener(animListener)
          }

          // Records the region's pieces in the join map. hinted becomes true only after this
          // succeeds.
          val separatePuzzlePieceInfoList =
            GraphicsUtils.separatePuzzles(targetPieces)
          activity.mainRoutinePlugin.gameTouchPlugin.mergeJoinMap(
            gameController.joinMap, gameController.gridWidth, separatePuzzlePieceInfoList
          )
          hinted = true
        }
      } catch (e: Exception) {
        // Any failure is logged and leaves hinted false, so the click falls through to
        // playHintAnimation.
        FirebaseCrashlytics.getInstance().recordException(e)
      }

      // A region hint costs one hint and counts as a valid hint click; the return skips the
      // fallback.
      if (hinted) {
        UserWallet.consumeHint()
        SoundManager.instance.playHint()

        refreshHintView()

        gameController.gameInfo.usedHintNum++

        EventReporter.sendEventPropUseHint(
          "game_scr", 1, UserWallet.getHintNum(),
          gameController, gameController.picId
        )

        EventReporter.sendInGameBtnClick("hint_btn", "game_scr",
          activity.gameController.gameInfo.gameId, null)

        gameController.gameInfo.tagParams.validHintBtnCount++
        return
      }
    }

    // Reached when the region path is not eligible, finds no region or throws.
    playHintAnimation()
  }

  /**
   * Locks one piece. An index of 0 marks the charged hint: only it consumes a hint, plays sound,
   * refreshes the badge and reports. Other index values only lock. The piece comes from
   * recordLockPieceIndex when given, else from the controller's hintPieceInfo. A null piece or an
   * animating box adapter makes the call a no-op, so nothing is consumed.
   */
  fun reallyHint(index: Int, recordLockPieceIndex: Int? = null) {
    if (activity.ownBinding.boxAdapter.isAnimating) return
    val jigsawPieceView = if (recordLockPieceIndex != null) {
      gameController.getCheckPieceAt(recordLockPieceIndex).realPiece
    } else {
      gameController.hintPieceInfo?.puzzlePiece
    }
    if (jigsawPieceView != null) {

      if (index == 0) {
        UserWallet.consumeHint()
        SoundManager.instance.playHint()

        refreshHintView()

        gameController.gameInfo.usedHintNum++
      }
      GamePicModeInfoUtil.addNormalEvent('n')

      getAbilityByType(LargePicToggle::class.java)?.setSelect(false)
      activity.ownBinding.zoomLayout.scrollTo(0, 0)
      activity.ownBinding.zoomLayout.setScale(1.0f, 0, 0)
      gameController.gameInfo.zoomScale = 1.0f

      // If the piece sits in a PieceGroup, the whole group is locked as one unit.
      val pieceGroup = if (jigsawPieceView.parent is PieceGroup) {
        jigsawPieceView.parent as PieceGroup
      } else {
        jigsawPieceView
      }

      jigsawPieceView.hideTileShadow(200)
      val piecesInfo = ArrayList<JigsawPieceView>()
      piecesInfo.add(pieceGroup)

      val behaviorTagParams = gameController.gameInfo.tagParams
      // Adds the number of pieces separatePuzzles yields for the group to the drag count.
      behaviorTagParams.totalDragCount += GraphicsUtils.separatePuzzles(piecesInfo).size

      pieceGroup.solidAnim(activity.gameController, activity, 300)

      if (pieceGroup is PieceGroup) {
        pieceGroup.randomSetTouchPiece()
      }

      activity.onChipLock(
        ChipLinkData(
          LinkType.HINT,
          piecesInfo, piecesInfo, 150,
          pieceGroup
        )
      )

      // Checked after the lock, so a hint that places the last piece can end the game.
      gameController.checkGameOver(gameController.stage, activity)

      if (index == 0) {
        EventReporter.sendEventPropUseHint(
          "game_scr", 1, UserWallet.getHintNum(),
          gameController, gameController.picId
        )

        EventReporter.sendInGameBtnClick(
          "hint_btn", "game_scr",
          activity.gameController.gameInfo.gameId, null
        )
      }


      // With a recorder present, logs the group's grid index as a click-hint event.
      activity.getRecorder()?.appendEvent(ClickHintEvent(pieceGroup.getIndex(gameController.gridWidth)))
    }
  }

  /**
   * With VIP, both badge and video marker are hidden. Otherwise a positive count is shown capped
   * at 99, so 150 shows "99". At zero with a valid ad, the badge is hidden, and an ad-fill event
   * is sent only when it was visible before. At zero without an ad, a gray "0" shows and a
   * listener reruns this method once an ad loads.
   */
  fun refreshHintView() {
    val hintNumber = tvHintNum ?: return
    if (VipManager.getInstance().isVIP) {
      hintNumber.setVisibility(View.GONE)
      hintVideoView.visibility = View.GONE
    } else {
      val hintNum = UserWallet.getHintNum()
      if (hintNum > 0) {
        val temp = if (hintNum > 99) 99 else hintNum
        hintNumber.setVisibility(View.VISIBLE)
        hintNumber.setText(temp.toString())
        hintNumber.setBackgroundResource(DrawableIds.play_hint_num_bg)
      } else {
        AdsUtil.handleHint0Timing()
        if (AdModule.isValid("hint", "hint_0_click")) {
          if (hintNumber.getVisibility() == View.VISIBLE) {
            EventReporter.sendAdFill(AdsUtil.hintShowId, "hint", "reward", "hint_0_click")
          }
          hintNumber.setVisibility(View.GONE)
        } else {
          hintNumber.setVisibility(View.VISIBLE)
          hintNumber.setText("0")
          hintNumber.setBackgroundResource(DrawableIds.bg_gray_conner_no_hints)
          AdModule.setADListener("hint", object : RewardVideoAdListener() {
            override fun onADLoaded(adKey: String) {
              super.onADLoaded(adKey)
              refreshHintView()
            }
          })
        }
      }
    }
  }

  /**
   * Steps by gridWidth: up to 4 gives 1, 5 gives 2, 6 to 8 gives 3, 9 to 12 gives 5, more gives 7.
   * The first lock is immediate and the rest follow every 200 ms. Example: gridWidth 8 gives locks
   * at 0, 200 and 400 ms and a busy flag for 300 + 2 * 200 = 700 ms. With 1 step the loop range is
   * empty.
   */
  fun playHintAnimation() {
    reallyHint(0)
    // 自动提示步数
    val hintCount = when {
      gameController.gridWidth <= 4 -> 1
      gameController.gridWidth <= 5 -> 2
      gameController.gridWidth <= 8 -> 3
      gameController.gridWidth <= 12 -> 5
      else -> 7
    }
    gameController.gameInfo.tagParams.validHintBtnCount++
    for (index in 0..hintCount - 2) {
      MyApplication.mainHandler.postDelayed({
        reallyHint(1)
      }, (index + 1) * 200L)
    }
    val duration = 300L + (hintCount - 1) * 200
    activity.markDoingAnim(true)
    MyApplication.mainHandler.postDelayed({
      activity.markDoingAnim(false)
    }, duration)
  }
}
