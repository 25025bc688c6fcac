package com.minovex.game.mobile.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import app.res.DrawableIds;

/**
 * Draws bg_subscribe clipped to a quadratic curve that runs from mid-left up through the top
 * center to mid-right.
 */
public class CurvedImageView extends View {
    private Paint paint;
    private Path path;
    private Bitmap bitmap;
    private Matrix matrix;

    /**
     * Only this two-argument constructor exists, so the view can be inflated from XML but not
     * built from a Context alone.
     */
    public CurvedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        setWillNotDraw(false); // 确保 onDraw 方法被调用
    }

    private void init() {
        bitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.bg_subscribe);
        paint = new Paint();
        paint.setAntiAlias(true);

        path = new Path();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(bitmap == null){
            Log.d("CurvedImageView", "Bitmap is null");
            return;
        }

        Log.d("CurvedImageView", "onDraw called");
        // 计算路径的边界
        RectF bounds = new RectF();
        // Exact bounds of the curve, not of its control point. For an 800x400 view the apex is at
        // y = 100, so the bounds are 800 wide and span y = 100 to 200.
        path.computeBounds(bounds, true);

        // 计算缩放比例
        float scaleX = bounds.width() / bitmap.getWidth();
        float scaleY = bounds.height() / bitmap.getHeight();

        // 设置矩阵
        matrix.reset();
        matrix.postScale(scaleX, scaleY);
        matrix.postTranslate(bounds.left, bounds.top);

        // 保存画布状态
        canvas.save();

        // 应用矩阵并剪切画布
        // The clip comes before the matrix, so the curve stays in view coordinates. clipPath
        // closes the open curve with a straight chord, so only the area above mid-height and
        // under the arc shows.
        canvas.clipPath(path);
        canvas.concat(matrix);

        // 绘制图片
        canvas.drawBitmap(bitmap, 0, 0, paint);

        // 恢复画布状态
        canvas.restore();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 计算路径的尺寸
        path.reset();
        // Integer division means odd sizes lose half a pixel.
        path.moveTo(0, h / 2);
        path.quadTo(w / 2, 0, w, h / 2);
        matrix = new Matrix();
    }
}
