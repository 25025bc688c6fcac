package com.vallania.sdk;

public final class R {
    private R() {
    }

    public static final class bool {
        private bool() {
        }

        public static int exported_flag = 2131034118;
    }

    public static final class color {
        private color() {
        }

        public static int ad_close_dra_solid = 2131099741;
        public static int black = 2131099803;
        public static int card_view_dra_solid = 2131099834;
        public static int co_26 = 2131099842;
        public static int co_app_name = 2131099843;
        public static int co_card_view_bg = 2131099844;
        public static int co_container_video_view_bg = 2131099845;
        public static int co_cta_ed1 = 2131099846;
        public static int co_desc = 2131099847;
        public static int co_desc_80 = 2131099848;
        public static int co_end_card1_cta_dra = 2131099849;
        public static int co_end_card1_desc = 2131099850;
        public static int co_end_card1_title = 2131099851;
        public static int co_endcard = 2131099852;
        public static int co_land_scape_line = 2131099853;
        public static int co_normal = 2131099854;
        public static int co_press = 2131099855;
        public static int co_tv_count = 2131099856;
        public static int co_white = 2131099857;
        public static int cta_button_color = 2131099913;
        public static int end_card1_cta_button_color = 2131099987;
        public static int no_ad_cta_button_color = 2131100849;
        public static int purple_200 = 2131100905;
        public static int purple_500 = 2131100906;
        public static int purple_700 = 2131100907;
        public static int teal_200 = 2131100957;
        public static int teal_700 = 2131100958;
        public static int volume_dra_solid = 2131101001;
        public static int white = 2131101002;
        public static int zmoticoo_icon_solid = 2131101009;
    }

    public static final class dimen {
        private dimen() {
        }

        public static int ad_100dp = 2131165265;
        public static int ad_10dp = 2131165266;
        public static int ad_12dp = 2131165267;
        public static int ad_140dp = 2131165268;
        public static int ad_16dp = 2131165269;
        public static int ad_1dp = 2131165270;
        public static int ad_200dp = 2131165271;
        public static int ad_20dp = 2131165272;
        public static int ad_20sp = 2131165273;
        public static int ad_22dp = 2131165274;
        public static int ad_235dp = 2131165275;
        public static int ad_24dp = 2131165276;
        public static int ad_25dp = 2131165277;
        public static int ad_26dp = 2131165278;
        public static int ad_28dp = 2131165279;
        public static int ad_2dp = 2131165280;
        public static int ad_300dp = 2131165281;
        public static int ad_30dp = 2131165282;
        public static int ad_320dp = 2131165283;
        public static int ad_32dp = 2131165284;
        public static int ad_335dp = 2131165285;
        public static int ad_343dp = 2131165286;
        public static int ad_34dp = 2131165287;
        public static int ad_3dp = 2131165288;
        public static int ad_40dp = 2131165289;
        public static int ad_44dp = 2131165290;
        public static int ad_48dp = 2131165291;
        public static int ad_4dp = 2131165292;
        public static int ad_50dp = 2131165293;
        public static int ad_54dp = 2131165294;
        public static int ad_5dp = 2131165295;
        public static int ad_60dp = 2131165296;
        public static int ad_64dp = 2131165297;
        public static int ad_6dp = 2131165298;
        public static int ad_75dp = 2131165299;
        public static int ad_80dp = 2131165300;
        public static int ad_8dp = 2131165301;
        public static int ad_90dp = 2131165302;
        public static int ad_close_margin_left_6dp = 2131165303;
        public static int co_app_name_18px = 2131165380;
        public static int cta_button_70dp = 2131165405;
        public static int cta_button_dra = 2131165406;
        public static int cta_button_margin_bottom12 = 2131165407;
        public static int cta_button_margin_bottom16 = 2131165408;
        public static int cta_button_margin_bottom_58dp = 2131165409;
        public static int cta_button_margin_left12 = 2131165410;
        public static int cta_button_margin_left32 = 2131165411;
        public static int cta_button_margin_right12 = 2131165412;
        public static int cta_button_margin_top12 = 2131165413;
        public static int cta_button_margin_top16 = 2131165414;
        public static int cta_button_margin_top_154dp = 2131165415;
        public static int cta_button_max_width = 2131165416;
        public static int cta_button_text_size16 = 2131165417;
        public static int cta_button_text_size18 = 2131165418;
        public static int di_tv_count = 2131165494;
        public static int ed_icon_corners = 2131166238;
        public static int ic_volume_margin5 = 2131166328;
        public static int ic_volume_margin8 = 2131166329;
        public static int no_ad_cta_button_dra = 2131167123;
        public static int video_bottom_app_img = 2131167359;
        public static int video_bottom_app_margin_left12 = 2131167360;
        public static int video_bottom_app_margin_right12 = 2131167361;
        public static int video_bottom_app_margin_top16 = 2131167362;
        public static int video_header_view_margin15 = 2131167363;
        public static int video_header_view_margin16 = 2131167364;
        public static int video_header_view_margin5 = 2131167365;
        public static int volume_radius_dp = 2131167366;
        public static int zmoticoo_icon_margin_right2dp = 2131167368;
        public static int zmoticoo_icon_margin_top2dp = 2131167369;
        public static int zmoticoo_icon_radius = 2131167370;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int ad_close_dra = 2131230883;
        public static int banner_button_ba = 2131230948;
        public static int browser_forwrad = 2131231210;
        public static int card_view_dra = 2131231235;
        public static int cta_area_dra = 2131231301;
        public static int cta_button_dra = 2131231302;
        public static int cta_button_has_app_dra = 2131231303;
        public static int cta_button_press_dra = 2131231304;
        public static int cta_button_press_has_app_dra = 2131231305;
        public static int cta_press_has_app_selector = 2131231306;
        public static int cta_press_selector = 2131231307;
        public static int ed1_icon_dra = 2131231357;
        public static int ed2_icon_dra = 2131231358;
        public static int end_card1_cta_button_dra = 2131231365;
        public static int end_card1_cta_button_white_dra = 2131231366;
        public static int end_card1_land_scape_cta_button_dra = 2131231367;
        public static int end_card1_middle_dra = 2131231368;
        public static int ic_launcher_background = 2131231635;
        public static int ic_launcher_foreground = 2131231636;
        public static int ic_sound_selector = 2131231748;
        public static int video_bottom_app_img_fra_dra = 2131232828;
        public static int volume_dra = 2131232829;
        public static int zm_video_progress_bar = 2131232834;
        public static int vallania_btn_gold_bg = 2131232835;
        public static int vallania_btn_gray_bg = 2131232836;
        public static int vallania_dialog_bg = 2131232837;
        public static int vallania_dialog_header_bg = 2131232838;
        public static int vallania_text_bg_native_close_reason = 2131232839;
        public static int zmoticoo_icon_dra = 2131232840;
        public static int zmoticoo_shape_white_8 = 2131232841;
    }

