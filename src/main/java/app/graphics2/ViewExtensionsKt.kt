/*
 * Kotlin extension helpers for the UI: touch feedback and press tracking on views, a scroll
 * listener that asks for more list items near the end, layout and margin tweaks, rounded stroked
 * backgrounds, bitmap tinting, and Gson-based JSON conversion with persistence through
 * SettingsStorage. The functions keep no shared state; each listener closure holds only its own
 * captured variables. addClickAlphaChange and setOnPressStateListener both install the view's
 * single OnTouchListener, so whichever is called last replaces the other. saveToFile and
 * fromFileType pair up by using the same name plus ".dat" as the storage key.
 */
package app.graphics2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dispatch7.DispatchRunnable
import app.ui2.GlobalThrottledClickListener
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.utils.SettingsStorage
import game.plugin.MultiActionRunnable
import java.lang.reflect.Type
import kotlin.jvm.internal.Ref

/**
 * Dims an enabled view to 60% opacity while a finger is down or moving and restores full opacity
 * on any other action; returning false leaves the event unconsumed so clicks still fire.
 */
fun View.addClickAlphaChange() {
    this.setOnTouchListener { v2, event2 ->
        if (v2 != null && v2.isEnabled) {
            val state = event2?.action
            if ((state == MotionEvent.ACTION_DOWN) || (state == MotionEvent.ACTION_MOVE)) {
                v2.alpha = 0.6f
            } else {
                v2.alpha = 1f
            }
        }
        false
    }
}

fun RecyclerView.autoGridScrollLoadMore(layoutManager: LinearLayoutManager,
                                        isLoading: MutableLiveData<Boolean>,
                                        loadingListener: LoadMoreListener) {
    var directState = 0

    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, state: Int) {
            super.onScrollStateChanged(recyclerView, state)
            when (state) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    val lastVisibleItem: Int = layoutManager.findLastCompletelyVisibleItemPosition()
                    // isLoading must already hold a value when scrolling stops, since it is read
                    // with !!.
                    val lastLoading = isLoading.value!!
                    // Example: with 100 items and last fully visible position 60, 60 + 40 >= 100
                    // and a DispatchRunnable wrapping loadingListener is posted to the main
                    // handler; position 59 does not trigger, and the > 0 check excludes -1 when no
                    // item is fully visible.
                    if (!lastLoading && (lastVisibleItem + 40 >= layoutManager.itemCount) && lastVisibleItem > 0) {
                        MyApplication.mainHandler.post(DispatchRunnable(loadingListener, 26))
                    }
                }
            }

        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (directState < 0) {
                val lastVisibleItem: Int = layoutManager.findLastCompletelyVisibleItemPosition()
                if (lastVisibleItem > directState) {
                    directState = lastVisibleItem
                }
            }
        }
    })
}

/**
 * Each margin setter casts layoutParams to MarginLayoutParams, so it throws ClassCastException
 * when the parent supplies another params type; values are in pixels.
 */
fun View.marginTop(top: Int) {
    (layoutParams as ViewGroup.MarginLayoutParams).topMargin = top
}

