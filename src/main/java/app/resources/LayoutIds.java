/*
 * Holds integer ids for layout resources, one static field per layout, with values running in
 * consecutive order.
 */
package app.resources;

public final class LayoutIds {
  public static int lyt_call_to_action = 2131558922;

  public static int lyt_close = 2131558923;

  public static int lyt_countdown_circle_overlay = 2131558924;

  public static int lyt_skip = 2131558925;

  public static int lyt_sound = 2131558926;

  public static int lyt_watch_again = 2131558927;
}
