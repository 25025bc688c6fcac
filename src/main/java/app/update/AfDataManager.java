package app.update;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keeps the AppsFlyer data and tells its listeners each time it is replaced. Used on the main
 * thread (TagManager posts every change there).
 */
public final class AfDataManager {

    public static final class Holder {
        public static final AfDataManager INSTANCE = new AfDataManager();
    }

    public static AfDataManager get() {
        return Holder.INSTANCE;
    }

    public volatile AfData afData;
    public final List<UpdateListener> listeners = new ArrayList<>();

    /** Null until the first conversion data arrives. */
    public AfData getAfData() {
        return afData;
    }

    public void setAfData(Map<String, String> data) {
        AfData newData = new AfData(data);
        afData = newData;
        for (UpdateListener listener : new ArrayList<>(listeners)) {
            listener.onUpdate(newData);
        }
    }

    public void addListener(UpdateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(UpdateListener listener) {
        listeners.remove(listener);
    }
}
