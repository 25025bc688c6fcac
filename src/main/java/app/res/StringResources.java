/*
 * Gives 1950 named int values, one per public static field, counting up by one in declaration
 * order from 2131951616 at the first field to 2131953565 at the last, so no two fields share a
 * value and each value maps back to exactly one name. Declaration order follows the character
 * codes of the names: digits (48 to 57) first, then uppercase letters (65 to 90), then the
 * underscore (95), then lowercase letters (97 to 122). The last four fields sit after that sorted
 * run and continue the count. The class has no methods and no state beyond these fields. Callers
 * read a field by its name; because the fields are static but not final, each read fetches the
 * current value at run time instead of a constant the compiler inlines.
 */
package app.res;

/**
 * The class is final, so it cannot be subclassed. It declares no constructor, so the compiler
 * supplies a public no-argument one, but an instance would carry nothing because every field is
 * static. The fields are not final, so none can serve as a switch case label, which needs a
 * constant expression. Any assignment to one would be seen by every reader for the rest of the
 * process and would break the pattern in which a field's value is one more than the field declared
 * before it.
 */
public final class StringResources {
  /**
   * This is the base of the sequence: a field's value is 2131951616 plus its zero-based position
   * in the declaration order. For example, May is at position 10, giving 2131951616 + 10 =
   * 2131951626, which matches its initializer. Adding or removing a field shifts the value of
   * every field after it under this pattern.
   */
  public static int April = 2131951616;

  /**
   * August follows April because the names first differ at the second character, and 'p' (112)
   * sorts before 'u' (117). Its value, 2131951617, is one more than April's, as adjacency in the
   * declaration order requires.
   */
  public static int August = 2131951617;

  /**
   * This name sits between August and December because 'C' falls between 'A' and 'D'. For this
   * reason the month-named fields are in alphabetical order, not calendar order: the gap between
   * two of their values counts the names that sort between them, not months.
   */
  public static int CronetProviderClassName = 2131951618;

  /**
   * December is 2131951619, three above April, because August and the C-initial field sort in
   * between. So a calendar position cannot be computed from these values by subtraction.
   */
  public static int December = 2131951619;

  public static int February = 2131951620;

  /**
   * A name that starts with 'I' (73) sorts before one that starts with 'J' (74), so this field
   * lies between February (2131951620) and January (2131951622) and takes the value 2131951621
   * between them.
   */
  public static int I_understand = 2131951621;

  /**
   * January is 2131951622, six above April, yet it comes before February in the calendar and after
   * it here. Alphabetical order puts February (2131951620) first, since 'F' is less than 'J'.
   */
  public static int January = 2131951622;

  public static int July = 2131951623;

  public static int June = 2131951624;

  public static int March = 2131951625;

  public static int May = 2131951626;

  /**
   * My_Puzzles follows May because the second characters differ, and 'a' (97) is less than 'y'
   * (121). The underscore and capital P later in the name play no part, since the order is already
   * decided at the second character.
   */
  public static int My_Puzzles = 2131951627;

  /**
   * Comparing this name with November, the second characters are 'S' (83) and 'o' (111). The
   * uppercase letter wins, so this field takes 2131951628 and November comes two places later at
   * 2131951630.
   */
  public static int NSPhotoLibraryUsageDescription = 2131951628;

  /**
   * NSUserTrackingUsageDescription follows NSPhotoLibraryUsageDescription because the third
   * characters are 'U' (85) and 'P' (80). That makes it 2131951629, one above the field before it.
   */
  public static int NSUserTrackingUsageDescription = 2131951629;

  public static int November = 2131951630;

  /**
   * OK comes before October: after the shared 'O', 'K' (75) is less than 'c' (99). It takes
   * 2131951631, and October takes 2131951632.
   */
  public static int OK = 2131951631;

  public static int October = 2131951632;

  /**
   * Play lands between October and September because 'P' falls between 'O' and 'S'. Its value
   * 2131951633 is the 18th after the base.
   */
  public static int Play = 2131951633;

  /**
   * September is the last name that starts with an uppercase letter. Its value 2131951634 is the
   * base plus 18, so 19 fields (positions 0 to 18) begin with an uppercase letter.
   */
  public static int September = 2131951634;

  /**
   * Underscore-led names begin here. The underscore (95) sorts after every uppercase letter and
   * before every lowercase one, so these names form a block between the two groups. The block runs
   * from 2131951635 to 2131951641, which is seven fields.
   */
  public static int _ad_advertisement = 2131951635;

  /**
   * _ad_part_1_of_2 follows _ad_advertisement because the fifth characters are 'p' (112) and 'a'
   * (97). It precedes _ad_part_2_of_2 because '1' (49) is less than '2' (50), so the two parts
   * hold consecutive values, 2131951636 and 2131951637.
   */
  public static int _ad_part_1_of_2 = 2131951636;

  public static int _ad_part_2_of_2 = 2131951637;

  /**
   * _ad_sponsored comes after the _ad_part names because 's' (115) is greater than 'p' (112). At
   * 2131951638, it is the last of the four names that start with _ad_.
   */
  public static int _ad_sponsored = 2131951638;

  /**
   * _close follows every _ad_ name because the second characters are 'c' (99) and 'a' (97). The
   * block then continues with the two _nova_ names.
   */
  public static int _close = 2131951639;

  /**
   * _nova_ad precedes _nova_skip ('a' before 's'). At 2131951640 and 2131951641 they close the
   * underscore block, and the lowercase names start at 2131951642.
   */
  public static int _nova_ad = 2131951640;

  public static int _nova_skip = 2131951641;

  /**
   * The first lowercase-led name opens a run of 27 fields that share the abc_ prefix, from
   * 2131951642 to 2131951668 (2131951668 - 2131951642 + 1 = 27).
   */
  public static int abc_action_bar_home_description = 2131951642;

  public static int abc_action_bar_up_description = 2131951643;

  public static int abc_action_menu_overflow_description = 2131951644;

  public static int abc_action_mode_done = 2131951645;

  /**
   * This name sorts before abc_activitychooserview_choose_application because at the thirteenth
   * character '_' (95) is less than 'c' (99). So an underscore inside a name can move it ahead of
   * a name that reads as the same words run together.
   */
  public static int abc_activity_chooser_view_see_all = 2131951646;

  public static int abc_activitychooserview_choose_application = 2131951647;

  /**
   * abc_capital_off (2131951648) precedes abc_capital_on (2131951649): after the shared
   * "abc_capital_o", 'f' (102) is less than 'n' (110).
   */
  public static int abc_capital_off = 2131951648;

  public static int abc_capital_on = 2131951649;

  /**
   * This opens nine abc_menu_*_shortcut_label fields, from 2131951650 to 2131951658. They are
   * ordered by the middle word: alt, ctrl, delete, enter, function, meta, shift, space, sym.
   */
  public static int abc_menu_alt_shortcut_label = 2131951650;

  public static int abc_menu_ctrl_shortcut_label = 2131951651;

  public static int abc_menu_delete_shortcut_label = 2131951652;

  public static int abc_menu_enter_shortcut_label = 2131951653;

  public static int abc_menu_function_shortcut_label = 2131951654;

  public static int abc_menu_meta_shortcut_label = 2131951655;

  public static int abc_menu_shift_shortcut_label = 2131951656;

  public static int abc_menu_space_shortcut_label = 2131951657;

  public static int abc_menu_sym_shortcut_label = 2131951658;

  /**
   * abc_prepend_shortcut_label comes after all the abc_menu_ names because 'p' is greater than
   * 'm'. That places it at 2131951659, right after abc_menu_sym_shortcut_label at 2131951658.
   */
  public static int abc_prepend_shortcut_label = 2131951659;

  /**
   * abc_search_hint precedes the abc_searchview_ names. They share "abc_search", and the next
   * characters are '_' (95) and 'v' (118). The five abc_searchview_description_ fields that follow
   * run from 2131951661 to 2131951665.
   */
  public static int abc_search_hint = 2131951660;

  public static int abc_searchview_description_clear = 2131951661;

  public static int abc_searchview_description_query = 2131951662;

  public static int abc_searchview_description_search = 2131951663;

  public static int abc_searchview_description_submit = 2131951664;

  public static int abc_searchview_description_voice = 2131951665;

  public static int abc_shareactionprovider_share_with = 2131951666;

  public static int abc_shareactionprovider_share_with_application = 2131951667;

  /**
   * This is the last abc_ field, at 2131951668. The next field, acc_del_fail, is 2131951669, so
   * the abc_ run is contiguous with no gap.
   */
  public static int abc_toolbar_collapse_description = 2131951668;

  /**
   * acc_del_fail precedes acc_del_success ('f' before 's'). Both precede accept: "acc_" and "acce"
   * differ at the fourth character, where '_' (95) is less than 'e' (101).
   */
  public static int acc_del_fail = 2131951669;

  public static int acc_del_success = 2131951670;

  public static int accept = 2131951671;

  public static int acheive_all_goals = 2131951672;

  public static int ad_loading_text = 2131951673;

  public static int add_gems = 2131951674;

  public static int all_event_puzzles_are_completed = 2131951675;

  public static int all_task_completed = 2131951676;

  public static int allow_notification = 2131951677;

  public static int already_at_the_top = 2131951678;

  public static int already_play_same_collection = 2131951679;

  public static int already_play_same_puzzle = 2131951680;

  /**
   * androidx_startup is at position 65 in the declaration order, so its value is 2131951616 + 65 =
   * 2131951681, as the initializer shows.
   */
  public static int androidx_startup = 2131951681;

  public static int app_name = 2131951682;

  public static int appbar_scrolling_view_behavior = 2131951683;

  /**
   * This opens twelve fields that share one prefix, from 2131951684 to 2131951695. Inside the run,
   * names are ordered by the text after the prefix.
   */
  public static int applovin_agree_message = 2131951684;

  public static int applovin_alt_privacy_policy_text = 2131951685;

  public static int applovin_continue_button_text = 2131951686;

  public static int applovin_creative_debugger_disabled_text = 2131951687;

  public static int applovin_creative_debugger_no_ads_text = 2131951688;

  public static int applovin_list_item_image_description = 2131951689;

  public static int applovin_mediation_debugger_no_axon_events_text = 2131951690;

  public static int applovin_pp_and_tos_title = 2131951691;

  public static int applovin_pp_title = 2131951692;

  public static int applovin_privacy_policy_text = 2131951693;

  public static int applovin_terms_of_service_text = 2131951694;

  public static int applovin_terms_of_use_text = 2131951695;

  /**
   * aps_mraid_close_button follows the twelve-field run that starts with "apl", because at the
   * third character 's' (115) is greater than 'l' (108). Its value is 2131951696.
   */
  public static int aps_mraid_close_button = 2131951696;

  /**
   * area_1_down precedes area_guide_title because '1' (49) sorts before 'g' (103). A digit right
   * after a shared prefix always places a name ahead of letter-led names with the same prefix.
   */
  public static int area_1_down = 2131951697;

  public static int area_guide_title = 2131951698;

  public static int arrange_block_tip = 2131951699;

  public static int at_end_promote_rule = 2131951700;

  public static int att_guide_bonus = 2131951701;

  public static int att_guide_settings = 2131951702;

  public static int att_guide_tips = 2131951703;

  public static int auto_complete = 2131951704;

  public static int awards = 2131951705;

  public static int awards_empty = 2131951706;

  /**
   * The ordering is case-sensitive: the capital 'K' (75) sorts before the lowercase 'k' (107), so
   * this field (2131951707) precedes back_again_tomorrow (2131951708). A case-insensitive sort
   * would compare "back_g" with "back_a" and reverse the pair.
   */
  public static int bacK_game_daily_bonus = 2131951707;

  public static int back_again_tomorrow = 2131951708;

  /**
   * back_game_dlg_subtitle1 (2131951709) precedes back_game_dlg_title1 (2131951710) because after
   * "back_game_dlg_", 's' (115) is less than 't' (116).
   */
  public static int back_game_dlg_subtitle1 = 2131951709;

  public static int back_game_dlg_title1 = 2131951710;

  public static int back_journey_gift = 2131951711;

  public static int back_to_library = 2131951712;

  public static int banner_adapter_null_error = 2131951713;

  public static int banner_adapter_use_error = 2131951714;

  public static int best_quality = 2131951715;

  public static int best_score = 2131951716;

  public static int better_reward_next = 2131951717;

  public static int big_divide_guide = 2131951718;

  /**
   * This opens a 51-field run that shares one prefix, from 2131951719 to 2131951769 (2131951769 -
   * 2131951719 + 1 = 51). Inside it, the text after the prefix decides the order, as everywhere
   * else in the class.
   */
  public static int bigo_ad_about_app_default = 2131951719;

  public static int bigo_ad_click_to_try = 2131951720;

  public static int bigo_ad_comment_num_text = 2131951721;

  public static int bigo_ad_cta_default = 2131951722;

  public static int bigo_ad_cta_download_default = 2131951723;

  public static int bigo_ad_description_default = 2131951724;

  public static int bigo_ad_double_video_choose_video = 2131951725;

  public static int bigo_ad_double_video_count_down = 2131951726;

  public static int bigo_ad_download_num_text = 2131951727;

  public static int bigo_ad_feedback_copied = 2131951728;

  public static int bigo_ad_feedback_copy_ad_id = 2131951729;

  public static int bigo_ad_feedback_copy_link = 2131951730;

  public static int bigo_ad_feedback_hide_ads = 2131951731;

  public static int bigo_ad_feedback_link_copied = 2131951732;

  public static int bigo_ad_feedback_rec_rule = 2131951733;

  public static int bigo_ad_feedback_report_ads = 2131951734;

  public static int bigo_ad_feedback_user_privacy = 2131951735;

  public static int bigo_ad_feedback_why_this_ad = 2131951736;

  public static int bigo_ad_form_agree = 2131951737;

  public static int bigo_ad_form_cancel = 2131951738;

  public static int bigo_ad_form_privacy_content = 2131951739;

  public static int bigo_ad_form_privacy_notice = 2131951740;

  public static int bigo_ad_form_question_hint = 2131951741;

  public static int bigo_ad_form_submit = 2131951742;

  public static int bigo_ad_form_warning = 2131951743;

  /**
   * This begins a five-field sub-run, values 2131951744 to 2131951748, whose names differ only
   * after "_ic_": application, blank, everyone, recommended, web, in alphabetical order.
   */
  public static int bigo_ad_ic_application = 2131951744;

  public static int bigo_ad_ic_blank = 2131951745;

  public static int bigo_ad_ic_everyone = 2131951746;

  public static int bigo_ad_ic_recommended = 2131951747;

  public static int bigo_ad_ic_web = 2131951748;

  public static int bigo_ad_interaction_jump_hint = 2131951749;

  public static int bigo_ad_interaction_shake = 2131951750;

  public static int bigo_ad_interaction_slide = 2131951751;

  public static int bigo_ad_interaction_twist = 2131951752;

  public static int bigo_ad_link_copied = 2131951753;

  public static int bigo_ad_lose_reward = 2131951754;

  public static int bigo_ad_multi_img_more_text = 2131951755;

  public static int bigo_ad_resume = 2131951756;

  public static int bigo_ad_skip = 2131951757;

  public static int bigo_ad_skip_video = 2131951758;

  public static int bigo_ad_splash_skip = 2131951759;

  public static int bigo_ad_splash_skip_after = 2131951760;

  /**
   * A name that is a prefix of another name sorts first. So the field ending in "_tag"
   * (2131951761) precedes the five "_tag_" names that extend it, which run to 2131951766.
   */
  public static int bigo_ad_tag = 2131951761;

  public static int bigo_ad_tag_back = 2131951762;

  public static int bigo_ad_tag_close = 2131951763;

  public static int bigo_ad_tag_forward = 2131951764;

  public static int bigo_ad_tag_progressbar = 2131951765;

  public static int bigo_ad_tag_title = 2131951766;

  public static int bigo_ad_title_default = 2131951767;

  public static int bigo_ad_webview_loading = 2131951768;

  public static int bigo_ad_word_icon_guid = 2131951769;

  /**
   * block_fit follows the 51-field run because "bi" and "bl" differ at the second character, where
   * 'i' (105) is less than 'l' (108). Its value is 2131951770.
   */
  public static int block_fit = 2131951770;

  public static int bonus_has_claimed = 2131951771;

  public static int bottom_edge_guide = 2131951772;

  /**
   * bottom_sheet_behavior (2131951773) precedes the bottomsheet_ names because at the seventh
   * character '_' (95) is less than 's' (115). The five bottomsheet_ fields then run from
   * 2131951774 to 2131951778.
   */
  public static int bottom_sheet_behavior = 2131951773;

  public static int bottomsheet_action_collapse = 2131951774;

  public static int bottomsheet_action_expand = 2131951775;

  public static int bottomsheet_action_expand_halfway = 2131951776;

  public static int bottomsheet_drag_handle_clicked = 2131951777;

  public static int bottomsheet_drag_handle_content_description = 2131951778;

  /**
   * bronze is 2131951779. Elsewhere, silver, gold, platinum, diamond, master and grandmaster lie
   * far apart, because each takes its place by alphabetical order alone.
   */
  public static int bronze = 2131951779;

  public static int browser_hostname_content_description = 2131951780;

  public static int btn_active_postcard = 2131951781;

  public static int btn_browser_backward_content_description = 2131951782;

  public static int btn_browser_close_content_description = 2131951783;

  public static int btn_browser_forward_content_description = 2131951784;

  public static int btn_browser_open_content_description = 2131951785;

  public static int btn_browser_refresh_content_description = 2131951786;

  public static int btn_line_login = 2131951787;

  public static int btn_next = 2131951788;

  public static int buffering_video = 2131951789;

