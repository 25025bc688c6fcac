/*
 * Kotlin function taking a View that forwards it, with the held CommonDialog, to one of three
 * static CommonDialog lambdas chosen by type, and returns whatever that lambda returns.
 */
package com.minovex.game.mobile.widget;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class CommonDialogFunction implements Function1 {

    /**
     * 0 routes to the click-listener lambda, 1 to the first onBind lambda, and any other value to
     * the second onBind lambda.
     */
    public final int type;

    public final CommonDialog dialog;

    public CommonDialogFunction(CommonDialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int type = this.type;
        CommonDialog commonDialog = this.dialog;
        switch (type) {
            case 0:
                return CommonDialog.onSetOnClickListener$lambda$20(commonDialog, (View) obj);
            case 1:
                return CommonDialog.onBind$lambda$27$lambda$26(commonDialog, (View) obj);
            default:
                return CommonDialog.onBind$lambda$27$lambda$28(commonDialog, (View) obj);
        }
    }
}
