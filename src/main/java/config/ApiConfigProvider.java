/*
 * Supplies an API configuration as a map from string keys to values.
 */
package config;

import java.util.Map;

public interface ApiConfigProvider {

    Map<String, Object> getAPIConfig();
}
