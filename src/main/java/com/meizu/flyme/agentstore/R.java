package com.meizu.flyme.agentstore;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int mzCommonUnreadBadgeStyle = 2130970608;

        private attr() {
        }
    }

    public static final class color {
        public static int black = 2131099695;
        public static int bg_agent_list_down = 2131100696;
        public static int bg_page_start = 2131100695;
        public static int delete_color = 2131100694;
        public static int list_card_bg = 2131099837;
        public static int list_item_bg_light_blue = 2131099839;
        public static int list_item_bg_light_cyan = 2131099840;
        public static int list_item_bg_light_purple = 2131099841;
        public static int list_item_bg_light_yellow = 2131099842;
        public static int main_color = 2131100275;
        public static int mz_common_white = 2131100147;
        public static int night_mask = 2131100846;
        public static int polestar_blue = 2131099816;
        public static int purple_700 = 2131100872;
        public static int selectable_item_background_normal = 2131100879;
        public static int selectable_item_background_pressed = 2131100880;
        public static int teal_200 = 2131100887;
        public static int teal_700 = 2131100888;
        public static int text_color_primary = 2131100889;
        public static int text_color_primary_small = 2131100890;
        public static int text_color_secondary = 2131100891;
        public static int text_color_secondary_small = 2131100892;
        public static int theme_primary = 2131100893;
        public static int tool_bar_bottom_background = 2131100894;
        public static int tool_bar_item_text_unselect_color = 2131100895;
        public static int white = 2131100899;
        public static int normal_page_bg = 2131100903;

        private color() {
        }
    }

    public static final class dimen {
        public static int empty_title_margin_left = 2131165338;
        public static int empty_title_margin_right = 2131165339;
        public static int inspiration_list_padding_left_right = 2131165404;
        public static int list_item_big_card_space = 2131165430;
        public static int list_item_radius_medium = 2131165431;
        public static int list_item_radius_regular = 2131165432;
        public static int list_padding_left_right = 2131165433;
        public static int margin_12 = 2131165816;
        public static int margin_16 = 2131165817;
        public static int margin_18 = 2131165818;
        public static int margin_2 = 2131165819;
        public static int margin_20 = 2131165820;
        public static int margin_24 = 2131165821;
        public static int margin_3 = 2131165822;
        public static int margin_30 = 2131165823;
        public static int margin_32 = 2131165824;
        public static int margin_4 = 2131165825;
        public static int margin_64 = 2131165826;
        public static int margin_8 = 2131165827;
        public static int mine_button_size = 2131166205;
        public static int mine_create_app_size = 2131166206;
        public static int mine_create_btn_height = 2131166207;
        public static int mine_horizontal_padding = 2131166208;
        public static int mine_person_bg_height = 2131166209;
        public static int mine_user_photo_size = 2131166210;
        public static int mz_bottom_bar_item_icon_size = 2131167217;
        public static int mz_common_unread_badge_horizontal_spacing = 2131167218;
        public static int mz_common_unread_badge_stroke_width = 2131167219;
        public static int mz_common_unread_common_radius = 2131167220;
        public static int mz_message_unread_vertical_spacing = 2131167221;
        public static int nav_badge_right_margin = 2131167049;
        public static int nav_badge_top_margin = 2131167050;
        public static int pag_view_size = 2131167079;
        public static int search_bar_mine_size = 2131167104;
        public static int search_edit_text_spacing = 2131167216;
        public static int setting_horizontal_padding = 2131167105;
        public static int setting_policy_height = 2131167106;
        public static int text_size_12 = 2131167119;
        public static int text_size_13 = 2131167120;
        public static int text_size_14 = 2131167121;
        public static int text_size_17 = 2131167122;
        public static int text_size_20 = 2131167123;
        public static int text_size_24 = 2131167124;
        public static int tool_bar_bottom_height = 2131167125;
        public static int tool_bar_bottom_icon_size = 2131167126;
        public static int tool_bar_bottom_padding_left_right = 2131167127;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int add = 2131230841;
        public static int agent_default = 2131230842;
        public static int btn_list_delete_dark = 2131230851;
        public static int btn_list_delete_normal = 2131230852;
        public static int btn_list_delete_white = 2131230853;
        public static int button_corner_bg = 2131230858;
        public static int ic_action_share = 2131230875;
        public static int ic_content_from = 2131230887;
        public static int ic_content_hot = 2131230888;
        public static int ic_content_time = 2131230889;
        public static int sub_action_bg = 2131231212;
        public static int sub_action_bg_gray = 2131231213;
        public static int ic_content_type = 2131230890;
        public static int ic_dashboard_black_24dp = 2131230891;
        public static int ic_favorite_grey600 = 2131230892;
        public static int ic_favorite_theme = 2131230893;
        public static int ic_home_black_24dp = 2131230894;
        public static int ic_launcher_background = 2131230896;
        public static int ic_launcher_foreground = 2131230897;
        public static int ic_list_search = 2131230898;
        public static int ic_menu_back = 2131230902;
        public static int ic_menu_more = 2131230903;
        public static int ic_more = 2131230904;
        public static int ic_notifications_black_24dp = 2131230909;
        public static int ic_search_history = 2131230911;
        public static int ic_setting = 2131230912;
        public static int ic_share = 2131230913;
        public static int ic_share_grey600 = 2131230914;
        public static int list_item_bottom_round_bg_normal = 2131230925;
        public static int list_item_bottom_round_bg_press = 2131230926;
        public static int list_item_round_bg = 2131230927;
        public static int list_item_round_bg_medium = 2131230928;
        public static int list_item_round_bg_normal = 2131230929;
        public static int list_item_round_bg_press = 2131230930;
        public static int list_item_round_light_blue_bg = 2131230931;
        public static int list_item_round_light_cyan_bg = 2131230932;
        public static int list_item_round_light_purple_bg = 2131230933;
        public static int list_item_round_light_yellow_bg = 2131230934;
        public static int list_item_top_round_bg_normal = 2131230935;
        public static int list_item_top_round_bg_press = 2131230936;
        public static int menu_delete = 2131231039;
        public static int menu_top = 2131231040;
        public static int page_icon_featured = 2131231854;
        public static int page_icon_featured_selected = 2131231855;
        public static int page_icon_message = 2131231856;
        public static int page_icon_message_selected = 2131231857;
        public static int page_icon_mine = 2131231858;
        public static int page_icon_mine_selected = 2131231859;
        public static int page_icon_search = 2131231860;
        public static int page_icon_search_selected = 2131231861;
        public static int selectable_item_background = 2131231871;
        public static int selectable_item_bottom_round_background = 2131231872;
        public static int selectable_item_round_background = 2131231873;
        public static int selectable_item_top_round_background = 2131231874;
        public static int shape_mine_create_btn = 2131231875;
        public static int shape_setting_bg = 2131231876;
        public static int top = 2131231883;
        public static int user_about_author = 2131231884;
        public static int user_favourite = 2131231885;
        public static int user_viewed = 2131231886;
        public static int empty_no_network = 2131231887;
        public static int ic_user = 2131231888;
        public static int mine_card_icon = 2131231889;

        private drawable() {
        }
    }

    public static final class id {
        public static int action_bar_activity_content = 2131297478;
        public static int action_delete = 2131296325;
        public static int action_mode_bar_stub = 2131297477;
        public static int action_search_button = 2131297479;
        public static int action_mine = 2131296330;
        public static int action_top = 2131296335;
        public static int add_animation_view = 2131296339;
        public static int author = 2131296366;
        public static int avatar = 2131296372;
        public static int button = 2131296395;
        public static int cl_apart = 2131296425;
        public static int cl_children = 2131296426;
        public static int cl_header_person = 2131296427;
        public static int cl_header_setting = 2131296428;
        public static int cl_my_builder = 2131296429;
        public static int cl_no_network = 2131296430;
        public static int cl_person = 2131296431;
        public static int cl_person_collect = 2131296432;
        public static int cl_privacy = 2131296433;
        public static int cl_privacy_setting = 2131296434;
        public static int cl_revocation = 2131296435;
        public static int cl_service = 2131296436;
        public static int cl_session = 2131296437;
        public static int cl_third_party = 2131296438;
        public static int container = 2131296456;
        public static int content_des = 2131296460;
        public static int content_image = 2131296461;
        public static int content_title = 2131296463;
        public static int date_history = 2131297184;
        public static int decor_content_parent = 2131297476;
        public static int delete_history = 2131297185;
        public static int desc = 2131296486;
        public static int desc_name = 2131296489;
        public static int empty_image = 2131296530;
        public static int empty_summary = 2131296531;
        public static int empty_title = 2131296533;
        public static int empty_view = 2131296534;
        public static int fl_fragment = 2131296558;
        public static int fl_main = 2131296559;
        public static int fl_recycler_container = 2131296560;
        public static int image = 2131296612;
        public static int image_wrapper = 2131296613;
        public static int item = 2131296623;
        public static int item1 = 2131296624;
        public static int item2 = 2131296625;
        public static int item_footer_from = 2131296626;
        public static int item_footer_time = 2131296627;
        public static int iv_action_user_photo = 2131296629;
        public static int iv_add = 2131296630;
        public static int iv_back_mine = 2131296631;
        public static int iv_back_setting = 2131296632;
        public static int iv_build = 2131296633;
        public static int iv_cover = 2131296634;
        public static int iv_person = 2131296635;
        public static int flyme_title_center = 2131297475;
        public static int iv_setting = 2131296636;
        public static int layout_no_agent = 2131296642;
        public static int linearlayout = 2131296650;
        public static int list1 = 2131296651;
        public static int list2 = 2131296652;
        public static int mc_search_layout_container = 2131296745;
        public static int mobile_navigation = 2131296761;
        public static int name = 2131296864;
        public static int navigation_dashboard = 2131296874;
        public static int navigation_home = 2131296876;
        public static int navigation_notifications = 2131296877;
        public static int no_network_empty = 2131296884;
        public static int pag_no_network = 2131296920;
        public static int recycler_view = 2131296952;
        public static int refresh = 2131296953;
        public static int search_cancel = 2131296990;
        public static int search_empty = 2131296993;
        public static int search_history_recycler_view = 2131296995;
        public static int search_history_root = 2131296996;
        public static int search_history_title = 2131296997;
        public static int search_loading_root = 2131296998;
        public static int search_loading_text = 2131296999;
        public static int search_loading_view = 2131297000;
        public static int search_name = 2131297002;
        public static int search_result_recycler_view = 2131297004;
        public static int search_result_root = 2131297005;
        public static int search_view = 2131297007;
        public static int text_dashboard = 2131297093;
        public static int text_history = 2131297186;
        public static int title = 2131297109;
        public static int tool_bar = 2131297122;
        public static int tool_bar_top_layout = 2131297123;
        public static int tool_bar_top_stub = 2131297124;
        public static int top = 2131297125;
        public static int tv_describe = 2131297136;
        public static int tv_my_create = 2131297137;
        public static int tv_record_number = 2131297138;
        public static int tv_title = 2131297139;
        public static int tv_user_tel = 2131297140;
        public static int tv_username = 2131297141;
        public static int view_pager = 2131297151;
        public static int clear_icon = 2131297152;
        public static int search_edit_frame = 2131296744;
        public static int voice_icon = 2131297153;
        public static int mc_talkback_search = 2131297154;
        public static int mc_search_input = 2131297155;

        private id() {
        }
    }

    public static final class layout {
        public static int action_menu_view_mine = 2131492892;
        public static int activity_main1 = 2131492895;
        public static int activity_mine = 2131492896;
        public static int activity_privacy_setting = 2131492898;
        public static int activity_search = 2131492899;
        public static int activity_setting = 2131492900;
        public static int chat_item_content = 2131492902;
        public static int empty_view = 2131492922;
        public static int empty_view_no_network = 2131492923;
        public static int fragment_inpiration = 2131492925;
        public static int fragment_my_builder = 2131492926;
        public static int fragment_session = 2131492927;
        public static int fragment_tab = 2131492928;
        public static int list_item_card_image = 2131492943;
        public static int list_item_search_history = 2131492944;
        public static int nav_bar_item = 2131493176;
        public static int recycler_inspiration_card_four_items = 2131493201;
        public static int recycler_inspiration_card_two_items = 2131493202;
        public static int recycler_inspiration_large_item = 2131493203;
        public static int recycler_inspiration_small_item = 2131493204;
        public static int recycler_item_content = 2131493205;
        public static int recycler_item_load_more = 2131493206;
        public static int recycler_item_my_create = 2131493207;
        public static int refresh_recyclerview_fragment = 2131493208;
        public static int search_activity_bar = 2131493209;
        public static int search_bar = 2131493210;
        public static int tool_bar = 2131493215;
        public static int tool_bar_top_layout = 2131493216;
        public static int search_view = 2131493217;

        private layout() {
        }
    }

    public static final class menu {
        public static int menu_recycler_multi = 2131623937;
        public static int option_menu_one_icon = 2131623938;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689472;
        public static int ic_launcher_round = 2131689473;

        private mipmap() {
        }
    }

    public static final class navigation {
        public static int mobile_navigation = 2131755008;

        private navigation() {
        }
    }

    public static final class raw {
        public static int click_add = 2131886080;
        public static int home_close = 2131886081;
        public static int home_open = 2131886082;
        public static int inspiration_close = 2131886083;
        public static int inspiration_open = 2131886084;
        public static int seek = 2131886085;
        public static int session_close = 2131886086;
        public static int session_open = 2131886087;

        private raw() {
        }
    }

    public static final class string {
        public static int account_center = 2131951643;
        public static int agree = 2131951644;
        public static int agree_revocation_policy = 2131951645;
        public static int app_name = 2131951648;
        public static int base_mode = 2131951650;
        public static int cancel = 2131951664;
        public static int child_protection_info_agreement = 2131951668;
        public static int clear_search_history = 2131951669;
        public static int create = 2131951673;
        public static int delete_personal_info_from_the_cloud = 2131951676;
        public static int dialog_button_delete_agent_confirm = 2131951678;
        public static int dialog_button_i_know = 2131951679;
        public static int dialog_permission_summary_external_storage = 2131951680;
        public static int dialog_permission_summary_internet = 2131951681;
        public static int dialog_tips_agent_has_removed = 2131951682;
        public static int enter_base_mode = 2131951685;
        public static int error_msg_notwork = 2131951689;
        public static int exit = 2131951690;
        public static int go_to_login = 2131951715;
        public static int list_item_add = 2131951735;
        public static int list_item_added = 2131951736;
        public static int list_select_item = 2131951737;
        public static int loading_view_text = 2131951738;
        public static int login_find_more = 2131951739;
        public static int logout = 2131951740;
        public static int look_after_login = 2131951741;
        public static int menu_cancel_top = 2131951909;
        public static int menu_delete = 2131951910;
        public static int menu_top = 2131951911;
        public static int my_create = 2131951975;
        public static int mz_permission_inform_secondary_confirmation_end = 2131952003;
        public static int mz_permission_inform_secondary_confirmation_header = 2131952004;
        public static int mz_permission_inform_secondary_confirmation_header2 = 2131952005;
        public static int mz_permission_policy_description_agent_store = 2131952009;
        public static int mz_permission_policy_description_f10 = 2131952010;
        public static int mz_withdraw_text = 2131952057;
        public static int mz_withdraw_text_clean_data = 2131952058;
        public static int no_agent = 2131952118;
        public static int no_network_please_check = 2131952119;
        public static int personal_info_collection = 2131952126;
        public static int please_login = 2131952127;
        public static int policy_dialog_reminder = 2131952128;
        public static int privacy_policy = 2131952146;
        public static int privacy_policy_with_symbol = 2131952147;
        public static int privacy_setting = 2131952148;
        public static int record_number = 2131952158;
        public static int search_empty = 2131952160;
        public static int search_history = 2131952161;
        public static int service_agreement = 2131952167;
        public static int setting = 2131952168;
        public static int settings_notwork = 2131952169;
        public static int text_anonymous = 2131952176;
        public static int text_search = 2131952178;
        public static int text_submit = 2131952179;
        public static int text_unknown = 2131952180;
        public static int text_update = 2131952181;
        public static int third_party_info_sharing_list = 2131952182;
        public static int title_home = 2131952183;
        public static int title_inspiration = 2131952184;
        public static int title_session = 2131952185;
        public static int user_policy = 2131952189;
        public static int voice_search_hint = 2131952192;
        public static int withdrawal_of_agreement = 2131952193;
        public static int withdrawal_of_consent = 2131952194;
        public static int list_select_message_title = 2131952195;
        public static int transition_search_back = 2131952197;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2132017178;
        public static int AppTheme_DeepLine = 2132017180;
        public static int AppTheme_NoActionBar = 2132017181;
        public static int ButtonStyle = 2132017476;
        public static int TabTextAppearance = 2132017667;
        public static int TextAppearance_Small_EmptyView = 2132017881;
        public static int TextAppearance_Small_EmptyView_Summary = 2132017884;
        public static int TextAppearance_Small_EmptyView_Title = 2132017886;
        public static int TextAppearance_Small_MyEmptyView = 2132017890;
        public static int Widget_Flyme_MyMzPAGEmptyLayout = 2132018482;
        public static int image_desc_primary = 2132018879;
        public static int image_desc_secondary = 2132018880;
        public static int item_footer = 2132018881;
        public static int item_primary = 2132018882;
        public static int item_primary_big = 2132018883;
        public static int item_primary_medium = 2132018884;
        public static int item_primary_small = 2132018885;
        public static int item_secondary = 2132018886;

        private style() {
        }
    }

    public static final class transition {
        public static int move_default = 2132082688;
        public static int search_details_transition = 2132082689;
    }

    public static final class xml {
        public static int backup_rules = 2132213760;
        public static int data_extraction_rules = 2132213761;
        public static int network_security_config = 2132213762;

        private xml() {
        }
    }
}
