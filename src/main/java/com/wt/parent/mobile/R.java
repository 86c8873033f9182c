package com.wt.parent.mobile;

public final class R {
    public static final class array {
        public static final int grade_item = 0x7f040002;
        public static final int info = 0x7f040001;
        public static final int subject_item = 0x7f040003;
        public static final int title = 0x7f040000;
    }

    public static final class attr {
    }

    public static final class color {
        public static final int color_frame = 0x7f050004;
        public static final int info_color = 0x7f050003;
        public static final int red = 0x7f050009;
        public static final int theme = 0x7f050000;
        public static final int title_blue = 0x7f050007;
        public static final int title_green = 0x7f050008;
        public static final int title_red = 0x7f050005;
        /**
         * My Color
         */
        public static final int txt = 0x7f050002;
        public static final int view = 0x7f050006;
        public static final int white = 0x7f050001;
    }

    public static final class dimen {
        public static final int pop_menu_height = 0x7f060001;
        public static final int pop_menu_width = 0x7f060000;
    }

    public static final class drawable {
        public static final int btn_detail_eva = 0x7f020000;
        public static final int btn_free_submit = 0x7f020001;
        public static final int btn_free_submit_normal = 0x7f020002;
        public static final int btn_free_submit_press = 0x7f020003;
        public static final int btn_join = 0x7f020004;
        public static final int btn_pop_menu = 0x7f020005;
        public static final int check_select = 0x7f020006;
        public static final int edt_frame = 0x7f020007;
        public static final int ic_launcher = 0x7f020008;
        public static final int icon = 0x7f020009;
        public static final int img_advantage1 = 0x7f02000a;
        public static final int img_advantage2 = 0x7f02000b;
        public static final int img_advantage3 = 0x7f02000c;
        public static final int img_appointment = 0x7f02000d;
        public static final int img_arrow_back_normal = 0x7f02000e;
        public static final int img_arrow_back_press = 0x7f02000f;
        public static final int img_consultation = 0x7f020010;
        public static final int img_detail_eva = 0x7f020011;
        public static final int img_detail_top = 0x7f020012;
        public static final int img_dialog_gift = 0x7f020013;
        public static final int img_frame_normal = 0x7f020014;
        public static final int img_frame_press = 0x7f020015;
        public static final int img_have_checked = 0x7f020016;
        public static final int img_home_info1 = 0x7f020017;
        public static final int img_home_info2 = 0x7f020018;
        public static final int img_home_top = 0x7f020019;
        public static final int img_message = 0x7f02001a;
        public static final int img_not_checked = 0x7f02001b;
        public static final int img_package = 0x7f02001c;
        public static final int img_pop_menu_normal = 0x7f02001d;
        public static final int img_pop_menu_press = 0x7f02001e;
        public static final int img_question = 0x7f02001f;
        public static final int img_recommend = 0x7f020020;
        public static final int img_recommend_bg = 0x7f020021;
        public static final int img_splash = 0x7f020022;
        public static final int img_star_five = 0x7f020023;
        public static final int img_star_four = 0x7f020024;
        public static final int img_success1 = 0x7f020025;
        public static final int img_success2 = 0x7f020026;
        public static final int img_success3 = 0x7f020027;
        public static final int img_teacher = 0x7f020028;
        public static final int logo = 0x7f020029;
        public static final int pop_menu_background = 0x7f02002a;
        public static final int title_back = 0x7f02002b;
    }

