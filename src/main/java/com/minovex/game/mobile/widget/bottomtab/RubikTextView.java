/*
 * Text view that picks a Rubik typeface weight and an optional text shadow from XML attributes.
 * init reads the fonttype and useshadow attributes. It applies the weight through setFontType when
 * the application has loaded RubikFont, or through setFontTypeCompat's fake bold otherwise. Any
 * exception during setup is reported as an event rather than thrown from the constructor. START
 * gravity is afterwards rewritten to LEFT.
 */
package com.minovex.game.mobile.widget.bottomtab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.minovex.game.mobile.utils.EventReporter;
import com.minovex.game.mobile.widget.RubikFont;

import com.minovex.game.mobile.MyApplication;
import app.res.StyleableRes;

public class RubikTextView extends androidx.appcompat.widget.AppCompatTextView {
    /**
     * Weight values for the fonttype attribute; in setFontType, FONT_NONE and any other value
     * leave the typeface unchanged.
     */
    public static final int FONT_REGULAR = 0;
    public static final int FONT_MEDIUM = 1;
    public static final int FONT_BOLD = 2;
    public static final int FONT_NONE = 3;

    private static final int SHADOW_COLOR = Color.parseColor("#E94383");

    public RubikTextView(Context context) {
        super(context);
        init(context, null);
    }

    public RubikTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RubikTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * attrs is null from the one-argument constructor, which then keeps the regular weight and no
     * shadow.
     */
    private void init(Context context, AttributeSet attrs) {
        try {
            int fontType = FONT_REGULAR;
            boolean useShadow = false;
            if (attrs != null) {
                TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.RubikTextView);
                fontType = a.getInt(StyleableRes.RubikTextView_fonttype, FONT_REGULAR);
                useShadow = a.getBoolean(StyleableRes.RubikTextView_useshadow, false);
                a.recycle();
            }
            if (MyApplication.getInstance().getRubikFont() == null) {
                setFontTypeCompat(fontType);
            } else {
                setFontType(fontType);
            }
            setUseShadow(useShadow);
        } catch (Exception exception) {
            try {
                String message = exception.toString();
                // Long messages are reported in two events; for example, a 200-character message
                // goes as its first 127 characters and then the remaining 73.
                if (message.length() > 128) {
                    EventReporter.sendRubikInitErr("rubik_init", message.substring(0, 127));
                    message = message.substring(127);
                    EventReporter.sendRubikInitErr("rubik_init", message);
                } else {
                    EventReporter.sendRubikInitErr("rubik_init", message);
                }
            } catch (Exception ignore) {
                // A failure while reporting goes to Crashlytics, so construction still completes.
                FirebaseCrashlytics.getInstance().recordException(ignore);
            }

        }

        // Only exact START or TOP|START values are rewritten to their absolute LEFT forms; other
        // gravity combinations are kept.
        if (getGravity() == Gravity.START) {
            setGravity(Gravity.LEFT);
        } else if(getGravity() == (Gravity.TOP | Gravity.START)) {
            setGravity(Gravity.TOP | Gravity.LEFT);
        }

    }

    public void setFontType(int fontType) {
        Typeface typeface = null;
        RubikFont rubikFont = MyApplication.getInstance().getRubikFont();
        // Falls back to fake bold when the shared fonts are not available.
        if(rubikFont == null){
            setFontTypeCompat(fontType);
            return;
        }
        switch (fontType) {
            case FONT_BOLD:
                typeface = rubikFont.getRubikBold();
                break;
            case FONT_MEDIUM:
                typeface = rubikFont.getRubikMedium();
                break;
            case FONT_REGULAR:
                typeface = rubikFont.getRubikRegular();
                break;
        }
        if (typeface != null) {
            setTypeface(typeface);
        }
    }

    public void setFontTypeCompat(int fontType) {
        // Only FONT_MEDIUM turns on fake bold; FONT_BOLD and the other values render with the
        // plain paint.
        getPaint().setFakeBoldText(fontType == FONT_MEDIUM);
    }

    public void setUseShadow(boolean useShadow) {
        if (useShadow) {
            // Uses a 2-pixel shadow radius on screens denser than 2x and 1 pixel otherwise, both
            // offset one pixel right and down.
            if (getResources().getDisplayMetrics().density > 2) {
                setShadowLayer(2F, 1, 1, SHADOW_COLOR);
            } else {
                setShadowLayer(1F, 1, 1, SHADOW_COLOR);
            }
        } else {
            // A zero radius removes the shadow layer.
            setShadowLayer(0, 1, 1, SHADOW_COLOR);
        }
    }
}
