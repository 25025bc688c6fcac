/*
 * Runs a one-time analytics setup. It copies the credentials and options into the shared
 * AnalyticsConfig2, then initializes logging, the database, the event, commit-id and property
 * stores, prunes expired data, and starts periodic upload of new and history events. The
 * initialized flag is set only after every step succeeds, so a run after a failure starts over,
 * while a run after success returns at once.
 */
package analytics;

import android.content.Context;

import com.drarania.learningsanalyze.repository.database.Database;

import app.network.LogLevel2;
import app.properties.CommitIdManager;
import app.properties.EventStore;
import app.properties.PropertiesManager;
import app.analytics2.BackgroundExecutor;
import log.Logger2;

public final class InitTask implements Runnable {

  public final AnalyticsConfig2 config;
  public final Context context;
  public final String keyId;
  public final String secret;
  public final String productionId;
  public final boolean fastUpload;
  public final LogLevel2 logLevel;
  public final String channel;
  public final String version;
  public final String region;

  public InitTask(AnalyticsConfig2 config, Context context, String keyId, String secret,
      String productionId, boolean fastUpload, LogLevel2 logLevel, String channel, String version,
      String region) {
    this.config = config;
    this.context = context;
    this.keyId = keyId;
    this.secret = secret;
    this.productionId = productionId;
    this.fastUpload = fastUpload;
    this.logLevel = logLevel;
    this.channel = channel;
    this.version = version;
    this.region = region;
  }

  @Override
  public void run() {
    try {
      if (config.initialized) {
        Logger2.d("LearningsAnalytics", "has init.");
        return;
      }
      config.context = context;
      config.keyId = keyId;
      config.secret = secret;
      config.productionId = productionId;
      config.fastUpload = fastUpload;
      config.initConfig();

      Logger2.setLogLevel(logLevel);
      // Database is initialized ahead of the stores and before Database.getInstance is queried
      // further down.
      Database.init(context);
      EventStore.getInstance().init(context);
      CommitIdManager.getInstance().init(context);
      EventStore.getInstance().deleteExpiredEvents();
      PropertiesManager.getInstance().init(context, channel, version, region);
      // The minimum commit id is read after expired events are deleted, so the property cutoff
      // reflects only the events that remain.
      PropertiesManager.getInstance().deleteExpiredProperties(
          Database.getInstance().getDao().queryMinCommitId());

      BackgroundExecutor instance = BackgroundExecutor.getInstance();
      // fastUpload sets both upload intervals to 1000 instead of 15000, fifteen times more often.
      instance.setAutoUploadNewEventsInterval(fastUpload ? 1000L : 15000L);
      instance.setAutoUploadHistoryEventsInterval(fastUpload ? 1000L : 15000L);
      instance.startAutoUploadNewestEvents(0L, true);
      instance.startAutoUploadHistoryEvents();

      if (Logger2.isShowLog()) {
        // The secret is masked in the log line; only keyId and productionId are written out.
        Logger2.d("LearningsAnalytics",
            "init. keyId = " + keyId + ", secret = ***, productionId = " + productionId);
      }
      config.initialized = true;
    } catch (Throwable e) {
      // Any Throwable, Errors included, is only printed, and initialized stays false.
      e.printStackTrace();
    }
  }
}
