/*
 * Exposes one layout resource id as a mutable static int.
 */
package app.analytics;

public final class DebugLayoutIds {

  public static int activity_inner_event_debug = 2131558472;
}
