/*
 * Holds a string-to-string map in a final field, storing the reference the caller passed.
 */
package app.data;

import java.util.Map;

public class StringMapHolder {
    public final Map<String, String> params;

    public StringMapHolder(Map<String, String> params) {
        this.params = params;
    }
}