  /**
   * This opens seven call_notification_ fields, from 2131951790 to 2131951796. The answer, decline
   * and hang_up actions come before the three *_text names because 'a', 'd' and 'h' sort before
   * 'i', 'o' and 's'.
   */
  public static int call_notification_answer_action = 2131951790;

  public static int call_notification_answer_video_action = 2131951791;

  public static int call_notification_decline_action = 2131951792;

  public static int call_notification_hang_up_action = 2131951793;

  public static int call_notification_incoming_text = 2131951794;

  public static int call_notification_ongoing_text = 2131951795;

  public static int call_notification_screening_text = 2131951796;

  /**
   * campaign_appName precedes campaign_iconUrl ('a' before 'i'). The capital letters inside these
   * names never decide their order, because the names already differ earlier.
   */
  public static int campaign_appName = 2131951797;

  public static int campaign_iconUrl = 2131951798;

  public static int campaign_imageUrl = 2131951799;

  public static int challenge_yourself = 2131951800;

  public static int champion_rules = 2131951801;

  public static int champion_rules_update = 2131951802;

  /**
   * champion_unlock (2131951803) precedes championship_unlock (2131951804): at the ninth character
   * '_' (95) is less than 's' (115). Earlier, champion_rules precedes champion_rules_update
   * because it is a prefix of it.
   */
  public static int champion_unlock = 2131951803;

  public static int championship_unlock = 2131951804;

  /**
   * These three character_counter_ fields run 2131951805 to 2131951807. "content_description"
   * sorts before "overflowed_content_description", which sorts before "pattern", by their first
   * letters: 'c', 'o' and 'p'.
   */
  public static int character_counter_content_description = 2131951805;

  public static int character_counter_overflowed_content_description = 2131951806;

  public static int character_counter_pattern = 2131951807;

  public static int check_in_granted = 2131951808;

  public static int check_in_more_get_more = 2131951809;

  public static int check_in_to_get_rewards = 2131951810;

  public static int choose_next_event_puzzle = 2131951811;

  public static int choose_next_puzzle = 2131951812;

  public static int chose_pieces = 2131951813;

  /**
   * christmas_greeting_1 to _3 take consecutive values 2131951814 to 2131951816. With single-digit
   * suffixes, the suffix order and the value order agree.
   */
  public static int christmas_greeting_1 = 2131951814;

  public static int christmas_greeting_2 = 2131951815;

  public static int christmas_greeting_3 = 2131951816;

  public static int circle_rotate_title = 2131951817;

  /**
   * claim (2131951818) comes first because it is a prefix of the four names after it.
   */
  public static int claim = 2131951818;

  /**
   * claim3 follows claim and precedes claimX because the digit '3' (51) sorts before the capital
   * 'X' (88).
   */
  public static int claim3 = 2131951819;

  /**
   * claimX (2131951820) sits between claim3 and claim_2 because 'X' (88) lies between '3' (51) and
   * '_' (95). The character after "claim" alone settles this order.
   */
  public static int claimX = 2131951820;

  /**
   * claim_2 follows claimX because '_' (95) is greater than 'X' (88). It precedes claim_multiply
   * because, after the shared "claim_", '2' (50) is less than 'm' (109).
   */
  public static int claim_2 = 2131951821;

  /**
   * claim_multiply, claim_tommorrow and claim_your_reward follow in that order: 'm' before 't'
   * before 'y'. They hold 2131951822, 2131951823 and 2131951824.
   */
  public static int claim_multiply = 2131951822;

  public static int claim_tommorrow = 2131951823;

  public static int claim_your_reward = 2131951824;

  public static int clear_text_end_icon_content_description = 2131951825;

  public static int click_to_match_lock = 2131951826;

  public static int click_to_participate = 2131951827;

  public static int close_button_description = 2131951828;

  public static int close_card_votes = 2131951829;

  public static int close_drawer = 2131951830;

  public static int close_sheet = 2131951831;

  /**
   * This opens 26 fields whose names start with com_, from 2131951832 to 2131951857 (2131951857 -
   * 2131951832 + 1 = 26). Three different words follow com_, and each forms its own sorted
   * sub-block.
   */
  public static int com_crashlytics_android_build_id = 2131951832;

  public static int com_facebook_device_auth_instructions = 2131951833;

  public static int com_facebook_image_download_unknown_error = 2131951834;

  public static int com_facebook_internet_permission_error_message = 2131951835;

  public static int com_facebook_internet_permission_error_title = 2131951836;

  public static int com_facebook_like_button_liked = 2131951837;

  public static int com_facebook_like_button_not_liked = 2131951838;

  public static int com_facebook_loading = 2131951839;

  public static int com_facebook_loginview_cancel_action = 2131951840;

  public static int com_facebook_loginview_log_in_button = 2131951841;

  public static int com_facebook_loginview_log_in_button_continue = 2131951842;

  public static int com_facebook_loginview_log_in_button_long = 2131951843;

  public static int com_facebook_loginview_log_out_action = 2131951844;

  public static int com_facebook_loginview_log_out_button = 2131951845;

  public static int com_facebook_loginview_logged_in_as = 2131951846;

  public static int com_facebook_loginview_logged_in_using_facebook = 2131951847;

  public static int com_facebook_send_button_text = 2131951848;

  public static int com_facebook_share_button_text = 2131951849;

  public static int com_facebook_smart_device_instructions = 2131951850;

  public static int com_facebook_smart_device_instructions_or = 2131951851;

  public static int com_facebook_smart_login_confirmation_cancel = 2131951852;

  public static int com_facebook_smart_login_confirmation_continue_as = 2131951853;

  public static int com_facebook_smart_login_confirmation_title = 2131951854;

  public static int com_facebook_tooltip_default = 2131951855;

  public static int com_moloco_sdk_xenoss_player_learn_more = 2131951856;

  public static int com_moloco_sdk_xenoss_player_skip = 2131951857;

  /**
   * come_back_tomorrow follows every com_ name because "com_" and "come" differ at the fourth
   * character, where '_' (95) is less than 'e' (101). Its value is 2131951858.
   */
  public static int come_back_tomorrow = 2131951858;

  /**
   * This starts 21 fields that share the common_ prefix, from 2131951859 to 2131951879.
   * common_cancel and common_done come first because 'c' and 'd' sort ahead of the longer names
   * that follow.
   */
  public static int common_cancel = 2131951859;

  public static int common_done = 2131951860;

  public static int common_google_play_services_enable_button = 2131951861;

  public static int common_google_play_services_enable_text = 2131951862;

  public static int common_google_play_services_enable_title = 2131951863;

  public static int common_google_play_services_install_button = 2131951864;

  public static int common_google_play_services_install_text = 2131951865;

  public static int common_google_play_services_install_title = 2131951866;

  public static int common_google_play_services_notification_channel_name = 2131951867;

  public static int common_google_play_services_notification_ticker = 2131951868;

  public static int common_google_play_services_unknown_issue = 2131951869;

  public static int common_google_play_services_unsupported_text = 2131951870;

  public static int common_google_play_services_update_button = 2131951871;

  public static int common_google_play_services_update_text = 2131951872;

  public static int common_google_play_services_update_title = 2131951873;

  public static int common_google_play_services_updating_text = 2131951874;

  public static int common_google_play_services_wear_update_text = 2131951875;

  /**
   * common_next (2131951876) follows the longer common_ run because 'n' (110) is greater than the
   * first letter of that run. It precedes common_open_on_phone ('n' before 'o') and the two
   * common_signin_ fields.
   */
  public static int common_next = 2131951876;

  public static int common_open_on_phone = 2131951877;

  public static int common_signin_button_text = 2131951878;

  public static int common_signin_button_text_long = 2131951879;

  public static int complete_all_level = 2131951880;

  public static int complete_daily_check_in_title = 2131951881;

  public static int complete_more_in_journey = 2131951882;

  public static int complete_to_earn_daily_bonus = 2131951883;

  public static int completed_on = 2131951884;

  public static int confirm = 2131951885;

  public static int confirm_close = 2131951886;

  /**
   * congrats_7days is at position 271: 2131951616 + 271 = 2131951887.
   */
  public static int congrats_7days = 2131951887;

  public static int connect_error = 2131951888;

  public static int content_info_icon = 2131951889;

  public static int continue_next_level = 2131951890;

  public static int copy = 2131951891;

  public static int copy_toast_msg = 2131951892;

  public static int country_code = 2131951893;

  public static int create_puzzle_camera = 2131951894;

  public static int create_puzzle_camera_error = 2131951895;

  public static int create_puzzle_photo = 2131951896;

  public static int create_puzzle_title = 2131951897;

  public static int cta_app_icon_image = 2131951898;

  public static int cta_overlay_button_text = 2131951899;

  public static int custom_cta_ad_customisation_label = 2131951900;

  public static int custom_cta_button = 2131951901;

  /**
   * daily_bonus precedes its five longer variants because it is their prefix. The variants then
   * order by the text after "daily_bonus_": acheived, claim_now, earned, first_bubble, updated.
   */
  public static int daily_bonus = 2131951902;

  public static int daily_bonus_acheived = 2131951903;

  public static int daily_bonus_claim_now = 2131951904;

  public static int daily_bonus_earned = 2131951905;

  public static int daily_bonus_first_bubble = 2131951906;

  public static int daily_bonus_updated = 2131951907;

  public static int daily_check_in = 2131951908;

  public static int daily_goals_complete = 2131951909;

  public static int daily_notifications = 2131951910;

  public static int daily_puzzle = 2131951911;

  public static int daily_puzzles = 2131951912;

  public static int daily_rewards = 2131951913;

  /**
   * This opens four daily_task_ fields, from 2131951914 to 2131951917: chip_lock, daily, divide,
   * gems. They sort by the letters after the prefix ("ch" before "da" before "di" before "g").
   */
  public static int daily_task_chip_lock = 2131951914;

  public static int daily_task_daily = 2131951915;

  public static int daily_task_divide = 2131951916;

  public static int daily_task_gems = 2131951917;

  public static int data_sync_fail = 2131951918;

  public static int data_sync_success = 2131951919;

  /**
   * day_free_trail follows every daily_ name because "dai" and "day" differ at the third
   * character, where 'i' (105) is less than 'y' (121).
   */
  public static int day_free_trail = 2131951920;

  /**
   * day_n (2131951921) precedes day_of_week (2131951922): 'n' is less than 'o'. Then day_streak
   * follows at 2131951923.
   */
  public static int day_n = 2131951921;

  public static int day_of_week = 2131951922;

  public static int day_streak = 2131951923;

  /**
   * This opens 37 debug_panel_ fields, from 2131951924 to 2131951960 (2131951960 - 2131951924 + 1
   * = 37), sorted by the text after the prefix.
   */
  public static int debug_panel_ad_unit_format = 2131951924;

  public static int debug_panel_ad_unit_id = 2131951925;

  public static int debug_panel_ad_units = 2131951926;

  public static int debug_panel_ads_sdk_version = 2131951927;

  public static int debug_panel_advertisement_network_settings = 2131951928;

  public static int debug_panel_age_restricted_user = 2131951929;

  public static int debug_panel_api_level = 2131951930;

  public static int debug_panel_app_id = 2131951931;

  public static int debug_panel_app_review_status = 2131951932;

  public static int debug_panel_app_version = 2131951933;

  public static int debug_panel_application_info = 2131951934;

  public static int debug_panel_completed_integration = 2131951935;

  /**
   * debug_panel_disable precedes debug_panel_do_you_want_to_enable_logging because after the
   * shared "d", 'i' (105) is less than 'o' (111).
   */
  public static int debug_panel_disable = 2131951936;

  public static int debug_panel_do_you_want_to_enable_logging = 2131951937;

  public static int debug_panel_enable = 2131951938;

  public static int debug_panel_features = 2131951939;

  public static int debug_panel_has_location_consent = 2131951940;

  public static int debug_panel_has_user_consent = 2131951941;

  public static int debug_panel_integrated = 2131951942;

  public static int debug_panel_integration_errors = 2131951943;

  public static int debug_panel_invalid_integration = 2131951944;

  public static int debug_panel_invalid_mediation_adapter_version = 2131951945;

  public static int debug_panel_logging_is_disabled = 2131951946;

  public static int debug_panel_logging_is_enabled = 2131951947;

  public static int debug_panel_missing_integration = 2131951948;

  /**
   * debug_panel_no (2131951949) precedes debug_panel_no_value_set (2131951950) because it is a
   * prefix of that name. Then debug_panel_not_integrated follows, since '_' (95) is less than 't'
   * (116).
   */
  public static int debug_panel_no = 2131951949;

  public static int debug_panel_no_value_set = 2131951950;

  public static int debug_panel_not_integrated = 2131951951;

  public static int debug_panel_ok = 2131951952;

  public static int debug_panel_provided = 2131951953;

  public static int debug_panel_sdk_integration = 2131951954;

  public static int debug_panel_sdk_integration_status = 2131951955;

  public static int debug_panel_sdk_undefined = 2131951956;

  public static int debug_panel_system = 2131951957;

  public static int debug_panel_tcf_consent = 2131951958;

  public static int debug_panel_user_privacy = 2131951959;

  public static int debug_panel_yes = 2131951960;

  /**
   * debugger_destroy follows every debug_panel_ name because "debug_" and "debugg" differ at the
   * sixth character, where '_' (95) is less than 'g' (103). The four debugger_ fields run from
   * 2131951961 to 2131951964.
   */
  public static int debugger_destroy = 2131951961;

  public static int debugger_lack_of_placement_hint = 2131951962;

  public static int debugger_load_ad = 2131951963;

  public static int debugger_placement_helper_text = 2131951964;

  public static int default_error_message = 2131951965;

  public static int default_popup_window_title = 2131951966;

  public static int default_web_client_id = 2131951967;

  public static int defaults = 2131951968;

  public static int delete_successful = 2131951969;

  public static int delete_title = 2131951970;

  /**
   * The three dialog_rank_end_ fields take 2131951971 to 2131951973 in the order demoted,
   * maintained, promoted ('d', 'm', 'p').
   */
  public static int dialog_rank_end_demoted = 2131951971;

  public static int dialog_rank_end_maintained = 2131951972;

  public static int dialog_rank_end_promoted = 2131951973;

  public static int dialog_rank_start_content = 2131951974;

  public static int dialog_rank_start_icon_content = 2131951975;

  public static int diamond = 2131951976;

  /**
   * diff_tip1_1 to diff_tip1_3 (2131951977 to 2131951979) precede diff_tip_1_4 because after
   * "diff_tip", the digit '1' (49) sorts before '_' (95). So the names without an underscore
   * before the digit come first.
   */
  public static int diff_tip1_1 = 2131951977;

  public static int diff_tip1_2 = 2131951978;

  public static int diff_tip1_3 = 2131951979;

  /**
   * diff_tip_1_4 to diff_tip_1_7 run from 2131951980 to 2131951983, and diff_tip_2_1 follows at
   * 2131951984. So the tip numbers by the first digit increase with value, even though the naming
   * style changes between groups.
   */
  public static int diff_tip_1_4 = 2131951980;

  public static int diff_tip_1_5 = 2131951981;

  public static int diff_tip_1_6 = 2131951982;

  public static int diff_tip_1_7 = 2131951983;

  /**
   * The six diff_tip_2_ fields run from 2131951984 to 2131951989, so diff_tip_2_n equals
   * 2131951983 + n. For example, diff_tip_2_4 is 2131951987.
   */
  public static int diff_tip_2_1 = 2131951984;

  public static int diff_tip_2_2 = 2131951985;

  public static int diff_tip_2_3 = 2131951986;

  public static int diff_tip_2_4 = 2131951987;

  public static int diff_tip_2_5 = 2131951988;

  public static int diff_tip_2_6 = 2131951989;

  /**
   * div_slider_range_end (2131951990) precedes div_slider_range_start (2131951991) because 'e'
   * (101) is less than 's' (115). The same end-before-start order holds for material_slider_range_
   * and for range_.
   */
  public static int div_slider_range_end = 2131951990;

  public static int div_slider_range_start = 2131951991;

  /**
   * This opens ten divide_36_survey_ fields, from 2131951992 to 2131952001: answers 1_1 to 1_4,
   * answers 2_1 to 2_4, then title, then title2. The answer names come before the title names
   * because 'a' sorts before 't'.
   */
  public static int divide_36_survey_answer1_1 = 2131951992;

  public static int divide_36_survey_answer1_2 = 2131951993;

  public static int divide_36_survey_answer1_3 = 2131951994;

  public static int divide_36_survey_answer1_4 = 2131951995;

  public static int divide_36_survey_answer2_1 = 2131951996;

  public static int divide_36_survey_answer2_2 = 2131951997;

  public static int divide_36_survey_answer2_3 = 2131951998;

  public static int divide_36_survey_answer2_4 = 2131951999;

  /**
   * divide_36_survey_title (2131952000) precedes divide_36_survey_title2 (2131952001) because it
   * is a prefix of it.
   */
  public static int divide_36_survey_title = 2131952000;

  public static int divide_36_survey_title2 = 2131952001;

  public static int dont_miss_it = 2131952002;

  public static int double_rows = 2131952003;

  public static int download = 2131952004;

  public static int dp_name = 2131952005;

  public static int dropdown_menu = 2131952006;

  /**
   * dyAction_getClick follows dropdown_menu because "dr" and "dy" differ at the second character
   * ('r' before 'y'). The names then order as dyAction, dyEffect, dyStrategy ('A' before 'E'
   * before 'S'). Inside dyAction, getLogicClick precedes getLongClick because 'g' is less than
   * 'n'.
   */
  public static int dyAction_getClick = 2131952007;

  public static int dyAction_getLogicClick = 2131952008;

  public static int dyAction_getLongClick = 2131952009;

  public static int dyAction_getMove = 2131952010;

  public static int dyAction_getWobble = 2131952011;

  /**
   * The four dyEffect_ fields run from 2131952012 to 2131952015. getVisible precedes
   * getVisibleParam because it is a prefix of it, and both precede getWobble.
   */
  public static int dyEffect_getCountDown = 2131952012;

