/*
 * Customizes a SmartTabLayout for the library screen by giving every default tab label the
 * application's shared typeface, or the platform default face in bold when there is none, plus a
 * vertical margin. After each layout the strip can also scroll once toward the end of its tabs
 * while needScroll is set.
 */
package com.minovex.game.mobile.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import com.minovex.game.mobile.MyApplication;
import app.res.DimenRes;
import log.Logger2;

public class LibraryTabLayout extends SmartTabLayout {

    public LibraryTabLayout(Context context) {
        super(context);
        initRTL();
        this.context = context;
    }

    public LibraryTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRTL();
        this.context = context;
    }

    public LibraryTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRTL();
        this.context = context;
    }

    /**
     * Holds the context for resource lookups in createDefaultTabView; each constructor assigns it
     * after the super call and initRTL.
     */
    private Context context;

    private boolean needScroll = false;

    private void initRTL() {
        needScroll = false;
    }

    @Override
    public TextView createDefaultTabView(CharSequence title) {
        TextView textView = super.createDefaultTabView(title);
        Typeface typeface = MyApplication.getInstance().getColorTypeface();
        if (typeface != null) {
            textView.setTypeface(typeface);
        } else {
            // When the shared typeface is null, setTypeface(null, BOLD) falls back to the platform
            // default face in bold.
            textView.setTypeface(typeface,Typeface.BOLD);
        }
        // The cast relies on the parent's default tab view carrying LinearLayout.LayoutParams; the
        // margins are changed in place, so they apply when the tab is added to the strip.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        layoutParams.topMargin = context.getResources().getDimensionPixelSize(DimenRes.dp_15);
        layoutParams.bottomMargin = context.getResources().getDimensionPixelSize(DimenRes.dp_15);
        return textView;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (needScroll && tabStrip != null &&
                ((LinearLayout) tabStrip).getChildCount() > 0) {
            try {
                // Cleared before scrolling so that later layout passes do not scroll again.
                needScroll = false;
                // Estimates the strip width from the first tab alone, e.g. 4 tabs with a 200px
                // first tab give 800; HorizontalScrollView clamps scrollTo to its range, so
                // overshooting lands at the end.
                int width = ((LinearLayout) tabStrip).getChildAt(0).getWidth() * ((LinearLayout) tabStrip).getChildCount();
                scrollTo(width, 0);
                Logger2.i("LibraryTabLayout", "l:" + l + " t:" + t + " r:" + r + " b:" + b + " width:" + width);
            } catch (Exception e) {
                // Errors are reported to Crashlytics instead of escaping from the layout pass.
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }
}
