package com.google.android.gms.appindexing;

public final class R {

    public static final class styleable {
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
        public static final int[] LoadingImageView = {R.attr.circleCrop, R.attr.imageAspectRatio, R.attr.imageAspectRatioAdjust};
        public static final int[] SignInButton = {R.attr.buttonSize, R.attr.colorScheme, R.attr.scopeUris};
    }

    public static final class string {
        public static final int auth_google_play_services_client_facebook_display_name = 2131689543;
        public static final int auth_google_play_services_client_google_display_name = 2131689544;
        public static final int common_google_play_services_api_unavailable_text = 2131689565;
        public static final int common_google_play_services_enable_button = 2131689566;
        public static final int common_google_play_services_enable_text = 2131689567;
        public static final int common_google_play_services_enable_title = 2131689568;
        public static final int common_google_play_services_install_button = 2131689569;
        public static final int common_google_play_services_install_text_phone = 2131689570;
        public static final int common_google_play_services_install_text_tablet = 2131689571;
        public static final int common_google_play_services_install_title = 2131689572;
        public static final int common_google_play_services_invalid_account_text = 2131689573;
        public static final int common_google_play_services_invalid_account_title = 2131689574;
        public static final int common_google_play_services_network_error_text = 2131689575;
        public static final int common_google_play_services_network_error_title = 2131689576;
        public static final int common_google_play_services_notification_ticker = 2131689577;
        public static final int common_google_play_services_restricted_profile_text = 2131689578;
        public static final int common_google_play_services_restricted_profile_title = 2131689579;
        public static final int common_google_play_services_sign_in_failed_text = 2131689580;
        public static final int common_google_play_services_sign_in_failed_title = 2131689581;
        public static final int common_google_play_services_unknown_issue = 2131689582;
        public static final int common_google_play_services_unsupported_text = 2131689583;
        public static final int common_google_play_services_unsupported_title = 2131689584;
        public static final int common_google_play_services_update_button = 2131689585;
        public static final int common_google_play_services_update_text = 2131689586;
        public static final int common_google_play_services_update_title = 2131689587;
        public static final int common_google_play_services_updating_text = 2131689588;
        public static final int common_google_play_services_updating_title = 2131689589;
        public static final int common_google_play_services_wear_update_text = 2131689590;
        public static final int common_open_on_phone = 2131689591;
        public static final int common_signin_button_text = 2131689592;
        public static final int common_signin_button_text_long = 2131689593;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131296264;
    }

