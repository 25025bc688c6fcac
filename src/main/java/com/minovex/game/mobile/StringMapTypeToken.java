/*
 * Captures the generic type Map<String, String> so Gson can deserialize string maps.
 */
package com.minovex.game.mobile;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class StringMapTypeToken extends TypeToken<Map<String, String>> {
}
