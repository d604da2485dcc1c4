package com.allarix.paperlandpro;

public final class R {
    public static final class attr {
        public static final int alwaysEnabled = 0x7f020000;
        public static final int ambientEnabled = 0x7f020001;
        public static final int cameraBearing = 0x7f020002;
        public static final int cameraTargetLat = 0x7f020003;
        public static final int cameraTargetLng = 0x7f020004;
        public static final int cameraTilt = 0x7f020005;
        public static final int cameraZoom = 0x7f020006;
        public static final int circleCrop = 0x7f020007;
        public static final int font = 0x7f020008;
        public static final int fontProviderAuthority = 0x7f020009;
        public static final int fontProviderCerts = 0x7f02000a;
        public static final int fontProviderFetchStrategy = 0x7f02000b;
        public static final int fontProviderFetchTimeout = 0x7f02000c;
        public static final int fontProviderPackage = 0x7f02000d;
        public static final int fontProviderQuery = 0x7f02000e;
        public static final int fontStyle = 0x7f02000f;
        public static final int fontWeight = 0x7f020010;
        public static final int imageAspectRatio = 0x7f020011;
        public static final int imageAspectRatioAdjust = 0x7f020012;
        public static final int label0 = 0x7f020013;
        public static final int label1 = 0x7f020014;
        public static final int label2 = 0x7f020015;
        public static final int label3 = 0x7f020016;
        public static final int label4 = 0x7f020017;
        public static final int labelSuffix = 0x7f020018;
        public static final int liteMode = 0x7f020019;
        public static final int mapType = 0x7f02001a;
        public static final int maximum = 0x7f02001b;
        public static final int minimum = 0x7f02001c;
        public static final int uiCompass = 0x7f02001d;
        public static final int uiMapToolbar = 0x7f02001e;
        public static final int uiRotateGestures = 0x7f02001f;
        public static final int uiScrollGestures = 0x7f020020;
        public static final int uiTiltGestures = 0x7f020021;
        public static final int uiZoomControls = 0x7f020022;
        public static final int uiZoomGestures = 0x7f020023;
        public static final int useViewLifecycle = 0x7f020024;
        public static final int zOrderOnTop = 0x7f020025;
    }

    public static final class array {
        public static final int intervalNames = 0x7f010000;
        public static final int intervalValues = 0x7f010001;
        public static final int precipTypeNames = 0x7f010002;
        public static final int precipTypeValues = 0x7f010003;
        public static final int themeNotifyNames = 0x7f010004;
        public static final int themeNotifyValues = 0x7f010005;
        public static final int timeTypeNames = 0x7f010006;
        public static final int timeTypeValues = 0x7f010007;
    }

    public static final class bool {
        public static final int FloatActivity = 0x7f030000;
        public static final int abc_action_bar_embed_tabs = 0x7f030001;
    }

    public static final class color {
        public static final int clear_black = 0x7f040000;
        public static final int common_action_bar_splitter = 0x7f040001;
        public static final int common_signin_btn_dark_text_default = 0x7f040002;
        public static final int common_signin_btn_dark_text_disabled = 0x7f040003;
        public static final int common_signin_btn_dark_text_focused = 0x7f040004;
        public static final int common_signin_btn_dark_text_pressed = 0x7f040005;
        public static final int common_signin_btn_default_background = 0x7f040006;
        public static final int common_signin_btn_light_text_default = 0x7f040007;
        public static final int common_signin_btn_light_text_disabled = 0x7f040008;
        public static final int common_signin_btn_light_text_focused = 0x7f040009;
        public static final int common_signin_btn_light_text_pressed = 0x7f04000a;
        public static final int common_signin_btn_text_dark = 0x7f04000b;
        public static final int common_signin_btn_text_light = 0x7f04000c;
        public static final int notification_action_color_filter = 0x7f04000d;
        public static final int notification_icon_bg_color = 0x7f04000e;
        public static final int notification_material_background_media_default_color = 0x7f04000f;
        public static final int primary_text_default_material_dark = 0x7f040010;
        public static final int ripple_material_light = 0x7f040011;
        public static final int secondary_text_default_material_dark = 0x7f040012;
        public static final int secondary_text_default_material_light = 0x7f040013;
    }