  public static int dyEffect_getVisible = 2131952013;

  public static int dyEffect_getVisibleParam = 2131952014;

  public static int dyEffect_getWobble = 2131952015;

  /**
   * This opens eight dyStrategy_ fields, from 2131952016 to 2131952023. feedback precedes the get*
   * names ('f' before 'g'), and the get* names precede notice, permissionInfo and privateAddress.
   */
  public static int dyStrategy_feedback = 2131952016;

  public static int dyStrategy_getActivity = 2131952017;

  public static int dyStrategy_getClose = 2131952018;

  public static int dyStrategy_getDeeplink = 2131952019;

  public static int dyStrategy_getDownload = 2131952020;

  public static int dyStrategy_notice = 2131952021;

  public static int dyStrategy_permissionInfo = 2131952022;

  public static int dyStrategy_privateAddress = 2131952023;

  public static int earn_leat_gems = 2131952024;

  public static int easy = 2131952025;

  public static int edge_guide = 2131952026;

  public static int edit_profile = 2131952027;

  public static int editor_choice = 2131952028;

  public static int enjoy_jigsaw_to_invite = 2131952029;

  public static int error_a11y_label = 2131952030;

  public static int error_icon_content_description = 2131952031;

  public static int estimalate_mins = 2131952032;

  public static int event_ends_in = 2131952033;

  public static int exit = 2131952034;

  /**
   * This opens 54 exo_ fields, from 2131952035 to 2131952088 (2131952088 - 2131952035 + 1 = 54).
   * The controls, download, item, track and track_selection words each form their own sorted
   * sub-block.
   */
  public static int exo_controls_cc_disabled_description = 2131952035;

  public static int exo_controls_cc_enabled_description = 2131952036;

  public static int exo_controls_custom_playback_speed = 2131952037;

  public static int exo_controls_fastforward_description = 2131952038;

  public static int exo_controls_fullscreen_enter_description = 2131952039;

  public static int exo_controls_fullscreen_exit_description = 2131952040;

  public static int exo_controls_hide = 2131952041;

  public static int exo_controls_next_description = 2131952042;

  public static int exo_controls_overflow_hide_description = 2131952043;

  public static int exo_controls_overflow_show_description = 2131952044;

  public static int exo_controls_pause_description = 2131952045;

  public static int exo_controls_play_description = 2131952046;

  public static int exo_controls_playback_speed = 2131952047;

  public static int exo_controls_previous_description = 2131952048;

  public static int exo_controls_repeat_all_description = 2131952049;

  public static int exo_controls_repeat_off_description = 2131952050;

  public static int exo_controls_repeat_one_description = 2131952051;

  public static int exo_controls_rewind_description = 2131952052;

  public static int exo_controls_seek_bar_description = 2131952053;

  public static int exo_controls_settings_description = 2131952054;

  public static int exo_controls_show = 2131952055;

  public static int exo_controls_shuffle_off_description = 2131952056;

  public static int exo_controls_shuffle_on_description = 2131952057;

  public static int exo_controls_stop_description = 2131952058;

  public static int exo_controls_time_placeholder = 2131952059;

  public static int exo_controls_vr_description = 2131952060;

  /**
   * This starts nine exo_download_ fields, from 2131952061 to 2131952069. completed, description
   * and downloading come first; the three paused names come near the end, before removing.
   */
  public static int exo_download_completed = 2131952061;

  public static int exo_download_description = 2131952062;

  public static int exo_download_downloading = 2131952063;

  public static int exo_download_failed = 2131952064;

  public static int exo_download_notification_channel_name = 2131952065;

  public static int exo_download_paused = 2131952066;

  /**
   * exo_download_paused_for_network (2131952067) follows exo_download_paused (2131952066) because
   * paused is its prefix. It precedes exo_download_paused_for_wifi because 'n' is less than 'w'.
   */
  public static int exo_download_paused_for_network = 2131952067;

  public static int exo_download_paused_for_wifi = 2131952068;

  public static int exo_download_removing = 2131952069;

  public static int exo_item_list = 2131952070;

  public static int exo_track_bitrate = 2131952071;

  public static int exo_track_mono = 2131952072;

  public static int exo_track_resolution = 2131952073;

  public static int exo_track_role_alternate = 2131952074;

  public static int exo_track_role_closed_captions = 2131952075;

  public static int exo_track_role_commentary = 2131952076;

  public static int exo_track_role_supplementary = 2131952077;

  public static int exo_track_selection_auto = 2131952078;

  public static int exo_track_selection_none = 2131952079;

  public static int exo_track_selection_title_audio = 2131952080;

  public static int exo_track_selection_title_text = 2131952081;

  public static int exo_track_selection_title_video = 2131952082;

  public static int exo_track_stereo = 2131952083;

  public static int exo_track_surround = 2131952084;

  /**
   * exo_track_surround_5_point_1 (2131952085) and _7_point_1 (2131952086) follow
   * exo_track_surround (2131952084), since that name is their prefix. '5' before '7' fixes their
   * own order.
   */
  public static int exo_track_surround_5_point_1 = 2131952085;

  public static int exo_track_surround_7_point_1 = 2131952086;

  /**
   * exo_track_unknown (2131952087) precedes exo_track_unknown_name (2131952088), the last exo_
   * field, because it is a prefix of it.
   */
  public static int exo_track_unknown = 2131952087;

  public static int exo_track_unknown_name = 2131952088;

  public static int expand_button_title = 2131952089;

  public static int expert = 2131952090;

  public static int exposed_dropdown_menu_content_description = 2131952091;

  public static int extra = 2131952092;

  public static int fab_transformation_scrim_behavior = 2131952093;

  public static int fab_transformation_sheet_behavior = 2131952094;

  public static int facebook_app_id = 2131952095;

  public static int fallback_menu_item_copy_link = 2131952096;

  public static int fallback_menu_item_open_in_browser = 2131952097;

  public static int fallback_menu_item_share_link = 2131952098;

  /**
   * fb_login_protocol_scheme is at position 483: 2131951616 + 483 = 2131952099.
   */
  public static int fb_login_protocol_scheme = 2131952099;

  public static int fcm_fallback_notification_channel_label = 2131952100;

  public static int feedback_form = 2131952101;

  public static int fill_gaps = 2131952102;

  public static int final_section = 2131952103;

  public static int final_sprint = 2131952104;

  public static int final_touch = 2131952105;

  public static int find_hiden_tip = 2131952106;

  public static int finish_more_in_journey = 2131952107;

  public static int finish_puzzle_tip = 2131952108;

  public static int first_count_piece_solved = 2131952109;

  public static int found_an_amzing_puzzle = 2131952110;

  public static int free_hints = 2131952111;

  public static int free_make_up = 2131952112;

  public static int fresh_day_to_check_in = 2131952113;

  public static int friends_share = 2131952114;

  /**
   * The capital 'S' inside gcm_defaultSenderId does not affect its place, because "gc" already
   * differs from the names around it at the second character. Its value is 2131952115.
   */
  public static int gcm_defaultSenderId = 2131952115;

  /**
   * The three gdpr_content_ fields, gp, key_one and key_two, take 2131952116 to 2131952118. gp
   * precedes key because 'g' is less than 'k', and one precedes two because 'o' is less than 't'.
   */
  public static int gdpr_content_gp = 2131952116;

  public static int gdpr_content_key_one = 2131952117;

  public static int gdpr_content_key_two = 2131952118;

  public static int get_bonus = 2131952119;

  public static int get_collection = 2131952120;

  public static int get_extra = 2131952121;

  public static int get_more_collections = 2131952122;

  public static int get_this_puzzle = 2131952123;

  public static int gitf_on_start = 2131952124;

  public static int give_collection_to_play = 2131952125;

  public static int go = 2131952126;

  public static int go_it = 2131952127;

  public static int go_to_collect = 2131952128;

  public static int go_to_settings = 2131952129;

  public static int gold = 2131952130;

  public static int good_morning_check_in = 2131952131;

  public static int google_api_key = 2131952132;

  public static int google_app_id = 2131952133;

  public static int google_crash_reporting_api_key = 2131952134;

  public static int google_storage_bucket = 2131952135;

  public static int got_it = 2131952136;

  public static int grandmaster = 2131952137;

  public static int great_job = 2131952138;

  public static int great_progress = 2131952139;

  /**
   * This opens fourteen guide_ fields, from 2131952140 to 2131952153. guide_are_browsing precedes
   * guide_are_playing ('b' before 'p'), and the list ends with guide_with_border.
   */
  public static int guide_are_browsing = 2131952140;

  public static int guide_are_playing = 2131952141;

  public static int guide_border_prop = 2131952142;

  public static int guide_category = 2131952143;

  public static int guide_corner_pieces = 2131952144;

  public static int guide_first_piece = 2131952145;

  public static int guide_full_pic = 2131952146;

  public static int guide_playing = 2131952147;

  public static int guide_rest_border = 2131952148;

  public static int guide_rest_pieces = 2131952149;

  public static int guide_see_pic = 2131952150;

  public static int guide_tips = 2131952151;

  public static int guide_use_hint = 2131952152;

  public static int guide_with_border = 2131952153;

  public static int hard = 2131952154;

  public static int hide_bottom_view_on_scroll_behavior = 2131952155;

  public static int hide_finished_tip_content = 2131952156;

  public static int hide_finished_tip_title = 2131952157;

  public static int hide_piece_guide = 2131952158;

  public static int how_about_look_at = 2131952159;

  public static int i_encounterd_puzzle = 2131952160;

  public static int i_have_unlocked_ex_collection_for_no_cost = 2131952161;

  public static int i_have_unlocked_ex_puzzle_for_no_cost = 2131952162;

  /**
   * This opens eleven ia_ fields, from 2131952163 to 2131952173. They precede ice_broke_guide
   * because "ia" and "ic" differ at the second character, where 'a' is less than 'c'.
   */
  public static int ia_ad_identifier = 2131952163;

  public static int ia_skip_rewarded_dialog_close_button = 2131952164;

  public static int ia_skip_rewarded_dialog_keep_watching = 2131952165;

  public static int ia_skip_rewarded_dialog_sub_title = 2131952166;

  public static int ia_skip_rewarded_dialog_title = 2131952167;

  public static int ia_str_video_error = 2131952168;

  public static int ia_video_app_info_text = 2131952169;

  public static int ia_video_before_skip_format = 2131952170;

  public static int ia_video_install_now_text = 2131952171;

  public static int ia_video_instant_install_text = 2131952172;

  public static int ia_video_skip_text = 2131952173;

  /**
   * ice_broke_guide (2131952174) precedes ice_broke_guide_title (2131952175) because it is a
   * prefix of it.
   */
  public static int ice_broke_guide = 2131952174;

  public static int ice_broke_guide_title = 2131952175;

  public static int icon_content_description = 2131952176;

  public static int in_progress = 2131952177;

  public static int indeterminate = 2131952178;

  public static int indicator_color_error = 2131952179;

  public static int indicator_null_error = 2131952180;

  public static int info_icon_view_description = 2131952181;

  public static int insufficient_gems = 2131952182;

  public static int invite = 2131952183;

  public static int invite_friends = 2131952184;

  public static int invite_friends_to_play_puzzle = 2131952185;

  public static int invite_to_download_desc = 2131952186;

  public static int ios_shortcut_surprise_btn = 2131952187;

  public static int item_view_role_description = 2131952188;

  public static int jigsaw_puzzles = 2131952189;

  public static int just_now = 2131952190;

  public static int keep_rank = 2131952191;

  public static int last_sync = 2131952192;

  public static int last_sync_unavailable = 2131952193;

  public static int learn_more = 2131952194;

  public static int learn_more_default_content_desc = 2131952195;

  public static int learn_more_icon_default = 2131952196;

  public static int lets_go = 2131952197;

  public static int level_completed = 2131952198;

  public static int level_now = 2131952199;

  public static int level_number = 2131952200;

  /**
   * These fifteen link_exp fields form a grid of three groups (exp2 to exp4) with five levels each
   * (l1 to l5). Their value is 2131952201 + 5*(group - 2) + (level - 1). For example, link_exp4_l3
   * gives 2131952201 + 10 + 2 = 2131952213, which matches its initializer.
   */
  public static int link_exp2_l1 = 2131952201;

  public static int link_exp2_l2 = 2131952202;

  public static int link_exp2_l3 = 2131952203;

  public static int link_exp2_l4 = 2131952204;

  public static int link_exp2_l5 = 2131952205;

  public static int link_exp3_l1 = 2131952206;

  public static int link_exp3_l2 = 2131952207;

  public static int link_exp3_l3 = 2131952208;

  public static int link_exp3_l4 = 2131952209;

  public static int link_exp3_l5 = 2131952210;

  public static int link_exp4_l1 = 2131952211;

  public static int link_exp4_l2 = 2131952212;

  public static int link_exp4_l3 = 2131952213;

  public static int link_exp4_l4 = 2131952214;

  public static int link_exp4_l5 = 2131952215;

  public static int loading = 2131952216;

  public static int lockable = 2131952217;

  /**
   * log_out_confirm_content precedes every login_ name because "log_" and "logi" differ at the
   * fourth character, where '_' (95) is less than 'i' (105). So two names that read alike can end
   * up far apart in value.
   */
  public static int log_out_confirm_content = 2131952218;

  public static int log_out_confirm_title = 2131952219;

  public static int login_again_and_retry = 2131952220;

  public static int login_dialog_tip = 2131952221;

  public static int login_fail = 2131952222;

  public static int login_guide_content = 2131952223;

  public static int login_now = 2131952224;

  public static int login_success = 2131952225;

  public static int login_tip = 2131952226;

  /**
   * logout_fail (2131952227) follows every login_ name because "login" and "logou" differ at the
   * fourth character, where 'i' (105) is less than 'o' (111).
   */
  public static int logout_fail = 2131952227;

  public static int logout_success = 2131952228;

  public static int long_press_and_try = 2131952229;

  public static int lower_pieces = 2131952230;

  /**
   * This opens sixteen m3_ fields, from 2131952231 to 2131952246. They come first among names
   * starting with 'm' because the digit '3' (51) sorts ahead of both the capital 'S' in the
   * mSplashData_ names and the lowercase 'a' in make_up_success.
   */
  public static int m3_exceed_max_badge_text_suffix = 2131952231;

  public static int m3_ref_typeface_brand_medium = 2131952232;

  public static int m3_ref_typeface_brand_regular = 2131952233;

  public static int m3_ref_typeface_plain_medium = 2131952234;

  public static int m3_ref_typeface_plain_regular = 2131952235;

  public static int m3_sys_motion_easing_emphasized = 2131952236;

  public static int m3_sys_motion_easing_emphasized_accelerate = 2131952237;

  public static int m3_sys_motion_easing_emphasized_decelerate = 2131952238;

  public static int m3_sys_motion_easing_emphasized_path_data = 2131952239;

  public static int m3_sys_motion_easing_legacy = 2131952240;

  public static int m3_sys_motion_easing_legacy_accelerate = 2131952241;

  public static int m3_sys_motion_easing_legacy_decelerate = 2131952242;

  public static int m3_sys_motion_easing_linear = 2131952243;

  public static int m3_sys_motion_easing_standard = 2131952244;

  public static int m3_sys_motion_easing_standard_accelerate = 2131952245;

  public static int m3_sys_motion_easing_standard_decelerate = 2131952246;

  /**
   * Six mSplashData_ fields run from 2131952247 to 2131952252. The capital 'S' (83) places them
   * after the m3_ names and before make_up_success ('a' is 97), even though a case-insensitive
   * sort would move them far later.
   */
  public static int mSplashData_setAdClickText = 2131952247;

  public static int mSplashData_setAppInfo = 2131952248;

  public static int mSplashData_setCountDownText = 2131952249;

  public static int mSplashData_setLogoImage = 2131952250;

  public static int mSplashData_setLogoText = 2131952251;

  public static int mSplashData_setNoticeImage = 2131952252;

  /**
   * make_up_success takes 2131952253, the first value after the six mSplashData_ fields. Here the
   * first all-lowercase "ma" name follows the digit-led and uppercase-led ones.
   */
  public static int make_up_success = 2131952253;

  public static int manage_on_google_play = 2131952254;

  public static int manage_subscribes_monthly_name = 2131952255;

  public static int manage_subscribes_weekly_name = 2131952256;

  public static int manage_subscribes_yearly_name = 2131952257;

  public static int manage_subscription = 2131952258;

  public static int master = 2131952259;

  /**
   * This opens 22 material_ fields, from 2131952260 to 2131952281, grouped by their second word:
   * clock, hour, minute, motion, slider, timepicker.
   */
  public static int material_clock_display_divider = 2131952260;

  public static int material_clock_toggle_content_description = 2131952261;

  public static int material_hour_24h_suffix = 2131952262;

  public static int material_hour_selection = 2131952263;

  public static int material_hour_suffix = 2131952264;

  public static int material_minute_selection = 2131952265;

  public static int material_minute_suffix = 2131952266;

  public static int material_motion_easing_accelerated = 2131952267;

  public static int material_motion_easing_decelerated = 2131952268;

  public static int material_motion_easing_emphasized = 2131952269;

  public static int material_motion_easing_linear = 2131952270;

  public static int material_motion_easing_standard = 2131952271;

  public static int material_slider_range_end = 2131952272;

  public static int material_slider_range_start = 2131952273;

  public static int material_slider_value = 2131952274;

  public static int material_timepicker_am = 2131952275;

  public static int material_timepicker_clock_mode_description = 2131952276;

  public static int material_timepicker_hour = 2131952277;

  public static int material_timepicker_minute = 2131952278;

  public static int material_timepicker_pm = 2131952279;

  public static int material_timepicker_select_time = 2131952280;