    public static final class id {
        private id() {
        }

        public static int ad_close = 2131361904;
        public static int bannerClosedView = 2131362042;
        public static int banner_ad_label = 2131362046;
        public static int banner_advertisers_choices = 2131362048;
        public static int banner_card_view = 2131362050;
        public static int banner_close = 2131362052;
        public static int banner_cta_button = 2131362055;
        public static int banner_description = 2131362056;
        public static int banner_right_top_logo = 2131362059;
        public static int banner_title = 2131362060;
        public static int banner_video_container = 2131362062;
        public static int banner_webview_container = 2131362063;
        public static int btn_back = 2131362220;
        public static int btn_forward = 2131362239;
        public static int btn_refresh = 2131362253;
        public static int card_view = 2131362291;
        public static int card_view_no_app = 2131362292;
        public static int closeReasonView = 2131362368;
        public static int container_end_card1_middle = 2131362417;
        public static int container_video_view = 2131362418;
        public static int count_fra = 2131362431;
        public static int ctaView = 2131362438;
        public static int cta_button = 2131362440;
        public static int description = 2131362490;
        public static int dialog_confirm_close = 2131362504;
        public static int dialog_continue_watch = 2131362505;
        public static int dialog_game_logo = 2131362508;
        public static int dialog_message = 2131362509;
        public static int disclaimerLayout = 2131362538;
        public static int disclaimerMenu = 2131362539;
        public static int ed_ad_icon = 2131362589;
        public static int ed_bottom_icon_image = 2131362590;
        public static int endcard_container = 2131362659;
        public static int endcard_container_img = 2131362660;
        public static int fra_container = 2131362828;
        public static int ic_volume = 2131362984;
        public static int img_safety = 2131363038;
        public static int iv_close_reason_back = 2131363343;
        public static int layout_ad_root = 2131363460;
        public static int layout_video_container = 2131363466;
        public static int layout_webview_container = 2131363467;
        public static int lea_404 = 2131363469;
        public static int lea_description = 2131363470;
        public static int llAbout = 2131363496;
        public static int llCopyLink = 2131363497;
        public static int logView = 2131363538;
        public static int native_image_container = 2131363880;
        public static int native_video_container = 2131363882;
        public static int refresh_button = 2131364135;
        public static int rela_container = 2131364139;
        public static int rela_main = 2131364140;
        public static int startButton = 2131364356;
        public static int text_lea = 2131364435;
        public static int title = 2131364459;
        public static int tvAboutDesc = 2131364529;
        public static int tvAdvertiserInfo = 2131364530;
        public static int tvRewardTime = 2131364532;
        public static int tv_close_not_interested = 2131364543;
        public static int tv_close_title = 2131364544;
        public static int tv_count = 2131364552;
        public static int video_bottom_icon_image = 2131364709;
        public static int video_header_view = 2131364712;
        public static int video_progress = 2131364715;
        public static int volume_fra = 2131364745;
        public static int vallania_icon = 2131364768;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_adflow_component_test = 2131558462;
        public static int activity_zm_end_card1 = 2131558494;
        public static int activity_zm_end_card1_land_scape = 2131558495;
        public static int activity_zm_end_card2 = 2131558496;
        public static int activity_zm_end_card2_land_scape = 2131558497;
        public static int activity_zm_fullscreen_banner_vertical = 2131558498;
        public static int activity_zm_inner = 2131558499;
        public static int activity_zm_video_land_scape = 2131558500;
        public static int activity_zm_video_vertical = 2131558501;
        public static int container_end_card1_land_scape_middle = 2131558706;
        public static int container_end_card1_middle = 2131558707;
        public static int container_end_card2_land_scape_middle = 2131558708;
        public static int container_end_card2_middle = 2131558709;
        public static int container_end_card_header = 2131558710;
        public static int container_video_bottom_has_app = 2131558711;
        public static int container_video_bottom_has_app_land_scape = 2131558712;
        public static int container_video_bottom_no_app = 2131558713;
        public static int container_video_bottom_no_app_land_scape = 2131558714;
        public static int container_video_header = 2131558715;
        public static int container_video_header_land_scape = 2131558716;
        public static int container_wb_header = 2131558717;
        public static int zm_banner_video_layout = 2131559220;
        public static int zm_banner_view_layout = 2131559221;
        public static int zm_disclaimer_pop = 2131559222;
        public static int zm_native_image_layout = 2131559223;
        public static int zm_native_video_layout = 2131559224;
        public static int vallania_activity_banner_ads = 2131559225;
        public static int vallania_exit_confirm_dialog = 2131559226;
        public static int vallania_exit_confirm_dialog_vertical = 2131559227;
        public static int vallania_layout_close_reason_small = 2131559228;
        public static int vallania_layout_closed_small = 2131559229;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int ad_choices = 2131755008;
        public static int endcard_img = 2131755011;
        public static int exit_confirm_detail = 2131755012;
        public static int vallania_about1 = 2131755021;
        public static int vallania_about2 = 2131755022;
        public static int vallania_ad_close = 2131755023;
        public static int vallania_ad_icon = 2131755024;
        public static int vallania_ad_icon2 = 2131755025;
        public static int vallania_ad_large_close = 2131755026;
        public static int vallania_b_404 = 2131755027;
        public static int vallania_b_close = 2131755028;
        public static int vallania_banner_close_small = 2131755029;
        public static int vallania_banner_right_below_logo = 2131755030;
        public static int vallania_banner_zm_right_top_logo_small = 2131755031;
        public static int vallania_browser_left = 2131755032;
        public static int vallania_browser_right = 2131755033;
        public static int vallania_copy_link = 2131755034;
        public static int vallania_end_card_app_icon = 2131755035;
        public static int vallania_end_card_app_icon_b = 2131755036;
        public static int vallania_ic_arrow_left = 2131755037;
        public static int vallania_ic_logo_small = 2131755038;
        public static int vallania_ic_volume_off = 2131755039;
        public static int vallania_ic_volume_up = 2131755040;
        public static int vallania_more = 2131755041;
        public static int vallania_rectangle = 2131755042;
        public static int vallania_refresh = 2131755043;
        public static int vallania_right = 2131755044;
    }

    public static final class raw {
        private raw() {
        }

        public static int omsdk_v1 = 2131886108;
    }

    public static final class string {
        private string() {
        }

        public static int app_name = 2131951682;
        public static int confirm_close = 2131951886;
        public static int vallania_ad_close_reason_not_interested_short = 2131953562;
        public static int vallania_ad_close_reason_title = 2131953563;
        public static int vallania_ad_closed_tip = 2131953564;
        public static int vallania_reward_time = 2131953565;
    }

    public static final class xml {
        private xml() {
        }

        public static int zm_network_security_config = 2132148236;
    }
}
