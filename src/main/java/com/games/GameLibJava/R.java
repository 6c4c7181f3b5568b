package com.games.GameLibJava;

public final class R {
    private R() {}

    public static final class attr {
        /**  The size of the filled (started) part of the progress bar.
         */
        public static final int progress_reached_bar_height=0x7f010000;
        /**  The progress color of the filled (started) progress bar.
         */
        public static final int progress_reached_color=0x7f010001;
        /**  The progress color of the progress text.
         */
        public static final int progress_text_color=0x7f010002;
        /**  The distance between the progress bar and the progress text.
         */
        public static final int progress_text_offset=0x7f010003;
        /**  The text size of the progress text.
         */
        public static final int progress_text_size=0x7f010004;
        /**  Whether should draw the text.
         */
        public static final int progress_text_visibility=0x7f010005;
        /**  The size of the unfilled (not started) part of the progress bar.
         */
        public static final int progress_unreached_bar_height=0x7f010006;
        /**  The progress color of the unfilled (not started) progress bar.
         */
        public static final int progress_unreached_color=0x7f010007;

        private attr() {}
    }
    public static final class color {
        public static final int background_light_dark=0x7f020000;
        public static final int black=0x7f020001;
        public static final int colorAccent=0x7f020002;
        public static final int colorControlActivated=0x7f020003;
        public static final int colorPrimaryDark=0x7f020004;
        public static final int colorSplashBackground=0x7f020005;
        public static final int colorToolbarText=0x7f020006;
        public static final int colorTransparent=0x7f020007;
        public static final int defaultDivisionLine=0x7f020008;
        public static final int defaultHintText=0x7f020009;
        public static final int defaultLinkText=0x7f02000a;
        public static final int defaultMainText=0x7f02000b;
        public static final int switch_blue=0x7f02000c;
        public static final int w1=0x7f02000d;
        public static final int w2=0x7f02000e;
        public static final int w3=0x7f02000f;
        public static final int w4=0x7f020010;
        public static final int w5=0x7f020011;
        public static final int white=0x7f020012;

        private color() {}
    }
    public static final class drawable {
        public static final int huo_sdk_ttw_loading=0x7f040000;
        public static final int huo_sdk_ttw_quilogin_bg=0x7f040001;
        public static final int huo_sdk_update_bg=0x7f040002;
        public static final int huosdk_uc_update=0x7f040003;
        public static final int ic_launcher=0x7f040004;

        private drawable() {}
    }
    public static final class dimen {
        public static final int mohist_utility_large_pad_min_height=0x7f030000;
        public static final int mohist_utility_large_pad_min_width=0x7f030001;

        private dimen() {}
    }
    public static final class id {
        public static final int huo_sdk_btn_cancel=0x7f050000;
        public static final int huo_sdk_btn_confirm=0x7f050001;
        public static final int huo_sdk_iv_circle=0x7f050002;
        public static final int huo_sdk_mid_line=0x7f050003;
        public static final int huo_sdk_pb_down=0x7f050004;
        public static final int huo_sdk_tv_downContent=0x7f050005;
        public static final int huo_sdk_tv_msg=0x7f050006;
        public static final int huo_sdk_tv_updateContent=0x7f050007;
        public static final int huo_sdk_tv_updateDesc=0x7f050008;
        public static final int huo_sdk_tv_updateTitle=0x7f050009;
        public static final int huo_sdk_up_line=0x7f05000a;
        public static final int huo_sdk_update_root=0x7f05000b;
        public static final int invisible=0x7f05000c;
        public static final int ll_btn_root=0x7f05000d;
        public static final int progress=0x7f05000e;
        public static final int text_tip=0x7f05000f;
        public static final int visible=0x7f050010;

        private id() {}
    }
    public static final class layout {
        public static final int activity_simulate=0x7f060000;
        public static final int huo_sdk_activity_update=0x7f060001;
        public static final int huo_sdk_dialog_loading=0x7f060002;
        public static final int progress=0x7f060003;

        private layout() {}
    }
    public static final class string {
        public static final int app_name=0x7f080000;
        public static final int done=0x7f080001;
        public static final int go=0x7f080002;
        public static final int hours_ago=0x7f080003;
        public static final int just_now=0x7f080004;
        public static final int minutes_ago=0x7f080005;
        public static final int next=0x7f080006;
        public static final int search=0x7f080007;
        public static final int send=0x7f080008;

        private string() {}
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
        public static final int huo_sdk_customDialog=0x7f090002;

