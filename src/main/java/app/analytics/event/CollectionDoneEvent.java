/*
 * Analytics event named collection_done; its bundle takes an optional collection_id string through
 * a chainable setter.
 */
package app.analytics.event;

import android.os.Bundle;

/**
 * 收集玩法完成
 */
public class CollectionDoneEvent extends AnalyticsEvent {
  public CollectionDoneEvent() {
    super("collection_done", new Bundle());
  }

  public CollectionDoneEvent setCollectionId(String collectionId) {
    bundle.putString("collection_id", collectionId);
    return this;
  }
}
