package com.minovex.game.mobile.utils;

/**
 * A marker MyApplication creates as it is constructed; it holds no state the app reads.
 */
public class OneShotFlag<T> {
}
