package com.nornera.android.mediation.google;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int adSize = 0x7f040023;
        public static final int adSizes = 0x7f040024;
        public static final int adUnitId = 0x7f040025;
        public static final int buttonSize = 0x7f04006a;
        public static final int circleCrop = 0x7f040094;
        public static final int colorScheme = 0x7f0400b7;
        public static final int ilmAdType = 0x7f040163;
        public static final int ilmAdUnitId = 0x7f040164;
        public static final int ilmBackgroundButton = 0x7f040165;
        public static final int ilmButtonTextStyle = 0x7f040166;
        public static final int ilmCloseButtonGravity = 0x7f040167;
        public static final int ilmCloseButtonPadding = 0x7f040168;
        public static final int ilmCloseEnabled = 0x7f040169;
        public static final int ilmDescriptionTextStyle = 0x7f04016a;
        public static final int ilmExpirationTextStyle = 0x7f04016b;
        public static final int ilmHighlightTextStyle = 0x7f04016c;
        public static final int ilmLoadOnAttach = 0x7f04016d;
        public static final int ilmOfferTextStyle = 0x7f04016e;
        public static final int ilmTitleTextStyle = 0x7f04016f;
        public static final int imageAspectRatio = 0x7f040170;
        public static final int imageAspectRatioAdjust = 0x7f040171;
        public static final int scopeUris = 0x7f04020a;

        private attr() {
        }
    }

    public static final class color {
        public static final int common_google_signin_btn_text_dark = 0x7f060050;
        public static final int common_google_signin_btn_text_dark_default = 0x7f060051;
        public static final int common_google_signin_btn_text_dark_disabled = 0x7f060052;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f060053;
        public static final int common_google_signin_btn_text_dark_pressed = 0x7f060054;
        public static final int common_google_signin_btn_text_light = 0x7f060055;
        public static final int common_google_signin_btn_text_light_default = 0x7f060056;
        public static final int common_google_signin_btn_text_light_disabled = 0x7f060057;
        public static final int common_google_signin_btn_text_light_focused = 0x7f060058;
        public static final int common_google_signin_btn_text_light_pressed = 0x7f060059;
        public static final int ilm_black_translucent = 0x7f060095;
        public static final int ilm_black_transparent = 0x7f060096;
        public static final int ilm_gray_background = 0x7f060097;
        public static final int ilm_gray_dark = 0x7f060098;
        public static final int ilm_gray_foreground = 0x7f060099;
        public static final int ilm_green_highlight = 0x7f06009a;
        public static final int ilm_light_blue = 0x7f06009b;
        public static final int ilm_native_button = 0x7f06009c;
        public static final int ilm_native_button_focused = 0x7f06009d;
        public static final int ilm_native_button_normal = 0x7f06009e;
        public static final int ilm_native_button_pressed = 0x7f06009f;

        private color() {
        }
    }

    public static final class dimen {
        public static final int ilm_button_height = 0x7f0700b2;
        public static final int ilm_icon = 0x7f0700b3;
        public static final int ilm_icon_big = 0x7f0700b4;
        public static final int ilm_icon_small = 0x7f0700b5;
        public static final int ilm_margin = 0x7f0700b7;
        public static final int ilm_margin_large = 0x7f0700b8;
        public static final int ilm_margin_small = 0x7f0700b9;
        public static final int ilm_margin_very_large = 0x7f0700ba;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 0x7f080090;
        public static final int common_google_signin_btn_icon_dark = 0x7f080091;
        public static final int common_google_signin_btn_icon_dark_focused = 0x7f080092;
        public static final int common_google_signin_btn_icon_dark_normal = 0x7f080093;
        public static final int common_google_signin_btn_icon_light = 0x7f080096;
        public static final int common_google_signin_btn_icon_light_focused = 0x7f080097;
        public static final int common_google_signin_btn_icon_light_normal = 0x7f080098;
        public static final int common_google_signin_btn_text_dark = 0x7f08009a;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f08009b;
        public static final int common_google_signin_btn_text_dark_normal = 0x7f08009c;
        public static final int common_google_signin_btn_text_light = 0x7f08009f;
        public static final int common_google_signin_btn_text_light_focused = 0x7f0800a0;
        public static final int common_google_signin_btn_text_light_normal = 0x7f0800a1;
        public static final int ilm_actionbar_minibrowser_logo = 0x7f08014b;
        public static final int ilm_background_ad = 0x7f08014c;
        public static final int ilm_background_button = 0x7f08014d;
        public static final int ilm_button_background = 0x7f08014e;
        public static final int ilm_button_native_focused = 0x7f08014f;
        public static final int ilm_button_native_normal = 0x7f080150;
        public static final int ilm_button_native_pressed = 0x7f080151;
        public static final int ilm_close_button = 0x7f080152;
        public static final int ilm_discount_percentage = 0x7f080153;
        public static final int ilm_interstitial_ad_close_button = 0x7f080154;
        public static final int ilm_interstitial_ad_close_button_normal = 0x7f080155;
        public static final int ilm_interstitial_ad_close_button_pressed = 0x7f080156;
        public static final int ilm_mute_button = 0x7f080157;
        public static final int ilm_native_ad_large_icon_placeholder = 0x7f080158;
        public static final int ilm_native_ad_large_placeholder = 0x7f080159;
        public static final int ilm_native_ad_small_icon_placeholder = 0x7f08015a;
        public static final int ilm_restart_button = 0x7f08015b;
        public static final int ilm_skip_button = 0x7f08015c;
        public static final int ilm_skip_button_background = 0x7f08015d;
        public static final int ilm_smart_banner_texture = 0x7f08015e;
        public static final int ilm_smart_banner_texture_tile = 0x7f08015f;
        public static final int ilm_volume_button = 0x7f080160;
        public static final int rounded_rectangle_button = 0x7f080184;

        private drawable() {
        }
    }

    public static final class id {
        public static final int adjust_height = 0x7f090054;
        public static final int adjust_width = 0x7f090055;
        public static final int auto = 0x7f090070;
        public static final int bottom = 0x7f09007c;
        public static final int center = 0x7f09009e;
        public static final int dark = 0x7f090115;
        public static final int display_banner_full_iab = 0x7f09013e;
        public static final int display_banner_large = 0x7f09013f;
        public static final int display_banner_medium_rectangle = 0x7f090140;
        public static final int display_banner_small = 0x7f090141;
        public static final int display_banner_small_landscape = 0x7f090142;
        public static final int display_banner_tablet = 0x7f090143;
        public static final int display_fullscreen = 0x7f090144;
        public static final int display_fullscreen_landscape = 0x7f090145;
        public static final int display_fullscreen_tablet = 0x7f090146;
        public static final int display_fullscreen_tablet_landscape = 0x7f090147;
        public static final int display_smart_banner = 0x7f090148;
        public static final int display_tile = 0x7f090149;
        public static final int icon_only = 0x7f0901fa;
        public static final int ilm_action_open_browser = 0x7f0901fd;
        public static final int ilm_action_share = 0x7f0901fe;
        public static final int ilm_call_to_action = 0x7f090200;
        public static final int ilm_countdown_button_progressbar_textview = 0x7f090201;
        public static final int ilm_cowntdown_button_progressbar = 0x7f090202;
        public static final int ilm_description = 0x7f090203;
        public static final int ilm_expiration = 0x7f090204;
        public static final int ilm_highlight = 0x7f090205;
        public static final int ilm_icon = 0x7f090206;
        public static final int ilm_image = 0x7f090207;
        public static final int ilm_native_ad = 0x7f090208;
        public static final int ilm_private_id_placeholder = 0x7f090209;
        public static final int ilm_private_id_recycled = 0x7f09020a;
        public static final int ilm_private_id_request = 0x7f09020b;
        public static final int ilm_private_id_request_listener = 0x7f09020c;
        public static final int ilm_private_id_url = 0x7f09020d;
        public static final int ilm_private_id_user_listener = 0x7f09020e;
        public static final int ilm_private_id_view_holder = 0x7f09020f;
        public static final int ilm_title = 0x7f090210;
        public static final int ilm_video_action_button = 0x7f090211;
        public static final int ilm_video_banner_call_to_action = 0x7f090212;
        public static final int ilm_video_banner_description = 0x7f090213;
        public static final int ilm_video_banner_icon = 0x7f090214;
        public static final int ilm_video_banner_title = 0x7f090217;
        public static final int ilm_video_countdown_button = 0x7f090218;
        public static final int ilm_video_interstitial_overlay = 0x7f090219;
        public static final int ilm_video_overlay = 0x7f09021a;
        public static final int ilm_video_overlay_mute_button = 0x7f09021b;
        public static final int ilm_video_view = 0x7f09021c;
        public static final int left = 0x7f090281;
        public static final int light = 0x7f090282;
        public static final int native_large = 0x7f0902ca;
        public static final int native_offer = 0x7f0902cb;
        public static final int native_small = 0x7f0902cc;
        public static final int none = 0x7f0902de;
        public static final int progressbar = 0x7f090319;
        public static final int right = 0x7f090342;
        public static final int standard = 0x7f090392;
        public static final int top = 0x7f0903f4;
        public static final int videoview = 0x7f090429;
        public static final int wide = 0x7f09042d;

        private id() {
        }
    }

    public static final class integer {
        public static final int google_play_services_version = 0x7f0a0008;

        private integer() {
        }
    }

    public static final class layout {
        public static final int ilm_countdown_button = 0x7f0c0067;
        public static final int ilm_video_close_button = 0x7f0c006c;
        public static final int ilm_video_interstitial = 0x7f0c006d;
        public static final int ilm_video_overlay = 0x7f0c006e;
        public static final int ilm_video_skip_button = 0x7f0c006f;
        public static final int ilm_video_view = 0x7f0c0070;

        private layout() {
        }
    }

    public static final class menu {
        public static final int ilm_mini_browser_menu = 0x7f0d0000;

        private menu() {
        }
    }

    public static final class string {
        public static final int close_button_description = 0x7f110079;
        public static final int common_google_play_services_enable_button = 0x7f110096;
        public static final int common_google_play_services_enable_text = 0x7f110097;
        public static final int common_google_play_services_enable_title = 0x7f110098;
        public static final int common_google_play_services_install_button = 0x7f110099;
        public static final int common_google_play_services_install_text = 0x7f11009a;
        public static final int common_google_play_services_install_title = 0x7f11009b;
        public static final int common_google_play_services_notification_ticker = 0x7f11009d;
        public static final int common_google_play_services_unknown_issue = 0x7f11009e;
        public static final int common_google_play_services_unsupported_text = 0x7f11009f;
        public static final int common_google_play_services_update_button = 0x7f1100a0;
        public static final int common_google_play_services_update_text = 0x7f1100a1;
        public static final int common_google_play_services_update_title = 0x7f1100a2;
        public static final int common_google_play_services_updating_text = 0x7f1100a3;
        public static final int common_google_play_services_wear_update_text = 0x7f1100a4;
        public static final int common_open_on_phone = 0x7f1100a5;
        public static final int common_signin_button_text = 0x7f1100a6;
        public static final int common_signin_button_text_long = 0x7f1100a7;
        public static final int ilm_description = 0x7f11013b;
        public static final int ilm_expiration = 0x7f11013c;
        public static final int ilm_highlight = 0x7f11013d;
        public static final int ilm_icon = 0x7f11013e;
        public static final int ilm_menu_open_browser = 0x7f110140;
        public static final int ilm_menu_share = 0x7f110141;
        public static final int ilm_store_image_dialog_message = 0x7f110146;
        public static final int ilm_store_image_dialog_title = 0x7f110147;
        public static final int ilm_store_image_notification_action = 0x7f110148;
        public static final int ilm_store_image_notification_summary = 0x7f110149;
        public static final int ilm_store_image_notification_title = 0x7f11014a;
        public static final int ilm_store_image_toast_downloading = 0x7f11014b;
        public static final int ilm_store_image_toast_failure = 0x7f11014c;
        public static final int ilm_store_image_toast_not_granted_permission = 0x7f11014d;
        public static final int ilm_store_image_toast_successful = 0x7f11014e;
        public static final int ilm_text_button = 0x7f11014f;
        public static final int ilm_title = 0x7f110150;
        public static final int ilm_video_skip = 0x7f110151;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_NorneRa_ActionBar_Title = 0x7f120196;
        public static final int Theme_IAPTheme = 0x7f1201c5;
        public static final int Theme_NorneRa_ActionBar = 0x7f1201c6;
        public static final int Theme_NorneRa_NoActionBar = 0x7f1201c7;
        public static final int Theme_NorneRa_NoActionBar_Fullscreen = 0x7f1201c8;
        public static final int Theme_NorneRa_Video_Fullscreen = 0x7f1201c9;
        public static final int Widget_NorneRa_ActionBar = 0x7f12026d;
        public static final int Widget_NorneRa_NativeAd = 0x7f12026e;
        public static final int Widget_NorneRa_NativeAd_ButtonText = 0x7f12026f;
        public static final int Widget_NorneRa_NativeAd_Description = 0x7f120270;
        public static final int Widget_NorneRa_NativeAd_Expiration = 0x7f120271;
        public static final int Widget_NorneRa_NativeAd_Highlight = 0x7f120272;
        public static final int Widget_NorneRa_NativeAd_Offer = 0x7f120273;
        public static final int Widget_NorneRa_NativeAd_Title = 0x7f120274;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] AdsAttrs = new int[]{0x7f040023, 0x7f040024, 0x7f040025};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] LoadingImageView = new int[]{0x7f040094, 0x7f040170, 0x7f040171};
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int[] SignInButton = new int[]{0x7f04006a, 0x7f0400b7, 0x7f04020a};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
        public static final int[] ilmAdView = new int[]{0x7f040164, 0x7f04016d};
        public static final int ilmAdView_ilmAdUnitId = 0;
        public static final int ilmAdView_ilmLoadOnAttach = 1;
        public static final int[] ilmBaseAdView = new int[]{0x7f040163, 0x7f040165, 0x7f040166, 0x7f040167, 0x7f040168, 0x7f040169, 0x7f04016a, 0x7f04016b, 0x7f04016c, 0x7f04016e, 0x7f04016f};
        public static final int ilmBaseAdView_ilmAdType = 0;
        public static final int ilmBaseAdView_ilmBackgroundButton = 1;
        public static final int ilmBaseAdView_ilmButtonTextStyle = 2;
        public static final int ilmBaseAdView_ilmCloseButtonGravity = 3;
        public static final int ilmBaseAdView_ilmCloseButtonPadding = 4;
        public static final int ilmBaseAdView_ilmCloseEnabled = 5;
        public static final int ilmBaseAdView_ilmDescriptionTextStyle = 6;
        public static final int ilmBaseAdView_ilmExpirationTextStyle = 7;
        public static final int ilmBaseAdView_ilmHighlightTextStyle = 8;
        public static final int ilmBaseAdView_ilmOfferTextStyle = 9;
        public static final int ilmBaseAdView_ilmTitleTextStyle = 10;

        private styleable() {
        }
    }
}
