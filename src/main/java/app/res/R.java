package app.res;

/**
 * Repeats the values of the other holders of this package in the R form, one nested class per
 * resource type (R.dimen.x is DimenRes.x, R.id.x is ViewIds.x, and so on), for the code that
 * reads them that way.
 */
public final class R {

	public static final class anim {
		public static int anim_activity_slide_enter_right = 0x7F01000C;
		public static int anim_activity_slide_exit_right = 0x7F01000D;
	}

	public static final class color {
		public static int indicator_normal = 0x7F0601AE;
		public static int indicator_selected = 0x7F0601AF;
		public static int text_01 = 0x7F060521;
		public static int transparent = 0x7F060531;
		public static int white = 0x7F06054A;
	}

	public static final class dimen {
		public static int dp_118 = 0x7F07017A;
		public static int dp_48 = 0x7F0701C6;
		public static int dp_70 = 0x7F0701DA;
		public static int dp_72 = 0x7F0701DB;
		public static int dp_0 = 0x7F070170;
		public static int dp_1 = 0x7F070172;
		public static int dp_10 = 0x7F070173;
		public static int dp_12 = 0x7F07017B;
		public static int dp_132 = 0x7F070180;
		public static int dp_14 = 0x7F070181;
		public static int dp_15 = 0x7F070182;
		public static int dp_16 = 0x7F070184;
		public static int dp_168 = 0x7F070187;
		public static int dp_18 = 0x7F070189;
		public static int dp_183 = 0x7F07018B;
		public static int dp_1_8 = 0x7F07018E;
		public static int dp_2 = 0x7F07018F;
		public static int dp_20 = 0x7F070190;
		public static int dp_22 = 0x7F070195;
		public static int dp_228 = 0x7F070197;
		public static int dp_24 = 0x7F07019A;
		public static int dp_245 = 0x7F07019C;
		public static int dp_28 = 0x7F0701A2;
		public static int dp_288 = 0x7F0701A3;
		public static int dp_3 = 0x7F0701A8;
		public static int dp_300 = 0x7F0701AA;
		public static int dp_32 = 0x7F0701B0;
		public static int dp_4 = 0x7F0701BD;
		public static int dp_40 = 0x7F0701BE;
		public static int dp_42 = 0x7F0701C1;
		public static int dp_5 = 0x7F0701C8;
		public static int dp_5_5 = 0x7F0701CF;
		public static int dp_6 = 0x7F0701D0;
		public static int dp_60 = 0x7F0701D1;
		public static int dp_66 = 0x7F0701D6;
		public static int dp_8 = 0x7F0701DD;
		public static int dp_80 = 0x7F0701DE;
		public static int dp_82 = 0x7F0701DF;
		public static int dp_88 = 0x7F0701E2;
		public static int dp_94 = 0x7F0701E6;
		public static int dp_m_8 = 0x7F0701E8;
		public static int in_progress_height = 0x7F07048B;
		public static int rcl_height = 0x7F070806;
	}

	public static final class drawable {
		public static int ic_play_corner_arrangement_dark = 0x7F0803C4;
		public static int ic_play_corner_arrangement_light = 0x7F0803C5;
		public static int ic_switch_off = 0x7F08040B;
		public static int ic_switch_on = 0x7F08040C;
		public static int ic_time = 0x7F080410;
		public static int icon_tile_selected = 0x7F080425;
		public static int img_barrage_dark_bak = 0x7F0804B9;
		public static int img_barrage_light_bak = 0x7F0804BA;
		public static int img_popup_bg_primary_down = 0x7F080504;
		public static int img_popup_bg_white_down = 0x7F080505;
		public static int img_rank_entrance_light = 0x7F08050F;
		public static int img_side_light_dark_mode = 0x7F080521;
		public static int img_side_light_dark_mode04 = 0x7F080522;
		public static int img_side_light_light_mode = 0x7F080523;
		public static int img_side_light_light_mode04 = 0x7F080524;
		public static int img_side_light_light_mode05 = 0x7F080525;
		public static int img_side_light_light_mode06 = 0x7F080526;
		public static int rank_1 = 0x7F080756;
		public static int rank_2 = 0x7F080757;
		public static int rank_3 = 0x7F080758;
		public static int rank_entrance_num_bg = 0x7F080759;
		public static int reward_img_giftbox_blue = 0x7F080767;
		public static int reward_img_giftbox_green = 0x7F080768;
		public static int reward_img_giftbox_purple = 0x7F080769;
		public static int reward_img_giftbox_red = 0x7F08076A;
		public static int star_light2 = 0x7F0807D3;
	}

