/*
 * A stroked text view that sweeps a gold highlight across its text. On the first non-zero width,
 * onSizeChanged puts a three-stop horizontal LinearGradient on the text paint, so the glyphs are
 * filled through that gradient. onDraw then shifts the gradient right by a tenth of the width per
 * frame and schedules the next frame 30 ms later. When the offset passes twice the width it is
 * reset and isStop ends the scheduling.
 */
package com.minovex.game.mobile.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.minovex.game.mobile.widget.bottomtab.StrokeTextView;

public class ShiningTextView extends StrokeTextView {


    /**
     * 渐变颜色
     */
    private LinearGradient mLinearGradient;
    /**
     * 渐变矩阵
     */
    private Matrix mGradientMatrix;
    /**
     * 画笔
     */
    private Paint mPaint;
    /**
     * 控件宽
     */
    private int mViewWidth = 0;

    /**
     * 位移
     */
    private int mTranslate = -50;
    /**
     * 动画是否正在进行
     */
    private boolean mAnimating = true;

    /**
     * Nothing in this class clears it, so once set no further frames are scheduled.
     */
    private boolean isStop = false;

    public ShiningTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skipped until onSizeChanged has built the matrix for a non-zero width.
        if (mAnimating && mGradientMatrix != null) {
            // Example: width 200 moves the gradient 20 px per frame, from -200 until it passes 400
            // at 420, which is 31 frames.
            mTranslate += mViewWidth/10; // 每次移动的距离count
            if (mTranslate > 2 * mViewWidth) {//表示动画结束，贴身重置
                isStop = true;
                mTranslate = -mViewWidth;
            }
            mGradientMatrix.setTranslate(mTranslate, 0);// 移动
            mLinearGradient.setLocalMatrix(mGradientMatrix);// 设置线性渐变的matrix属性
            if (!isStop) {
                postInvalidateDelayed(30); // 每隔30ms重新绘制
            }
        }

    }



    @Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first sizing with a non-zero width builds the shader; later size changes keep
        // the original width.
        if (mViewWidth == 0) {
            mViewWidth = getMeasuredWidth();
            if (mViewWidth > 0) {
                mPaint = getPaint();
                // The gradient spans -width to 0 in its own coordinates, so before translation it
                // sits just left of the text and the translation carries it across.
                mLinearGradient = new LinearGradient(-mViewWidth, 0, 0, 0,
                        new int[] { 0xffe49011, 0xffffd990, 0xffe49011}, new float[] {
                        0, 0.5f, 1 }, Shader.TileMode.CLAMP);
                mPaint.setShader(mLinearGradient);
                mTranslate = -mViewWidth;
                mGradientMatrix = new Matrix();
            }
        }

    }
}
