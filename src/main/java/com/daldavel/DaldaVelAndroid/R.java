package com.daldavel.DaldaVelAndroid;

public final class R {
    public static final class drawable {
        public static final int alert_dialog_icon=0x7f020000;
        public static final int webview_close_button=0x7f02005e;
    }
    public static final class string {
        public static final int Cancel=0x7f090100;
        public static final int Enter=0x7f0900ff;
        public static final int InfoElse=0x7f090102;
        public static final int InfoTel=0x7f090101;
        public static final int device_is_rooted_context=0x7f090106;
        public static final int progress_text=0x7f0900fe;
        public static final int region_spinner_str=0x7f090103;
        public static final int superuser_context=0x7f090105;
        public static final int util_context=0x7f090104;
        public static final int wrapper_userinput_cancel=0x7f0900f6;
        public static final int wrapper_userinput_confirm=0x7f0900f5;
        public static final int wrapper_userinput_textview=0x7f0900f7;
        public static final int wrapper_utility_exit_type_hacked_message=0x7f0900f9;
        public static final int wrapper_utility_exit_type_hacked_title=0x7f0900f8;
        public static final int wrapper_utility_exit_type_rooted_message=0x7f0900fb;
        public static final int wrapper_utility_exit_type_rooted_title=0x7f0900fa;
        public static final int wrapper_utility_exit_type_version_invalid_message=0x7f0900fd;
        public static final int wrapper_utility_exit_type_version_invalid_title=0x7f0900fc;
    }
}
