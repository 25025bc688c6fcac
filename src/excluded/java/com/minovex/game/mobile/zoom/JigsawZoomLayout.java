/*
 * Hosts a single child view that can be panned and pinch-zoomed: drags scroll the layout, and
 * pinches scale the child with setScaleX/Y around the focus point between the fingers.
 * dispatchTouchEvent routes each event in turn to the children, to the piece callbacks of the
 * ZoomLayoutGestureListener, and then to the gesture and scale detectors, but those detectors only
 * see events while no piece reference is set. zoomTo is the one place where scale, pivot,
 * translation and scroll offset are recomputed together. onDraw notices size changes and sets
 * layoutDirty, and onLayout then re-applies the current zoom. The scroll range is derived from the
 * scaled child size minus the padded viewport, and every scroll goes through scrollByClamped.
 */
package com.minovex.game.mobile.zoom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import androidx.core.view.ViewCompat;

import app.puzzle.game.core.anim.ZoomAnimationState;
import app.puzzle.game.core.board.piece.PuzzlePieceView;
import app.puzzle.game.core.event.BottomZoneTapEvent;

import com.minovex.game.mobile.widget.JigsawScaleGestureDetector;

import jigsaw.puzzle.game.banana.R;

public class JigsawZoomLayout extends FrameLayout {

    /**
     * Detectors for pan and tap; dispatchTouchEvent feeds these only when touchPiece,
     * tolerantPiece and adapterPiece are all null, so any piece held by the game blocks board
     * panning and zooming.
     */
    public GestureDetector gestureDetector;
    public PuzzlePieceView touchPiece;
    public PuzzlePieceView adapterPiece;
    /**
     * Piece the layout tracks across a gesture: while non-null it drives onPieceMoved,
     * onPieceReleased and onMultiTouch, and the layout itself clears it on release or when a
     * second finger lands.
     */
    public PuzzlePieceView tolerantPiece;
    public JigsawScaleGestureDetector scaleDetector;
    /**
     * 当前缩放比
     */
    public float zoom = 1f;
    /**
     * 最大地缩放比
     */
    public float maxZoom;
    /**
     * 最小地缩放比
     */
    public float minZoom;
    /**
     * 缩放监听
     */
    public final JigsawScaleGestureDetector.SimpleOnScaleGestureListener scaleListener = new JigsawScaleGestureDetector.SimpleOnScaleGestureListener() {
        @Override
        public boolean onScaleBegin(JigsawScaleGestureDetector detector) {
            if (gestureListener != null) {
                gestureListener.onScaleBegin2();
            }
            return true;
        }

        // Clamps the running zoom to [minZoom, maxZoom] before applying it; e.g. zoom 3.5 with
        // scale factor 1.2 gives 4.2, which is cut to a maxZoom of 4.
        @Override
        public boolean onScale(JigsawScaleGestureDetector detector) {
            if (!isEnabled()) {
                return false;
            }

            final float startingZoom = zoom;
            float newZoom = startingZoom * detector.getScaleFactor();
            if (newZoom > maxZoom) {
                newZoom = maxZoom;
            } else if (newZoom < minZoom) {
                newZoom = minZoom;
            }
            //存下缩放值和重心
            zoomTo(newZoom, (int) detector.getFocusX(), (int) detector.getFocusY());
            return true;
        }

        @Override
        public void onScaleEnd(JigsawScaleGestureDetector detector) {
            if (gestureListener != null) {
                gestureListener.onScaleEnd2();
            }
        }
    };

    /**
     * 缩放手势监听回调
     */

    public ZoomLayoutGestureListener gestureListener;

    /**
     * Callbacks the host implements; onScaleBegin2 and onScaleEnd2 bracket a pinch, and the piece
     * callbacks fire only while tolerantPiece is set.
     */
    public interface ZoomLayoutGestureListener {

        public void onScaleEnd2();

        public void onScaleBegin2();

