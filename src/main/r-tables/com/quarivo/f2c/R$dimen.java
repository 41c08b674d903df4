/*
 * Holds the integer IDs of the app's dimension resources, all under type byte 0x09, with entry
 * indexes 0x00 to 0x4a in declaration order. Resolving one yields the size defined in the compiled
 * resources, not the number stored here. These ints are IDs and must not be used directly as pixel
 * or text sizes.
 */
package com.quarivo.f2c;

public final class R$dimen {
        /**
         * Several default_actionscontentview_* and default_pref_* entries reuse attribute names
         * from R$attr, such as spacing, actions_spacing, swiping_edge_width and shadow_width, with
         * a prefix added. They are separate dimension IDs, and nothing in these tables links an
         * attribute to its default.
         */
        public static final int default_actionscontentview_spacing=0x7f090000;
        public static final int default_actionscontentview_actions_spacing=0x7f090001;
        public static final int default_actionscontentview_swiping_edge_width=0x7f090002;
        public static final int default_pref_shadow_width=0x7f090003;
        public static final int default_pref_swiping_edge_width=0x7f090004;
        public static final int text_title=0x7f090005;
        public static final int text_large=0x7f090006;
        public static final int text_big=0x7f090007;
        public static final int text_middle=0x7f090008;
        public static final int text_small=0x7f090009;
        public static final int common_img=0x7f09000a;
        public static final int common_margin=0x7f09000b;
        public static final int inside_margin=0x7f09000c;
        public static final int divider=0x7f09000d;
        public static final int small_margin=0x7f09000e;
        /**
         * titlebar_bottom, titlebar_top and title_bar_bottom are three distinct IDs (0x0f, 0x10
         * and 0x11). A caller must pick the exact spelling, since the underscore is part of the
         * name.
         */
        public static final int titlebar_bottom=0x7f09000f;
        public static final int titlebar_top=0x7f090010;
        public static final int title_bar_bottom=0x7f090011;
        public static final int sendpost_big=0x7f090012;
        public static final int sendpost_middle=0x7f090013;
        public static final int sendpost_small=0x7f090014;
        public static final int home_card_padding=0x7f090015;
        public static final int home_card_text_middle=0x7f090016;
        public static final int msg_text_small=0x7f090017;
        public static final int home_card_text_small=0x7f090018;
        public static final int home_card_text_tiny=0x7f090019;
        public static final int address_text_size=0x7f09001a;
        /**
         * Reading 0x7f09001b: 0x7f is the app package, 0x09 the dimension type, and 0x001b entry
         * 27. R$attr.shadow_width, at 0x7f01002a, differs in both type byte and entry.
         */
        public static final int shadow_width=0x7f09001b;
        public static final int slidingmenu_offset=0x7f09001c;
        public static final int viewpager_height=0x7f09001d;
        public static final int head_progress=0x7f09001e;
        public static final int head_padding=0x7f09001f;
        public static final int actions_spacing=0x7f090020;
        public static final int behind_offset=0x7f090021;
        public static final int title_bar_height=0x7f090022;
        public static final int title_bar_height_new=0x7f090023;
        public static final int title_button_width=0x7f090024;
        public static final int title_button_width_small=0x7f090025;
        public static final int brand_logo_width=0x7f090026;
        public static final int card_comment_margin_top=0x7f090027;
        public static final int card_content_margin_top=0x7f090028;
        public static final int card_content_margin_left=0x7f090029;
        public static final int card_content_margin_right=0x7f09002a;
        public static final int card_content_margin_bottom=0x7f09002b;
        public static final int card_logo_height=0x7f09002c;
        public static final int card_logo_height_helf=0x7f09002d;
        public static final int section_bar_height=0x7f09002e;
        public static final int refresh_header_height=0x7f09002f;
        public static final int home_image_height=0x7f090030;
        public static final int home_card_left=0x7f090031;
        public static final int address_et_height=0x7f090032;
        public static final int moments_img_size=0x7f090033;
        public static final int grid_img_size=0x7f090034;
        public static final int grid_single_img_size=0x7f090035;
        public static final int grid_img_space=0x7f090036;
        public static final int emotion_size=0x7f090037;
        public static final int standard_padding=0x7f090038;
        public static final int half_padding=0x7f090039;
        public static final int chatsetting_text=0x7f09003a;
        public static final int activity_horizontal_margin=0x7f09003b;
        public static final int activity_vertical_margin=0x7f09003c;
        /**
         * The drop_down_list_* entries run contiguously in declaration order from 0x3d to 0x43,
         * seven IDs in all.
         */
        public static final int drop_down_list_header_padding_top=0x7f09003d;
        public static final int drop_down_list_header_padding_bottom=0x7f09003e;
        public static final int drop_down_list_header_release_min_distance=0x7f09003f;
        public static final int drop_down_list_header_progress_bar_height=0x7f090040;
        public static final int drop_down_list_footer_progress_bar_height=0x7f090041;
        public static final int drop_down_list_footer_button_margin_left=0x7f090042;
        public static final int drop_down_list_footer_button_height=0x7f090043;
        public static final int common_setting_item_height=0x7f090044;
        public static final int common_setting_singlebutton_width=0x7f090045;
        public static final int chat_icon_width=0x7f090046;
        public static final int chat_head_width=0x7f090047;
        public static final int common_item_height=0x7f090048;
        /**
         * The circle-indicator radius and stroke-width entries (0x49 and 0x4a) close this table.
         * The circle-indicator entries in R$bool and R$integer likewise sit at the end of theirs.
         */
        public static final int default_circle_indicator_radius=0x7f090049;
        public static final int default_circle_indicator_stroke_width=0x7f09004a;
    }