  public static int material_timepicker_text_input_mode_description = 2131952281;

  public static int maybe_later = 2131952282;

  /**
   * This opens a 26-field run that shares one prefix, from 2131952283 to 2131952308. It has three
   * sub-blocks, split by the words that follow the prefix.
   */
  public static int mbridge_cm_feedback_btn_text = 2131952283;

  public static int mbridge_cm_feedback_dialog_close_close = 2131952284;

  public static int mbridge_cm_feedback_dialog_close_submit = 2131952285;

  public static int mbridge_cm_feedback_dialog_content_fraud = 2131952286;

  public static int mbridge_cm_feedback_dialog_content_misleading = 2131952287;

  public static int mbridge_cm_feedback_dialog_content_not_play = 2131952288;

  public static int mbridge_cm_feedback_dialog_content_other = 2131952289;

  public static int mbridge_cm_feedback_dialog_content_por_violence = 2131952290;

  public static int mbridge_cm_feedback_dialog_content_sound_problems = 2131952291;

  public static int mbridge_cm_feedback_dialog_privacy_des = 2131952292;

  public static int mbridge_cm_feedback_dialog_submit_notice = 2131952293;

  public static int mbridge_cm_feedback_dialog_title = 2131952294;

  public static int mbridge_reward_appdesc = 2131952295;

  public static int mbridge_reward_apptitle = 2131952296;

  public static int mbridge_reward_clickable_cta_btntext = 2131952297;

  public static int mbridge_reward_endcard_ad = 2131952298;

  public static int mbridge_reward_endcard_vast_notice = 2131952299;

  public static int mbridge_reward_heat_count_unit = 2131952300;

  public static int mbridge_reward_install = 2131952301;

  public static int mbridge_reward_video_view_reward_time_complete = 2131952302;

  public static int mbridge_reward_video_view_reward_time_left = 2131952303;

  public static int mbridge_reward_video_view_reward_time_left_skip_time = 2131952304;

  public static int mbridge_reward_viewed_text_str = 2131952305;

  /**
   * The three fields from 2131952306 to 2131952308 show the prefix rule twice. The name ending
   * "can_skip" comes before the one ending "can_skip_not", and that comes before "can_skip_s"
   * because 'n' is less than 's'.
   */
  public static int mbridge_splash_count_time_can_skip = 2131952306;

  public static int mbridge_splash_count_time_can_skip_not = 2131952307;

  public static int mbridge_splash_count_time_can_skip_s = 2131952308;

  public static int minovex_push_channel_id = 2131952309;

  public static int minovex_push_channel_name = 2131952310;

  /**
   * mins_ago follows the two minovex_ fields because "mino" and "mins" differ at the fourth
   * character, where 'o' (111) is less than 's' (115). Its value is 2131952311.
   */
  public static int mins_ago = 2131952311;

  public static int moloco_sponsored = 2131952312;

  /**
   * This opens 34 monetization_ads_ fields, from 2131952313 to 2131952346. The 33 under
   * monetization_ads_internal_ come before the single monetization_ads_mediation_ one, because 'i'
   * is less than 'm'.
   */
  public static int monetization_ads_internal_after_timer_value = 2131952313;

  public static int monetization_ads_internal_before_timer_value = 2131952314;

  public static int monetization_ads_internal_go = 2131952315;

  public static int monetization_ads_internal_install = 2131952316;

  public static int monetization_ads_internal_install_from_google_play = 2131952317;

  public static int monetization_ads_internal_instream_ad_position = 2131952318;

  public static int monetization_ads_internal_instream_call_to_action = 2131952319;

  public static int monetization_ads_internal_instream_feedback = 2131952320;

  public static int monetization_ads_internal_instream_muted = 2131952321;

  public static int monetization_ads_internal_instream_skip = 2131952322;

  public static int monetization_ads_internal_instream_sponsored_default = 2131952323;

  public static int monetization_ads_internal_instream_sponsored_social = 2131952324;

  public static int monetization_ads_internal_instream_unmuted = 2131952325;

  public static int monetization_ads_internal_mediation_sponsored_text = 2131952326;

  public static int monetization_ads_internal_rewarded_close_verification_button_close = 2131952327;

  public static int monetization_ads_internal_rewarded_close_verification_button_dismiss = 2131952328;

  public static int monetization_ads_internal_rewarded_close_verification_text = 2131952329;

  public static int monetization_ads_internal_rewarded_close_verification_title = 2131952330;

  public static int monetization_ads_internal_scan_qrcode = 2131952331;

  /**
   * monetization_ads_internal_text_divider (2131952332) precedes the _with_space variant
   * (2131952333) because it is a prefix of that name.
   */
  public static int monetization_ads_internal_text_divider = 2131952332;

  public static int monetization_ads_internal_text_divider_with_space = 2131952333;

  public static int monetization_ads_internal_tools_age_text = 2131952334;

  /**
   * The _large variant (2131952336) follows
   * monetization_ads_internal_tools_app_install_call_to_action_text (2131952335) because that name
   * is its prefix.
   */
  public static int monetization_ads_internal_tools_app_install_call_to_action_text = 2131952335;

  public static int monetization_ads_internal_tools_app_install_call_to_action_text_large = 2131952336;

  public static int monetization_ads_internal_tools_body_text = 2131952337;

  public static int monetization_ads_internal_tools_call_to_action_text = 2131952338;

  public static int monetization_ads_internal_tools_domain_text = 2131952339;

  public static int monetization_ads_internal_tools_price_text = 2131952340;

  public static int monetization_ads_internal_tools_rating_text = 2131952341;

  public static int monetization_ads_internal_tools_review_count_text = 2131952342;

  public static int monetization_ads_internal_tools_sponsored_text = 2131952343;

  public static int monetization_ads_internal_tools_title_text = 2131952344;

  public static int monetization_ads_internal_tools_warning_text = 2131952345;

  public static int monetization_ads_mediation_api_sponsored_text = 2131952346;

  public static int more_event_puzzles = 2131952347;

  public static int more_puzzles = 2131952348;

  public static int most_played = 2131952349;

  /**
   * This opens 31 motivator_ fields, from 2131952350 to 2131952380. They group by single_time,
   * today_game, today_time and total_game, then by case number, then by word number.
   */
  public static int motivator_single_time_case_1_word_1 = 2131952350;

  public static int motivator_single_time_case_1_word_2 = 2131952351;

  public static int motivator_single_time_case_1_word_3 = 2131952352;

  public static int motivator_single_time_case_2_word_1 = 2131952353;

  public static int motivator_single_time_case_2_word_2 = 2131952354;

  public static int motivator_single_time_case_2_word_3 = 2131952355;

  public static int motivator_single_time_case_2_word_4 = 2131952356;

  public static int motivator_today_game_case_1_word_1 = 2131952357;

  public static int motivator_today_game_case_1_word_2 = 2131952358;

  public static int motivator_today_game_case_1_word_3 = 2131952359;

  public static int motivator_today_game_case_2_word_1 = 2131952360;

  public static int motivator_today_game_case_2_word_2 = 2131952361;

  public static int motivator_today_game_case_2_word_3 = 2131952362;

  /**
   * The _no_awesome variant (2131952363) directly follows motivator_today_game_case_2_word_3
   * (2131952362) because that name is its prefix. It is still the last field before the today_time
   * names.
   */
  public static int motivator_today_game_case_2_word_3_no_awesome = 2131952363;

  /**
   * The motivator_today_time_ cases hold 2, 2, 5 and 3 words, twelve fields from 2131952364 to
   * 2131952375. So case_3_word_1 is 2131952364 + 4 = 2131952368.
   */
  public static int motivator_today_time_case_1_word_1 = 2131952364;

  public static int motivator_today_time_case_1_word_2 = 2131952365;

  public static int motivator_today_time_case_2_word_1 = 2131952366;

  public static int motivator_today_time_case_2_word_2 = 2131952367;

  public static int motivator_today_time_case_3_word_1 = 2131952368;

  public static int motivator_today_time_case_3_word_2 = 2131952369;

  public static int motivator_today_time_case_3_word_3 = 2131952370;

  public static int motivator_today_time_case_3_word_4 = 2131952371;

  public static int motivator_today_time_case_3_word_5 = 2131952372;

  public static int motivator_today_time_case_4_word_1 = 2131952373;

  public static int motivator_today_time_case_4_word_2 = 2131952374;

  public static int motivator_today_time_case_4_word_3 = 2131952375;

  public static int motivator_total_game_case_1_word_1 = 2131952376;

  public static int motivator_total_game_case_1_word_2 = 2131952377;

  public static int motivator_total_game_case_1_word_3 = 2131952378;

  public static int motivator_total_game_case_1_word_4 = 2131952379;

  public static int motivator_total_game_case_1_word_5 = 2131952380;

  /**
   * This opens 62 mtrl_ fields, from 2131952381 to 2131952442, grouped by their second word:
   * badge, checkbox, chip, exceed, picker, switch, timepicker.
   */
  public static int mtrl_badge_numberless_content_description = 2131952381;

  public static int mtrl_checkbox_button_icon_path_checked = 2131952382;

  public static int mtrl_checkbox_button_icon_path_group_name = 2131952383;

  public static int mtrl_checkbox_button_icon_path_indeterminate = 2131952384;

  public static int mtrl_checkbox_button_icon_path_name = 2131952385;

  public static int mtrl_checkbox_button_path_checked = 2131952386;

  public static int mtrl_checkbox_button_path_group_name = 2131952387;

  public static int mtrl_checkbox_button_path_name = 2131952388;

  public static int mtrl_checkbox_button_path_unchecked = 2131952389;

  public static int mtrl_checkbox_state_description_checked = 2131952390;

  public static int mtrl_checkbox_state_description_indeterminate = 2131952391;

  public static int mtrl_checkbox_state_description_unchecked = 2131952392;

  public static int mtrl_chip_close_icon_content_description = 2131952393;

  public static int mtrl_exceed_max_badge_number_content_description = 2131952394;

  public static int mtrl_exceed_max_badge_number_suffix = 2131952395;

  /**
   * This starts 37 mtrl_picker_ fields, from 2131952396 to 2131952432. a11y comes first because
   * the digits in "a1" sort ahead of the lowercase 'n' in "announce".
   */
  public static int mtrl_picker_a11y_next_month = 2131952396;

  public static int mtrl_picker_a11y_prev_month = 2131952397;

  public static int mtrl_picker_announce_current_range_selection = 2131952398;

  public static int mtrl_picker_announce_current_selection = 2131952399;

  public static int mtrl_picker_announce_current_selection_none = 2131952400;

  public static int mtrl_picker_cancel = 2131952401;

  public static int mtrl_picker_confirm = 2131952402;

  public static int mtrl_picker_date_header_selected = 2131952403;

  public static int mtrl_picker_date_header_title = 2131952404;

  public static int mtrl_picker_date_header_unselected = 2131952405;

  public static int mtrl_picker_day_of_week_column_header = 2131952406;

  public static int mtrl_picker_end_date_description = 2131952407;

  public static int mtrl_picker_invalid_format = 2131952408;

  public static int mtrl_picker_invalid_format_example = 2131952409;

  public static int mtrl_picker_invalid_format_use = 2131952410;

  public static int mtrl_picker_invalid_range = 2131952411;

  public static int mtrl_picker_navigate_to_current_year_description = 2131952412;

  public static int mtrl_picker_navigate_to_year_description = 2131952413;

  public static int mtrl_picker_out_of_range = 2131952414;

  public static int mtrl_picker_range_header_only_end_selected = 2131952415;

  public static int mtrl_picker_range_header_only_start_selected = 2131952416;

  public static int mtrl_picker_range_header_selected = 2131952417;

  public static int mtrl_picker_range_header_title = 2131952418;

  public static int mtrl_picker_range_header_unselected = 2131952419;

  public static int mtrl_picker_save = 2131952420;

  public static int mtrl_picker_start_date_description = 2131952421;

  public static int mtrl_picker_text_input_date_hint = 2131952422;

  public static int mtrl_picker_text_input_date_range_end_hint = 2131952423;

  public static int mtrl_picker_text_input_date_range_start_hint = 2131952424;

  public static int mtrl_picker_text_input_day_abbr = 2131952425;

  public static int mtrl_picker_text_input_month_abbr = 2131952426;

  public static int mtrl_picker_text_input_year_abbr = 2131952427;

  public static int mtrl_picker_today_description = 2131952428;

  public static int mtrl_picker_toggle_to_calendar_input_mode = 2131952429;

  public static int mtrl_picker_toggle_to_day_selection = 2131952430;

  public static int mtrl_picker_toggle_to_text_input_mode = 2131952431;

  public static int mtrl_picker_toggle_to_year_selection = 2131952432;

  /**
   * The eight mtrl_switch_ fields run from 2131952433 to 2131952440. The six mtrl_switch_thumb_
   * names come before the two mtrl_switch_track_ names because 'h' is less than 'r'.
   */
  public static int mtrl_switch_thumb_group_name = 2131952433;

  public static int mtrl_switch_thumb_path_checked = 2131952434;

  public static int mtrl_switch_thumb_path_morphing = 2131952435;

  public static int mtrl_switch_thumb_path_name = 2131952436;

  public static int mtrl_switch_thumb_path_pressed = 2131952437;

  public static int mtrl_switch_thumb_path_unchecked = 2131952438;

  public static int mtrl_switch_track_decoration_path = 2131952439;

  public static int mtrl_switch_track_path = 2131952440;

  public static int mtrl_timepicker_cancel = 2131952441;

  public static int mtrl_timepicker_confirm = 2131952442;

  public static int multi_unlocked = 2131952443;

  public static int mute_button = 2131952444;

  public static int my_collections = 2131952445;

  /**
   * n_days precedes native_body because "n_" and "na" differ at the second character, where '_'
   * (95) is less than 'a' (97). Its value is 2131952446.
   */
  public static int n_days = 2131952446;

  public static int native_body = 2131952447;

  public static int native_headline = 2131952448;

  public static int native_media_view = 2131952449;

  public static int nav_app_bar_navigate_up_description = 2131952450;

  public static int nav_app_bar_open_drawer_description = 2131952451;

  public static int navigation_menu = 2131952452;

  /**
   * new_best_score and new_high_score ('b' before 'h') come before newcomer_gift, because "new_"
   * and "newc" differ at the fourth character, where '_' is less than 'c'. newcomer_gift then
   * precedes the newuser_dlg_ fields, since 'c' is less than 'u'.
   */
  public static int new_best_score = 2131952453;

  public static int new_high_score = 2131952454;

  public static int new_journey_guide_tip = 2131952455;

  public static int new_user_tip_recommend = 2131952456;

  public static int new_user_tip_w50 = 2131952457;

  public static int newcomer_gift = 2131952458;

  public static int newuser_dlg_complete = 2131952459;

  public static int newuser_dlg_tip1 = 2131952460;

  public static int newuser_dlg_tip2 = 2131952461;

  public static int newuser_dlg_tip3 = 2131952462;

  /**
   * This starts the no_ names, which run to no_solid_pieces at 2131952475. normal follows at
   * 2131952476 because "no_" and "nor" differ at the third character, where '_' (95) is less than
   * 'r' (114).
   */
  public static int no_browser_error = 2131952463;

  public static int no_collection_yet = 2131952464;

  public static int no_connect = 2131952465;

  public static int no_external_browser_found = 2131952466;

  public static int no_finished_puzzle = 2131952467;

  public static int no_interested = 2131952468;

  public static int no_network_connection = 2131952469;

  public static int no_postcard = 2131952470;

  public static int no_puzzle_in_progress = 2131952471;

  public static int no_puzzle_yet = 2131952472;

  public static int no_puzzles_here = 2131952473;

  public static int no_shared_puzzles = 2131952474;

  public static int no_solid_pieces = 2131952475;

  public static int normal = 2131952476;

  public static int not_now = 2131952477;

  public static int not_selected = 2131952478;

  public static int not_set = 2131952479;

  public static int notifications_permission_confirm = 2131952480;

  public static int notifications_permission_decline = 2131952481;

  public static int notifications_permission_title = 2131952482;

  public static int now_you_can_share_puzzle = 2131952483;

  /**
   * off (2131952484) precedes the seven offline_ names that extend it, which run from 2131952485
   * to 2131952491.
   */
  public static int off = 2131952484;

  public static int offline_dialog_image_description = 2131952485;

  public static int offline_dialog_text = 2131952486;

  public static int offline_notification_title = 2131952487;

  public static int offline_notification_title_with_advertiser = 2131952488;

  public static int offline_opt_in_confirm = 2131952489;

  public static int offline_opt_in_decline = 2131952490;

  public static int offline_opt_in_message = 2131952491;

  public static int offline_opt_in_title = 2131952492;

  /**
   * The nine old_back_ fields run from 2131952493 to 2131952501, in three groups of three
   * (content, dialog_title, title). So old_back_title2 is 2131952493 + 7 = 2131952500.
   */
  public static int old_back_content1 = 2131952493;

  public static int old_back_content2 = 2131952494;

  public static int old_back_content3 = 2131952495;

  public static int old_back_dialog_title1 = 2131952496;

  public static int old_back_dialog_title2 = 2131952497;

  public static int old_back_dialog_title3 = 2131952498;

  public static int old_back_title1 = 2131952499;

  public static int old_back_title2 = 2131952500;

  public static int old_back_title3 = 2131952501;

  /**
   * on (2131952502) precedes one_more_step (2131952503) because it is a prefix of it. Further on,
   * open_ and openchat_ names follow, since 'e' is less than 'p'.
   */
  public static int on = 2131952502;

  public static int one_more_step = 2131952503;

  public static int open_app_button_description = 2131952504;

  public static int open_app_custom_button_description = 2131952505;

  public static int open_line = 2131952506;

