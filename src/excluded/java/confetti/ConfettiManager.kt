/*
 * Keeps one global, mutable confetti setup and turns it into emitter configurations that are
 * started on an activity's particle view. Every field is read only when play builds its list, so a
 * setting changed between calls applies to the next burst. play uses either one emitter at (x, y),
 * optionally mirrored, or a row of emitters pointing straight at 90 degrees, and it hides the view
 * when the last of its own emitters ends. The shapes list is weighted by its duplicates, so a
 * ratio change takes effect only after removeThenAdd.
 */
package confetti

import android.view.View
import android.view.ViewGroup
import log.Logger2
import app.res.DimenRes
import app.res.DrawableIds
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.widget.IToast
import nl.dionsegijn.konfetti.xml.KonfettiView
import java.util.concurrent.TimeUnit

object ConfettiManager {
    var angle = 0
    var spread = 360
    var elementCount = 50
    /**
     * x is used as a fraction of the width: the mirrored emitter sits at 1 - x, so 0.5 puts both
     * emitters at the center.
     */
    var x = 0.5
    var y = 0.5
    var damping = 0.9f
    var timeToLive = 1200L
    var customConfig = yy.c()
    /**
     * Each emitter gets sendDuration raised to at least elementCount milliseconds: 220 with 50
     * elements stays 220, while 300 elements give 300.
     */
    var sendDuration = 220L

    var horizontalFallCenterCount = 0 //大于0时，启用横向随机下落(x轴固定角度为90)
    var horizontalFallMargin = 0 //距离边界的margin

    var showMaxSpeed = 10

    var minSpeed = 6f
    var maxSpeed = 30f

    var disappearBeforeBottom = false

    var bothSlide = false

    var sizeStr = "8,12,16"
    var sizeList: MutableList<zy.b_2> = mutableListOf(
            zy.b_2(8),
            zy.b_2(12),
            zy.b_2(16)
    )

    var colorStr = "0x43B8FF, 0xFCE18A, 0xFF6262"
    var colorList = mutableListOf(0x43B8FF, 0xFCE18A, 0xFF6262)
    // shapes
    val shapeSquare = zy.a_2.d
    val shapeCircle = zy.a_2.a_3

    /**
     * These drawables are loaded once, when the object is first accessed, through the application
     * instance, so that instance must already exist by then.
     */
    val shapeRect = zy.a_2.b_2(
        MyApplication.getInstance().resources.getDrawable(DrawableIds.explode_shape_rect), true
    )
    val shapeStar = zy.a_2.b_2(
        MyApplication.getInstance().resources.getDrawable(DrawableIds.explode_shape_star), true
    )
    val shapePolygon = zy.a_2.b_2(
        MyApplication.getInstance().resources.getDrawable(DrawableIds.explode_shape_polygon), true
    )

    val shape1 = zy.a_2.b_2(
        MyApplication.getInstance().resources.getDrawable(DrawableIds.explode_shape_01), false
    )
    val shape2 = zy.a_2.b_2(
        MyApplication.getInstance().resources.getDrawable(DrawableIds.explode_shape_02), false
    )
    val shape3 = zy.a_2.b_2(
        MyApplication.getInstance().resources.getDrawable(DrawableIds.explode_shape_03), false
    )
    val shape4 = zy.a_2.b_2(
        MyApplication.getInstance().resources.getDrawable(DrawableIds.explode_shape_04), false
    )

    val shapes = mutableListOf<zy.a_2>(shapeRect, shapeCircle)

    /**
     * Removes every copy of the shape, whatever its ratio.
     */
    fun removeShape(shape: zy.a_2){
        shapes.removeIf(shape::equals)
    }

    /**
     * Appends getRatio(shape) copies. A ratio of 0 or below adds none, and calling this twice
     * doubles the copies.
     */
    fun addShape(shape: zy.a_2){
        repeat(getRatio(shape)) {
            shapes.add(shape)
        }
    }

    /**
     * Resets a shape to exactly its current ratio: if circleRatio is raised from 1 to 3, the list
     * ends with 3 circles, not 4.
     */
    fun removeThenAdd(shape: zy.a_2){
        removeShape(shape)
        addShape(shape)
    }

    var squareRatio = 1
    var circleRatio = 1
    var rectRatio = 1
    var stareRatio = 1
    var polygonRatio = 1
    var oneRatio = 1
    var twoRatio = 1
    var threeRatio = 1
    var fourRatio = 1

