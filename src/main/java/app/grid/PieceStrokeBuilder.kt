/*
 * Builds the hidden highlight images that outline the edges of one jigsaw piece. getStrokeLocation
 * sizes everything from the on-screen cell width and uses getAnchorCenter to find the cell center
 * in the piece's own coordinates. It asks getSpecialShapePieceInfo whether the piece borders a
 * special shape. Then, for each side, it picks a drawable and flips from the piece's edge type,
 * renders them with getRotationBitmap and adds the result as a GONE child view of the piece. The
 * side lookups read shapeItem index 0 for top, 1 for right, 2 for bottom and 3 for left.
 */
package app.grid

import android.graphics.Bitmap
import android.graphics.Camera
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.game.JigsawPieceView
import app.game.ShapeType
import app.res.DrawableIds
import app.res.ViewIds
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.func.game.bean.PuzzleNew2
import com.minovex.game.mobile.func.game.bean.SpecialShapeInfo
import com.minovex.game.mobile.widget.GameStrokeImageView

/**
 * Holds no state; every method works only from its arguments and the application context, so one
 * instance can serve any number of pieces.
 */
class PieceStrokeBuilder {

    /**
     * 拼图块对角线中心点
     */
    fun getAnchorCenter(piece: JigsawPieceView, anchorWidth: Float): Pair<Float, Float> {
        // Gives the cell center relative to the piece's base point: column * w + w / 2 - baseX,
        // and the same for rows. Example: w = 100, column 2 and baseX 180 give coverX 200 and
        // partX -20, so x = 50 + 20 = 70. One width serves both axes, so cells are taken as
        // square.
        val coverX = piece.column * anchorWidth
        val coverY = piece.row * anchorWidth
        val partX = piece.baseX - coverX
        val partY = piece.baseY - coverY
        val anchorCenterX = anchorWidth / 2 - partX
        val anchorCenterY = anchorWidth / 2 - partY
        return Pair(anchorCenterX, anchorCenterY)
    }

    /**
     * Maps edge type shapeItem[2] to the curved or straight image and turns every result 180
     * degrees in the plane so that it faces down; any unlisted type falls back to the straight
     * image.
     */
    fun getBottomStrokeResAndRotation(
        shapeItem: IntArray,
        specialShapePieceInfo: SpecialShapePieceInfo?
    ): StrokeWithRotation {
        val strokeResAndRotationOnTop: StrokeWithRotation
        val id = DrawableIds.img_joint_light_curve_medium
        val resIdStraight = DrawableIds.img_joint_light_straight_medium
        // The slot and tab variants share one curve image and differ only in flips: slots add
        // rotationX 180 (a vertical mirror), and the RIGHT variants add rotationY 180 (a
        // horizontal mirror).
        if (shapeItem[2] == ShapeType.LINE.type) strokeResAndRotationOnTop =
            StrokeWithRotation(
                resIdStraight,
                0f,
                0f,
                180f
            ) else if (shapeItem[2] == ShapeType.SLOTLEFT.type) strokeResAndRotationOnTop =
            StrokeWithRotation(
                id,
                180f,
                0f,
                180f
            ) else if (shapeItem[2] == ShapeType.SLOTRIGHT.type) strokeResAndRotationOnTop =
            StrokeWithRotation(
                id,
                180f,
                180f,
                180f
            ) else if (shapeItem[2] == ShapeType.TABLEFT.type) strokeResAndRotationOnTop =
            StrokeWithRotation(
                id,
                0f,
                0f,
                180f
            ) else if (shapeItem[2] == ShapeType.TABRIGHT.type) strokeResAndRotationOnTop =
            StrokeWithRotation(
                id,
                0f,
                180f,
                180f
            ) else strokeResAndRotationOnTop =
            StrokeWithRotation(resIdStraight, 0f, 0f, 180f)
        return strokeResAndRotationOnTop
    }

