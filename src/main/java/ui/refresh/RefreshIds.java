/*
 * Holds three non-final static int ids, so callers can reassign them.
 */
package ui.refresh;

public final class RefreshIds {
    public static int srl_classics_arrow = 2131364338;
    public static int srl_classics_progress = 2131364340;
    public static int srl_classics_title = 2131364341;
}
