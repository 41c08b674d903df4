/*
 * Holds the integer IDs of the app's custom attribute resources, all under type byte 0x01 in the
 * app package 0x7f. Unlike the animation and array tables, declaration order here breaks from ID
 * order in several places. An entry's position in the file therefore says nothing about its value.
 */
package com.quarivo.f2c;

public final class R$attr {
        public static final int image=0x7f010000;
        public static final int mask=0x7f010001;
        public static final int showMask=0x7f010002;
        public static final int mode=0x7f010003;
        public static final int viewAbove=0x7f010004;
        public static final int viewBehind=0x7f010005;
        public static final int behindOffset=0x7f010006;
        public static final int behindWidth=0x7f010007;
        public static final int behindScrollScale=0x7f010008;
        public static final int touchModeAbove=0x7f010009;
        public static final int touchModeBehind=0x7f01000a;
        public static final int shadowDrawable=0x7f01000b;
        public static final int shadowWidth=0x7f01000c;
        public static final int fadeEnabled=0x7f01000d;
        public static final int fadeDegree=0x7f01000e;
        public static final int selectorEnabled=0x7f01000f;
        public static final int selectorDrawable=0x7f010010;
        public static final int vpiCirclePageIndicatorStyle=0x7f010011;
        public static final int centered=0x7f010012;
        /**
         * radius is declared before fillColor and pageColor but carries entry 0x15, after their
         * 0x13 and 0x14. strokeWidth (0x18) and strokeColor (0x17) are likewise declared in the
         * reverse of their ID order, and so are handleGravity (0x1a) and direction (0x19).
         */
        public static final int radius=0x7f010015;
        public static final int fillColor=0x7f010013;
        public static final int pageColor=0x7f010014;
        public static final int strokeWidth=0x7f010018;
        public static final int strokeColor=0x7f010017;
        public static final int snap=0x7f010016;
        public static final int handleGravity=0x7f01001a;
        public static final int direction=0x7f010019;
        public static final int handle=0x7f01001b;
        public static final int content=0x7f01001c;
        public static final int bottomOffset=0x7f01001d;
        public static final int topOffset=0x7f01001e;
        public static final int allowSingleTap=0x7f01001f;
        public static final int animateOnClick=0x7f010020;
        public static final int spacing_type=0x7f010021;
        public static final int swiping_type=0x7f010024;
        public static final int effects=0x7f010023;
        public static final int fade_type=0x7f010022;
        /**
         * actions_spacing here is entry 0x26 of type 0x01, while the field of the same name in
         * R$dimen is 0x7f090020. Only the type byte keeps them apart, so the class, not just the
         * field name, decides which resource is meant.
         */
        public static final int actions_spacing=0x7f010026;
        public static final int spacing=0x7f010025;
        public static final int content_layout=0x7f010028;
        public static final int actions_layout=0x7f010027;
        /**
         * shadow_drawable (0x29) and shadow_width (0x2a) are attributes separate from
         * shadowDrawable (0x0b) and shadowWidth (0x0c). Their IDs differ, so one spelling cannot
         * stand in for the other.
         */
        public static final int shadow_drawable=0x7f010029;
        public static final int shadow_width=0x7f01002a;
        public static final int fade_max_value=0x7f01002b;
        public static final int fling_duration=0x7f01002c;
        public static final int swiping_edge_width=0x7f01002d;
        public static final int effect_actions=0x7f01002e;
        public static final int effect_content=0x7f01002f;
        public static final int effects_interpolator=0x7f010030;
        public static final int dividerWidth=0x7f010031;
        public static final int r_header=0x7f010032;
        public static final int isDropDownStyle=0x7f010033;
        public static final int isOnBottomStyle=0x7f010034;
        public static final int isAutoLoadOnBottom=0x7f010035;
        public static final int border_width=0x7f010036;
        public static final int border_color=0x7f010037;
        public static final int roundColor=0x7f010038;
        public static final int roundProgressColor=0x7f010039;
        public static final int roundWidth=0x7f01003a;
        public static final int textColor=0x7f01003b;
        public static final int textSize=0x7f01003c;
        public static final int textIsDisplayable=0x7f01003e;
        public static final int max=0x7f01003d;
        public static final int style=0x7f01003f;
        public static final int searchIcon=0x7f010040;
        public static final int clearIcon=0x7f010041;
        /**
         * editHint holds the highest index in this table, 0x42, which is 66.
         */
        public static final int editHint=0x7f010042;
    }