	public static final class font {
		public static int sansita_one = 0x7F09000E;
	}

	public static final class id {
		public static int ad_body_text_view = 0x7F0A006D;
		public static int ad_container = 0x7F0A0071;
		public static int ad_media_view_container = 0x7F0A0080;
		public static int ad_title_text_view = 0x7F0A008C;
		public static int advertiser_text_view = 0x7F0A00A2;
		public static int checkbox_debug_on = 0x7F0A0213;
		public static int chosen_part = 0x7F0A021B;
		public static int chosen_tv = 0x7F0A021D;
		public static int collect_num = 0x7F0A024E;
		public static int cta_button = 0x7F0A0288;
		public static int edit_dir_bottom_to_top = 0x7F0A032E;
		public static int edit_dir_init_Right = 0x7F0A032F;
		public static int edit_dir_init_bottom = 0x7F0A0330;
		public static int edit_dir_init_left = 0x7F0A0331;
		public static int edit_dir_init_top = 0x7F0A0332;
		public static int edit_dir_left_to_right = 0x7F0A0333;
		public static int edit_dir_right_to_left = 0x7F0A0334;
		public static int edit_dir_top_to_bottom = 0x7F0A0335;
		public static int edit_weight_direct = 0x7F0A0347;
		public static int edit_weight_far = 0x7F0A0348;
		public static int edit_weight_indirect = 0x7F0A0349;
		public static int element_iv = 0x7F0A034E;
		public static int expand_iv = 0x7F0A03AC;
		public static int icon_image_view = 0x7F0A04B1;
		public static int item_mypuzzles_dialog = 0x7F0A05E9;
		public static int iv_enter = 0x7F0A0618;
		public static int iv_image = 0x7F0A062F;
		public static int iv_sweep_light = 0x7F0A0662;
		public static int l_root = 0x7F0A067A;
		public static int layout_highest_score = 0x7F0A0687;
		public static int month_tv = 0x7F0A07F2;
		public static int options_view = 0x7F0A087C;
		public static int play_btn = 0x7F0A089E;
		public static int progress_tv = 0x7F0A08F8;
		public static int rank_entrance_time_tv = 0x7F0A090C;
		public static int rank_num = 0x7F0A0912;
		public static int rank_num_fl = 0x7F0A0913;
		public static int rank_number = 0x7F0A0914;
		public static int root = 0x7F0A095A;
		public static int root_view = 0x7F0A0961;
		public static int stroke_bottom = 0x7F0A0A12;
		public static int stroke_left = 0x7F0A0A13;
		public static int stroke_right = 0x7F0A0A14;
		public static int stroke_top = 0x7F0A0A15;
		public static int time_fl = 0x7F0A0A61;
		public static int tv_msg = 0x7F0A0B00;
		public static int tv_progress = 0x7F0A0B09;
		public static int unchosen_tv = 0x7F0A0B47;
	}

	public static final class layout {
		public static int activity_ad = 0x7F0D003D;
		public static int debug_config_dialog = 0x7F0D0143;
		public static int dialog_game_gem_reward = 0x7F0D0173;
		public static int fragment_my_puzzle = 0x7F0D01B2;
		public static int item_bottom_button = 0x7F0D01D0;
		public static int item_daily_month = 0x7F0D01D2;
		public static int item_daily_top = 0x7F0D01D4;
		public static int item_indicator_mywork = 0x7F0D01DF;
		public static int item_library_collection = 0x7F0D01E1;
		public static int item_library_normal = 0x7F0D01E6;
		public static int native_ad = 0x7F0D029D;
		public static int unfinished_pop_up = 0x7F0D02F4;
		public static int view_library_tab = 0x7F0D0318;
		public static int view_rank_entrance = 0x7F0D0323;
	}