  /**
   * This opens thirteen openchat_ fields, from 2131952507 to 2131952519. The four create_profile_
   * names come before the eight create_room_ names ('p' before 'r'), and not_agree_with_terms
   * comes last.
   */
  public static int openchat_create_profile_input_guide = 2131952507;

  public static int openchat_create_profile_input_max_count = 2131952508;

  public static int openchat_create_profile_input_placeholder = 2131952509;

  public static int openchat_create_profile_title = 2131952510;

  public static int openchat_create_room_category = 2131952511;

  public static int openchat_create_room_category_guide = 2131952512;

  public static int openchat_create_room_description_guide = 2131952513;

  public static int openchat_create_room_description_placeholder = 2131952514;

  public static int openchat_create_room_name_placeholder = 2131952515;

  public static int openchat_create_room_search = 2131952516;

  public static int openchat_create_room_search_guide = 2131952517;

  public static int openchat_create_room_title = 2131952518;

  public static int openchat_not_agree_with_terms = 2131952519;

  /**
   * This opens four fields that share one prefix, from 2131952520 to 2131952523. close_btn,
   * message, resume_btn and title follow one another alphabetically.
   */
  public static int openwrap_skip_dialog_close_btn = 2131952520;

  public static int openwrap_skip_dialog_message = 2131952521;

  public static int openwrap_skip_dialog_resume_btn = 2131952522;

  public static int openwrap_skip_dialog_title = 2131952523;

  public static int other_edge_guide = 2131952524;

  public static int other_pieces_guide = 2131952525;

  public static int password_toggle_content_description = 2131952526;

  public static int path_password_eye = 2131952527;

  public static int path_password_eye_mask_strike_through = 2131952528;

  public static int path_password_eye_mask_visible = 2131952529;

  public static int path_password_strike_through = 2131952530;

  public static int pause_menu = 2131952531;

  /**
   * This opens fifteen pbn_ fields, from 2131952532 to 2131952546. The three pbn_common_btn_ names
   * come first, and pbn_yearly ends the run.
   */
  public static int pbn_common_btn_cancel = 2131952532;

  public static int pbn_common_btn_color_sounds_control = 2131952533;

  public static int pbn_common_btn_rate_us = 2131952534;

  public static int pbn_congrats_plus = 2131952535;

  public static int pbn_dlg_rateus_msg = 2131952536;

  public static int pbn_dlg_rateus_normal_title = 2131952537;

  public static int pbn_gdpr_privacy_policy = 2131952538;

  public static int pbn_gdpr_title = 2131952539;

  public static int pbn_monthly = 2131952540;

  public static int pbn_remove_all_ads = 2131952541;

  public static int pbn_theme_package_discount_gold = 2131952542;

  public static int pbn_toast_hint_comment_in_play_store = 2131952543;

  public static int pbn_unlock_all_video_pics = 2131952544;

  public static int pbn_weekly = 2131952545;

  public static int pbn_yearly = 2131952546;

  public static int persistent_cta_description = 2131952547;

  public static int pic_update_num = 2131952548;

  public static int pick_for_you = 2131952549;

  public static int piece_hunter = 2131952550;

  public static int pieces_tray = 2131952551;

  public static int pieces_tray_in_game = 2131952552;

  public static int platinum = 2131952553;

  public static int play_to_cellect_special_items = 2131952554;

  public static int please_allow_ads = 2131952555;

  public static int please_allow_photos = 2131952556;

  public static int please_allow_tracking = 2131952557;

  /**
   * This opens six pob_ fields, from 2131952558 to 2131952563, sorted by the word after the
   * prefix: app, continue, forward, loading, open, openwrap.
   */
  public static int pob_app_icon_description = 2131952558;

  public static int pob_continue_to_app = 2131952559;

  public static int pob_forward_button_description = 2131952560;

  public static int pob_loading_progress_description = 2131952561;

  public static int pob_open_store_button_text = 2131952562;

  public static int pob_openwrap_install_button_title = 2131952563;

  /**
   * The six podium_ fields carry ordinal suffixes 1st to 6th. Single digits keep suffix order and
   * value order in step, so podium_Nth equals 2131952563 + N; for example, podium_4th is
   * 2131952567.
   */
  public static int podium_1st = 2131952564;

  public static int podium_2nd = 2131952565;

  public static int podium_3rd = 2131952566;

  public static int podium_4th = 2131952567;

  public static int podium_5th = 2131952568;

  public static int podium_6th = 2131952569;

  public static int preference_copied = 2131952570;

  public static int privacy_content = 2131952571;

  public static int privacy_preference = 2131952572;

  public static int progress_dlg_tip = 2131952573;

  public static int project_id = 2131952574;

  public static int prop_guide1 = 2131952575;

  public static int prop_guide2 = 2131952576;

  public static int prop_guide3 = 2131952577;

  public static int prop_guide4 = 2131952578;

  public static int prop_guide5 = 2131952579;

  public static int purchase_failed = 2131952580;

  public static int purchase_hint = 2131952581;

  public static int purchase_success = 2131952582;

  /**
   * After push_auth_desc, the push_content fields sort by text, not number: push_content1
   * (2131952584), then push_content10 (2131952585), then push_content2 (2131952586). The '0' of
   * "10" is compared against the end of "1", and the shorter name comes first.
   */
  public static int push_auth_desc = 2131952583;

  public static int push_content1 = 2131952584;

  public static int push_content10 = 2131952585;

  public static int push_content2 = 2131952586;

  public static int push_content3 = 2131952587;

  public static int push_content4 = 2131952588;

  public static int push_content5 = 2131952589;

  public static int push_content6 = 2131952590;

  public static int push_content7 = 2131952591;

  public static int push_content8 = 2131952592;

  public static int push_content9 = 2131952593;

  /**
   * push_content_not_finish (2131952594) follows push_content9 because '9' (57) is less than '_'
   * (95). So the word-suffixed name comes after every digit-suffixed one.
   */
  public static int push_content_not_finish = 2131952594;

  public static int push_guide_cancel = 2131952595;

  public static int push_guide_confirm = 2131952596;

  public static int push_guide_msg = 2131952597;

  public static int push_guide_title = 2131952598;

  /**
   * The push_title fields repeat the push_content pattern. push_title1 is 2131952599, push_title10
   * is 2131952600, push_title9 is 2131952608, and push_title_daily and push_title_not_finish
   * follow at 2131952609 and 2131952610.
   */
  public static int push_title1 = 2131952599;

  public static int push_title10 = 2131952600;

  public static int push_title2 = 2131952601;

  public static int push_title3 = 2131952602;

  public static int push_title4 = 2131952603;

  public static int push_title5 = 2131952604;

  public static int push_title6 = 2131952605;

  public static int push_title7 = 2131952606;

  public static int push_title8 = 2131952607;

  public static int push_title9 = 2131952608;

  public static int push_title_daily = 2131952609;

  public static int push_title_not_finish = 2131952610;

  public static int push_tutorial_confirm = 2131952611;

  public static int push_tutorial_msg = 2131952612;

  public static int push_tutorial_title = 2131952613;

  /**
   * This opens 283 puzzle_buttle_screen_str_ fields, from 2131952614 to 2131952896 (2131952896 -
   * 2131952614 + 1 = 283). Their numeric suffixes sort as text, so a suffix cannot be turned into
   * a value by adding it to this field's value.
   */
  public static int puzzle_buttle_screen_str_1 = 2131952614;

  /**
   * Suffix 10 sorts right after suffix 1, because "1" is a prefix of "10". Its value is
   * 2131952615, one above str_1.
   */
  public static int puzzle_buttle_screen_str_10 = 2131952615;

  /**
   * Suffix 100 follows 10 for the same prefix reason and takes 2131952616. Suffixes 100 to 109
   * then fill the next ten values before str_11 appears.
   */
  public static int puzzle_buttle_screen_str_100 = 2131952616;

  public static int puzzle_buttle_screen_str_101 = 2131952617;

  public static int puzzle_buttle_screen_str_102 = 2131952618;

  public static int puzzle_buttle_screen_str_103 = 2131952619;

  public static int puzzle_buttle_screen_str_104 = 2131952620;

  public static int puzzle_buttle_screen_str_105 = 2131952621;

  public static int puzzle_buttle_screen_str_106 = 2131952622;

  public static int puzzle_buttle_screen_str_107 = 2131952623;

  public static int puzzle_buttle_screen_str_108 = 2131952624;

  public static int puzzle_buttle_screen_str_109 = 2131952625;

  /**
   * str_11 (2131952626) comes after str_109 because "109" and "11" differ at the second character,
   * where '0' is less than '1'. That puts it twelve above str_1: 1, 10, then 100 to 109.
   */
  public static int puzzle_buttle_screen_str_11 = 2131952626;

  public static int puzzle_buttle_screen_str_110 = 2131952627;

  public static int puzzle_buttle_screen_str_111 = 2131952628;

  public static int puzzle_buttle_screen_str_112 = 2131952629;

  public static int puzzle_buttle_screen_str_113 = 2131952630;

  public static int puzzle_buttle_screen_str_114 = 2131952631;

  public static int puzzle_buttle_screen_str_115 = 2131952632;

  public static int puzzle_buttle_screen_str_116 = 2131952633;

  public static int puzzle_buttle_screen_str_117 = 2131952634;

  public static int puzzle_buttle_screen_str_118 = 2131952635;

  public static int puzzle_buttle_screen_str_119 = 2131952636;

  public static int puzzle_buttle_screen_str_12 = 2131952637;

  public static int puzzle_buttle_screen_str_120 = 2131952638;

  public static int puzzle_buttle_screen_str_121 = 2131952639;

  public static int puzzle_buttle_screen_str_122 = 2131952640;

  public static int puzzle_buttle_screen_str_123 = 2131952641;

  public static int puzzle_buttle_screen_str_124 = 2131952642;

  public static int puzzle_buttle_screen_str_125 = 2131952643;

  public static int puzzle_buttle_screen_str_126 = 2131952644;

  public static int puzzle_buttle_screen_str_127 = 2131952645;

  public static int puzzle_buttle_screen_str_128 = 2131952646;

  public static int puzzle_buttle_screen_str_129 = 2131952647;

  public static int puzzle_buttle_screen_str_13 = 2131952648;

  public static int puzzle_buttle_screen_str_130 = 2131952649;

  public static int puzzle_buttle_screen_str_131 = 2131952650;

  public static int puzzle_buttle_screen_str_132 = 2131952651;

  public static int puzzle_buttle_screen_str_133 = 2131952652;

  public static int puzzle_buttle_screen_str_134 = 2131952653;

  public static int puzzle_buttle_screen_str_135 = 2131952654;

  public static int puzzle_buttle_screen_str_136 = 2131952655;

  public static int puzzle_buttle_screen_str_137 = 2131952656;

  public static int puzzle_buttle_screen_str_138 = 2131952657;

  public static int puzzle_buttle_screen_str_139 = 2131952658;

  public static int puzzle_buttle_screen_str_14 = 2131952659;

  public static int puzzle_buttle_screen_str_140 = 2131952660;

  public static int puzzle_buttle_screen_str_141 = 2131952661;

  public static int puzzle_buttle_screen_str_142 = 2131952662;

  public static int puzzle_buttle_screen_str_143 = 2131952663;

  public static int puzzle_buttle_screen_str_144 = 2131952664;

  public static int puzzle_buttle_screen_str_145 = 2131952665;

  public static int puzzle_buttle_screen_str_146 = 2131952666;

  public static int puzzle_buttle_screen_str_147 = 2131952667;

  public static int puzzle_buttle_screen_str_148 = 2131952668;

  public static int puzzle_buttle_screen_str_149 = 2131952669;

  public static int puzzle_buttle_screen_str_15 = 2131952670;

  public static int puzzle_buttle_screen_str_150 = 2131952671;

  public static int puzzle_buttle_screen_str_151 = 2131952672;

  public static int puzzle_buttle_screen_str_152 = 2131952673;

  public static int puzzle_buttle_screen_str_153 = 2131952674;

  public static int puzzle_buttle_screen_str_154 = 2131952675;

  public static int puzzle_buttle_screen_str_155 = 2131952676;

  public static int puzzle_buttle_screen_str_156 = 2131952677;

  public static int puzzle_buttle_screen_str_157 = 2131952678;

  public static int puzzle_buttle_screen_str_158 = 2131952679;

  public static int puzzle_buttle_screen_str_159 = 2131952680;

  public static int puzzle_buttle_screen_str_16 = 2131952681;

  public static int puzzle_buttle_screen_str_160 = 2131952682;

  public static int puzzle_buttle_screen_str_161 = 2131952683;

  public static int puzzle_buttle_screen_str_162 = 2131952684;

  public static int puzzle_buttle_screen_str_163 = 2131952685;

  public static int puzzle_buttle_screen_str_164 = 2131952686;

  public static int puzzle_buttle_screen_str_165 = 2131952687;

  public static int puzzle_buttle_screen_str_166 = 2131952688;

  public static int puzzle_buttle_screen_str_167 = 2131952689;

  public static int puzzle_buttle_screen_str_168 = 2131952690;

  public static int puzzle_buttle_screen_str_169 = 2131952691;

  public static int puzzle_buttle_screen_str_17 = 2131952692;

  public static int puzzle_buttle_screen_str_170 = 2131952693;

  public static int puzzle_buttle_screen_str_171 = 2131952694;

  public static int puzzle_buttle_screen_str_172 = 2131952695;

  public static int puzzle_buttle_screen_str_173 = 2131952696;

  public static int puzzle_buttle_screen_str_174 = 2131952697;

  public static int puzzle_buttle_screen_str_175 = 2131952698;

  public static int puzzle_buttle_screen_str_176 = 2131952699;

  public static int puzzle_buttle_screen_str_177 = 2131952700;

  public static int puzzle_buttle_screen_str_178 = 2131952701;

  public static int puzzle_buttle_screen_str_179 = 2131952702;

  public static int puzzle_buttle_screen_str_18 = 2131952703;

  public static int puzzle_buttle_screen_str_180 = 2131952704;

  public static int puzzle_buttle_screen_str_181 = 2131952705;

  public static int puzzle_buttle_screen_str_182 = 2131952706;

  public static int puzzle_buttle_screen_str_183 = 2131952707;

  public static int puzzle_buttle_screen_str_184 = 2131952708;

  public static int puzzle_buttle_screen_str_185 = 2131952709;

  public static int puzzle_buttle_screen_str_186 = 2131952710;

  public static int puzzle_buttle_screen_str_187 = 2131952711;

  public static int puzzle_buttle_screen_str_188 = 2131952712;

  public static int puzzle_buttle_screen_str_189 = 2131952713;

  public static int puzzle_buttle_screen_str_19 = 2131952714;

  public static int puzzle_buttle_screen_str_190 = 2131952715;

  public static int puzzle_buttle_screen_str_191 = 2131952716;

  public static int puzzle_buttle_screen_str_192 = 2131952717;

  public static int puzzle_buttle_screen_str_193 = 2131952718;

  public static int puzzle_buttle_screen_str_194 = 2131952719;

  public static int puzzle_buttle_screen_str_195 = 2131952720;

  public static int puzzle_buttle_screen_str_196 = 2131952721;

  public static int puzzle_buttle_screen_str_197 = 2131952722;

  public static int puzzle_buttle_screen_str_198 = 2131952723;

  public static int puzzle_buttle_screen_str_199 = 2131952724;

  /**
   * str_2 is 2131952725, which is 111 above str_1. Between them come the one two-digit name and
   * the ten three-digit names for each second digit 0 to 9, so 1 + 10 * 11 = 111.
   */
  public static int puzzle_buttle_screen_str_2 = 2131952725;

  /**
   * str_20 is 2131952726, one above str_2, because "2" is a prefix of "20".
   */
  public static int puzzle_buttle_screen_str_20 = 2131952726;

  /**
   * str_200 (2131952727) opens the ten names 200 to 209. These precede str_21 for the same reason
   * that 100 to 109 precede str_11.
   */
  public static int puzzle_buttle_screen_str_200 = 2131952727;

  public static int puzzle_buttle_screen_str_201 = 2131952728;

  public static int puzzle_buttle_screen_str_202 = 2131952729;

  public static int puzzle_buttle_screen_str_203 = 2131952730;

  public static int puzzle_buttle_screen_str_204 = 2131952731;

  public static int puzzle_buttle_screen_str_205 = 2131952732;

  public static int puzzle_buttle_screen_str_206 = 2131952733;

  public static int puzzle_buttle_screen_str_207 = 2131952734;

  public static int puzzle_buttle_screen_str_208 = 2131952735;

  public static int puzzle_buttle_screen_str_209 = 2131952736;

  public static int puzzle_buttle_screen_str_21 = 2131952737;

  public static int puzzle_buttle_screen_str_210 = 2131952738;

  public static int puzzle_buttle_screen_str_211 = 2131952739;

  public static int puzzle_buttle_screen_str_212 = 2131952740;

  public static int puzzle_buttle_screen_str_213 = 2131952741;

  public static int puzzle_buttle_screen_str_214 = 2131952742;

  public static int puzzle_buttle_screen_str_215 = 2131952743;

  public static int puzzle_buttle_screen_str_216 = 2131952744;

  public static int puzzle_buttle_screen_str_217 = 2131952745;

  public static int puzzle_buttle_screen_str_218 = 2131952746;

  public static int puzzle_buttle_screen_str_219 = 2131952747;

  public static int puzzle_buttle_screen_str_22 = 2131952748;

  public static int puzzle_buttle_screen_str_220 = 2131952749;

  public static int puzzle_buttle_screen_str_221 = 2131952750;

  public static int puzzle_buttle_screen_str_222 = 2131952751;

  public static int puzzle_buttle_screen_str_223 = 2131952752;

  public static int puzzle_buttle_screen_str_224 = 2131952753;

  public static int puzzle_buttle_screen_str_225 = 2131952754;

  public static int puzzle_buttle_screen_str_226 = 2131952755;

