/*
 * A ConstraintLayout whose background is a GradientDrawable built from the XML shape attributes by
 * its own ShapeViewHelper; the setters forward to that helper and change the installed drawable in
 * place.
 */
package com.minovex.game.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class ShapeConstraintLayout extends ConstraintLayout {
  private ShapeViewHelper shapeViewHelper = new ShapeViewHelper();

  public ShapeConstraintLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    shapeViewHelper.initShapeBackground(this, context, attrs);
  }

  public void setFillColor(int color) {
    shapeViewHelper.setFillColor(color);
  }

  public void setStoke(float radius, int strokeWidth, int strokeColor, int startColor,
      int endColor) {
    shapeViewHelper.setStoke(radius, strokeWidth, strokeColor, startColor, endColor);
  }

  /**
   * The two-colour overload turns the fill into a gradient, using the orientation the attributes
   * set.
   */
  public void setFillColor(int startColor, int endColor){
    shapeViewHelper.setFillColor(startColor,endColor);
  }

  /**
   * A zero strokeColor is ignored, so this cannot remove an existing stroke.
   */
  public void setStoke(int strokeWidth,int strokeColor){
    shapeViewHelper.setStoke(strokeWidth,strokeColor);
  }

}
