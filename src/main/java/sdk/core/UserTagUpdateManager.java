package sdk.core;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the user's tag data and tells listeners when it changes: the general listeners on every
 * change, and the key listeners when a change touched their tag key. Used on the main thread.
 */
public final class UserTagUpdateManager {

    public static final class Holder {
        public static final UserTagUpdateManager INSTANCE = new UserTagUpdateManager();
    }

    public static UserTagUpdateManager get() {
        return Holder.INSTANCE;
    }

    public final UserTagData userTagData = new UserTagData();
    public final List<UserTagListener> listeners = new ArrayList<>();
    public final Map<String, List<UserTagListener>> keyListeners = new HashMap<>();

    public UserTagData getUserTagData() {
        return userTagData;
    }

    public void addListener(UserTagListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(UserTagListener listener) {
        listeners.remove(listener);
    }

    public void addListener(String tagKey, UserTagListener listener) {
        List<UserTagListener> list = keyListeners.get(tagKey);
        if (list == null) {
            list = new ArrayList<>();
            keyListeners.put(tagKey, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void removeListener(String tagKey, UserTagListener listener) {
        List<UserTagListener> list = keyListeners.get(tagKey);
        if (list != null) {
            list.remove(listener);
        }
    }

    /**
     * Tells the general listeners, and the listeners of tagKey when it is given.
     */
    public void notifyUpdate(String tagKey) {
        for (UserTagListener listener : new ArrayList<>(listeners)) {
            listener.onUpdate(userTagData);
        }
        if (!TextUtils.isEmpty(tagKey)) {
            List<UserTagListener> list = keyListeners.get(tagKey);
            if (list != null) {
                for (UserTagListener listener : new ArrayList<>(list)) {
                    listener.onUpdate(userTagData);
                }
            }
        }
    }
}