    public static final class id {
        public static final int btn_appointment = 0x7f090005;
        public static final int btn_cancel = 0x7f090007;
        public static final int btn_consultation = 0x7f090004;
        public static final int btn_download = 0x7f090056;
        public static final int btn_grade = 0x7f090033;
        public static final int btn_join = 0x7f09003a;
        public static final int btn_message = 0x7f090026;
        public static final int btn_recommend = 0x7f090028;
        public static final int btn_subject = 0x7f090034;
        public static final int btn_submit = 0x7f090008;
        public static final int chk_attitude1 = 0x7f09000d;
        public static final int chk_attitude2 = 0x7f09000e;
        public static final int chk_attitude3 = 0x7f09000f;
        public static final int chk_attitude4 = 0x7f090010;
        public static final int chk_attitude5 = 0x7f090011;
        public static final int chk_attitude6 = 0x7f090012;
        public static final int chk_coach1 = 0x7f09001f;
        public static final int chk_coach2 = 0x7f090020;
        public static final int chk_coach3 = 0x7f090021;
        public static final int chk_coach4 = 0x7f090022;
        public static final int chk_grade1 = 0x7f09001c;
        public static final int chk_grade2 = 0x7f09001d;
        public static final int chk_grade3 = 0x7f09001e;
        public static final int chk_subject1 = 0x7f090013;
        public static final int chk_subject2 = 0x7f090014;
        public static final int chk_subject3 = 0x7f090015;
        public static final int chk_subject4 = 0x7f090016;
        public static final int chk_subject5 = 0x7f090017;
        public static final int chk_subject6 = 0x7f090018;
        public static final int chk_subject7 = 0x7f090019;
        public static final int chk_subject8 = 0x7f09001a;
        public static final int chk_subject9 = 0x7f09001b;
        public static final int detail = 0x7f090044;
        public static final int edit_content = 0x7f09004a;
        public static final int edit_name = 0x7f09000b;
        public static final int edit_phone = 0x7f09000c;
        public static final int edt_name = 0x7f090031;
        public static final int edt_phone = 0x7f090032;
        public static final int free_appointment = 0x7f090041;
        public static final int home_page = 0x7f09003e;
        public static final int img_detail_eva = 0x7f090001;
        public static final int img_detail_top = 0x7f090000;
        public static final int img_left = 0x7f090036;
        public static final int img_question = 0x7f090039;
        public static final int img_recommend_bg = 0x7f090054;
        public static final int img_right = 0x7f090037;
        public static final int img_teacher1 = 0x7f09002b;
        public static final int img_teacher2 = 0x7f09002c;
        public static final int img_teacher3 = 0x7f09002d;
        public static final int img_teacher4 = 0x7f09002e;
        public static final int img_teacher5 = 0x7f09002f;
        public static final int img_title = 0x7f090058;
        public static final int img_top = 0x7f090035;
        public static final int lay = 0x7f090051;
        public static final int lay_appointment = 0x7f090023;
        public static final int lay_consultation = 0x7f090024;
        public static final int lay_four = 0x7f090046;
        public static final int lay_message = 0x7f090025;
        public static final int lay_one = 0x7f09003d;
        public static final int lay_recommend = 0x7f090027;
        public static final int lay_three = 0x7f090043;
        public static final int lay_title = 0x7f09003c;
        public static final int lay_two = 0x7f090040;
        public static final int layout_title = 0x7f090057;
        public static final int list_news = 0x7f09004b;
        public static final int llay_content = 0x7f090006;
        public static final int news = 0x7f090047;
        public static final int pager = 0x7f090049;
        public static final int pop_menu_listView = 0x7f090052;
        public static final int popup_view_cont = 0x7f090050;
        public static final int textView = 0x7f090053;
        public static final int txt_detail_eva = 0x7f090002;
        public static final int txt_detail_info1 = 0x7f090003;
        public static final int txt_index_info1 = 0x7f090038;
        public static final int txt_name = 0x7f090055;
        public static final int txt_new_info = 0x7f09004d;
        public static final int txt_new_title = 0x7f09004c;
        public static final int txt_news_info = 0x7f09004f;
        public static final int txt_news_title = 0x7f09004e;
        public static final int txt_package = 0x7f09003b;
        public static final int txt_title1 = 0x7f090029;
        public static final int txt_title2 = 0x7f09002a;
        public static final int txt_title3 = 0x7f090030;
        public static final int view_four = 0x7f090048;
        public static final int view_line = 0x7f090009;
        public static final int view_one = 0x7f09003f;
        public static final int view_other = 0x7f09000a;
        public static final int view_three = 0x7f090045;
        public static final int view_two = 0x7f090042;
    }

