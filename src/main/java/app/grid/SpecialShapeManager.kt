/*
 * Builds the edge bitmaps and combined mask bitmaps for jigsaw pieces that sit in or around
 * special shapes placed on the puzzle grid. When the object is built, it resolves a
 * SpecialShapeDetail once for each distinct shape type in shapeInfo. It then loads that type's
 * mask image and JSON atlas from assets and crops the atlas sprites into a per-type edge map.
 * dealWithNormalShapeAdapter hands each type's normal-edge adapt info to ShapeBitmapUtils. For
 * each piece, getSpecialBitmapAndMaskComponents replaces the default four edges wherever the
 * piece's grid index matches a position around a special shape. Both methods read the caches the
 * constructor fills, and a type whose assets failed to load simply has no edge map there.
 */
package app.grid

import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.base.StringUtils
import app.game.JigsawPieceView
import app.game.MaskSize as MaskAnchorWidth
import app.game.PuzzleResourceLoader
import app.game.ShapeBitmapUtils
import app.json.JsonParser
import log.Logger2 as Logger
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.func.game.bean.PuzzleNew2
import com.minovex.game.mobile.func.game.bean.SpecialEdgeKey
import com.minovex.game.mobile.func.game.bean.SpecialShapeAtlas
import com.minovex.game.mobile.func.game.bean.SpecialShapeDetail
import com.minovex.game.mobile.func.game.bean.SpecialShapeInfo
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets

/**
 * 特殊形状的共通处理
 */
