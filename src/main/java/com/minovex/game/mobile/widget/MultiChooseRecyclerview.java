/*
 * A RecyclerView of jigsaw pieces that turns a mostly vertical upward swipe, begun on an item,
 * into a drag of that item's piece, reported through DragListener. On ACTION_DOWN,
 * onInterceptTouchEvent records the start point and resolves the touched piece through
 * PieceChoiceAdapter. Both touch handlers then apply the same threshold test on each move. Once
 * isStartDrag is set, onTouchEvent hands events to the listener until up or cancel. A listener
 * must be set before a qualifying swipe, since its methods are called directly.
 */
package com.minovex.game.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.game.JigsawPieceView;
import app.game.PieceChoiceAdapter;
import app.res.DimenRes;

public class MultiChooseRecyclerview extends RecyclerView {

    private float mLastPosX;
    private float mLastPosY;
    private float mOffsetX;
    private float mOffsetY;
    private boolean selfControl;
    /**
     * Starts at -1 and afterwards holds the real position resolved on the last down that landed on
     * a child.
     */
    private int selectPos = -1;
    JigsawPieceView selectPiece = null;
    /**
     * Cleared only on ACTION_DOWN, so it stays true after a drag ends until the next gesture
     * starts.
     */
    boolean isStartDrag = false;
    private DragListener dragListener;

    public MultiChooseRecyclerview(@NonNull Context context) {
        super(context);
    }

    public MultiChooseRecyclerview(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiChooseRecyclerview(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mOffsetX = 0;
                mOffsetY = 0;
                mLastPosX = event.getX();
                mLastPosY = event.getY();
                selectPiece = null;
                View childView = findChildViewUnder(mLastPosX, mLastPosY);
                if (childView != null) {
                    // The adapter position is mapped through getMultiChooseRealPosition before the
                    // lookup, so a row's position and its piece's index can differ.
                    selectPos = getChildViewHolder(childView).getAdapterPosition();
                    PieceChoiceAdapter adapter = (PieceChoiceAdapter) getAdapter();
                    selectPos = adapter.getMultiChooseRealPosition(selectPos);
                    selectPiece = adapter.getItemAtPosition(selectPos);
                }
                selfControl = false;
                isStartDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // mOffsetX is unsigned, but mOffsetY is positive only for upward motion. For
                // example, down at y=500 and a move to y=420 with x shifted by 30 give mOffsetY=80
                // and mOffsetX=30, so a drag starts if the threshold is at most 80 px.
                mOffsetX = Math.abs(event.getX() - mLastPosX);
                mOffsetY = mLastPosY - event.getY();
                // A mostly vertical upward swipe past the threshold starts dragging the touched piece
                if (mOffsetY < getResources().getDimensionPixelOffset(DimenRes.dp_40) || mOffsetX >= mOffsetY || isStartDrag) {
                } else {
                    if(selectPiece != null) {
                        dragListener.startDrag(event, selectPiece);
                        isStartDrag = true;
                    }
                    // Returning true takes the gesture from the children even with no piece, so
                    // later events arrive in onTouchEvent.
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events with more than one pointer are consumed and ignored, except a cancel.
        if (event.getPointerCount() > 1 && event.getAction() != MotionEvent.ACTION_CANCEL) return true;
        if(isStartDrag) {
            dragListener.dragging(event);
            // Up and cancel also reach super so RecyclerView can finish its own gesture handling.
            if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                dragListener.endDrag(event);
                return super.onTouchEvent(event);
            }
        } else {
            // Repeats the intercept test for moves delivered here when RecyclerView already owns
            // the gesture.
            if(event.getAction() == MotionEvent.ACTION_MOVE) {
                mOffsetX = Math.abs(event.getX() - mLastPosX);
                mOffsetY = mLastPosY - event.getY();
                if (mOffsetY < getResources().getDimensionPixelOffset(DimenRes.dp_40) || mOffsetX >= mOffsetY || isStartDrag) {
                } else {
                    if(selectPiece != null) {
                        dragListener.startDrag(event, selectPiece);
                        isStartDrag = true;
                    }
                    return true;
                }
            }
            return super.onTouchEvent(event);
        }

        // Drag moves are consumed so the list does not scroll under the dragged piece.
        return true;
    }

    public void setStartDragListener(DragListener l) {
        dragListener = l;
    }

    public interface DragListener {
        void startDrag(MotionEvent e, JigsawPieceView piece);
        void dragging(MotionEvent e);
        void endDrag(MotionEvent e);
    }
}
