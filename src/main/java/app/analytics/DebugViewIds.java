/*
 * Exposes six view resource ids as mutable static int fields, one for each view name.
 */
package app.analytics;

public final class DebugViewIds {

  public static int back_tv = 2131362038;

  public static int crash_btn = 2131362437;

  public static int event_et = 2131362674;

  public static int send_btn = 2131364243;

  public static int time_setting_tv = 2131364451;

  public static int time_sw = 2131364452;
}
