/*
 * Holds one integer identifier for each named layout, as public static fields that other code
 * reads directly.
 */
package app.push;

public final class LayoutIds {
    /**
     * The fields are not final, so an assignment elsewhere changes the value that every later
     * reader sees. The values rise with the alphabetical order of the names, from
     * activity_push_debug to push_default_permission_dialog.
     */
    public static int activity_push_debug = 2131558478;
    public static int activity_push_permission = 2131558479;
    public static int notification_img_right_above11 = 2131559072;
    public static int notification_img_right_below11 = 2131559073;
    public static int notification_large_bg_color = 2131559074;
    public static int notification_large_bg_image = 2131559075;
    public static int notification_large_icon_content_btn = 2131559076;
    public static int notification_large_title_content_btn = 2131559077;
    public static int notification_small_bg_color_48 = 2131559080;
    public static int notification_small_bg_color_64 = 2131559081;
    public static int notification_small_bg_image_48 = 2131559082;
    public static int notification_small_bg_image_64 = 2131559083;
    public static int notification_small_left_icon_48 = 2131559084;
    public static int notification_small_left_icon_64 = 2131559085;
    public static int push_default_permission_dialog = 2131559130;
}
