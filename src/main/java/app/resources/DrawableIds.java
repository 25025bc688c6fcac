/*
 * Holds integer resource ids for drawable images, one static field per drawable, so other code can
 * refer to each image by value.
 */
package app.resources;

public final class DrawableIds {
  public static int drw_button_rounded_outlined = 2131231354;

  public static int drw_timer_circle = 2131231355;

  public static int ic_volume_off = 2131231766;

  public static int ic_volume_on = 2131231767;

  /**
   * The back and forth icons each have separate ids for their active and inactive states.
   */
  public static int prebid_ic_back_active = 2131232576;

  public static int prebid_ic_back_inactive = 2131232577;

  public static int prebid_ic_close_browser = 2131232578;

  public static int prebid_ic_close_interstitial = 2131232579;

  public static int prebid_ic_forth_active = 2131232580;

  public static int prebid_ic_forth_inactive = 2131232581;

  public static int prebid_ic_media_next = 2131232582;

  public static int prebid_ic_open_in_browser = 2131232583;

  public static int prebid_ic_refresh = 2131232584;
}
