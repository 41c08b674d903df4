/*
 * Holds the integer IDs of the app's color resources, all under type byte 0x08 in the app package
 * 0x7f. The fields only name each color. The color values live in the compiled resources and are
 * looked up through these IDs.
 */
package com.quarivo.f2c;

public final class R$color {
        public static final int red=0x7f080000;
        /**
         * yellow is 0x02 and black 0x01, so the two are declared in the reverse of their ID order.
         * Just below, drak_gray (0x04) and gray (0x05) are placed ahead of light_black (0x03).
         */
        public static final int yellow=0x7f080002;
        public static final int black=0x7f080001;
        public static final int drak_gray=0x7f080004;
        public static final int gray=0x7f080005;
        public static final int light_black=0x7f080003;
        public static final int light_gray=0x7f080006;
        public static final int white=0x7f080007;
        public static final int transparent=0x7f080008;
        public static final int white_background=0x7f080009;
        public static final int toast_bg_black=0x7f08000a;
        public static final int not_login_button_bg=0x7f08000b;
        public static final int search_bg=0x7f08000c;
        public static final int pressed=0x7f08000d;
        public static final int whitestand=0x7f08000e;
        public static final int card_bg=0x7f08000f;
        public static final int title_bg=0x7f080010;
        public static final int title_bgnew=0x7f080011;
        public static final int title_red=0x7f080012;
        public static final int black_trans=0x7f080013;
        public static final int black_menu=0x7f080014;
        public static final int black_menu_en=0x7f080015;
        /**
         * divider here is 0x7f080016, while R$dimen also has a divider at 0x7f09000d. They share a
         * field name but have different type bytes, so the two are not interchangeable.
         */
        public static final int divider=0x7f080016;
        public static final int order_describle=0x7f080017;
        public static final int order_grey=0x7f080018;
        public static final int product_text_red=0x7f080019;
        public static final int myorder_bg=0x7f08001a;
        public static final int red_bg=0x7f08001b;
        /** commom
         */
        public static final int commom_bt_blue_down=0x7f08001c;
        public static final int text_green=0x7f08001d;
        public static final int tab_gray=0x7f08001e;
        public static final int image_empty_color=0x7f08001f;
        /**
         * logo_gray takes 0x21 and txt_red 0x20, another pair declared out of ID order.
         */
        public static final int logo_gray=0x7f080021;
        public static final int txt_red=0x7f080020;
        public static final int setting=0x7f080022;
        public static final int settingpress=0x7f080023;
        public static final int order_nameblack=0x7f080024;
        public static final int txt_black=0x7f080025;
        public static final int txt_grey=0x7f080026;
        /**
         * The IDs jump here from txt_grey at 0x26 to 0x2e. Entries 0x27 through 0x2d are declared
         * further down, from txt_red_new to txt_orange.
         */
        public static final int txt_black_new=0x7f08002e;
        public static final int txt_black_new2=0x7f08002f;
        public static final int txt_grey_new=0x7f080030;
        public static final int txt_grey_new_bg=0x7f080031;
        public static final int page_bg_white=0x7f080032;
        public static final int line_bg_grey=0x7f080033;
        public static final int contents_text=0x7f080034;
        public static final int txt_red_new=0x7f08002c;
        public static final int txt_red_new3=0x7f08002d;
        public static final int gray_listselector=0x7f080029;
        public static final int white_overlay=0x7f080028;
        /**
         * gray_listselector (0x29), white_overlay (0x28) and blue_overlay (0x27) are listed in
         * descending ID order, so adjacent lines are no guide to neighbouring IDs.
         */
        public static final int blue_overlay=0x7f080027;
        public static final int bottom_gray=0x7f08002a;
        public static final int txt_orange=0x7f08002b;
        public static final int encode_view=0x7f080035;
        public static final int possible_result_points=0x7f080036;
        public static final int result_minor_text=0x7f080037;
        public static final int result_points=0x7f080038;
        public static final int result_text=0x7f080039;
        public static final int result_view=0x7f08003a;
        public static final int status_text=0x7f08003b;
        public static final int viewfinder_laser=0x7f08003c;
        public static final int viewfinder_mask=0x7f08003d;
        public static final int groupface_back=0x7f08003e;
        public static final int link_pressed_background_color_light=0x7f08003f;
        public static final int sessiontop=0x7f080040;
        public static final int score_orage=0x7f080041;
        public static final int score_yellow=0x7f080042;
        public static final int score_bule=0x7f080043;
        public static final int score_green=0x7f080044;
        public static final int interactive_red=0x7f080045;
        public static final int homesend_trasparent=0x7f080046;
        public static final int home_rb_bg=0x7f080047;
        public static final int page_layer_white=0x7f080048;
        /**
         * yellow_new is 0x4a and category_right_bg 0x49, one more pair declared out of ID order.
         */
        public static final int yellow_new=0x7f08004a;
        public static final int category_right_bg=0x7f080049;
        public static final int white1=0x7f08004b;
        public static final int translucent_background=0x7f08004c;
        public static final int categroy_text=0x7f08004d;
        public static final int isvisible=0x7f08004e;
        public static final int toast_bg_white=0x7f08004f;
        public static final int toast_text_white=0x7f080050;
        public static final int customer_number=0x7f080051;
        public static final int default_circle_indicator_fill_color=0x7f080052;
        public static final int default_circle_indicator_page_color=0x7f080053;
        public static final int default_circle_indicator_stroke_color=0x7f080054;
        /**
         * selector_red at 0x55 is the highest entry, which with 86 declared fields means the color
         * indexes fill 0x00 through 0x55.
         */
        public static final int selector_red=0x7f080055;
    }
