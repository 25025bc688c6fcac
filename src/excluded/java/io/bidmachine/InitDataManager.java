package io.bidmachine;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import core.TaskUtils;
import errors.AdError;
import io.bidmachine.protobuf.InitResponse;
import app.ui.PrefsUtils;

/**
 * Manages the loading and storage of SDK initialization data for BidMachine.
 * This class handles retrieving init data from both local storage and remote server,
 * manages session-based synchronization, and provides callbacks for successful and failed loads.
 */
public final class InitDataManager {

    @NonNull
    public final Context context;
    @NonNull
    public final String key;
    @NonNull
    public final InitDataCallback listener;
    @Nullable
    @VisibleForTesting
    public MergeCallback loader;
    @NonNull
    @VisibleForTesting
    public final RemoteLoadCallback remoteCallback;
    @NonNull
    public final Object lock = new Object();

    /**
     * Creates a new InitDataManager instance for loading and managing init data.
     *
     * @param context The Android context for accessing storage and network resources.
     * @param key The key passed to the remote init request.
     * @param listener Callback interface for receiving init data load results.
     */
    public InitDataManager(@NonNull Context context, @NonNull String key, @NonNull InitDataCallback listener) {
        SessionManager sessionManager = SessionManager.get();
        this.context = context;
        this.key = key;
        this.listener = listener;
        // This callback carries the session id current at construction. Each remote load gets a
        // callback with the session id current when that load starts.
        this.remoteCallback = new RemoteLoadCallback(sessionManager.getSessionId());
        // A START session event calls startLoading, so each new session triggers a fresh remote
        // request.
        sessionManager.addObserver(new SessionListener());
    }

    /**
     * Cancels any ongoing remote init data loading operation.
     * This method is thread-safe and clears the remote callback reference.
     */
    @VisibleForTesting
    public final void cancelLoading() {
        // Clearing the old loader's callback means a result that arrives after cancelling reaches
        // no one. Java monitors are reentrant, so startLoading can call this while already holding
        // the lock.
        synchronized (lock) {
            MergeCallback l = loader;
            if (l != null) {
                l.callback = null;
                loader = null;
            }
        }
    }

    /**
     * Initiates remote loading of init data from the server.
     * This method cancels any existing loading operation before starting a new one.
     */
    @WorkerThread
    public final void startLoading() {
        synchronized (lock) {
            // Any earlier request is detached first, so at most one loader can deliver a result.
            cancelLoading();
            MergeCallback l = new MergeCallback(context, key, UrlProvider.getInitUrlQueue());
            loader = l;
            // The callback is set before the task is queued, so a quick result still has a
            // receiver.
            l.callback = new RemoteLoadCallback(SessionManager.get().getSessionId());
            l.eventTracker.eventStart(TrackEventType.InitLoading, null);
            TaskUtils.onBackgroundThread(new InitRequestTask(l));
        }
    }

    /**
     * Loads init data from local storage.
     * This method attempts to retrieve cached init data from SharedPreferences
     * and, if present, delivers it through the listener.
     */
    @WorkerThread
    public final void loadFromStore() {
        InitDataCallback service = listener;
        SharedPreferences sharedPreferences = Storage.getPreferences(context);

        InitResponse response = null;
        // A missing entry yields null. That case, a bad Base64 string and an unparsable message
        // all end in the catch.
        String byteString = sharedPreferences.getString("initData", null);
        try {
            byte[] bytes = Base64.decode(byteString, Base64.DEFAULT);
            response = InitResponse.parseFrom(bytes);
        } catch (Exception ignore) {
            // A failed decode or parse deletes the cached entry, so the same bad data is not read
            // again.
            PrefsUtils.remove(sharedPreferences, "initData");
        }

        String sessionId = PrefsUtils.optStringOrNull(Storage.getPreferences(context), "init_data_session_id", null);
        // A missing session id becomes an empty string, which keeps InitData's non-null field
        // rule.
        if (sessionId == null) {
            sessionId = "";
        }

        // With nothing cached, the listener gets no call at all.
        if (response != null) {
            InitData initData = new InitData(response, sessionId);
            service.onLoadFromStoreSuccess(initData);
        }
    }

    /**
     * Callback interface for init data loading results.
     * Provides separate callbacks for store loading, successful remote loading, and failed remote loading.
     */
    public interface InitDataCallback {
        /**
         * Called when init data is successfully loaded from local storage.
         *
         * @param initData The loaded init data from storage.
         */
        void onLoadFromStoreSuccess(@NonNull InitData initData);

        /**
         * Called when init data is successfully loaded from the remote server.
         *
         * @param initData The fresh init data from the server.
         */
        void onLoadFromRemoteSuccess(@NonNull InitData initData);