    public static final class drawable {
        public static final int button_back = 0x7f060000;
        public static final int button_back_shape = 0x7f060001;
        public static final int clouds1 = 0x7f060002;
        public static final int common_full_open_on_phone = 0x7f060003;
        public static final int common_ic_googleplayservices = 0x7f060004;
        public static final int common_signin_btn_icon_dark = 0x7f060005;
        public static final int common_signin_btn_icon_disabled_dark = 0x7f060006;
        public static final int common_signin_btn_icon_disabled_focus_dark = 0x7f060007;
        public static final int common_signin_btn_icon_disabled_focus_light = 0x7f060008;
        public static final int common_signin_btn_icon_disabled_light = 0x7f060009;
        public static final int common_signin_btn_icon_focus_dark = 0x7f06000a;
        public static final int common_signin_btn_icon_focus_light = 0x7f06000b;
        public static final int common_signin_btn_icon_light = 0x7f06000c;
        public static final int common_signin_btn_icon_normal_dark = 0x7f06000d;
        public static final int common_signin_btn_icon_normal_light = 0x7f06000e;
        public static final int common_signin_btn_icon_pressed_dark = 0x7f06000f;
        public static final int common_signin_btn_icon_pressed_light = 0x7f060010;
        public static final int common_signin_btn_text_dark = 0x7f060011;
        public static final int common_signin_btn_text_disabled_dark = 0x7f060012;
        public static final int common_signin_btn_text_disabled_focus_dark = 0x7f060013;
        public static final int common_signin_btn_text_disabled_focus_light = 0x7f060014;
        public static final int common_signin_btn_text_disabled_light = 0x7f060015;
        public static final int common_signin_btn_text_focus_dark = 0x7f060016;
        public static final int common_signin_btn_text_focus_light = 0x7f060017;
        public static final int common_signin_btn_text_light = 0x7f060018;
        public static final int common_signin_btn_text_normal_dark = 0x7f060019;
        public static final int common_signin_btn_text_normal_light = 0x7f06001a;
        public static final int common_signin_btn_text_pressed_dark = 0x7f06001b;
        public static final int common_signin_btn_text_pressed_light = 0x7f06001c;
        public static final int crinkle = 0x7f06001d;
        public static final int holiday1 = 0x7f06001e;
        public static final int ic_action_camera = 0x7f06001f;
        public static final int ic_action_check_list = 0x7f060020;
        public static final int ic_action_navigation_expand_more = 0x7f060021;
        public static final int ic_action_refresh = 0x7f060022;
        public static final int ic_launcher = 0x7f060023;
        public static final int ic_notify_theme = 0x7f060024;
        public static final int land1 = 0x7f060025;
        public static final int moons1 = 0x7f060026;
        public static final int moons2 = 0x7f060027;
        public static final int no_image = 0x7f060028;
        public static final int noprem1 = 0x7f060029;
        public static final int notification_action_background = 0x7f06002a;
        public static final int notification_bg = 0x7f06002b;
        public static final int notification_bg_low = 0x7f06002c;
        public static final int notification_bg_low_normal = 0x7f06002d;
        public static final int notification_bg_low_pressed = 0x7f06002e;
        public static final int notification_bg_normal = 0x7f06002f;
        public static final int notification_bg_normal_pressed = 0x7f060030;
        public static final int notification_icon_background = 0x7f060031;
        public static final int notification_template_icon_bg = 0x7f060032;
        public static final int notification_template_icon_low_bg = 0x7f060033;
        public static final int notification_tile_bg = 0x7f060034;
        public static final int notify_panel_notification_icon_bg = 0x7f060035;
        public static final int powered_by_google_dark = 0x7f060036;
        public static final int powered_by_google_light = 0x7f060037;
        public static final int random_widget_icon = 0x7f060038;
        public static final int road1 = 0x7f060039;
        public static final int sky1 = 0x7f06003a;
        public static final int toast_frame_holo = 0x7f06003b;
        public static final int translucent_background = 0x7f06003c;
        public static final int trees1 = 0x7f06003d;
        public static final int widget_icon_settings = 0x7f06003e;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 0x7f050000;
        public static final int compat_button_inset_vertical_material = 0x7f050001;
        public static final int compat_button_padding_horizontal_material = 0x7f050002;
        public static final int compat_button_padding_vertical_material = 0x7f050003;
        public static final int compat_control_corner_material = 0x7f050004;
        public static final int notification_action_icon_size = 0x7f050005;
        public static final int notification_action_text_size = 0x7f050006;
        public static final int notification_big_circle_margin = 0x7f050007;
        public static final int notification_content_margin_start = 0x7f050008;
        public static final int notification_large_icon_height = 0x7f050009;
        public static final int notification_large_icon_width = 0x7f05000a;
        public static final int notification_main_column_padding_top = 0x7f05000b;
        public static final int notification_media_narrow_margin = 0x7f05000c;
        public static final int notification_right_icon_size = 0x7f05000d;
        public static final int notification_right_side_padding_top = 0x7f05000e;
        public static final int notification_small_icon_background_padding = 0x7f05000f;
        public static final int notification_small_icon_size_as_large = 0x7f050010;
        public static final int notification_subtext_size = 0x7f050011;
        public static final int notification_top_pad = 0x7f050012;
        public static final int notification_top_pad_large_text = 0x7f050013;
    }