    /**
     * Builds the main emitter at (x, y). With bothSlide set, it adds a second emitter with the
     * same settings, mirrored across the vertical center line.
     */
    fun generatePartyList(): List<xy.b_2> {
        val list = mutableListOf(
                xy.b_2(
                        angle = angle,
                        spread = spread,
                        minSpeed = minSpeed,
                        maxSpeed = maxSpeed,
                        damping = damping,
                        sizeList = sizeList,
                        timeToLive = timeToLive,
                        position = xy.e_2.b_2(x , y),
                        emitterConfig = yy.d(sendDuration.coerceAtLeast(elementCount.toLong()), TimeUnit.MILLISECONDS).max(elementCount),
                        colorList = colorList,
                        shapes = shapes,
                        customConfig = customConfig,
                        )
        )
        if (bothSlide){
            // The angle 180 + (360 - angle) flips the direction horizontally: 30 gives 510, the
            // same heading as 150, and 0 gives 540, which is 180.
            list.add(
                    xy.b_2(
                            angle = 180 + (360 - angle),
                            spread = spread,
                            minSpeed = minSpeed,
                            maxSpeed = maxSpeed,
                            damping = damping,
                            sizeList = sizeList,
                            timeToLive = timeToLive,
                            position = xy.e_2.b_2(1 - x, y),
                            emitterConfig = yy.d(sendDuration.coerceAtLeast(elementCount.toLong()), TimeUnit.MILLISECONDS).max(elementCount),
                            colorList = colorList,
                            shapes = shapes,
                            customConfig = customConfig,
                    )
            )
        }
        return list
    }

    /**
     * Spreads horizontalFallCenterCount emitters across the container, all at the same y.
     */
    fun generatePartyListV2(activity: PuzzleNormalActivity): List<xy.b_2> {
        val parties = mutableListOf<xy.b_2>()
        // 计算起止位置
        val resId = activity.resources.getIdentifier("dp_$horizontalFallMargin", "dimen", activity.packageName)
        // startX is the margin as a fraction of the container width. The margin comes from a dimen
        // named dp_<horizontalFallMargin>, so that resource must exist, and the container must be
        // laid out with a nonzero width.
        val startX = activity.resources.getDimension(resId) / (activity.binding.contentContainer.width.toFloat())
        val endX = 1f - startX
        // The step is (endX - startX) / count and index stops at count - 1, so no emitter is
        // placed at endX: startX 0.1, endX 0.9 and a count of 4 give 0.1, 0.3, 0.5 and 0.7.
        repeat(horizontalFallCenterCount) { index ->
            val px = startX + index.toFloat() / horizontalFallCenterCount * (endX - startX)
            Logger2.d("jdoe", "px = $px, startX = $startX, endX = $endX", "ratio = ${index / horizontalFallCenterCount}")
            val party = xy.b_2(
                    angle = 90,
                    spread = spread,
                    minSpeed = minSpeed,
                    maxSpeed = maxSpeed,
                    damping = damping,
                    sizeList = sizeList,
                    timeToLive = timeToLive,
                    position = xy.e_2.b_2(px, y),
                    emitterConfig = yy.d(sendDuration.coerceAtLeast(elementCount.toLong()), TimeUnit.MILLISECONDS).max(elementCount),
                    colorList = colorList,
                    shapes = shapes,
                    customConfig = customConfig,
            )
            parties.add(party)
        }
        return parties
    }

    /**
     * Each shape is matched by equals against the shape fields, and any other shape counts as 1.
     */
    fun getRatio(shape: zy.a_2): Int{
        return when(shape){
            shapeSquare -> {
                squareRatio
            }
            shapeCircle -> {
                circleRatio
            }
            shapeRect -> {
                rectRatio
            }
            shapeStar -> {
                stareRatio
            }
            shapePolygon -> {
                polygonRatio
            }
            shape1 -> {
                oneRatio
            }
            shape2 -> {
                twoRatio
            }
            shape3 -> {
                threeRatio
            }
            shape4 -> {
                fourRatio
            }
            else -> 1
        }
    }

    /**
     * An empty shapes list is refused with a toast before the view is shown or started.
     */
    fun play(activity: PuzzleNormalActivity) {
        if (shapes.isEmpty())
        {
            IToast.showShort("形状不能为空")
            return
        }
        val particleView = activity.binding.flParticles
        particleView.visibility = View.VISIBLE

        // A positive horizontalFallCenterCount switches to the row of emitters, which ignores x,
        // angle and bothSlide.
        val list = if (horizontalFallCenterCount > 0) generatePartyListV2(activity) else generatePartyList()

        particleView.start(list)

        particleView.setOnParticleSystemUpdateListener(
                object : bz.a_2 {
                    override fun onParticleSystemStarted(system: KonfettiView, party: xy.b_2, activeSystems: Int) {
                        if (disappearBeforeBottom){
                            particleView.layoutParams = (particleView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                                bottomMargin = activity.resources.getDimensionPixelSize(DimenRes.rcl_height)
                            }
                        }
                    }
                    override fun onParticleSystemEnded(system: KonfettiView, party: xy.b_2, activeSystems: Int) {
                        // Hides the view only when the finished emitter belongs to this call's
                        // list and no emitter is still active. It then undoes the bottom margin
                        // that was set when the burst started.
                        if (list.contains(party) && activeSystems == 0) {
                            particleView.visibility = View.GONE
                            if (disappearBeforeBottom){
                                particleView.layoutParams = (particleView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                                    bottomMargin = 0
                                }
                            }
                        }
                    }
                }
        )
    }
}
