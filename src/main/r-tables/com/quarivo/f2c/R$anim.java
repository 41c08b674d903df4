/*
 * Holds the integer IDs of the app's animation resources, one public static final int per entry,
 * which callers pass to resource-loading calls in place of names. Each value follows the Android
 * resource ID layout. The top byte 0x7f marks the app package, 0x04 is the type byte shared by
 * every entry here, and the low 16 bits are the entry index.
 */
package com.quarivo.f2c;

public final class R$anim {
        /**
         * These are compile-time constants, so javac copies each value into every class that reads
         * it. Changing one here without rebuilding those classes leaves them holding the old
         * number.
         */
        public static final int anim_record=0x7f040000;
        public static final int anim_titlemenu_in=0x7f040001;
        public static final int anim_titlemenu_in_new=0x7f040002;
        public static final int anim_titlemenu_out=0x7f040003;
        public static final int anim_titlemenu_out_new=0x7f040004;
        public static final int fade_in=0x7f040005;
        public static final int fade_out=0x7f040006;
        public static final int goodscar=0x7f040007;
        public static final int head_in=0x7f040008;
        public static final int head_out=0x7f040009;
        public static final int headturn=0x7f04000a;
        public static final int hold=0x7f04000b;
        public static final int hold_long=0x7f04000c;
        public static final int homesendchoice_open=0x7f04000d;
        public static final int layoutanim=0x7f04000e;
        public static final int left_title_first=0x7f04000f;
        public static final int likemax=0x7f040010;
        public static final int likemin=0x7f040011;
        public static final int loading_anim_new=0x7f040012;
        public static final int login_close=0x7f040013;
        public static final int login_open=0x7f040014;
        public static final int move_rightlittle=0x7f040015;
        public static final int popdown=0x7f040016;
        public static final int popup=0x7f040017;
        public static final int push_bottom_in=0x7f040018;
        public static final int push_bottom_out=0x7f040019;
        public static final int push_left_in=0x7f04001a;
        public static final int push_left_out=0x7f04001b;
        public static final int push_right_in=0x7f04001c;
        public static final int push_right_out=0x7f04001d;
        public static final int push_top_in=0x7f04001e;
        public static final int push_top_in2=0x7f04001f;
        public static final int push_top_out=0x7f040020;
        public static final int push_top_out2=0x7f040021;
        public static final int recording_fade_in_out=0x7f040022;
        public static final int ring_praise_wave=0x7f040023;
        public static final int ring_praise_wave_interpolator=0x7f040024;
        public static final int roatedown=0x7f040025;
        public static final int roatedown90=0x7f040026;
        public static final int roateup=0x7f040027;
        public static final int roateup90=0x7f040028;
        public static final int rotatedown180=0x7f040029;
        public static final int rotateup180=0x7f04002a;
        public static final int splistin=0x7f04002b;
        /**
         * Indexes rise by one per line from anim_record at 0x0000 to this last entry at 0x002c, so
         * splistout is entry 44 and the table has 45 IDs.
         */
        public static final int splistout=0x7f04002c;
    }