    public static final class id {
        public static final int BetaEditText = 0x7f070000;
        public static final int WeatherInfoButton = 0x7f070001;
        public static final int about_content_panel = 0x7f070002;
        public static final int about_message = 0x7f070003;
        public static final int about_scrollview = 0x7f070004;
        public static final int action0 = 0x7f070005;
        public static final int action_container = 0x7f070006;
        public static final int action_divider = 0x7f070007;
        public static final int action_image = 0x7f070008;
        public static final int action_text = 0x7f070009;
        public static final int actions = 0x7f07000a;
        public static final int adjust_height = 0x7f07000b;
        public static final int adjust_width = 0x7f07000c;
        public static final int alpha_camera_button = 0x7f07000d;
        public static final int alpha_random_button = 0x7f07000e;
        public static final int async = 0x7f07000f;
        public static final int blocking = 0x7f070010;
        public static final int button_bar = 0x7f070011;
        public static final int button_bar1 = 0x7f070012;
        public static final int button_bar2 = 0x7f070013;
        public static final int button_bar_manage = 0x7f070014;
        public static final int button_bar_zoom = 0x7f070015;
        public static final int button_cancel = 0x7f070016;
        public static final int button_ok = 0x7f070017;
        public static final int buy_button_bar = 0x7f070018;
        public static final int buy_market_button = 0x7f070019;
        public static final int buy_pic_snow = 0x7f07001a;
        public static final int buy_scroll_view = 0x7f07001b;
        public static final int buy_text_1 = 0x7f07001c;
        public static final int cancel_action = 0x7f07001d;
        public static final int checkbox = 0x7f07001e;
        public static final int choose_textures_button = 0x7f07001f;
        public static final int choose_themes_button = 0x7f070020;
        public static final int chronometer = 0x7f070021;
        public static final int color_freq_1 = 0x7f070022;
        public static final int color_freq_2 = 0x7f070023;
        public static final int color_freq_3 = 0x7f070024;
        public static final int color_freq_4 = 0x7f070025;
        public static final int color_preference_layout = 0x7f070026;
        public static final int color_preference_widget = 0x7f070027;
        public static final int color_swatch = 0x7f070028;
        public static final int end_padder = 0x7f070029;
        public static final int export_button_copy = 0x7f07002a;
        public static final int export_button_email = 0x7f07002b;
        public static final int export_button_qr = 0x7f07002c;
        public static final int export_button_sms = 0x7f07002d;
        public static final int export_tf_link = 0x7f07002e;
        public static final int forever = 0x7f07002f;
        public static final int free_blocker_background = 0x7f070030;
        public static final int freq_color_holder = 0x7f070031;
        public static final int freq_scroll_view = 0x7f070032;
        public static final int freq_seekbar = 0x7f070033;
        public static final int freq_slider_max = 0x7f070034;
        public static final int freq_slider_min = 0x7f070035;
        public static final int hybrid = 0x7f070036;
        public static final int icon = 0x7f070037;
        public static final int icon_group = 0x7f070038;
        public static final int image = 0x7f070039;
        public static final int image_view = 0x7f07003a;
        public static final int import_button_bar = 0x7f07003b;
        public static final int import_button_import = 0x7f07003c;
        public static final int import_edit_text = 0x7f07003d;
        public static final int import_preview_image = 0x7f07003e;
        public static final int import_preview_image_border = 0x7f07003f;
        public static final int import_scroll_view = 0x7f070040;
        public static final int info = 0x7f070041;
        public static final int italic = 0x7f070042;
        public static final int line1 = 0x7f070043;
        public static final int line3 = 0x7f070044;
        public static final int list = 0x7f070045;
        public static final int manager_image_current = 0x7f070046;
        public static final int media_actions = 0x7f070047;
        public static final int none = 0x7f070048;
        public static final int normal = 0x7f070049;
        public static final int notification_background = 0x7f07004a;
        public static final int notification_main_column = 0x7f07004b;
        public static final int notification_main_column_container = 0x7f07004c;
        public static final int overflow = 0x7f07004d;
        public static final int pref_panel = 0x7f07004e;
        public static final int profiles_save_button = 0x7f07004f;
        public static final int random_check_list = 0x7f070050;
        public static final int random_double_tap_cb = 0x7f070051;
        public static final int random_instructions = 0x7f070052;
        public static final int random_switch_interval_button = 0x7f070053;
        public static final int randomize_helper_text = 0x7f070054;
        public static final int rb_mine = 0x7f070055;
        public static final int rb_online = 0x7f070056;
        public static final int resume_delete_help_text = 0x7f070057;
        public static final int resume_row_image = 0x7f070058;
        public static final int resume_row_image2 = 0x7f070059;
        public static final int right_icon = 0x7f07005a;
        public static final int right_side = 0x7f07005b;
        public static final int satellite = 0x7f07005c;
        public static final int screenshot_button_bar = 0x7f07005d;
        public static final int screenshot_button_save = 0x7f07005e;
        public static final int screenshot_button_share = 0x7f07005f;
        public static final int screenshot_check_bar = 0x7f070060;
        public static final int screenshot_checkbox_qr = 0x7f070061;
        public static final int screenshot_preview_image = 0x7f070062;
        public static final int screenshot_qr_image = 0x7f070063;
        public static final int sign_in_confirm = 0x7f070064;
        public static final int sign_in_email = 0x7f070065;
        public static final int sign_in_name = 0x7f070066;
        public static final int sign_in_password = 0x7f070067;
        public static final int slider_bar = 0x7f070068;
        public static final int slider_cur = 0x7f070069;
        public static final int slider_max = 0x7f07006a;
        public static final int slider_min = 0x7f07006b;
        public static final int slider_preference_widget = 0x7f07006c;
        public static final int status_bar_latest_event_content = 0x7f07006d;
        public static final int tabs = 0x7f07006e;
        public static final int terrain = 0x7f07006f;
        public static final int text = 0x7f070070;
        public static final int text1 = 0x7f070071;
        public static final int text2 = 0x7f070072;
        public static final int theme_button_bar = 0x7f070073;
        public static final int theme_group = 0x7f070074;
        public static final int theme_switch_image = 0x7f070075;
        public static final int theme_switch_loading = 0x7f070076;
        public static final int theme_switch_message = 0x7f070077;
        public static final int theme_switch_spinner = 0x7f070078;
        public static final int time = 0x7f070079;
        public static final int tip_bar = 0x7f07007a;
        public static final int title = 0x7f07007b;
        public static final int widget_icon = 0x7f07007c;
        public static final int widget_image = 0x7f07007d;
        public static final int wp_disable_lw = 0x7f07007e;
        public static final int wp_disable_sign = 0x7f07007f;
        public static final int wp_free_section = 0x7f070080;
        public static final int wp_keep = 0x7f070081;
        public static final int wp_pro_section = 0x7f070082;
        public static final int wp_show_pro = 0x7f070083;
        public static final int zoom_in = 0x7f070084;
        public static final int zoom_out = 0x7f070085;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 0x7f080000;
        public static final int google_play_services_version = 0x7f080001;
        public static final int status_bar_notification_info_maxnum = 0x7f080002;
    }

