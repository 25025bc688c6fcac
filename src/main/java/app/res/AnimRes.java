/*
 * Maps animation resource names to integer ids as public static fields, with no methods; code
 * reads a field such as AnimRes.fade_in_400 wherever it needs that id. The 84 values form one
 * unbroken run from 0x7F010000 to 0x7F010053, each one above the field before it, so no two names
 * share an id.
 */
package app.res;

/**
 * The fields are static but not final, so they are not compile-time constants: javac reads them at
 * run time instead of inlining them, and they cannot serve as case labels in a switch statement.
 */
public final class AnimRes {
	/**
	 * Ids go by position: abc_fade_in at offset 0 gets 0x7F010000, and the twelfth entry,
	 * abc_tooltip_exit, gets 0x7F010000 + 11 = 0x7F01000B.
	 */
	public static int abc_fade_in = 0x7F010000;
	public static int abc_fade_out = 0x7F010001;
	public static int abc_grow_fade_in_from_bottom = 0x7F010002;
	public static int abc_popup_enter = 0x7F010003;
	public static int abc_popup_exit = 0x7F010004;
	public static int abc_shrink_fade_out_from_bottom = 0x7F010005;
	public static int abc_slide_in_bottom = 0x7F010006;
	public static int abc_slide_in_top = 0x7F010007;
	public static int abc_slide_out_bottom = 0x7F010008;
	public static int abc_slide_out_top = 0x7F010009;
	public static int abc_tooltip_enter = 0x7F01000A;
	public static int abc_tooltip_exit = 0x7F01000B;
	/**
	 * anim_bottom_in (0x7F01000E) and bottom_in (0x7F010017), declared further down, are separate
	 * fields with separate ids, so using one in place of the other refers to a different resource.
	 */
	public static int anim_activity_slide_enter_right = 0x7F01000C;
	public static int anim_activity_slide_exit_right = 0x7F01000D;
	public static int anim_bottom_in = 0x7F01000E;
	public static int anim_slide_in_left = 0x7F01000F;
	public static int anim_slide_in_right = 0x7F010010;
	public static int anim_slide_out_left = 0x7F010011;
	public static int anim_slide_out_right = 0x7F010012;
	public static int applovin_slide_down_animation = 0x7F010013;
	public static int applovin_slide_up_animation = 0x7F010014;
	public static int bm_bottom_sheet_slide_in = 0x7F010015;
	public static int bm_bottom_sheet_slide_out = 0x7F010016;
	public static int bottom_in = 0x7F010017;
	/**
	 * Twelve button-state entries follow, six for the checkbox from 0x7F010018 to 0x7F01001D and
	 * then six for the radio from 0x7F01001E to 0x7F010023.
	 */
	public static int btn_checkbox_to_checked_box_inner_merged_animation = 0x7F010018;
	public static int btn_checkbox_to_checked_box_outer_merged_animation = 0x7F010019;
	public static int btn_checkbox_to_checked_icon_null_animation = 0x7F01001A;
	public static int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7F01001B;
	public static int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7F01001C;
	public static int btn_checkbox_to_unchecked_icon_null_animation = 0x7F01001D;
	public static int btn_radio_to_off_mtrl_dot_group_animation = 0x7F01001E;
	public static int btn_radio_to_off_mtrl_ring_outer_animation = 0x7F01001F;
	public static int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7F010020;
	public static int btn_radio_to_on_mtrl_dot_group_animation = 0x7F010021;
	public static int btn_radio_to_on_mtrl_ring_outer_animation = 0x7F010022;
	public static int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7F010023;
	public static int design_bottom_sheet_slide_in = 0x7F010024;
	public static int design_bottom_sheet_slide_out = 0x7F010025;
	public static int design_snackbar_in = 0x7F010026;
	public static int design_snackbar_out = 0x7F010027;
	public static int fade_in_400 = 0x7F010028;
	public static int fade_out_400 = 0x7F010029;
	public static int fragment_fast_out_extra_slow_in = 0x7F01002A;
	public static int hs__slide_down = 0x7F01002B;
	public static int hs__slide_up = 0x7F01002C;
	/**
	 * The four linear_indeterminate entries, 0x7F01002D to 0x7F010030, carry interpolator names
	 * yet take ids from the same run as the animations.
	 */
	public static int linear_indeterminate_line1_head_interpolator = 0x7F01002D;
	public static int linear_indeterminate_line1_tail_interpolator = 0x7F01002E;
	public static int linear_indeterminate_line2_head_interpolator = 0x7F01002F;
	public static int linear_indeterminate_line2_tail_interpolator = 0x7F010030;
	public static int m3_bottom_sheet_slide_in = 0x7F010031;
	public static int m3_bottom_sheet_slide_out = 0x7F010032;
	public static int m3_motion_fade_enter = 0x7F010033;
	public static int m3_motion_fade_exit = 0x7F010034;
	public static int m3_side_sheet_enter_from_left = 0x7F010035;
	public static int m3_side_sheet_enter_from_right = 0x7F010036;
	public static int m3_side_sheet_exit_to_left = 0x7F010037;
	public static int m3_side_sheet_exit_to_right = 0x7F010038;
	public static int mbridge_reward_activity_open = 0x7F010039;
	public static int mbridge_reward_activity_stay = 0x7F01003A;
	public static int renlarix_bounce_edge_bottom = 0x7F01003B;
	public static int renlarix_bounce_edge_left = 0x7F01003C;
	public static int renlarix_bounce_edge_right = 0x7F01003D;
	public static int renlarix_bounce_edge_top = 0x7F01003E;
	public static int renlarix_close_pulltab = 0x7F01003F;
	public static int monetization_ads_internal_bottom_adtune_dialog_animation_in = 0x7F010040;
	public static int monetization_ads_internal_bottom_adtune_dialog_animation_out = 0x7F010041;
	public static int mtrl_bottom_sheet_slide_in = 0x7F010042;
	public static int mtrl_bottom_sheet_slide_out = 0x7F010043;
	public static int mtrl_card_lowers_interpolator = 0x7F010044;
	/**
	 * The four nav_default entries run from 0x7F010045 to 0x7F010048, the enter and exit pair
	 * first, then the pop pair.
	 */
	public static int nav_default_enter_anim = 0x7F010045;
	public static int nav_default_exit_anim = 0x7F010046;
	public static int nav_default_pop_enter_anim = 0x7F010047;
	public static int nav_default_pop_exit_anim = 0x7F010048;
	public static int scale_zoom_out = 0x7F010049;
	public static int store_promo_appear_anim = 0x7F01004A;
	public static int store_promo_disappear_anim = 0x7F01004B;
	public static int top_out = 0x7F01004C;
	/**
	 * The last seven entries, tt_dislike_animation_dismiss through tt_text_animation_y_out, end
	 * the run at 0x7F010053, which is 0x7F010000 + 83 for the 84th field.
	 */
	public static int tt_dislike_animation_dismiss = 0x7F01004D;
	public static int tt_dislike_animation_show = 0x7F01004E;
	public static int tt_fade_out = 0x7F01004F;
	public static int tt_loading_two_icon_scale = 0x7F010050;
	public static int tt_text_animation_x_in = 0x7F010051;
	public static int tt_text_animation_y_in = 0x7F010052;
	public static int tt_text_animation_y_out = 0x7F010053;
}
