/*
 * Places every piece view at the centre of the board image, scaled from image pixels to the
 * on-screen size. A new game then gets its start rotations, either preset or random. Shadows are
 * refreshed and the game is marked created as the last step on each path.
 */
package app.garrovik

import android.widget.FrameLayout
import android.widget.ImageView
import log.Logger2
import kotlin.random.Random

class PieceLocator(
    val imageView: ImageView,
    val solidLayout: FrameLayout,
    val gameController: GarroVikController
) : jalrilia.PieceLocator {
    override fun locatePieces() {
        // Example: a 540 px wide view over a 1080 px image gives 0.5, so a piece spanning 400
        // becomes 200 wide.
        val scale = imageView.width * 1f / gameController.imageWidth
        Logger2.e("asdewwea", "locate pieces $scale")
        val cx = imageView.left + imageView.width / 2f
        val cy = imageView.top + imageView.height / 2f
        // Scaled in place, so after this call eachRadidus holds the on-screen value.
        gameController.eachRadidus = gameController.eachRadidus * scale
        imageView.setImageBitmap(gameController.imageOrigin)
        // Pieces are added in reverse so the first piece ends up on top, all centred on the image
        gameController.checkPieces.reversed().forEach {
            solidLayout.addView(it)
            it.pieceWidth = it.spanX * scale
            it.pieceHeight = it.spanY * scale
            val lp = it.layoutParams as FrameLayout.LayoutParams
            lp.width = it.pieceWidth.toInt()
            lp.height = it.pieceHeight.toInt()
            it.translationX = cx - it.pieceWidth / 2f
            it.translationY = cy - it.pieceHeight / 2f
            // The layout size is cut to whole pixels, and this factor restores the fraction: 200.6
            // / 200 gives 1.003.
            it.baseScaleX = it.pieceWidth * 1f / lp.width
            it.baseScaleY = it.pieceHeight * 1f / lp.height
            it.scaleX = it.baseScaleX
            it.scaleY = it.baseScaleY
            it.isOutAdapter = true
        }
        // A game that is not new keeps the rotations its pieces already have.
        if (gameController.basicInfo.isNewGame) {
            // Use the preset start angles when there are any, otherwise rotate every piece at random
            val list = gameController.startAngleList
            if (list != null && list.isNotEmpty()) {
                // The preset list must have at least as many entries as there are pieces, since it
                // is read by piece position.
                var i = 0
                gameController.checkPieces.forEach {
                    it.imgPiece.rotation = list[i]
                    i++
                }
                gameController.updateAllShadows()
                gameController.isGameCreate = true
                return
            }
            gameController.checkPieces.forEach {
                // nextInt(0, 360) yields whole degrees from 0 to 359.
                it.imgPiece.rotation = Random.nextInt(0, 360).toFloat()
            }
        }
        gameController.updateAllShadows()
        gameController.isGameCreate = true
    }

}