    public static final class layout {
        public static final int about_content = 0x7f090000;
        public static final int appwidget = 0x7f090001;
        public static final int beta_dialog = 0x7f090002;
        public static final int buy_holiday_layout = 0x7f090003;
        public static final int color_list_item = 0x7f090004;
        public static final int color_preference_widget = 0x7f090005;
        public static final int crop_layout = 0x7f090006;
        public static final int export_layout = 0x7f090007;
        public static final int freq_item = 0x7f090008;
        public static final int freq_layout = 0x7f090009;
        public static final int import_layout = 0x7f09000a;
        public static final int import_lt = 0x7f09000b;
        public static final int item = 0x7f09000c;
        public static final int list_item = 0x7f09000d;
        public static final int notes_list = 0x7f09000e;
        public static final int notification_action = 0x7f09000f;
        public static final int notification_action_tombstone = 0x7f090010;
        public static final int notification_media_action = 0x7f090011;
        public static final int notification_media_cancel_action = 0x7f090012;
        public static final int notification_template_big_media = 0x7f090013;
        public static final int notification_template_big_media_custom = 0x7f090014;
        public static final int notification_template_big_media_narrow = 0x7f090015;
        public static final int notification_template_big_media_narrow_custom = 0x7f090016;
        public static final int notification_template_custom_big = 0x7f090017;
        public static final int notification_template_icon_group = 0x7f090018;
        public static final int notification_template_lines_media = 0x7f090019;
        public static final int notification_template_media = 0x7f09001a;
        public static final int notification_template_media_custom = 0x7f09001b;
        public static final int notification_template_part_chronometer = 0x7f09001c;
        public static final int notification_template_part_time = 0x7f09001d;
        public static final int randomize_layout = 0x7f09001e;
        public static final int register_layout = 0x7f09001f;
        public static final int screenshot_layout = 0x7f090020;
        public static final int settings_layout = 0x7f090021;
        public static final int sign_in_layout = 0x7f090022;
        public static final int slider_preference = 0x7f090023;
        public static final int slider_preference_widget = 0x7f090024;
        public static final int theme_manager_layout_pro = 0x7f090025;
        public static final int theme_switch_layout = 0x7f090026;
        public static final int weather_info = 0x7f090027;
        public static final int weather_prompt = 0x7f090028;
        public static final int widget_random = 0x7f090029;
    }

