/*
 * Maps view names to integer identifiers through public static, non-final int fields that other
 * code reads directly.
 */
package app.push;

public final class ViewIds {
    /**
     * The values rise with the alphabetical order of the names, from back_tv at 2131362038 to
     * tv_title at 2131364655.
     */
    public static int back_tv = 2131362038;
    public static int bg_img = 2131362078;
    public static int fl_action = 2131362761;
    public static int frame_root = 2131362832;
    /**
     * The four header_ fields hold consecutive values, 2131362896 through 2131362899.
     */
    public static int header_icon = 2131362896;
    public static int header_time = 2131362897;
    public static int header_title = 2131362898;
    public static int header_view = 2131362899;
    public static int iv_action = 2131363328;
    public static int iv_bg = 2131363332;
    public static int iv_icon = 2131363372;
    public static int iv_logo = 2131363385;
    /**
     * large_bg, large_content and large_icon are consecutive, while large_title skips one value
     * and lands on 2131363457.
     */
    public static int large_bg = 2131363453;
    public static int large_content = 2131363454;
    public static int large_icon = 2131363455;
    public static int large_title = 2131363457;
    public static int left_btn_bg = 2131363473;
    public static int linear_parent = 2131363491;
    public static int relative_parent = 2131364141;
    public static int right_btn_bg = 2131364168;
    public static int right_img = 2131364170;
    public static int root_view = 2131364193;
    /**
     * token_btn and token_tv differ by exactly one.
     */
    public static int token_btn = 2131364482;
    public static int token_tv = 2131364483;
    public static int tv_action = 2131364535;
    public static int tv_cancel = 2131364539;
    public static int tv_confirm = 2131364549;
    public static int tv_content = 2131364550;
    public static int tv_left = 2131364605;
    public static int tv_right = 2131364633;
    public static int tv_title = 2131364655;
}
