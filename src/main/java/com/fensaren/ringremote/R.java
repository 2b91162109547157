package com.fensaren.ringremote;

public final class R {

    public static final class attr {
        public static final int cameraBearing = 2130771969;
        public static final int cameraTargetLat = 2130771970;
        public static final int cameraTargetLng = 2130771971;
        public static final int cameraTilt = 2130771972;
        public static final int cameraZoom = 2130771973;
        public static final int mapType = 2130771968;
        public static final int uiCompass = 2130771974;
        public static final int uiRotateGestures = 2130771975;
        public static final int uiScrollGestures = 2130771976;
        public static final int uiTiltGestures = 2130771977;
        public static final int uiZoomControls = 2130771978;
        public static final int uiZoomGestures = 2130771979;
        public static final int useViewLifecycle = 2130771980;
        public static final int zOrderOnTop = 2130771981;
    }

    public static final class color {
        public static final int actionbar_background = 2131099648;
        public static final int actionbar_text_color = 2131099649;
        public static final int common_action_bar_splitter = 2131099650;
        public static final int common_signin_btn_dark_text_default = 2131099651;
        public static final int common_signin_btn_dark_text_disabled = 2131099652;
        public static final int common_signin_btn_dark_text_focused = 2131099653;
        public static final int common_signin_btn_dark_text_pressed = 2131099654;
        public static final int common_signin_btn_default_background = 2131099655;
        public static final int common_signin_btn_light_text_default = 2131099656;
        public static final int common_signin_btn_light_text_disabled = 2131099657;
        public static final int common_signin_btn_light_text_focused = 2131099658;
        public static final int common_signin_btn_light_text_pressed = 2131099659;
        public static final int common_signin_btn_text_dark = 2131099660;
        public static final int common_signin_btn_text_light = 2131099661;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131230720;
        public static final int activity_vertical_margin = 2131230721;
        public static final int padding_card_content = 2131230722;
        public static final int padding_gyro_movement = 2131230723;
        public static final int padding_ring_image_text = 2131230724;
        public static final int padding_scrollview_content = 2131230725;
        public static final int text_about_app_name = 2131230726;
        public static final int text_about_content = 2131230727;
        public static final int text_about_gplus_profile = 2131230728;
        public static final int text_about_version_number = 2131230729;
        public static final int text_action_items = 2131230730;
        public static final int text_ring_type = 2131230731;
    }

    public static final class drawable {
        public static final int action_icon = 2130837504;
        public static final int action_up = 2130837505;
        public static final int background = 2130837506;
        public static final int common_signin_btn_icon_dark = 2130837507;
        public static final int common_signin_btn_icon_disabled_dark = 2130837508;
        public static final int common_signin_btn_icon_disabled_focus_dark = 2130837509;
        public static final int common_signin_btn_icon_disabled_focus_light = 2130837510;
        public static final int common_signin_btn_icon_disabled_light = 2130837511;
        public static final int common_signin_btn_icon_focus_dark = 2130837512;
        public static final int common_signin_btn_icon_focus_light = 2130837513;
        public static final int common_signin_btn_icon_light = 2130837514;
        public static final int common_signin_btn_icon_normal_dark = 2130837515;
        public static final int common_signin_btn_icon_normal_light = 2130837516;
        public static final int common_signin_btn_icon_pressed_dark = 2130837517;
        public static final int common_signin_btn_icon_pressed_light = 2130837518;
        public static final int common_signin_btn_text_dark = 2130837519;
        public static final int common_signin_btn_text_disabled_dark = 2130837520;
        public static final int common_signin_btn_text_disabled_focus_dark = 2130837521;
        public static final int common_signin_btn_text_disabled_focus_light = 2130837522;
        public static final int common_signin_btn_text_disabled_light = 2130837523;
        public static final int common_signin_btn_text_focus_dark = 2130837524;
        public static final int common_signin_btn_text_focus_light = 2130837525;
        public static final int common_signin_btn_text_light = 2130837526;
        public static final int common_signin_btn_text_normal_dark = 2130837527;
        public static final int common_signin_btn_text_normal_light = 2130837528;
        public static final int common_signin_btn_text_pressed_dark = 2130837529;
        public static final int common_signin_btn_text_pressed_light = 2130837530;
        public static final int gplus_icon = 2130837531;
        public static final int gplus_icon_pressed = 2130837532;
        public static final int ic_launcher = 2130837533;
        public static final int ic_plusone_medium_off_client = 2130837534;
        public static final int ic_plusone_small_off_client = 2130837535;
        public static final int ic_plusone_standard_off_client = 2130837536;
        public static final int ic_plusone_tall_off_client = 2130837537;
        public static final int powered_by_google_dark = 2130837538;
        public static final int powered_by_google_light = 2130837539;
        public static final int ring_mute = 2130837540;
        public static final int ring_normal = 2130837541;
        public static final int ring_vibrate = 2130837542;
        public static final int rounded_border = 2130837543;
        public static final int style_gplus_button = 2130837544;
    }

