/*
 * Cuts a picture into polygon pieces and loads them into a SortGameController.
 * setPicFromNewOptAsset loads the image, scales it to a square and passes it to buildPieces1.
 * buildPieces1 turns each five-number entry of the play info's sortDivideList into a PieceInfo2
 * polygon in bitmap pixels. extractLinesPointsAndRemainderBitmap then clips one bitmap per polygon
 * and makes a background copy with slightly shrunken holes where the pieces were. Back in
 * buildPieces1 each clipped bitmap becomes a SortPieceView, pieces are grouped by shape type, and
 * the controller's pieces, groups and background are filled; index i means the same piece in every
 * list.
 */
package app.puzzle

import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import androidx.appcompat.content.res.AppCompatResources
import log.Logger2
import app.res.DrawableIds
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.func.game.bean.journey.JourneyPlayInfo
import com.minovex.game.mobile.utils.DebugInfoHelper
import com.minovex.game.mobile.utils.ImageLoader
import com.minovex.game.mobile.utils.PuzzleUtils
import java.io.IOException

object PieceSplitter {
    /**
     * One piece in bitmap pixel space: points are the polygon vertices, startX/startY the top-left
     * of its bounding box, width/height that box's size truncated to whole pixels, and centerPoint
     * the box center, used as the origin when shrinking the erase outline.
     */
    class PieceInfo2(
        val type: Int,
        val points: ArrayList<PointF>,
        val width: Int, val height: Int,
        val startX: Float, val startY: Float,
        val centerPoint: PointF,
    )

    /**
     * Vertex tables in a unit box (x and y from 0 to 1), later stretched over a piece's span. Type
     * 1 has three vertices, with its apex at top center and its base at three-quarters height.
     */
    val type1Points = arrayOf(
        arrayOf(0.5f, 0f + 0f),
        arrayOf(1f - 0.0669873f, 1f - 0.25f),
        arrayOf(0f + 0.0669873f, 1f - 0.25f)
    )
    /**
     * Type 2 mirrors type 1 vertically: its base is at one-quarter height and its apex at bottom
     * center.
     */
    val type2Points = arrayOf(
        arrayOf(0f + 0.0669873f, 0f + 0.25f),
        arrayOf(1f - 0.0669873f, 0f + 0.25f),
        arrayOf(0.5f, 1f)
    )
    /**
     * Type 3 is a four-vertex diamond touching each edge midpoint. Type 5 holds the same
     * coordinates but keeps its own type number, so it gets a different cover drawable and a
     * separate group.
     */
    val type3Points = arrayOf(
        arrayOf(0.5f, 0f),
        arrayOf(1f, 0.5f),
        arrayOf(0.5f, 1f),
        arrayOf(0f, 0.5f)
    )

    /**
     * Type 4 has six vertices; it touches the left and right edge midpoints and is inset from the
     * top and bottom edges.
     */
    val type4Points = arrayOf(
        arrayOf(0.5f - 0.25f, 0f + 0.0669873f),
        arrayOf(1f - 0.25f, 0f + 0.0669873f),
        arrayOf(1f, 0.5f),
        arrayOf(0.5f + 0.25f, 1f - 0.0669873f),
        arrayOf(0.5f - 0.25f, 1f - 0.0669873f),
        arrayOf(0f, 0.5f)
    )

    val type5Points = arrayOf(
        arrayOf(0.5f, 0f),
        arrayOf(1f, 0.5f),
        arrayOf(0.5f, 1f),
        arrayOf(0f, 0.5f)
    )

    /**
     * Type 6 covers the whole box, giving a rectangular piece.
     */
    val type6Points = arrayOf(
        arrayOf(0f, 0f),
        arrayOf(1f, 0f),
        arrayOf(1f, 1f),
        arrayOf(0f, 1f)
    )


