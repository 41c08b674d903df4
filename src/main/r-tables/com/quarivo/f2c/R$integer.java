/*
 * Integer IDs of the app's integer resources, type byte 0x0a; the two default_pref entries are
 * declared first but hold indexes 2 and 3.
 */
package com.quarivo.f2c;

public final class R$integer {
        public static final int default_pref_fade_max_value=0x7f0a0002;
        public static final int default_pref_fling_delay=0x7f0a0003;
        public static final int default_actionscontentview_fade_max_value=0x7f0a0000;
        public static final int default_actionscontentview_fling_duration=0x7f0a0001;
        public static final int default_circle_indicator_orientation=0x7f0a0004;
    }
