/*
 * Places sort-puzzle pieces over the board image. It lists pieces group by group, converts their
 * image-pixel home positions and sizes into layout coordinates, and builds one touch region per
 * hotspot polygon. It then puts each piece either on a shuffled slot for a new game or on its
 * restored slot. Shuffling happens only inside a group, so pieces never leave their group's set of
 * slots, and locatePieces needs the image view already measured.
 */
package app.puzzle

import android.graphics.Path
import android.graphics.Region
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.game.JigsawPieceView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.utils.DebugInfoHelper
import jalrilia.PieceLocator

class SortPieceLayouter(
        val imageView: ImageView,
        val layout: FrameLayout,
        val solidLayout: FrameLayout,
        val gameController: SortGameController,
    ) : PieceLocator {

    /**
     * Copies each group so that the result can change without touching groupList; its order pairs
     * index by index with getGroupPiecesRandom.
     */
    fun getGroupPiecesOrder(): ArrayList<SortPiece> {
        val pieceList = arrayListOf<SortPiece>()
        gameController.groupList.forEach {
            pieceList.addAll(ArrayList(it))
        }
        return pieceList
    }

    fun getGroupPiecesRandom(): ArrayList<SortPiece> {
        val pieceList = arrayListOf<SortPiece>()
        gameController.groupList.forEach {
            val originList = ArrayList(it)
            val shuffledList = ArrayList(it)
            // Reshuffles until no piece stays at its own index within the group.
            do {
                shuffledList.shuffle()
            } while (!isShuffledListValid(shuffledList, originList))
            pieceList.addAll(shuffledList)
        }
        return pieceList
    }

    // origin shuffle is sometime like origin position, not the really disposal
    fun isShuffledListValid(
            shuffledList: List<SortPiece>,
            originalList: List<SortPiece>,
        ): Boolean {
        // Compares by index; for original [A,B,C], [B,A,C] fails because C stays in place, while
        // [B,C,A] passes.
        for (i in shuffledList.indices) {
            if (shuffledList[i] == originalList[i]) {
                return false
            }
        }
        return true
    }

    override fun locatePieces() {
        val imageViewWidth = imageView.width
        val imageViewHeight = imageView.height
        imageView.setImageBitmap(gameController.backImage)
        // Image-to-view factor; a 2160 px wide image in a 1080 px view gives 0.5.
        val scale = imageViewWidth.toFloat() / gameController.imageWidth

        val originPieces = getGroupPiecesOrder()
        originPieces.forEach {
            if (null != it.parent) {
                try {
                    (it.parent as ViewGroup).removeView(it)
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
            solidLayout.addView(it)
            val pieceInfoView = it
            // Overwrites baseX and baseY in place, so they must still hold image pixels on entry;
            // with scale 0.5, a base of 400 and imageView.left 20 becomes 220.
            pieceInfoView.baseX = scale * pieceInfoView.baseX + imageView.left
            pieceInfoView.baseY = scale * pieceInfoView.baseY + imageView.top
            pieceInfoView.baseLeft = pieceInfoView.baseX.toInt()
            pieceInfoView.baseTop = pieceInfoView.baseY.toInt()

            val layoutParams = (pieceInfoView.layoutParams as FrameLayout.LayoutParams)
            val pieceWidth = pieceInfoView.spanX * scale
            val pieceHeight = pieceInfoView.spanY * scale
            if (DebugInfoHelper.isShowDebugInfo() && pieceInfoView.tvIndex != null) {
                // Labels get one eighteenth of the view height, so a 1800 px view gives 100 px
                // labels with 98 px text.
                val textHeight = imageViewHeight / 18
                pieceInfoView.tvIndex!!.layoutParams =
                    (pieceInfoView.tvIndex!!.layoutParams as FrameLayout.LayoutParams).apply {
                        height = textHeight
                        width = ViewGroup.LayoutParams.WRAP_CONTENT
                        gravity = Gravity.CENTER
                    }

                pieceInfoView.tvIndex!!.apply {
                    gravity = Gravity.CENTER
                    setBackgroundColor(0xa0ffffff.toInt())
                    setTextColor(0xff4a4a4a.toInt())
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, (textHeight - 2).toFloat())
                }
            }

            layoutParams.width = pieceWidth.toInt()
            layoutParams.height = pieceHeight.toInt()

            pieceInfoView.pieceHeight = pieceHeight
            pieceInfoView.pieceWidth = pieceWidth
            // Ratio of the exact size to the truncated int size; a span of 301 at scale 0.5 gives
            // 150.5 over 150, about 1.0033.
            pieceInfoView.baseScaleX = pieceWidth / layoutParams.width
            pieceInfoView.baseScaleY = pieceHeight / layoutParams.height

            pieceInfoView.correctParamsByAnimation()
        }
        // piece path
        resetSortCorrectPath(imageView, gameController.checkPieces)

        // random
        if (gameController.basicInfo.isNewGame) {
            // Entry i of the ordered list takes the home of randomPieces[i]; with group [A0,B1,C2]
            // shuffled to [C2,A0,B1], A moves to slot 2, B to slot 0 and C to slot 1.
            val randomPieces = getGroupPiecesRandom()
            var i = 0

            originPieces.forEach {
                it.translationX = randomPieces[i].baseX
                it.translationY = randomPieces[i].baseY
                it.currentPosition = randomPieces[i].pieceIndex
                i++
            }
        } else {
            // game started
            gameController.checkPieces.forEach {
                // Relies on checkPieces being indexed by home slot, so the piece at index
                // currentPosition supplies that slot's base position.
                it.translationX = gameController.checkPieces[it.currentPosition].baseX
                it.translationY = gameController.checkPieces[it.currentPosition].baseY
            }
        }

        gameController.checkPieces.forEach {
            // Pieces that are already home are locked and lose their shadow.
            if (!it.isFree) {
                (it as SortPieceView).setLocked()
                it.shadowOutIv.visibility = View.GONE
            }
        }
        gameController.isGameCreate = true


    }

    fun resetSortCorrectPath(imageView: View, pieces: List<JigsawPieceView>) {
        gameController.verticesPosArray.forEach {
            //触摸像素检测
            val piecePoints = it.points
            val path = Path()
            // Both axes use the width ratio, matching the uniform scale in locatePieces; point
            // (400,200) with image width 2000, view width 1000, left 40 and top 100 maps to
            // (240,200).
            path.moveTo(
                piecePoints[0].x / gameController.imageWidth * this.imageView.width + this.imageView.left,
                piecePoints[0].y / gameController.imageWidth * this.imageView.width + this.imageView.top
            )
            for (i in 1 until piecePoints.size) {
                path.lineTo(
                    piecePoints[i].x / gameController.imageWidth * this.imageView.width + this.imageView.left,
                    piecePoints[i].y / gameController.imageWidth * this.imageView.width + this.imageView.top
                )
            }
            path.close()

            val pieceRegion: Region = gameController.initPathRegion(path)
            // Regions are appended in polygon order, so a regionList index equals the slot index
            // that getPieceByXY uses.
            gameController.regionList.add(pieceRegion)
        }
    }
}
