/*
 * Builds a ring puzzle from one square picture. Concentric discs of the image are each wrapped in
 * a ShadowPieceView with edge shadows and stored in checkPieces from innermost (index 0) outward.
 * joinMap records which rings are fused into one group. Touch lookup, neighbour lookup and shadow
 * updates all read it, and lockOutPieces grows it by merging rings from the outside in and
 * animating them back to 0 degrees. setPicFromNewOptAsset must run before joinMap is first read,
 * because the lazy map is sized from circleNum at that moment.
 */
package app.garrovik

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.view.View
import app.animation.BaseJourneyGameController
import app.game.JigsawPieceView
import log.Logger2
import app.puzzle.SortPiece
import app.res.DrawableIds
import com.google.gson.Gson
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.func.game.bean.journey.JourneyPlayInfo
import com.minovex.game.mobile.func.game.garroVik.GarroVikGameActivity
import com.minovex.game.mobile.utils.ImageLoader
import com.minovex.game.mobile.utils.PuzzleUtils
import kotlin.math.abs

class GarroVikController : BaseJourneyGameController() {

    //默认是5个
    var circleNum: Int = 5

    /**
     * Side of the square scaled picture in pixels; findTouchPieces treats imageWidth / 2 on both
     * axes as the centre.
     */
    var imageWidth: Int = 0
    /**
     * Width of one ring band. For example, a 600 px picture with 5 rings gives 600 / 6 / 2 = 50,
     * using integer division before the conversion to Float.
     */
    var eachRadidus = 0f

    /**
     * Set only by setPicFromNewOptAsset, so reading it earlier throws.
     */
    lateinit var imageOrigin: Bitmap

    /**
     * Start angles handed in with the level, kept exactly as given.
     */
    var startAngleList: List<Float>? = null


    fun setPicFromNewOptAsset(
        context: BaseActivity,
        picId: String,
        circleNum: Int,
        startAngleList: List<Float>
    ): Boolean {
        // Any exception here is logged and turns into false, including a circleNum above nine,
        // which overruns the shadow tables. Pieces already added to checkPieces before the failure
        // stay there.
        try {
            this.circleNum = circleNum
            val newOpt = BitmapFactory.Options()
            var originPicId = PuzzleUtils.getOriginPicId(picId)
            val bitmap = ImageLoader.loadOriginImage(originPicId,newOpt)
            var imageWidth = screenAdapter.imageRealWidth
            // Scaled to a square of imageRealWidth on both sides, whatever the source aspect
            // ratio.
            imageOrigin = Bitmap.createScaledBitmap(bitmap, imageWidth, imageWidth, true)
            this.imageWidth = imageOrigin.width
            // The picture is split into circleNum + 1 radius steps, so the outermost disc spans
            // the full width.
            eachRadidus = (imageOrigin.width / (circleNum + 1) / 2).toFloat()

            // 每一圈裁成圆形，边长逐圈增大
            val origins = ArrayList<Bitmap>()
            for (i in 1..circleNum) {
                // This is the side length of ring i - 1, so its disc radius is eachRadidus * (i +
                // 1). With a 50 px band, i = 1 gives 200 px and i = 5 gives 600 px, which is the
                // whole picture.
                var radius = eachRadidus.toInt() * (i + 1) * 2
                val bitmap = Bitmap.createBitmap(
                    radius ,
                    radius,
                    Bitmap.Config.ARGB_8888
                )
                val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                var canvas = Canvas(bitmap)

                // The opaque disc is drawn first, so the SRC_IN pass that follows keeps picture
                // pixels only inside the circle.
                canvas?.drawCircle(
                    (radius /  2.toFloat()),
                    (radius /  2.toFloat()),
                    (radius /  2.toFloat()),
                    paint
                )

                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
                // The offset (side - width) / 2 is zero or negative, which centres the full
                // picture on the disc, so every ring shows the same centre of the image.
                canvas?.drawBitmap(
                    imageOrigin, (radius  - imageOrigin.width) /2f, (radius  - imageOrigin.height)/2f, paint)
                origins.add(bitmap)
            }
            // The application context is preferred when available; otherwise the passed activity
            // is used.
            val wrapper: ContextWrapper = if (MyApplication.getInstance() == null) context else MyApplication.getInstance()
            // Both tables are indexed by ring index and hold nine entries each, which caps
            // circleNum at nine.
            val edgeList = intArrayOf(DrawableIds.round_1,
                DrawableIds.round_2_outer_edge, DrawableIds.round_3_outer_edge, DrawableIds.round_4_outer_edge, DrawableIds.round_5_outer_edge, DrawableIds.round_6_outer_edge, DrawableIds.round_7_outer_edge, DrawableIds.round_8_outer_edge, DrawableIds.round_9_outer_edge)
            // -1 表示没有内边阴影
            val inner = intArrayOf(
                -1,
                DrawableIds.round_2_inner_edge, DrawableIds.round_3_inner_edge, DrawableIds.round_4_inner_edge, DrawableIds.round_5_inner_edge, DrawableIds.round_6_inner_edge, DrawableIds.round_7_inner_edge, DrawableIds.round_8_inner_edge, DrawableIds.round_9_inner_edge)
            for (i in origins.indices) {
                val piece = ShadowPieceView(wrapper)
                piece.imgPiece.setImageBitmap(origins[i])


                // The innermost ring has the -1 entry and therefore gets no inner shadow drawable.
                if(inner[i]!=-1){
                    piece.shadowInnerIv.setImageDrawable(context.getDrawable(inner[i]))
                }

                piece.shadowOutIv.setImageDrawable(context.getDrawable(edgeList[i]))

                piece.spanX = origins[i].width
                piece.spanY = origins[i].height
                // pieceIndex equals the piece's position in checkPieces; the other methods index
                // checkPieces directly by pieceIndex.
                piece.pieceIndex = i
                piece.isOutAdapter = true
                checkPieces.add(piece)
            }
            this.startAngleList = startAngleList
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            Logger2.e("init controller fail")
        }
        return false
    }