  public static int puzzle_buttle_screen_str_227 = 2131952756;

  public static int puzzle_buttle_screen_str_228 = 2131952757;

  public static int puzzle_buttle_screen_str_229 = 2131952758;

  public static int puzzle_buttle_screen_str_23 = 2131952759;

  public static int puzzle_buttle_screen_str_230 = 2131952760;

  public static int puzzle_buttle_screen_str_231 = 2131952761;

  public static int puzzle_buttle_screen_str_232 = 2131952762;

  public static int puzzle_buttle_screen_str_233 = 2131952763;

  public static int puzzle_buttle_screen_str_234 = 2131952764;

  public static int puzzle_buttle_screen_str_235 = 2131952765;

  public static int puzzle_buttle_screen_str_236 = 2131952766;

  public static int puzzle_buttle_screen_str_237 = 2131952767;

  public static int puzzle_buttle_screen_str_238 = 2131952768;

  public static int puzzle_buttle_screen_str_239 = 2131952769;

  public static int puzzle_buttle_screen_str_24 = 2131952770;

  public static int puzzle_buttle_screen_str_240 = 2131952771;

  public static int puzzle_buttle_screen_str_241 = 2131952772;

  public static int puzzle_buttle_screen_str_242 = 2131952773;

  public static int puzzle_buttle_screen_str_243 = 2131952774;

  public static int puzzle_buttle_screen_str_244 = 2131952775;

  public static int puzzle_buttle_screen_str_245 = 2131952776;

  public static int puzzle_buttle_screen_str_246 = 2131952777;

  public static int puzzle_buttle_screen_str_247 = 2131952778;

  public static int puzzle_buttle_screen_str_248 = 2131952779;

  /**
   * str_249 is 2131952780, and str_25 follows at 2131952781, because "249" and "25" differ at the
   * second character, where '4' is less than '5'.
   */
  public static int puzzle_buttle_screen_str_249 = 2131952780;

  public static int puzzle_buttle_screen_str_25 = 2131952781;

  public static int puzzle_buttle_screen_str_250 = 2131952782;

  public static int puzzle_buttle_screen_str_251 = 2131952783;

  public static int puzzle_buttle_screen_str_252 = 2131952784;

  public static int puzzle_buttle_screen_str_253 = 2131952785;

  public static int puzzle_buttle_screen_str_254 = 2131952786;

  public static int puzzle_buttle_screen_str_255 = 2131952787;

  public static int puzzle_buttle_screen_str_256 = 2131952788;

  public static int puzzle_buttle_screen_str_257 = 2131952789;

  public static int puzzle_buttle_screen_str_258 = 2131952790;

  public static int puzzle_buttle_screen_str_259 = 2131952791;

  public static int puzzle_buttle_screen_str_26 = 2131952792;

  public static int puzzle_buttle_screen_str_260 = 2131952793;

  public static int puzzle_buttle_screen_str_261 = 2131952794;

  public static int puzzle_buttle_screen_str_262 = 2131952795;

  public static int puzzle_buttle_screen_str_263 = 2131952796;

  public static int puzzle_buttle_screen_str_264 = 2131952797;

  public static int puzzle_buttle_screen_str_265 = 2131952798;

  public static int puzzle_buttle_screen_str_266 = 2131952799;

  public static int puzzle_buttle_screen_str_267 = 2131952800;

  public static int puzzle_buttle_screen_str_268 = 2131952801;

  public static int puzzle_buttle_screen_str_269 = 2131952802;

  public static int puzzle_buttle_screen_str_27 = 2131952803;

  public static int puzzle_buttle_screen_str_270 = 2131952804;

  public static int puzzle_buttle_screen_str_271 = 2131952805;

  public static int puzzle_buttle_screen_str_272 = 2131952806;

  public static int puzzle_buttle_screen_str_273 = 2131952807;

  public static int puzzle_buttle_screen_str_274 = 2131952808;

  public static int puzzle_buttle_screen_str_275 = 2131952809;

  public static int puzzle_buttle_screen_str_276 = 2131952810;

  public static int puzzle_buttle_screen_str_277 = 2131952811;

  public static int puzzle_buttle_screen_str_278 = 2131952812;

  public static int puzzle_buttle_screen_str_279 = 2131952813;

  public static int puzzle_buttle_screen_str_28 = 2131952814;

  /**
   * str_280 begins the last three-digit run, which ends at str_283 (2131952818). It is shorter
   * than the others because no suffix goes beyond 283.
   */
  public static int puzzle_buttle_screen_str_280 = 2131952815;

  public static int puzzle_buttle_screen_str_281 = 2131952816;

  public static int puzzle_buttle_screen_str_282 = 2131952817;

  /**
   * str_283 is the highest three-digit suffix. str_29 follows because "283" and "29" differ at the
   * second character, where '8' is less than '9'.
   */
  public static int puzzle_buttle_screen_str_283 = 2131952818;

  public static int puzzle_buttle_screen_str_29 = 2131952819;

  /**
   * str_3 (2131952820) is only one above str_29, because no three-digit suffix starts with 3.
   * Compare str_2, which lies 111 places after str_1.
   */
  public static int puzzle_buttle_screen_str_3 = 2131952820;

  /**
   * From here, str_30 to str_39 fill 2131952821 to 2131952830. Then str_4 follows at 2131952831,
   * eleven above str_3.
   */
  public static int puzzle_buttle_screen_str_30 = 2131952821;

  public static int puzzle_buttle_screen_str_31 = 2131952822;

  public static int puzzle_buttle_screen_str_32 = 2131952823;

  public static int puzzle_buttle_screen_str_33 = 2131952824;

  public static int puzzle_buttle_screen_str_34 = 2131952825;

  public static int puzzle_buttle_screen_str_35 = 2131952826;

  public static int puzzle_buttle_screen_str_36 = 2131952827;

  public static int puzzle_buttle_screen_str_37 = 2131952828;

  public static int puzzle_buttle_screen_str_38 = 2131952829;

  public static int puzzle_buttle_screen_str_39 = 2131952830;

  /**
   * Each single-digit suffix from 3 upward is eleven above the one before it: itself plus its ten
   * two-digit children. So str_4 is 2131952820 + 11 = 2131952831, and str_9 is 2131952820 + 66 =
   * 2131952886.
   */
  public static int puzzle_buttle_screen_str_4 = 2131952831;

  public static int puzzle_buttle_screen_str_40 = 2131952832;

  public static int puzzle_buttle_screen_str_41 = 2131952833;

  public static int puzzle_buttle_screen_str_42 = 2131952834;

  public static int puzzle_buttle_screen_str_43 = 2131952835;

  public static int puzzle_buttle_screen_str_44 = 2131952836;

  public static int puzzle_buttle_screen_str_45 = 2131952837;

  public static int puzzle_buttle_screen_str_46 = 2131952838;

  public static int puzzle_buttle_screen_str_47 = 2131952839;

  public static int puzzle_buttle_screen_str_48 = 2131952840;

  public static int puzzle_buttle_screen_str_49 = 2131952841;

  public static int puzzle_buttle_screen_str_5 = 2131952842;

  public static int puzzle_buttle_screen_str_50 = 2131952843;

  public static int puzzle_buttle_screen_str_51 = 2131952844;

  public static int puzzle_buttle_screen_str_52 = 2131952845;

  public static int puzzle_buttle_screen_str_53 = 2131952846;

  public static int puzzle_buttle_screen_str_54 = 2131952847;

  public static int puzzle_buttle_screen_str_55 = 2131952848;

  public static int puzzle_buttle_screen_str_56 = 2131952849;

  public static int puzzle_buttle_screen_str_57 = 2131952850;

  public static int puzzle_buttle_screen_str_58 = 2131952851;

  public static int puzzle_buttle_screen_str_59 = 2131952852;

  public static int puzzle_buttle_screen_str_6 = 2131952853;

  public static int puzzle_buttle_screen_str_60 = 2131952854;

  public static int puzzle_buttle_screen_str_61 = 2131952855;

  public static int puzzle_buttle_screen_str_62 = 2131952856;

  public static int puzzle_buttle_screen_str_63 = 2131952857;

  public static int puzzle_buttle_screen_str_64 = 2131952858;

  public static int puzzle_buttle_screen_str_65 = 2131952859;

  public static int puzzle_buttle_screen_str_66 = 2131952860;

  public static int puzzle_buttle_screen_str_67 = 2131952861;

  public static int puzzle_buttle_screen_str_68 = 2131952862;

  public static int puzzle_buttle_screen_str_69 = 2131952863;

  public static int puzzle_buttle_screen_str_7 = 2131952864;

  public static int puzzle_buttle_screen_str_70 = 2131952865;

  public static int puzzle_buttle_screen_str_71 = 2131952866;

  public static int puzzle_buttle_screen_str_72 = 2131952867;

  public static int puzzle_buttle_screen_str_73 = 2131952868;

  public static int puzzle_buttle_screen_str_74 = 2131952869;

  public static int puzzle_buttle_screen_str_75 = 2131952870;

  public static int puzzle_buttle_screen_str_76 = 2131952871;

  public static int puzzle_buttle_screen_str_77 = 2131952872;

  public static int puzzle_buttle_screen_str_78 = 2131952873;

  public static int puzzle_buttle_screen_str_79 = 2131952874;

  public static int puzzle_buttle_screen_str_8 = 2131952875;

  public static int puzzle_buttle_screen_str_80 = 2131952876;

  public static int puzzle_buttle_screen_str_81 = 2131952877;

  public static int puzzle_buttle_screen_str_82 = 2131952878;

  public static int puzzle_buttle_screen_str_83 = 2131952879;

  public static int puzzle_buttle_screen_str_84 = 2131952880;

  public static int puzzle_buttle_screen_str_85 = 2131952881;

  public static int puzzle_buttle_screen_str_86 = 2131952882;

  public static int puzzle_buttle_screen_str_87 = 2131952883;

  public static int puzzle_buttle_screen_str_88 = 2131952884;

  public static int puzzle_buttle_screen_str_89 = 2131952885;

  /**
   * str_9 is 2131952886. The next ten fields, str_90 to str_99, run up to 2131952896.
   */
  public static int puzzle_buttle_screen_str_9 = 2131952886;

  public static int puzzle_buttle_screen_str_90 = 2131952887;

  public static int puzzle_buttle_screen_str_91 = 2131952888;

  public static int puzzle_buttle_screen_str_92 = 2131952889;

  public static int puzzle_buttle_screen_str_93 = 2131952890;

  public static int puzzle_buttle_screen_str_94 = 2131952891;

  public static int puzzle_buttle_screen_str_95 = 2131952892;

  public static int puzzle_buttle_screen_str_96 = 2131952893;

  public static int puzzle_buttle_screen_str_97 = 2131952894;

  public static int puzzle_buttle_screen_str_98 = 2131952895;

  /**
   * str_99 is the last of the 283 fields, at 2131952896. It is the largest value in the run,
   * although its suffix is not the largest number.
   */
  public static int puzzle_buttle_screen_str_99 = 2131952896;

  /**
   * puzzle_completed takes 2131952897. It follows the 283-field run because "puzzle_b" and
   * "puzzle_c" differ at the eighth character, where 'b' is less than 'c'.
   */
  public static int puzzle_completed = 2131952897;

  public static int puzzle_for_you_grab_it = 2131952898;

  public static int puzzles = 2131952899;

  /**
   * The five question_ fields run from 2131952900 to 2131952904: answer1 to answer4, then title,
   * since 'a' is less than 't'.
   */
  public static int question_answer1 = 2131952900;

  public static int question_answer2 = 2131952901;

  public static int question_answer3 = 2131952902;

  public static int question_answer4 = 2131952903;

  public static int question_title = 2131952904;

  /**
   * The seven quick_start_ fields run from 2131952905 to 2131952911. The four guide_ names come
   * first; not_enable, setting_pop_title and switch follow ('g' before 'n' before 's').
   */
  public static int quick_start_guide_confirm = 2131952905;

  public static int quick_start_guide_skip = 2131952906;

  public static int quick_start_guide_sub_title = 2131952907;

  public static int quick_start_guide_title = 2131952908;

  public static int quick_start_not_enable = 2131952909;

  public static int quick_start_setting_pop_title = 2131952910;

  public static int quick_start_switch = 2131952911;

  public static int range_end = 2131952912;

  public static int range_start = 2131952913;

  /**
   * rank_1st, rank_2nd and rank_3rd (2131952914 to 2131952916) come first among the rank_ names
   * because digits sort ahead of every letter, including the 'b' in rank_bronze_reward.
   */
  public static int rank_1st = 2131952914;

  public static int rank_2nd = 2131952915;

  public static int rank_3rd = 2131952916;

  public static int rank_bronze_reward = 2131952917;

  public static int rank_detail = 2131952918;

  public static int rank_end = 2131952919;

  public static int rank_end_detail = 2131952920;

  public static int rank_end_pop = 2131952921;

  /**
   * This opens 65 rank_end_tip fields, from 2131952922 to 2131952986. The tip10 to tip13 groups
   * come first, because after "tip1" the digits '0' to '3' (48 to 51) sort ahead of the '_' (95)
   * in "tip1_".
   */
  public static int rank_end_tip10_1 = 2131952922;

  public static int rank_end_tip10_2 = 2131952923;

  public static int rank_end_tip10_3 = 2131952924;

  public static int rank_end_tip10_4 = 2131952925;

  public static int rank_end_tip10_5 = 2131952926;

  public static int rank_end_tip11_1 = 2131952927;

  public static int rank_end_tip11_2 = 2131952928;

  public static int rank_end_tip11_3 = 2131952929;

  public static int rank_end_tip11_4 = 2131952930;

  public static int rank_end_tip11_5 = 2131952931;

  public static int rank_end_tip11_6 = 2131952932;

  public static int rank_end_tip11_7 = 2131952933;

  public static int rank_end_tip12_1 = 2131952934;

  public static int rank_end_tip12_2 = 2131952935;

  public static int rank_end_tip12_3 = 2131952936;

  public static int rank_end_tip12_4 = 2131952937;

  public static int rank_end_tip12_5 = 2131952938;

  public static int rank_end_tip13_1 = 2131952939;

  public static int rank_end_tip13_2 = 2131952940;

  public static int rank_end_tip13_3 = 2131952941;

  public static int rank_end_tip13_4 = 2131952942;

  public static int rank_end_tip13_5 = 2131952943;

  public static int rank_end_tip13_6 = 2131952944;

  public static int rank_end_tip13_7 = 2131952945;

  /**
   * rank_end_tip1_1 is 2131952946, which is 24 above rank_end_tip10_1. The groups for tips 10, 11,
   * 12 and 13 hold 5, 7, 5 and 7 fields, and 5 + 7 + 5 + 7 = 24.
   */
  public static int rank_end_tip1_1 = 2131952946;

  public static int rank_end_tip1_2 = 2131952947;

  public static int rank_end_tip1_3 = 2131952948;

  public static int rank_end_tip1_4 = 2131952949;

  /**
   * The rank_end_tip2_ group holds five fields, from 2131952950 to 2131952954. After it, the tip3
   * to tip9 groups follow in digit order, because none of them has a two-digit variant.
   */
  public static int rank_end_tip2_1 = 2131952950;

  public static int rank_end_tip2_2 = 2131952951;

  public static int rank_end_tip2_3 = 2131952952;

  public static int rank_end_tip2_4 = 2131952953;

  public static int rank_end_tip2_5 = 2131952954;

  public static int rank_end_tip3_1 = 2131952955;

  public static int rank_end_tip3_2 = 2131952956;

  public static int rank_end_tip3_3 = 2131952957;

  public static int rank_end_tip3_4 = 2131952958;

  public static int rank_end_tip4_1 = 2131952959;

  public static int rank_end_tip4_2 = 2131952960;

  public static int rank_end_tip4_3 = 2131952961;

  public static int rank_end_tip4_4 = 2131952962;

  public static int rank_end_tip5_1 = 2131952963;

  public static int rank_end_tip5_2 = 2131952964;

  public static int rank_end_tip5_3 = 2131952965;

  public static int rank_end_tip6_1 = 2131952966;

  public static int rank_end_tip6_2 = 2131952967;

  public static int rank_end_tip6_3 = 2131952968;

  public static int rank_end_tip6_4 = 2131952969;

  public static int rank_end_tip6_5 = 2131952970;

  public static int rank_end_tip6_6 = 2131952971;

  public static int rank_end_tip7_1 = 2131952972;

  public static int rank_end_tip7_2 = 2131952973;

  public static int rank_end_tip7_3 = 2131952974;

  public static int rank_end_tip7_4 = 2131952975;

  public static int rank_end_tip7_5 = 2131952976;

  public static int rank_end_tip8_1 = 2131952977;

  public static int rank_end_tip8_2 = 2131952978;

  public static int rank_end_tip8_3 = 2131952979;

  public static int rank_end_tip8_4 = 2131952980;

  public static int rank_end_tip8_5 = 2131952981;

  /**
   * The rank_end_tip9_ group ends the run: rank_end_tip9_5 at 2131952986 is the last of the 65
   * fields. rank_footer follows at 2131952987.
   */
  public static int rank_end_tip9_1 = 2131952982;

  public static int rank_end_tip9_2 = 2131952983;

  public static int rank_end_tip9_3 = 2131952984;

  public static int rank_end_tip9_4 = 2131952985;

  public static int rank_end_tip9_5 = 2131952986;

  public static int rank_footer = 2131952987;

  public static int rank_gold_reward = 2131952988;

  public static int rank_good = 2131952989;

  public static int rank_goto_btn = 2131952990;

  public static int rank_guest = 2131952991;

  /**
   * rank_item_1 to rank_item_6 take 2131952992 to 2131952997. rank_name_1 to rank_name_6 follow
   * the same pattern from 2131953000, after rank_join and rank_my_rank.
   */
  public static int rank_item_1 = 2131952992;

