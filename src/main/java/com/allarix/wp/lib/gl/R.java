package com.allarix.wp.lib.gl;

public final class R
{
  public final static class attr
  {
    private attr()
    {
    }

    public static final int alwaysEnabled = 2130837504;
    public static final int label0 = 2130837523;
    public static final int label1 = 2130837524;
    public static final int label2 = 2130837525;
    public static final int label3 = 2130837526;
    public static final int label4 = 2130837527;
    public static final int labelSuffix = 2130837528;
    public static final int maximum = 2130837531;
    public static final int minimum = 2130837532;
  }

  public final static class array
  {
    private array()
    {
    }

    public static final int intervalNames = 2130771968;
    public static final int intervalValues = 2130771969;
  }

  public final static class bool
  {
      private bool()
      {
      }

      public static final int FloatActivity = 2130903040;
  }

  public final static class color
  {
      private color()
      {
      }

      public static final int clear_black = 2130968576;
  }

  public final static class drawable
  {
      private drawable()
      {
      }

      public static final int button_back = 2131099648;
      public static final int button_back_shape = 2131099649;
      public static final int ic_action_camera = 2131099679;
      public static final int ic_action_check_list = 2131099680;
      public static final int ic_action_navigation_expand_more = 2131099681;
      public static final int ic_action_refresh = 2131099682;
      public static final int ic_launcher = 2131099683;
      public static final int no_image = 2131099688;
      public static final int random_widget_icon = 2131099704;
      public static final int toast_frame_holo = 2131099707;
      public static final int translucent_background = 2131099708;
      public static final int widget_icon_settings = 2131099710;
  }

  public final static class id
  {
      private id()
      {
      }

      public static final int about_content_panel = 2131165186;
      public static final int about_message = 2131165187;
      public static final int about_scrollview = 2131165188;
      public static final int alpha_camera_button = 2131165197;
      public static final int alpha_random_button = 2131165198;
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
      public static final int checkbox = 2131165214;
      public static final int choose_textures_button = 2131165215;
      public static final int choose_themes_button = 2131165216;
      public static final int color_preference_layout = 2131165222;
      public static final int color_preference_widget = 2131165223;
      public static final int color_swatch = 2131165224;
      public static final int export_button_copy = 2131165226;
      public static final int export_button_email = 2131165227;
      public static final int export_button_qr = 2131165228;
      public static final int export_button_sms = 2131165229;
      public static final int export_tf_link = 2131165230;
      public static final int free_blocker_background = 2131165232;
      public static final int icon = 2131165239;
      public static final int image = 2131165241;
      public static final int image_view = 2131165242;
      public static final int import_button_bar = 2131165243;
      public static final int import_button_import = 2131165244;
      public static final int import_edit_text = 2131165245;
      public static final int import_preview_image = 2131165246;
      public static final int import_preview_image_border = 2131165247;
      public static final int import_scroll_view = 2131165248;
      public static final int list = 2131165253;
      public static final int manager_image_current = 2131165254;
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
      public static final int tabs = 2131165294;
      public static final int text = 2131165296;
      public static final int text1 = 2131165297;
      public static final int text2 = 2131165298;
      public static final int theme_button_bar = 2131165299;
      public static final int theme_group = 2131165300;
      public static final int tip_bar = 2131165306;
      public static final int widget_icon = 2131165308;
      public static final int widget_image = 2131165309;
      public static final int zoom_in = 2131165316;
      public static final int zoom_out = 2131165317;
  }

  public final static class layout
  {
      private layout()
      {
      }

      public static final int about_content = 2131296256;
      public static final int appwidget = 2131296257;
      public static final int buy_holiday_layout = 2131296259;
      public static final int color_list_item = 2131296260;
      public static final int color_preference_widget = 2131296261;
      public static final int crop_layout = 2131296262;
      public static final int export_layout = 2131296263;
      public static final int import_layout = 2131296266;
      public static final int import_lt = 2131296267;
      public static final int item = 2131296268;
      public static final int randomize_layout = 2131296286;
      public static final int register_layout = 2131296287;
      public static final int screenshot_layout = 2131296288;
      public static final int settings_layout = 2131296289;
      public static final int sign_in_layout = 2131296290;
      public static final int slider_preference = 2131296291;
      public static final int slider_preference_widget = 2131296292;
      public static final int theme_manager_layout_pro = 2131296293;
      public static final int widget_random = 2131296297;
  }

  public final static class raw
  {
      private raw()
      {
      }

      public static final int batch_shader_vert = 2131361792;
      public static final int lighted_shader_frag = 2131361793;
      public static final int lighted_shader_vert = 2131361794;
      public static final int pack = 2131361795;
      public static final int sky_shader_frag = 2131361796;
      public static final int sky_shader_vert = 2131361797;
      public static final int standard_shader_frag = 2131361798;
      public static final int standard_shader_vert = 2131361799;
  }

  public final static class string
  {
      private string()
      {
      }

      public static final int CommunityName = 2131427331;
      public static final int descriptionText = 2131427383;
      public static final int export_prefix = 2131427384;
      public static final int export_prefix_old = 2131427385;
      public static final int randomize_version = 2131427386;
      public static final int service_display_name = 2131427388;
      public static final int settings_title = 2131427389;
      public static final int theme_list_file = 2131427391;
      public static final int title = 2131427392;
      public static final int titlePro = 2131427393;
      public static final int AboutMessage = 2131427328;
      public static final int AboutTitle = 2131427329;
      public static final int BackupDir = 2131427330;
      public static final int CurrentNotSetFormat = 2131427332;
      public static final int LicenseTitle = 2131427333;
      public static final int Licenses = 2131427334;
      public static final int PackageName = 2131427335;
      public static final int PicDir = 2131427336;
      public static final int ProPackageName = 2131427337;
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
  }

  public static final class style
  {
      private style()
      {
      }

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
      public static final int Theme_Clear = 2131492886;
      public static final int Theme_Translucent = 2131492887;
  }

  public final static class styleable
  {
      private styleable()
      {
      }

      public static final int[] MySeekBarPreference = { 2130837504, 2130837523, 2130837524, 2130837525, 2130837526, 2130837527, 2130837528, 2130837531, 2130837532 };
      public static final int MySeekBarPreference_alwaysEnabled = 0;
      public static final int MySeekBarPreference_label0 = 1;
      public static final int MySeekBarPreference_label1 = 2;
      public static final int MySeekBarPreference_label2 = 3;
      public static final int MySeekBarPreference_label3 = 4;
      public static final int MySeekBarPreference_label4 = 5;
      public static final int MySeekBarPreference_labelSuffix = 6;
      public static final int MySeekBarPreference_maximum = 7;
      public static final int MySeekBarPreference_minimum = 8;
  }

  public static final class xml
  {
      private xml()
      {
      }

      public static final int appwidget_info = 2131623936;
      public static final int settings = 2131623938;
  }
}
