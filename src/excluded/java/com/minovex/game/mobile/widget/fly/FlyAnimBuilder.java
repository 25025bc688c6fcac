/*
 * Collects a parent view, start and destination points and a show-number flag through chained
 * setters. build() passes them to c to create an IFlyAnim. getGemDestX gives an x position near
 * the right edge of the screen.
 */
package com.minovex.game.mobile.widget.fly;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.IntDef;

import com.minovex.game.mobile.MyApplication;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import jigsaw.puzzle.game.banana.R;

import l.q.f.a.b0.m.c;

public class FlyAnimBuilder {

    private ViewGroup parent;
    /**
     * Coordinates stay 0 unless withStart or withDest is called.
     */
    private int startX, startY;
    private int destX, destY;
    private boolean showNumber = true;

    /**
     * With SOURCE retention, the allowed values are checked only by tooling and never at run time.
     */
    @IntDef({Type.TYPE_HINT, Type.TYPE_GEM, Type.TYPE_HINT_AND_GEM})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        int TYPE_HINT = 0;
        int TYPE_GEM = 1;
        int TYPE_HINT_AND_GEM = 3;
    }

    private int type = Type.TYPE_HINT;

    public FlyAnimBuilder parent(ViewGroup group) {
        this.parent = group;
        return this;
    }

    /**
     * 是否显示数字
     */
    public FlyAnimBuilder showNumber(boolean show) {
        this.showNumber = show;
        return this;
    }

    /**
     * Any int is stored, with no range check.
     */
    public FlyAnimBuilder type(int type) {
        this.type = type;
        return this;
    }

    public FlyAnimBuilder withDest(int x, int y) {
        this.destX = x;
        this.destY = y;
        return this;
    }

    public FlyAnimBuilder withStart(int x, int y) {
        this.startX = x;
        this.startY = y;
        return this;
    }

    /**
     * Example: a screen 1080 px wide with dp_50 resolving to 150 px gives 930; a null application
     * context gives 0.
     */
    public static int getGemDestX() {
        Context c = MyApplication.d();
        if (c == null) return 0;
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) c.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        int right = dm.widthPixels;
        return right - c.getResources().getDimensionPixelSize(R.dimen.dp_50);
    }

    public IFlyAnim build() {
        // Without a parent, build returns null, so callers must check; the other setters may be
        // called in any order before this.
        if (parent == null) return null;
        return new c(parent, startX, startY, destX, destY, showNumber);
    }
}
