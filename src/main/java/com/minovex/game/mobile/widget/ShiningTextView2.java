/*
 * A Rubik text view that plays a slanted gold shine over its text. It draws a gradient rect with a
 * SRC_IN paint on a hardware layer, so only pixels the text already drew are tinted. A 1.5 s
 * ValueAnimator from 0 to 1 moves the gradient matrix; its update listener sets the translation
 * and invalidates, and onDraw paints the rect while mAnimating is set and sizing has built the
 * matrix. With autoRun the first global layout starts the animation and the end listener reports
 * true to the ClickCallback; startAnimation and stopAnimation check mAnimating before acting.
 */
package com.minovex.game.mobile.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import app.core.ClickCallback;

import com.minovex.game.mobile.widget.bottomtab.RubikTextView;

public class ShiningTextView2 extends RubikTextView {

  /**
   * 渐变
   */
  private Shader mGradient;
  /**
   * 渐变矩阵
   */
  private Matrix mGradientMatrix;
  /**
   * 画笔
   */
  private Paint mPaint;
  private int mViewWidth = 0;
  private int mViewHeight = 0;
  private float mTranslateX = 0;
  private float mTranslateY = 0;
  private Rect rect;
  private boolean mAnimating = false;
  /**
   * Receives true when the animator ends; may be null.
   */
  ClickCallback callback;

  private ValueAnimator valueAnimator;
  private boolean autoRun=true;

  public ShiningTextView2(Context context, AttributeSet attrs) {
    super(context, attrs);

    init();
  }

  /**
   * Static accessors through which the anonymous listeners read and write this view's private
   * state.
   */
  public static Shader getGradient(ShiningTextView2 view) {
    return view.mGradient;
  }

  public static Matrix getGradientMatrix(ShiningTextView2 view) {
    return view.mGradientMatrix;
  }

  public static float getTranslateX(ShiningTextView2 view) {
    return view.mTranslateX;
  }

  public static float getTranslateY(ShiningTextView2 view) {
    return view.mTranslateY;
  }

  public static int getViewHeight(ShiningTextView2 view) {
    return view.mViewHeight;
  }

  public static int getViewWidth(ShiningTextView2 view) {
    return view.mViewWidth;
  }

  public static ValueAnimator getValueAnimator(ShiningTextView2 view) {
    return view.valueAnimator;
  }

  public static void setAnimating(ShiningTextView2 view) {
    view.mAnimating = true;
  }

  public static void setTranslateX(ShiningTextView2 view, float value) {
    view.mTranslateX = value;
  }

  /**
   * The hardware layer makes SRC_IN blend against this view's own pixels rather than what lies
   * behind it.
   */
  private void init() {
    rect = new Rect();
    mPaint = new Paint();
    initGradientAnimator();
    setLayerType(LAYER_TYPE_HARDWARE, null);
  }

  private void initGradientAnimator() {
    valueAnimator = ValueAnimator.ofFloat(0, 1);
    valueAnimator.setDuration(1500);
    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        final ShiningTextView2 view = ShiningTextView2.this;
        // Example: width 300 with value 0.5 gives translateX 0 and translateY half the height; as
        // value goes 0 to 1, translateX runs from -300 to 300.
        setTranslateX(view, value*2 * getViewWidth(view) - getViewWidth(view));
        setTranslateY(view, value * getViewHeight(view));
        // Null checks cover frames that arrive before onSizeChanged has built the gradient.
        if (getGradientMatrix(view) != null) {
          getGradientMatrix(view).setTranslate(getTranslateX(view), getTranslateY(view));
        }
        if (getGradient(view) != null) {
          getGradient(view).setLocalMatrix(getGradientMatrix(view));
        }
        invalidate();
      }
    });
    // Field initialisers run before the constructor body, so autoRun is already true when this
    // check runs.
    if(autoRun){
      getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          // Removed at once so only the first layout pass starts the animation.
          getViewTreeObserver().removeGlobalOnLayoutListener(this);
          final ShiningTextView2 view = ShiningTextView2.this;
          setAnimating(view);
          if (getValueAnimator(view) != null) {
            getValueAnimator(view).start();
          }
        }
      });

      // ValueAnimator also calls onAnimationEnd after cancel, so stopAnimation reports true to the
      // callback as well.
      valueAnimator.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          super.onAnimationEnd(animation);
          if(callback!=null){
            callback.callback(true);
          }
        }
      });
    }


  }

  public static void setTranslateY(ShiningTextView2 view, float value) {
    view.mTranslateY = value;
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Before sizing, mGradientMatrix is null and nothing extra is drawn.
    if (mAnimating && mGradientMatrix != null) {
      canvas.drawRect(rect, mPaint);
    }
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {

    super.onSizeChanged(w, h, oldw, oldh);
    // Only the first sizing with a non-zero width builds the shader; later resizes keep the old
    // width, height and rect.
    if (mViewWidth == 0) {
      mViewWidth = getWidth();
      mViewHeight = getHeight();
      if (mViewWidth > 0) {
        // The gradient vector runs from the top-left corner to half the width at full height,
        // which slants the band.
        mGradient = new LinearGradient(0, 0, mViewWidth / 2, mViewHeight,
            new int[]{0xffe49011, 0xffffd990, 0xffe49011}, new float[]{
            0, 0.5f, 1}, Shader.TileMode.CLAMP);
        mPaint.setShader(mGradient);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        mGradientMatrix = new Matrix();
        // Parks the band well left of the view until the animator moves it.
        mGradientMatrix.setTranslate(-mViewWidth*2, mViewHeight);
        mGradient.setLocalMatrix(mGradientMatrix);
        // The rect covers the whole view so the band can reach every glyph.
        rect.set(0, 0, w, h);
      }
    }
  }

  public void setAnimFinishCallback(ClickCallback callback){
    this.callback=callback;
  }

  public void startAnimation(){
    // The check stops a second start while a run is in progress.
    if (!mAnimating && valueAnimator != null) {
      mAnimating = true;
      valueAnimator.start();
    }
  }

  public void stopAnimation(){
    if(mAnimating && valueAnimator != null){
      mAnimating = false;
      // Cancel leaves the matrix where it stopped; invalidate redraws without the rect because
      // mAnimating is now false.
      valueAnimator.cancel();
      invalidate();
    }
  }

}
