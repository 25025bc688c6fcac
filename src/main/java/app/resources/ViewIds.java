/*
 * Holds integer ids that name individual views, one static field per view, for finding each view
 * by its id.
 */
package app.resources;

public final class ViewIds {
  public static int Progress = 2131361809;

  public static int btn_watch_again = 2131362264;

  public static int iv_close_interstitial = 2131363342;

  public static int iv_skip = 2131363422;

  public static int iv_sound_interstitial = 2131363424;

  /**
   * The countdown label and its container each have their own id.
   */
  public static int lblCountdown = 2131363468;

  public static int lytCountdown = 2131363582;

  public static int rl_count_down = 2131364185;

  public static int tv_learn_more = 2131364604;

  public static int web_view_banner = 2131364751;
}
