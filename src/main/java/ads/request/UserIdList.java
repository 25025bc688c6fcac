/*
 * Holds a list of user ids and serializes it as a JSON object with a single userIds array.
 */
package ads.request;

import androidx.annotation.NonNull;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserIdList {

    @NonNull
    public final List<String> userIds;

    public UserIdList(@NonNull List<String> userIds) {
        this.userIds = userIds;
    }

    /**
     * Keeps list order: ["a","b"] gives {"userIds":["a","b"]}, and an empty list gives an empty
     * array.
     */
    @NonNull
    public String toJsonString() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (String userId : userIds) {
            jsonArray.put(userId);
        }
        JSONObject object = new JSONObject().put("userIds", jsonArray);
        return object.toString();
    }
}