        private style() {}
    }
    public static final class styleable {
        /**  Attributes that can be used with a HorizontalProgressBarWithNumber.

    <p>Includes the following attributes:</p>

    <table>
    <colgroup align="left" />
    <colgroup align="left" />
    <colgroup align="left" />
    <tr><th>Attribute</th><th>Description</th></tr>
    <tr><td><code>{@link #HorizontalProgressBarWithNumber_progress_reached_bar_height com.games.GameLibJava:progress_reached_bar_height}</code></td><td>The size of the filled (started) part of the progress bar.</td></tr>
    <tr><td><code>{@link #HorizontalProgressBarWithNumber_progress_reached_color com.games.GameLibJava:progress_reached_color}</code></td><td>The progress color of the filled (started) progress bar.</td></tr>
    <tr><td><code>{@link #HorizontalProgressBarWithNumber_progress_text_color com.games.GameLibJava:progress_text_color}</code></td><td>The progress color of the progress text.</td></tr>
    <tr><td><code>{@link #HorizontalProgressBarWithNumber_progress_text_offset com.games.GameLibJava:progress_text_offset}</code></td><td>The distance between the progress bar and the progress text.</td></tr>
    <tr><td><code>{@link #HorizontalProgressBarWithNumber_progress_text_size com.games.GameLibJava:progress_text_size}</code></td><td>The text size of the progress text.</td></tr>
    <tr><td><code>{@link #HorizontalProgressBarWithNumber_progress_text_visibility com.games.GameLibJava:progress_text_visibility}</code></td><td>Whether should draw the text.</td></tr>
    <tr><td><code>{@link #HorizontalProgressBarWithNumber_progress_unreached_bar_height com.games.GameLibJava:progress_unreached_bar_height}</code></td><td>The size of the unfilled (not started) part of the progress bar.</td></tr>
    <tr><td><code>{@link #HorizontalProgressBarWithNumber_progress_unreached_color com.games.GameLibJava:progress_unreached_color}</code></td><td>The progress color of the unfilled (not started) progress bar.</td></tr>
    </table>
    @see #HorizontalProgressBarWithNumber_progress_reached_bar_height
    @see #HorizontalProgressBarWithNumber_progress_reached_color
    @see #HorizontalProgressBarWithNumber_progress_text_color
    @see #HorizontalProgressBarWithNumber_progress_text_offset
    @see #HorizontalProgressBarWithNumber_progress_text_size
    @see #HorizontalProgressBarWithNumber_progress_text_visibility
    @see #HorizontalProgressBarWithNumber_progress_unreached_bar_height
    @see #HorizontalProgressBarWithNumber_progress_unreached_color
         */
        public static final int[] HorizontalProgressBarWithNumber = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007
        };
        /**  The size of the filled (started) part of the progress bar.
    @attr name com.games.GameLibJava:progress_reached_bar_height
         */
        public static final int HorizontalProgressBarWithNumber_progress_reached_bar_height = 0;
        /**  The progress color of the filled (started) progress bar.
    @attr name com.games.GameLibJava:progress_reached_color
         */
        public static final int HorizontalProgressBarWithNumber_progress_reached_color = 1;
        /**  The progress color of the progress text.
    @attr name com.games.GameLibJava:progress_text_color
         */
        public static final int HorizontalProgressBarWithNumber_progress_text_color = 2;
        /**  The distance between the progress bar and the progress text.
    @attr name com.games.GameLibJava:progress_text_offset
         */
        public static final int HorizontalProgressBarWithNumber_progress_text_offset = 3;
        /**  The text size of the progress text.
    @attr name com.games.GameLibJava:progress_text_size
         */
        public static final int HorizontalProgressBarWithNumber_progress_text_size = 4;
        /**  Whether should draw the text.
    @attr name com.games.GameLibJava:progress_text_visibility
         */
        public static final int HorizontalProgressBarWithNumber_progress_text_visibility = 5;
        /**  The size of the unfilled (not started) part of the progress bar.
    @attr name com.games.GameLibJava:progress_unreached_bar_height
         */
        public static final int HorizontalProgressBarWithNumber_progress_unreached_bar_height = 6;
        /**  The progress color of the unfilled (not started) progress bar.
    @attr name com.games.GameLibJava:progress_unreached_color
         */
        public static final int HorizontalProgressBarWithNumber_progress_unreached_color = 7;

        private styleable() {}
    }
}