    /**
     * Maps shapeItem[3] and turns the image 90 degrees in the plane. Its flip table differs from
     * the top and bottom tables: tabs get rotationX 180, while SLOTLEFT and TABLEFT get rotationY
     * 180.
     */
    fun getLeftStrokeResAndRotation(
        shapeItem: IntArray,
        specialShapePieceInfo: SpecialShapePieceInfo?
    ): StrokeWithRotation {
        val strokeResAndRotationOnTop: StrokeWithRotation
        val id = DrawableIds.img_joint_light_curve_medium
        val resIdStraight = DrawableIds.img_joint_light_straight_medium
        if (shapeItem[3] == ShapeType.LINE.type) strokeResAndRotationOnTop =
            StrokeWithRotation(
                resIdStraight,
                0f,
                0f,
                90f
            ) else if (shapeItem[3] == ShapeType.SLOTLEFT.type) strokeResAndRotationOnTop =
            StrokeWithRotation(
                id,
                0f,
                180f,
                90f
            ) else if (shapeItem[3] == ShapeType.SLOTRIGHT.type) strokeResAndRotationOnTop =
            StrokeWithRotation(
                id,
                0f,
                0f,
                90f
            ) else if (shapeItem[3] == ShapeType.TABLEFT.type) strokeResAndRotationOnTop =
            StrokeWithRotation(
                id,
                180f,
                180f,
                90f
            ) else if (shapeItem[3] == ShapeType.TABRIGHT.type) strokeResAndRotationOnTop =
            StrokeWithRotation(
                id,
                180f,
                0f,
                90f
            ) else strokeResAndRotationOnTop =
            StrokeWithRotation(resIdStraight, 0f, 0f, 90f)
        return strokeResAndRotationOnTop
    }

    /**
     * Reads shapeItem[1] with the same flip table as the left side, but turns the image 270
     * degrees.
     */
    fun getRightStrokeResAndRotation(
        shapeItem: IntArray,
        specialShapePieceInfo: SpecialShapePieceInfo?
    ): StrokeWithRotation {
        val strokeResAndRotationOnTop: StrokeWithRotation
        val id = DrawableIds.img_joint_light_curve_medium
        val resIdStraight = DrawableIds.img_joint_light_straight_medium
        if (shapeItem[1] == ShapeType.LINE.type) strokeResAndRotationOnTop =
            StrokeWithRotation(
                resIdStraight,
                0f,
                0f,
                270f
            ) else if (shapeItem[1] == ShapeType.SLOTLEFT.type) strokeResAndRotationOnTop =
            StrokeWithRotation(
                id,
                0f,
                180f,
                270f
            ) else if (shapeItem[1] == ShapeType.SLOTRIGHT.type) strokeResAndRotationOnTop =
            StrokeWithRotation(
                id,
                0f,
                0f,
                270f
            ) else if (shapeItem[1] == ShapeType.TABLEFT.type) strokeResAndRotationOnTop =
            StrokeWithRotation(
                id,
                180f,
                180f,
                270f
            ) else if (shapeItem[1] == ShapeType.TABRIGHT.type) strokeResAndRotationOnTop =
            StrokeWithRotation(
                id,
                180f,
                0f,
                270f
            ) else strokeResAndRotationOnTop =
            StrokeWithRotation(resIdStraight, 0f, 0f, 270f)
        return strokeResAndRotationOnTop
    }

    /**
     * Returns null only when the resource cannot be loaded; otherwise it returns a new bitmap with
     * the flips and the in-plane turn applied.
     */
    fun getRotationBitmap(strokeWithRotation: StrokeWithRotation): Bitmap? {
        val drawable: Drawable =
            ContextCompat.getDrawable(MyApplication.getInstance(), strokeWithRotation.resId)
                ?: return null
        val bmp: Bitmap
        // A BitmapDrawable's own bitmap serves directly as the source for the transform below.
        if (drawable is BitmapDrawable) {
            bmp = drawable.bitmap
        } else {
            bmp = Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
            val cancas = Canvas(bmp)
            drawable.setBounds(0, 0, cancas.width, cancas.height)
            drawable.draw(cancas)
        }

        /**
         * 有可能本身的资源(如shape等), 无法直接通过getBitmap获取.
         * 应该把drawable本身先绘制到Bitmap上.
         */
        val matrix = Matrix()
        // Camera rotations of exactly 0 or 180 degrees about X or Y bring the flat image back into
        // its plane, so they act as plain mirrors with no perspective distortion.
        val mCamera = Camera()
        mCamera.rotateX(strokeWithRotation.rotationX)
        mCamera.rotateY(strokeWithRotation.rotationY)
        mCamera.getMatrix(matrix)
        // The translate pair moves the pivot of the flips from the top-left corner to the bitmap
        // center, so a mirrored image keeps its position.
        matrix.preTranslate(-bmp.width / 2f, -bmp.height / 2f)
        matrix.postTranslate(bmp.width / 2f, bmp.height / 2f)
        // The in-plane turn pivots on the origin. Bitmap.createBitmap with a matrix sizes and
        // shifts the output to the transformed bounds, so a 90 or 270 degree turn returns width
        // and height swapped: for example, 280 x 140 becomes 140 x 280.
        matrix.postRotate(strokeWithRotation.rotationZ)

        // Filtering is on to smooth the resampling during the flips and turn.
        return Bitmap.createBitmap(
            bmp,
            0,
            0,
            bmp.width,
            bmp.height,
            matrix,
            true
        )
    }