	public static final class string {
		public static int dp_30 = 0x7F1307A0;
		public static int dp_75 = 0x7F1307A1;
		public static int OK = 0x7F13000F;
		public static int ad_loading_text = 0x7F130039;
		public static int claim3 = 0x7F1300CB;
		public static int claimX = 0x7F1300CC;
		public static int claim_2 = 0x7F1300CD;
		public static int connect_error = 0x7F130110;
		public static int daily_bonus_claim_now = 0x7F130120;
		public static int daily_bonus_first_bubble = 0x7F130122;
		public static int daily_bonus_updated = 0x7F130123;
		public static int data_sync_fail = 0x7F13012E;
		public static int data_sync_success = 0x7F13012F;
		public static int friends_share = 0x7F1301F2;
		public static int level_completed = 0x7F130246;
		public static int no_browser_error = 0x7F13034F;
		public static int no_puzzle_in_progress = 0x7F130357;
		public static int old_back_dialog_title1 = 0x7F130370;
		public static int old_back_dialog_title2 = 0x7F130371;
		public static int old_back_dialog_title3 = 0x7F130372;
		public static int puzzle_completed = 0x7F130501;
		public static int rank_bronze_reward = 0x7F130515;
		public static int rank_detail = 0x7F130516;
		public static int rank_gold_reward = 0x7F13055C;
		public static int rank_recognition_reward = 0x7F13056F;
		public static int rank_reward_detail = 0x7F130570;
		public static int rank_silver_reward = 0x7F130571;
		public static int rank_tap_close = 0x7F130573;
		public static int reward_detail_1st_title = 0x7F130581;
		public static int reward_detail_2nd_title = 0x7F130582;
		public static int reward_detail_3rd_title = 0x7F130583;
		public static int reward_detail_4th_title = 0x7F130584;
		public static int reward_get_1st_title_1 = 0x7F130585;
		public static int reward_get_1st_title_2 = 0x7F130586;
		public static int reward_get_1st_title_3 = 0x7F130587;
		public static int reward_get_2nd_title_1 = 0x7F130588;
		public static int reward_get_2nd_title_2 = 0x7F130589;
		public static int reward_get_3rd_title_1 = 0x7F13058A;
		public static int reward_get_3rd_title_2 = 0x7F13058B;
		public static int reward_get_4th_title_1 = 0x7F13058C;
		public static int reward_get_4th_title_2 = 0x7F13058D;
		public static int reward_get_motivate_1st_1 = 0x7F13058E;
		public static int reward_get_motivate_1st_2 = 0x7F13058F;
		public static int reward_get_motivate_1st_3 = 0x7F130590;
		public static int reward_get_motivate_2nd_1 = 0x7F130591;
		public static int reward_get_motivate_2nd_2 = 0x7F130592;
		public static int reward_get_motivate_3rd_1 = 0x7F130593;
		public static int reward_get_motivate_3rd_2 = 0x7F130594;
		public static int reward_get_motivate_4th_1 = 0x7F130595;
		public static int reward_get_motivate_4th_2 = 0x7F130596;
		public static int str_Collection = 0x7F130621;
		public static int str_contrats = 0x7F130631;
		public static int str_finished = 0x7F13064D;
		public static int str_quick_edge_guide = 0x7F13067C;
		public static int unfinished = 0x7F130776;
		public static int update = 0x7F13077C;
	}

	public static final class style {
		public static int AppDialog = 0x7F14000C;
		public static int Dialog_FullScreen = 0x7F140141;
		public static int NoAnimDialogStyle = 0x7F1401F6;
	}
}
