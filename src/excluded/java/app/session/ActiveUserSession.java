/*
 * Keeps the signed-in user's identity and a JSON blob of user data in the preference store, with
 * session support always reported as enabled. The identity is stored as a JSON string and parsed
 * into a string map on each read, and the validity and equality checks both build on that map.
 * Clearing the session removes the user, resets the data blob to an empty object and empties the
 * list of failed analytics events.
 */
package app.session;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.storage.PreferenceStore;
import app.util.CommonUtils;
import app.util.JsonUtils;
import lombok.SneakyThrows;

/**
 * Class for reading and writing active user session from the preference store
 */
public class ActiveUserSession extends UserSession {
  /**
   * Public constructor
   *
   * @param prefs Preference Store instance
   */
  public ActiveUserSession(PreferenceStore prefs) {
    super(prefs);
  }
  @Override
  public final boolean isUserSessionEnabled() {
    return true;
  }
  @Override
  public final boolean isActiveUserValid() {
    Map<String, String> userMap = getActiveUserMap();
    // A missing "userId" or "userEmail" key gives null here, and that null is passed on to the
    // validator.
    return CommonUtils.validateUserIdEmailForLogin(userMap.get("userId"), userMap.get("userEmail"));
  }
  @Override
  public final Map<String, String> getActiveUserMap() {
    String activeUser = prefs.getActiveUser();
    return JsonUtils.jsonStringToStringMap(activeUser);
  }
  @Override
  public final boolean isActiveUserEqual(HashMap<String, String> activeUser) {
    boolean isEqual = false;
    Map<String, String> exisingUser = getActiveUserMap();
    // An empty stored map never counts as equal, so an empty stored user and an empty argument
    // still give false.
    if (CommonUtils.isNotEmpty(exisingUser) && exisingUser.equals(activeUser))
      isEqual = true;
    return isEqual;
  }
  @Override
  @SneakyThrows
  public final JSONObject getActiveUserData() {
    String userData = prefs.getString("active_user_data");
    // Missing or malformed stored data falls back to "{}", so callers get an empty object rather
    // than a parse failure.
    String actUsrData = CommonUtils.isEmpty(userData) || !JsonUtils.isValidJsonString(userData) ? "{}"
        : userData;
    return new JSONObject(actUsrData);
  }
  @Override
  public final void setActiveUserData(JSONObject userData) {
    String activeUserData = userData.toString();
    prefs.putString("active_user_data", activeUserData);
  }
  @Override
  public final void clearActiveUser() {
    prefs.removeActiveUser();
    // Writes "{}" rather than deleting the key, so later reads get the empty-object value
    // directly.
    prefs.putString("active_user_data", "{}");
    prefs.setFailedAnalyticsEvents(new JSONArray());
  }
}
