/*
 * A plain View whose background is a helper-built GradientDrawable, with setters for the fill
 * colour and for which corners are rounded.
 */
package com.minovex.game.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ShapeView extends View {

  private ShapeViewHelper shapeViewHelper = new ShapeViewHelper();

  public ShapeView(Context context, AttributeSet attrs) {
    super(context, attrs);
    shapeViewHelper.initShapeBackground(this, context, attrs);
  }

  /**
   * pos is a mask of ShapeViewHelper corner flags, or NONE_CORNER for all corners; the radius is
   * stored for later calls.
   */
  public void setCornerRadiusByPosition(int radius,int pos){
    shapeViewHelper.setCornerRadiusByPosition(radius,pos);
  }

  public void setFillColor(int color) {
    shapeViewHelper.setFillColor(color);
  }

}