    /**
     * Expects a bitmap already scaled to its final size and an empty gameController.checkPieces,
     * because grouping reads checkPieces by loop index starting at 0. An entry of the wrong size
     * or of an unknown type throws before any piece is added to the controller.
     */
    fun buildPieces1(
        bitmap: Bitmap,
        gameController: SortGameController,
        activity: BaseActivity,
        playInfo: JourneyPlayInfo,
    ) {
        val rectList = ArrayList<PieceInfo2>()

        val sortDivideList = playInfo.sortDivideList
          val piecewidth = playInfo.sortWidth
          val height = playInfo.sortHeight
        val wrappedImageIds = ArrayList<Int>()
        if (DebugInfoHelper.isShowDebugInfo()) {
            gameController.originPlayInfo = playInfo
        }
        /**
         * Each entry is [type, startX, startY, spanX, spanY] in sort units, where sortWidth by
         * sortHeight is the whole picture.
         */
        for (item in sortDivideList) {
            if (item.size != 5) {
                throw Exception("Exception must be 5 size ")
            }
            val startX = item[1]
            val startY = item[2]

            val type = item[0].toInt()
            // Types are kept in entry order, so index i later picks the cover drawable, the
            // outline and the group of piece i.
            wrappedImageIds.add(type)
            val splitCountX = item[3].toInt()
            val splitCountY = item[4].toInt()

            val typePoints = getInnerPointsInfoByType(type)

            val pointList = ArrayList<PointF>()

            // scale the sort-space coordinates to the bitmap's pixel size
            typePoints.forEach {
                // Example: with sortWidth and sortHeight 10 on a 1000×1000 bitmap, entry [1, 2, 3,
                // 2, 2] maps vertex (0.5, 0) to sort point (3, 3) and then to pixel (300, 300).
                val pointX = startX + it[0] * splitCountX
                val pointY = startY + it[1] * splitCountY

                pointList.add(PointF(pointX * bitmap.width / piecewidth, pointY * bitmap.height / height))
            }

            // For the same entry this gives width 200, height 200, start (200, 300) and center
            // (300, 400). Width and height are truncated to Int, so the piece bitmap can be up to
            // a pixel narrower than the polygon's extent.
            val pieceInfo2 = PieceInfo2(
                type,
                pointList,
                (item[3] * bitmap.width / piecewidth).toInt(),
                (item[4] * bitmap.height / height).toInt(),
                startX * bitmap.width / piecewidth,
                startY * bitmap.height / height,
                PointF(
                    (startX * bitmap.width / piecewidth + ((item[3] * bitmap.width / piecewidth) / 2.0f)),
                    (startY * bitmap.height / height + ((item[4] * bitmap.height / height) / 2.0f))
                )
            )


            rectList.add(
                pieceInfo2
            )
        }


        /**
         * bitmaps and positions come back in rectList order, which matches wrappedImageIds.
         */
        val extractResult = extractLinesPointsAndRemainderBitmap(bitmap, rectList)
        gameController.verticesPosArray = rectList

        /**
         * Uses the application context when the singleton exists and falls back to the activity
         * otherwise.
         */
        val context: ContextWrapper =
            if (MyApplication.getInstance() == null) activity else MyApplication.getInstance()
        val pieceList1 = extractResult.bitmaps
        for (i in pieceList1.indices) {


            val pieceView = SortPieceView(context)
            pieceView.imgPiece.setImageBitmap(pieceList1[i])
            val imageView = pieceView.shadowOutIv
            // The shadow overlay is picked by type. The else branch is not reached for entries
            // that got this far, because getInnerPointsInfoByType already threw on any other type.
            when (wrappedImageIds[i]) {
                1 -> {
                    imageView.setImageDrawable(
                        AppCompatResources.getDrawable(
                            imageView.context,
                            DrawableIds.cover_sort1
                        )
                    )
                }
                2 -> {
                    imageView.setImageDrawable(
                        AppCompatResources.getDrawable(
                            imageView.context,
                            DrawableIds.cover_sort2
                        )
                    )
                }
                3 -> {
                    imageView.setImageDrawable(
                        AppCompatResources.getDrawable(
                            imageView.context,
                            DrawableIds.cover_sort3
                        )
                    )
                }
                4 -> {

                    imageView.setImageDrawable(
                        AppCompatResources.getDrawable(
                            imageView.context,
                            DrawableIds.cover_sort4
                        )
                    )
                }
                5 -> {
                    imageView.setImageDrawable(
                        AppCompatResources.getDrawable(
                            imageView.context,
                            DrawableIds.cover_sort5
                        )
                    )
                }
                6 -> {
                    imageView.setImageDrawable(
                        AppCompatResources.getDrawable(
                            imageView.context,
                            DrawableIds.cover_sort6
                        )
                    )
                }
                else -> {
                    throw Exception("no type match getImageOutShadowByType")
                }
            }
            // Spans come from the clipped bitmap, so they are the truncated pixel sizes rather
            // than sort units.
            pieceView.spanX = pieceList1[i].width
            pieceView.spanY = pieceList1[i].height
            Logger2.e("asdvwefasz","piecewidth ${pieceView.spanX} height = ${pieceView.spanY}")
            // positions[i] holds left, top, right and bottom in pixels; only the top-left corner
            // becomes the piece's base.
            pieceView.baseX = extractResult.positions[i][0]
            pieceView.baseY = extractResult.positions[i][1]

            pieceView.pieceIndex = i
            pieceView.isOutAdapter = true
            pieceView.setPoints(wrappedImageIds[i])

            // Debug builds label each piece with a 1-based number.
            if (DebugInfoHelper.isShowDebugInfo()) {
                pieceView.tvIndex?.text = (i + 1).toString()
            }
            gameController.checkPieces.add(pieceView)

        }


        /**
         * Groups pieces that share a shape type; for example, types [1, 3, 1] give {1: [p0, p2],
         * 3: [p1]}.
         */
        val map = HashMap<Int, ArrayList<SortPiece>>()
        wrappedImageIds.forEachIndexed { idx, it ->
            if (map.containsKey(it)) {
                map[it]?.add(gameController.checkPieces[idx])
            } else {
                map.put(it, arrayListOf(gameController.checkPieces[idx]))
            }
        }

        /**
         * groupList order follows HashMap iteration, not type number or piece order.
         */
        gameController.groupList.clear()
        map.forEach { (_, value) ->
            gameController.groupList.add(value)
        }
        /**
         * Each piece index maps to the same list object that was added to groupList, so in the
         * example indexes 0 and 2 share one list. The non-null assertion holds because every type
         * was inserted just above.
         */
        wrappedImageIds.forEachIndexed { index, i ->
            gameController.groupMap[index] = map[i]!!
        }

        /**
         * The background is the copy with holes, not the untouched source bitmap.
         */
        gameController.backImage = extractResult.bottomImage
    }

