package com.calmedex.mobile;

public final class R {
    private R() {}

    public static final class color {
        public static int activityBackground = 2131099675;
        public static int base = 2131099687;
        public static int cancel = 2131099712;
        public static int colorPrimary = 2131099742;
        public static int iconBackground = 2131099853;
        public static int kickGreen = 2131099858;
        public static int message = 2131100660;
        public static int notification_icon_color = 2131100741;
        public static int splashscreen_background = 2131100789;
        public static int title = 2131100801;

        private color() {}
    }

    public static final class drawable {
        public static int assets_icons_gif_channelpointadd = 2131230839;
        public static int assets_icons_gif_channelpointredeemall = 2131230840;
        public static int assets_icons_gif_channelpointredeemsome = 2131230841;
        public static int assets_icons_gif_channelpointstart = 2131230842;
        public static int assets_icons_gif_gift1 = 2131230843;
        public static int assets_icons_gif_gift10 = 2131230844;
        public static int assets_icons_gif_gift100 = 2131230845;
        public static int assets_icons_gif_gift25 = 2131230846;
        public static int assets_icons_gif_gift5 = 2131230847;
        public static int assets_icons_gif_gift50 = 2131230848;
        public static int assets_icons_gif_host = 2131230849;
        public static int assets_icons_gif_onboarding = 2131230850;
        public static int assets_icons_gif_sub = 2131230851;
        public static int assets_images_computer = 2131230852;
        public static int assets_images_contentunavailable = 2131230853;
        public static int assets_images_dailyrewards_dailyrewardavailable = 2131230854;
        public static int assets_images_dailyrewards_dailyrewardbackground = 2131230855;
        public static int assets_images_dailyrewards_dailyrewardopening = 2131230856;
        public static int assets_images_dailyrewards_legendmythic = 2131230857;
        public static int assets_images_earlyfollowerlock = 2131230858;
        public static int assets_images_emptystates_empty_categories = 2131230859;
        public static int assets_images_emptystates_empty_chat = 2131230860;
        public static int assets_images_emptystates_empty_clips = 2131230861;
        public static int assets_images_emptystates_empty_general = 2131230862;
        public static int assets_images_emptystates_empty_search = 2131230863;
        public static int assets_images_emptystates_empty_videos = 2131230864;
        public static int assets_images_events_bottomsheettutorial = 2131230865;
        public static int assets_images_giftrank1 = 2131230866;
        public static int assets_images_giftrank2 = 2131230867;
        public static int assets_images_giftrank3 = 2131230868;
        public static int assets_images_icon = 2131230869;
        public static int assets_images_kicklogodrops = 2131230870;
        public static int assets_images_kicks_bundles_kicks100 = 2131230871;
        public static int assets_images_kicks_bundles_kicks1000 = 2131230872;
        public static int assets_images_kicks_bundles_kicks10000 = 2131230873;
        public static int assets_images_kicks_bundles_kicks250 = 2131230874;
        public static int assets_images_kicks_bundles_kicks2500 = 2131230875;
        public static int assets_images_kicks_bundles_kicks25000 = 2131230876;
        public static int assets_images_kicks_bundles_kicks500 = 2131230877;
        public static int assets_images_kicks_bundles_kicks5000 = 2131230878;
        public static int assets_images_kicks_gifts_10000kickcoins = 2131230879;
        public static int assets_images_kicks_gifts_1000kickcoins = 2131230880;
        public static int assets_images_kicks_gifts_100kickcoins = 2131230881;
        public static int assets_images_kicks_gifts_10kickcoins = 2131230882;
        public static int assets_images_kicks_gifts_1kickcoin = 2131230883;
        public static int assets_images_kicks_gifts_2000kickcoins = 2131230884;
        public static int assets_images_kicks_gifts_50000kickcoins = 2131230885;
        public static int assets_images_kicks_gifts_5000kickcoins = 2131230886;
        public static int assets_images_kicks_gifts_500kickcoins = 2131230887;
        public static int assets_images_kicks_gifts_50kickcoins = 2131230888;
        public static int assets_images_loader = 2131230889;
        public static int assets_images_reservedaccount = 2131230890;
        public static int assets_images_splashmobile = 2131230891;
        public static int assets_images_splashtablet = 2131230892;
        public static int assets_images_streak_streakactive = 2131230893;
        public static int assets_images_updaterequired = 2131230894;
        public static int ic_launcher_background = 2131231126;
        public static int node_modules_exporouter_assets_arrow_down = 2131231458;
        public static int node_modules_exporouter_assets_arrow_right = 2131231459;
        public static int node_modules_exporouter_assets_checkmark = 2131231460;
        public static int node_modules_exporouter_assets_error = 2131231461;
        public static int node_modules_exporouter_assets_file = 2131231462;
        public static int node_modules_exporouter_assets_forward = 2131231463;
        public static int node_modules_exporouter_assets_pkg = 2131231464;
        public static int node_modules_exporouter_assets_reactnavigation_elements_backicon = 2131231465;
        public static int node_modules_exporouter_assets_reactnavigation_elements_backiconmask = 2131231466;
        public static int node_modules_exporouter_assets_reactnavigation_elements_clearicon = 2131231467;
        public static int node_modules_exporouter_assets_reactnavigation_elements_closeicon = 2131231468;
        public static int node_modules_exporouter_assets_reactnavigation_elements_searchicon = 2131231469;
        public static int node_modules_exporouter_assets_sitemap = 2131231470;
        public static int node_modules_exporouter_assets_unmatched = 2131231471;
        public static int node_modules_reactnativeelementdropdown_src_assets_close = 2131231472;
        public static int node_modules_reactnativeelementdropdown_src_assets_down = 2131231473;
        public static int notification_icon = 2131231481;
        public static int rn_edit_text_material = 2131231535;
        public static int splashscreen_logo = 2131231543;

