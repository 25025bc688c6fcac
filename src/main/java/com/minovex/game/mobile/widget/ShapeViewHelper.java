/*
 * Builds one GradientDrawable per helper and uses it as a view's background. initShapeBackground
 * must run first: it reads the ShapeView attributes, chooses a solid or two-colour gradient fill,
 * the shape, the corner rounding and the stroke, then installs the drawable and an optional
 * elevation. Later setters change that same drawable in place, so the view picks up new values
 * without a new background. The corner radius is kept so setCornerRadiusByPosition(pos) can
 * reapply it to another set of corners.
 */
package com.minovex.game.mobile.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import app.res.StyleableRes;

public class ShapeViewHelper {

  /**
   * Raw pixels passed to View.setElevation, applied only when withElevation is set.
   */
  private static final float DEFAULT_ELEVATION = 4.0F;
  private GradientDrawable gradientDrawable = new GradientDrawable();
  /**
   * Last radius in pixels, taken from XML or from setCornerRadiusByPosition(radius,pos); the
   * one-argument overload reuses it.
   */
  private int cornerRadius;
  /**
   * Corner bit flags, combined with OR; for example TOP_LEFT|BOTTOM_LEFT = 0x0009 rounds only the
   * left side.
   */
  public static final int TOP_LEFT = 0x0001;
  public static final int TOP_RIGHT = 0x0002;
  public static final int BOTTOM_RIGHT = 0x0004;
  public static final int BOTTOM_LEFT = 0x0008;

  /**
   * Means one radius on all four corners; as -1 it has every bit set, so both callers test for it
   * before treating the value as a mask.
   */
  public static final int NONE_CORNER=-1;
  private int cornerPos;
  /**
   * True only when every bit of item is also set in items.
   */
  private boolean containsFlag(int items, int item) {
    return (items & item) == item;
  }
  /**
   * Builds the eight-value array setCornerRadii expects, an x and y radius per corner in the order
   * top-left, top-right, bottom-right, bottom-left. For example pos 0x0003 with radius 8 gives
   * {8,8,8,8,0,0,0,0}, rounding only the top edge; corners without a flag stay square.
   */
  private float[] getCornerRadiusByPosition(int pos, int radius) {
    float[] cornerRadii = new float[]{0, 0, 0, 0, 0, 0, 0, 0};

    if (containsFlag(pos, TOP_LEFT)) {
      cornerRadii[0] = radius;
      cornerRadii[1] = radius;
    }
    if (containsFlag(pos, TOP_RIGHT)) {
      cornerRadii[2] = radius;
      cornerRadii[3] = radius;
    }
    if (containsFlag(pos, BOTTOM_RIGHT)) {
      cornerRadii[4] = radius;
      cornerRadii[5] = radius;
    }
    if (containsFlag(pos, BOTTOM_LEFT)) {
      cornerRadii[6] = radius;
      cornerRadii[7] = radius;
    }
    return cornerRadii;
  }


  public void initShapeBackground(View view, Context context, AttributeSet attrs) {
    TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes.ShapeView);
    final int shapeMode = typedArray.getInt(StyleableRes.ShapeView_sv_shapeMode, 0);
    // The -1 default is opaque white as an ARGB int.
    final int fillColor = typedArray.getColor(StyleableRes.ShapeView_sv_fillColor, -1);
    // A stroke colour of 0, fully transparent, means no stroke is drawn.
    final int strokeColor = typedArray.getColor(StyleableRes.ShapeView_sv_strokeColor, 0);
    final int strokeWidth = typedArray.getDimensionPixelSize(StyleableRes.ShapeView_sv_strokeWidth, 0);
    cornerRadius = typedArray.getDimensionPixelSize(StyleableRes.ShapeView_sv_cornerRadius, 0);
    final int cornerPosition = typedArray.getInt(StyleableRes.ShapeView_sv_cornerPosition, NONE_CORNER);
    final int startColor = typedArray.getColor(StyleableRes.ShapeView_sv_startColor, -1);
    final int endColor = typedArray.getColor(StyleableRes.ShapeView_sv_endColor, -1);
    final int orientation = typedArray.getColor(StyleableRes.ShapeView_sv_orientation, 0);
    final boolean withElevation = typedArray.getBoolean(StyleableRes.ShapeView_sv_withElevation, false);
    typedArray.recycle();

