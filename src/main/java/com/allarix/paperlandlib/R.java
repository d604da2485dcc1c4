package com.allarix.paperlandlib;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int AboutMessage = 2131427328;
        public static final int AboutTitle = 2131427329;
        public static final int BackupDir = 2131427330;
        public static final int CommunityName = 2131427331;
        public static final int CurrentNotSetFormat = 2131427332;
        public static final int LicenseTitle = 2131427333;
        public static final int Licenses = 2131427334;
        public static final int PackageName = 2131427335;
        public static final int PicDir = 2131427336;
        public static final int ProPackageName;
        public static final int ServiceName = 2131427339;
        public static final int ShowProMessage = 2131427340;
        public static final int ThemeManagerIntro = 2131427341;
        public static final int ThemeManagerIntroFree = 2131427342;
        public static final int ThemeManagerIntroFreeOnline = 2131427343;
        public static final int ThemeManagerIntroOnline = 2131427344;
        public static final int TroubleshootingMessage = 2131427345;
        public static final int TroubleshootingTitle = 2131427346;
        public static final int WhatsNew = 2131427347;
        public static final int WhatsNewVersion = 2131427348;
        public static final int auth_google_play_services_client_facebook_display_name = 2131427349;
        public static final int auth_google_play_services_client_google_display_name = 2131427350;
        public static final int common_android_wear_notification_needs_update_text = 2131427351;
        public static final int common_android_wear_update_text = 2131427352;
        public static final int common_android_wear_update_title = 2131427353;
        public static final int common_google_play_services_api_unavailable_text = 2131427354;
        public static final int common_google_play_services_enable_button = 2131427355;
        public static final int common_google_play_services_enable_text = 2131427356;
        public static final int common_google_play_services_enable_title = 2131427357;
        public static final int common_google_play_services_error_notification_requested_by_msg = 2131427358;
        public static final int common_google_play_services_install_button = 2131427359;
        public static final int common_google_play_services_install_text_phone = 2131427360;
        public static final int common_google_play_services_install_text_tablet = 2131427361;
        public static final int common_google_play_services_install_title = 2131427362;
        public static final int common_google_play_services_invalid_account_text = 2131427363;
        public static final int common_google_play_services_invalid_account_title = 2131427364;
        public static final int common_google_play_services_needs_enabling_title = 2131427365;
        public static final int common_google_play_services_network_error_text = 2131427366;
        public static final int common_google_play_services_network_error_title = 2131427367;
        public static final int common_google_play_services_notification_needs_update_title = 2131427368;
        public static final int common_google_play_services_notification_ticker = 2131427369;
        public static final int common_google_play_services_sign_in_failed_text = 2131427370;
        public static final int common_google_play_services_sign_in_failed_title = 2131427371;
        public static final int common_google_play_services_unknown_issue = 2131427372;
        public static final int common_google_play_services_unsupported_text = 2131427373;
        public static final int common_google_play_services_unsupported_title = 2131427374;
        public static final int common_google_play_services_update_button = 2131427375;
        public static final int common_google_play_services_update_text = 2131427376;
        public static final int common_google_play_services_update_title = 2131427377;
        public static final int common_google_play_services_updating_text = 2131427378;
        public static final int common_google_play_services_updating_title = 2131427379;
        public static final int common_open_on_phone = 2131427380;
        public static final int common_signin_button_text = 2131427381;
        public static final int common_signin_button_text_long = 2131427382;
        public static final int descriptionText = 2131427383;
        public static final int export_prefix = 2131427384;
        public static final int export_prefix_old = 2131427385;
        public static final int randomize_version = 2131427386;
        public static final int service_display_name = 2131427388;
        public static final int settings_title = 2131427389;
        public static final int status_bar_notification_info_overflow = 2131427390;
        public static final int theme_list_file = 2131427391;
        public static final int title = 2131427392;
        public static final int titlePro = 2131427393;

        static {
            ProPackageName = 2131427337;
        }

        private string() {
        }
    }

    public static final class xml {
        public static final int appwidget_info = 2131623936;
        public static final int settings = 2131623938;

        private xml() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2131492864;
        public static final int AppThemeClear = 2131492865;
        public static final int AppThemeDialog = 2131492866;
        public static final int AppThemeFloat = 2131492867;
        public static final int AppThemeNoBack = 2131492868;
        public static final int AppThemeRandomize = 2131492869;
        public static final int AppThemeSettings = 2131492870;
        public static final int AppThemeThemeManager = 2131492871;
        public static final int AppThemeWallBack = 2131492872;
        public static final int MyListTextAppearanceDefault = 2131492873;
        public static final int MyListTextAppearanceMedium = 2131492874;
        public static final int MyListTextAppearanceSmall = 2131492875;
        public static final int TextAppearance_Compat_Notification = 2131492876;
        public static final int TextAppearance_Compat_Notification_Info = 2131492877;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131492878;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131492879;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131492880;
        public static final int TextAppearance_Compat_Notification_Media = 2131492881;
        public static final int TextAppearance_Compat_Notification_Time = 2131492882;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131492883;
        public static final int TextAppearance_Compat_Notification_Title = 2131492884;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131492885;
        public static final int Theme_Clear = 2131492886;
        public static final int Theme_Translucent = 2131492887;
        public static final int Widget_Compat_NotificationActionContainer = 2131492888;
        public static final int Widget_Compat_NotificationActionText = 2131492889;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] FontFamily = {R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = {R.attr.font, R.attr.fontStyle, R.attr.fontWeight};
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int[] LoadingImageView = {R.attr.circleCrop, R.attr.imageAspectRatio, R.attr.imageAspectRatioAdjust};
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int[] MapAttrs = {R.attr.ambientEnabled, R.attr.cameraBearing, R.attr.cameraTargetLat, R.attr.cameraTargetLng, R.attr.cameraTilt, R.attr.cameraZoom, R.attr.liteMode, R.attr.mapType, R.attr.uiCompass, R.attr.uiMapToolbar, R.attr.uiRotateGestures, R.attr.uiScrollGestures, R.attr.uiTiltGestures, R.attr.uiZoomControls, R.attr.uiZoomGestures, R.attr.useViewLifecycle, R.attr.zOrderOnTop};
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
        public static final int[] MySeekBarPreference = {R.attr.alwaysEnabled, R.attr.label0, R.attr.label1, R.attr.label2, R.attr.label3, R.attr.label4, R.attr.labelSuffix, R.attr.maximum, R.attr.minimum};
        public static final int MySeekBarPreference_alwaysEnabled = 0;
        public static final int MySeekBarPreference_label0 = 1;
        public static final int MySeekBarPreference_label1 = 2;
        public static final int MySeekBarPreference_label2 = 3;
        public static final int MySeekBarPreference_label3 = 4;
        public static final int MySeekBarPreference_label4 = 5;
        public static final int MySeekBarPreference_labelSuffix = 6;
        public static final int MySeekBarPreference_maximum = 7;
        public static final int MySeekBarPreference_minimum = 8;

        private styleable() {
        }
    }

    public static final class raw {
        public static final int batch_shader_vert = 2131361792;
        public static final int lighted_shader_frag = 2131361793;
        public static final int lighted_shader_vert = 2131361794;
        public static final int pack = 2131361795;
        public static final int sky_shader_frag;
        public static final int sky_shader_vert;
        public static final int standard_shader_frag = 2131361798;
        public static final int standard_shader_vert = 2131361799;

        static {
            sky_shader_frag = 2131361796;
            sky_shader_vert = 2131361797;
        }

        private raw() {
        }
    }

    public static final class layout {
        public static final int about_content;
        public static final int appwidget = 2131296257;
        public static final int beta_dialog = 2131296258;
        public static final int buy_holiday_layout = 2131296259;
        public static final int color_list_item = 2131296260;
        public static final int color_preference_widget = 2131296261;
        public static final int crop_layout = 2131296262;
        public static final int export_layout = 2131296263;
        public static final int freq_item = 2131296264;
        public static final int freq_layout;
        public static final int import_layout = 2131296266;
        public static final int import_lt = 2131296267;
        public static final int item = 2131296268;
        public static final int list_item = 2131296269;
        public static final int notes_list = 2131296270;
        public static final int notification_action = 2131296271;
        public static final int notification_action_tombstone = 2131296272;
        public static final int notification_media_action = 2131296273;
        public static final int notification_media_cancel_action = 2131296274;
        public static final int notification_template_big_media = 2131296275;
        public static final int notification_template_big_media_custom = 2131296276;
        public static final int notification_template_big_media_narrow = 2131296277;
        public static final int notification_template_big_media_narrow_custom = 2131296278;
        public static final int notification_template_custom_big = 2131296279;
        public static final int notification_template_icon_group = 2131296280;
        public static final int notification_template_lines_media = 2131296281;
        public static final int notification_template_media = 2131296282;
        public static final int notification_template_media_custom = 2131296283;
        public static final int notification_template_part_chronometer = 2131296284;
        public static final int notification_template_part_time = 2131296285;
        public static final int randomize_layout = 2131296286;
        public static final int register_layout = 2131296287;
        public static final int screenshot_layout = 2131296288;
        public static final int settings_layout = 2131296289;
        public static final int sign_in_layout = 2131296290;
        public static final int slider_preference = 2131296291;
        public static final int slider_preference_widget = 2131296292;
        public static final int theme_manager_layout_pro = 2131296293;
        public static final int theme_switch_layout;
        public static final int weather_info;
        public static final int weather_prompt;
        public static final int widget_random = 2131296297;

        static {
            about_content = 2131296256;
            freq_layout = 2131296265;
            theme_switch_layout = 2131296294;
            weather_info = 2131296295;
            weather_prompt = 2131296296;
        }

        private layout() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131230720;
        public static final int google_play_services_version = 2131230721;
        public static final int status_bar_notification_info_maxnum = 2131230722;

        private integer() {
        }
    }

    public static final class id {
        public static final int BetaEditText = 2131165184;
        public static final int WeatherInfoButton;
        public static final int about_content_panel;
        public static final int about_message;
        public static final int about_scrollview = 2131165188;
        public static final int action0 = 2131165189;
        public static final int action_container = 2131165190;
        public static final int action_divider = 2131165191;
        public static final int action_image = 2131165192;
        public static final int action_text = 2131165193;
        public static final int actions = 2131165194;
        public static final int adjust_height = 2131165195;
        public static final int adjust_width = 2131165196;
        public static final int alpha_camera_button = 2131165197;
        public static final int alpha_random_button = 2131165198;
        public static final int async = 2131165199;
        public static final int blocking = 2131165200;
        public static final int button_bar = 2131165201;
        public static final int button_bar1 = 2131165202;
        public static final int button_bar2 = 2131165203;
        public static final int button_bar_manage = 2131165204;
        public static final int button_bar_zoom = 2131165205;
        public static final int button_cancel = 2131165206;
        public static final int button_ok = 2131165207;
        public static final int buy_button_bar = 2131165208;
        public static final int buy_market_button = 2131165209;
        public static final int buy_pic_snow = 2131165210;
        public static final int buy_scroll_view = 2131165211;
        public static final int buy_text_1 = 2131165212;
        public static final int cancel_action = 2131165213;
        public static final int checkbox = 2131165214;
        public static final int choose_textures_button = 2131165215;
        public static final int choose_themes_button = 2131165216;
        public static final int chronometer = 2131165217;
        public static final int color_freq_1;
        public static final int color_freq_2;
        public static final int color_freq_3;
        public static final int color_freq_4;
        public static final int color_preference_layout = 2131165222;
        public static final int color_preference_widget;
        public static final int color_swatch = 2131165224;
        public static final int end_padder = 2131165225;
        public static final int export_button_copy = 2131165226;
        public static final int export_button_email = 2131165227;
        public static final int export_button_qr = 2131165228;
        public static final int export_button_sms = 2131165229;
        public static final int export_tf_link = 2131165230;
        public static final int forever = 2131165231;
        public static final int free_blocker_background = 2131165232;
        public static final int freq_color_holder = 2131165233;
        public static final int freq_scroll_view = 2131165234;
        public static final int freq_seekbar;
        public static final int freq_slider_max = 2131165236;
        public static final int freq_slider_min = 2131165237;
        public static final int hybrid = 2131165238;
        public static final int icon = 2131165239;
        public static final int icon_group = 2131165240;
        public static final int image = 2131165241;
        public static final int image_view = 2131165242;
        public static final int import_button_bar = 2131165243;
        public static final int import_button_import = 2131165244;
        public static final int import_edit_text = 2131165245;
        public static final int import_preview_image = 2131165246;
        public static final int import_preview_image_border = 2131165247;
        public static final int import_scroll_view = 2131165248;
        public static final int info = 2131165249;
        public static final int italic = 2131165250;
        public static final int line1 = 2131165251;
        public static final int line3 = 2131165252;
        public static final int list = 2131165253;
        public static final int manager_image_current = 2131165254;
        public static final int media_actions = 2131165255;
        public static final int none = 2131165256;
        public static final int normal = 2131165257;
        public static final int notification_background = 2131165258;
        public static final int notification_main_column = 2131165259;
        public static final int notification_main_column_container = 2131165260;
        public static final int overflow = 2131165261;
        public static final int pref_panel = 2131165262;
        public static final int profiles_save_button = 2131165263;
        public static final int random_check_list = 2131165264;
        public static final int random_double_tap_cb = 2131165265;
        public static final int random_instructions = 2131165266;
        public static final int random_switch_interval_button = 2131165267;
        public static final int randomize_helper_text = 2131165268;
        public static final int rb_mine = 2131165269;
        public static final int rb_online = 2131165270;
        public static final int resume_delete_help_text = 2131165271;
        public static final int resume_row_image = 2131165272;
        public static final int resume_row_image2 = 2131165273;
        public static final int right_icon = 2131165274;
        public static final int right_side = 2131165275;
        public static final int satellite = 2131165276;
        public static final int screenshot_button_bar = 2131165277;
        public static final int screenshot_button_save = 2131165278;
        public static final int screenshot_button_share = 2131165279;
        public static final int screenshot_check_bar = 2131165280;
        public static final int screenshot_checkbox_qr = 2131165281;
        public static final int screenshot_preview_image = 2131165282;
        public static final int screenshot_qr_image = 2131165283;
        public static final int sign_in_confirm = 2131165284;
        public static final int sign_in_email = 2131165285;
        public static final int sign_in_name = 2131165286;
        public static final int sign_in_password = 2131165287;
        public static final int slider_bar = 2131165288;
        public static final int slider_cur = 2131165289;
        public static final int slider_max = 2131165290;
        public static final int slider_min = 2131165291;
        public static final int slider_preference_widget = 2131165292;
        public static final int status_bar_latest_event_content = 2131165293;
        public static final int tabs = 2131165294;
        public static final int terrain = 2131165295;
        public static final int text = 2131165296;
        public static final int text1 = 2131165297;
        public static final int text2 = 2131165298;
        public static final int theme_button_bar = 2131165299;
        public static final int theme_group = 2131165300;
        public static final int theme_switch_image;
        public static final int theme_switch_loading;
        public static final int theme_switch_message;
        public static final int theme_switch_spinner;
        public static final int time = 2131165305;
        public static final int tip_bar = 2131165306;
        public static final int title = 2131165307;
        public static final int widget_icon = 2131165308;
        public static final int widget_image = 2131165309;
        public static final int wp_disable_lw;
        public static final int wp_disable_sign;
        public static final int wp_free_section;
        public static final int wp_keep;
        public static final int wp_pro_section;
        public static final int wp_show_pro;
        public static final int zoom_in = 2131165316;
        public static final int zoom_out = 2131165317;

        static {
            WeatherInfoButton = 2131165185;
            about_content_panel = 2131165186;
            about_message = 2131165187;
            color_freq_1 = 2131165218;
            color_freq_2 = 2131165219;
            color_freq_3 = 2131165220;
            color_freq_4 = 2131165221;
            color_preference_widget = 2131165223;
            freq_seekbar = 2131165235;
            theme_switch_image = 2131165301;
            theme_switch_loading = 2131165302;
            theme_switch_message = 2131165303;
            theme_switch_spinner = 2131165304;
            wp_disable_lw = 2131165310;
            wp_disable_sign = 2131165311;
            wp_free_section = 2131165312;
            wp_keep = 2131165313;
            wp_pro_section = 2131165314;
            wp_show_pro = 2131165315;
        }

        private id() {
        }
    }

    public static final class drawable {
        public static final int button_back = 2131099648;
        public static final int button_back_shape = 2131099649;
        public static final int clouds1;
        public static final int common_full_open_on_phone = 2131099651;
        public static final int common_ic_googleplayservices = 2131099652;
        public static final int common_signin_btn_icon_dark = 2131099653;
        public static final int common_signin_btn_icon_disabled_dark = 2131099654;
        public static final int common_signin_btn_icon_disabled_focus_dark = 2131099655;
        public static final int common_signin_btn_icon_disabled_focus_light = 2131099656;
        public static final int common_signin_btn_icon_disabled_light = 2131099657;
        public static final int common_signin_btn_icon_focus_dark = 2131099658;
        public static final int common_signin_btn_icon_focus_light = 2131099659;
        public static final int common_signin_btn_icon_light = 2131099660;
        public static final int common_signin_btn_icon_normal_dark = 2131099661;
        public static final int common_signin_btn_icon_normal_light = 2131099662;
        public static final int common_signin_btn_icon_pressed_dark = 2131099663;
        public static final int common_signin_btn_icon_pressed_light = 2131099664;
        public static final int common_signin_btn_text_dark = 2131099665;
        public static final int common_signin_btn_text_disabled_dark = 2131099666;
        public static final int common_signin_btn_text_disabled_focus_dark = 2131099667;
        public static final int common_signin_btn_text_disabled_focus_light = 2131099668;
        public static final int common_signin_btn_text_disabled_light = 2131099669;
        public static final int common_signin_btn_text_focus_dark = 2131099670;
        public static final int common_signin_btn_text_focus_light = 2131099671;
        public static final int common_signin_btn_text_light = 2131099672;
        public static final int common_signin_btn_text_normal_dark = 2131099673;
        public static final int common_signin_btn_text_normal_light = 2131099674;
        public static final int common_signin_btn_text_pressed_dark = 2131099675;
        public static final int common_signin_btn_text_pressed_light = 2131099676;
        public static final int crinkle;
        public static final int holiday1;
        public static final int ic_action_camera = 2131099679;
        public static final int ic_action_check_list = 2131099680;
        public static final int ic_action_navigation_expand_more = 2131099681;
        public static final int ic_action_refresh = 2131099682;
        public static final int ic_launcher = 2131099683;
        public static final int ic_notify_theme;
        public static final int land1;
        public static final int moons1;
        public static final int moons2;
        public static final int no_image = 2131099688;
        public static final int noprem1;
        public static final int notification_action_background = 2131099690;
        public static final int notification_bg = 2131099691;
        public static final int notification_bg_low = 2131099692;
        public static final int notification_bg_low_normal = 2131099693;
        public static final int notification_bg_low_pressed = 2131099694;
        public static final int notification_bg_normal = 2131099695;
        public static final int notification_bg_normal_pressed = 2131099696;
        public static final int notification_icon_background = 2131099697;
        public static final int notification_template_icon_bg = 2131099698;
        public static final int notification_template_icon_low_bg = 2131099699;
        public static final int notification_tile_bg = 2131099700;
        public static final int notify_panel_notification_icon_bg = 2131099701;
        public static final int powered_by_google_dark = 2131099702;
        public static final int powered_by_google_light = 2131099703;
        public static final int random_widget_icon = 2131099704;
        public static final int road1;
        public static final int sky1;
        public static final int toast_frame_holo = 2131099707;
        public static final int translucent_background = 2131099708;
        public static final int trees1;
        public static final int widget_icon_settings = 2131099710;

        static {
            clouds1 = 2131099650;
            crinkle = 2131099677;
            holiday1 = 2131099678;
            ic_notify_theme = 2131099684;
            land1 = 2131099685;
            moons1 = 2131099686;
            moons2 = 2131099687;
            noprem1 = 2131099689;
            road1 = 2131099705;
            sky1 = 2131099706;
            trees1 = 2131099709;
        }

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131034112;
        public static final int compat_button_inset_vertical_material = 2131034113;
        public static final int compat_button_padding_horizontal_material = 2131034114;
        public static final int compat_button_padding_vertical_material = 2131034115;
        public static final int compat_control_corner_material = 2131034116;
        public static final int notification_action_icon_size = 2131034117;
        public static final int notification_action_text_size = 2131034118;
        public static final int notification_big_circle_margin = 2131034119;
        public static final int notification_content_margin_start = 2131034120;
        public static final int notification_large_icon_height = 2131034121;
        public static final int notification_large_icon_width = 2131034122;
        public static final int notification_main_column_padding_top = 2131034123;
        public static final int notification_media_narrow_margin = 2131034124;
        public static final int notification_right_icon_size = 2131034125;
        public static final int notification_right_side_padding_top = 2131034126;
        public static final int notification_small_icon_background_padding = 2131034127;
        public static final int notification_small_icon_size_as_large = 2131034128;
        public static final int notification_subtext_size = 2131034129;
        public static final int notification_top_pad = 2131034130;
        public static final int notification_top_pad_large_text = 2131034131;

        private dimen() {
        }
    }

    public static final class color {
        public static final int clear_black = 2130968576;
        public static final int common_action_bar_splitter = 2130968577;
        public static final int common_signin_btn_dark_text_default = 2130968578;
        public static final int common_signin_btn_dark_text_disabled = 2130968579;
        public static final int common_signin_btn_dark_text_focused = 2130968580;
        public static final int common_signin_btn_dark_text_pressed = 2130968581;
        public static final int common_signin_btn_default_background = 2130968582;
        public static final int common_signin_btn_light_text_default = 2130968583;
        public static final int common_signin_btn_light_text_disabled = 2130968584;
        public static final int common_signin_btn_light_text_focused = 2130968585;
        public static final int common_signin_btn_light_text_pressed = 2130968586;
        public static final int common_signin_btn_text_dark = 2130968587;
        public static final int common_signin_btn_text_light = 2130968588;
        public static final int notification_action_color_filter = 2130968589;
        public static final int notification_icon_bg_color = 2130968590;
        public static final int notification_material_background_media_default_color = 2130968591;
        public static final int primary_text_default_material_dark = 2130968592;
        public static final int ripple_material_light = 2130968593;
        public static final int secondary_text_default_material_dark = 2130968594;
        public static final int secondary_text_default_material_light = 2130968595;

        private color() {
        }
    }

    public static final class bool {
        public static final int FloatActivity = 2130903040;
        public static final int abc_action_bar_embed_tabs = 2130903041;

        private bool() {
        }
    }

    public static final class attr {
        public static final int alwaysEnabled = 2130837504;
        public static final int ambientEnabled = 2130837505;
        public static final int cameraBearing = 2130837506;
        public static final int cameraTargetLat = 2130837507;
        public static final int cameraTargetLng = 2130837508;
        public static final int cameraTilt = 2130837509;
        public static final int cameraZoom = 2130837510;
        public static final int circleCrop = 2130837511;
        public static final int font = 2130837512;
        public static final int fontProviderAuthority = 2130837513;
        public static final int fontProviderCerts = 2130837514;
        public static final int fontProviderFetchStrategy = 2130837515;
        public static final int fontProviderFetchTimeout = 2130837516;
        public static final int fontProviderPackage = 2130837517;
        public static final int fontProviderQuery = 2130837518;
        public static final int fontStyle = 2130837519;
        public static final int fontWeight = 2130837520;
        public static final int imageAspectRatio = 2130837521;
        public static final int imageAspectRatioAdjust = 2130837522;
        public static final int label0 = 2130837523;
        public static final int label1 = 2130837524;
        public static final int label2 = 2130837525;
        public static final int label3 = 2130837526;
        public static final int label4 = 2130837527;
        public static final int labelSuffix = 2130837528;
        public static final int liteMode = 2130837529;
        public static final int mapType = 2130837530;
        public static final int maximum = 2130837531;
        public static final int minimum = 2130837532;
        public static final int uiCompass = 2130837533;
        public static final int uiMapToolbar = 2130837534;
        public static final int uiRotateGestures = 2130837535;
        public static final int uiScrollGestures = 2130837536;
        public static final int uiTiltGestures = 2130837537;
        public static final int uiZoomControls = 2130837538;
        public static final int uiZoomGestures = 2130837539;
        public static final int useViewLifecycle = 2130837540;
        public static final int zOrderOnTop = 2130837541;

        private attr() {
        }
    }

    public static final class array {
        public static final int intervalNames = 2130771968;
        public static final int intervalValues = 2130771969;
        public static final int precipTypeNames = 2130771970;
        public static final int precipTypeValues = 2130771971;
        public static final int themeNotifyNames;
        public static final int themeNotifyValues = 2130771973;
        public static final int timeTypeNames = 2130771974;
        public static final int timeTypeValues = 2130771975;

        static {
            themeNotifyNames = 2130771972;
        }

        private array() {
        }
    }
}
