package com.lanrario.gedlite;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int blue=0x7f050000;
        public static final int grey=0x7f050001;
    }
    public static final class drawable {
        public static final int barbutton_bookmark=0x7f020000;
        public static final int blank20=0x7f020001;
        public static final int book_icon=0x7f020002;
        public static final int border1=0x7f020003;
        public static final int exit=0x7f020004;
        public static final int font_dec=0x7f020005;
        public static final int font_inc=0x7f020006;
        public static final int hide=0x7f020007;
        public static final int icon=0x7f020008;
        public static final int icon_about=0x7f020009;
        public static final int icon_algebra=0x7f02000a;
        public static final int icon_data_analysis=0x7f02000b;
        public static final int icon_geometry=0x7f02000c;
        public static final int icon_numbers_operation=0x7f02000d;
        public static final int icon_other_apps=0x7f02000e;
        public static final int icon_overview=0x7f02000f;
        public static final int icon_practice_quiz=0x7f020010;
        public static final int icon_progress=0x7f020011;
        public static final int icon_question_groups=0x7f020012;
        public static final int icon_reach_us=0x7f020013;
        public static final int icon_save_quiz=0x7f020014;
        public static final int icon_word=0x7f020015;
        public static final int list_arrow=0x7f020016;
        public static final int list_state_color=0x7f020017;
        public static final int mainbg=0x7f020018;
        public static final int nav_email=0x7f020019;
        public static final int next_solution_btn=0x7f02001a;
        public static final int next_task_img=0x7f02001b;
        public static final int no=0x7f02001c;
        public static final int prev_solution_btn=0x7f02001d;
        public static final int previous_task_img=0x7f02001e;
        public static final int quiz_area_btn=0x7f02001f;
        public static final int quiz_time_graph_close=0x7f020020;
        public static final int quiz_time_graph_open=0x7f020021;
        public static final int radio_button=0x7f020022;
        public static final int radio_button_selected=0x7f020023;
        public static final int remove_solution_btn=0x7f020024;
        public static final int scroller_bkgrd=0x7f020025;
        public static final int segment_1=0x7f020026;
        public static final int segment_2=0x7f020027;
        public static final int segment_3=0x7f020028;
        public static final int segment_button=0x7f020029;
        public static final int segment_grey=0x7f02002a;
        public static final int segment_grey_focus=0x7f02002b;
        public static final int segment_grey_press=0x7f02002c;
        public static final int segment_radio_grey_left=0x7f02002d;
        public static final int segment_radio_grey_left_focus=0x7f02002e;
        public static final int segment_radio_grey_left_press=0x7f02002f;
        public static final int segment_radio_grey_middle=0x7f020030;
        public static final int segment_radio_grey_middle_focus=0x7f020031;
        public static final int segment_radio_grey_middle_press=0x7f020032;
        public static final int segment_radio_grey_right=0x7f020033;
        public static final int segment_radio_grey_right_focus=0x7f020034;
        public static final int segment_radio_grey_right_press=0x7f020035;
        public static final int segment_radio_left=0x7f020036;
        public static final int segment_radio_middle=0x7f020037;
        public static final int segment_radio_right=0x7f020038;
        public static final int segment_radio_white_left=0x7f020039;
        public static final int segment_radio_white_left_focus=0x7f02003a;
        public static final int segment_radio_white_left_press=0x7f02003b;
        public static final int segment_radio_white_middle=0x7f02003c;
        public static final int segment_radio_white_middle_focus=0x7f02003d;
        public static final int segment_radio_white_middle_press=0x7f02003e;
        public static final int segment_radio_white_right=0x7f02003f;
        public static final int segment_radio_white_right_focus=0x7f020040;
        public static final int segment_radio_white_right_press=0x7f020041;
        public static final int segment_white=0x7f020042;
        public static final int segment_white_focus=0x7f020043;
        public static final int solution_bookmark=0x7f020044;
        public static final int status_background=0x7f020045;
        public static final int thumb_age=0x7f020046;
        public static final int thumb_algebra_sample=0x7f020047;
        public static final int thumb_angle_lines=0x7f020048;
        public static final int thumb_area_perimeter=0x7f020049;
        public static final int thumb_average=0x7f02004a;
        public static final int thumb_circle=0x7f02004b;
        public static final int thumb_complex=0x7f02004c;
        public static final int thumb_coordinate=0x7f02004d;
        public static final int thumb_cost=0x7f02004e;
        public static final int thumb_counting=0x7f02004f;
        public static final int thumb_data_analysis=0x7f020050;
        public static final int thumb_data_sample=0x7f020051;
        public static final int thumb_decimal=0x7f020052;
        public static final int thumb_exponentials=0x7f020053;
        public static final int thumb_factors=0x7f020054;
        public static final int thumb_fractions=0x7f020055;
        public static final int thumb_fractions_word=0x7f020056;
        public static final int thumb_function=0x7f020057;
        public static final int thumb_geometry_sample=0x7f020058;
        public static final int thumb_inequalities=0x7f020059;
        public static final int thumb_interest=0x7f02005a;
        public static final int thumb_linear=0x7f02005b;
        public static final int thumb_mixture=0x7f02005c;
        public static final int thumb_motion=0x7f02005d;
        public static final int thumb_numbers=0x7f02005e;
        public static final int thumb_numbers_sample=0x7f02005f;
        public static final int thumb_operation=0x7f020060;
        public static final int thumb_percent=0x7f020061;
        public static final int thumb_probability=0x7f020062;
        public static final int thumb_quadratic=0x7f020063;
        public static final int thumb_ratio=0x7f020064;
        public static final int thumb_sequence=0x7f020065;
        public static final int thumb_set_theory=0x7f020066;
        public static final int thumb_solids=0x7f020067;
        public static final int thumb_statistics=0x7f020068;
        public static final int thumb_triangle=0x7f020069;
        public static final int thumb_trigonometry=0x7f02006a;
        public static final int thumb_variation=0x7f02006b;
        public static final int thumb_word_sample=0x7f02006c;
        public static final int thumb_work=0x7f02006d;
        public static final int topic_age=0x7f02006e;
        public static final int topic_algebra_sample=0x7f02006f;
        public static final int topic_area=0x7f020070;
        public static final int topic_average=0x7f020071;
        public static final int topic_circle=0x7f020072;
        public static final int topic_complex=0x7f020073;
        public static final int topic_coordinate=0x7f020074;
        public static final int topic_cost=0x7f020075;
        public static final int topic_counting=0x7f020076;
        public static final int topic_data=0x7f020077;
        public static final int topic_data_sample=0x7f020078;
        public static final int topic_decimal=0x7f020079;
        public static final int topic_factors=0x7f02007a;
        public static final int topic_fraction_word=0x7f02007b;
        public static final int topic_fractions=0x7f02007c;
        public static final int topic_functions=0x7f02007d;
        public static final int topic_geometry_sample=0x7f02007e;
        public static final int topic_inequalities=0x7f02007f;
        public static final int topic_interest=0x7f020080;
        public static final int topic_line=0x7f020081;
        public static final int topic_linear=0x7f020082;
        public static final int topic_mixture=0x7f020083;
        public static final int topic_motion=0x7f020084;
        public static final int topic_numbers=0x7f020085;
        public static final int topic_numbers_sample=0x7f020086;
        public static final int topic_operation=0x7f020087;
        public static final int topic_percent=0x7f020088;
        public static final int topic_probability=0x7f020089;
        public static final int topic_quadratic=0x7f02008a;
        public static final int topic_ratio=0x7f02008b;
        public static final int topic_root=0x7f02008c;
        public static final int topic_sequence=0x7f02008d;
        public static final int topic_set=0x7f02008e;
        public static final int topic_solids=0x7f02008f;
        public static final int topic_statistics=0x7f020090;
        public static final int topic_triangle=0x7f020091;
        public static final int topic_trigonometry=0x7f020092;
        public static final int topic_variation=0x7f020093;
        public static final int topic_word_sample=0x7f020094;
        public static final int topic_work=0x7f020095;
        public static final int yes=0x7f020096;
    }
    public static final class id {
        public static final int action_button1=0x7f080009;
        public static final int action_button2=0x7f080008;
        public static final int action_buy=0x7f08000b;
        public static final int action_delete=0x7f080006;
        public static final int action_question=0x7f08000a;
        public static final int action_reset=0x7f080007;
        public static final int action_shoutOut=0x7f080005;
        public static final int action_upgrade=0x7f080004;
        public static final int button_bar=0x7f080001;
        public static final int button_list=0x7f080003;
        public static final int button_pie=0x7f080002;
        public static final int segment_img=0x7f080000;
    }
    public static final class layout {
        public static final int progress_radio_group=0x7f030000;
        public static final int segment_radio_group=0x7f030001;
    }
    public static final class menu {
        public static final int main_activity_actions=0x7f070000;
        public static final int otherslist_action=0x7f070001;
        public static final int overview_actions=0x7f070002;
        public static final int switch_actions=0x7f070003;
        public static final int theory_question_actions=0x7f070004;
        public static final int topiclist_actions=0x7f070005;
        public static final int upgrade_actions=0x7f070006;
    }
    public static final class raw {
        public static final int home=0x7f040000;
        public static final int quizlist=0x7f040001;
        public static final int topicgroup=0x7f040002;
        public static final int topiclist=0x7f040003;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
    }
    public static final class styleable {
        public static final int[] CompoundButton={
            0x01010107
        };
        public static final int CompoundButton_android_button=0x00000000;
    }
}
