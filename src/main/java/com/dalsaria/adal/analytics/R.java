package com.dalsaria.adal.analytics;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int buttonSize = 2130968651;
        public static final int circleCrop = 2130968659;
        public static final int colorScheme = 2130968676;
        public static final int imageAspectRatio = 2130968767;
        public static final int imageAspectRatioAdjust = 2130968768;
        public static final int scopeUris = 2130968872;
    }

    public static final class color {
        private color() {
        }

        public static final int common_google_signin_btn_text_dark = 2131099693;
        public static final int common_google_signin_btn_text_dark_default = 2131099694;
        public static final int common_google_signin_btn_text_dark_disabled = 2131099695;
        public static final int common_google_signin_btn_text_dark_focused = 2131099696;
        public static final int common_google_signin_btn_text_dark_pressed = 2131099697;
        public static final int common_google_signin_btn_text_light = 2131099698;
        public static final int common_google_signin_btn_text_light_default = 2131099699;
        public static final int common_google_signin_btn_text_light_disabled = 2131099700;
        public static final int common_google_signin_btn_text_light_focused = 2131099701;
        public static final int common_google_signin_btn_text_light_pressed = 2131099702;
        public static final int common_google_signin_btn_tint = 2131099703;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int common_full_open_on_phone = 2131230812;
        public static final int common_google_signin_btn_icon_dark = 2131230813;
        public static final int common_google_signin_btn_icon_dark_focused = 2131230814;
        public static final int common_google_signin_btn_icon_dark_normal = 2131230815;
        public static final int common_google_signin_btn_icon_dark_normal_background = 2131230816;
        public static final int common_google_signin_btn_icon_disabled = 2131230817;
        public static final int common_google_signin_btn_icon_light = 2131230818;
        public static final int common_google_signin_btn_icon_light_focused = 2131230819;
        public static final int common_google_signin_btn_icon_light_normal = 2131230820;
        public static final int common_google_signin_btn_icon_light_normal_background = 2131230821;
        public static final int common_google_signin_btn_text_dark = 2131230822;
        public static final int common_google_signin_btn_text_dark_focused = 2131230823;
        public static final int common_google_signin_btn_text_dark_normal = 2131230824;
        public static final int common_google_signin_btn_text_dark_normal_background = 2131230825;
        public static final int common_google_signin_btn_text_disabled = 2131230826;
        public static final int common_google_signin_btn_text_light = 2131230827;
        public static final int common_google_signin_btn_text_light_focused = 2131230828;
        public static final int common_google_signin_btn_text_light_normal = 2131230829;
        public static final int common_google_signin_btn_text_light_normal_background = 2131230830;
        public static final int googleg_disabled_color_18 = 2131230837;
        public static final int googleg_standard_color_18 = 2131230838;
    }

    public static final class id {
        private id() {
        }

        public static final int adjust_height = 2131296283;
        public static final int adjust_width = 2131296284;
        public static final int auto = 2131296290;
        public static final int dark = 2131296319;
        public static final int icon_only = 2131296352;
        public static final int light = 2131296362;
        public static final int none = 2131296379;
        public static final int standard = 2131296437;
        public static final int wide = 2131296477;
    }

    public static final class integer {
        private integer() {
        }

        public static final int google_play_services_version = 2131361799;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131689504;
        public static final int common_google_play_services_enable_button = 2131689515;
        public static final int common_google_play_services_enable_text = 2131689516;
        public static final int common_google_play_services_enable_title = 2131689517;
        public static final int common_google_play_services_install_button = 2131689518;
        public static final int common_google_play_services_install_text = 2131689519;
        public static final int common_google_play_services_install_title = 2131689520;
        public static final int common_google_play_services_notification_ticker = 2131689521;
        public static final int common_google_play_services_unknown_issue = 2131689522;
        public static final int common_google_play_services_unsupported_text = 2131689523;
        public static final int common_google_play_services_update_button = 2131689524;
        public static final int common_google_play_services_update_text = 2131689525;
        public static final int common_google_play_services_update_title = 2131689526;
        public static final int common_google_play_services_updating_text = 2131689527;
        public static final int common_google_play_services_wear_update_text = 2131689528;
        public static final int common_open_on_phone = 2131689529;
        public static final int common_signin_button_text = 2131689530;
        public static final int common_signin_button_text_long = 2131689531;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] LoadingImageView = {2130968659, 2130968767, 2130968768};
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int[] SignInButton = {2130968651, 2130968676, 2130968872};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }
}
