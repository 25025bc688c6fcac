/*
 * Holds only public static int fields: one dimension id at top level and the rest grouped into
 * nested classes by resource kind, with no code that computes or checks them. As the fields are
 * not final, Java does not inline them into callers; each read loads the value stored at run time,
 * and none can serve as a switch case label. Within each nested class the names run in character
 * order and the values rise in that same order, so dp_10 precedes dp_3 and bgGameBottom11 precedes
 * bgGameBottom2.
 */
package app.res;

/**
 * Repeats the values of the other holders of this package, one nested class per holder, for the
 * code that reads them as ResIds.ViewIds.x and the like. Each value equals the field of the same
 * name in the holder the nested class is named for.
 */
public final class ResIds {
	/**
	 * The only field outside a nested class, read as ResIds.dp_68; R.dimen has no field of this
	 * name, and its value lies between those of R.dimen.dp_66 and R.dimen.dp_70.
	 */
	public static int dp_68 = 0x7F0701D7;

	/**
	 * The six bgGameBottom colours take consecutive values from 0x7F060083 to 0x7F060088, ordered
	 * 1, 11, 2, 4, 7, 8 as their names sort.
	 */
	public static final class ColorResources {
		public static int bgGameBottom1 = 0x7F060083;
		public static int bgGameBottom11 = 0x7F060084;
		public static int bgGameBottom2 = 0x7F060085;
		public static int bgGameBottom4 = 0x7F060086;
		public static int bgGameBottom7 = 0x7F060087;
		public static int bgGameBottom8 = 0x7F060088;
		public static int bg_page = 0x7F06009A;
		public static int light_grey = 0x7F0601B5;
		/**
		 * new_01 to new_06 and new_bg_1 to new_bg_6 form one run of twelve consecutive values,
		 * 0x7F0604A4 through 0x7F0604AF.
		 */
		public static int new_01 = 0x7F0604A4;
		public static int new_02 = 0x7F0604A5;
		public static int new_03 = 0x7F0604A6;
		public static int new_04 = 0x7F0604A7;
		public static int new_05 = 0x7F0604A8;
		public static int new_06 = 0x7F0604A9;
		public static int new_bg_1 = 0x7F0604AA;
		public static int new_bg_2 = 0x7F0604AB;
		public static int new_bg_3 = 0x7F0604AC;
		public static int new_bg_4 = 0x7F0604AD;
		public static int new_bg_5 = 0x7F0604AE;
		public static int new_bg_6 = 0x7F0604AF;
		/**
		 * R.color has text_01 but no text_02, so within this document only this holder names this
		 * colour.
		 */
		public static int text_02 = 0x7F060523;
	}

	/**
	 * Five of these six values equal the R.dimen field of the same name, e.g. DimenRes.dp_10 and
	 * R.dimen.dp_10 are both 0x7F070173; box_start_padding is the one R.dimen lacks.
	 */
	public static final class DimenRes {
		public static int box_start_padding = 0x7F0700A0;
		public static int dp_10 = 0x7F070173;
		public static int dp_12 = 0x7F07017B;
		public static int dp_3 = 0x7F0701A8;
		public static int dp_4 = 0x7F0701BD;
		public static int dp_6 = 0x7F0701D0;
	}

	/**
	 * Most drawables here come in _dark and _light pairs, and the play_icon_bg pair also has a
	 * _selected variant of each; the play_theme_bg entries have no such pairs.
	 */
	public static final class DrawableIds {
		public static int logo_in_dark = 0x7F080580;
		public static int logo_in_light = 0x7F080582;
		public static int play_ic_back_dark = 0x7F0806E2;
		public static int play_ic_back_light = 0x7F0806E3;
		public static int play_ic_bg_dark = 0x7F0806E4;
		public static int play_ic_bg_light = 0x7F0806E5;
		public static int play_icon_bg_dark = 0x7F080707;
		public static int play_icon_bg_dark_selected = 0x7F080708;
		public static int play_icon_bg_light = 0x7F080709;
		public static int play_icon_bg_light_selected = 0x7F08070B;
		/**
		 * The four play_theme_bg drawables take consecutive values, bg11 first because its name
		 * sorts before bg2.
		 */
		public static int play_theme_bg11 = 0x7F080715;
		public static int play_theme_bg2 = 0x7F080716;
		public static int play_theme_bg4 = 0x7F080717;
		public static int play_theme_bg8 = 0x7F080718;
	}

