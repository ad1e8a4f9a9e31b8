package com.lanrenix.jiugong;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int loading = 0x7f060069;
        public static int ouni_background_bottom_blue_radius_15dp = 0x7f060076;
        public static int ouni_background_loading_large = 0x7f060077;
        public static int ouni_background_white_radius_15dp = 0x7f060078;
        public static int ouni_ic_back_gray = 0x7f060079;
        public static int ouni_ic_loading_large = 0x7f06007a;
        public static int ouni_loading_01 = 0x7f06007b;
        public static int ouni_loading_02 = 0x7f06007c;
        public static int ouni_loading_03 = 0x7f06007d;
        public static int ouni_loading_04 = 0x7f06007e;
        public static int ouni_loading_05 = 0x7f06007f;
        public static int ouni_loading_06 = 0x7f060080;
        public static int ouni_loading_07 = 0x7f060081;
        public static int ouni_loading_08 = 0x7f060082;
        public static int ouni_loading_09 = 0x7f060083;
        public static int ouni_updata_background = 0x7f060084;
        public static int ouni_updata_bt = 0x7f060085;
        public static int ouni_updata_icon = 0x7f060086;
        public static int ouni_updata_loading = 0x7f060087;
        public static int ouni_updata_loading1 = 0x7f060088;
        public static int ouni_updata_loading2 = 0x7f060089;
        public static int ouni_upload_loading = 0x7f06008a;
        public static int ouni_upload_loading_bg = 0x7f06008b;

        private drawable() {
        }
    }

    public static final class id {
        public static int closeBtn = 0x7f07004d;
        public static int loadHtmlProgress = 0x7f070070;
        public static int loading_layout = 0x7f070071;
        public static int ouni_auth_bottom_tip1 = 0x7f07007b;
        public static int ouni_auth_bottom_tip2 = 0x7f07007c;
        public static int ouni_auth_bottom_tip3 = 0x7f07007d;
        public static int ouni_auth_bottom_tip4 = 0x7f07007e;
        public static int ouni_auth_logo = 0x7f07007f;
        public static int ouni_auth_logolayout = 0x7f070080;
        public static int ouni_auth_personal_Info_guide_text_content = 0x7f070081;
        public static int ouni_auth_personal_Info_guide_title = 0x7f070082;
        public static int ouni_auth_personal_Info_guide_tv_continue = 0x7f070083;
        public static int ouni_auth_personal_Info_guide_tv_exit = 0x7f070084;
        public static int ouni_auth_rootlayout = 0x7f070085;
        public static int ouni_auth_tip1 = 0x7f070086;
        public static int ouni_auth_tip2 = 0x7f070087;
        public static int ouni_auth_tip3 = 0x7f070088;
        public static int ouni_auth_tip4 = 0x7f070089;
        public static int ouni_auth_tiplayout = 0x7f07008a;
        public static int ouni_auth_tiplayout_bottom = 0x7f07008b;
        public static int ouni_updata_content = 0x7f07008c;
        public static int ouni_updata_download = 0x7f07008d;
        public static int ouni_updata_loading_img = 0x7f07008e;
        public static int ouni_updata_real = 0x7f07008f;
        public static int ouni_updata_speed = 0x7f070090;
        public static int ouni_updata_sum = 0x7f070091;
        public static int ouni_upload_loading_iv = 0x7f070092;
        public static int ouni_upload_loading_llay = 0x7f070093;
        public static int ouni_upload_loading_tv = 0x7f070094;
        public static int ouni_user_agreement_iv_back = 0x7f070095;
        public static int ouni_user_agreement_layout = 0x7f070096;
        public static int ouni_user_agreement_title = 0x7f070097;
        public static int ouni_user_agreement_web = 0x7f070098;
        public static int webview = 0x7f0700d8;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_webview = 0x7f09001c;
        public static int ouni_auth_layout = 0x7f090024;
        public static int ouni_dialog_auth_personal_info_guide = 0x7f090025;
        public static int ouni_dialog_user_agreement = 0x7f090026;
        public static int ouni_updata_layout = 0x7f090027;
        public static int ouni_upload_loading_view = 0x7f090028;
        public static int splash_screen = 0x7f09002c;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int app_icon = 0x7f0a0000;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 0x7f0c0029;
        public static int game_view_content_description = 0x7f0c0045;
        public static int gcloud_remote_control_url = 0x7f0c0046;
        public static int gcloud_trace_url = 0x7f0c0047;

        private string() {
        }
    }

    public static final class style {
        public static int AppBaseTheme = 0x7f0d0005;
        public static int AppTheme = 0x7f0d0006;
        public static int BaseUnityTheme = 0x7f0d00a2;
        public static int PrivacyThemeDialog = 0x7f0d00ad;
        public static int Splash = 0x7f0d00bf;
        public static int UnityThemeSelector = 0x7f0d0114;
        public static int UnityThemeSelector_Translucent = 0x7f0d0115;
        public static int oasis_popwindow_anim_style = 0x7f0d0161;

        private style() {
        }
    }

    public static final class xml {
        public static int ouni_file_paths = 0x7f0f0000;

        private xml() {
        }
    }
}