    /**
     * 其他ShapeType的不计算.
     */
    fun getSpecialShapePieceInfo(
        index: Int,
        gridWidth: Int,
        shapeController: SpecialShapeManager?
    ): SpecialShapePieceInfo? {
        // With no controller or no shape info there are no special neighbours, and callers treat a
        // null result as an ordinary piece.
        if (shapeController == null || shapeController.shapeInfo == null) {
            return null
        }
        var specialShapePiece: SpecialShapePieceInfo? = null
        var rotateTip = 0
        val shapeInfo: SpecialShapeInfo = shapeController.shapeInfo!!
        val size = shapeInfo.shapeItems.size
        // Each shape item whose type has an entry in shapeDetailMap is checked. The piece index is
        // compared with that shape's top, right, bottom and left indexes, and each match ORs in
        // its own bit: top 0x04, right 0x08, bottom 0x01, left 0x02. Bits gather across all
        // shapes; for example, matching shape 0's top index and shape 1's right index gives 0x0C.
        for (count in 0 until size) {
            val shape = shapeInfo.shapeItems[count]
            val type = shape.shapeType
            shapeController.shapeDetailMap.get(type) ?: continue
            if (index == shapeInfo.getTopIndex(count, gridWidth)) rotateTip =
                rotateTip or 0x04 // 第count个图形的上部相对索引
            if (index == shapeInfo.getRightIndex(count)) rotateTip =
                rotateTip or 0x08
            if (index == shapeInfo.getBottomIndex(count, gridWidth)) rotateTip =
                rotateTip or 0x01
            if (index == shapeInfo.getLeftIndex(count)) rotateTip =
                rotateTip or 0x02

            // A center match replaces the mask with 0x0F, all four bits. Later shapes can only OR
            // more bits into it, so it stays 0x0F.
            if (index == shapeInfo.getCenterIndex(count)) rotateTip = 0x0F //中心处也可能带有特殊属性
        }
        // A zero mask yields null. Otherwise the mask goes in as the third constructor argument,
        // after true and 0.
        if (rotateTip != 0x00) specialShapePiece =
            SpecialShapePieceInfo(true, 0, rotateTip)
        return specialShapePiece
    }