	/**
	 * None of these layout names appears in R.layout, and no value here equals any of R.layout's
	 * values.
	 */
	public static final class LayoutIds {
		public static int activity_event_achieve = 0x7F0D0046;
		public static int dialog_add_gem_anim = 0x7F0D015E;
		public static int dialog_daily_rewards = 0x7F0D0169;
		public static int dialog_jigsaw_common = 0x7F0D017C;
		public static int dialog_jigsaw_guide = 0x7F0D017D;
		public static int dialog_pic_from_share = 0x7F0D0188;
		public static int dialog_reward_gems_hints_check_in = 0x7F0D0193;
		public static int fragment_shared_puzzles = 0x7F0D01B6;
		public static int fragment_subsribe_gold = 0x7F0D01B7;
		public static int item_event_achieve = 0x7F0D01D7;
		public static int item_subscribe_manager = 0x7F0D01EE;
		public static int layout_first_game_reward = 0x7F0D01FC;
		public static int layout_no_net = 0x7F0D0203;
		public static int view_avatar_in_select = 0x7F0D02F8;
		public static int view_game_guide = 0x7F0D030A;
		public static int view_game_top_bar3 = 0x7F0D030E;
		public static int view_journey_game_entry_toast = 0x7F0D0316;
		public static int view_select_bg = 0x7F0D032A;
		public static int view_share_collection = 0x7F0D032B;
	}

	/**
	 * Neither str_pieces nor str_rings appears in R.string.
	 */
	public static final class StringResources {
		public static int str_pieces = 0x7F130675;
		public static int str_rings = 0x7F1306B3;
	}

	/**
	 * Both values equal the R.style fields of the same name, 0x7F14000C and 0x7F1401F6; R.style
	 * also has Dialog_FullScreen, which this holder lacks.
	 */
	public static final class StyleRes2 {
		public static int AppDialog = 0x7F14000C;
		public static int NoAnimDialogStyle = 0x7F1401F6;
	}

