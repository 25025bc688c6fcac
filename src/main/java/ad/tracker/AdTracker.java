/*
 * Keeps ad tracking values per ad unit in memory on one shared instance, for code that reports ad
 * events. Request ids, positions, show ids, show timestamps and load start times each live in
 * their own map keyed by ad unit id, except show ids, which are keyed by ad unit id joined with
 * position. Most getters return a fallback ("void", -1 or 0) when nothing was recorded.
 * getRequestId and getSid instead create a random UUID on first use and keep it, so callers see a
 * stable id until an update replaces it.
 */
package ad.tracker;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.UUID;

/**
 * An simple util to trace ad events.
 */
public final class AdTracker {

  /**
   * The JVM initialises this nested class on its first access, so INSTANCE is built lazily and
   * only once.
   */
  public static final class Holder {
    public static final AdTracker INSTANCE = new AdTracker();
  }

  public static AdTracker get() {
    return Holder.INSTANCE;
  }

  /**
   * The maps are raw types, so every read casts its value back; values put in must be a String or
   * a Long to match those casts.
   */
  public final HashMap requestIds = new HashMap<String, String>();
  public final HashMap positions = new HashMap<String, String>();
  public final HashMap showIds = new HashMap<String, String>();
  public final HashMap showTimestamps = new HashMap<String, Long>();
  public final HashMap loadStartTimes = new HashMap<String, Long>();

  public String sessionId;

  public void cacheLoadStartTime(AdUnit2 adUnit){
    loadStartTimes.put(adUnit.getAdUnitId(), SystemClock.elapsedRealtime());
  }

  /**
   * Returns the milliseconds since the last cacheLoadStartTime for this unit, measured on the
   * monotonic elapsed clock; a start at 10000 read at 12500 gives 2500, and a unit that was never
   * cached gives 0.
   */
  public long getLoadDuration(String adUnitId) {
    if (loadStartTimes.containsKey(adUnitId)) {
      long loadStartTime = (long) loadStartTimes.get(adUnitId);
      return Math.abs(SystemClock.elapsedRealtime() - loadStartTime);
    }
    return 0;
  }
  /**
   * 获取所对应广告位的position
   */
  public String getPosition(String adUnitId) {
    if (positions.containsKey(adUnitId)) {
      return (String) positions.get(adUnitId);
    }
    return "void";
  }

  /**
   * 获取当前广告的页面请求id
   */
  public String getRequestId(String adUnitId) {
    // Lookup creates an id when none exists, so hasRequestId is true for this unit after any call
    // here.
    if (!requestIds.containsKey(adUnitId)) {
      requestIds.put(adUnitId, UUID.randomUUID().toString());
    }
    return (String) requestIds.get(adUnitId);
  }

  /**
   * 获取当前广告的展示id
   */
  public String getShowId(String adUnitId, String position) {
    // The key must be built exactly as updatePositionAndShowId builds it; unit "a1" with position
    // "top" gives key "a1top".
    String key = adUnitId + position;
    if (showIds.containsKey(key)) {
      return (String) showIds.get(key);
    }
    return "void";
  }

  /**
   * Wall-clock milliseconds stored by updateShowTimestamp, or -1 if the unit was never shown.
   */
  public long getShowTimestamp(String adUnitId) {
    if (showTimestamps.containsKey(adUnitId)) {
      return (long) showTimestamps.get(adUnitId);
    }
    return -1;
  }

  public String getSid() {
    // A null or empty session id both lead to a fresh UUID, which is then reused for the life of
    // this instance.
    if (TextUtils.isEmpty(sessionId)) {
      sessionId = UUID.randomUUID().toString();
    }
    return sessionId;
  }

  public boolean hasRequestId(AdUnit2 adUnit) {
    if (adUnit == null) {
      return false;
    }
    return requestIds.containsKey(adUnit.getAdUnitId());
  }

  public void updatePosition(String adUnitId, String position) {
    positions.put(adUnitId, position);
  }

  public void updatePositionAndShowId(String adUnitId, String position, String showId) {
    positions.put(adUnitId, position);
    // Reading back the value just stored makes the key equal adUnitId + position, the same key
    // getShowId builds.
    String key = adUnitId + (String) positions.get(adUnitId);
    showIds.put(key, showId);
  }

  public void updateRequestId(AdUnit2 adUnit) {
    if (adUnit == null) {
      return;
    }
    String adUnitId = adUnit.getAdUnitId();
    String requestId = UUID.randomUUID().toString();
    requestIds.put(adUnitId, requestId);
  }

  public void updateShowTimestamp(String adUnitId) {
    // Wall-clock time, unlike load durations, which use the elapsed-realtime clock.
    long timestamp = System.currentTimeMillis();
    showTimestamps.put(adUnitId, timestamp);
  }

  public void updateRequestId(AdUnit2 adUnit, String requestId) {
    if (adUnit == null) {
      return;
    }
    String adUnitId = adUnit.getAdUnitId();
    requestIds.put(adUnitId, requestId);
  }
}