    public static final class id {
        public static final int adjust_height = 2131230768;
        public static final int adjust_width = 2131230769;
        public static final int auto = 2131230791;
        public static final int classic = 2131230870;
        public static final int dark = 2131230887;
        public static final int icon_only = 2131231020;
        public static final int light = 2131231133;
        public static final int none = 2131231315;
        public static final int normal = 2131231316;
        public static final int standard = 2131231511;
        public static final int wide = 2131231902;
        public static final int wrap_content = 2131231906;
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2131165368;
        public static final int common_google_signin_btn_icon_dark = 2131165369;
        public static final int common_google_signin_btn_icon_dark_disabled = 2131165370;
        public static final int common_google_signin_btn_icon_dark_focused = 2131165371;
        public static final int common_google_signin_btn_icon_dark_normal = 2131165372;
        public static final int common_google_signin_btn_icon_dark_pressed = 2131165373;
        public static final int common_google_signin_btn_icon_light = 2131165374;
        public static final int common_google_signin_btn_icon_light_disabled = 2131165375;
        public static final int common_google_signin_btn_icon_light_focused = 2131165376;
        public static final int common_google_signin_btn_icon_light_normal = 2131165377;
        public static final int common_google_signin_btn_icon_light_pressed = 2131165378;
        public static final int common_google_signin_btn_text_dark = 2131165379;
        public static final int common_google_signin_btn_text_dark_disabled = 2131165380;
        public static final int common_google_signin_btn_text_dark_focused = 2131165381;
        public static final int common_google_signin_btn_text_dark_normal = 2131165382;
        public static final int common_google_signin_btn_text_dark_pressed = 2131165383;
        public static final int common_google_signin_btn_text_light = 2131165384;
        public static final int common_google_signin_btn_text_light_disabled = 2131165385;
        public static final int common_google_signin_btn_text_light_focused = 2131165386;
        public static final int common_google_signin_btn_text_light_normal = 2131165387;
        public static final int common_google_signin_btn_text_light_pressed = 2131165388;
        public static final int common_ic_googleplayservices = 2131165389;
        public static final int common_plus_signin_btn_icon_dark = 2131165390;
        public static final int common_plus_signin_btn_icon_dark_disabled = 2131165391;
        public static final int common_plus_signin_btn_icon_dark_focused = 2131165392;
        public static final int common_plus_signin_btn_icon_dark_normal = 2131165393;
        public static final int common_plus_signin_btn_icon_dark_pressed = 2131165394;
        public static final int common_plus_signin_btn_icon_light = 2131165395;
        public static final int common_plus_signin_btn_icon_light_disabled = 2131165396;
        public static final int common_plus_signin_btn_icon_light_focused = 2131165397;
        public static final int common_plus_signin_btn_icon_light_normal = 2131165398;
        public static final int common_plus_signin_btn_icon_light_pressed = 2131165399;
        public static final int common_plus_signin_btn_text_dark = 2131165400;
        public static final int common_plus_signin_btn_text_dark_disabled = 2131165401;
        public static final int common_plus_signin_btn_text_dark_focused = 2131165402;
        public static final int common_plus_signin_btn_text_dark_normal = 2131165403;
        public static final int common_plus_signin_btn_text_dark_pressed = 2131165404;
        public static final int common_plus_signin_btn_text_light = 2131165405;
        public static final int common_plus_signin_btn_text_light_disabled = 2131165406;
        public static final int common_plus_signin_btn_text_light_focused = 2131165407;
        public static final int common_plus_signin_btn_text_light_normal = 2131165408;
        public static final int common_plus_signin_btn_text_light_pressed = 2131165409;
    }

    public static final class color {
        public static final int common_action_bar_splitter = 2131034185;
        public static final int common_google_signin_btn_text_dark = 2131034188;
        public static final int common_google_signin_btn_text_dark_default = 2131034189;
        public static final int common_google_signin_btn_text_dark_disabled = 2131034190;
        public static final int common_google_signin_btn_text_dark_focused = 2131034191;
        public static final int common_google_signin_btn_text_dark_pressed = 2131034192;
        public static final int common_google_signin_btn_text_light = 2131034193;
        public static final int common_google_signin_btn_text_light_default = 2131034194;
        public static final int common_google_signin_btn_text_light_disabled = 2131034195;
        public static final int common_google_signin_btn_text_light_focused = 2131034196;
        public static final int common_google_signin_btn_text_light_pressed = 2131034197;
        public static final int common_plus_signin_btn_text_dark = 2131034198;
        public static final int common_plus_signin_btn_text_dark_default = 2131034199;
        public static final int common_plus_signin_btn_text_dark_disabled = 2131034200;
        public static final int common_plus_signin_btn_text_dark_focused = 2131034201;
        public static final int common_plus_signin_btn_text_dark_pressed = 2131034202;
        public static final int common_plus_signin_btn_text_light = 2131034203;
        public static final int common_plus_signin_btn_text_light_default = 2131034204;
        public static final int common_plus_signin_btn_text_light_disabled = 2131034205;
        public static final int common_plus_signin_btn_text_light_focused = 2131034206;
        public static final int common_plus_signin_btn_text_light_pressed = 2131034207;
    }

    public static final class attr {
        public static final int buttonSize = 2130903141;
        public static final int circleCrop = 2130903158;
        public static final int colorScheme = 2130903183;
        public static final int imageAspectRatio = 2130903309;
        public static final int imageAspectRatioAdjust = 2130903310;
        public static final int scopeUris = 2130903574;
    }
}
