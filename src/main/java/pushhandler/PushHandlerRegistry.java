package pushhandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The push handler of each push type; a later handler of a type replaces the earlier one.
 */
public final class PushHandlerRegistry {
    private static final PushHandlerRegistry INSTANCE = new PushHandlerRegistry();

    private final Map<String, PushHandler> handlers = new ConcurrentHashMap<>();

    public static PushHandlerRegistry getInstance() {
        return INSTANCE;
    }

    public void add(String type, PushHandler handler) {
        if (type != null && handler != null) {
            handlers.put(type, handler);
        }
    }

    public PushHandler get(String type) {
        return type == null ? null : handlers.get(type);
    }
}
