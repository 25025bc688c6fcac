/*
 * Caches three typefaces loaded from font resources. Until load() runs, or if a font resolves to
 * null, the bold and medium getters return sans serif and the regular getter returns the default
 * typeface.
 */
package com.minovex.game.mobile.widget;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.minovex.game.mobile.MyApplication;

import app.res.FontRes;

public class RubikFont {

    private Typeface rubikaBold;
    private Typeface rubikMedium;
    private Typeface rubikRegular;

    public Typeface getRubikBold() {
        return rubikaBold == null ? Typeface.SANS_SERIF : rubikaBold;
    }

    public Typeface getRubikMedium() {
        return rubikMedium == null ? Typeface.SANS_SERIF : rubikMedium;
    }

    public Typeface getRubikRegular() {
        return rubikRegular == null ? Typeface.DEFAULT : rubikRegular;
    }

    public void load(Context context) {
        // The passed context is used only for this call, whose result is discarded; the fonts are
        // resolved through the application context.
        context.getAssets();
        rubikaBold = ResourcesCompat.getFont(MyApplication.getContext(), FontRes.opensans_bold);
        rubikMedium = ResourcesCompat.getFont(MyApplication.getContext(), FontRes.opensans_semibold);
        rubikRegular = ResourcesCompat.getFont(MyApplication.getContext(), FontRes.opensans_regular);
    }
}