    /**
     * Each ring starts in its own group. After lockOutPieces, every member of a merged group maps
     * to the same HashSet instance.
     */
    val joinMap: HashMap<Int, HashSet<Int>> by lazy {
        hashMapOf<Int, HashSet<Int>>().apply {
            for (i in 0 until circleNum) {
                this[i] = hashSetOf(i)
            }
        }
    }

    override fun splitPiecesAndImage(activity: BaseActivity, playInfo: JourneyPlayInfo) {
        val picId = playInfo.picId
        val circleNum = playInfo.circleNum
        val angleList = playInfo.angleList
        // The success flag returned by setPicFromNewOptAsset is ignored here.
        setPicFromNewOptAsset(activity, picId, circleNum, angleList)
    }

    override fun parseProgressingGame(gameContent: String) {
        try{
            // transferToController writes into checkPieces, so the pieces must already be built
            // before this runs; parse failures are only logged.
            val result = Gson().fromJson(gameContent, SavedGameState::class.java)
            result.transferToController(this)
        }catch (e:Exception){
            Logger2.e("babadsv","error $e")
        }
    }

    override fun getJourneyType(): Int = 201

    /**
     * Shared by every instance; it scales the lock tolerance in isAngleDifferenceLessThan.
     */
    companion object {
        //角度修正系数，默认是1
        var ANGLE_TORATE = 1f
    }

    /**
     * Returns a signed step toward angleEnd. For example, start 270 and end 0 give a delta of
     * -270, which becomes +90.
     */
    fun calculateRotation(angleStart: Float, angleEnd: Float): Float {
        var startAngle = angleStart % 360
        var endAngle = angleEnd % 360

        var delta = endAngle - startAngle

        // 计算最小差值
        var minDelta = if (delta > 180) {
            delta - 360
        } else if (delta < -180) {
            delta + 360
        } else {
            delta
        }

        return minDelta
    }


