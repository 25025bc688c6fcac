/*
 * Shows the player's ranking entrance badge. It shows a medal for ranks 1 to 3, a numbered
 * background for other ranks up to 50 and nothing above that, next to a countdown text fed by
 * RankManager.timeObserver. While the view is VISIBLE, a coroutine loop replays an 800 ms animator
 * every 4.8 s. Each run moves a diagonal light across the badge and pulses its scale. dispatchDraw
 * draws the children into a reused offscreen bitmap and adds the light with SRC_ATOP, so the light
 * only lights up pixels the children painted. setVisibility starts and stops the loop and the
 * observer together.
 */
package com.minovex.game.mobile.widget.rank

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.Observer
import com.minovex.game.mobile.func.rank.RankManager
import com.minovex.game.mobile.widget.BezierInterpolator
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import log.Logger2
import app.res.R

class RankEntranceView(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet) {
    private val paint: Paint = Paint().apply { isAntiAlias = true }
    private val porterDuffXfermode: PorterDuffXfermode =
        PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
    private val lightEffectBitmap =
        ContextCompat.getDrawable(context, R.drawable.img_rank_entrance_light)?.toBitmap()
    /**
     * The light bitmap turned 45 degrees; its size is the rotated bounding box, so it is larger
     * than the source.
     */
    private lateinit var rotatedBitmap: Bitmap
    private val timeTv: TextView
    private val rankBg: FrameLayout
    private val rankNumTv: TextView
    /**
     * Horizontal offset of the light in pixels, written by the animator and read by dispatchDraw.
     */
    private var lightStart = 0f
    private val valueAnimator: ValueAnimator by lazy {
        ValueAnimator.ofFloat(0f, 1f).apply {
            val maxWidth = resources.getDimensionPixelSize(R.dimen.dp_80)
            // This lookup runs on first access, after the init block has inflated the layout.
            val root = findViewById<View>(R.id.root_view)
            addUpdateListener {
                val p = it.animatedValue as Float
                // sweep the light from -maxWidth to +maxWidth while pulsing the root scale
                lightStart = -maxWidth + (2 * maxWidth * p)
                if (p < 0.5f) {
                    val scale = 1f + p * 0.08f
                    root.scaleX = scale
                    root.scaleY = scale
                } else {
                    // The scale goes 1.0 at p 0, 1.04 at p 0.5 and back to 1.0 at p 1, so the two
                    // branches meet with no jump.
                    val scale = 1.04f - (p - 0.5f) * 0.08f
                    root.scaleX = scale
                    root.scaleY = scale

                }
                invalidate()
            }
            interpolator = BezierInterpolator.easeInOut()
            duration = 800
        }
    }
    private var job: Job? = null
    private val observer = Observer<String> { timeTv.text = it }
    private var cachedBitmap: Bitmap? = null

    init {

        // The layout must be inflated before the findViewById calls below.
        LayoutInflater.from(context).inflate(R.layout.view_rank_entrance, this, true)
        // ViewGroups skip their own drawing by default; clearing the flag lets the draw calls run.
        setWillNotDraw(false)
        rotateBitmap(45f)
        // This runs the overridden setVisibility's else branch, which touches only the job and the
        // observer, not the views that are still unassigned.
        visibility = GONE
        timeTv = findViewById(R.id.rank_entrance_time_tv)
        rankBg = findViewById(R.id.rank_num_fl)
        rankNumTv = findViewById(R.id.rank_num)
    }

    /**
     * Reuses the offscreen bitmap while the view keeps its size and reallocates on any size
     * change; it needs a laid-out view, because createBitmap rejects a zero dimension.
     */
    private fun ensureBitmap() {
        cachedBitmap?.let {
            if (it.width != width || it.height!=height) {
                it.recycle()
                cachedBitmap = null
            }
        }
        if (cachedBitmap == null) {
            cachedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        }
    }

    private fun rotateBitmap(angle: Float) {
        lightEffectBitmap?.let {
            val matrix = Matrix()
            matrix.postRotate(angle, it.width / 2f, it.height / 2f)
            rotatedBitmap = Bitmap.createBitmap(it, 0, 0, it.width, it.height, matrix, true)
        }
    }

    private fun startNewJob() {
        // Cancelling first keeps repeated VISIBLE calls from stacking loops.
        job?.cancel()
        job = MainScope().launch {
            Logger2.e("wevdaswqz", "start job")
            while (isActive) {
                valueAnimator.start()
                // The 4.8 s wait includes the 800 ms sweep, so about 4 s pass between sweeps.
                delay(3000 + 800 + 1000)
            }
            valueAnimator.cancel()
        }
        job?.start()
    }

    private fun stopJob() {
        // Only the loop stops; a sweep already running plays to its end.
        job?.cancel()
    }

    // Children are drawn into an offscreen bitmap so the light only shows over their pixels.
    override fun dispatchDraw(canvas: Canvas) {
        if (!::rotatedBitmap.isInitialized) {
            rotateBitmap(45f)
        }
        ensureBitmap()
        // Clearing the reused bitmap keeps the last frame's pixels from showing through.
        cachedBitmap?.eraseColor(Color.TRANSPARENT)
        val bitmap = cachedBitmap ?: Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val c = Canvas(bitmap)
        super.dispatchDraw(c)
        paint.xfermode = porterDuffXfermode
        // The light rect is 2×width wide and height+width tall, shifted by lightStart; with width
        // 100, height 40 and lightStart -80 it is (-130, -50, 70, 90).
        c.drawBitmap(
            rotatedBitmap,
            null,
            Rect(
                lightStart.toInt() - width / 2,
                -width / 2,
                lightStart.toInt() + width + width / 2,
                height + width / 2
            ),
            paint
        )
        // The mode is reset so the finished bitmap is drawn onto the real canvas normally.
        paint.xfermode = null
        canvas.drawBitmap(bitmap, 0f, 0f, paint)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // ensureBitmap makes a new bitmap on the next draw after reattaching.
        cachedBitmap?.recycle()
        cachedBitmap = null
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        Logger2.e("wevdaswqz", "setVisibility")
        if (visibility == View.VISIBLE) {
            startNewJob()
            updateRank()
            // observeForever has no lifecycle, so the else branch and stopAnim must remove it.
            RankManager.timeObserver.observeForever(observer)
        } else {
            stopJob()
            RankManager.timeObserver.removeObserver(observer)
        }
    }

    fun stopAnim(){
        job?.cancel()
        RankManager.timeObserver.removeObserver(observer)
    }

    fun updateRank() {
        if (RankManager.hasCurrentRANK()&&RankManager.isJoin) {
            // Calling super skips this class's override, so the loop and the observer are not
            // restarted; if a rank exists but the player has not joined, visibility stays as it
            // was.
            super.setVisibility(View.VISIBLE)
            val rank = RankManager.getCurrentMePos()
            if(rank > 0 && rank <= 3){
                rankBg.visibility = View.VISIBLE
                // The text is cleared so a number from an earlier update does not show over the
                // medal.
                rankNumTv.text = ""
                rankBg.background = when(rank){
                    1 -> context.getDrawable(R.drawable.rank_1)
                    2 -> context.getDrawable(R.drawable.rank_2)
                    else -> context.getDrawable(R.drawable.rank_3)
                }
            } else if(rank <= 50){
                rankBg.visibility = View.VISIBLE
                rankBg.background = context.getDrawable(R.drawable.rank_entrance_num_bg)
                rankNumTv.text = "$rank"
            } else {
                rankBg.visibility = View.GONE
            }
        } else if (!RankManager.hasCurrentRANK()) {
            super.setVisibility(View.GONE)
        }
    }
}
