package analytics;

import java.util.Map;

import sdk.core.ActivityLifecycleTracker;
import app.properties.PropertiesManager;

public final class AttributionTask implements Runnable {

  public final int kind;
  public final Map data;

  /**
   * The map comes first and the selector second, the reverse of the field order.
   */
  public AttributionTask(Map data, int kind) {
    this.kind = kind;
    this.data = data;
  }

  @Override
  public void run() {
    // kind selects which setter receives the map
    switch (kind) {
      case 0:
        Map data1 = this.data;
        PropertiesManager.getInstance().setAfConversionData(data1);
        break;
      case 1:
        Map data = this.data;
        ActivityLifecycleTracker.get().setMoFlowDomainTag(data);
        break;
      case 2:
        Map data2 = this.data;
        ActivityLifecycleTracker.get().setPmFlowDomainTag(data2);
        break;
      // Any kind other than 0, 1 or 2, including negative values, goes to setAfData.
      default:
        Map data3 = this.data;
        ActivityLifecycleTracker.get().setAfData(data3);
        break;
    }
  }
}
