/*
 * Contract for objects that can render themselves as a JSON object.
 */
package ads.request;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonSerializable {
    @NonNull
    JSONObject toJsonObject() throws JSONException;
}
