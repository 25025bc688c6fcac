/*
 * Kotlin function taking a View that forwards it, with the held CommonGuideDialog, to one of two
 * applyToUi lambdas, and returns that lambda's result.
 */
package com.minovex.game.mobile.widget;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class CommonGuideDialogFunction implements Function1 {

    /**
     * 0 selects the lambda$8 variant; any other value selects lambda$9.
     */
    public final int type;

    public final CommonGuideDialog dialog;

    public CommonGuideDialogFunction(CommonGuideDialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int type = this.type;
        CommonGuideDialog commonGuideDialog = this.dialog;
        switch (type) {
            case 0:
                return CommonGuideDialog.applyToUi$lambda$11$lambda$8(commonGuideDialog, (View) obj);
            default:
                return CommonGuideDialog.applyToUi$lambda$11$lambda$9(commonGuideDialog, (View) obj);
        }
    }
}
