/*
 * Debug overlay View that draws outlines only when DebugInfoHelper reports debug info as shown. It
 * centres a width-by-height content area in the container, outlining that area in dark gray and
 * each given rect in blue, every outline grown by radius on all sides.
 */
package app.game.effects;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import app.res.DimenRes;

import com.minovex.game.mobile.utils.DebugInfoHelper;

import java.util.List;

public class HighlightOverlayView extends View {
    public final List<RectF> rects;
    public final int width, height;
    public int radius;
    public final int offsetX, offsetY;

    public HighlightOverlayView(Context context, List<RectF> rectList, int width, int height, int containerWidth, int containerHeight) {
        super(context);
        // Holds the caller's list itself, so later changes to it appear on the next redraw.
        this.rects = rectList;
        this.width = width;
        this.height = height;
        this.radius = context.getResources().getDimensionPixelOffset(DimenRes.dp_20);
        // A container 1080 wide with content 900 gives offsetX 90; a container smaller than the
        // content gives a negative offset.
        this.offsetX = (containerWidth - width) / 2;
        this.offsetY = (containerHeight - height) / 2;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (DebugInfoHelper.isShowDebugInfo()) {
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);  // 只绘制轮廓
            paint.setColor(Color.DKGRAY);            // 设置矩形轮廓颜色
            paint.setStrokeWidth(2);             // 设置轮廓宽度
            paint.setAntiAlias(true);            // 启用抗锯齿处理
            canvas.drawRoundRect(offsetX - radius, offsetY - radius, offsetX + width + radius, offsetY + height + radius, radius, radius, paint); // 绘制圆角矩形
            for (RectF rect : rects) {
                paint.setColor(Color.BLUE);
                // Rects are in content coordinates; adding the offsets moves them into this view's
                // space.
                RectF target = new RectF(rect.left + offsetX - radius, rect.top + offsetY - radius, rect.right + offsetX + radius, rect.bottom + offsetY + radius);
                canvas.drawRoundRect(target, radius, radius, paint); // 绘制圆角矩形
            }
        }
    }


    public void setRadius(int radius) {
        // Writing the public field directly does not redraw; this setter asks for one.
        this.radius = radius;
        this.invalidate();
    }
}