        public void onPieceReleased(MotionEvent event);

        public void onScrollStart();

        public void onTouchEnd();

        public void onTouchDown(MotionEvent event);

        public void onPieceMoved(MotionEvent event);

        public void onMultiTouch(MotionEvent event);
    }

    /**
     * No-op implementation, so a host can override only the callbacks it needs.
     */
    public static class EmptyZoomLayoutGestureListener implements ZoomLayoutGestureListener {
        @Override
        public void onScaleEnd2() {

        }

        @Override
        public void onScaleBegin2() {

        }

        @Override
        public void onPieceReleased(MotionEvent event) {

        }

        @Override
        public void onScrollStart() {

        }

        @Override
        public void onTouchEnd() {

        }

        @Override
        public void onTouchDown(MotionEvent event) {

        }

        @Override
        public void onPieceMoved(MotionEvent event) {

        }

        @Override
        public void onMultiTouch(MotionEvent event) {

        }
    }

    public OverScroller scroller;
    /**
     * Set by the first onScroll of a gesture and cleared on ACTION_UP, so onScrollStart fires once
     * per drag.
     */
    public boolean scrolling;
    public ZoomAnimationState animationState;
    public boolean layoutDirty;
    /**
     * Last focus passed to zoomTo, reused by onLayout when the zoom is re-applied after a size
     * change.
     */
    public int focusX, focusY;

    /**
     * 当ZoomLayout 上的 child大小发生变化时，$lastChildWidth 和 $lastChildHeight
     * 会得到更新，
     * 相关的变化: $layoutDirty 会被设置成 true，会触发布局的更新。
     */
    public int lastChildWidth, lastChildHeight;

    // 当ZoomLayout 的 大小发生变化时，$lastLayoutWidth 和 $lastLayoutHeight 会被更新
    public int lastLayoutWidth, lastLayoutHeight;

    public JigsawZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both listener fields are already assigned here, because instance field initializers run
        // before the rest of the constructor body.
        scaleDetector = new JigsawScaleGestureDetector(context, scaleListener);
        gestureDetector = new GestureDetector(context, touchGestureListener);

        // 初始化 scroller，为滑动手势创建回调渲染。
        scroller = new OverScroller(getContext());

        animationState = new ZoomAnimationState();
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        int mMinimumVelocity = vc.getScaledMinimumFlingVelocity();
        int mMaximumVelocity = vc.getScaledMaximumFlingVelocity();

        // 必须调用 setWillNotDraw(false)，才会走 onDraw 函数。
        setWillNotDraw(false);

