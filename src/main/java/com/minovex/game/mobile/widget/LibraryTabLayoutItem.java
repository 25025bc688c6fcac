/*
 * Shows a tab label as two stacked TextViews, a normal one and a highlighted one, and switches
 * which is visible on selection while keeping their text in sync.
 */
package com.minovex.game.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import app.res.ViewIds;

public class LibraryTabLayoutItem extends ConstraintLayout {
    public static final int StartID = 3000;
    private boolean mIsNewCategory = false;

    public LibraryTabLayoutItem(Context context) {
        super(context);
    }

    public LibraryTabLayoutItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LibraryTabLayoutItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setSelected(boolean selected) {
        // Exactly one label is visible at a time: selected shows highlight_tv, and unselected
        // shows normal_tv.
        findViewById(ViewIds.normal_tv).setVisibility(selected ? View.GONE:View.VISIBLE);
        findViewById(ViewIds.highlight_tv).setVisibility(selected ? View.VISIBLE:View.GONE);
        super.setSelected(selected);
    }

    public void setText(CharSequence text) {
        TextView textView = findViewById(ViewIds.normal_tv);
        // In this mode only normal_tv gets the text, with two lines when the label contains a
        // space. For example, "Puzzle Games" splits into 2 parts, giving 2 lines, while "Puzzle"
        // gives 1. A null text throws inside the try and is ignored, and the setText below still
        // runs.
        if(mIsNewCategory) {
        try {
            String label = text.toString();
            if (label.split(" ").length > 1) {
                textView.setMaxLines(2);
            } else {
                textView.setMaxLines(1);
            }
        } catch (Exception e) {
            // ignored
        }
    }else {
            // Sets normal_tv here, then switches textView so the shared line below sets
            // highlight_tv as well.
            textView.setText(text);
            textView = findViewById(ViewIds.highlight_tv);
        }
        textView.setText(text);
    }
}