    public static final class raw {
        public static final int batch_shader_vert = 0x7f0a0000;
        public static final int lighted_shader_frag = 0x7f0a0001;
        public static final int lighted_shader_vert = 0x7f0a0002;
        public static final int pack = 0x7f0a0003;
        public static final int sky_shader_frag = 0x7f0a0004;
        public static final int sky_shader_vert = 0x7f0a0005;
        public static final int standard_shader_frag = 0x7f0a0006;
        public static final int standard_shader_vert = 0x7f0a0007;
    }

    public static final class string {
        public static final int AboutMessage = 0x7f0b0000;
        public static final int AboutTitle = 0x7f0b0001;
        public static final int BackupDir = 0x7f0b0002;
        public static final int CommunityName = 0x7f0b0003;
        public static final int CurrentNotSetFormat = 0x7f0b0004;
        public static final int LicenseTitle = 0x7f0b0005;
        public static final int Licenses = 0x7f0b0006;
        public static final int PackageName = 0x7f0b0007;
        public static final int PicDir = 0x7f0b0008;
        public static final int ProPackageName = 0x7f0b0009;
        public static final int RandomizeWidgetLabel = 0x7f0b000a;
        public static final int ServiceName = 0x7f0b000b;
        public static final int ShowProMessage = 0x7f0b000c;
        public static final int ThemeManagerIntro = 0x7f0b000d;
        public static final int ThemeManagerIntroFree = 0x7f0b000e;
        public static final int ThemeManagerIntroFreeOnline = 0x7f0b000f;
        public static final int ThemeManagerIntroOnline = 0x7f0b0010;
        public static final int TroubleshootingMessage = 0x7f0b0011;
        public static final int TroubleshootingTitle = 0x7f0b0012;
        public static final int WhatsNew = 0x7f0b0013;
        public static final int WhatsNewVersion = 0x7f0b0014;
        public static final int auth_google_play_services_client_facebook_display_name = 0x7f0b0015;
        public static final int auth_google_play_services_client_google_display_name = 0x7f0b0016;
        public static final int common_android_wear_notification_needs_update_text = 0x7f0b0017;
        public static final int common_android_wear_update_text = 0x7f0b0018;
        public static final int common_android_wear_update_title = 0x7f0b0019;
        public static final int common_google_play_services_api_unavailable_text = 0x7f0b001a;
        public static final int common_google_play_services_enable_button = 0x7f0b001b;
        public static final int common_google_play_services_enable_text = 0x7f0b001c;
        public static final int common_google_play_services_enable_title = 0x7f0b001d;
        public static final int common_google_play_services_error_notification_requested_by_msg = 0x7f0b001e;
        public static final int common_google_play_services_install_button = 0x7f0b001f;
        public static final int common_google_play_services_install_text_phone = 0x7f0b0020;
        public static final int common_google_play_services_install_text_tablet = 0x7f0b0021;
        public static final int common_google_play_services_install_title = 0x7f0b0022;
        public static final int common_google_play_services_invalid_account_text = 0x7f0b0023;
        public static final int common_google_play_services_invalid_account_title = 0x7f0b0024;
        public static final int common_google_play_services_needs_enabling_title = 0x7f0b0025;
        public static final int common_google_play_services_network_error_text = 0x7f0b0026;
        public static final int common_google_play_services_network_error_title = 0x7f0b0027;
        public static final int common_google_play_services_notification_needs_update_title = 0x7f0b0028;
        public static final int common_google_play_services_notification_ticker = 0x7f0b0029;
        public static final int common_google_play_services_sign_in_failed_text = 0x7f0b002a;
        public static final int common_google_play_services_sign_in_failed_title = 0x7f0b002b;
        public static final int common_google_play_services_unknown_issue = 0x7f0b002c;
        public static final int common_google_play_services_unsupported_text = 0x7f0b002d;
        public static final int common_google_play_services_unsupported_title = 0x7f0b002e;
        public static final int common_google_play_services_update_button = 0x7f0b002f;
        public static final int common_google_play_services_update_text = 0x7f0b0030;
        public static final int common_google_play_services_update_title = 0x7f0b0031;
        public static final int common_google_play_services_updating_text = 0x7f0b0032;
        public static final int common_google_play_services_updating_title = 0x7f0b0033;
        public static final int common_open_on_phone = 0x7f0b0034;
        public static final int common_signin_button_text = 0x7f0b0035;
        public static final int common_signin_button_text_long = 0x7f0b0036;
        public static final int descriptionText = 0x7f0b0037;
        public static final int export_prefix = 0x7f0b0038;
        public static final int export_prefix_old = 0x7f0b0039;
        public static final int randomize_version = 0x7f0b003a;
        public static final int serviceName = 0x7f0b003b;
        public static final int service_display_name = 0x7f0b003c;
        public static final int settings_title = 0x7f0b003d;
        public static final int status_bar_notification_info_overflow = 0x7f0b003e;
        public static final int theme_list_file = 0x7f0b003f;
        public static final int title = 0x7f0b0040;
        public static final int titlePro = 0x7f0b0041;
    }

