/*
 * Provides a FrameLayout base for multi-choose panels, which subclasses build in init and control
 * through show and dismiss.
 */
package com.minovex.game.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

 abstract public class MultiChooseAbsView extends FrameLayout {

  public MultiChooseAbsView(@NonNull Context context) {
    super(context);
    // consume all touches on this view
    setOnTouchListener((view, event) -> true);
    // init runs inside this constructor, before the subclass's own field initializers, so an
    // override cannot rely on those fields yet.
    init();
  }

  public MultiChooseAbsView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    setOnTouchListener((view, event) -> true);
    init();
  }

  public MultiChooseAbsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setOnTouchListener((view, event) -> true);
    init();
  }

  public MultiChooseAbsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    setOnTouchListener((view, event) -> false);
    init();
  }

    abstract public void init();

    /**
     * Subclasses decide how the panel attaches to the view with the given parent id and how
     * dismiss removes or hides it.
     */
    abstract public void show(int parentID);

    abstract public void dismiss();
}