  public static int rank_item_2 = 2131952993;

  public static int rank_item_3 = 2131952994;

  public static int rank_item_4 = 2131952995;

  public static int rank_item_5 = 2131952996;

  public static int rank_item_6 = 2131952997;

  public static int rank_join = 2131952998;

  public static int rank_my_rank = 2131952999;

  public static int rank_name_1 = 2131953000;

  public static int rank_name_2 = 2131953001;

  public static int rank_name_3 = 2131953002;

  public static int rank_name_4 = 2131953003;

  public static int rank_name_5 = 2131953004;

  public static int rank_name_6 = 2131953005;

  /**
   * rank_no1_str (2131953006) comes after the six rank_name_ fields because "rank_na" and
   * "rank_no" differ at the seventh character, where 'a' is less than 'o'.
   */
  public static int rank_no1_str = 2131953006;

  public static int rank_recognition_reward = 2131953007;

  public static int rank_reward_detail = 2131953008;

  public static int rank_silver_reward = 2131953009;

  public static int rank_start = 2131953010;

  public static int rank_tap_close = 2131953011;

  public static int rank_top_rule_content = 2131953012;

  public static int receive_gift = 2131953013;

  public static int recommended = 2131953014;

  public static int refresh_guide = 2131953015;

  public static int relax_together_with_your_friends = 2131953016;

  public static int remove_watermark = 2131953017;

  public static int restart = 2131953018;

  public static int restore_failed = 2131953019;

  public static int restore_purchase = 2131953020;

  public static int restore_success = 2131953021;

  public static int resume_game = 2131953022;

  public static int reward_by_invite_friends = 2131953023;

  public static int reward_by_invite_one_friend = 2131953024;

  /**
   * The four reward_detail_ fields take ordinals 1st to 4th, from 2131953025 to 2131953028. They
   * precede reward_get_ because 'd' is less than 'g'.
   */
  public static int reward_detail_1st_title = 2131953025;

  public static int reward_detail_2nd_title = 2131953026;

  public static int reward_detail_3rd_title = 2131953027;

  public static int reward_detail_4th_title = 2131953028;

  /**
   * The reward_get_ titles hold 3, 2, 2 and 2 fields for 1st to 4th, nine in all (2131953029 to
   * 2131953037). The nine reward_get_motivate_ fields follow, because the digit '1' sorts before
   * 'm'.
   */
  public static int reward_get_1st_title_1 = 2131953029;

  public static int reward_get_1st_title_2 = 2131953030;

  public static int reward_get_1st_title_3 = 2131953031;

  public static int reward_get_2nd_title_1 = 2131953032;

  public static int reward_get_2nd_title_2 = 2131953033;

  public static int reward_get_3rd_title_1 = 2131953034;

  public static int reward_get_3rd_title_2 = 2131953035;

  public static int reward_get_4th_title_1 = 2131953036;

  public static int reward_get_4th_title_2 = 2131953037;

  /**
   * The nine reward_get_motivate_ fields, from 2131953038 to 2131953046, repeat the 3, 2, 2, 2
   * split of the titles. So reward_get_motivate_3rd_1 is 2131953038 + 5 = 2131953043.
   */
  public static int reward_get_motivate_1st_1 = 2131953038;

  public static int reward_get_motivate_1st_2 = 2131953039;

  public static int reward_get_motivate_1st_3 = 2131953040;

  public static int reward_get_motivate_2nd_1 = 2131953041;

  public static int reward_get_motivate_2nd_2 = 2131953042;

  public static int reward_get_motivate_3rd_1 = 2131953043;

  public static int reward_get_motivate_3rd_2 = 2131953044;

  public static int reward_get_motivate_4th_1 = 2131953045;

  public static int reward_get_motivate_4th_2 = 2131953046;

  public static int reward_timer_complete = 2131953047;

  public static int reward_timer_running = 2131953048;

  public static int rotate_content = 2131953049;

  public static int rotate_tips = 2131953050;

  public static int rotate_title = 2131953051;

  public static int rule_content = 2131953052;

  /**
   * rules_update_ ends in an underscore and precedes rules_update_rule1 and rules_update_rule2
   * because it is a prefix of both. It takes 2131953053.
   */
  public static int rules_update_ = 2131953053;

  public static int rules_update_rule1 = 2131953054;

  public static int rules_update_rule2 = 2131953055;

  /**
   * s1 to s7 take 2131953056 to 2131953062, so sN equals 2131953055 + N. They precede
   * sanctions_block_button because the digits sort before 'a'.
   */
  public static int s1 = 2131953056;

  public static int s2 = 2131953057;

  public static int s3 = 2131953058;

  public static int s4 = 2131953059;

  public static int s5 = 2131953060;

  public static int s6 = 2131953061;

  public static int s7 = 2131953062;

  public static int sanctions_block_button = 2131953063;

  public static int sanctions_block_message = 2131953064;

  public static int save = 2131953065;

  public static int save_failed = 2131953066;

  public static int save_successful = 2131953067;

  public static int search_menu_title = 2131953068;

  public static int search_no_fiend = 2131953069;

  public static int search_no_group = 2131953070;

  public static int search_no_results = 2131953071;

  /**
   * searchbar_scrolling_view_behavior follows the search_ names because "search_" and "searchb"
   * differ at the seventh character, where '_' (95) is less than 'b' (98). It precedes the
   * searchview_ names because 'b' is less than 'v'.
   */
  public static int searchbar_scrolling_view_behavior = 2131953072;

  public static int searchview_clear_text_content_description = 2131953073;

  public static int searchview_navigation_content_description = 2131953074;

  public static int select_diff = 2131953075;

  public static int select_tab_friends = 2131953076;

  public static int select_tab_groups = 2131953077;

  public static int select_target_search_hint = 2131953078;

  public static int select_target_title = 2131953079;

  public static int selected = 2131953080;

  public static int settings = 2131953081;

  public static int share = 2131953082;

  public static int share_app = 2131953083;

  public static int share_content = 2131953084;

  public static int share_this_unlocked_collection = 2131953085;

  public static int share_this_unlocked_puzzle = 2131953086;

  public static int share_with_friends = 2131953087;

  public static int shop_subscription_desc = 2131953088;

  public static int shuffle_tip = 2131953089;

  public static int side_sheet_accessibility_pane_title = 2131953090;

  public static int side_sheet_behavior = 2131953091;

  public static int sign_with_facebook = 2131953092;

  public static int sign_with_google = 2131953093;

  public static int sign_with_line = 2131953094;

  public static int silver = 2131953095;

  public static int single_row = 2131953096;

  public static int skip = 2131953097;

  public static int skip_ad = 2131953098;

  public static int skip_button_description = 2131953099;

  public static int skip_reward = 2131953100;

  public static int slogan_str3 = 2131953101;

  /**
   * This opens twelve fields that share one prefix, from 2131953102 to 2131953113. The six browser
   * button descriptions run from 2131953103 to 2131953107 and sort by backward, close, forward,
   * open, refresh.
   */
  public static int smaato_sdk_core_browser_hostname_content_description = 2131953102;

  public static int smaato_sdk_core_btn_browser_backward_content_description = 2131953103;

  public static int smaato_sdk_core_btn_browser_close_content_description = 2131953104;

  public static int smaato_sdk_core_btn_browser_forward_content_description = 2131953105;

  public static int smaato_sdk_core_btn_browser_open_content_description = 2131953106;

  public static int smaato_sdk_core_btn_browser_refresh_content_description = 2131953107;

  public static int smaato_sdk_core_fullscreen_dimension = 2131953108;

  public static int smaato_sdk_core_no_external_browser_found = 2131953109;

  public static int smaato_sdk_richmedia_collapse_mraid_ad = 2131953110;

  public static int smaato_sdk_video_close_button_text = 2131953111;

  public static int smaato_sdk_video_mute_button_text = 2131953112;

  public static int smaato_sdk_video_skip_button_text = 2131953113;

  public static int sponsored_text = 2131953114;

  /**
   * This opens 46 square_create_category_ fields, from 2131953115 to 2131953160 (2131953160 -
   * 2131953115 + 1 = 46), sorted by the word after the prefix from all to tv.
   */
  public static int square_create_category_all = 2131953115;

  public static int square_create_category_alumnus = 2131953116;

  public static int square_create_category_ani = 2131953117;

  public static int square_create_category_art = 2131953118;

  public static int square_create_category_artculture = 2131953119;

  public static int square_create_category_baby = 2131953120;

  public static int square_create_category_beauty = 2131953121;

  public static int square_create_category_book = 2131953122;

  public static int square_create_category_car = 2131953123;

  public static int square_create_category_celebrity = 2131953124;

  public static int square_create_category_company = 2131953125;

  public static int square_create_category_economy = 2131953126;

  public static int square_create_category_entertainer = 2131953127;

  public static int square_create_category_etc = 2131953128;

  public static int square_create_category_exercise = 2131953129;

  public static int square_create_category_family = 2131953130;

  public static int square_create_category_fan = 2131953131;

  public static int square_create_category_fashion = 2131953132;

  public static int square_create_category_finance = 2131953133;

  public static int square_create_category_food = 2131953134;

  public static int square_create_category_friend = 2131953135;

  public static int square_create_category_game = 2131953136;

  public static int square_create_category_health = 2131953137;

  public static int square_create_category_history = 2131953138;

  public static int square_create_category_hobby = 2131953139;

  public static int square_create_category_it = 2131953140;

  public static int square_create_category_jpop = 2131953141;

  public static int square_create_category_kpop = 2131953142;

  public static int square_create_category_medicine = 2131953143;

  public static int square_create_category_movies = 2131953144;

  public static int square_create_category_music = 2131953145;

  public static int square_create_category_notselected = 2131953146;

  public static int square_create_category_org = 2131953147;

  public static int square_create_category_pet = 2131953148;

  public static int square_create_category_photo = 2131953149;

  public static int square_create_category_recipe = 2131953150;

  public static int square_create_category_region = 2131953151;

  public static int square_create_category_school = 2131953152;

  public static int square_create_category_science = 2131953153;

  public static int square_create_category_social = 2131953154;

  public static int square_create_category_society = 2131953155;

  public static int square_create_category_sports = 2131953156;

  public static int square_create_category_study = 2131953157;

  public static int square_create_category_travel = 2131953158;

  public static int square_create_category_trending = 2131953159;

  public static int square_create_category_tv = 2131953160;

  /**
   * This opens seventeen srl_ fields, from 2131953161 to 2131953177: two single fields, then seven
   * srl_footer_ and eight srl_header_ fields. Footer comes before header because 'f' is less than
   * 'h'.
   */
  public static int srl_component_falsify = 2131953161;

  public static int srl_content_empty = 2131953162;

  public static int srl_footer_failed = 2131953163;

  public static int srl_footer_finish = 2131953164;

  public static int srl_footer_loading = 2131953165;

  public static int srl_footer_nothing = 2131953166;

  public static int srl_footer_pulling = 2131953167;

  public static int srl_footer_refreshing = 2131953168;

  public static int srl_footer_release = 2131953169;

  public static int srl_header_failed = 2131953170;

  public static int srl_header_finish = 2131953171;

  public static int srl_header_loading = 2131953172;

  public static int srl_header_pulling = 2131953173;

  public static int srl_header_refreshing = 2131953174;

  public static int srl_header_release = 2131953175;

  public static int srl_header_secondary = 2131953176;

  public static int srl_header_update = 2131953177;

  public static int star_challenge_end = 2131953178;

  public static int star_challenge_start = 2131953179;

  public static int start_new_puzzle = 2131953180;

  public static int status_bar_notification_info_overflow = 2131953181;

  /**
   * str_1_video and str_2_hints (2131953182 and 2131953183) open the str_ names. Digits sort ahead
   * of the four names with an uppercase letter after "str_", and those sort ahead of the lowercase
   * ones.
   */
  public static int str_1_video = 2131953182;

  public static int str_2_hints = 2131953183;

  /**
   * str_Category, str_Collection, str_Daily and str_Library take 2131953184 to 2131953187. Their
   * capital letters put them before str_account at 2131953188, although a case-insensitive sort
   * would spread them through the str_ run.
   */
  public static int str_Category = 2131953184;

  public static int str_Collection = 2131953185;

  public static int str_Daily = 2131953186;

  public static int str_Library = 2131953187;

  public static int str_account = 2131953188;

  public static int str_all = 2131953189;

  /**
   * str_avatar (2131953190) precedes str_avater (2131953191) because at the eighth character 'a'
   * (97) is less than 'e' (101). The two names differ only there.
   */
  public static int str_avatar = 2131953190;

  public static int str_avater = 2131953191;

  public static int str_awesome = 2131953192;

  public static int str_back_journey = 2131953193;

  public static int str_bravo = 2131953194;

  public static int str_categories_title = 2131953195;

  public static int str_championship = 2131953196;

  public static int str_complete_5 = 2131953197;

  public static int str_complete_level_count = 2131953198;

  public static int str_completed = 2131953199;

  public static int str_continue = 2131953200;

  public static int str_contrats = 2131953201;

  public static int str_delete = 2131953202;

  public static int str_delete_account = 2131953203;

  public static int str_delete_account_tip_google = 2131953204;

  public static int str_delete_dialog_content = 2131953205;

  public static int str_dif_unlock_tip = 2131953206;

  public static int str_epic_move = 2131953207;

  public static int str_event_pieces = 2131953208;

  public static int str_events = 2131953209;

  public static int str_excellent = 2131953210;

  public static int str_exit = 2131953211;

  public static int str_facebook = 2131953212;

  public static int str_fail_load = 2131953213;

  public static int str_fantastic = 2131953214;

  /**
   * This opens eleven str_finish_encourage_ fields, from 2131953215 to 2131953225. The order is
   * game_count, pcs, relax 1 to 3, score 1 to 2, sleep 1 to 3, then time.
   */
  public static int str_finish_encourage_game_count = 2131953215;

  public static int str_finish_encourage_pcs = 2131953216;

  public static int str_finish_encourage_relax_1 = 2131953217;

  public static int str_finish_encourage_relax_2 = 2131953218;

  public static int str_finish_encourage_relax_3 = 2131953219;

  public static int str_finish_encourage_score_1 = 2131953220;

  public static int str_finish_encourage_score_2 = 2131953221;

  public static int str_finish_encourage_sleep_1 = 2131953222;

  public static int str_finish_encourage_sleep_2 = 2131953223;

  public static int str_finish_encourage_sleep_3 = 2131953224;

  public static int str_finish_encourage_time = 2131953225;

  public static int str_finish_puzzle_tip_v2_1 = 2131953226;

  public static int str_finish_puzzle_tip_v2_2 = 2131953227;

  public static int str_finish_puzzle_tip_v2_3 = 2131953228;

  public static int str_finished = 2131953229;

  public static int str_first_round_tip = 2131953230;

  public static int str_frame = 2131953231;

  public static int str_free_gems = 2131953232;

  public static int str_free_hints = 2131953233;

  public static int str_game_end_awesome = 2131953234;

  public static int str_game_end_brilliant = 2131953235;

  public static int str_game_end_excellent = 2131953236;

  public static int str_gift = 2131953237;

  /**
   * str_h (2131953238) precedes str_help_center because it is a prefix of it.
   */
  public static int str_h = 2131953238;

  public static int str_help_center = 2131953239;

  public static int str_hide = 2131953240;

  public static int str_hide_finished_content = 2131953241;

  public static int str_hide_finished_title = 2131953242;

  public static int str_hint = 2131953243;

  public static int str_infinite_hint_desc = 2131953244;

  public static int str_infinite_hint_desc_highlight_content = 2131953245;

  public static int str_infinite_hint_unlocked = 2131953246;

  public static int str_instagram = 2131953247;

  public static int str_journey = 2131953248;

  public static int str_keep = 2131953249;

  public static int str_left_level_count_for_gift = 2131953250;

  public static int str_log_in = 2131953251;

  public static int str_log_out = 2131953252;

  public static int str_login_service = 2131953253;

  public static int str_lose_at_least = 2131953254;

  public static int str_magnifier_guide = 2131953255;

  public static int str_min = 2131953256;

  public static int str_multi_choose = 2131953257;

  public static int str_multi_unlocked_v2 = 2131953258;

  public static int str_music = 2131953259;

  public static int str_near_high_score = 2131953260;

  public static int str_next = 2131953261;

  public static int str_no_journey = 2131953262;

  public static int str_no_more_sweep_pieces = 2131953263;

  public static int str_no_sub = 2131953264;

  public static int str_notice = 2131953265;

  public static int str_notify_auth_content = 2131953266;

  public static int str_notify_auth_title = 2131953267;

  public static int str_perfect = 2131953268;

  public static int str_pieces = 2131953269;

  public static int str_pieces_left = 2131953270;

  public static int str_player = 2131953271;

  public static int str_postcard = 2131953272;

  public static int str_preparing = 2131953273;

  public static int str_progress = 2131953274;

  public static int str_puzzle_completed = 2131953275;

  public static int str_quick_edge_guide = 2131953276;

  public static int str_quick_single_edge_guide = 2131953277;

  public static int str_quit = 2131953278;

  public static int str_quit_now = 2131953279;

  public static int str_rank_detail = 2131953280;

  /**
   * This opens seventeen str_rank_encourage_g1_ fields, from 2131953281 to 2131953297, with
   * suffixes in text order 1, 10 to 17, 2 to 9. So g1_2 is 2131953281 + 9 = 2131953290.
   */
  public static int str_rank_encourage_g1_1 = 2131953281;

  public static int str_rank_encourage_g1_10 = 2131953282;

  public static int str_rank_encourage_g1_11 = 2131953283;

  public static int str_rank_encourage_g1_12 = 2131953284;

  public static int str_rank_encourage_g1_13 = 2131953285;

  public static int str_rank_encourage_g1_14 = 2131953286;