    // -1 doubles as the "not set" marker, so a gradient whose two colours are both opaque white
    // falls back to the solid fill colour.
    if ((startColor == -1) && (endColor == -1)) {
      gradientDrawable.setColor(fillColor);
    } else {
      gradientDrawable.setColors(new int[]{startColor, endColor});
      // Orientation 0 gives top-to-bottom; any other value gives left-to-right.
      gradientDrawable.setOrientation(
          orientation == 0 ? GradientDrawable.Orientation.TOP_BOTTOM : GradientDrawable.Orientation.LEFT_RIGHT);
    }
    // Only values inside GradientDrawable's shape constants are applied; anything else leaves the
    // default rectangle.
    if (shapeMode >= GradientDrawable.RECTANGLE && shapeMode <= GradientDrawable.RING) {
      gradientDrawable.setShape(shapeMode);
    }
    // A single radius for every corner unless the attributes gave a corner mask.
    if (cornerPosition == NONE_CORNER) {
      gradientDrawable.setCornerRadius(cornerRadius);
    } else {
      gradientDrawable.setCornerRadii(getCornerRadiusByPosition(cornerPosition, cornerRadius));
    }
    if (strokeColor != 0) {
      gradientDrawable.setStroke(strokeWidth, strokeColor);
    }
    // Installs the shared drawable; every later setter changes this same instance.
    view.setBackground(gradientDrawable);
    if (withElevation) {
      view.setElevation(DEFAULT_ELEVATION);
    }

  }

  /**
   * Reapplies the stored radius to a new corner mask.
   */
  public void setCornerRadiusByPosition(int pos){
    setCornerRadiusByPosition(cornerRadius,pos);
  }

  public void setFillColor(int color) {
    gradientDrawable.setColor(color);
  }

  /**
   * Replaces any gradient with a solid fill and rounds all corners to radius, dropping a
   * per-corner layout; a zero strokeColor leaves the current stroke as it is.
   */
  public void setStoke(float radius, int strokeWidth, int strokeColor, int fillColor) {
    if (strokeColor != 0) {
      gradientDrawable.setStroke(strokeWidth, strokeColor);
    }
    gradientDrawable.setColor(fillColor);
    gradientDrawable.setCornerRadius(radius);
  }

  public void setCornerRadiusByPosition(int radius,int pos) {
    cornerRadius=radius;
    // With a mask, corners outside it become square.
    if (pos == NONE_CORNER) {
      gradientDrawable.setCornerRadius(radius);
    } else {
      gradientDrawable.setCornerRadii(getCornerRadiusByPosition(pos, radius));
    }
  }


  /**
   * Only the two colours change; the orientation stays as set before.
   */
  public void setFillColor(int startColor, int endColor) {
    gradientDrawable.setColors(new int[]{startColor, endColor});
  }

  /**
   * Like the solid variant, but fills with a two-colour gradient in the current orientation.
   */
  public void setStoke(float radius, int strokeWidth, int strokeColor, int startColor,
      int endColor) {
    if (strokeColor != 0) {
      gradientDrawable.setStroke(strokeWidth, strokeColor);
    }
    gradientDrawable.setColors(new int[]{startColor, endColor});
    gradientDrawable.setCornerRadius(radius);
  }

  /**
   * A zero strokeColor is ignored, so this cannot remove an existing stroke.
   */
  public void setStoke(int strokeWidth, int strokeColor) {
    if (strokeColor != 0) {
      gradientDrawable.setStroke(strokeWidth, strokeColor);
    }
  }
}
