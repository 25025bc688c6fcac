/*
 * Zooms with view scale on the first child and pans with this layout's own scroll offset.
 * dispatchTouchEvent feeds every event to a scale detector and a gesture detector, after the
 * children have seen it. Pinches go through zoomTo, and drags go through scrollByClamped, which
 * keeps the offset within the scaled content size minus the padded board size. Each draw checks
 * for size changes; when it finds one, it requests a layout, and onLayout reapplies the current
 * zoom with the last focus point.
 */
package com.minovex.game.mobile.zoom;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import androidx.core.view.ViewCompat;

import com.minovex.game.mobile.widget.JigsawScaleGestureDetector;

import app.res.DimenRes;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The board of a puzzle screen: its first child is the content that pinch zooms and pans. The
 * game's touch handler forwards board gestures here; a tap in the bottom centre zone runs the
 * multi-choose callback.
 */
public class JigsawZoomLayout2 extends FrameLayout {

    /** Current scale of the content. */
    private float zoom = 1f;
    /**
     * Only the upper bound is settable; minZoom stays 1, so content never shrinks below its
     * laid-out size.
     */
    private float maxZoom = 4f;
    private float minZoom = 1f;

    /**
     * Set by onDraw when a size changed since the last draw, and cleared by onLayout once the zoom
     * is reapplied.
     */
    private boolean layoutDirty;
    /**
     * Last focus point passed to zoomTo, reused when a relayout reapplies the zoom.
     */
    private int focusX, focusY;
    /**
     * Child and layout sizes seen at the previous draw, compared on each draw.
     */
    private int lastChildWidth, lastChildHeight;
    private int lastLayoutWidth, lastLayoutHeight;
    /**
     * Whether the single-pointer down fell in the tap zone. dispatchTouchEvent resets it on
     * ACTION_UP.
     */
    private boolean inTapZone;

    /** The touch handler and screen that drive this board, as given by setGameTouchHelper. */
    private Object gameTouchHelper;
    private Object gameActivity;

    private Function0<Unit> multiChooseClickCallback;

