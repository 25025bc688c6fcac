/*
 * Swallows every Throwable; passing it as onError stops RxJava from raising its missing-handler
 * error.
 */
package com.minovex.game.mobile.utils;

import io.reactivex.functions.Consumer;

/**
 * rxjava的异常太多了.
 * 直接捕捉异常即可,其它什么都不做.
 */
public final class IgnoreErrorConsumer implements Consumer<Throwable> {
    @Override
    public void accept(Throwable throwable) throws Exception {
    }
}