    /**
     * 添加连接图片
     */
    fun getStrokeLocation(
        index: Int,
        piece: JigsawPieceView,
        imageWidth: Int, gridWidth: Int,
        finalFactor: Float,
        puzzleNew2: PuzzleNew2,
        shapeController: SpecialShapeManager
    ): List<Any> {
        // Width of one grid cell on screen. Example: imageWidth 960, gridWidth 4 and finalFactor 1
        // give 240, so borderWidth is 5, the long side of 56 units is 280 and the short side of 28
        // units is 140.
        val finalWidth = imageWidth.toFloat() / gridWidth *finalFactor
        val anchorCenter = getAnchorCenter(piece, finalWidth)
        // All offsets below are counted in units of finalWidth / 48, and each cell edge lies 24
        // units from the center.
        val borderWidth = finalWidth / 48
        val shapeItem = puzzleNew2.pieceShapes[index]
        val bitmapWidthBit = 56 * borderWidth
        val bitmapHeightBit = 28 * borderWidth
        var finalBitmapHeight: Float
        val marginThird: Int
        val marginSecond: Int
        val marginLineBottom: Int
        val marginLineRight: Int

        val specialShapePieceInfo = getSpecialShapePieceInfo(
            index,
            gridWidth,
            shapeController
        )

        // A shapePartType of 2 or 4 makes the top image square (56 by 56 units) and starts it 52
        // units above the center. Otherwise it is 28 units tall and starts 38 units above, so it
        // spans -38 to -10 and is centered on the edge at -24.
        if (specialShapePieceInfo != null && (specialShapePieceInfo.shapePartType == 2 || specialShapePieceInfo.shapePartType == 4)) {
            finalBitmapHeight = bitmapWidthBit
            marginThird = 52
        } else {
            finalBitmapHeight = bitmapHeightBit
            marginThird = 38
        }
        val currentTop =
            anchorCenter.second - marginThird * borderWidth
        // Half the long side, so the 56-unit-wide top and bottom images are centered horizontally
        // on the cell center.
        val currentLeft = anchorCenter.first - bitmapHeightBit
        val strokeResAndRotationOnTop =
            getTopStrokeResAndRotation(shapeItem, specialShapePieceInfo)
        //顶部判断
        if (!isDirectionSpecial(
                0x01,
                specialShapePieceInfo
            )
        ) {
            // Reached only when bit 0x01 is clear in shapePartType. The left, right and bottom
            // sides test 0x08, 0x02 and 0x04 instead.
            val topDrawable =
                GameStrokeImageView(piece.context)
            topDrawable.setImageResource(strokeResAndRotationOnTop.resId)
            topDrawable.setImageBitmap(
                getRotationBitmap(
                    strokeResAndRotationOnTop
                )
            )
            // Placement is by translation inside the piece's FrameLayout. With the example sizes
            // and a center of (120, 120), the top image sits at (-20, -70).
            topDrawable.translationX = currentLeft
            topDrawable.translationY = currentTop
            topDrawable.id = ViewIds.stroke_top
            // Added hidden; its fixed id lets other code find the view and show it.
            topDrawable.visibility = View.GONE
            piece.addView(
                topDrawable,
                FrameLayout.LayoutParams(
                    bitmapWidthBit.toInt(),
                    finalBitmapHeight.toInt()
                )
            )
        }
        //left
        if (specialShapePieceInfo != null) {
            // A shapePartType of 1 or 4 widens the left image to 56 units and starts it 52 units
            // left of the center. With no special info only the margin is set, and
            // finalBitmapHeight keeps the 28-unit value from the top branch.
            if (specialShapePieceInfo.shapePartType == 1 || specialShapePieceInfo.shapePartType == 4) {
                finalBitmapHeight = bitmapWidthBit
                marginSecond = 52
            } else {
                finalBitmapHeight = bitmapHeightBit
                marginSecond = 38
            }
        } else {
            marginSecond = 38
        }
        val currentLeftTop =
            anchorCenter.second - bitmapHeightBit
        val currentLeft2 = anchorCenter.first - marginSecond * borderWidth
        val rotationLeft =
            getLeftStrokeResAndRotation(shapeItem, specialShapePieceInfo)
        if (!isDirectionSpecial(
                0x08,
                specialShapePieceInfo
            )
        ) {
            val leftDrawable =
                GameStrokeImageView(piece.context)
            leftDrawable.setImageBitmap(
                getRotationBitmap(
                    rotationLeft
                )
            )
            leftDrawable.translationX = currentLeft2
            leftDrawable.translationY = currentLeftTop
            leftDrawable.id = ViewIds.stroke_left
            leftDrawable.visibility = View.GONE
            // Width and height are swapped compared with the top image because the 90-degree turn
            // makes the bitmap tall.
            piece.addView(
                leftDrawable,
                FrameLayout.LayoutParams(
                    finalBitmapHeight.toInt(),
                    bitmapWidthBit.toInt()
                )
            )
        }

        //right
        if (specialShapePieceInfo != null) {
            // A shapePartType of 3 or 4 widens the right image and starts it 4 units left of the
            // center. Otherwise it starts 10 units right and spans 10 to 38, centered on the edge
            // at +24.
            if (specialShapePieceInfo.shapePartType == 3 || specialShapePieceInfo.shapePartType == 4) {
                finalBitmapHeight = bitmapWidthBit
                marginLineRight = -4
            } else {
                finalBitmapHeight = bitmapHeightBit
                marginLineRight = 10
            }
        } else {
            marginLineRight = 10
        }

        val currentTopR = anchorCenter.second - bitmapHeightBit
        val currentLeftR = anchorCenter.first + marginLineRight * borderWidth
        val rotationFour =
            getRightStrokeResAndRotation(shapeItem, specialShapePieceInfo)
        if (!isDirectionSpecial(0x02, specialShapePieceInfo)) {
            val rightDrawable =
                GameStrokeImageView(piece.context)
            rightDrawable.setImageBitmap(
                getRotationBitmap(
                    rotationFour
                )
            )
            rightDrawable.translationX = currentLeftR
            rightDrawable.translationY = currentTopR
            rightDrawable.id = ViewIds.stroke_right
            rightDrawable.visibility = View.GONE
            // Same swapped layout size as the left image, since the 270-degree turn also makes the
            // bitmap tall.
            piece.addView(
                rightDrawable,
                FrameLayout.LayoutParams(
                    finalBitmapHeight.toInt(),
                    bitmapWidthBit.toInt()
                )
            )
        }

        //bottom
        if (specialShapePieceInfo != null) {
            // A shapePartType of 0 or 4 makes the bottom image square and starts it 4 units above
            // the center. Otherwise it spans 10 to 38 units below the center.
            if (specialShapePieceInfo.shapePartType == 0 || specialShapePieceInfo.shapePartType == 4) {
                finalBitmapHeight = bitmapWidthBit
                marginLineBottom = -4
            } else {
                finalBitmapHeight = bitmapHeightBit
                marginLineBottom = 10
            }
        } else {
            marginLineBottom = 10
        }

        val currentLeftT3 = anchorCenter.first - bitmapHeightBit
        val rotationT3 = getBottomStrokeResAndRotation(shapeItem, specialShapePieceInfo)
        if (!isDirectionSpecial(
                0x04,
                specialShapePieceInfo
            )
        ) {
            val bottomDrawable =
                GameStrokeImageView(piece.context)
            bottomDrawable.setImageBitmap(
                getRotationBitmap(
                    rotationT3
                )
            )
            bottomDrawable.translationX = currentLeftT3
            // Mirrors the right side's arithmetic on the y axis: with the example numbers, 120 +
            // 10 * 5 gives 170.
            bottomDrawable.translationY = anchorCenter.second + marginLineBottom * borderWidth
            bottomDrawable.id = ViewIds.stroke_bottom
            bottomDrawable.visibility = View.GONE
            piece.addView(
                bottomDrawable,
                FrameLayout.LayoutParams(
                    bitmapWidthBit.toInt(),
                    finalBitmapHeight.toInt()
                )
            )
        }

        // Always empty; the useful output of this method is the child views it adds to the piece.
        return emptyList()
    }