        // 获取自定义的属性
        if (null != attrs) {
            TypedArray a = null;
            try {
                // Defaults apply only when attrs is non-null; if reading throws, any values read
                // before the failure are kept and the rest stay at their field values.
                a = context.obtainStyledAttributes(attrs, com.minovex.game.mobile.R.styleable.ZoomLayout);
                // 属性下标: 0 初始缩放比, 1 最大缩放比, 2 最小缩放比
                minZoom = a.getFloat(2, 1f);
                maxZoom = a.getFloat(1, 4f);
                zoom = a.getFloat(0, zoom);
            } catch (Exception e) {
                // 忽略属性读取异常
            } finally {
                if (null != a) {
                    a.recycle();
                }
            }
        }
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // A positive direction asks about moving right, which is allowed while scrollX is below
        // the range. Zero or negative asks about moving left, which needs both a positive offset
        // and a positive range.
        if (direction > 0) {
            return getScrollX() >= getScrollRangeX() ? false : true;
        } else {
            return getScrollX() <= 0 || getScrollRangeX() <= 0 ? false : true;
        }
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (direction > 0) {
            return getScrollY() >= getScrollRangeY() ? false : true;
        } else {
            return getScrollY() <= 0 || getScrollRangeY() <= 0 ? false : true;
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();

        boolean invalidate = false;

        // An unfinished animation state is marked finished here and causes a single zoomTo(0f, 0,
        // 0) call on this frame.
        if (!animationState.finished) {
            invalidate = true;
            if (AnimationUtils.currentAnimationTimeMillis() - 0 >= 0) {
                animationState.finished = true;
            } else {
                throw new NullPointerException();
            }
        }

        if (invalidate) {
            zoomTo(0f, 0, 0);
        }

        invalidate = false;
        // Follows the scroller by applying only the difference from the current scroll position,
        // so the move still passes through the same clamping as finger drags.
        if (scroller.computeScrollOffset()) {
            int oldX = getScrollX();
            int oldY = getScrollY();
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();
            if (oldX != x || oldY != y) {
                int horizontalRange = getScrollRangeX();
                int verticalRange = getScrollRangeY();
                scrollByClamped(x - oldX, y - oldY, horizontalRange, verticalRange);
            }
            // Another frame is requested only while the scroller still runs; otherwise
            // computeScroll stops scheduling itself.
            if (!scroller.isFinished()) {
                invalidate = true;
            }
        }
        if (invalidate) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Visual width of the child after scaling, truncated to whole pixels.
     */
    private int getContentWidth() {
        int childZoomWidth = (int) (getContentView().getWidth() * zoom);
        return childZoomWidth;
    }

    private int getContentHeight() {
        int childZoomHeight = (int) (getContentView().getHeight() * zoom);
        return childZoomHeight;
    }

    /**
     * Can be negative when the scaled child is narrower than the padded viewport; e.g. a 1000 px
     * viewport and an 800 px child at zoom 1 give -200, and scrollByClamped then pins the scroll
     * to 0.
     */
    private int getScrollRangeX() {
        int width = getWidth() - getPaddingRight() - getPaddingLeft();
        return getContentWidth() - width;
    }

    private int getScrollRangeY() {
        int height = getHeight() - getPaddingBottom() - getPaddingTop();
        return getContentHeight() - height;
    }


    /**
     * 负责拖拽和移动事件的分发执行
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Release callbacks run before the children see ACTION_UP, and the compare on getAction()
        // matches only a plain single-pointer up.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            scrolling = false;
            if (tolerantPiece != null) {
                if (gestureListener != null) {
                    gestureListener.onPieceReleased(event);
                }
                tolerantPiece = null;
            }

            if (gestureListener != null) {
                gestureListener.onTouchEnd();
            }
        }

        // child优先处理事件
        boolean result = super.dispatchTouchEvent(event);

        // A second pointer cancels the tracked piece after notifying the listener, which hands the
        // gesture over to board pinch and pan.
        if (event.getPointerCount() > 1 && tolerantPiece != null) {
            if (gestureListener != null) {
                gestureListener.onMultiTouch(event);
            }
            tolerantPiece = null;
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE && tolerantPiece != null) {
            if (gestureListener != null) {
                gestureListener.onPieceMoved(event);
            }
        }

        // inTapZone is reset only after the gesture detector has had its chance to report
        // onSingleTapUp for this ACTION_UP.
        if (touchPiece == null && tolerantPiece == null && adapterPiece == null) {
            gestureDetector.onTouchEvent(event);
            scaleDetector.onTouchEvent(event);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                inTapZone = false;
            }
        }
        return result;
    }

    /**
     * 按偏移量滚动，目标位置限制在 [0, max] 内
     */
    public final void scrollByClamped(int x, int y, int maxX, int maxY) {
        // Clamps each axis to [0, max], with the final check to 0 covering a negative max; e.g.
        // scrollX 50, delta 100, max 120 gives 120, and any target with max -200 gives 0.
        final int scrollX = getScrollX();
        final int scrollY = getScrollY();
        int targetX = scrollX + x;
        int targetY = scrollY + y;

        if (targetX <= maxX) {
            targetX = targetX < 0 ? 0 : targetX;
        } else {
            targetX = maxX;
        }

        if (targetY <= maxY) {
            targetY = targetY < 0 ? 0 : targetY;
        } else {
            targetY = maxY;
        }

        scrollTo(targetX < 0 ? 0 : targetX, targetY < 0 ? 0 : targetY);
    }


    /**
     * Set on a single-finger down inside the bottom zone and cleared on ACTION_UP; a tap counts
     * only if it both began and ended there.
     */
    public boolean inTapZone = false;

    /**
     * Zone is a strip at the bottom centre of the layout, dp_35 either side of the middle and
     * dp_40 tall; the inequalities are strict, so points on its edges fall outside.
     */
    public static boolean isEventInZone(JigsawZoomLayout layout, MotionEvent event) {
        int startX = layout.getWidth() / 2 - (layout.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_35));
        int endX = layout.getWidth() / 2 + (layout.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_35));
        int startY = layout.getHeight() - (layout.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_40));
        int endY = layout.getHeight();
        if (event.getX() < endX && event.getX() > startX && event.getY() > startY && event.getY() < endY) {
            return true;
        }
        return false;
    }

    /**
     * 主要负责手指移动的手势事件分发
     */

    public final GestureDetector.SimpleOnGestureListener touchGestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // A new touch stops any scroller motion, so a finger down freezes the board where it
            // is.
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }

            if (e.getPointerCount() <= 1) {
                if (gestureListener != null) {
                    gestureListener.onTouchDown(e);
                    // The zone is recorded only when a listener is set, so with no listener
                    // inTapZone stays false and bottom taps are not reported.
                    inTapZone = isEventInZone(JigsawZoomLayout.this, e);
                }

            }

            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!isEnabled()) {
                return false;
            }

            if (!scrolling) {
                scrolling = true;
                if (gestureListener != null) {
                    gestureListener.onScrollStart();
                }
            }

            // GestureDetector distances are the previous position minus the current one, so a
            // finger moving left gives a positive value and scrolls toward larger scrollX; casting
            // to int drops movement below one pixel on each event.
            int scrollX = (int) distanceX;
            int scrollY = (int) distanceY;
            int horizontalRange = getScrollRangeX();
            int verticalRange = getScrollRangeY();
            scrollByClamped(scrollX, scrollY, horizontalRange, verticalRange);

            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (inTapZone && isEventInZone(JigsawZoomLayout.this, e)) {
                // Sends a new BottomZoneTapEvent through z.a.a.c.b().g for a tap that stayed
                // inside the bottom zone.
                z.a.a.c.b().g(new BottomZoneTapEvent());
            }
            return super.onSingleTapUp(e);

        }
    };

    /**
     * 缩放到指定比例
     *
     * @param mFocusX  局部缩放的X轴位置，就是手指双指缩放时，我们期望背景图放大的重心点
     * @param mFocusY  局部缩放的Y轴位置，就是手指双指缩放时，我们期望背景图放大的重心点
     * @param newZoom 目标缩放比
     */
    public void zoomTo(float newZoom, int mFocusX, int mFocusY) {
        // Kept so that onLayout can re-apply the same zoom around the same point.
        this.focusX = mFocusX;
        this.focusY = mFocusY;

        float oldZoom = zoom;
        zoom = newZoom;
        int scrollX = getScrollX();
        int scrollY = getScrollY();

        // Scroll shift that keeps the content point under the focus fixed on screen. E.g. zoom 1
        // to 2 with scrollX 100 and focusX 200 gives a rate of 1 and dx 300, so scrollX becomes
        // 400. The point that was 300 px into the content is now at 600, still 200 px from the
        // left edge.
        float zoomRate = zoom / oldZoom - 1;
        int dx = (int) (zoomRate * (scrollX + mFocusX));
        int dy = (int) (zoomRate * (scrollY + mFocusY));

        // The range is already computed with the new zoom. When the scaled child fits the viewport
        // on an axis, it is scaled around its centre and stays centred in place; otherwise it is
        // scaled from its own origin and shifted by its layout offset, so the content starts at
        // the layout's origin and scrolling reveals the rest.
        if (getScrollRangeX() < 0) {
            getContentView().setPivotX(getContentView().getWidth() / 2.0f);
            getContentView().setTranslationX(0f);
        } else {
            getContentView().setPivotX(0);
            int dstX = - getContentView().getLeft();
            getContentView().setTranslationX(dstX);
        }
        if (getScrollRangeY() < 0) {
            getContentView().setPivotY(getContentView().getHeight() / 2.0f);
            getContentView().setTranslationY(0f);
        } else {
            int dstY = - getContentView().getTop();
            getContentView().setTranslationY(dstY);
            getContentView().setPivotY(0);
        }

        getContentView().setScaleX(zoom);
        getContentView().setScaleY(zoom);
        // Clamped against the new ranges, so zooming out cannot leave the scroll offset past the
        // end of the shrunken content.
        scrollByClamped(dx, dy, getScrollRangeX(), getScrollRangeY());

        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * Every sizing and zoom method works on this first child only, so the layout expects exactly
     * one child to be present.
     */
    public final View getContentView() {
        return getChildAt(0);
    }

    /**
     * Returns the current zoom level.
     */
    public float getZoom() {
        return zoom;
    }

    @Override
    public void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
                                        int parentHeightMeasureSpec, int heightUsed) {
        final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

        final int childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec,
                getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin
                        + widthUsed, lp.width);

        final int usedTotal = getPaddingTop() + getPaddingBottom() +
                lp.topMargin + lp.bottomMargin + heightUsed;

        final int childHeightMeasureSpec;
        // A WRAP_CONTENT child is measured with UNSPECIFIED height, using the available height
        // only as a hint, so it may grow taller than the layout and be scrolled vertically.
        if (lp.height == LayoutParams.WRAP_CONTENT) {
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    Math.max(0, MeasureSpec.getSize(parentHeightMeasureSpec) - usedTotal),
                    MeasureSpec.UNSPECIFIED);
        } else {
            childHeightMeasureSpec = getChildMeasureSpec(parentHeightMeasureSpec,
                    getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin
                            + heightUsed, lp.height);
        }

        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A clickable content view consumes the touch stream, so this layout keeps receiving MOVE
        // and UP events for the whole gesture.
        getContentView().setClickable(true);

        // Any change in child or layout size marks the zoom for re-application; until the next
        // onLayout clears the flag, each draw posts another frame.
        if (lastChildWidth != getContentView().getWidth()
                || lastChildHeight != getContentView().getHeight()
                || lastLayoutWidth != getWidth()
                || lastLayoutHeight != getHeight()) {

            layoutDirty = true;
        }

        lastChildWidth = getContentView().getWidth();
        lastChildHeight = getContentView().getHeight();
        lastLayoutWidth = getWidth();
        lastLayoutHeight = getHeight();

        if (layoutDirty) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (layoutDirty) {
            // The zoom is unchanged, so zoomRate is 0 and the scroll only gets clamped; the call
            // refreshes pivot, translation and scale for the new child geometry.
            zoomTo(zoom, focusX, focusY);
            layoutDirty = false;
        }
    }

    public void setTouchPiece(PuzzlePieceView touchPiece) {
        this.touchPiece = touchPiece;
    }

    public void setZoomLayoutGestureListener(ZoomLayoutGestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    /**
     * Setting a piece here also suppresses board pan and zoom until it is cleared, either by the
     * caller or by the layout on release or multi-touch.
     */
    public void setTolerantPiece(PuzzlePieceView tolerantPiece) {
        this.tolerantPiece = tolerantPiece;
    }

    public void setAdapterPiece(PuzzlePieceView piece) {
        this.adapterPiece = piece;
    }

    /**
     * Only the upper bound is changed; the current zoom is not re-clamped until the next pinch.
     */
    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }
}
