/*
 * Groups nine non-final static int fields; lacking final, they are not compile-time constants, so
 * they cannot be switch case labels and may be reassigned.
 */
package app.tracking;

public final class ViewIds {


    public static int back_tv = 2131362038;
    public static int btn_buy_suc = 2131362221;
    public static int btn_change_installtime = 2131362223;
    public static int btn_ecpm_1 = 2131362234;
    public static int btn_ecpm_2 = 2131362235;
    public static int btn_recover_installtime = 2131362250;
    public static int edit_advalue = 2131362597;
    public static int edit_price = 2131362619;
    public static int tv_installTime = 2131364603;
}
