/*
 * Maps each named image entry to a fixed int identifier held in a public static field, so callers
 * name an image by reading DrawableResources.<name> and pass the int on. No method runs here; the
 * values come from the field initializers when the class first initializes, and nothing in these
 * lines reads or writes them afterwards. Down the list the values rise strictly, from 2131230802
 * to 2131232737, so every name has its own identifier, yet many numbers are skipped between
 * neighbors. The whole range lies above every value in ColorResources, so an identifier from one
 * table never collides with one from the other.
 */
package app.friend;

/**
 * Declared final and holding only static members; the implicit public constructor still exists,
 * but an instance adds nothing because fields are read through the class, not an object.
 */
public final class DrawableResources {
    /**
     * Not final, so these fields are ordinary mutable statics rather than compile-time constants:
     * a switch cannot use them as case labels, the compiler reads them at run time instead of
     * copying the number into callers, and a reassignment anywhere changes what every later reader
     * gets.
     */
    public static int abc_ab_share_pack_mtrl_alpha = 2131230802;
    public static int abc_action_bar_item_background_material = 2131230803;
    public static int abc_btn_borderless_material = 2131230804;
    public static int abc_btn_check_material = 2131230805;
    public static int abc_btn_check_material_anim = 2131230806;
    public static int abc_btn_check_to_on_mtrl_000 = 2131230807;
    public static int abc_btn_check_to_on_mtrl_015 = 2131230808;
    public static int abc_btn_colored_material = 2131230809;
    public static int abc_btn_default_mtrl_shape = 2131230810;
    public static int abc_btn_radio_material = 2131230811;
    public static int abc_btn_radio_material_anim = 2131230812;
    public static int abc_btn_radio_to_on_mtrl_000 = 2131230813;
    public static int abc_btn_radio_to_on_mtrl_015 = 2131230814;
    public static int abc_btn_switch_to_on_mtrl_00001 = 2131230815;
    public static int abc_btn_switch_to_on_mtrl_00012 = 2131230816;
    public static int abc_cab_background_internal_bg = 2131230817;
    public static int abc_cab_background_top_material = 2131230818;
    public static int abc_cab_background_top_mtrl_alpha = 2131230819;
    public static int abc_control_background_material = 2131230820;
    public static int abc_dialog_material_background = 2131230821;
    public static int abc_edit_text_material = 2131230822;
    public static int abc_ic_ab_back_material = 2131230823;
    public static int abc_ic_arrow_drop_right_black_24dp = 2131230824;
    public static int abc_ic_clear_material = 2131230825;
    public static int abc_ic_commit_search_api_mtrl_alpha = 2131230826;
    public static int abc_ic_go_search_api_material = 2131230827;
    public static int abc_ic_menu_copy_mtrl_am_alpha = 2131230828;
    public static int abc_ic_menu_cut_mtrl_alpha = 2131230829;
    public static int abc_ic_menu_overflow_material = 2131230830;
    public static int abc_ic_menu_paste_mtrl_am_alpha = 2131230831;
    public static int abc_ic_menu_selectall_mtrl_alpha = 2131230832;
    public static int abc_ic_menu_share_mtrl_alpha = 2131230833;
    public static int abc_ic_search_api_material = 2131230834;
    public static int abc_ic_voice_search_api_material = 2131230835;
    public static int abc_item_background_holo_dark = 2131230836;
    public static int abc_item_background_holo_light = 2131230837;
    public static int abc_list_divider_material = 2131230838;
    public static int abc_list_divider_mtrl_alpha = 2131230839;
    public static int abc_list_focused_holo = 2131230840;
    public static int abc_list_longpressed_holo = 2131230841;
    public static int abc_list_pressed_holo_dark = 2131230842;
    public static int abc_list_pressed_holo_light = 2131230843;
    public static int abc_list_selector_background_transition_holo_dark = 2131230844;
    public static int abc_list_selector_background_transition_holo_light = 2131230845;
    public static int abc_list_selector_disabled_holo_dark = 2131230846;
    public static int abc_list_selector_disabled_holo_light = 2131230847;
    public static int abc_list_selector_holo_dark = 2131230848;
    public static int abc_list_selector_holo_light = 2131230849;
    public static int abc_menu_hardkey_panel_mtrl_mult = 2131230850;
    public static int abc_popup_background_mtrl_mult = 2131230851;
    public static int abc_ratingbar_indicator_material = 2131230852;
    public static int abc_ratingbar_material = 2131230853;
    public static int abc_ratingbar_small_material = 2131230854;
    public static int abc_scrubber_control_off_mtrl_alpha = 2131230855;
    public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230856;
    public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230857;
    public static int abc_scrubber_primary_mtrl_alpha = 2131230858;
    public static int abc_scrubber_track_mtrl_alpha = 2131230859;
    public static int abc_seekbar_thumb_material = 2131230860;
    public static int abc_seekbar_tick_mark_material = 2131230861;
    public static int abc_seekbar_track_material = 2131230862;
    public static int abc_spinner_mtrl_am_alpha = 2131230863;
    public static int abc_spinner_textfield_background_material = 2131230864;
    /**
     * Two numbers are skipped before this field: the line above holds 2131230864 and this one
     * 2131230867, so values cannot be reached by counting from a neighbor.
     */
    public static int abc_switch_thumb_material = 2131230867;
    public static int abc_switch_track_mtrl_alpha = 2131230868;
    public static int abc_tab_indicator_material = 2131230869;
    public static int abc_tab_indicator_mtrl_alpha = 2131230870;
    public static int abc_text_cursor_material = 2131230871;
    public static int abc_textfield_activated_mtrl_alpha = 2131230875;
    public static int abc_textfield_default_mtrl_alpha = 2131230876;
    public static int abc_textfield_search_activated_mtrl_alpha = 2131230877;
    public static int abc_textfield_search_default_mtrl_alpha = 2131230878;
    public static int abc_textfield_search_material = 2131230879;
    public static int abc_vector_test = 2131230880;
    /**
     * Another jump, from 2131230880 to 2131230945, a step of 65; this value and the next,
     * 2131230946, are adjacent, but that adjacency is only a fact of these literals, not a rule
     * the code enforces.
     */
    public static int avd_hide_password = 2131230945;
    public static int avd_show_password = 2131230946;
    public static int background_login_btn = 2131230947;
    /**
     * The largest step in the upper part of the table, from 2131230947 above to 2131231217 here, a
     * difference of 270, so a loop over a numeric range would meet many values that have no field
     * here.
     */
    public static int btn_checkbox_checked_mtrl = 2131231217;
    public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231218;
    public static int btn_checkbox_unchecked_mtrl = 2131231219;
    public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231220;
    public static int btn_login_base = 2131231223;
    public static int btn_login_disable = 2131231224;
    public static int btn_login_press = 2131231225;
    /**
     * btn_login_base, btn_login_disable and btn_login_press above run from 2131231223 to
     * 2131231225, but this field is 2131231227, so even names grouped together can be separated by
     * a number with no field.
     */
    public static int btn_radio_off_mtrl = 2131231227;
    public static int btn_radio_off_to_on_mtrl_animation = 2131231228;
    public static int btn_radio_on_mtrl = 2131231229;
    public static int btn_radio_on_to_off_mtrl_animation = 2131231230;
    public static int button_01_disabled = 2131231231;
    public static int button_01_normal = 2131231232;
    public static int button_01_pressed = 2131231233;
    public static int common_btn_background = 2131231272;
    public static int design_fab_background = 2131231324;
    public static int design_ic_visibility = 2131231325;
    public static int design_ic_visibility_off = 2131231326;
    public static int design_password_eye = 2131231327;
    public static int design_snackbar_background = 2131231328;
    public static int friend_thumbnail = 2131231480;
    public static int group_thumbnail = 2131231489;
    public static int ic_mtrl_chip_checked_black = 2131231651;
    public static int ic_mtrl_chip_checked_circle = 2131231652;
    public static int ic_mtrl_chip_close_circle = 2131231653;
    public static int img_x = 2131232106;
    public static int list_checkbox_img = 2131232118;
    public static int list_checkbox_img_normal = 2131232119;
    public static int list_checkbox_img_normal_dark = 2131232120;
    public static int list_checkbox_img_selected = 2131232121;
    public static int mtrl_tabs_default_indicator = 2131232439;
    public static int navigation_empty_icon = 2131232442;
    public static int notification_action_background = 2131232445;
    public static int notification_bg = 2131232446;
    public static int notification_bg_low = 2131232447;
    public static int notification_bg_low_normal = 2131232448;
    public static int notification_bg_low_pressed = 2131232449;
    public static int notification_bg_normal = 2131232450;
    public static int notification_bg_normal_pressed = 2131232451;
    public static int notification_icon_background = 2131232452;
    public static int notification_template_icon_bg = 2131232454;
    public static int notification_template_icon_low_bg = 2131232455;
    public static int notification_tile_bg = 2131232456;
    public static int notify_panel_notification_icon_bg = 2131232457;
    /**
     * Shares its name with ColorResources.tab_background but not its value: 2131232726 here
     * against 2131100949 there, so the bare name tab_background would be ambiguous if both were
     * statically imported, and the class prefix decides which identifier is meant.
     */
    public static int tab_background = 2131232726;
    public static int target_item_selector = 2131232733;
    public static int tooltip_frame_dark = 2131232736;
    /**
     * Last and highest value in the table, 2131232737; because the values rise strictly, each int
     * here names exactly one entry, and a duplicate value added anywhere would end that.
     */
    public static int tooltip_frame_light = 2131232737;
}