    fun isLockedAndJoinPieces(joinPieces: ArrayList<SortPiece>):Boolean{
        // The piece with the highest index is the group's outermost ring; maxBy throws on an empty
        // list.
        val joinPiece = joinPieces.maxBy { it.pieceIndex }
        if(!joinPiece.isFree){
            return true
        }
        var result = false
        // The outermost ring of the puzzle has no outer neighbour, so it locks on its own angle
        // using its own tolerance.
        if(joinPiece.pieceIndex == checkPieces.size-1){
            if(isAngleDifferenceLessThan(joinPiece.imgPiece.rotation,0f,joinPiece.pieceIndex)){
                result = true;
            }
        }else{
            // The group can only lock onto the next ring outward, and only once that ring is
            // itself locked.
            val neibor = checkPieces[joinPiece.pieceIndex+1]
            if(!neibor.isFree){
                if(isAngleDifferenceLessThan(joinPiece.imgPiece.rotation,0f,neibor.pieceIndex)){
                    result = true;
                    val joinSet = joinMap[joinPiece.pieceIndex]
                    // This appends the members of the group's joinMap set; joinMap and isFree are
                    // left unchanged.
                    joinPieces.addAll(getPieceListByIndexList(joinSet!!))
                }
            }

        }

        return result

    }

