/*
 * Integer IDs of the app's boolean resources, type byte 0x0b, entries 0 to 2.
 */
package com.quarivo.f2c;

public final class R$bool {
        public static final int default_pref_show_shadow=0x7f0b0000;
        public static final int default_circle_indicator_centered=0x7f0b0001;
        public static final int default_circle_indicator_snap=0x7f0b0002;
    }
