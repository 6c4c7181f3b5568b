package com.solrenix.blxf;

public final class R {
    public static final class attr {
        public static final int progress_reached_bar_height = 2130771968;
        public static final int progress_reached_color = 2130771969;
        public static final int progress_text_color = 2130771970;
        public static final int progress_text_offset = 2130771971;
        public static final int progress_text_size = 2130771972;
        public static final int progress_text_visibility = 2130771973;
        public static final int progress_unreached_bar_height = 2130771974;
        public static final int progress_unreached_color = 2130771975;
    }

    public static final class color {
        public static final int background_light_dark = 2130837504;
        public static final int black = 2130837505;
        public static final int colorAccent = 2130837506;
        public static final int colorControlActivated = 2130837507;
        public static final int colorPrimaryDark = 2130837508;
        public static final int colorSplashBackground = 2130837509;
        public static final int colorToolbarText = 2130837510;
        public static final int colorTransparent = 2130837511;
        public static final int defaultDivisionLine = 2130837512;
        public static final int defaultHintText = 2130837513;
        public static final int defaultLinkText = 2130837514;
        public static final int defaultMainText = 2130837515;
        public static final int switch_blue = 2130837516;
        public static final int w1 = 2130837517;
        public static final int w2 = 2130837518;
        public static final int w3 = 2130837519;
        public static final int w4 = 2130837520;
        public static final int w5 = 2130837521;
        public static final int white = 2130837522;
    }

    public static final class dimen {
        public static final int mohist_utility_large_pad_min_height = 2130903040;
        public static final int mohist_utility_large_pad_min_width = 2130903041;
    }

    public static final class drawable {
        public static final int huo_sdk_ttw_loading = 2130968576;
        public static final int huo_sdk_ttw_quilogin_bg = 2130968577;
        public static final int huo_sdk_update_bg = 2130968578;
        public static final int huosdk_uc_update = 2130968579;
        public static final int ic_launcher = 2130968580;
    }

    public static final class id {
        public static final int huo_sdk_btn_cancel = 2131034112;
        public static final int huo_sdk_btn_confirm = 2131034113;
        public static final int huo_sdk_iv_circle = 2131034114;
        public static final int huo_sdk_mid_line = 2131034115;
        public static final int huo_sdk_pb_down = 2131034116;
        public static final int huo_sdk_tv_downContent = 2131034117;
        public static final int huo_sdk_tv_msg = 2131034118;
        public static final int huo_sdk_tv_updateContent = 2131034119;
        public static final int huo_sdk_tv_updateDesc = 2131034120;
        public static final int huo_sdk_tv_updateTitle = 2131034121;
        public static final int huo_sdk_up_line = 2131034122;
        public static final int huo_sdk_update_root = 2131034123;
        public static final int invisible = 2131034124;
        public static final int ll_btn_root = 2131034125;
        public static final int progress = 2131034126;
        public static final int text_tip = 2131034127;
        public static final int visible = 2131034128;
    }

    public static final class layout {
        public static final int activity_simulate = 2131099648;
        public static final int huo_sdk_activity_update = 2131099649;
        public static final int huo_sdk_dialog_loading = 2131099650;
        public static final int progress = 2131099651;
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131165184;
    }

    public static final class string {
        public static final int app_name = 2131230720;
        public static final int done = 2131230721;
        public static final int go = 2131230722;
        public static final int hours_ago = 2131230723;
        public static final int just_now = 2131230724;
        public static final int minutes_ago = 2131230725;
        public static final int next = 2131230726;
        public static final int search = 2131230727;
        public static final int send = 2131230728;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131296256;
        public static final int AppTheme = 2131296257;
        public static final int huo_sdk_customDialog = 2131296258;
    }

    public static final class xml {
        public static final int file_paths = 2131427328;
    }

    public static final class styleable {
        public static final int HorizontalProgressBarWithNumber_progress_reached_bar_height = 0;
        public static final int HorizontalProgressBarWithNumber_progress_reached_color = 1;
        public static final int HorizontalProgressBarWithNumber_progress_text_color = 2;
        public static final int HorizontalProgressBarWithNumber_progress_text_offset = 3;
        public static final int HorizontalProgressBarWithNumber_progress_text_size = 4;
        public static final int HorizontalProgressBarWithNumber_progress_text_visibility = 5;
        public static final int HorizontalProgressBarWithNumber_progress_unreached_bar_height = 6;
        public static final int HorizontalProgressBarWithNumber_progress_unreached_color = 7;
        public static final int[] HorizontalProgressBarWithNumber = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975};
    }
}