    /**
     * Reads shapeItem[0] with the same flips as the bottom side, but passes no rotationZ, so the
     * top image keeps its artwork orientation.
     */
    fun getTopStrokeResAndRotation(
        shapeItem: IntArray,
        specialShapePieceInfo: SpecialShapePieceInfo?
    ): StrokeWithRotation {
        var rotation: StrokeWithRotation
        val id = DrawableIds.img_joint_light_curve_medium
        val resIdStraight = DrawableIds.img_joint_light_straight_medium
        rotation = if (shapeItem[0] == ShapeType.LINE.type) StrokeWithRotation(
            resIdStraight,
            0f,
            0f
        ) else if (shapeItem[0] == ShapeType.SLOTLEFT.type) StrokeWithRotation(
            id,
            180f,
            0f
        ) else if (shapeItem[0] == ShapeType.SLOTRIGHT.type) StrokeWithRotation(
            id,
            180f,
            180f
        ) else if (shapeItem[0] == ShapeType.TABLEFT.type) StrokeWithRotation(
            id,
            0f,
            0f
        ) else if (shapeItem[0] == ShapeType.TABRIGHT.type) StrokeWithRotation(
            id,
            0f,
            180f
        ) else StrokeWithRotation(
            resIdStraight,
            0f,
            0f
        )
        return rotation
    }
}