class SpecialShapeManager(
    val shapeInfo: SpecialShapeInfo,
    am: AssetManager,
    maskAnchorWidth: MaskAnchorWidth,
) {
    /**
     * Cache of shape details by shape type, read by every method. A null value is kept when
     * SpecialShapeDetail.getShape returns null, so the containsKey check in init never looks that
     * type up twice, and readers treat it like a missing type.
     */
    val shapeDetailMap = HashMap<Int, SpecialShapeDetail?>()
    /**
     * Per shape type, a 2-D grid of bitmaps: row 0 cells 0..3 give the replaced edge of the top,
     * right, bottom and left neighbour pieces, and row 1 cells 0..3 give the top, right, bottom
     * and left edges of the centre piece. Where an entry exists it is read before the atlas
     * sprites, which then override it for neighbour edges.
     */
    private val gridBitmaps = HashMap<Int, Array<Array<Bitmap?>>?>()
    /**
     * Per shape type, the cropped atlas sprites by sprite name. A type has an entry only when both
     * its mask image and its atlas loaded in init; otherwise lookups return null and pieces keep
     * their default edges.
     */
    private val edgeBitmaps = HashMap<Int, HashMap<String, Bitmap?>?>()

    /**
     * Stateless helpers used by init to turn an asset pair (mask image plus atlas JSON) into edge
     * bitmaps.
     */
    private companion object {
        /**
         * 根据图集配置裁切并生成所有边缘位图（sprites 的键即为 SpecialEdgeKey.value）。
         */
        fun cropAtlasSprites(
            frameBitmap: Bitmap,
            atlas: SpecialShapeAtlas.Atlas
        ): HashMap<String, Bitmap?> {
            // Each sprite the loop reaches gets a key, with null standing for a sprite that could
            // not be cropped, so callers' ?.let and ?: fall back to the default edge for it.
            val result = HashMap<String, Bitmap?>()
            try {
                for ((name, conf) in atlas.sprites) {
                    try {
                        // The sprite rectangle is clamped into the frame before cropping. With a
                        // 100 px wide frame, x = 90 and width = 30 give x = 90 and w = min(30, 100
                        // - 90) = 10. An x of 120 clamps to 100 and leaves w = 0, and a negative x
                        // becomes 0.
                        val x = conf.x.coerceIn(0, frameBitmap.width)
                        val y = conf.y.coerceIn(0, frameBitmap.height)
                        val w = conf.width.coerceAtMost(frameBitmap.width - x).coerceAtLeast(0)
                        val h = conf.height.coerceAtMost(frameBitmap.height - y).coerceAtLeast(0)
                        // Bitmap.createBitmap rejects zero or negative sizes, so a rectangle that
                        // clamps away entirely is stored as null instead of being cropped.
                        if (w <= 0 || h <= 0) {
                            result[name] = null
                            continue
                        }
                        val cropped = Bitmap.createBitmap(frameBitmap, x, y, w, h)
                        result[name] = cropped
                    } catch (e: Exception) {
                        // A failure on one sprite is reported to Crashlytics and only nulls that
                        // sprite; the loop carries on with the rest.
                        FirebaseCrashlytics.getInstance().recordException(e)
                        result[name] = null
                    }
                }
            } catch (e: Exception) {
                // A failure outside a single sprite, such as while iterating atlas.sprites, ends
                // the loop early, and the sprites cropped so far are still returned.
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            return result
        }

        /**
         * 解析图集 JSON 为 Atlas 对象。
         */
        fun parseAtlas(inputStream: InputStream): SpecialShapeAtlas.Atlas? {
            try {
                // The stream is decoded as UTF-8 and its lines are joined without separators,
                // which JSON tolerates between tokens. Any read or parse error is reported to
                // Crashlytics and yields null.
                val inputStreamReader = InputStreamReader(inputStream, StandardCharsets.UTF_8)
                val br = BufferedReader(inputStreamReader)
                val builder  = StringBuilder()
                var line: String?
                while ((br.readLine().also { line = it } != null)) {
                    builder.append(line)
                }
                // Closing the BufferedReader also closes the wrapped reader and the caller's
                // InputStream, so the stream passed in is consumed and closed here when reading
                // succeeds.
                br.close()
                inputStreamReader.close()
                return JsonParser.parseObject(builder.toString(), SpecialShapeAtlas.Atlas::class.java)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            return null
        }
    }

    /**
     * For each shape item in list order, this resolves the detail once per type and then tries to
     * build that type's edge sprite map. A type that appears in several items has its assets
     * loaded again and its map replaced each time. Asset failures are caught, so a missing mask or
     * atlas only leaves the type without edge sprites.
     */
    init {
        // 计算特殊形状边缘位图供绘制mask的时候搭配使用
        for (shapeItem in shapeInfo.shapeItems) {
            // The check uses containsKey rather than a null test, so types whose detail is null
            // are remembered too.
            if (!shapeDetailMap.containsKey(shapeItem.shapeType)) {
                val shape = SpecialShapeDetail.getShape(shapeItem.shapeType)
                shapeDetailMap[shapeItem.shapeType] = shape
            }
            val shapeDetail = shapeDetailMap[shapeItem.shapeType]

            // 使用图集方式裁切
            if (shapeDetail != null) {
                try {
                    // The mask image and its atlas JSON live under paths built from
                    // maskAnchorWidth and the detail's finalFolder. The use block closes the image
                    // stream, while parseAtlas closes the JSON stream after reading it.
                    val maskBitmap = am.open(
                        PuzzleResourceLoader.getGrids9MaskPath(
                            maskAnchorWidth,
                            shapeDetail.finalFolder
                        )
                    ).use { BitmapFactory.decodeStream(it) }
                    val atlasJson = am.open(
                        PuzzleResourceLoader.getGrids9JsonPath(maskAnchorWidth, shapeDetail.finalFolder)
                    )
                    val atlas = parseAtlas(atlasJson)
                    // If the atlas fails to parse or the mask does not decode, a !! throws here
                    // and the empty catch below leaves this type with no edgeBitmaps entry.
                    edgeBitmaps[shapeItem.shapeType] = atlas?.let { cropAtlasSprites(maskBitmap!!, it) }!!
                } catch (_: Exception) {
                }
            }

            // 是否要给9宫格贴图
            try {
                // This second attempt runs only for types marked affect9Grids whose first load
                // left no entry, and it loads the same mask and atlas paths; its errors are
                // printed rather than ignored.
                if (shapeDetail != null && shapeDetail.affect9Grids && !edgeBitmaps.containsKey(shapeItem.shapeType)) {
                    val maskBitmap = am.open(PuzzleResourceLoader.getGrids9MaskPath(maskAnchorWidth, shapeDetail.finalFolder)).use { BitmapFactory.decodeStream(it) }
                    val atlasJson = am.open(
                        PuzzleResourceLoader.getGrids9JsonPath(maskAnchorWidth, shapeDetail.finalFolder)
                    )
                    val atlas = parseAtlas(atlasJson)
                    edgeBitmaps[shapeItem.shapeType] = atlas?.let { cropAtlasSprites(maskBitmap!!, it) }!!
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * For each shape item whose type has normalShapeAdaptInfo, this passes that info, the puzzle's
     * pieceShapes and the item's centre index to ShapeBitmapUtils.dealSpecialShapeNormalEdge.
     * Items whose type has no detail or no adapt info are skipped.
     */
    fun dealWithNormalShapeAdapter(
        gameController: PuzzleGame,
        puzzle: PuzzleNew2
    ) {
        for ((index, shapeItem) in shapeInfo.shapeItems.withIndex()) {
            val shape = shapeDetailMap[shapeItem.shapeType]
            val normalShapeAdaptInfo = shape?.normalShapeAdaptInfo

            if (normalShapeAdaptInfo != null) {
                ShapeBitmapUtils.dealSpecialShapeNormalEdge(
                    normalShapeAdaptInfo,
                    puzzle.pieceShapes,
                    gameController,
                    shapeInfo.getCenterIndex(index)
                )
            }
        }
    }

    /**
     * Works out the mask and the four edge bitmaps for one piece, starting from its normal shape
     * and overriding edges where its grid index sits around a special shape. normalShape holds one
     * column index per side in top, right, bottom, left order, used for both matrix and bitmaps:
     * with [2, 0, 1, 3] the top default is matrix[0][2] and bitmaps[0][2], the right is
     * matrix[1][0] and bitmaps[1][0], and so on. The result pairs a newly combined mask, or null
     * when no edge changed, with the four edges in that order.
     */
    fun getSpecialBitmapAndMaskComponents(
        gameController: PuzzleGame,
        normalShape: IntArray,
        puzzlePiece: JigsawPieceView,
        matrix: Array<Array<String?>>,
        bitmaps: Array<Array<Bitmap?>>,
        doubleAnchorWidth: Int
    ): Pair<Bitmap?, Array<Bitmap?>> {
        // 各边从上开始顺时针
        var topEdgeShapeFilePath = matrix[0][normalShape[0]]
        var topEdgeBitmap: Bitmap? = bitmaps[0][normalShape[0]]
        var rightEdgeShapeFilePath = matrix[1][normalShape[1]]
        var rightEdgeBitmap: Bitmap? = bitmaps[1][normalShape[1]]
        var bottomEdgeShapeFilePath = matrix[2][normalShape[2]]
        var bottomEdgeBitmap: Bitmap? = bitmaps[2][normalShape[2]]
        var leftEdgeShapeFilePath = matrix[3][normalShape[3]]
        var leftEdgeBitmap: Bitmap? = bitmaps[3][normalShape[3]]

        // Set by any edge replacement; it decides whether a new mask is combined from the four
        // paths at the end.
        var mashNeedRecombine = false

        // Items are processed in list order, and each may overwrite edges set by an earlier one,
        // so when several shapes border the same piece the last matching item wins for each edge.
        for ((index, shapeItem) in shapeInfo.shapeItems.withIndex()) {
            // 特殊形状处理
            val shape = shapeDetailMap[shapeItem.shapeType] ?: continue
            val leftShapeIndex = shapeInfo.getLeftIndex(index)
            val rightShapeIndex = shapeInfo.getRightIndex(index)
            val topShapeIndex = shapeInfo.getTopIndex(index, gameController.gridWidth)
            val bottomShapeIndex = shapeInfo.getBottomIndex(index, gameController.gridWidth)
            val centerShapeIndex = shapeInfo.getCenterIndex(index)
            // The bitmap grid and the atlas map may each be null for this type; every read below
            // keeps the edge already chosen when its source is absent.
            val gridBitmap =
                if (gridBitmaps.containsKey(shapeItem.shapeType)) gridBitmaps[shapeItem.shapeType] else null
            // 边缘图集（键为 SpecialEdgeKey.value）
            val edgeBitmap = edgeBitmaps[shapeItem.shapeType]
            Logger.d("specialShape", "leftShapeIndex:$leftShapeIndex,rightShapeIndex:$rightShapeIndex" +
                    ",topShapeIndex:$topShapeIndex,bottomShapeIndex:$bottomShapeIndex,centerShapeIndex:$centerShapeIndex")
            // Because of the else-if chain, a piece that matches several neighbour indices is
            // handled only as the first match in the order left, right, top, bottom, then centre.
            val curIndex = puzzlePiece.getIndex(gameController.gridWidth)
            if (curIndex == leftShapeIndex) {
                mashNeedRecombine = true
                // 左侧替换右边：
                rightEdgeShapeFilePath = shape.leftPieceRightPath
                // A neighbour swaps only the edge facing the shape. The left neighbour's right
                // edge takes shape.leftPieceRightPath, then grid cell [0][3] if a grid exists,
                // then the LEFT_PIECE_RIGHT sprite if the atlas has one; its other three edges
                // keep their normal values. The right, top and bottom neighbours below follow the
                // same pattern with cells [0][1], [0][0] and [0][2].
                gridBitmap?.let { rightEdgeBitmap = it[0][3]!! }
                // 优先使用图集组合位图
                edgeBitmap?.get(SpecialEdgeKey.LEFT_PIECE_RIGHT.value)?.let { rightEdgeBitmap = it }
            }
            else if (curIndex == rightShapeIndex) {
                mashNeedRecombine = true
                // 右侧替换左边：
                leftEdgeShapeFilePath = shape.rightPieceLeftPath
                gridBitmap?.let { leftEdgeBitmap = it[0][1]!! }
                // 优先使用图集组合位图
                edgeBitmap?.get(SpecialEdgeKey.RIGHT_PIECE_LEFT.value)?.let { leftEdgeBitmap = it }
            }
            else if (curIndex == topShapeIndex) {
                mashNeedRecombine = true
                // 上侧替换下边：
                bottomEdgeShapeFilePath = shape.topPieceBottomPath
                gridBitmap?.let { bottomEdgeBitmap = it[0][0]!! }
                // 优先使用图集组合位图
                edgeBitmap?.get(SpecialEdgeKey.TOP_PIECE_BOTTOM.value)?.let { bottomEdgeBitmap = it }
            }
            else if (curIndex == bottomShapeIndex) {
                mashNeedRecombine = true
                // 下侧替换上边：
                topEdgeShapeFilePath = shape.bottomPieceTopPath
                gridBitmap?.let { topEdgeBitmap = it[0][2]!! }
                // 优先使用图集组合位图
                edgeBitmap?.get(SpecialEdgeKey.BOTTOM_PIECE_TOP.value)?.let { topEdgeBitmap = it }
            }
            else if (curIndex == centerShapeIndex) {
                // 中心块：替换全部edge
                val maskBitmap =  ShapeBitmapUtils.createCombinedShapeBitmap(
                    doubleAnchorWidth,
                    shape.topPath,
                    shape.rightPath,
                    shape.bottomPath,
                    shape.leftPath,
                )
                // The centre piece takes all four edges either from grid row 1 or, without a grid,
                // from the atlas sprites. Each edge falls back to its default when that sprite is
                // missing. The grid cells must be non-null, because !! throws otherwise.
                if (gridBitmap != null) {
                    topEdgeBitmap = gridBitmap[1][0]!!
                    rightEdgeBitmap = gridBitmap[1][1]!!
                    bottomEdgeBitmap = gridBitmap[1][2]!!
                    leftEdgeBitmap = gridBitmap[1][3]!!
                } else {
                    topEdgeBitmap = edgeBitmap?.get(SpecialEdgeKey.TOP.value) ?: topEdgeBitmap
                    rightEdgeBitmap = edgeBitmap?.get(SpecialEdgeKey.RIGHT.value) ?: rightEdgeBitmap
                    bottomEdgeBitmap = edgeBitmap?.get(SpecialEdgeKey.BOTTOM.value)  ?: bottomEdgeBitmap
                    leftEdgeBitmap = edgeBitmap?.get(SpecialEdgeKey.LEFT.value) ?: leftEdgeBitmap
                }
                // 记录使用的特殊块的资源目录
                puzzlePiece.chipTemplateType = shape.finalFolder
                puzzlePiece.scaleInHolder = shape.scaleInHolder
                // Returning here means later shape items and the 9-grid rules never alter the
                // centre piece. Its mask comes from the shape's own four paths rather than from
                // the piece's default edges.
                return Pair(
                    maskBitmap,
                    arrayOf(topEdgeBitmap,rightEdgeBitmap,bottomEdgeBitmap,leftEdgeBitmap)
                )
            }


            // 9宫格特殊处理
            if (shape.affect9Grids) {
                // For shapes that affect the 3×3 block around them, the diagonal neighbours can
                // have edges replaced, and so can the edges of the orthogonal neighbours that run
                // alongside the shape. Each rule applies only when its path is non-empty and the
                // piece is at the matching index. The path is always replaced, the bitmap only if
                // the atlas holds that sprite, and grid bitmaps are not used here. This block runs
                // after the neighbour chain, so a left neighbour can get its right edge above and
                // its top and bottom edges here.
                val leftTopShapeIndex = shapeInfo.getLeftTopIndex(index, gameController.gridWidth)
                val rightTopShapeIndex = shapeInfo.getRightTopIndex(index, gameController.gridWidth)
                val leftBottomShapeIndex = shapeInfo.getLeftBottomIndex(index, gameController.gridWidth)
                val rightBottomShapeIndex = shapeInfo.getRightBottomIndex(index, gameController.gridWidth)

                // A top-left diagonal piece can have both its right and bottom edges replaced,
                // since the two checks are independent.
                if (!StringUtils.isEmpty(shape.topLeftPieceRightPath)) {
                    if (curIndex == leftTopShapeIndex) {
                        rightEdgeShapeFilePath = shape.topLeftPieceRightPath
                        edgeBitmap?.get(SpecialEdgeKey.TOP_LEFT_PIECE_RIGHT.value)?.let { rightEdgeBitmap = it }
                        mashNeedRecombine = true
                    }
                }

                if (!StringUtils.isEmpty(shape.topLeftPieceBottomPath)) {
                    if (curIndex == leftTopShapeIndex) {
                        bottomEdgeShapeFilePath = shape.topLeftPieceBottomPath
                        edgeBitmap?.get(SpecialEdgeKey.TOP_LEFT_PIECE_BOTTOM.value)?.let { bottomEdgeBitmap = it }
                        mashNeedRecombine = true

                    }
                }

                if (!StringUtils.isEmpty(shape.topRightPieceLeftPath)) {
                    if (curIndex == rightTopShapeIndex) {
                        leftEdgeShapeFilePath = shape.topRightPieceLeftPath
                        // Written with ?: instead of ?.let, but with the same effect: the left
                        // bitmap changes only when the TOP_RIGHT_PIECE_LEFT sprite exists.
                        leftEdgeBitmap = edgeBitmap?.get(SpecialEdgeKey.TOP_RIGHT_PIECE_LEFT.value) ?: leftEdgeBitmap
                        mashNeedRecombine = true
                    }

                }

                if (!StringUtils.isEmpty(shape.topRightPieceBottomPath)) {
                    if (curIndex == rightTopShapeIndex) {
                        bottomEdgeShapeFilePath =  shape.topRightPieceBottomPath
                        edgeBitmap?.get(SpecialEdgeKey.TOP_RIGHT_PIECE_BOTTOM.value)?.let { bottomEdgeBitmap = it }
                        mashNeedRecombine = true
                    }
                }

                if (!StringUtils.isEmpty(shape.bottomLeftPieceTopPath)) {
                    if (curIndex == leftBottomShapeIndex) {
                        topEdgeShapeFilePath = shape.bottomLeftPieceTopPath
                        edgeBitmap?.get(SpecialEdgeKey.BOTTOM_LEFT_PIECE_TOP.value)?.let { topEdgeBitmap = it }
                        mashNeedRecombine = true
                    }
                }

                if (!StringUtils.isEmpty(shape.bottomLeftPieceRightPath)) {
                    if (curIndex == leftBottomShapeIndex) {
                        // 左下块的右边
                        rightEdgeShapeFilePath = shape.bottomLeftPieceRightPath
                        edgeBitmap?.get(SpecialEdgeKey.BOTTOM_LEFT_PIECE_RIGHT.value)?.let { rightEdgeBitmap = it }
                        mashNeedRecombine = true
                    }

                }

                if (!StringUtils.isEmpty(shape.bottomRightPieceTopPath)) {
                    if (curIndex == rightBottomShapeIndex) {
                        topEdgeShapeFilePath =  shape.bottomRightPieceTopPath
                        edgeBitmap?.get(SpecialEdgeKey.BOTTOM_RIGHT_PIECE_TOP.value)?.let { topEdgeBitmap = it }
                        mashNeedRecombine = true
                    }
                    // 右块的上边
                }

                if (!StringUtils.isEmpty(shape.bottomRightPieceLeftPath)) {
                    if (curIndex == rightBottomShapeIndex) {
                        leftEdgeShapeFilePath =  shape.bottomRightPieceLeftPath
                        edgeBitmap?.get(SpecialEdgeKey.BOTTOM_RIGHT_PIECE_LEFT.value)?.let { leftEdgeBitmap = it }
                        mashNeedRecombine = true
                    }
                    // 右块的左边
                }

                // getTopIndex is called with the same arguments used for topShapeIndex, so these
                // rules add left and right edges to the piece whose bottom edge the neighbour
                // chain already replaced.
                if (!StringUtils.isEmpty(shape.topPieceLeftPath)) {
                    if (curIndex == shapeInfo.getTopIndex(index, gameController.gridWidth)) {
                        leftEdgeShapeFilePath = shape.topPieceLeftPath
                        edgeBitmap?.get(SpecialEdgeKey.TOP_PIECE_LEFT.value)?.let { leftEdgeBitmap = it }
                        mashNeedRecombine = true
                    }
                }

                if (!StringUtils.isEmpty(shape.topPieceRightPath)) {
                    if (curIndex == shapeInfo.getTopIndex(index, gameController.gridWidth)) {
                        // 上块的右边
                        rightEdgeShapeFilePath = shape.topPieceRightPath
                        edgeBitmap?.get(SpecialEdgeKey.TOP_PIECE_RIGHT.value)?.let { rightEdgeBitmap = it }
                        mashNeedRecombine = true

                    }
                }

                if (!StringUtils.isEmpty(shape.bottomPieceLeftPath)) {
                    if (curIndex == shapeInfo.getBottomIndex(index, gameController.gridWidth)) {
                        //下块的左边
                        leftEdgeShapeFilePath =  shape.bottomPieceLeftPath
                        edgeBitmap?.get(SpecialEdgeKey.BOTTOM_PIECE_LEFT.value)?.let { leftEdgeBitmap = it }
                        mashNeedRecombine = true
                    }
                }

                if (!StringUtils.isEmpty(shape.bottomPieceRightPath)) {
                    if (curIndex == shapeInfo.getBottomIndex(index, gameController.gridWidth)) {
                        // 下块的右边
                        rightEdgeShapeFilePath =  shape.bottomPieceRightPath
                        edgeBitmap?.get(SpecialEdgeKey.BOTTOM_PIECE_RIGHT.value)?.let { rightEdgeBitmap = it }
                        mashNeedRecombine = true
                    }
                }

                if (!StringUtils.isEmpty(shape.leftPieceTopPath)) {
                    if (curIndex == shapeInfo.getLeftIndex(index)) {
                        // 左块的上边
                        topEdgeShapeFilePath =  shape.leftPieceTopPath
                        edgeBitmap?.get(SpecialEdgeKey.LEFT_PIECE_TOP.value)?.let { topEdgeBitmap = it }
                        mashNeedRecombine = true
                    }
                }

                if (!StringUtils.isEmpty(shape.leftPieceBottomPath)) {
                    if (curIndex == shapeInfo.getLeftIndex(index)) {
                        bottomEdgeShapeFilePath =  shape.leftPieceBottomPath
                        edgeBitmap?.get(SpecialEdgeKey.LEFT_PIECE_BOTTOM.value)?.let { bottomEdgeBitmap = it }
                        mashNeedRecombine = true
                    }
                }

                if (!StringUtils.isEmpty(shape.rightPieceTopPath)) {
                    if (curIndex == shapeInfo.getRightIndex(index)) {
                        topEdgeShapeFilePath =  shape.rightPieceTopPath
                        edgeBitmap?.get(SpecialEdgeKey.RIGHT_PIECE_TOP.value)?.let { topEdgeBitmap = it }
                        mashNeedRecombine = true
                    }
                }

                if (!StringUtils.isEmpty(shape.rightPieceBottomPath)) {
                    if (curIndex == shapeInfo.getRightIndex(index)) {
                        bottomEdgeShapeFilePath =  shape.rightPieceBottomPath
                        edgeBitmap?.get(SpecialEdgeKey.RIGHT_PIECE_BOTTOM.value)?.let { bottomEdgeBitmap = it }
                        mashNeedRecombine = true
                    }
                }
            }
        }


        // The mask is rebuilt only when some edge path changed; otherwise the first element is
        // null. The edge bitmaps are returned either way and hold the defaults when no shape
        // matched. For example, a left neighbour yields a mask combined at doubleAnchorWidth from
        // matrix[0][normalShape[0]], shape.leftPieceRightPath, matrix[2][normalShape[2]] and
        // matrix[3][normalShape[3]].
        return Pair(
            if (mashNeedRecombine) { ShapeBitmapUtils.createCombinedShapeBitmap(
                doubleAnchorWidth,
                topEdgeShapeFilePath,
                rightEdgeShapeFilePath,
                bottomEdgeShapeFilePath,
                leftEdgeShapeFilePath,
            ) } else null,
            arrayOf(topEdgeBitmap,rightEdgeBitmap,bottomEdgeBitmap,leftEdgeBitmap)
        )
    }
}
