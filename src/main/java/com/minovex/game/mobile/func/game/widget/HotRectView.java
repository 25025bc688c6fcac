/*
 * Holds a piece's touch rects, its size and a larger enclosing size; the constructor works out how
 * far the piece is inset within that larger area, and setRadius stores a new radius and requests a
 * redraw.
 */
package com.minovex.game.mobile.func.game.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import java.util.List;

import app.res.DimenRes;

/**
 * Debug overlay of a piece's touch rects. Joined from the old copy
 * (fun/game/widget/HotRectView.java) on the new dimension ids.
 */
public class HotRectView extends View {

    public List<RectF> touchRects;
    public int pieceWidth;
    public int pieceHeight;
    public int largeWidth;
    public int largeHeight;
    public int radius;
    public int leftDet;
    public int topDet;

    public HotRectView(Context context, List<RectF> touchRects, int pieceWidth, int pieceHeight, int largeWidth, int largeHeight) {
        super(context);
        this.touchRects = touchRects;
        this.pieceWidth = pieceWidth;
        this.pieceHeight = pieceHeight;
        this.largeWidth = largeWidth;
        this.largeHeight = largeHeight;
        // The radius starts as the dp_20 dimension in whole pixels, until setRadius replaces it.
        radius = context.getResources().getDimensionPixelOffset(DimenRes.dp_20);
        // Centres the piece in the larger area. For example, largeWidth 120 and pieceWidth 80 give
        // leftDet 20; an odd difference rounds down.
        leftDet = (largeWidth - pieceWidth) / 2;
        topDet = (largeHeight - pieceHeight) / 2;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

}