    // 从外向内找到第一个可转动的圈，把它及外侧的圈合并成一组并转回 0 度
    fun lockOutPieces(activity: GarroVikGameActivity){

        // Collects the already locked outer rings passed on the way in, so they join the group
        // that is about to lock.
        val joinPieces = ArrayList<SortPiece>()
        for(i in checkPieces.indices.reversed()){
            val piece = checkPieces[i]
            if(piece.isFree){
                val pieces = getGroupPiecesByPiece(piece)
                joinPieces.addAll(pieces)
                // Unions every collected ring's group, then assigns that single set to all of them
                // so they share one group.
                val joinSet = hashSetOf<Int>()
                joinPieces.forEach {
                    val set = joinMap[it.pieceIndex]
                    joinSet.addAll(set!!.toList())
                }
                joinPieces.forEach {
                    joinMap[it.pieceIndex] = joinSet
                }
                activity.markDoingAnim(true)
                joinPieces.forEach {
                    // Reducing the rotation first keeps the value passed to calculateRotation
                    // between -360 and 360, so the step is at most 180 degrees.
                    it.imgPiece.rotation = it.imgPiece.rotation % 360
                    var angle = calculateRotation(it.imgPiece.rotation,0f)
                    it.imgPiece.animate().rotationBy(angle).setDuration(500).setListener(object :
                        AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            val p: JigsawPieceView = it
                            p.imgPiece.rotation = 0f
                            p.isFree = false
                            p.animateFlash(0, 60, 0, 0)
                            updateAllShadows()

                            // Every animation lasts 500 ms; only the listener of the list's last
                            // piece ends the busy state and checks for game over.
                            val j = joinPieces.last()
                            if (j == it) {
                                activity.binding.starsShiningView.circleStarsShining(piece.pieceIndex,activity.gameController,activity.binding.bgIv.width)
                               activity.markDoingAnim(false)
                                if (checkGameOver()) {
                                    activity.completeGame()
                                }
                            }
                        }
                    }).start()
                }

                // Only the first free ring found is handled. If every ring is already locked, the
                // loop ends with no animation.
                break;
            } else {
                joinPieces.add(piece)
            }
        }



    }

    fun getPieceListByIndexList(indexList: HashSet<Int>): List<SortPiece> {
        val pieces = arrayListOf<SortPiece>()
        // HashSet order is not defined, so the returned list is not sorted by index.
        for (i in indexList) {
            val index = checkPieces[i]
            pieces.add(index)
        }
        return pieces
    }
    fun isAngleDifferenceLessThan(deg1:Float,deg2:Float,pieceIndex:Int):Boolean{
        // Folds the gap into 0 to 180 degrees; for example, 350 and 0 give 350, which folds to 10.
        val dif = abs(deg1 - deg2) % 360
        // 如果差值大于180度，则取 360 - 差值
        val finalDif = if (dif > 180) 360 - dif else dif;
        var circleNum =  circleNum +1
        // The tolerance shrinks outward. With 5 rings and factor 1, index 0 allows 2 * 6 / 2 = 6
        // degrees, and index 4 allows 12 / 6 = 2 degrees.
        return finalDif < 2 * ANGLE_TORATE*circleNum / (pieceIndex+2)
    }


    /**
     * Angle in degrees of (x, y) around (centerX, centerY), from atan2.
     */
    fun calculateAngle(x: Float, y: Float, centerX: Float, centerY: Float): Float {
        // atan2 yields -180 to 180 degrees, measured from the positive x axis.
        return Math.toDegrees(Math.atan2((y - centerY).toDouble(), (x - centerX).toDouble())).toFloat()
    }

    /**
     * The group of the ring under (x, y), measured from the image centre: ring k reaches out to
     * eachRadidus * (k + 2). Empty outside the outermost ring.
     */
    fun findTouchPieces(x: Float, y: Float): List<SortPiece> {
        val distance = Math.hypot((x - imageWidth / 2f).toDouble(), (y - imageWidth / 2f).toDouble())
        // With a 50 px band, distance 120 gives 2 - 1 = ring 1, and distance 40 clamps to ring 0.
        val ring = maxOf(0, (distance / eachRadidus).toInt() - 1)
        if (ring >= checkPieces.size) {
            return emptyList()
        }
        return getGroupPiecesByPiece(checkPieces[ring] as SortPiece)
    }

    fun getGroupPiecesByPiece(piece: SortPiece):List<SortPiece>{
        // Throws if the index has no entry in joinMap.
        val joinLast = joinMap[piece.pieceIndex]
        val joinPieces = getPieceListByIndexList(joinLast!!)
        return joinPieces
    }

    /**
     * Returns the rings just inside and just outside the group. For example, group {1, 2} out of 5
     * rings gives pieces 0 and 3; the group must not be empty.
     */
    fun getNeiborPieces(joinPieces: List<SortPiece>): List<SortPiece> {
        val list = arrayListOf<SortPiece>()
        var min = Int.MAX_VALUE
        var max = 0
        for (p in joinPieces) {
            if (p.pieceIndex < min) {
                min = p.pieceIndex
            }
            if (p.pieceIndex > max) {
                max = p.pieceIndex
            }
        }
        if (min > 0) {
            list.add(checkPieces[min - 1])
        }
        if (max < checkPieces.size - 1) {
           list.add(checkPieces[max + 1])
        }

        return list

    }


    /**
     * Brings each rotation into 0 up to 360 degrees; for example, -30 becomes 330.
     */
    fun updateAllPiecesAngle() {
        for (i in checkPieces.indices) {
            var rotation = checkPieces[i].imgPiece.rotation
            rotation %= 360f
            if (rotation < 0) {
                rotation += 360f
            }
            checkPieces[i].imgPiece.rotation = rotation
        }
    }

    /**
     * index tracks the position in checkPieces and is used as the joinMap key. The cast relies on
     * every piece having been built as a ShadowPieceView.
     */
    fun updateAllShadows() {
        var index =0
        for (piece in checkPieces) {
            val ip = (piece as ShadowPieceView)
            // The outermost ring shows its outer shadow only while it can still turn.
            if (piece == checkPieces.last()) {

                if (piece.isFree) {
                    ip.shadowOutIv.setVisibility(View.VISIBLE)
                } else {
                    ip.shadowOutIv.setVisibility(View.GONE)
                }
            } else {
                // An outer shadow is hidden when the next ring outward is in the same group, so no
                // seam shows between fused rings.
                if(joinMap.getValue(index).contains(index+1)){
                    ip.shadowOutIv.setVisibility(View.GONE)
                }else{
                    ip.shadowOutIv.setVisibility(View.VISIBLE)
                }
            }
            // The innermost ring never shows an inner shadow; any other ring hides it when it is
            // fused with the ring just inside.
            if (piece == checkPieces.first()) {
                ip.shadowInnerIv.setVisibility(View.GONE)
            } else {
                if(joinMap.getValue(index).contains(index-1)){
                    ip.shadowInnerIv.setVisibility(View.GONE)
                }else{
                    ip.shadowInnerIv.setVisibility(View.VISIBLE)
                }
            }
            index++
        }
    }

}
