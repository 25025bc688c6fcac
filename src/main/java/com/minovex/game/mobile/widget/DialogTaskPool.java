/*
 * An eagerly created singleton that carries a static count of showing dialogs, marked for
 * UI-thread use.
 */
package com.minovex.game.mobile.widget;

import androidx.annotation.UiThread;

@UiThread
public class DialogTaskPool {

    private DialogTaskPool() {}

    private static final DialogTaskPool instance = new DialogTaskPool();

    public static DialogTaskPool getInstance() {
        return instance;
    }

    public static int dialogShowingCount = 0;
}