    /**
     * Stopped on every down; while it runs, computeScroll moves the offset toward its position.
     */
    private final OverScroller scroller;
    private final JigsawScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    private final JigsawScaleGestureDetector.SimpleOnScaleGestureListener scaleListener =
            new JigsawScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(JigsawScaleGestureDetector detector) {
                    // A disabled board ignores pinches. Example: zoom 2 with factor 1.5 gives 3,
                    // and factor 3 gives 6, which is held at 4.
                    if (!isEnabled()) {
                        return false;
                    }
                    // Scaling compounds on the current zoom and is held within [minZoom, maxZoom].
                    float newZoom = zoom * detector.getScaleFactor();
                    if (newZoom > maxZoom) {
                        newZoom = maxZoom;
                    } else if (newZoom < minZoom) {
                        newZoom = minZoom;
                    }
                    zoomTo(newZoom, (int) detector.getFocusX(), (int) detector.getFocusY());
                    return true;
                }
            };

    private final GestureDetector.SimpleOnGestureListener touchGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            if (!scroller.isFinished()) {
                // A new touch stops any scroll still animating, so the finger takes over at once.
                scroller.abortAnimation();
            }
            if (e.getPointerCount() <= 1) {
                // Recorded only for a one-finger down, so a multi-finger down keeps the earlier
                // value.
                inTapZone = isEventInZone(e);
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!isEnabled()) {
                return false;
            }
            // distanceX is the previous finger position minus the current one. Dragging left gives
            // a positive value, raises scrollX and shows content further right.
            scrollByClamped((int) distanceX, (int) distanceY, getScrollRangeX(), getScrollRangeY());
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Both the down and the up must fall inside the zone.
            if (inTapZone && isEventInZone(e) && multiChooseClickCallback != null) {
                multiChooseClickCallback.invoke();
            }
            return super.onSingleTapUp(e);
        }
    };

    public JigsawZoomLayout2(Context context) {
        this(context, null);
    }

    public JigsawZoomLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        scaleDetector = new JigsawScaleGestureDetector(context, scaleListener);
        gestureDetector = new GestureDetector(context, touchGestureListener);
        // onDraw must run to notice size changes.
        setWillNotDraw(false);
    }

    public float getZoom() {
        return zoom;
    }

    public float getMaxZoom() {
        return maxZoom;
    }

    /**
     * The current zoom is left as it is. A pinch afterwards clamps to the new bound, so a zoom
     * above it snaps down on the next scale step.
     */
    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    public void setGameTouchHelper(Object helper, Object activity) {
        this.gameTouchHelper = helper;
        this.gameActivity = activity;
    }

    public void setMultiChooseClickCallback(Function0<Unit> callback) {
        this.multiChooseClickCallback = callback;
    }

    /** Same as zoomTo: scales the content to the given scale about the focus point. */
    public void setScale(float scale, int focusX, int focusY) {
        zoomTo(scale, focusX, focusY);
    }

    public final View getContentView() {
        // Null when there is no child; the callers shown either check the child count first or run
        // only once a child exists.
        return getChildAt(0);
    }

    private int getScrollRangeX() {
        // Scaled content width minus the inner board width. Content 1000 wide at zoom 2 on a 1080
        // board with 40 padding each side gives 2000 - 1000 = 1000. The value is negative when the
        // scaled content is narrower than the board.
        return (int) (getContentView().getWidth() * zoom) - (getWidth() - getPaddingLeft() - getPaddingRight());
    }

    private int getScrollRangeY() {
        return (int) (getContentView().getHeight() * zoom) - (getHeight() - getPaddingTop() - getPaddingBottom());
    }

    /**
     * Scales the content keeping the content under the focus point in place. Content smaller than
     * the board is centred.
     */
    public void zoomTo(float newZoom, int focusX, int focusY) {
        // With no child, only the value is stored. Adding a child changes the sizes onDraw sees,
        // and the relayout that follows applies it.
        if (getChildCount() == 0) {
            zoom = newZoom;
            return;
        }
        this.focusX = focusX;
        this.focusY = focusY;
        float oldZoom = zoom;
        zoom = newZoom;
        // Keeps the content point under the focus fixed. Going from zoom 1 to 2 gives a rate of 1,
        // so with scrollX 0 and focusX 300, dx is 300. Content at 300 moves to 600 and is scrolled
        // back under x 300.
        float zoomRate = zoom / oldZoom - 1;
        int dx = (int) (zoomRate * (getScrollX() + focusX));
        int dy = (int) (zoomRate * (getScrollY() + focusY));
        View content = getContentView();
        // The ranges use the new zoom. Narrow content scales about its centre and keeps its place.
        // Wider content scales from its left edge, shifted to this layout's x 0 so that scroll
        // offsets 0 to the range span it.
        if (getScrollRangeX() < 0) {
            content.setPivotX(content.getWidth() / 2.0f);
            content.setTranslationX(0f);
        } else {
            content.setPivotX(0);
            content.setTranslationX(-content.getLeft());
        }
        if (getScrollRangeY() < 0) {
            content.setPivotY(content.getHeight() / 2.0f);
            content.setTranslationY(0f);
        } else {
            content.setPivotY(0);
            content.setTranslationY(-content.getTop());
        }
        content.setScaleX(zoom);
        content.setScaleY(zoom);
        // Clamping also pulls the offset back within the smaller range after a zoom out.
        scrollByClamped(dx, dy, getScrollRangeX(), getScrollRangeY());
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /** Scrolls by the offsets with the target held to [0, max]. */
    public final void scrollByClamped(int x, int y, int maxX, int maxY) {
        // max is applied after min, so a negative range gives 0. With range -80 and any offset,
        // the target is 0, which keeps narrow content unscrolled.
        int targetX = Math.max(0, Math.min(getScrollX() + x, maxX));
        int targetY = Math.max(0, Math.min(getScrollY() + y, maxY));
        scrollTo(targetX, targetY);
    }

    private boolean isEventInZone(MotionEvent event) {
        // The zone is centred horizontally and sits on the bottom edge, with half-width
        // DimenRes.dp_35 and height DimenRes.dp_40. All bounds are strict, and coordinates are in
        // this view, unaffected by scrolling.
        int half = getResources().getDimensionPixelOffset(DimenRes.dp_35);
        int zoneHeight = getResources().getDimensionPixelOffset(DimenRes.dp_40);
        return event.getX() > getWidth() / 2 - half && event.getX() < getWidth() / 2 + half
                && event.getY() > getHeight() - zoneHeight && event.getY() < getHeight();
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Reports whether the board can pan further each way. Forward needs room below the range;
        // back needs a positive offset and a positive range.
        if (direction > 0) {
            return getScrollX() < getScrollRangeX();
        }
        return getScrollX() > 0 && getScrollRangeX() > 0;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (direction > 0) {
            return getScrollY() < getScrollRangeY();
        }
        return getScrollY() > 0 && getScrollRangeY() > 0;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Each frame moves by the difference to the scroller's position, clamped, and posts
        // another frame until the scroller finishes.
        if (scroller.computeScrollOffset()) {
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();
            if (getScrollX() != x || getScrollY() != y) {
                scrollByClamped(x - getScrollX(), y - getScrollY(), getScrollRangeX(), getScrollRangeY());
            }
            if (!scroller.isFinished()) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Children get the event first, and their result is what this returns. The detectors see
        // every event whether or not a child consumed it.
        boolean result = super.dispatchTouchEvent(event);
        if (getChildCount() > 0) {
            gestureDetector.onTouchEvent(event);
            scaleDetector.onTouchEvent(event);
        }
        // This reset must follow the detectors, because onSingleTapUp on this same up still reads
        // inTapZone.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            inTapZone = false;
        }
        return result;
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
                                           int parentHeightMeasureSpec, int heightUsed) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        // Width is measured as usual, leaving out padding, margins and used space.
        int childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec,
                getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin + widthUsed, lp.width);
        int usedTotal = getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin + heightUsed;
        int childHeightMeasureSpec;
        // A WRAP_CONTENT child may grow taller than the board.
        if (lp.height == LayoutParams.WRAP_CONTENT) {
            // The size left after padding and margins, floored at 0, is passed only as a hint with
            // UNSPECIFIED mode.
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    Math.max(0, MeasureSpec.getSize(parentHeightMeasureSpec) - usedTotal), MeasureSpec.UNSPECIFIED);
        } else {
            // Other heights, including MATCH_PARENT and exact sizes, follow the usual child
            // measure rules.
            childHeightMeasureSpec = getChildMeasureSpec(parentHeightMeasureSpec, usedTotal, lp.height);
        }
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getChildCount() == 0) {
            return;
        }
        View content = getContentView();
        // Any change in the child's or this layout's size since the last draw marks the layout
        // dirty.
        if (lastChildWidth != content.getWidth() || lastChildHeight != content.getHeight()
                || lastLayoutWidth != getWidth() || lastLayoutHeight != getHeight()) {
            layoutDirty = true;
        }
        lastChildWidth = content.getWidth();
        lastChildHeight = content.getHeight();
        lastLayoutWidth = getWidth();
        lastLayoutHeight = getHeight();
        // Requests a layout on each draw while the flag is still set.
        if (layoutDirty) {
            requestLayout();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (layoutDirty && getChildCount() > 0) {
            // The current zoom is reapplied so pivots and translation match the new sizes.
            zoomTo(zoom, focusX, focusY);
            // Cleared only after zoomTo has run, so a later size change marks it again.
            layoutDirty = false;
        }
    }
}
