/*
 * Holds the BannerView attribute id array and the index constants that pick each of its four
 * entries.
 */
package app.resources;

public final class BannerViewStyleable {
  public static int[] BannerView = {2130968620, 2130968625, 2130968976, 2130969781};

  /**
   * Has no initializer, so it defaults to 0, the first slot.
   */
  public static int BannerView_adHeight;

  public static int BannerView_adWidth = 1;

  public static int BannerView_configId = 2;

  public static int BannerView_refreshIntervalSec = 3;
}