    public static final class style {
        public static final int AppTheme = 0x7f0c0000;
        public static final int AppThemeClear = 0x7f0c0001;
        public static final int AppThemeDialog = 0x7f0c0002;
        public static final int AppThemeFloat = 0x7f0c0003;
        public static final int AppThemeNoBack = 0x7f0c0004;
        public static final int AppThemeRandomize = 0x7f0c0005;
        public static final int AppThemeSettings = 0x7f0c0006;
        public static final int AppThemeThemeManager = 0x7f0c0007;
        public static final int AppThemeWallBack = 0x7f0c0008;
        public static final int MyListTextAppearanceDefault = 0x7f0c0009;
        public static final int MyListTextAppearanceMedium = 0x7f0c000a;
        public static final int MyListTextAppearanceSmall = 0x7f0c000b;
        public static final int TextAppearance_Compat_Notification = 0x7f0c000c;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f0c000d;
        public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f0c000e;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0c000f;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f0c0010;
        public static final int TextAppearance_Compat_Notification_Media = 0x7f0c0011;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f0c0012;
        public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f0c0013;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f0c0014;
        public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f0c0015;
        public static final int Theme_Clear = 0x7f0c0016;
        public static final int Theme_Translucent = 0x7f0c0017;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f0c0018;
        public static final int Widget_Compat_NotificationActionText = 0x7f0c0019;
    }