  public static int str_rank_encourage_g1_15 = 2131953287;

  public static int str_rank_encourage_g1_16 = 2131953288;

  public static int str_rank_encourage_g1_17 = 2131953289;

  public static int str_rank_encourage_g1_2 = 2131953290;

  public static int str_rank_encourage_g1_3 = 2131953291;

  public static int str_rank_encourage_g1_4 = 2131953292;

  public static int str_rank_encourage_g1_5 = 2131953293;

  public static int str_rank_encourage_g1_6 = 2131953294;

  public static int str_rank_encourage_g1_7 = 2131953295;

  public static int str_rank_encourage_g1_8 = 2131953296;

  public static int str_rank_encourage_g1_9 = 2131953297;

  /**
   * This opens thirty str_rank_encourage_g2_ fields, from 2131953298 to 2131953327. Suffixes 1 and
   * 2 each have ten two-digit children, and suffix 3 has one (30). So g2_2 is 2131953298 + 11 =
   * 2131953309, and g2_3 is 2131953298 + 22 = 2131953320.
   */
  public static int str_rank_encourage_g2_1 = 2131953298;

  public static int str_rank_encourage_g2_10 = 2131953299;

  public static int str_rank_encourage_g2_11 = 2131953300;

  public static int str_rank_encourage_g2_12 = 2131953301;

  public static int str_rank_encourage_g2_13 = 2131953302;

  public static int str_rank_encourage_g2_14 = 2131953303;

  public static int str_rank_encourage_g2_15 = 2131953304;

  public static int str_rank_encourage_g2_16 = 2131953305;

  public static int str_rank_encourage_g2_17 = 2131953306;

  public static int str_rank_encourage_g2_18 = 2131953307;

  public static int str_rank_encourage_g2_19 = 2131953308;

  public static int str_rank_encourage_g2_2 = 2131953309;

  public static int str_rank_encourage_g2_20 = 2131953310;

  public static int str_rank_encourage_g2_21 = 2131953311;

  public static int str_rank_encourage_g2_22 = 2131953312;

  public static int str_rank_encourage_g2_23 = 2131953313;

  public static int str_rank_encourage_g2_24 = 2131953314;

  public static int str_rank_encourage_g2_25 = 2131953315;

  public static int str_rank_encourage_g2_26 = 2131953316;

  public static int str_rank_encourage_g2_27 = 2131953317;

  public static int str_rank_encourage_g2_28 = 2131953318;

  public static int str_rank_encourage_g2_29 = 2131953319;

  public static int str_rank_encourage_g2_3 = 2131953320;

  public static int str_rank_encourage_g2_30 = 2131953321;

  public static int str_rank_encourage_g2_4 = 2131953322;

  public static int str_rank_encourage_g2_5 = 2131953323;

  public static int str_rank_encourage_g2_6 = 2131953324;

  public static int str_rank_encourage_g2_7 = 2131953325;

  public static int str_rank_encourage_g2_8 = 2131953326;

  public static int str_rank_encourage_g2_9 = 2131953327;

  public static int str_recent = 2131953328;

  public static int str_refresh = 2131953329;

  public static int str_reward = 2131953330;

  public static int str_rings = 2131953331;

  public static int str_rotate = 2131953332;

  /**
   * str_s (2131953333) precedes str_score because it is a prefix of it.
   */
  public static int str_s = 2131953333;

  public static int str_score = 2131953334;

  public static int str_selected_puzzle = 2131953335;

  public static int str_send = 2131953336;

  public static int str_share = 2131953337;

  public static int str_share_failed = 2131953338;

  public static int str_should_update = 2131953339;

  public static int str_spark_light = 2131953340;

  public static int str_spark_toast_off = 2131953341;

  public static int str_spark_toast_on = 2131953342;

  public static int str_start = 2131953343;

  /**
   * str_subsribe (2131953344) precedes str_subsribing (2131953345) because at the eleventh
   * character 'e' (101) is less than 'i' (105).
   */
  public static int str_subsribe = 2131953344;

  public static int str_subsribing = 2131953345;

  public static int str_try_more_puzzles = 2131953346;

  public static int str_tutorial = 2131953347;

  public static int str_unlimited_hints = 2131953348;

  public static int str_unlock = 2131953349;

  public static int str_username = 2131953350;

  public static int str_vip_chances_used = 2131953351;

  /**
   * The three str_warm_tips_ fields sort as one, three, two: 'o' comes before 't', and in "three"
   * and "two" 'h' comes before 'w'. So their values, 2131953352 to 2131953354, do not follow the
   * numbers the words name.
   */
  public static int str_warm_tips_one = 2131953352;

  public static int str_warm_tips_three = 2131953353;

  public static int str_warm_tips_two = 2131953354;

  public static int str_watch_video_for_gems = 2131953355;

  public static int str_will_lose = 2131953356;

  /**
   * streak_guide_1 to streak_guide_3 take 2131953357 to 2131953359. streak_rule follows at
   * 2131953360 because 'g' is less than 'r'.
   */
  public static int streak_guide_1 = 2131953357;

  public static int streak_guide_2 = 2131953358;

  public static int streak_guide_3 = 2131953359;

  public static int streak_rule = 2131953360;

  public static int summary_collapsed_preference_list = 2131953361;

  public static int swap_pieces_tip = 2131953362;

  public static int swap_pieces_title = 2131953363;

  public static int tab = 2131953364;

  public static int tap_to_claim = 2131953365;

  public static int tap_to_continue = 2131953366;

  public static int template_cta_max_lines = 2131953367;

  public static int template_desc_max_lines = 2131953368;

  public static int template_percent = 2131953369;

  public static int template_title_max_lines = 2131953370;

  public static int text_learn_more = 2131953371;

  public static int thanks_for_install = 2131953372;

  public static int time = 2131953373;

  public static int timer_notification_icon_description = 2131953374;

  public static int times_limit = 2131953375;

  /**
   * tip_0 to tip_7 take 2131953376 to 2131953383. Because the suffixes are single digits, tip_N
   * equals 2131953376 + N; for example, tip_5 is 2131953381.
   */
  public static int tip_0 = 2131953376;

  public static int tip_1 = 2131953377;

  public static int tip_2 = 2131953378;

  public static int tip_3 = 2131953379;

  public static int tip_4 = 2131953380;

  public static int tip_5 = 2131953381;

  public static int tip_6 = 2131953382;

  public static int tip_7 = 2131953383;

  /**
   * to_be_demoted (2131953384) precedes to_be_promoted ('d' before 'p'). Every to_ name precedes
   * today, because "to_" and "tod" differ at the third character, where '_' (95) is less than 'd'
   * (100).
   */
  public static int to_be_demoted = 2131953384;

  public static int to_be_promoted = 2131953385;

  public static int to_get_collections = 2131953386;

  public static int to_play_puzzle = 2131953387;

  /**
   * today (2131953388) precedes today_rewards_are_all_claimed because it is a prefix of it.
   * together_to_win follows, since 'a' is less than 'g' at the fourth character.
   */
  public static int today = 2131953388;

  public static int today_rewards_are_all_claimed = 2131953389;

  public static int together_to_win = 2131953390;

  public static int top_puzzle_picks = 2131953391;

  public static int top_rated = 2131953392;

  public static int tracer_mapping_uuid = 2131953393;

  public static int trending_now = 2131953394;

  public static int triumph_in_puzzle = 2131953395;

  public static int try_again = 2131953396;

  public static int try_easy_pieces = 2131953397;

  /**
   * This opens 126 tt_ fields, from 2131953398 to 2131953523 (2131953523 - 2131953398 + 1 = 126).
   * tt_00_00 comes first because the digit '0' sorts ahead of every letter that follows "tt_" in
   * the other names.
   */
  public static int tt_00_00 = 2131953398;

  public static int tt_ad_close_text = 2131953399;

  public static int tt_ad_data_error = 2131953400;

  public static int tt_ad_is_closed = 2131953401;

  public static int tt_ad_logo_txt = 2131953402;

  public static int tt_add_bad_reason = 2131953403;

  public static int tt_adslot_empty = 2131953404;

  public static int tt_adslot_id_error = 2131953405;

  public static int tt_adslot_size_empty = 2131953406;

  public static int tt_app_empty = 2131953407;

  public static int tt_bad = 2131953408;

  public static int tt_banner_ad_load_image_error = 2131953409;

  public static int tt_choose_language = 2131953410;

  public static int tt_comment_num = 2131953411;

  public static int tt_content_type = 2131953412;

  public static int tt_count_down_view = 2131953413;

  public static int tt_dislike_header_tv_back = 2131953414;

  public static int tt_dislike_header_tv_title = 2131953415;

  public static int tt_display_error = 2131953416;

  public static int tt_done = 2131953417;

  /**
   * This starts 26 tt_error_ fields, from 2131953418 to 2131953443, sorted by the words after
   * "tt_error_".
   */
  public static int tt_error_access_method_pass = 2131953418;

  public static int tt_error_ad_able_false_msg = 2131953419;

  public static int tt_error_ad_type = 2131953420;

  public static int tt_error_adtype_differ = 2131953421;

  public static int tt_error_apk_sign_check_error = 2131953422;

  public static int tt_error_bidding_type = 2131953423;

  public static int tt_error_code_adcount_error = 2131953424;

  public static int tt_error_code_click_event_error = 2131953425;

  public static int tt_error_device_ip = 2131953426;

  public static int tt_error_empty_content = 2131953427;

  public static int tt_error_image_size = 2131953428;

  public static int tt_error_interstitial_version = 2131953429;

  public static int tt_error_media_id = 2131953430;

  public static int tt_error_media_type = 2131953431;

  public static int tt_error_new_register_limit = 2131953432;

  public static int tt_error_origin_ad_error = 2131953433;

  public static int tt_error_package_name = 2131953434;

  public static int tt_error_redirect = 2131953435;

  public static int tt_error_request_invalid = 2131953436;

  public static int tt_error_slot_id_app_id_differ = 2131953437;

  public static int tt_error_splash_ad_type = 2131953438;

  public static int tt_error_union_os_error = 2131953439;

  public static int tt_error_union_sdk_too_old = 2131953440;

  public static int tt_error_unknow = 2131953441;

  public static int tt_error_update_version = 2131953442;

  public static int tt_error_verify_reward = 2131953443;

  public static int tt_feedback_experience_text = 2131953444;

  public static int tt_feedback_submit_text = 2131953445;

  public static int tt_feedback_thank_text = 2131953446;

  public static int tt_feel_hint = 2131953447;

  public static int tt_frequent_call_erroe = 2131953448;

  public static int tt_full_screen_skip_tx = 2131953449;

  public static int tt_good = 2131953450;

  public static int tt_init_setting_config_not_complete = 2131953451;

  public static int tt_insert_ad_load_image_error = 2131953452;

  public static int tt_lack_android_manifest_configuration = 2131953453;

  public static int tt_like_this_ad = 2131953454;

  public static int tt_list_end_tip = 2131953455;

  public static int tt_load_creative_icon_error = 2131953456;

  public static int tt_load_creative_icon_response_error = 2131953457;

  public static int tt_loading_language = 2131953458;

  public static int tt_loading_more = 2131953459;

  public static int tt_logo_cn = 2131953460;

  public static int tt_logo_en = 2131953461;

  public static int tt_msgPlayable = 2131953462;

  public static int tt_multiple_ad_indicator = 2131953463;

  public static int tt_multiple_playable_next_ad_tips = 2131953464;

  public static int tt_multiple_playable_wait_tips = 2131953465;

  public static int tt_negtiveBtnBtnText = 2131953466;

  public static int tt_negtive_txt = 2131953467;

  public static int tt_net_error = 2131953468;

  public static int tt_no_ad = 2131953469;

  public static int tt_no_ad_parse = 2131953470;

  public static int tt_no_network = 2131953471;

  public static int tt_not_bad = 2131953472;

  public static int tt_other_reason = 2131953473;

  public static int tt_parse_fail = 2131953474;

  public static int tt_postiveBtnText = 2131953475;

  public static int tt_postiveBtnTextPlayable = 2131953476;

  public static int tt_postive_txt = 2131953477;

  public static int tt_privacy_title = 2131953478;

  public static int tt_reder_ad_load_timeout = 2131953479;

  public static int tt_render_diff_template_invalid = 2131953480;

  public static int tt_render_fail_meta_invalid = 2131953481;

  public static int tt_render_fail_template_parse_error = 2131953482;

  public static int tt_render_fail_timeout = 2131953483;

  public static int tt_render_fail_unknown = 2131953484;

  public static int tt_render_main_template_invalid = 2131953485;

  public static int tt_render_render_parse_error = 2131953486;

  public static int tt_report_this_ad = 2131953487;

  public static int tt_request_body_error = 2131953488;

  public static int tt_request_pb_error = 2131953489;

  public static int tt_reward_feedback = 2131953490;

  public static int tt_reward_full_skip = 2131953491;

  public static int tt_reward_msg = 2131953492;

  public static int tt_reward_screen_skip_tx = 2131953493;

  public static int tt_ror_code_show_event_error = 2131953494;

  public static int tt_select_reason = 2131953495;

  public static int tt_skip_ad_time_text = 2131953496;

  public static int tt_slide_up_3d = 2131953497;

  public static int tt_splash_ad_load_image_error = 2131953498;

  public static int tt_splash_brush_mask_hint = 2131953499;

  public static int tt_splash_brush_mask_title = 2131953500;

  public static int tt_splash_cache_expired_error = 2131953501;

  public static int tt_splash_cache_parse_error = 2131953502;

  public static int tt_splash_default_click_shake = 2131953503;

  public static int tt_splash_not_have_cache_error = 2131953504;

  public static int tt_splash_rock_text = 2131953505;

  public static int tt_splash_rock_top_text = 2131953506;

  public static int tt_splash_wriggle_text = 2131953507;

  public static int tt_splash_wriggle_top_text = 2131953508;

  public static int tt_splash_wriggle_top_text_style_17 = 2131953509;

  public static int tt_suggestion_commit = 2131953510;

  public static int tt_sys_error = 2131953511;

  public static int tt_template_load_fail = 2131953512;

  public static int tt_text_privacy_app_version = 2131953513;

  public static int tt_text_privacy_development = 2131953514;

  public static int tt_try_now = 2131953515;

  public static int tt_video_bytesize = 2131953516;

  public static int tt_video_dial_phone = 2131953517;

  public static int tt_video_download_apk = 2131953518;

  public static int tt_video_mobile_go_detail = 2131953519;

  public static int tt_video_retry_des_txt = 2131953520;

  public static int tt_video_without_wifi_tips = 2131953521;

  public static int tt_wap_empty = 2131953522;

  public static int tt_web_title_default = 2131953523;

  public static int turn_on_music = 2131953524;

  public static int unable_to_photos = 2131953525;

  public static int unfinished = 2131953526;

  public static int unlimited_hints = 2131953527;

  public static int unlock_with = 2131953528;

  public static int unlocked_a_magni_collection = 2131953529;

  public static int unlocked_special_puzzle_for_your = 2131953530;

  public static int unmute_button = 2131953531;

  public static int update = 2131953532;

  public static int upgrade_to = 2131953533;

  public static int use_extra_board = 2131953534;

  /**
   * v7_preference_off (2131953535) precedes v7_preference_on ('f' before 'n'). Both precede
   * very_good because "v7" and "ve" differ at the second character, where '7' (55) is less than
   * 'e' (101).
   */
  public static int v7_preference_off = 2131953535;

  public static int v7_preference_on = 2131953536;

  public static int very_good = 2131953537;

  public static int very_popular = 2131953538;

  public static int vibration = 2131953539;

  public static int video_failed = 2131953540;

  public static int video_failed_unlock_with_gems = 2131953541;

  public static int video_loading = 2131953542;

  public static int view = 2131953543;

  public static int volume_off_description = 2131953544;

  public static int volume_on_description = 2131953545;

  /**
   * watch_1_video (2131953546) precedes watch_1_video_for_2_hints because it is a prefix of it.
   * watch_again follows, since '1' sorts before 'a'.
   */
  public static int watch_1_video = 2131953546;

  public static int watch_1_video_for_2_hints = 2131953547;

  public static int watch_again = 2131953548;

  public static int watch_video_get_hint = 2131953549;

  public static int watermark_label_prefix = 2131953550;

  public static int weekly_rewards = 2131953551;

  public static int welcome_back = 2131953552;

  public static int welcome_to_jigsaw = 2131953553;

  public static int well_done = 2131953554;

  public static int well_done_keep_going = 2131953555;

  /**
   * This opens four fields that share one prefix, from 2131953556 to 2131953559, ordered age,
   * appmetrica, automatic, enable. "ag" comes before "ap", and "ap" before "au".
   */
  public static int yandex_mobileads_age_restricted_user = 2131953556;

  public static int yandex_mobileads_appmetrica_easy_integration_enabled = 2131953557;

  public static int yandex_mobileads_automatic_sdk_initialization = 2131953558;

  public static int yandex_mobileads_enable_logging = 2131953559;

  public static int you_have_received_an_invitation = 2131953560;

  /**
   * your_style is the last field of the sorted run. Its value, 2131953561, is the base plus 1945.
   */
  public static int your_style = 2131953561;

  /**
   * These four fields come after your_style, though a name starting with 'v' sorts before ones
   * starting with 'w' or 'y'. Their values continue upward from 2131953562, so in this tail the
   * order of values does not follow the order of names.
   */
  public static int vallania_ad_close_reason_not_interested_short = 2131953562;

  public static int vallania_ad_close_reason_title = 2131953563;

  public static int vallania_ad_closed_tip = 2131953564;

  /**
   * This is the highest value, 2131953565, which is 2131951616 + 1949. So the class declares 1950
   * fields, numbered 0 to 1949 from the base.
   */
  public static int vallania_reward_time = 2131953565;
}