        private drawable() {}
    }

    public static final class integer {
        public static int react_native_dev_server_port = 2131427410;

        private integer() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131755008;
        public static int ic_launcher_background = 2131755009;
        public static int ic_launcher_foreground = 2131755010;
        public static int ic_launcher_round = 2131755011;

        private mipmap() {}
    }

    public static final class raw {
        public static int keep = 2131886084;
        public static int node_modules_expogooglefonts_materialsymbols_400regular_materialsymbols_400regular = 2131886085;

        private raw() {}
    }

    public static final class string {
        public static int app_name = 2131951651;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131951753;
        public static int com_google_firebase_crashlytics_version_control_info = 2131951754;
        public static int default_web_client_id = 2131951782;
        public static int expo_runtime_version = 2131951857;
        public static int expo_splash_screen_resize_mode = 2131951858;
        public static int expo_system_ui_user_interface_style = 2131951859;
        public static int gcm_defaultSenderId = 2131951874;
        public static int google_api_key = 2131951878;
        public static int google_app_id = 2131951879;
        public static int google_crash_reporting_api_key = 2131951880;
        public static int google_storage_bucket = 2131951881;
        public static int insider_notification_circle_color = 2131951895;
        public static int insider_notification_icon = 2131951896;
        public static int project_id = 2131952141;
        public static int react_native_dev_server_ip = 2131952145;

        private string() {}
    }

    public static final class style {
        public static int AlertTitle = 2132017154;
        public static int AppTheme = 2132017166;
        public static int NegativeButtonStyle = 2132017528;
        public static int PositiveButtonStyle = 2132017544;
        public static int ResetEditText = 2132017576;
        public static int ThemeAlert = 2132017983;
        public static int Theme_App_SplashScreen = 2132017858;

        private style() {}
    }

    public static final class xml {
        public static int locales_config = 2132148231;

        private xml() {}
    }
}
