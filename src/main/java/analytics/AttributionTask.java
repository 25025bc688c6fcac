/*
 * Runnable that delivers one stored map to a setter on PropertiesManager or
 * ActivityLifecycleTracker, chosen by an integer code when it runs.
 */
package analytics;

import java.util.Map;

import sdk.core.ActivityLifecycleTracker;
import app.properties.PropertiesManager;

public final class AttributionTask implements Runnable {

  public final int kind;
  public final Map data;

  public AttributionTask(Map data, int kind) {
    this.kind = kind;
    this.data = data;
  }

  @Override
  public void run() {
    // kind selects which setter receives the map
    switch (kind) {
      case 0:
        PropertiesManager.getInstance().setAfConversionData(data);
        break;
      case 1:
        ActivityLifecycleTracker.get().setMoFlowDomainTag(data);
        break;
      case 2:
        ActivityLifecycleTracker.get().setPmFlowDomainTag(data);
        break;
      // Any kind other than 0, 1 or 2, negatives included, falls through to setAfData.
      default:
        ActivityLifecycleTracker.get().setAfData(data);
        break;
    }
  }
}