    public static final class layout {
        public static final int detail = 0x7f030000;
        public static final int dialog_call = 0x7f030001;
        public static final int dialog_gift = 0x7f030002;
        public static final int dialog_order = 0x7f030003;
        public static final int evaluation = 0x7f030004;
        public static final int free = 0x7f030005;
        public static final int home_page = 0x7f030006;
        public static final int main = 0x7f030007;
        public static final int message = 0x7f030008;
        public static final int news = 0x7f030009;
        public static final int news_detail = 0x7f03000a;
        public static final int news_item = 0x7f03000b;
        public static final int pop_menu = 0x7f03000c;
        public static final int pop_menu_item = 0x7f03000d;
        public static final int recommend = 0x7f03000e;
        public static final int splash = 0x7f03000f;
        public static final int title = 0x7f030010;
    }

    public static final class string {
        public static final int app_name = 0x7f070000;
        public static final int detail = 0x7f070003;
        public static final int detail_btn_eva = 0x7f070026;
        public static final int detail_info1 = 0x7f070023;
        public static final int detail_info2 = 0x7f070024;
        public static final int detail_info3 = 0x7f070025;
        public static final int detail_info4 = 0x7f070027;
        public static final int detail_info5 = 0x7f070028;
        public static final int detail_info6 = 0x7f070029;
        public static final int detail_info7 = 0x7f07002a;
        public static final int detail_info8 = 0x7f07002b;
        public static final int detail_title1 = 0x7f070021;
        public static final int detail_title2 = 0x7f070022;
        public static final int free_appointment = 0x7f070002;
        public static final int free_btn_submit = 0x7f070020;
        public static final int free_grade = 0x7f07001e;
        public static final int free_img_appointment = 0x7f070013;
        public static final int free_img_consultation = 0x7f070014;
        public static final int free_img_message = 0x7f070015;
        public static final int free_img_recommend = 0x7f070016;
        public static final int free_info1 = 0x7f070018;
        public static final int free_info2 = 0x7f07001a;
        public static final int free_name = 0x7f07001c;
        public static final int free_phone = 0x7f07001d;
        public static final int free_subject = 0x7f07001f;
        public static final int free_title1 = 0x7f070017;
        public static final int free_title2 = 0x7f070019;
        public static final int free_title3 = 0x7f07001b;
        /**
         * Home page
         */
        public static final int home_btn_appointment = 0x7f070012;
        public static final int home_btn_consultation = 0x7f070011;
        public static final int home_btn_join = 0x7f070009;
        public static final int home_info1 = 0x7f070006;
        public static final int home_info2 = 0x7f07000c;
        public static final int home_info3 = 0x7f07000d;
        public static final int home_info4 = 0x7f07000f;
        public static final int home_notice = 0x7f070010;
        public static final int home_package = 0x7f07000e;
        public static final int home_page = 0x7f070001;
        public static final int home_title1 = 0x7f070005;
        public static final int home_title2 = 0x7f070007;
        public static final int home_title3 = 0x7f070008;
        public static final int home_title4 = 0x7f07000a;
        public static final int home_title5 = 0x7f07000b;
        public static final int news = 0x7f070004;
    }

    public static final class style {
        public static final int CustomCheckboxTheme = 0x7f080008;
        public static final int bar_txt = 0x7f080000;
        public static final int btn_txt = 0x7f080007;
        public static final int info_bigger_txt = 0x7f080005;
        public static final int info_detail_txt = 0x7f080006;
        public static final int info_txt = 0x7f080004;
        public static final int title_blue_txt = 0x7f080002;
        public static final int title_green_txt = 0x7f080003;
        public static final int title_red_txt = 0x7f080001;
    }
}