    public static final class styleable {
        public static final int[] FontFamily = {
            0x7f020009, 0x7f02000a, 0x7f02000b, 0x7f02000c,
            0x7f02000d, 0x7f02000e
        };
        public static final int[] FontFamilyFont = {
            0x7f020008, 0x7f02000f, 0x7f020010
        };
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int MapAttrs_ambientEnabled = 0;
        public static final int MapAttrs_cameraBearing = 1;
        public static final int MapAttrs_cameraTargetLat = 2;
        public static final int MapAttrs_cameraTargetLng = 3;
        public static final int MapAttrs_cameraTilt = 4;
        public static final int MapAttrs_cameraZoom = 5;
        public static final int MapAttrs_liteMode = 6;
        public static final int MapAttrs_mapType = 7;
        public static final int MapAttrs_uiCompass = 8;
        public static final int MapAttrs_uiMapToolbar = 9;
        public static final int MapAttrs_uiRotateGestures = 10;
        public static final int MapAttrs_uiScrollGestures = 11;
        public static final int MapAttrs_uiTiltGestures = 12;
        public static final int MapAttrs_uiZoomControls = 13;
        public static final int MapAttrs_uiZoomGestures = 14;
        public static final int MapAttrs_useViewLifecycle = 15;
        public static final int MapAttrs_zOrderOnTop = 16;
        public static final int MySeekBarPreference_alwaysEnabled = 0;
        public static final int MySeekBarPreference_label0 = 1;
        public static final int MySeekBarPreference_label1 = 2;
        public static final int MySeekBarPreference_label2 = 3;
        public static final int MySeekBarPreference_label3 = 4;
        public static final int MySeekBarPreference_label4 = 5;
        public static final int MySeekBarPreference_labelSuffix = 6;
        public static final int MySeekBarPreference_maximum = 7;
        public static final int MySeekBarPreference_minimum = 8;
        public static final int[] LoadingImageView = {
            0x7f020007, 0x7f020011, 0x7f020012
        };
        public static final int[] MapAttrs = {
            0x7f020001, 0x7f020002, 0x7f020003, 0x7f020004,
            0x7f020005, 0x7f020006, 0x7f020019, 0x7f02001a,
            0x7f02001d, 0x7f02001e, 0x7f02001f, 0x7f020020,
            0x7f020021, 0x7f020022, 0x7f020023, 0x7f020024,
            0x7f020025
        };
        public static final int[] MySeekBarPreference = {
            0x7f020000, 0x7f020013, 0x7f020014, 0x7f020015,
            0x7f020016, 0x7f020017, 0x7f020018, 0x7f02001b,
            0x7f02001c
        };
    }

    public static final class xml {
        public static final int appwidget_info = 0x7f0e0000;
        public static final int dream_info = 0x7f0e0001;
        public static final int settings = 0x7f0e0002;
        public static final int wpinfo = 0x7f0e0003;
    }
}
