/*
 * Mutable box for one RxJava Disposable that callers can read or replace later.
 */
package com.minovex.game.mobile.utils;

import io.reactivex.disposables.Disposable;

/**
 * 相当于一个可被替换的包装类
 */
public class DisposableHolder {
    public Disposable disposable = null;
}