fun View.marginBottom(bottom: Int) {
    (this.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = bottom
}


fun View.marginLeft(left: Int) {
    (this.layoutParams as ViewGroup.MarginLayoutParams).leftMargin = left
}

fun View.marginRight(right: Int) {
    (this.layoutParams as ViewGroup.MarginLayoutParams).rightMargin = right
}

/**
 * Reified T lets the anonymous TypeToken subclass capture the full MutableList<T> type, so Gson
 * can build elements of T instead of losing the element type to erasure.
 */
inline fun <reified T> String.fromJsonToArrayObject(): MutableList<T> {
    val type: Type = object : TypeToken<MutableList<T>>() {}.getType()
    return Gson().fromJson(this, type)
}

fun <T> String.fromJsonToObject(clazz: Class<T>): T {
    return Gson().fromJson(this, clazz)
}

fun Any.toJsonString(): String {
    return Gson().toJson(this)
}

/**
 * Stores the receiver's JSON under type + ".dat"; for example "profile" writes profile.dat, which
 * "profile".fromFileType reads back.
 */
fun Any.saveToFile(context: Context, type: String) {
    SettingsStorage.WriteSettings(context, toJsonString(), "$type.dat")
}

/**
 * The receiver is the storage name without the suffix; returns null when SettingsStorage returns
 * nothing, otherwise parses the text into clazz.
 */
fun <T> String.fromFileType(context: Context, clazz: Class<T>): T? {
    val saved: String? = SettingsStorage.ReadSettings(context, "$this.dat")
    return if (saved == null) {
        null
    } else {
        Gson().fromJson(saved, clazz)
    }
}


/**
 * Assigning layoutParams back, not only mutating them, makes the view request a new layout with
 * the new pixel size.
 */
fun View.changeWidthAndHeight(width: Int, height: Int) {
    val lp = this.layoutParams
    lp.width = width
    lp.height = height
    this.layoutParams = lp
}

/**
 * Posting to the parent runs MultiActionRunnable later on the UI thread instead of immediately;
 * the parent must be a View or the cast throws.
 */
fun View.expandTouchArea(extendSize: Int) {
    val parentView = this.parent as View
    parentView.post(MultiActionRunnable(this, parentView, extendSize))
}

/**
 * Forcing clickable and focusable means the view consumes the down and keeps receiving the rest of
 * the gesture; the bounds rect is refreshed on every down so size changes are picked up.
 */
fun View.setOnPressStateListener(onPressState: (Boolean) -> Unit) {
    isClickable = true
    isFocusable = true
    val rect = Rect()
    val pressState = Ref.BooleanRef()
    setOnTouchListener { v, event ->
        // Pressed from the down until the finger leaves the view's bounds, lifts or is cancelled.
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                rect.set(0, 0, v.width, v.height)
                pressState.element = true
                onPressState(true)
            }
            // Coordinates are relative to the view, so a move to x = -5 or past v.width ends the
            // press once; later moves are ignored while pressState is false.
            MotionEvent.ACTION_MOVE -> if (pressState.element && !rect.contains(event.x.toInt(), event.y.toInt())) {
                pressState.element = false
                onPressState(false)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (pressState.element) {
                pressState.element = false
                onPressState(false)
            }
        }
        // Unconsumed, so the view's own click handling still runs.
        false
    }
}

/**
 * The view passed to click is asserted non-null, and enableClickSound = false only skips
 * super.playSound(), leaving the throttled click itself unchanged.
 */
fun View.setCustomClickListener(enableClickSound: Boolean = true, click: (View) -> Unit) {
    this.setOnClickListener(object : GlobalThrottledClickListener() {
        override fun onMultiClick(view: View?) {
            click.invoke(view!!)
        }

        override fun playSound() {
            if (enableClickSound) {
                super.playSound()
            }
        }
    })
}

/**
 * Returns a new ARGB_8888 bitmap of the same size: SRC_IN paints color only where the drawn source
 * already has coverage, so with an opaque color each pixel keeps its alpha and takes the new RGB,
 * and transparent areas stay transparent. The receiver is not modified.
 */
fun Bitmap.tintNonTransparent(color: Int): Bitmap {
    val result = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(result)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    canvas.drawBitmap(this, 0f, 0f, paint)
    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    paint.color = color

    canvas.drawRect(0f, 0f, this.width.toFloat(), this.height.toFloat(), paint)
    paint.xfermode = null
    return result
}

/**
 * Sizes are in dp, converted with the screen density: at density 3, radiusDp 8 becomes 24 px and
 * strokeDp 1.5 becomes 4.5, truncated to a 4 px stroke. The default fillColor 0 is fully
 * transparent, and the new drawable replaces any existing background.
 */
fun View.setRoundStrokeBg(
        radiusDp: Float,
        strokeDp: Float,
        @ColorInt strokeColor: Int,
        @ColorInt fillColor: Int = 0
) {
    val d = resources.displayMetrics.density
    val radius = radiusDp * d
    val drawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadius = radius
        setStroke((strokeDp * d).toInt(), strokeColor)
        setColor(fillColor)
    }
    background = drawable
}
