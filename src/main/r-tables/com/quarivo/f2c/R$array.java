/*
 * Lists the integer IDs of the app's array resources, all under type byte 0x06, numbered 0x00
 * through 0x0d in declaration order.
 */
package com.quarivo.f2c;

public final class R$array {
        /** 群聊删除好友 
         */
        public static final int delfriend=0x7f060000;
        public static final int del=0x7f060001;
        public static final int removeconcern=0x7f060002;
        public static final int category=0x7f060003;
        public static final int editgoods=0x7f060004;
        /**
         * timezone_names and timezone_ids are separate entries with adjacent IDs, and nothing in
         * this table ties one to the other.
         */
        public static final int timezone_names=0x7f060005;
        public static final int timezone_ids=0x7f060006;
        public static final int emoji_text=0x7f060007;
        public static final int pic_actions=0x7f060008;
        public static final int themedialog=0x7f060009;
        public static final int branddialog=0x7f06000a;
        public static final int spcartdialog=0x7f06000b;
        /** 性别选择
         */
        public static final int sex_selector=0x7f06000c;
        /** 发圈选择照相机和相册
         */
        public static final int takephone_or_selectpicture=0x7f06000d;
    }