    /**
     * The lists are parallel and in input order. positions entries are [left, top, right, bottom]
     * in pixels, and paths are the shrunken outlines that were erased.
     */
    class ExtractResult(
        val bitmaps: List<Bitmap>,
        val bottomImage: Bitmap,
        val positions: List<FloatArray>,
        val paths: List<Path>
    )

    /**
     * Only reads originalBitmap; all results are drawn into newly created bitmaps.
     */
    fun extractLinesPointsAndRemainderBitmap(
        originalBitmap: Bitmap,
        eachPieceInfos: ArrayList<PieceInfo2>
    ): ExtractResult {
        val bitmaps = mutableListOf<Bitmap>()
        val width = originalBitmap.width
        val height = originalBitmap.height
        val bigBit = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas1 = Canvas(bigBit)
        val points = mutableListOf<FloatArray>()
        val paths = mutableListOf<Path>()
        /**
         * The background starts as a full copy of the source, and each piece area is then cleared
         * to transparent.
         */
        val bitcopy = Bitmap.createBitmap(
            originalBitmap.width,
            originalBitmap.height,
            Bitmap.Config.ARGB_8888
        )
        val c = Canvas(bitcopy)
        // 先绘制原图一次,用于构造bbox图
        c.drawBitmap(originalBitmap, 0f, 0f, null)

        //erase path
        val paintClear = Paint()
        /**
         * CLEAR makes the covered pixels fully transparent instead of painting over them.
         */
        paintClear.xfermode =
            PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        paintClear.isAntiAlias = true
        for (kvp in eachPieceInfos) {
            // shrink the outline slightly toward the piece's center before erasing
            val scaleRet = (kvp.width - 3).toFloat() / kvp.width.toFloat()
            val centerPoint = kvp.centerPoint
            val path = Path()
            val firstPoint = kvp.points[0]
            val p0 =
                PointF(
                    (firstPoint.x - centerPoint.x) * scaleRet + centerPoint.x,
                    (firstPoint.y - centerPoint.y) * scaleRet + centerPoint.y
                )
            path.moveTo(p0.x, p0.y)
            for (i in 1 until kvp.points.size) {
                val p = kvp.points[i]
                val newPoint =
                    PointF(
                        (p.x - centerPoint.x) * scaleRet + centerPoint.x,
                        (p.y - centerPoint.y) * scaleRet + centerPoint.y
                    )
                path.lineTo(newPoint.x, newPoint.y)
            }
            path.close()
            paths.add(path)
            c.drawPath(path, paintClear)
        }

        /**
         * The loop variable is a PieceInfo2, not a Path.
         */
        for (path in eachPieceInfos) {
            val ps = path.points
            points.add(
                floatArrayOf(
                    path.startX,
                    path.startY,
                    path.startX + path.width,
                    path.startY + path.height
                )
            )
            // A width or height of zero makes createBitmap throw; setPicFromNewOptAsset catches
            // that and returns false.
            val outBit =
                Bitmap.createBitmap(path.width, path.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(outBit)
            val window = Path()
            // Vertices are shifted by the piece's start so the polygon sits in the small bitmap's
            // own coordinates.
            window.moveTo(ps[0].x - path.startX, ps[0].y - path.startY)
            for (i in 1 until ps.size) {
                val p = ps[i]
                window.lineTo(p.x - path.startX, p.y - path.startY)
            }
            window.close()
            val paint = Paint()
            paint.isAntiAlias = true
            // Clipping before drawing keeps only the polygon's pixels. The source is offset by the
            // start so the piece's area lands at (0, 0).
            canvas.clipPath(window)
            canvas.drawBitmap(originalBitmap, -path.startX, -path.startY, paint)
            bitmaps.add(outBit)
        }

        return ExtractResult(bitmaps, bitcopy, points, paths)
    }

    /**
     * Returns the shared table itself, not a copy. Any other type throws, and this is the check
     * that rejects bad types in buildPieces1.
     */
    fun getInnerPointsInfoByType(type: Int) = when (type) {
        1 -> {
            type1Points
        }
        2 -> {
            type2Points
        }
        3 -> {
            type3Points
        }
        4 -> {
            type4Points
        }
        5 -> {
            type5Points
        }
        6 -> {
            type6Points
        }
        else -> {
            throw Exception("no type match getInnerPointsInfoByType")
        }
    }


    /**
     * Returns true once the pieces are built and false on any failure. IOExceptions are also
     * recorded to Crashlytics, while out-of-memory errors and other exceptions, including the size
     * and type checks in buildPieces1, return false without being reported. A failure partway
     * through buildPieces1 can leave the controller partly filled.
     */
    fun setPicFromNewOptAsset(
        context: BaseActivity,
        picId: String,
        playInfo: JourneyPlayInfo,
        gameController: SortGameController
    ): Boolean{
        try {

            val options = BitmapFactory.Options()
            val originPicId = PuzzleUtils.getOriginPicId(picId)
            val bitmap: Bitmap = ImageLoader.loadOriginImage(originPicId, options)

            // Both target dimensions use imageRealWidth, so the picture is stretched to a square
            // whatever its source aspect ratio.
            val bit =
                Bitmap.createScaledBitmap(
                    bitmap,
                    gameController.screenAdapter.imageRealWidth,
                    gameController.screenAdapter.imageRealWidth,
                    true
                )
            gameController.imageWidth = bit.width
            buildPieces1(
                bit, gameController, context, playInfo
            )
           return true
        } catch (e: IOException) {
            FirebaseCrashlytics.getInstance().recordException(e)
            return false
        } catch (e: OutOfMemoryError) {
            return false
        } catch (e: Exception) {
            return false
        }
    }
}
