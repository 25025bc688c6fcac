/*
 * Holds view resource ids as public static, non-final ints. Because they are not compile-time
 * constants, their values are read at run time at each use, and any code can reassign them.
 */
package sdk.core;

public final class ViewIds {

    public static int btn_change_userId = 2131362225;
    public static int btn_change_installtime = 2131362223;
    public static int btn_fill_ecpm = 2131362238;
    public static int btn_impression_ecpm = 2131362243;
    public static int btn_recover_userId = 2131362251;
    public static int btn_recover_installtime = 2131362250;
    public static int edit_fill_advalue = 2131362614;
    public static int edit_impression_advalue = 2131362618;
    public static int edit_userId = 2131362630;
    public static int tv_userId = 2131364666;
    public static int tv_installTime = 2131364603;
    public static int back_tv = 2131362038;
    public static int btn_facebook_impression_ecpm = 2131362236;
}
