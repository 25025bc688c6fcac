/*
 * Holds one public static int per named color entry, giving each name a fixed numeric identifier
 * that other code reads by field access; nothing here computes, looks up or changes a value. The
 * table is flat, with no state beyond the class's own static fields. No call order matters,
 * because the values come from the field initializers when the class initializes. Values grow
 * strictly down the list, so no two names share an identifier, but they skip numbers, so a field's
 * position in the list cannot stand in for its value.
 */
package app.friend;

/**
 * Final, so it cannot be subclassed; with no declared constructor Java supplies a public
 * no-argument one, but an instance holds nothing, since every member is static and read through
 * the class name.
 */
public final class ColorResources {
   /**
    * The fields are not final, so none is a constant variable in the Java sense: javac does not
    * inline them into callers, each read fetches the current static value, they cannot serve as
    * case labels in a switch, and any code with access can reassign one, which every later reader
    * would then see.
    */
   public static int abc_background_cache_hint_selector_material_dark = 2131099714;
   public static int abc_background_cache_hint_selector_material_light = 2131099715;
   public static int abc_btn_colored_borderless_text_material = 2131099716;
   public static int abc_btn_colored_text_material = 2131099717;
   /**
    * Identifiers skip here: this field is 2131099718 and the next is 2131099721, so adding one to
    * a field's value does not give the next name's value; read each name directly.
    */
   public static int abc_color_highlight_material = 2131099718;
   public static int abc_hint_foreground_material_dark = 2131099721;
   public static int abc_hint_foreground_material_light = 2131099722;
   public static int abc_primary_text_disable_only_material_dark = 2131099723;
   public static int abc_primary_text_disable_only_material_light = 2131099724;
   public static int abc_primary_text_material_dark = 2131099725;
   public static int abc_primary_text_material_light = 2131099726;
   public static int abc_search_url_text = 2131099727;
   public static int abc_search_url_text_normal = 2131099728;
   public static int abc_search_url_text_pressed = 2131099729;
   public static int abc_search_url_text_selected = 2131099730;
   public static int abc_secondary_text_material_dark = 2131099731;
   public static int abc_secondary_text_material_light = 2131099732;
   public static int abc_tint_btn_checkable = 2131099733;
   public static int abc_tint_default = 2131099734;
   public static int abc_tint_edittext = 2131099735;
   public static int abc_tint_seek_thumb = 2131099736;
   public static int abc_tint_spinner = 2131099737;
   public static int abc_tint_switch_track = 2131099738;
   public static int accent_material_dark = 2131099739;
   public static int accent_material_light = 2131099740;
   /**
    * The plain name background is a separate field from the background_material_* entries below;
    * its value 2131099767 sits 27 above accent_material_light's 2131099740, another gap in the
    * numbering.
    */
   public static int background = 2131099767;
   public static int background_floating_material_dark = 2131099768;
   public static int background_floating_material_light = 2131099769;
   /**
    * Dark and light variants are separate fields; here they are adjacent numbers, 2131099771 and
    * 2131099772, but the code sets no rule that one is always the other plus one, so select a
    * variant by its field rather than by an offset.
    */
   public static int background_material_dark = 2131099771;
   public static int background_material_light = 2131099772;
   public static int bright_foreground_disabled_material_dark = 2131099819;
   public static int bright_foreground_disabled_material_light = 2131099820;
   public static int bright_foreground_inverse_material_dark = 2131099821;
   public static int bright_foreground_inverse_material_light = 2131099822;
   public static int bright_foreground_material_dark = 2131099823;
   public static int bright_foreground_material_light = 2131099824;
   public static int browser_actions_bg_grey = 2131099825;
   public static int browser_actions_divider_color = 2131099826;
   public static int browser_actions_text_color = 2131099827;
   public static int browser_actions_title_color = 2131099828;
   public static int button_material_dark = 2131099829;
   public static int button_material_light = 2131099830;
   public static int cardview_dark_background = 2131099835;
   public static int cardview_light_background = 2131099836;
   public static int cardview_shadow_end_color = 2131099837;
   public static int cardview_shadow_start_color = 2131099838;
   public static int design_bottom_navigation_shadow_color = 2131099929;
   public static int design_default_color_primary = 2131099951;
   public static int design_default_color_primary_dark = 2131099952;
   public static int design_error = 2131099957;
   public static int design_fab_shadow_end_color = 2131099958;
   public static int design_fab_shadow_mid_color = 2131099959;
   public static int design_fab_shadow_start_color = 2131099960;
   public static int design_fab_stroke_end_inner_color = 2131099961;
   public static int design_fab_stroke_end_outer_color = 2131099962;
   public static int design_fab_stroke_top_inner_color = 2131099963;
   public static int design_fab_stroke_top_outer_color = 2131099964;
   public static int design_snackbar_background_color = 2131099966;
   public static int dim_foreground_disabled_material_dark = 2131099967;
   public static int dim_foreground_disabled_material_light = 2131099968;
   public static int dim_foreground_material_dark = 2131099969;
   public static int dim_foreground_material_light = 2131099970;
   public static int error_color_material_dark = 2131099988;
   public static int error_color_material_light = 2131099989;
   public static int foreground_material_dark = 2131100041;
   public static int foreground_material_light = 2131100042;
   public static int header_background = 2131100049;
   public static int header_text = 2131100050;
   public static int highlighted_text_material_dark = 2131100051;
   public static int highlighted_text_material_light = 2131100052;
   /**
    * The numbering jumps from 2131100052 on the line above to 2131100522 here, a gap of 470, so
    * the values are sparse identifiers, not counts or array indexes.
    */
   public static int material_blue_grey_800 = 2131100522;
   public static int material_blue_grey_900 = 2131100523;
   public static int material_blue_grey_950 = 2131100524;
   public static int material_deep_teal_200 = 2131100526;
   public static int material_deep_teal_500 = 2131100527;
   public static int material_grey_100 = 2131100602;
   public static int material_grey_300 = 2131100603;
   public static int material_grey_50 = 2131100604;
   public static int material_grey_600 = 2131100605;
   public static int material_grey_800 = 2131100606;
   public static int material_grey_850 = 2131100607;
   public static int material_grey_900 = 2131100608;
   /**
    * The mtrl_ names begin at 2131100781 after a gap from material_grey_900's 2131100608; like
    * every field here, the value is read as it stands and carries nothing derived from its
    * neighbors.
    */
   public static int mtrl_btn_bg_color_selector = 2131100781;
   public static int mtrl_btn_ripple_color = 2131100782;
   public static int mtrl_btn_stroke_color_selector = 2131100783;
   public static int mtrl_btn_text_btn_ripple_color = 2131100785;
   public static int mtrl_btn_text_color_disabled = 2131100786;
   public static int mtrl_btn_text_color_selector = 2131100787;
   public static int mtrl_btn_transparent_bg_color = 2131100788;
   public static int mtrl_chip_background_color = 2131100793;
   public static int mtrl_chip_close_icon_tint = 2131100794;
   public static int mtrl_chip_text_color = 2131100796;
   public static int mtrl_fab_ripple_color = 2131100803;
   public static int mtrl_scrim_color = 2131100820;
   public static int mtrl_tabs_colored_ripple_color = 2131100825;
   public static int mtrl_tabs_icon_color_selector = 2131100826;
   public static int mtrl_tabs_icon_color_selector_colored = 2131100827;
   public static int mtrl_tabs_legacy_text_color_selector = 2131100828;
   public static int mtrl_tabs_ripple_color = 2131100829;
   public static int mtrl_text_btn_text_color_selector = 2131100830;
   public static int mtrl_textinput_default_box_stroke_color = 2131100831;
   public static int mtrl_textinput_disabled_color = 2131100832;
   public static int mtrl_textinput_filled_box_default_background_color = 2131100833;
   public static int mtrl_textinput_hovered_box_stroke_color = 2131100835;
   public static int notification_action_color_filter = 2131100850;
   public static int notification_icon_bg_color = 2131100852;
   public static int notification_material_background_media_default_color = 2131100853;
   public static int openchat_background = 2131100854;
   public static int openchat_category = 2131100855;
   public static int openchat_divider = 2131100856;
   public static int openchat_text_color = 2131100857;
   public static int primary_dark_material_dark = 2131100894;
   public static int primary_dark_material_light = 2131100895;
   public static int primary_material_dark = 2131100896;
   public static int primary_material_light = 2131100897;
   public static int primary_text = 2131100898;
   public static int primary_text_default_material_dark = 2131100899;
   public static int primary_text_default_material_light = 2131100900;
   public static int primary_text_disabled_material_dark = 2131100901;
   public static int primary_text_disabled_material_light = 2131100902;
   public static int ripple_material_dark = 2131100921;
   public static int ripple_material_light = 2131100922;
   public static int secondary_text_default_material_dark = 2131100923;
   public static int secondary_text_default_material_light = 2131100924;
   public static int secondary_text_disabled_material_dark = 2131100925;
   public static int secondary_text_disabled_material_light = 2131100926;
   public static int selected_panel_background = 2131100929;
   public static int share_button_text = 2131100931;
   public static int switch_thumb_disabled_material_dark = 2131100943;
   public static int switch_thumb_disabled_material_light = 2131100944;
   public static int switch_thumb_material_dark = 2131100945;
   public static int switch_thumb_material_light = 2131100946;
   public static int switch_thumb_normal_material_dark = 2131100947;
   public static int switch_thumb_normal_material_light = 2131100948;
   /**
    * tab_background also appears in DrawableResources with the value 2131232726, while this one is
    * 2131100949, so the bare name is ambiguous and callers must qualify it with the class to get
    * the intended identifier.
    */
   public static int tab_background = 2131100949;
   public static int tab_indicator = 2131100950;
   public static int tab_text_selected = 2131100951;
   public static int target_item_background_pressed = 2131100952;
   public static int target_item_normal = 2131100953;
   public static int target_item_pressed = 2131100954;
   public static int target_item_text = 2131100955;
   public static int target_user_thumbnail_text = 2131100956;
   public static int text_highlight = 2131100970;
   public static int text_hint = 2131100971;
   public static int text_login_btn = 2131100972;
   public static int tooltip_background_dark = 2131100975;
   /**
    * The last and largest value in the table, 2131100976, is still below the smallest value in
    * DrawableResources, 2131230802, so the two tables never share an integer and a value from one
    * never equals a value from the other.
    */
   public static int tooltip_background_light = 2131100976;
}