        /**
         * Called when loading init data from the remote server fails.
         *
         * @param initData The cached init data (fallback if available).
         */
        void onLoadFromRemoteFailed(@NonNull InitData initData);
    }

    /**
     * Container for init data response and session information.
     * This class groups together the protocol buffer response and the session ID
     * for easier management and retrieval.
     */
    public static class InitData {

        @NonNull
        public final InitResponse response;
        @NonNull
        public final String sessionId;

        /**
         * Creates a new InitData container.
         *
         * @param response The init response from the server or storage.
         * @param sessionId The session ID associated with this init data.
         */
        public InitData(@NonNull InitResponse response, @NonNull String sessionId) {
            this.response = response;
            this.sessionId = sessionId;
        }

        /**
         * @return The init response containing SDK configuration from the server.
         */
        @NonNull
        public InitResponse getResponse() {
            return response;
        }

        /**
         * @return The session ID associated with this init data.
         */
        @NonNull
        public String getSessionId() {
            return sessionId;
        }
    }

    /**
     * Session lifecycle observer that triggers init data loading on session start.
     * Automatically initiates remote loading when a new session begins.
     */
    public final class SessionListener implements SessionManager.SessionObserver {
        @Override
        public void onSessionEvent(@NonNull SessionManager.SessionEvent event) {
            // Only START starts a load; other events are ignored.
            switch (event) {
                case START:
                    startLoading();
                    break;
            }
        }
    }

    /**
     * Callback for remote init data loading operations.
     * Handles success and failure scenarios when fetching init data from the server,
     * with automatic storage of successful responses.
     */
    public class RemoteLoadCallback implements MergeCallback.Callback {

        @NonNull
        public final String sessionId;

        /**
         * Creates a new RemoteLoadCallback instance.
         *
         * @param sessionId The session ID for this load operation.
         */
        public RemoteLoadCallback(@NonNull String sessionId) {
            this.sessionId = sessionId;
        }

        /**
         * Called when the remote init data request fails.
         * Delivers cached init data (if available) to the listener.
         *
         * @param error Optional error describing what went wrong. May be null.
         */
        @Override
        public void onFail(@Nullable AdError error) {
            // A failed request falls back to the cached data, reported through
            // onLoadFromRemoteFailed rather than onLoadFromStoreSuccess.
            loadFromStore();
        }

        /**
         * Called when the remote init data request succeeds.
         * Clears the current loader, stores the response and delivers fresh init data to the listener.
         *
         * @param response The init response from the server. May be null.
         */
        @Override
        public void onSuccess(@Nullable InitResponse response) {
            // The loader is detached before anything else, even when the response is null.
            cancelLoading();
            // A null response is dropped: nothing is stored and the listener is not called.
            if (response == null) {
                return;
            }
            // The response is stored before the listener is notified, so a later failed request
            // falls back to it.
            storeData(response, sessionId);
            InitData initData = new InitData(response, sessionId);
            listener.onLoadFromRemoteSuccess(initData);
        }

        /**
         * Loads init data from local storage when remote loading fails.
         * Attempts to retrieve and deliver cached data, with its stored session ID, if available.
         */
        private void loadFromStore() {
            // Same read as the outer loadFromStore, but results go to onLoadFromRemoteFailed. With
            // nothing cached, no callback is made.
            InitDataCallback service = listener;
            SharedPreferences sharedPreferences = Storage.getPreferences(context);

            InitResponse response = null;
            String byteString = sharedPreferences.getString("initData", null);
            try {
                byte[] bytes = Base64.decode(byteString, Base64.DEFAULT);
                response = InitResponse.parseFrom(bytes);
            } catch (Exception ignore) {
                PrefsUtils.remove(sharedPreferences, "initData");
            }

            String storeSessionId = PrefsUtils.optStringOrNull(Storage.getPreferences(context), "init_data_session_id", null);
            if (storeSessionId == null) {
                storeSessionId = "";
            }

            if (response != null) {
                InitData initData = new InitData(response, storeSessionId);
                service.onLoadFromRemoteFailed(initData);
            }
        }

        /**
         * Stores the init response in SharedPreferences for later retrieval.
         * The response is serialized to base64 and saved with its session ID.
         *
         * @param response The InitResponse to store.
         * @param sessionId The session ID associated with this data.
         */
        private void storeData(@NonNull InitResponse response, @NonNull String sessionId) {
            // The two entries are written separately. An exception after the first leaves the data
            // saved without its matching session id, and the exception is swallowed.
            try {
                byte[] bytes = response.toByteArray();
                String byteString = Base64.encodeToString(bytes, Base64.DEFAULT);
                PrefsUtils.putStringOrRemove(Storage.getPreferences(context), "initData", byteString);
                PrefsUtils.putStringOrRemove(Storage.getPreferences(context), "init_data_session_id", sessionId);
            } catch (Exception ignore) {
                // no-op
            }
        }
    }
}