	/**
	 * play_btn is the only name here that R.id also has, and both hold the same value, 0x7F0A089E.
	 */
	public static final class ViewIds {
		public static int addGemBtn = 0x7F0A0096;
		public static int avatar_view = 0x7F0A00F2;
		public static int back_btn = 0x7F0A00F5;
		public static int bg_selected = 0x7F0A0127;
		public static int btn1_iv = 0x7F0A0199;
		public static int btn1_layout = 0x7F0A019B;
		public static int btn1_tv = 0x7F0A019D;
		public static int btn2_iv = 0x7F0A01A0;
		public static int btn2_layout = 0x7F0A01A1;
		public static int btn2_tv = 0x7F0A01A2;
		/**
		 * btnBack and back_btn are distinct ids with different values, 0x7F0A01A3 and 0x7F0A00F5,
		 * so swapping one name for the other changes which view is meant.
		 */
		public static int btnBack = 0x7F0A01A3;
		public static int btn_claim = 0x7F0A01B2;
		public static int btn_layout = 0x7F0A01C4;
		public static int chosen_bg = 0x7F0A021A;
		public static int chosen_tick = 0x7F0A021C;
		public static int cl_gems = 0x7F0A0227;
		public static int cl_hints = 0x7F0A0229;
		public static int close_btn = 0x7F0A0241;
		public static int collection_size_part = 0x7F0A0256;
		public static int collection_size_tv = 0x7F0A0257;
		public static int desc = 0x7F0A02B9;
		public static int dialog_bottom_part = 0x7F0A02C6;
		public static int dialog_cover = 0x7F0A02CA;
		public static int diff_cardview = 0x7F0A02D6;
		public static int empty_part = 0x7F0A0359;
		public static int fl_bg = 0x7F0A03CD;
		public static int fl_bottom = 0x7F0A03CE;
		public static int fl_center = 0x7F0A03D3;
		public static int fl_gems = 0x7F0A03DF;
		public static int fl_hint = 0x7F0A03E4;
		public static int fl_reward_pop = 0x7F0A03F7;
		public static int fl_top = 0x7F0A0401;
		public static int fl_top_mask = 0x7F0A0403;
		public static int gemIcon = 0x7F0A0416;
		public static int gem_center = 0x7F0A0418;
		public static int gem_content = 0x7F0A041A;
		public static int gem_count_tv = 0x7F0A041E;
		public static int gem_iv = 0x7F0A0421;
		public static int gem_left = 0x7F0A0424;
		public static int gem_part = 0x7F0A0426;
		public static int gem_right = 0x7F0A0427;
		public static int gift_lottie = 0x7F0A042D;
		public static int guide_lottie = 0x7F0A0444;
		public static int hint_iv = 0x7F0A0461;
		public static int hint_num_part = 0x7F0A0463;
		public static int hint_part = 0x7F0A0464;
		public static int hint_video_iv = 0x7F0A0465;
		public static int imageView = 0x7F0A04BC;
		public static int img = 0x7F0A04C4;
		public static int img_avatar = 0x7F0A04C6;
		public static int img_butterfly_bow = 0x7F0A04CA;
		public static int img_collection = 0x7F0A04CC;
		public static int img_hint = 0x7F0A04D3;
		public static int img_light = 0x7F0A04D5;
		public static int img_light2 = 0x7F0A04D6;
		public static int img_part = 0x7F0A04D9;
		public static int img_pic = 0x7F0A04DA;
		public static int img_small_under_desc = 0x7F0A04E2;
		public static int img_small_under_head = 0x7F0A04E3;
		public static int iv_bg = 0x7F0A0604;
		public static int iv_bg_selected = 0x7F0A0605;
		public static int iv_gem = 0x7F0A0622;
		public static int iv_sliding_bar = 0x7F0A065F;
		/**
		 * iv_top_gems and iv_top_hints take adjacent values, as do the tv_top_gems and
		 * tv_top_hints text ids further down.
		 */
		public static int iv_top_gems = 0x7F0A066C;
		public static int iv_top_hints = 0x7F0A066D;
		public static int ll_avatar = 0x7F0A06AB;
		public static int ll_bg_gem = 0x7F0A06AD;
		public static int ll_first_frame = 0x7F0A06B4;
		public static int lock_part = 0x7F0A06CF;
		public static int lottie_loading = 0x7F0A06EC;
		public static int main_title = 0x7F0A0705;
		public static int move_hand = 0x7F0A07F4;
		public static int move_piece = 0x7F0A07F5;
		public static int move_piece_2 = 0x7F0A07F6;
		public static int no_puzzles_hint = 0x7F0A0851;
		public static int no_sub_layout = 0x7F0A0852;
		public static int openGoogleSubscribeBtn = 0x7F0A0866;
		public static int out_bg = 0x7F0A087F;
		public static int outside_hint_cover = 0x7F0A0882;
		public static int page_title = 0x7F0A088A;
		public static int play_btn = 0x7F0A089E;
		public static int played_rv = 0x7F0A08A1;
		public static int progressBar = 0x7F0A08F1;
		public static int rcl = 0x7F0A091D;
		public static int recyclerView = 0x7F0A0923;
		public static int reward_collect_top_bar = 0x7F0A093B;
		public static int smart_refresh_layout = 0x7F0A09C8;
		public static int subtitle = 0x7F0A0A1E;
		public static int tab_close_tv = 0x7F0A0A2D;
		public static int title = 0x7F0A0A6B;
		public static int titleTv = 0x7F0A0A6D;
		public static int top_part = 0x7F0A0A97;
		public static int tv_bottom = 0x7F0A0ABA;
		public static int tv_desc = 0x7F0A0AD0;
		public static int tv_gem_count = 0x7F0A0AEB;
		public static int tv_hint_count = 0x7F0A0AF6;
		public static int tv_hint_num = 0x7F0A0AF8;
		public static int tv_name = 0x7F0A0B01;
		public static int tv_play = 0x7F0A0B05;
		public static int tv_positive = 0x7F0A0B07;
		public static int tv_price = 0x7F0A0B08;
		public static int tv_title = 0x7F0A0B2F;
		/**
		 * Each of tv_top_gems and tv_top_hints is followed by an _invisible twin holding the next
		 * value, e.g. 0x7F0A0B34 and 0x7F0A0B35.
		 */
		public static int tv_top_gems = 0x7F0A0B34;
		public static int tv_top_gems_invisible = 0x7F0A0B35;
		public static int tv_top_hints = 0x7F0A0B36;
		public static int tv_top_hints_invisible = 0x7F0A0B37;
		public static int tv_type = 0x7F0A0B39;
		public static int unchosen_bg = 0x7F0A0B46;
		public static int view_bg = 0x7F0A0B6F;
		public static int view_free_gems = 0x7F0A0B74;
	}
}
