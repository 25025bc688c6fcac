/*
 * HashMap of string pairs whose addParam returns the map itself, so puts can be chained.
 */
package app.network3;

import java.util.HashMap;

public class ParamMap extends HashMap<String, String> {

    public static ParamMap create() {
        return new ParamMap();
    }

    public ParamMap addParam(String key, String value) {
        put(key, value);
        return this;
    }
}
