package usertag;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import sdk.core.InitParams;

/**
 * Runs the user tag config requests: the init request on its own thread, then the requests for the
 * AF push API data on another, a few times at a distance, and hands each result to the listener
 * with how much of it a handler takes.
 */
public final class ConfigResultManager {

    /** How often, and how far apart, the AF push API data is asked for after the init request. */
    private static final int MAX_AF_PUSH_API_REQUESTS = 3;
    private static final long AF_PUSH_API_REQUEST_DELAY_SECONDS = 60;

    public ExecutorService executor = Executors.newSingleThreadExecutor();
    public final ScheduledExecutorService afPushApiExecutor = Executors.newSingleThreadScheduledExecutor();
    public final UserTagConfigLoader configLoader;
    public final ConfigListener listener;
    public int afPushApiRequestCount;

    public ConfigResultManager(InitParams params, ConfigListener listener) {
        this.configLoader = new UserTagConfigLoader(params);
        this.listener = listener;
    }

    public void requestConfig() {
        executor.execute(new ConfigRequestTask(this, 0));
    }

    public void afPushApiRequestConfig() {
        if (afPushApiRequestCount < MAX_AF_PUSH_API_REQUESTS) {
            afPushApiExecutor.schedule(new ConfigRequestTask(this, 2), AF_PUSH_API_REQUEST_DELAY_SECONDS, TimeUnit.SECONDS);
        }
    }

    public interface ConfigListener {
        void onSuccess(ConfigResult result, ConfigSetScope configSetScope);
    }

    /**
     * How much of a user tag config a handler takes: all of it, all but the AF push API part, or only
     * the AF push API part.
     */
    public enum ConfigSetScope {
        ALL,
        EXCLUDE_AF_PUSH_API,
        ONLY_AF_PUSH_API
    }
}
