package com.minovex.game.mobile.widget;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Window helpers for BaseDialog: a dialog is shown non-focusable so that showing it does not bring
 * the system bars back, its navigation bar is hidden, then focus is given back.
 */
public class WindowUtils {

    public static void windowFocusAble(boolean focusable, Window window) {
        if (focusable) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } else {
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    public static void hideNavigationBar(Window window) {
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
