/*
 * RxJava error consumer whose behaviour is picked by type: type 1 logs the throwable and shows a
 * share-failed toast, and every other type drops the error.
 */
package com.minovex.game.mobile.utils;

import com.minovex.game.mobile.widget.IToast;

import io.reactivex.functions.Consumer;
import log.Logger2;
import app.res.StringResources;

import kotlin.jvm.functions.Function1;

public final class ErrorConsumer implements Consumer {
    public final int type;

    public ErrorConsumer(int type) {
        this.type = type;
    }

    @Override
    public final void accept(Object o) {
        switch (type) {
            case 1:
                // The cast assumes the value is a Throwable; anything else throws
                // ClassCastException.
                Logger2.d("StorageSaveUtil", "exception" + ((Throwable) o).toString());
                IToast.showShort(StringResources.str_share_failed);
                return;
            default:
                // 其它类型只忽略异常
                return;
        }
    }

    public ErrorConsumer(Function1 function, int type) {
        this.type = type;
    }
}