    public static final class id {
        public static final int btnViewProfile = 2131165194;
        public static final int hybrid = 2131165188;
        public static final int ivBackground = 2131165196;
        public static final int ivLogo = 2131165198;
        public static final int lblAppName = 2131165191;
        public static final int lblStatus = 2131165199;
        public static final int lblVersionNumber = 2131165192;
        public static final int menu_about = 2131165200;
        public static final int none = 2131165184;
        public static final int normal = 2131165185;
        public static final int satellite = 2131165186;
        public static final int terrain = 2131165187;
        public static final int vAuthorInfo = 2131165193;
        public static final int vRingStatus = 2131165197;
        public static final int vRoot = 2131165190;
        public static final int vScroller = 2131165195;
        public static final int vStatusBarTint = 2131165189;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131296256;
    }

    public static final class layout {
        public static final int activity_about = 2130903040;
        public static final int activity_ring_status = 2130903041;
    }

    public static final class menu {
        public static final int ring_status = 2131492864;
    }

    public static final class raw {
        public static final int android_wear_micro_apk = 2131034112;
    }

    public static final class string {
        public static final int about_author_name = 2131361792;
        public static final int about_content_about = 2131361793;
        public static final int about_content_howto = 2131361794;
        public static final int about_created_by = 2131361795;
        public static final int about_header_about = 2131361796;
        public static final int about_header_howto = 2131361797;
        public static final int about_share_profile_url = 2131361798;
        public static final int about_view_profile = 2131361799;
        public static final int activity_title_about = 2131361800;
        public static final int activity_title_main = 2131361801;
        public static final int button_next = 2131361802;
        public static final int common_google_play_services_enable_button = 2131361803;
        public static final int common_google_play_services_enable_text = 2131361804;
        public static final int common_google_play_services_enable_title = 2131361805;
        public static final int common_google_play_services_error_notification_requested_by_msg = 2131361806;
        public static final int common_google_play_services_install_button = 2131361807;
        public static final int common_google_play_services_install_text_phone = 2131361808;
        public static final int common_google_play_services_install_text_tablet = 2131361809;
        public static final int common_google_play_services_install_title = 2131361810;
        public static final int common_google_play_services_invalid_account_text = 2131361811;
        public static final int common_google_play_services_invalid_account_title = 2131361812;
        public static final int common_google_play_services_needs_enabling_title = 2131361813;
        public static final int common_google_play_services_network_error_text = 2131361814;
        public static final int common_google_play_services_network_error_title = 2131361815;
        public static final int common_google_play_services_notification_needs_installation_title = 2131361816;
        public static final int common_google_play_services_notification_needs_update_title = 2131361817;
        public static final int common_google_play_services_notification_ticker = 2131361818;
        public static final int common_google_play_services_unknown_issue = 2131361819;
        public static final int common_google_play_services_unsupported_date_text = 2131361820;
        public static final int common_google_play_services_unsupported_text = 2131361821;
        public static final int common_google_play_services_unsupported_title = 2131361822;
        public static final int common_google_play_services_update_button = 2131361823;
        public static final int common_google_play_services_update_text = 2131361824;
        public static final int common_google_play_services_update_title = 2131361825;
        public static final int common_signin_button_text = 2131361826;
        public static final int common_signin_button_text_long = 2131361827;
        public static final int menu_about = 2131361828;
        public static final int ring_name_normal = 2131361829;
        public static final int ring_name_silent = 2131361830;
        public static final int ring_name_vibrate = 2131361831;
        public static final int ring_type_title = 2131361832;
        public static final int auth_client_needs_enabling_title = 2131361833;
        public static final int auth_client_needs_installation_title = 2131361834;
        public static final int auth_client_needs_update_title = 2131361835;
        public static final int auth_client_play_services_err_notification_msg = 2131361836;
        public static final int auth_client_requested_by_msg = 2131361837;
        public static final int auth_client_using_bad_version_title = 2131361838;
    }

    public static final class style {
        public static final int AppTheme = 2131427328;
        public static final int AppTheme_ActionBarStyle = 2131427329;
        public static final int AppTheme_ActionBarStyle_TitleTextStyle = 2131427330;
    }

    public static final class styleable {
        public static final int MapAttrs_cameraBearing = 1;
        public static final int MapAttrs_cameraTargetLat = 2;
        public static final int MapAttrs_cameraTargetLng = 3;
        public static final int MapAttrs_cameraTilt = 4;
        public static final int MapAttrs_cameraZoom = 5;
        public static final int MapAttrs_mapType = 0;
        public static final int MapAttrs_uiCompass = 6;
        public static final int MapAttrs_uiRotateGestures = 7;
        public static final int MapAttrs_uiScrollGestures = 8;
        public static final int MapAttrs_uiTiltGestures = 9;
        public static final int MapAttrs_uiZoomControls = 10;
        public static final int MapAttrs_uiZoomGestures = 11;
        public static final int MapAttrs_useViewLifecycle = 12;
        public static final int MapAttrs_zOrderOnTop = 13;
        public static final int[] MapAttrs = {R.attr.mapType, R.attr.cameraBearing, R.attr.cameraTargetLat, R.attr.cameraTargetLng, R.attr.cameraTilt, R.attr.cameraZoom, R.attr.uiCompass, R.attr.uiRotateGestures, R.attr.uiScrollGestures, R.attr.uiTiltGestures, R.attr.uiZoomControls, R.attr.uiZoomGestures, R.attr.useViewLifecycle, R.attr.zOrderOnTop};
    }

    public static final class xml {
        public static final int android_wear_micro_apk = 2130968576;
    }
}
