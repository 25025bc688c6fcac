package ads.signal;

import java.util.HashMap;
import java.util.Map;

/**
 * Signal collector.
 */
public class SignalResult {

    /**
     * Signal map, key is placement id and value is the signal.
     */
    public final HashMap signalsMap = new HashMap<>();

    /**
     * Error message.
     */
    public String errorMessage = null;

    /**
     * A repeated key replaces the signal stored earlier.
     */
    public void addToSignalsMap(String key, String signal) {
        this.signalsMap.put(key, signal);
    }

    /**
     * Only the latest error is kept.
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public Map<String, String> getSignalsMap() {
        return this.signalsMap;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }
}
